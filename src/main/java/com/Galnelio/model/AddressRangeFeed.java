/*
 * Holds the service ranges of one city as a list of named coordinate lists, tagged with a version
 * and a text.
 */
package com.Galnelio.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AddressRangeFeed extends Feed {

    public String cityCode;
    public int    version;
    public String rangTxt;

    public List<AddressRangeBean> rangeBeanList = new ArrayList<>();


    public static class AddressRangeBean {

        public String rangeId;

        /**
         * AMap coordinates in the order the response gives them; starts empty.
         */
        public List<LatLng> latLngs = new ArrayList<>();
    }
}
