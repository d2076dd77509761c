/*
 * Holds a longitude and latitude pair as strings; the latitude field name starts with a capital
 * letter.
 */
package com.Galnelio.model.bean;

public class LatLonBean {
    public String lon;// 经度
    public String Lat;// 纬度
}
