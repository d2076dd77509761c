/*
 * Carries the service-address list with the per-range display settings and texts used to draw
 * range circles. Each range's style is looked up through its rangeId.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.AddressServiceBean;

import java.util.ArrayList;
import java.util.List;

public class AddressServiceFeed extends Feed {

    public String                           addressRangeDescription;
    public List<RangeInfoConfig>            configList       = new ArrayList<>();
    public List<AddressServiceBean>         addressList      = new ArrayList<>();
    public String circleShowTexts;
    public String zizhuCircleShowTexts;
    public String circleTransparency;


    /**
     * Drawing settings for one range, matched to a range by rangeId; every value stays a raw
     * string, so callers must parse the colour, coefficient and transparency values themselves.
     */
    public static class RangeInfoConfig {

        public String coefficient;
        public String backgroudColor;
        public String edgeColor;
        public String rangeId;
    }
}
