package com.cytavel.nettoolkit.entity;

import lombok.Data;

/**
 * One address a name resolved to.
 */
@Data
public class DnsLookup {
    private String name;
    private String address;
}
