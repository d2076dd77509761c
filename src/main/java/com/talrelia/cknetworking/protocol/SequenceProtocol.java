package com.talrelia.cknetworking.protocol;

import com.talrelia.cknetworking.utils.ByteUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A packet whose payload starts with a 4-byte sequence number, which pairs a reply with its
 * request.
 */
public abstract class SequenceProtocol extends Protocol {
    private static final AtomicInteger NEXT_SEQUENCE = new AtomicInteger();

    protected int sequence;

    /** Takes the next sequence number of this process. */
    protected void newSequence() {
        sequence = NEXT_SEQUENCE.incrementAndGet();
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        out.writeInt(sequence);
    }

    @Override
    public int parseBinary(byte[] data) throws ProtocolException {
        int index = super.parseBinary(data);
        if (data.length < index + 4) {
            throw new ProtocolException("no sequence in " + getCommand() + " packet");
        }
        sequence = ByteUtil.bytesToInt(data, index);
        return index + 4;
    }
}
