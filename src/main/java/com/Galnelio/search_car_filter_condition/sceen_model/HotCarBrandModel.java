/*
 * Bundles two lists for one screen, the brand list and the hot car models, passed in together
 * through the constructor or set separately. The lists are stored by reference, so later changes
 * the caller makes to a passed list show through the getters. Both fields are also public and can
 * be read or replaced directly.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarModel;

import java.util.ArrayList;

/**
 * 热门车型和车型列表数据集合
 *
 */
public class HotCarBrandModel {

    public HotCarBrandModel() {

    }

    public HotCarBrandModel(ArrayList<BrandModels> brandModels, ArrayList<CarModel> arrCarModel) {
        this.brandModels = brandModels;
        this.arrCarModel = arrCarModel;
    }

    /**
     * Both stay null until set when the no-argument constructor is used.
     */
    public ArrayList<BrandModels> brandModels;
    public ArrayList<CarModel> arrCarModel;

    /**
     * 获取brandModels，列表数据。
     *
     * @return
     */
    public ArrayList<BrandModels> getBrandModels() {
        return brandModels;
    }

    /**
     * 赋值brandModels，列表数据。
     *
     */
    public void setBrandModels(ArrayList<BrandModels> brandModels) {
        this.brandModels = brandModels;
    }

    /**
     * 获取arrCarModel，热门车型数据。
     *
     * @return
     */
    public ArrayList<CarModel> getArrCarModel() {
        return arrCarModel;
    }

    /**
     * 赋值arrCarModel，热门车型数据
     *
     */
    public void setArrCarModel(ArrayList<CarModel> arrCarModel) {
        this.arrCarModel = arrCarModel;
    }
}
