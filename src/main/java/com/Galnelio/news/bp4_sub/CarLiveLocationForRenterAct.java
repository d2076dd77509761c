/*
 * Shows a renter a map with a fixed pick-up marker and a car marker that is refreshed from the
 * server every 30 seconds. startThisAct passes the order number and pick-up coordinates as string
 * extras. onCreate inflates the layout, ties the MapView to the activity lifecycle and calls
 * initData, which places the pick-up marker, centres the camera on it and sends the first poll
 * message. The Handler runs both polling (what 0) and marker updates (what 1), so network replies
 * reach the map only through it. onDestroy stops polling and sets isDestroy so that a late message
 * no longer touches the released map.
 */
package com.Galnelio.news.bp4_sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 租客端：车辆实时位置页
 */
public class CarLiveLocationForRenterAct extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    private View leftButton;

    public AutoHttpService mAutoHttpService;
    private String mOrderNo;
    private Marker takeCarMarker;     //取车点Marker
    private BitmapDescriptor takeCarIcon;
    private BitmapDescriptor liveCarLocationIcon;    //实时车辆位置Icon
    private Marker locationMarker;    //车辆实时位置Marker
    private LatLng take_location;

    /**
     * Coordinates travel as strings and are parsed only in initData, so both must be decimal text
     * such as "31.23"; a null or unparsable value makes Double.valueOf throw there and ends the
     * screen's setup.
     */
    public static void startThisAct(Activity pActivity, String orderNo, String takeCarLat, String takeCarLon) {
        Intent act = new Intent();
        act.putExtra("orderNo", orderNo);
        act.putExtra("takeCarLat", takeCarLat);
        act.putExtra("takeCarLon", takeCarLon);
        act.setClass(pActivity, CarLiveLocationForRenterAct.class);
        pActivity.startActivity(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mRootView = LayoutInflater.from(this).inflate(R.layout.car_live_service, null);
        setContentView(mRootView);

        // Built from the root view; every poll made by getCarLiveLocation goes through this
        // instance.
        mAutoHttpService = new AutoHttpService(mRootView);

        leftButton = findViewById(R.id.left_button);
        TextView mTopTitleText = findViewById(R.id.title_back_b);
        mTopTitleText.setText("地图详情");
        // 获取地图控件引用
        mapView = findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takeCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.take_car_new_icon);
        liveCarLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_location_live_big);
        // The id is read under the same key that the request later sends it under, so overriding
        // liveLocationKey changes both the extra read here and the query parameter name.
        mOrderNo = getIntent().getStringExtra(liveLocationKey());
        String takeCarLat = getIntent().getStringExtra("takeCarLat");
        String takeCarLon = getIntent().getStringExtra("takeCarLon");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // The pick-up point must be marked before the first poll, because addMarkersToMap passes
        // take_location to MapUtils.moveMap together with the car position.
        LatLng start = newLatLng(takeCarLat, takeCarLon);
        markStart(start);
        // Zoom 17 centres closely on the pick-up point until the first car location arrives.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 17.0f));

        // Starts the polling loop at once instead of waiting for the first 30-second delay.
        mHandler.sendEmptyMessage(0);
    }

    /** Marks the given point as the pick-up point; the owner's page may mark its car there instead. */
    protected void markStart(LatLng point) {
        take_location = point;
        takeCarMarker = aMap.addMarker(new MarkerOptions().position(point).icon(takeCarIcon).draggable(true));
    }

    /** The extra that names what is located, sent under the same key; the owner's page locates by car. */
    protected String liveLocationKey() {
        return "orderNo";
    }

    protected String liveLocationUrl() {
        return "v50/location/renter/location";
    }

    /** The reply's longitude field. */
    protected String lonField() {
        return "lon";
    }

    /**
     * Parses both strings as doubles, so "39.9" and "116.4" give LatLng(39.9, 116.4); empty or
     * non-numeric text throws NumberFormatException, which is why the response handler checks for
     * empty values first.
     */
    private LatLng newLatLng(String takeCarLat, String takeCarLon) {
        double lat = Double.valueOf(takeCarLat).doubleValue();
        double lon = Double.valueOf(takeCarLon).doubleValue();
        return new LatLng(lat, lon);
    }

    /**
     * The first location creates the car marker and later ones only move it, so this method never
     * adds more than one car marker to the map.
     */
    public void addMarkersToMap(LatLng location) {
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions().position(location).icon(liveCarLocationIcon).draggable(true));
        } else {
            locationMarker.setPosition(location);
        }
        //移动地图以显示车辆和取车点
        MapUtils.moveMap(aMap, location, take_location);
    }

    /**
     * Created during construction on the main thread, so its messages run on the main looper and
     * every map call made from here happens on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy the map references are null, so any message still queued is dropped
            // here.
            if (CarLiveLocationForRenterAct.this.isDestroy) {
                return;
            }

            if (msg.what == 0) {
                // Clearing pending polls first keeps a single chain alive: each poll schedules one
                // follow-up 30000 ms later, even if something else also sent what 0.
                mHandler.removeMessages(0);
                getCarLiveLocation();
                mHandler.sendEmptyMessageDelayed(0, 30000L);
            } else {
                // Messages with what 1 carry the LatLng built in the response callback.
                LatLng latLng = (LatLng) msg.obj;
                CarLiveLocationForRenterAct.this.addMarkersToMap(latLng);
            }
        }
    };

    private void getCarLiveLocation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        params.put(liveLocationKey(), mOrderNo);
        List<String> keys = new ArrayList<>();
        keys.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, liveLocationUrl(), params, true, keys, new HttpReqCallback() {
            @Override
            public void onResponse(String arg0) {
                BaseParser bp = new BaseParser(arg0);
                if (bp.isSucessed()) {
                    String lon = JsonUtil.getValueOfStr(bp.resData, lonField());
                    String lat = JsonUtil.getValueOfStr(bp.resData, "lat");
                    // A reply missing either coordinate leaves the car marker where it was;
                    // polling goes on because the next poll is already scheduled.
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                        return;
                    }
                    LatLng location = newLatLng(lat, lon);

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = location;
                    // Dropping any undelivered update means only the newest position is applied.
                    mHandler.removeMessages(1);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    private boolean isDestroy = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        if (mapView != null) {
            mapView = null;
        }
        if (aMap != null) {
            aMap = null;
        }
        isDestroy = true;
        // Stops the 30-second loop; a what 1 message still queued is discarded by the isDestroy
        // check.
        mHandler.removeMessages(0);
        System.gc();
    }

    /**
     * Back finishes the screen. Every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
