/*
 * Lets the user pick a location on an AMap map and reports the chosen address. The constructor
 * only forwards onCreate to the MapView. The first aMapInit call fetches the map, starts the
 * geocoder and the service-range loader, and installs the camera listener. From then on the marker
 * follows the map centre while the map moves, and when a move ends the centre is reverse-geocoded
 * and the address and coordinates go to OnAddrMoveChangeCB. The service area is drawn when the map
 * has loaded or the range config arrives, whichever comes second, and only once.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CityListConfig;
import com.Galnelio.framework.address.AtServiceAddress;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.utils.StringUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;
import java.util.Map;

public class SimpleMapViewWidget {

    private AMap aMap;
    private MapView addrMapView;
    private BitmapDescriptor liveCarLocationIcon;
    private Marker locationMarker;
    // 获取地址
    private GeocodeSearch mGeocodeSearch;
    private AddressRangeFeed rangeFeed;
    private Activity mActivity;
    private Polygon polygon = null;
    private AtServiceAddress serviceAddress;

    //标志是否首次进入地图页面，首次进入需要初始化，只初始化一次
    private boolean isFirst = true;
    private LatLng take_location;
    //高德地图地址修改回调
    private OnAddrMoveChangeCB mOnAddrMoveChangeCB;

    /**
     * Passes the saved state to the MapView's onCreate at once; aMap stays null until aMapInit
     * runs preInit, so no other method works before that.
     */
    public SimpleMapViewWidget(Activity act,Bundle mSavedInstanceState,MapView mapView){
        mActivity = act;
        addrMapView = mapView;
        addrMapView.onCreate(mSavedInstanceState);
        isFirst = true;
    }

    /**
     * Builds the screen point at the view's middle from its position plus half its size, then asks
     * the map projection for its coordinate; e.g. x=0, y=100, width 1080, height 600 gives point
     * (540, 400). Needs aMap, so call it only after aMapInit.
     */
    public LatLng getMapCenterPoint(){
        int left = addrMapView.getLeft();
        int top = addrMapView.getTop();
        int right = addrMapView.getRight();
        int bottom = addrMapView.getBottom();
        // 地图中心的屏幕坐标
        int x = (int) (addrMapView.getX()+(right - left)/2);
        int y = (int) (addrMapView.getY()+(bottom - top)/2);
        // 获得地图的中心点位置
        LatLng position = aMap.getProjection().fromScreenLocation(new Point(x,y));
        return position;
    }

    /**
     * Called only on the first aMapInit; the null checks keep the map, range feed and service
     * loader to one instance each even if it ran again.
     */
    private void preInit(String mCityID){
        liveCarLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_location_live_big);
        if (aMap == null) {
            aMap = addrMapView.getMap();
        }
        //加载后台地址配置文件
        if (rangeFeed == null) {
            rangeFeed = GalnelioApplication.getAppContext().getAddressRange(mCityID);
        }
        //获取服务范围地址配置信息
        if (serviceAddress == null){
            // The service config can arrive before the map has a projection; in that case this
            // callback draws nothing and the map-loaded listener draws the ranges later.
            serviceAddress = new AtServiceAddress(mActivity, mCityID, new AtServiceAddress.AutoAddressListener() {
                @Override
                public void AddressSucess(List<AddressServiceBean> serviceList) {
                    if (aMap != null && aMap.getProjection() != null){
                        drawSrvRange(false);
                    }
                }
            });
        }
        //初始化地址搜索地址代理
        try {
            // If the GeocodeSearch constructor throws, mGeocodeSearch stays null, and l_getAddress
            // then quietly does nothing, so the callback never fires.
            mGeocodeSearch = new GeocodeSearch(mActivity);
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Any result code other than the search service's success code 1000 is dropped
                    // without notice, as is a result with no formatted address.
                    if (rCode != 1000) {
                        return;
                    }
                    if (result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null){
                        return;
                    }
                    String address_content = result.getRegeocodeAddress().getFormatAddress();
                    LatLonPoint orgLP = result.getRegeocodeQuery().getPoint();
                    // Prefers the centre of the first AOI over the queried point, so the reported
                    // coordinates can differ from where the marker sits; coordinates are sent as
                    // decimal strings built with "" + double.
                    if (result.getRegeocodeAddress().getAois() != null && result.getRegeocodeAddress().getAois().size() > 0){
                        mOnAddrMoveChangeCB.onAddr(address_content,
                                "" + result.getRegeocodeAddress().getAois().get(0).getAoiCenterPoint().getLatitude(),
                                "" + result.getRegeocodeAddress().getAois().get(0).getAoiCenterPoint().getLongitude());
                    }else if (orgLP != null){
                        //有些地址获取不到AoiItem，则使用原始经纬度
                        mOnAddrMoveChangeCB.onAddr(address_content,
                                "" + orgLP.getLatitude(),
                                "" + orgLP.getLongitude());
                    }
                }
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback is replaced on every call, but map setup runs only on the first; each call then
     * places the marker and recentres the camera.
     */
    public void aMapInit(String mCityID,String lat,String lon,OnAddrMoveChangeCB OnAddrMoveChangeCB) {
        //地址修改回调初始化
        mOnAddrMoveChangeCB = OnAddrMoveChangeCB;

        if (isFirst){
            preInit(mCityID);
            // 地图加载完回调
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    drawSrvRange(false);
                }
            });

            aMap.getUiSettings().setLogoBottomMargin(-50);   //隐藏logo
            // 设置地图缩放中心点位置
            aMap.getUiSettings().setGestureScaleByMapCenter(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);//地图是否显示缩放按钮
            //  开启交通图
            aMap.setTrafficEnabled(true);
            // All four congestion levels are set to white, so traffic is turned on yet every level
            // is drawn in the same colour.
            MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setCongestedColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.white));
            myTrafficStyle.setSeriousCongestedColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.white));
            myTrafficStyle.setSlowColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.white));
            myTrafficStyle.setSmoothColor(ContextCompat.getColor(GalnelioApplication.getAppContext(),R.color.white));
            aMap.setMyTrafficStyle(myTrafficStyle);

            // While the camera moves, the marker is kept at the centre. Only when the move
            // finishes is a reverse-geocode request sent, so each drag causes one lookup.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    LatLng target = new LatLng(cameraPosition.target.latitude,cameraPosition.target.longitude);
                    addMarkersToMap(target);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    LatLonPoint latLon = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    l_getAddress(latLon);
                }
            });
        }

        // Set after the setup block, so later calls skip listener registration but still run the
        // positioning code below.
        isFirst = false;

        //设置地图的显示区域
        LatLng defaultLatLon = null;
        // Both lat and lon must be non-empty to use them; otherwise the city centre is used. If
        // that also returns null, the marker and camera stay where they are.
        if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(lon)){
            defaultLatLon = new LatLng(StringUtil.parseToDouble(lat), StringUtil.parseToDouble(lon));
        }else{
            defaultLatLon = getCityCentralPoint(mCityID);
        }

        if (defaultLatLon != null){
            //定位服务图标样式
            addMarkersToMap(defaultLatLon);
            //移动屏幕
            moveCameraCentralPoint(defaultLatLon);
        }
    }

    //设置定位的中心点图标
    private void addMarkersToMap(LatLng latlon) {
        // One marker is created on first use and then only moved, so there is never more than one
        // on the map.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(latlon)
                    .icon(liveCarLocationIcon)
                    .draggable(true));
        } else {
            locationMarker.setPosition(latlon);
        }
    }

    //移动屏幕
    private synchronized void moveCameraCentralPoint(LatLng central_latLon) {
        if (central_latLon != null) {
            // Always zooms to level 14, whatever the zoom was before.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(central_latLon, 14));
        }
    }

    //获取城市中点点坐标
    private LatLng getCityCentralPoint(String mCityID){
        String[] srv_range;
        LatLng latLng = null;
        if (StringUtil.isNotEmpty(mCityID)) {
            Map<?, ?> map = CityListConfig.getInstance().getCityInfo(mCityID);
            if (!map.isEmpty()) {
                srv_range = new String[2];
                srv_range[0] = map.get("lat").toString();
                srv_range[1] = map.get("lon").toString();
                latLng = new LatLng(Double.parseDouble(srv_range[0]), Double.parseDouble(srv_range[1]));
            }
        }
        return latLng;
    }

    //获取地址
    private void l_getAddress(LatLonPoint latLonPoint){
        if (mGeocodeSearch == null) {
            return;
        }
        // Searches within 200 metres of the point in AMap coordinates. The answer arrives later
        // through the listener set in preInit.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Draws nothing once polygon is set, so repeated calls from both load paths draw once. With
     * isShowDefault false the i <= 0 condition limits the loop to the first range. Each range is
     * matched by rangeId to the first config entry with that id, which supplies its colours.
     */
    private void drawSrvRange(boolean isShowDefault){
        //画不同种类的取车地址区域
        if (rangeFeed != null && rangeFeed.rangeBeanList.size() > 0 && polygon == null) {
            for (int i = 0; i < rangeFeed.rangeBeanList.size() && (isShowDefault || i <= 0); i++) {
                if (serviceAddress != null && serviceAddress.feed != null) {
                    for (int j = 0; j < serviceAddress.feed.configList.size(); j++) {
                        //地域ID相等一样的，赋相同的值
                        if (rangeFeed.rangeBeanList.get(i).rangeId.equals(serviceAddress.feed.configList.get(j).rangeId)) {
                            //线的颜色和宽度
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.addAll(rangeFeed.rangeBeanList.get(i).latLngs);
                            // Repeats the first vertex so the dotted outline closes back on its
                            // start.
                            polylineOptions.add(rangeFeed.rangeBeanList.get(i).latLngs.get(0));
                            polylineOptions.width(12);
                            polylineOptions.color(Color.parseColor(serviceAddress.feed.configList.get(j).edgeColor));
                            polylineOptions.setDottedLine(true);
                            //区域填充色和透明度（边线透明）
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(rangeFeed.rangeBeanList.get(i).latLngs);
                            // The polygon gets an invisible stroke; the visible border is the
                            // dotted polyline drawn separately.
                            polygonOptions.strokeWidth(0);
                            polygonOptions.strokeColor(Color.parseColor("#00000000"));
                            int rr = Color.red(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            int gg = Color.green(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            int bb = Color.blue(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            // circleTransparency is a 0–1 fraction scaled to an alpha byte; e.g.
                            // "0.3" gives 255 × 0.3 = 76.5, truncated to 76.
                            int aa = (int) (255 * Float.parseFloat(serviceAddress.feed.circleTransparency));
                            polygonOptions.fillColor(Color.argb(aa, rr, gg, bb));
                            // Only the first range's polygon is kept, and keeping it is what
                            // blocks any later redraw; if that range has no matching config,
                            // polygon stays null and the next call draws again.
                            if (i == 0) {
                                polygon = aMap.addPolygon(polygonOptions);
                            } else {
                                aMap.addPolygon(polygonOptions);
                            }
                            aMap.addPolyline(polylineOptions);
                            // Stops at the first matching config, so duplicate rangeIds later in
                            // configList are ignored.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 高德地图地址修改回调
     */
    public interface OnAddrMoveChangeCB {
        /**
         * addr is the formatted address; lat and lon are decimal strings, taken from the first AOI
         * centre when there is one, otherwise from the queried point.
         */
        void onAddr(String addr, String lat, String lon);
    }
}
