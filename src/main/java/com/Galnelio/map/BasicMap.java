/*
 * Shows one vehicle's position on an AMap map view, with its address text and, for users in renter
 * mode, a button that opens a bottom dialog listing other installed map apps. A caller opens it
 * through startThisAct, which passes latitude, longitude and address as string extras. onCreate
 * binds the views, starts the MapView and calls init, which reads those extras, centres the camera
 * at zoom 17 and places the car marker. The MapView must receive each lifecycle callback the
 * activity gets, which the overrides at the end pass on.
 */
package com.Galnelio.map;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.MapTool;
import com.Galnelio.utils.StringUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class BasicMap extends BaseActivity{
    /**
     * Taken from mapView in init; null before that and again after onDestroy.
     */
    private AMap aMap;

    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_back_b)
    TextView title_back_b;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.car_address_name)
    TextView car_address_name;
    @BindView(R.id.car_address_text)
    TextView car_address_text;
    @BindView(R.id.img_jump_map)
    View img_jump_map;

    /**
     * Raw coordinate strings from the launching intent; if either is null, the camera is not moved
     * and no marker is added.
     */
    private String carlat, carlon;

    // 添加的点大头针
    private Marker newMarker;
    /**
     * 坐标点
     */
    private LatLng marker = null;

    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * 存储可视化地图点
     */
    private List<LatLng> markerPositions = new ArrayList<LatLng>();
    /**
     * Marker icon, built in onCreate before init runs so that addMarkersToMap has it ready.
     */
    private BitmapDescriptor fromResource;

    private Polyline connectLine;

    /**
     * The extras are keyed "carLat", "carLon" and "carAddr", and the coordinates must be decimal
     * strings such as "31.23" because newLatLng parses them. "addrName", which init reads, is not
     * set here, so the name label keeps its layout text when the screen is opened this way.
     */
    public static void startThisAct(Activity activity, String carLat, String carLon, String carAddr) {
        Intent i = new Intent();
        i.putExtra("carLat", carLat);
        i.putExtra("carLon", carLon);
        i.putExtra("carAddr", carAddr);
        i.setClass(activity, BasicMap.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carinfo_map_img);

        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        title_back_b.setText("地图详情");
        /**
         * 高德地图
         */
        mapView.onCreate(savedInstanceState);// 必须要写

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕的高度
        // 用于显示在Marker覆盖物的bitmap
        fromResource = BitmapDescriptorFactory.fromResource(R.drawable.car_location_live_big);

        // 初始化地图
        init();
    }

    /**
     * 初始化地图
     */
    private void init() {
        Intent intent = getIntent();
        this.carlat = intent.getStringExtra("carLat");
        this.carlon = intent.getStringExtra("carLon");

        String carAddr = intent.getStringExtra("carAddr");
        // A null or empty address leaves the layout's default text in place.
        if (StringUtil.isNotEmpty(carAddr)){
            car_address_text.setText(carAddr);
        }
        String addrName = intent.getStringExtra("addrName");
        if (StringUtil.isNotEmpty(addrName)) {
            car_address_name.setText(addrName);
        }
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setMyLocationEnabled(false);// 不显示定位的小圆点

        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Both coordinates must be present; if one is missing, centring is skipped and nothing is
        // parsed.
        if (null != this.carlat && null != this.carlon) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatLng(carlat, carlon), 17));
        }

        // A marker is placed only when AMapUtil.checkReady passes and no marker exists yet; with
        // coordinates, the position is stored in marker and the icon is added there.
        if (AMapUtil.checkReady(this, aMap)) {
            if (newMarker == null) {
                if (null != this.carlat && null != this.carlon) {
                    marker = newLatLng(carlat, carlon);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatLng(carlat, carlon), 17));
                    addMarkersToMap();// 往地图上添加marker
                }
            }
        }

        car_address_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text the label shows now. Returning false leaves the long click
                // unconsumed.
                cm.setText(car_address_text.getText().toString());
                ToastUtil.show("地址复制成功");
                return false;
            }
        });

        initMap(carAddr);
    }

    private void initMap(String address) {
        // Outside renter mode the jump button gets no listener, so taps on it do nothing.
        if (!AppMMkvData.getUserMMKV().isRenterMode()) {
            return;
        }
        // The list of map apps is read once here and reused on every tap.
        List<MapTool.AppInfo> appInfos = MapTool.getMapPackage(this);
        img_jump_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list shows a toast instead of opening an empty dialog.
                if (appInfos.size() == 0) {
                    ToastUtil.show("手机上没有其他地图");
                    return;
                }
                showMapDialog(address, appInfos);
            }
        });
    }

    /**
     * Builds one dialog entry per map app, each with the same car coordinates and address but its
     * own package, icon and name; two apps give two entries that both point at carlat/carlon.
     */
    private void showMapDialog(String address, List<MapTool.AppInfo> mapDatas) {
        List<MapBottomDialog.MapData> mapBottomDialogDatas = new ArrayList<>();
        for (MapTool.AppInfo mapData : mapDatas) {
            MapBottomDialog.MapData mapBottomDialogData = new MapBottomDialog.MapData();
            mapBottomDialogData.lat = carlat;
            mapBottomDialogData.lon = carlon;
            mapBottomDialogData.addressName = address;
            mapBottomDialogData.mapPackage = mapData.appPackage;
            mapBottomDialogData.icon = mapData.appIcon;
            mapBottomDialogData.appName = mapData.appName;

            mapBottomDialogDatas.add(mapBottomDialogData);
        }
        MapBottomDialog.showMapDialog(this, mapBottomDialogDatas);
    }

    /**
     * Double.valueOf throws on null or non-numeric text, which is why callers check for null
     * first; "31.2304" and "121.4737" give LatLng(31.2304, 121.4737).
     */
    private LatLng newLatLng(String lat, String lon) {
        Double latD = Double.valueOf(lat);
        Double lonD = Double.valueOf(lon);
        return new LatLng(latD, lonD);
    }

    /**
     * 往地图上添加marker
     */
    public void addMarkersToMap() {
        // Removing the previous marker keeps at most one car marker on the map when this runs
        // again.
        if (newMarker != null) {
            newMarker.remove();
        }
        newMarker = aMap.addMarker(new MarkerOptions().position(marker).icon(fromResource).draggable(true));
    }

    // 必须重写以下方法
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
        // The MapView is destroyed first, and then both references are cleared so the activity no
        // longer holds the map objects.
        mapView.onDestroy();
        if (mapView != null) {
            mapView = null;
        }
        if (aMap != null) {
            aMap = null;
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; the method returns true for every key code, so each key
        // press is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
}
