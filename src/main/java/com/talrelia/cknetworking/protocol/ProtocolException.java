package com.talrelia.cknetworking.protocol;

/**
 * A frame that does not parse as the protocol its command names.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
