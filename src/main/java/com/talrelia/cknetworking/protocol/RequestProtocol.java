/*
 * Builds an outgoing 0001 packet: each instance takes a fresh sequence when it is constructed, and
 * its payload is the sequence, then the service code and the body as length-prefixed strings.
 */
package com.talrelia.cknetworking.protocol;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 0001: a request to a service: sequence, service code, body.
 */
public class RequestProtocol extends SequenceProtocol {
    private final String serviceCode;
    private final String body;

    public RequestProtocol(String serviceCode, String body) {
        this.serviceCode = serviceCode;
        // A null body goes out as an empty string rather than failing in writeUTF.
        this.body = body == null ? "" : body;
        newSequence();
    }

    public String getServiceCode() {
        return serviceCode;
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        super.writePayload(out);
        out.writeUTF(serviceCode);
        out.writeUTF(body);
    }

    @Override
    public String getCommand() {
        return "0001";
    }
}
