/*
 * Defines the string keys under which an address record is stored in a Map<String, Object> or
 * passed as an Intent extra. The adapter, the history store, the parameter bundle and the
 * service-point formatter all read and write records through these keys.
 */
package com.Galnelio.framework.address;

/**
 * 地址搜索 关键字
 */

public class AddrKey {
    public static final String Addr_title = "addr_title";
    public static final String Addr_street = "addr_street";
    public static final String Addr_snippet = "addr_snippet";
    public static final String Addr_lon = "addr_lon";
    public static final String Addr_lat = "addr_lat";
    public static final String Addr_content = "addr_content";
    public static final String Addr_content_cityname = "Addr_content_cityname";
    public static final String Addr_isAirport = "addr_isAirport";  //是否是机场(服务点地址专用,标识是否是机场码 标识)
    public static final String Addr_edit_type = "addr_edit_type";
    public static final String Addr_Auto_Address = "addr_Auto_Address";

}
