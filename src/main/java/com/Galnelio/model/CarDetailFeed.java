/*
 * Wraps a server response holding one car's detail bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CarDetail;

public class CarDetailFeed extends Feed {

    public CarDetail carDetail;
}
