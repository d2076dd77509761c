/*
 * Turns a received packet into its protocol object: the first four bytes pick the class, and that
 * class then parses the whole packet itself. createRequest only wraps RequestProtocol's
 * constructor.
 */
package com.talrelia.cknetworking.protocol;

import java.nio.charset.StandardCharsets;

/**
 * Builds outgoing packets and parses incoming ones by their command.
 */
public final class ProtocolFactory {
    private ProtocolFactory() {
    }

    public static RequestProtocol createRequest(String serviceCode, String body) {
        return new RequestProtocol(serviceCode, body);
    }

    /** A packet (without its length) as the protocol its command names. */
    public static Protocol parse(byte[] data) throws ProtocolException {
        // This check is needed here too, because reading the command below takes four bytes.
        if (data == null || data.length < Protocol.COMMAND_LEN) {
            throw new ProtocolException("short packet");
        }
        Protocol protocol;
        String command = new String(data, 0, Protocol.COMMAND_LEN, StandardCharsets.US_ASCII);
        // Only these five commands parse; any other, 0001 included, throws, and the reader drops
        // that packet.
        switch (command) {
            case "0000":
                protocol = new HeartbeatProtocol();
                break;
            case "0002":
                protocol = new ResponseProtocol();
                break;
            case "0003":
                protocol = new NotifyProtocol();
                break;
            case "0005":
                protocol = new RegisterProtocol();
                break;
            case "0007":
                protocol = new ReportResponseProtocol();
                break;
            default:
                throw new ProtocolException("unknown command " + command);
        }
        // Parsing starts again at index 0, so the protocol checks the command once more; the end
        // index it returns is not used here.
        protocol.parseBinary(data);
        return protocol;
    }
}
