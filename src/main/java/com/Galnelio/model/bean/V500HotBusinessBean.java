package com.Galnelio.model.bean;

/**
 * Coordinates stay as the strings sent, for example lon "121.480536".
 */
public class V500HotBusinessBean {

    /**
     * name : 上海市
     * cityName : 上海
     * cityCode : 310000
     * lon : 121.480536
     * lat : 31.236304
     */

    public String
            name,
            cityName,
            cityCode,
            lon,
            lat;
}
