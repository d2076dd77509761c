/*
 * Pairs a brand with the list of its models. toString gives the brand name followed by the model
 * names, each after a space. equals compares only the brands, through BrandModels.equals, which
 * looks at brand id and name.
 */
package com.Galnelio.model.bean;

import java.util.ArrayList;

public class CarBrandModels {
    public BrandModels brandModels;
    public ArrayList<CarModel> arrCarModel;

    public CarBrandModels() {

    }

    public CarBrandModels(BrandModels brand) {
        this.brandModels = brand;
    }

    public CarBrandModels(ArrayList<CarModel> listModels) {
        this.arrCarModel = listModels;
    }

    public CarBrandModels(BrandModels brand, ArrayList<CarModel> listModels) {
        this.brandModels = brand;
        this.arrCarModel = listModels;
    }

    @Override
    public String toString() {
        // Reads brandModels without a null check, so an instance built with only a model list
        // throws NullPointerException here.
        return brandModels.getBrandName() + toStringModels();
    }

    private String toStringModels() {
        if (arrCarModel == null)
            return "";
        String stringModels = "";
        for (int i = 0; i < arrCarModel.size(); i++) {
            // A model with an empty id clears everything gathered so far. For models A, "" and B
            // the text becomes " B".
            if (arrCarModel.get(i).modelID.equals(""))
                stringModels = "";
            else
                stringModels += " " + arrCarModel.get(i).modelName;
        }
        return stringModels;
    }

    @Override
    public boolean equals(Object o) {
        // Casts without a type check, so passing an object that is not a CarBrandModels throws
        // ClassCastException.
        return ((CarBrandModels) o).brandModels.equals(this.brandModels);
    }
}
