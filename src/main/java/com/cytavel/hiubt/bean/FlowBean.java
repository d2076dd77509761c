package com.cytavel.hiubt.bean;

/**
 * A flow-limit rule from the config center (TianqiEvent / TianqiClientLimitFlow): events of this
 * type and id (or every event, for type "ALL") are dropped at this percentage.
 */
public class FlowBean {
    public String eventType;
    public String eventId;
    public int limitPercent;
}
