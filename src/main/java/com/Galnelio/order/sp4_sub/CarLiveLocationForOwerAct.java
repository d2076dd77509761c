package com.Galnelio.order.sp4_sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.MapUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车主端：车辆实时位置页。The given point is the pick-up point when isTakeCarPoint is true, else
 * the car's last known place; the car's live place is polled every 30 s by car number.
 */
public class CarLiveLocationForOwerAct extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    private AutoHttpService mAutoHttpService;
    private String mCarNo;
    private LatLng take_location;
    private Marker locationMarker;
    private boolean isDestroy = false;

    public static void startThisAct(Activity pActivity, String carNo, String lat, String lon, boolean isTakeCarPoint) {
        Intent act = new Intent();
        act.putExtra("carNo", carNo);
        act.putExtra("lat", lat);
        act.putExtra("lon", lon);
        act.putExtra("isTakeCarPoint", isTakeCarPoint);
        act.setClass(pActivity, CarLiveLocationForOwerAct.class);
        pActivity.startActivity(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mRootView = LayoutInflater.from(this).inflate(R.layout.car_live_service, null);
        setContentView(mRootView);
        mAutoHttpService = new AutoHttpService(mRootView);
        ((TextView) findViewById(R.id.title_back_b)).setText("地图详情");
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        mCarNo = getIntent().getStringExtra("carNo");
        LatLng point = new LatLng(Double.valueOf(getIntent().getStringExtra("lat")), Double.valueOf(getIntent().getStringExtra("lon")));
        if (getIntent().getBooleanExtra("isTakeCarPoint", false)) {
            take_location = point;
            aMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.take_car_new_icon)));
        } else {
            addMarkersToMap(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 17.0f));
        mHandler.sendEmptyMessage(0);
    }

    /** One live-car marker, created on the first fix and moved on later ones. */
    public void addMarkersToMap(LatLng location) {
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_live_big)));
        } else {
            locationMarker.setPosition(location);
        }
        MapUtils.moveMap(aMap, location, take_location);
    }

    /** Message 0 polls and reschedules itself; 1 carries a LatLng to draw. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroy) {
                return;
            }
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                getCarLiveLocation();
                mHandler.sendEmptyMessageDelayed(0, 30000L);
            } else {
                addMarkersToMap((LatLng) msg.obj);
            }
        }
    };

    private void getCarLiveLocation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        params.put("carNo", mCarNo);
        List<String> keys = new ArrayList<>();
        keys.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "carHw/location/owner/get", params, true, keys, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {
                BaseParser bp = new BaseParser(res);
                if (bp.isSucessed()) {
                    String lng = JsonUtil.getValueOfStr(bp.resData, "lng");
                    String lat = JsonUtil.getValueOfStr(bp.resData, "lat");
                    Message message = mHandler.obtainMessage(1, new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                    mHandler.removeMessages(1);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        isDestroy = true;
        mHandler.removeMessages(0);
    }
}
