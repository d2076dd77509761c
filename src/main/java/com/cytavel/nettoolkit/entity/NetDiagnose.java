package com.cytavel.nettoolkit.entity;

import java.util.List;

import lombok.Data;

/**
 * A network diagnosis: the app and device, the local network, then the TCP, ping, traceroute
 * and outgoing-IP results.
 */
@Data
public class NetDiagnose {
    private String application_code;
    private String application_name;
    private String application_version;
    private String user_id;
    private String machine_id;
    private String machine_type;
    private String system_version;
    private String operator;
    private String iso_country_code;
    private String mobile_country_code;
    private String mobile_network_code;
    private String remote_domain;
    private String networking_type;
    private String local_ip;
    private String local_gateway;
    private String local_dns;
    private String dns_resolution_results;
    private List<TcpConnect> tcp_connect;
    private List<String> ping;
    private List<String> traceroute;
    private OutIp outipdata;
}
