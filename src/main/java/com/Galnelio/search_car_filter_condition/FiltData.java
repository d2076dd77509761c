/*
 * Holds the full set of filter selections as one Serializable object, with each category in its
 * own model.
 */
package com.Galnelio.search_car_filter_condition;

import com.Galnelio.search_car_filter_condition.sceen_model.AddressModel;
import com.Galnelio.search_car_filter_condition.sceen_model.BusinessModel;
import com.Galnelio.search_car_filter_condition.sceen_model.CarBrandModel;
import com.Galnelio.search_car_filter_condition.sceen_model.CommonModel;
import com.Galnelio.search_car_filter_condition.sceen_model.MoreOptionModel;
import com.Galnelio.search_car_filter_condition.sceen_model.PriceModel;
import com.Galnelio.search_car_filter_condition.sceen_model.SeqModel;
import com.Galnelio.search_car_filter_condition.sceen_model.ShortcutLabelModel;
import com.Galnelio.search_car_filter_condition.sceen_model.TimeModel;

import java.io.Serializable;

/**
 * DataSpSave serializes the whole object, so every model type held in these fields must also be
 * Serializable.
 */
public class FiltData implements Serializable {

    public MoreOptionModel moreOption ;
    public AddressModel addressModel;
    public TimeModel timeModel;
    public SeqModel seqModel;
    public BusinessModel businessModel;
    public PriceModel priceModel;
    public ShortcutLabelModel shortcutLabelModel;
    public CarBrandModel carBrandModel;
    public CommonModel commonModel;

    /**
     * Creates every model up front, so no field starts out null.
     */
    public FiltData(){
        moreOption = new MoreOptionModel();
        addressModel = new AddressModel();
        timeModel = new TimeModel();
        seqModel = new SeqModel();
        businessModel = new BusinessModel();
        priceModel = new PriceModel();
        shortcutLabelModel = new ShortcutLabelModel();
        carBrandModel = new CarBrandModel();
        commonModel = new CommonModel();
    }

    /**
     * Resets the selections but leaves addressModel and timeModel untouched, so location and time
     * survive a clear; businessModel is reset by setting its four properties to empty strings.
     */
    public void clearAll() {
        moreOption.clearAtt();
        priceModel.clearAtt();
        seqModel.clearAtt();
        shortcutLabelModel.clearAtt();
        carBrandModel.clearAtt();
        businessModel.setAllProperty("","","","");
        commonModel.clearAtt();
    }

}
