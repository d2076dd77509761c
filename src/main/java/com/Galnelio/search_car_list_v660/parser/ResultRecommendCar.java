/*
 * Plain serializable holder for a recommended car's identity, pricing, picture, gearbox type, tag
 * and score; it has no parsing or logic, and callers assign the fields directly.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.parser.CarTag;

import java.io.Serializable;

public class ResultRecommendCar implements Serializable {
    public String carNo;
    public String brandInfo;
    public String picPath;
    public String guideDayPrice;
    public String dayPrice;
    public String plateNumber;
    public String sweptVolum;
    public String gbType;
    public CarTag carTag;
    public String carScore;
    public String preferentialPrice;
}
