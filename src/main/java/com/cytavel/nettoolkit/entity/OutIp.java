package com.cytavel.nettoolkit.entity;

import lombok.Data;

/**
 * The outgoing (public) IP and where it is, as the IP service reports them.
 */
@Data
public class OutIp {
    private String ip;
    private String country;
    private String region;
    private String city;
    private String isp;
    private String province;
}
