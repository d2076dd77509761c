/*
 * Parses a server-pushed 0003 packet: the base class checks the command, then the payload is read
 * as three length-prefixed strings and an 8-byte time, which the getters serve.
 */
package com.talrelia.cknetworking.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 0003: a notification the server pushes: code, body, the user it is for, and its time (8-byte
 * milliseconds).
 */
public class NotifyProtocol extends Protocol {
    private String code;
    private String body;
    private String userId;
    private long timestamp;

    @Override
    public int parseBinary(byte[] data) throws ProtocolException {
        int index = super.parseBinary(data);
        try {
            // available() counts the bytes left up to data.length, so the return value is the
            // index just after the time, e.g. 4 + (2+2) + (2+0) + (2+3) + 8 = 23 for code "A1", an
            // empty body and user "u42".
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, index, data.length - index));
            code = in.readUTF();
            body = in.readUTF();
            userId = in.readUTF();
            timestamp = in.readLong();
            return data.length - in.available();
        } catch (IOException e) {
            throw new ProtocolException("bad notify packet");
        }
    }

    public String getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getCommand() {
        return "0003";
    }
}
