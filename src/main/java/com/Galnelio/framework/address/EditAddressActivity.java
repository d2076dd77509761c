/*
 * Screen for choosing an address: a search field, a list of history or search results, and an
 * optional map that marks a service area and the picked point. The list shows history (with a
 * current-location row at the top when the device's city matches) until text is typed, then
 * switches to paged search results from PoiSearchCache. A one-shot AMap location fix fills the
 * current-location row. A tap returns the row's fields through finishAndSetResult, unless a range
 * check finds the point outside the area; in that case the map shows the point instead. The
 * enableSearchKeyWord flag, toggled by focus changes and search callbacks, decides whether typing
 * triggers a search.
 */
package com.Galnelio.framework.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.utils.AddrContainsUtis;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {

    @ViewInject(R.id.map)
    private MapView mapView;

    @ViewInject(R.id.MapLayout)
    private LinearLayout MapLayout;
    @ViewInject(R.id.searchKeyWord)
    AutoCompleteTextView searchKeyWord;
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.deleteimg)
    private View deleteimg;
    @ViewInject(R.id.no_search)
    private View no_search;
    @ViewInject(R.id.districtTextView)
    private TextView districtTextView;

    @ViewInject(R.id.addr_list)
    private XListView addr_list;
    /**
     * Same adapter for history and search results; its mode tells onItemClick which kind of row
     * was tapped.
     */
    private AddressAdapter mAddressAdapter;
    private AddressParameter parameter;
    private AddressAdapter.AddrCallBack mHistoryDataCB;
    /**
     * While false, the text watcher ignores edits, so text set in code (for example after a
     * history tap) does not start a search.
     */
    private boolean enableSearchKeyWord = true;

    /**
     * Latest current-location row built by the location listener, or null before the first
     * successful fix; initHistroyList reuses it so the row keeps real data after the history is
     * reloaded.
     */
    private Map<String, Object> mLocationNow;

    private AtServiceAddress serviceAddress;

    /**
     * Address text from the last fix, ending in the POI name; it is stored as the title when the
     * current-location row is saved to history.
     */
    private  String locationTitle = "";

    @ViewInject(R.id.statusBarView)
    private View statusBarView;

    /**
     * Placeholder text for the current-location row before a fix arrives; rows and results with
     * this content are never returned.
     */
    public static final String Addr_FINDING = "定位中...";
    /**
     * Title of the current-location row; a passed-in title equal to it is not copied into the
     * search field.
     */
    public static final String Addr_NOW_LOCATION = "当前位置";

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Filled area drawn by addPolygon; isContains answers from it and returns false until it
     * exists.
     */
    private Polygon polygon = null;
    private AMap aMap;
    private Marker marker = null;
    /**
     * Service area for the edited city; only its first range entry is ever drawn or checked.
     */
    private AddressRangeFeed rangeFeed;

    private View parentView;

    PoiSearchCache mPoiSearchCache;
    AddressDataMag mAddressDataMag;

    public static final int HANDLER_MESSAGE_NUMBERONE = 1;
    public static final int HANDLER_MESSAGE_NUMBERTOW = 2;

    /**
     * Delayed map work runs through this handler so the map can finish laying out before markers
     * are added and the camera is moved.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // When the passed-in address is flagged as not normal, the map is shown with the
                // keyboard hidden and a marker at the passed coordinates, so the user sees where
                // it lies against the area.
                case HANDLER_MESSAGE_NUMBERONE:
                    if (!parameter.isAddRessIsNormal()){
                        CommonUtils.HideKeyboard(parentView);
                        MapLayout.setVisibility(View.VISIBLE);
                        mapView.setFocusable(true);
                        mapView.setFocusableInTouchMode(true);
                        mapView.requestFocus();
                        LatLng latLng = new LatLng(Double.parseDouble(parameter.getQhcAddressLat()),Double.parseDouble(parameter.getQhcAddressLon()));
                        addMarkersToMap(latLng);
                    }
                    break;
                // Sent by onItemClick when a tapped point is out of range; msg.obj carries that
                // point.
                case HANDLER_MESSAGE_NUMBERTOW:
                    LatLng endLatLng = new LatLng(10, 10);
                    endLatLng = (LatLng)msg.obj;
                    addMarkersToMap(endLatLng);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        parentView = LayoutInflater.from(this).inflate(R.layout.caraddress_edit, null);
        setContentView(parentView);
        ViewUtils.inject(this,parentView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // MapView needs every lifecycle call forwarded, starting here with the saved state.
        mapView.onCreate(bundle);
        PermissionCheckWidget.checkForLocation(this, null);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        // The map starts hidden; the focus listener or the range-related paths reveal it.
        MapLayout.setVisibility(View.GONE);

        parameter = new AddressParameter(this);
        if (StringUtil.isNotEmpty(parameter.getSearchHintText())){
            searchKeyWord.setHint(parameter.getSearchHintText());
        }
        // Prefills the search field with the previous title and puts the cursor at its end, but
        // not when the title is the current-location label.
        if (StringUtil.isNotEmpty(parameter.getAddrTitle()) && !parameter.getAddrTitle().equals(Addr_NOW_LOCATION)){
            searchKeyWord.setText(parameter.getAddrTitle());
            searchKeyWord.setSelection(parameter.getAddrTitle().length());
            deleteimg.setVisibility(View.VISIBLE);
        }

        // Range mode loads the area before the map is set up, so addPolygon has data when the map
        // finishes loading.
        if (parameter.isJudgeRange()){
            rangeFeed = GalnelioApplication.getAppContext().getAddressRange(parameter.getAddrEditCityCode());
            aMapInit();
            handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_NUMBERONE, 200);
        }

        serviceAddress = new AtServiceAddress(this,parameter.getAddrEditCityCode(), new AtServiceAddress.AutoAddressListener() {
            @Override
            public void AddressSucess(List<AddressServiceBean> addressServiceBeen) {
            }
        });
        mAddressDataMag = new AddressDataMag(this);
        // When results arrive, they are shown only if the field still has text; otherwise the
        // history list stays. Load-more stays enabled until the cache reports the end.
        mPoiSearchCache = new PoiSearchCache(this, new PoiSearchCache.PoiSearchCallBack() {
            @Override
            public void searched() {
                if (StringUtil.isEmpty(searchKeyWord.getText().toString().trim())){

                }else {
                    // Results being shown means typing should search again, even if the map had
                    // turned searching off.
                    enableSearchKeyWord = true;
                    mAddressAdapter.setData(mPoiSearchCache.getAllPoiData(), AddressAdapter.ADDR_INFO_MODE.SEARCH_RESULT_MODE, null);
                    if (mPoiSearchCache.isEnd()) {
                        addr_list.setPullLoadEnable(false);
                        addr_list.setAutoLoadEnable(false);
                    } else {
                        addr_list.setPullLoadEnable(true);
                        addr_list.setAutoLoadEnable(true);
                    }
                }

            }
            @Override
            public void noNetwork() {

            }
        },serviceAddress);

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtLog.w(45, 612, null);
                finish();
            }
        });

        deleteimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text sends an empty string to the watcher, which brings back the
                // history list.
                searchKeyWord.setText("");
            }
        });

        // Called from the adapter's clear action: removes stored history for the edited city and
        // then rebuilds the list, current-location row included.
        mHistoryDataCB = new AddressAdapter.AddrCallBack() {
            @Override
            public void onCleanHistroy() {
                mAddressDataMag.cleanHistroy(parameter.getAddrEditCityName());
                initHistroyList();
            }
        };

        mAddressAdapter = new AddressAdapter(this, parameter.isNeedHistoryData());
        addr_list.setAdapter(mAddressAdapter);
        /** 设置监听器*/
        addr_list.setPullRefreshEnable(false);
        addr_list.setPullLoadEnable(true);
        addr_list.setAutoLoadEnable(true);
        addr_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // The next page is requested after 200 ms. When doPoiSearchMore returns false
                // there is nothing more to load, so paging is turned off and the footer stops
                // spinning.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mPoiSearchCache.doPoiSearchMore(parameter.getAddrEditCityName())) {
                            addr_list.setPullLoadEnable(false);
                            addr_list.setAutoLoadEnable(false);
                            addr_list.stopLoadMore();
                        }
                    }
                }, 200);

            }
        });
        // 点击列表项
        addr_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's pull header first.
                position -= addr_list.getHeaderViewsCount();

                Map<String, Object> iterm = mAddressAdapter.getItem(position);
                if (iterm == null) {
                    return;
                }
                String item_Address = ((String) iterm.get("addr_content"));

                // Rows with no content, or still showing the locating placeholder, do nothing when
                // tapped.
                if (!(StringUtil.isEmpty(item_Address) || item_Address.equals(Addr_FINDING))){
                    if (parameter.isJudgeRange()){
                        double lat = 0;
                        double lon = 0;
                        // Coordinates are stored as strings; if parsing fails, the value that
                        // failed and any not yet parsed stay at 0.
                        try {
                            lat = Double.parseDouble((String) iterm.get("addr_lat"));
                            lon = Double.parseDouble((String) iterm.get("addr_lon"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LatLng latLng =  new LatLng(lat, lon);
                        // A point outside the service area does not close the screen. The map
                        // takes focus, which hides the list through the focus listener, and the
                        // marker is placed 300 ms later.
                        if (!AddressJudgeRange(latLng)){
                            mapView.setFocusable(true);
                            mapView.setFocusableInTouchMode(true);
                            mapView.requestFocus();

                            // For a history row, its title goes into the field. The field has just
                            // lost focus, which turned off searching, so this text does not start
                            // a search.
                            if (mAddressAdapter.getMode() == AddressAdapter.ADDR_INFO_MODE.HISTORY_MODE){
                                String name = (String) iterm.get("addr_title");
                                if (StringUtil.isNotEmpty(name)){
                                    searchKeyWord.setText(name);
                                }else{
                                    searchKeyWord.setText("");
                                }
                            }

                            Message msg = new Message();
                            msg.obj = new LatLng(lat, lon);
                            msg.what = HANDLER_MESSAGE_NUMBERTOW;
                            handler.sendMessageDelayed(msg, 300);
                            return;
                        }
                    }
                    // With history on, six fields are copied into a new map, saved as a record,
                    // and returned with a type code: 2 for a search result, 3 for the
                    // current-location row, 1 for any other history row.
                    if (parameter.isNeedHistoryData()) {
                        Map<String, Object> addr_info_map = new HashMap<>();
                        addr_info_map.put("addr_title", (iterm.get("addr_title")));
                        addr_info_map.put("addr_content", (iterm.get("addr_content")));
                        addr_info_map.put("addr_street", (iterm.get("addr_street")));
                        addr_info_map.put("Addr_content_cityname", (iterm.get("Addr_content_cityname")));
                        addr_info_map.put("addr_lat", (iterm.get("addr_lat")));
                        addr_info_map.put("addr_lon", (iterm.get("addr_lon")));
                        int addr_edit_type = 2;
                        if (mAddressAdapter.getMode() == AddressAdapter.ADDR_INFO_MODE.SEARCH_RESULT_MODE) {
                            mAddressDataMag.addRecord(addr_info_map);
                        } else {
                            String title = ((String) iterm.get("addr_title"));
                            // The current-location row is saved under the geocoded locationTitle
                            // so the history entry is readable. The label is then put back, so the
                            // caller still receives the current-location title.
                            if (position == 0 && title.equals(Addr_NOW_LOCATION)) {
                                addr_info_map.put("addr_title", locationTitle);
                                mAddressDataMag.addRecord(addr_info_map);
                                addr_info_map.put("addr_title", title);
                                addr_edit_type = 3;
                            } else {
                                mAddressDataMag.addRecord(addr_info_map);
                                addr_edit_type = 1;
                            }
                        }
                        finishAndSetResult(addr_info_map, addr_edit_type);

                    } else {
                        // Without history, the tapped row goes back unchanged with type 0.
                        finishAndSetResult(iterm, 0);
                    }
                }

            }
        });
        addr_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the keyboard; returning false leaves scrolling and
                // taps to the list.
                CommonUtils.HideKeyboard(searchKeyWord);
                return false;
            }
        });

        searchKeyWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the field hides the map and turns searching on. Losing focus while the
                // map is hidden shows the map and turns searching off, so the list and map take
                // turns on screen.
                if (MapLayout.getVisibility() == View.VISIBLE && hasFocus) {
                    MapLayout.setVisibility(View.GONE);
                    enableSearchKeyWord = true;
                } else if (MapLayout.getVisibility() == View.GONE && !hasFocus) {
                    MapLayout.setVisibility(View.VISIBLE);
                    enableSearchKeyWord = false;
                }

            }
        });

        initKeywordView();

        initHistroyList();

        // A location start failure is only logged; the list then keeps the locating placeholder
        // row.
        try {
            startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
        // 获取地图控件引用
        aMapInit();
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_NUMBERONE, 300);
        AtLog.w(45, 611, null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AtLog.w(45, 612, null);
    }

    /**
     * No area data, or an empty list, counts as in range. Otherwise the point is tested against
     * the first area's outline only.
     */
    private boolean AddressJudgeRange(LatLng latLng){
        if (rangeFeed == null || rangeFeed.rangeBeanList.size() == 0){
            return true;
        }
        return AddrContainsUtis.isContains(this, rangeFeed.rangeBeanList.get(0).latLngs, latLng);
    }

    /*******************************初始化AMap对象**************************************/
    private void aMapInit() {
        // The AMap object is fetched once and reused; the load callback draws the area once the
        // map is ready.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addPolygon();
            }
        });
    }

    /**
     * 在地图添加Polyline
     */
    private void addPolygon() {
        // Nothing is drawn when there is no area or its first outline has no points.
        if (rangeFeed == null || rangeFeed.rangeBeanList.size() == 0){

        }else if (rangeFeed.rangeBeanList.get(0).latLngs.size() > 0) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(rangeFeed.rangeBeanList.get(0).latLngs);
            // The first point is appended again so the dotted outline closes back on its start.
            // For points A, B, C the line runs A, B, C, A.
            polylineOptions.add(rangeFeed.rangeBeanList.get(0).latLngs.get(0));
            polylineOptions.width(6);
            polylineOptions.color(Color.parseColor("#009999"));
            polylineOptions.setDottedLine(true);

            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(rangeFeed.rangeBeanList.get(0).latLngs);
            // The polygon has a zero-width transparent stroke and only a translucent fill; the
            // dotted polyline draws the visible border.
            polygonOptions.strokeWidth(0);
            polygonOptions.strokeColor(Color.parseColor("#00000000"));
            polygonOptions.fillColor(Color.parseColor("#26009999"));

            polygon = aMap.addPolygon(polygonOptions);
            aMap.addPolyline(polylineOptions);
            // The area's description text is shown beside the map once the area is drawn.
            districtTextView.setText(rangeFeed.rangTxt);
        }
    }

    /** 往地图上添加marker */
    public void addMarkersToMap(LatLng value) {
        // Only one marker exists at a time; the old one is removed before the new one is added.
        if (marker != null){
            marker.remove();
        }
        marker = aMap.addMarker(
                new MarkerOptions().position(value).icon(BitmapDescriptorFactory.fromResource(R.drawable.gd_centre)).draggable(true));
        // The camera bounds cover every area point plus the marker, with 20 px padding, so both
        // stay in view even when the point lies well outside the area.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (rangeFeed != null && rangeFeed.rangeBeanList.size() > 0){
            for (int i = 0; i < rangeFeed.rangeBeanList.get(0).latLngs.size(); i++){
                builder.include(rangeFeed.rangeBeanList.get(0).latLngs.get(i));
            }
        }
        builder.include(value);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 20);
        aMap.moveCamera(cameraUpdate);

    }

    public boolean isContains(LatLng latLng){
        if (polygon != null){
            return polygon.contains(latLng);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates stop and the listener is unregistered before the reference is dropped,
        // so no callback reaches this finished screen.
        if (mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);

        }
        if (mapView != null){
            mapView.onDestroy();
        }
        mLocationListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    class CustomAMapLocationListener implements AMapLocationListener{
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                //定位成功回调信息，设置相关消息
                if (aMapLocation.getErrorCode() == 0) {
                    // A fix counts only when no city is being edited, or when the fix's city name,
                    // with that character removed, equals the edited city name.
                    if (StringUtil.isEmpty(parameter.getAddrEditCityName()) || aMapLocation.getCity().replaceAll("市","").equals(parameter.getAddrEditCityName())) {
                        // The content line joins city, district, street and number. The title
                        // variant uses number and POI name in place of the street.
                        String address = aMapLocation.getCity()
                                + aMapLocation.getDistrict()
                                + aMapLocation.getStreet()
                                + aMapLocation.getStreetNum();

                        locationTitle = aMapLocation.getCity()
                                + aMapLocation.getDistrict()
                                + aMapLocation.getStreetNum()
                                + aMapLocation.getPoiName();

                        String city = aMapLocation.getCity();//城市信息
                        String street = aMapLocation.getStreet() + aMapLocation.getStreetNum();//街道信息
                        String lat = String.valueOf(aMapLocation.getLatitude());//获取纬度
                        String lng = String.valueOf(aMapLocation.getLongitude());//获取经度
                        // With a non-empty address, the row fills slot 0 of the history, the
                        // app-wide location is updated, and the list changes to history mode with
                        // paging off.
                        if (StringUtil.isNotEmpty(address)) {
                            mLocationNow = new HashMap<>();
                            mLocationNow.put("addr_title", Addr_NOW_LOCATION);
                            mLocationNow.put("addr_content", address);
                            mLocationNow.put("addr_street", street);
                            mLocationNow.put("Addr_content_cityname", city);
                            mLocationNow.put("addr_lat", lat);
                            mLocationNow.put("addr_lon", lng);

                            GalnelioApplication.getAppContext().syncLocation(lng, lat, aMapLocation.getCity().replace("市",""), address, street, aMapLocation.getDistrict(),aMapLocation.getAdCode());
                            mAddressDataMag.addOrReplace(0, mLocationNow);
                            addr_list.setPullLoadEnable(false);
                            addr_list.setAutoLoadEnable(false);
                            mAddressAdapter.setData(mAddressDataMag.getHistroyWithCurrent(true, parameter.getAddrEditCityName()), AddressAdapter.ADDR_INFO_MODE.HISTORY_MODE, mHistoryDataCB);
                        }
                    }

                }
            }
            }
    }

    public void startLocation()throws Exception{

        // The listener is kept in a field so onDestroy can unregister it.
        mLocationListener = new CustomAMapLocationListener();

        //初始化定位
        mLocationClient = new AMapLocationClient(GalnelioApplication.getAppContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);

        mLocationOption.setInterval(500);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


    private class SearchKeyEditWatch implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Edits made while searching is off are ignored, which covers programmatic text such
            // as the history title set after an out-of-range tap.
            if (enableSearchKeyWord) {
                String str = s.toString().trim();
                // The trimmed text goes to the adapter as the keyword even when empty, so it stays
                // in step with the field.
                mAddressAdapter.setKeyWord(str);
                // An empty field hides the clear icon and shows history again. Any other text
                // starts a new first-page search in the edited city.
                if (str.length() == 0) {
                    deleteimg.setVisibility(View.GONE);
                    initHistroyList();
                } else {
                    deleteimg.setVisibility(View.VISIBLE);
                    mPoiSearchCache.doPoiSearchNew(str, parameter.getAddrEditCityName(),parameter.isUseAutoSrvAddress());
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }

    private void initKeywordView() {
        // A threshold of 1 lets the field react from the first character.
        searchKeyWord.setThreshold(1);
        searchKeyWord.addTextChangedListener(new SearchKeyEditWatch());
        searchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action searches the untrimmed text, or shows a hint when only
                // blanks were typed. Returning false keeps the default editor handling.
                String str = searchKeyWord.getText().toString();
                if (StringUtil.isEmpty(str.trim())) {
                    ToastUtil.show("请输入搜索地址");
                } else {
                    mPoiSearchCache.doPoiSearchNew(str, parameter.getAddrEditCityName(),parameter.isUseAutoSrvAddress());
                }
                return false;
            }
        });
    }

    public void initHistroyList() {
        // Stored records are reloaded first so the current-location row is added to fresh data.
        if (parameter.isNeedHistoryData()) {
            mAddressDataMag.initRecordData();
        }
        boolean refeshMyLcation = false;
        // The current-location row is added only when the app's located city matches the edited
        // city. It holds the last fix, or the locating placeholder until one arrives.
        if (GalnelioApplication.getAppContext().equalLocationCityName(parameter.getAddrEditCityName())) {
            if (mLocationNow != null) {
                mAddressDataMag.addOrReplace(0, mLocationNow);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("addr_title", Addr_NOW_LOCATION);
                map.put("addr_content", Addr_FINDING);
                mAddressDataMag.addOrReplace(0, map);
            }
            refeshMyLcation = true;
        }
        addr_list.setPullLoadEnable(false);
        addr_list.setAutoLoadEnable(false);
        // Paging is turned off because history is not paged; refeshMyLcation tells the data
        // manager whether slot 0 belongs in the list.
        mAddressAdapter.setData(mAddressDataMag.getHistroyWithCurrent(refeshMyLcation, parameter.getAddrEditCityName()), AddressAdapter.ADDR_INFO_MODE.HISTORY_MODE, mHistoryDataCB);
    }

    private void finishAndSetResult(Map<String,Object> map,int type){
        String addr_content = ((String) map.get("addr_content"));
        // A map whose content is still the placeholder is not returned, and the screen stays open.
        if (!addr_content.equals(Addr_FINDING)
                ){
            String addr_title = ((String) map.get("addr_title"));
            Intent it = new Intent();
            it.putExtra("addr_title", addr_title);
            it.putExtra("Addr_content_cityname", ((String) map.get("Addr_content_cityname")));
            it.putExtra("addr_content", addr_content);
            it.putExtra("addr_street", ((String) map.get("addr_street")));
            it.putExtra("addr_lat", ((String) map.get("addr_lat")));
            it.putExtra("addr_lon", ((String) map.get("addr_lon")));
            it.putExtra("addr_edit_type", type);
            // Result code 2 carries the six address extras and the type code: 0 without history, 1
            // for a history row, 2 for a search result, 3 for current location.
            setResult(2, it);
            finish();
        }

    }
}
