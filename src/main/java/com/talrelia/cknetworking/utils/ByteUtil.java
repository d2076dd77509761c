/*
 * Reads four bytes at an offset as one big-endian int.
 */
package com.talrelia.cknetworking.utils;

/**
 * Big-endian integers in byte arrays.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static int bytesToInt(byte[] data, int offset) {
        // Each 0xff mask stops sign extension, so bytes 80 00 00 01 give -2147483647.
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
                | (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
    }
}
