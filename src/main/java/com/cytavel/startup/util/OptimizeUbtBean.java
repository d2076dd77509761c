package com.cytavel.startup.util;

/**
 * One start-up optimisation failure: where it happened and what was caught.
 */
public class OptimizeUbtBean {
    public final String key;
    public final String ubtId;

    public OptimizeUbtBean(String key, String ubtId) {
        this.key = key;
        this.ubtId = ubtId;
    }
}
