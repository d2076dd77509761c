/*
 * Describes one payment channel as strings. The method isPop is true only when the field isPop is
 * exactly "1", and getPopText returns an empty string instead of a null or empty popTxt.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

public class Pays {

    public String code;
    public String ico;
    public String name;
    public String memo;
    public String smallMemo;
    public String sort;
    public String content;
    public String isPop;
    public String popTxt;

    public boolean isPop() {
        return "1".equals(isPop);
    }

    public String getPopText() {
        return StringUtil.isEmpty(popTxt) ? "" : popTxt;
    }
}
