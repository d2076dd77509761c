/*
 * Parses the body of a report response after the superclass header. The body holds a fixed 32-byte
 * uid, a 4-byte sequence, then an IP and a port, each preceded by a decimal length field that is 2
 * characters for the IP and 1 for the port. A missing or unparsable length field ends parsing
 * early without an error.
 */
package com.talrelia.cknetworking.protocol;

import com.talrelia.cknetworking.utils.ByteUtil;

public class ReportResponseProtocol extends SequenceProtocol {

    /**
     * 设备号长度
     */
    public static final int UID_LEN = 32;
    /**
     * 上报的ip的长度
     */
    public static final int RESP_IP_LEN = 2;
    /**
     * 端口长度字段所占字节数
     */
    public static final int RESP_IP_PORT_LEN = 1;
    protected String uid;
    protected int ipLen = 0;
    protected int ipPortLen = 0;
    protected String ip = "";
    protected String port = "";

    @Override
    public int parseBinary(byte[] data) throws ProtocolException {
        // The superclass consumes the header and returns the offset of the body.
        int index = super.parseBinary(data);
        // The uid and the 4-byte sequence are mandatory, so both are bounds-checked together
        // before reading.
        if (data.length < index + UID_LEN + 4) {
            throw new ProtocolException("short " + getCommand() + " packet");
        }
        // Decoded with the platform default charset.
        uid = new String(data, index, UID_LEN);
        index += UID_LEN;
        sequence = ByteUtil.bytesToInt(data, index);
        index += 4;
        // 长度字段解析失败时不前移下标
        try {
            // Parsing fails on non-digits or when fewer than 2 bytes remain, and the catch also
            // swallows the index error that new String throws. ipLen then keeps its current value,
            // which is 0 on a fresh object.
            ipLen = Integer.parseInt(new String(data, index, RESP_IP_LEN));
            index += RESP_IP_LEN;
        } catch (Throwable throwable) {
        }
        if (ipLen <= 0) {
            return index;
        }
        if (index + ipLen > data.length) {
            throw new ProtocolException("short " + getCommand() + " packet");
        }
        ip = new String(data, index, ipLen);
        index += ipLen;
        try {
            // A single digit, so the port text is at most 9 characters.
            ipPortLen = Integer.parseInt(new String(data, index, RESP_IP_PORT_LEN));
            index += RESP_IP_PORT_LEN;
        } catch (Throwable throwable) {
        }
        if (ipPortLen <= 0) {
            return index;
        }
        if (index + ipPortLen > data.length) {
            throw new ProtocolException("short " + getCommand() + " packet");
        }
        port = new String(data, index, ipPortLen);
        index += ipPortLen;
        return index;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    @Override
    public String getCommand() {
        return "0007";
    }
}
