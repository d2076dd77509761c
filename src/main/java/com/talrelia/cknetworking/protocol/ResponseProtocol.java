/*
 * Parses a 0002 reply: SequenceProtocol checks the command and reads the sequence, then this class
 * reads the service code, a 4-byte response code and the body for the getters.
 */
package com.talrelia.cknetworking.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 0002: the reply to a request: its sequence and service code, a response code (0 is success)
 * and a body.
 */
public class ResponseProtocol extends SequenceProtocol {
    private String serviceCode;
    private int responseCode;
    private String body;

    @Override
    public int parseBinary(byte[] data) throws ProtocolException {
        int index = super.parseBinary(data);
        try {
            // Reading starts at index 8, past the command and the sequence; the return value is
            // the index after the body, since available() counts up to data.length.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, index, data.length - index));
            serviceCode = in.readUTF();
            responseCode = in.readInt();
            body = in.readUTF();
            return data.length - in.available();
        } catch (IOException e) {
            throw new ProtocolException("bad response packet");
        }
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String getCommand() {
        return "0002";
    }
}
