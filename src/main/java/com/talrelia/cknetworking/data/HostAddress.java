/*
 * Holds an IP string and a port; isEmpty treats a null or empty ip, or port 0, as no address.
 */
package com.talrelia.cknetworking.data;

import android.text.TextUtils;

import lombok.Data;

/**
 * @desc 主机地址
 */
@Data
public class HostAddress {

    /**
     * 地址
     */
    private String ip;

    /**
     * 端口号
     */
    private int port;

    public HostAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public boolean isEmpty(){
        return TextUtils.isEmpty(ip) || port==0;
    }
}
