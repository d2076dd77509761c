package com.talrelia.cknetworking.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One packet of the long connection. On the wire a packet is a frame: a 4-byte big-endian length,
 * then that many bytes: the 4-character ASCII command and the command's payload. Strings in
 * payloads are a 2-byte length and UTF-8 (DataOutput.writeUTF).
 * Commands: 0000 heartbeat, 0001 request, 0002 response, 0003 server notification, 0005 register,
 * 0007 report response.
 */
public abstract class Protocol {
    /** Length of the command at the head of a packet. */
    public static final int COMMAND_LEN = 4;

    public abstract String getCommand();

    /** Writes the payload after the command; nothing by default. */
    protected void writePayload(DataOutputStream out) throws IOException {
    }

    /** The whole frame, length first. */
    public byte[] toBinary() {
        try {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(packet);
            out.write(getCommand().getBytes(StandardCharsets.US_ASCII));
            writePayload(out);
            out.flush();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            new DataOutputStream(frame).writeInt(packet.size());
            packet.writeTo(frame);
            return frame.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses a packet (without the length) and returns the index just past what was read: here
     * the command, which must be this protocol's.
     */
    public int parseBinary(byte[] data) throws ProtocolException {
        if (data == null || data.length < COMMAND_LEN
                || !getCommand().equals(new String(data, 0, COMMAND_LEN, StandardCharsets.US_ASCII))) {
            throw new ProtocolException("not a " + getCommand() + " packet");
        }
        return COMMAND_LEN;
    }
}
