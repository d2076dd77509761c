/*
 * A city name paired with its number. toString returns the name, and String.valueOf makes a null
 * name appear as "null" instead of throwing.
 */
package com.Galnelio.model.bean;

public class City {
    public String cityName; // 城市名
    public String cityNo;   // 城市编号
    
    public City(String name, String no) {
        cityName = name;
        cityNo = no;
    }
    
    @Override
    public String toString() {
        return String.valueOf(cityName);
    }
}
