package com.Galnelio.order.sp4_sub;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.news.bp4_sub.CarLiveLocationForRenterAct;
import com.amap.api.maps.model.LatLng;

/**
 * 车主端：车辆实时位置页。The renter's page, polling the car's live place by car number. The given
 * point is the pick-up point when isTakeCarPoint is true, else the car's last known place.
 */
public class CarLiveLocationForOwerAct extends CarLiveLocationForRenterAct {

    public static void startThisAct(Activity pActivity, String carNo, String lat, String lon, boolean isTakeCarPoint) {
        Intent act = new Intent();
        act.putExtra("carNo", carNo);
        act.putExtra("takeCarLat", lat);
        act.putExtra("takeCarLon", lon);
        act.putExtra("isTakeCarPoint", isTakeCarPoint);
        act.setClass(pActivity, CarLiveLocationForOwerAct.class);
        pActivity.startActivity(act);
    }

    @Override
    protected void markStart(LatLng point) {
        if (getIntent().getBooleanExtra("isTakeCarPoint", false)) {
            super.markStart(point);
        } else {
            addMarkersToMap(point);
        }
    }

    @Override
    protected String liveLocationKey() {
        return "carNo";
    }

    @Override
    protected String liveLocationUrl() {
        return "carHw/location/owner/get";
    }

    @Override
    protected String lonField() {
        return "lng";
    }
}
