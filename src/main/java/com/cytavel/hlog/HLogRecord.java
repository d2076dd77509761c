/*
 * Turns one log payload into a self-describing record: a 16-byte header of magic number, flags and
 * payload length, followed by the payload bytes. Each constructor stores its arguments and builds
 * the full byte image at once, so getBytes and getTotalLength are ready right after construction.
 */
package com.cytavel.hlog;

import java.nio.ByteBuffer;

public class HLogRecord {
    public static final long HEADER_MAGIC = -1518889748221104281L;
    public static final int SIZE_OF_HEADER = 8 + 4 + 4;

    private ByteBuffer byteBuffer;
    private byte[] buffer;
    private int offset;
    private int length;
    private int compress;
    private int encrypt;

    public HLogRecord(byte[] buffer) {
        this.buffer = buffer;
        this.offset = 0;
        this.length = buffer.length;
        this.compress = 0;
        this.encrypt = 0;

        initByteBuffer();
    }

    public HLogRecord(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.compress = 0;
        this.encrypt = 0;

        initByteBuffer();
    }

    public HLogRecord(byte[] buffer, int offset, int length, int compress, int encrypt) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.compress = compress;
        this.encrypt = encrypt;

        initByteBuffer();
    }

    private void initByteBuffer() {
        // Sized exactly, so array() later returns just this record; put copies the slice, so later
        // changes to the caller's array do not reach the record.
        byteBuffer = ByteBuffer.allocate(SIZE_OF_HEADER + length);
        byteBuffer.putLong(HEADER_MAGIC);
        byteBuffer.putInt(getFlags());
        byteBuffer.putInt(length);
        byteBuffer.put(buffer, offset, length);
    }

    private int getFlags() {
        int flags = 0;
        // Bits 0-1 hold compress and bits 2-3 hold encrypt; e.g. compress 1 and encrypt 2 give 1 |
        // 8 = 9, and higher bits are masked off.
        return flags | (compress & 0x03) | ((encrypt << 2) & 0x0C);
    }

    public byte[] getBytes() {
        return byteBuffer.array();
    }

    public int getContentLength() {
        return length;
    }

    public int getTotalLength() {
        return SIZE_OF_HEADER + length;
    }

}
