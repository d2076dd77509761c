/*
 * Holds the user's collected cars in a list that starts empty.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CollectCar;

import java.util.ArrayList;

public class CollectCarFeed extends Feed {
    public ArrayList<CollectCar> carlist = new ArrayList<>();
}
