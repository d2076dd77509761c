package com.cytavel.nettoolkit.entity;

import lombok.Data;

/**
 * The result of a TCP connect to one address of a host.
 */
@Data
public class TcpConnect {
    private String ip;
    private String info;
}
