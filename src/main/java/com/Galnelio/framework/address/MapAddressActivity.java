/*
 * Lets the user pick an address by dragging an AMap map or tapping a list or service-point marker,
 * and hands the choice back to the caller as result code 2 with string extras. onCreate binds the
 * views and calls init, which builds the AddressParameter from the launching intent, centres the
 * camera and starts three async sources: service addresses, the device location and a POI search
 * cache. When the camera stops, searchPoi checks the range polygon and runs a POI search. Its
 * callback prepends the caller's default address once and fills the list. Range drawing and
 * markers are tried from both the map-loaded and service-data callbacks, and guards on polygon and
 * multiPointOverlay keep them to one drawing.
 */
package com.Galnelio.framework.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CityListConfig;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.gcssloop.widget.RCRelativeLayout;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener for both the service-point overlay taps and the address list taps;
 * either path ends in finishAndSetResult.
 */
public class MapAddressActivity extends BaseActivity implements AMap.OnMultiPointClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.centerImg)
    ImageView centerImg;
    @BindView(R.id.closeMsgImg_l)
    View closeMsgImg_l;
    @BindView(R.id.msgTextView)
    TextView msgTextView;
    @BindView(R.id.msgImg)
    RCRelativeLayout msgImg;
    @BindView(R.id.msgLayout)
    LinearLayout msgLayout;
    @BindView(R.id.out_srv_desc)
    TextView out_srv_desc;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.hintText)
    TextView hintText;
    @BindView(R.id.searchView_ll)
    View searchView_ll;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.exceedView)
    View exceedView;
    @BindView(R.id.regainView)
    RCRelativeLayout regainView;
    @BindView(R.id.locationImg)
    View locationImg;
    @BindView(R.id.noNetworkLayout)
    View noNetworkLayout;

    private MapAddressAdapter mapAddressAdapter;
    private AtServiceAddress serviceAddress;    //配置信息
    /**
     * Holds the POI results for the latest search; its list is what searched() hands to the
     * adapter, and addFirstPoiData inserts into that same list.
     */
    private PoiSearchCache mPoiSearchCache;
    private AtLocationUtils mAtLocationUtils;
    /**
     * Null until the first location callback arrives, so the locate button checks for both null
     * and empty.
     */
    private AtLocationUtils.stLocationData mLocationData; //定位信息
    private AddressParameter parameter;    //传递来的参数
    /**
     * Range vertices keyed by rangeId for the edit city; when null, no range is drawn and
     * isContains stays false.
     */
    private AddressRangeFeed rangeFeed;

    private AMap aMap;
    /**
     * Only the polygon of the first range is kept here; a non-null value both stops later redraws
     * and is the one shape isContains tests.
     */
    private Polygon polygon = null;  //服务范围的多边形
    /**
     * Non-null once the service markers have been added; addMarkersToMap and searchPoi use it as
     * the done flag.
     */
    MultiPointOverlay multiPointOverlay;
    /**
     * Allows the caller's default address to be prepended only to the first search result; cleared
     * after that, or when the user jumps to their own location.
     */
    private boolean isfristPoi = true;   //第一次加载点击的item

    /**
     * The parameter writes its fields into the intent, and init reads them back through new
     * AddressParameter(this); the caller later receives result code 2 with the chosen address.
     */
    public static void startActivityForResult(Activity activity, AddressParameter parameter, int requestCode) {
        Intent intent = new Intent();
        parameter.fillIntent(intent);
        intent.setClass(activity, MapAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_address_view);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // MapView needs its lifecycle forwarded, and onCreate must run before init calls getMap.
        map.onCreate(savedInstanceState);
        PermissionCheckWidget.checkForLocation(this, null);
        // 状态栏融合:为图标添加上状态栏的高度偏移量
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        //为图标添加上一半高度偏移量
        centerImg.post(new Runnable() {
            @Override
            public void run() {
                centerImg.setTranslationY(-centerImg.getHeight() / 2);
            }
        });
        // Fixes the list to three and a half item rows; see setListViewHeight for the arithmetic.
        setListViewHeight(3.5);
        // init must come after ButterKnife.bind, because it reads the bound views and the map.
        init();
        AtLog.w(44, 604, null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 视距到中心点
     *
     * @return
     */
    private LatLng mapCameraCentralPoint() {
        // Picks the starting camera centre: the caller's existing address coordinates win;
        // otherwise the city centre from CityListConfig for the edit city code, falling back to
        // the stored chosen-city lat/lon when the code is empty or has no entry. All values must
        // be numeric strings for Double.parseDouble.
        String[] cityLatLon = new String[2];
        //城市中心点
        if (StringUtil.isNotEmpty(parameter.getAddrEditCityCode())) {
            Map<String, Object> map = CityListConfig.getInstance().getCityInfo(parameter.getAddrEditCityCode());
            if (!map.isEmpty()) {
                cityLatLon[0] = map.get("lat").toString();
                cityLatLon[1] = map.get("lon").toString();
            } else {
                cityLatLon = AppMMkvData.getUserMMKV().getChooseCityLatLon();
            }
        } else {
            cityLatLon = AppMMkvData.getUserMMKV().getChooseCityLatLon();
        }

        //修改地址的中心点
        if (StringUtil.isEmpty(parameter.getQhcAddressLat()) || StringUtil.isEmpty(parameter.getQhcAddressLon())) {
            return new LatLng(Double.parseDouble(cityLatLon[0]), Double.parseDouble(cityLatLon[1]));
        } else {
            return new LatLng(Double.parseDouble(parameter.getQhcAddressLat()), Double.parseDouble(parameter.getQhcAddressLon()));
        }
    }

    //初始化高德地图
    private void aMapInit() {
        // The controller is fetched once and reused by every later map call in this class.
        if (aMap == null) {
            aMap = map.getMap();//初始化地图控制器对象
        }

        moveCameraCentralPoint(mapCameraCentralPoint());

        //监听地图加载完成后调用
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawSrvRange(); //绘制公里数范围，多边形
                addMarkersToMap();//往地图上添加标志点
            }
        });

        //地图绑定的按钮
        aMap.getUiSettings().setGestureScaleByMapCenter(true);// 设置地图手势缩放
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图缩放插件
        aMap.setOnMultiPointClickListener(this); //设置按钮监听事件
        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
        // 交通工具临近拥堵区域设置交通状态条默认无色
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        myTrafficStyle.setCongestedColor(ContextCompat.getColor(GalnelioApplication.getAppContext(), R.color.white));
        myTrafficStyle.setSeriousCongestedColor(ContextCompat.getColor(GalnelioApplication.getAppContext(), R.color.white));
        myTrafficStyle.setSlowColor(ContextCompat.getColor(GalnelioApplication.getAppContext(), R.color.white));
        myTrafficStyle.setSmoothColor(ContextCompat.getColor(GalnelioApplication.getAppContext(), R.color.white));
        aMap.setMyTrafficStyle(myTrafficStyle);

        //我在哪 样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Type 0 locates once, so the interval set next has no effect in this mode.
        myLocationStyle.myLocationType(0);// 只定位一次。
        myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.blue_0_102_255_alpha20));
        myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.blue_0_102_255_alpha20));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        //监听地图移动操作，视角变化后返回状态信息，可用于获取地图状态信息（如地图状态数据）。
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When the caller marked its address as out of range, the first camera stop shows
                // the exceed view and toast, flips the flag to true and skips the search; later
                // stops search normally.
                if (!parameter.isAddRessIsNormal()) { //isAddRessIsNormal 是判断edit选择的地址处于服务范围的时候的
                    exceedView.setVisibility(View.VISIBLE);
                    ToastUtil.show("超出车管家取还车范围啦！");
                    parameter.setAddRessIsNormal(true);
                    return;
                }
                LatLonPoint centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                searchPoi(centerPoint);  //因为地图的移动，这中间应该是不停操作地图的地址查询，
                //所以最后停止之后再查询
            }
        });
    }

    //初始化界面
    private void init() {
        //数据经过入口界面初始化之后，此页面可以共用判断处理
        parameter = new AddressParameter(this);
        hintText.setText(parameter.getSearchHintText());
        // Must follow the parameter construction above, since the camera centre is read from it.
        aMapInit();

        //searchView_ll input editText当前经纬度
        searchView_ll.setVisibility(true == parameter.getHideSearchInputLayout() ? View.GONE : View.VISIBLE);
        // Range geometry comes from the application for the edit city code and is read once here;
        // l_drawSrvRange joins it with the fetched config by rangeId.
        rangeFeed = GalnelioApplication.getAppContext().getAddressRange(parameter.getAddrEditCityCode());

        //获取服务数据和填充数据
        serviceAddress = new AtServiceAddress(this, parameter.getAddrEditCityCode(), new AtServiceAddress.AutoAddressListener() {
            @Override
            public void AddressSucess(List<AddressServiceBean> addressServiceBeans) {
                // A non-null projection is used as the sign that the map is ready; if it is not,
                // onMapLoaded will draw later instead.
                if (aMap != null && aMap.getProjection() != null) {  //地图移动之后
                    addMarkersToMap(); //可以添加服务覆盖点
                    drawSrvRange(); //多边形
                    out_srv_desc.setText(serviceAddress.getOutSrvDesc());
                }
            }
        });

        //地址列表
        mapAddressAdapter = new MapAddressAdapter(MapAddressActivity.this);
        mListView.setAdapter(mapAddressAdapter);
        mListView.setOnItemClickListener(this);

        //对我有效定位，这是实时位置，正常会获取成功，失败的话，无所谓
        mAtLocationUtils = new AtLocationUtils(this);
        // The callback can arrive after the user has already moved the map; it only recentres when
        // the caller gave no coordinates.
        mAtLocationUtils.startLocation(this, true, new AtLocationUtils.AtLocationCb() {
            @Override
            public void onLocationCb(AtLocationUtils.stLocationData location) {
                mLocationData = location;
                // On failure nothing changes here; the locate button then shows its error toast
                // because the data is empty.
                if (mLocationData.isEmpty()) { //定位信息获取失败
                } else {
                    //如果当前城市找到的和当前的城市不一致
                    if (StringUtil.isNotEmpty(parameter.getAddrEditCityName()) && !mLocationData.cityName.replaceAll("市", "").equals(parameter.getAddrEditCityName())) {
                        // The located city name, with every 市 removed, must equal the edit city
                        // name; for example 上海市 matches 上海. On a mismatch the locate button is
                        // hidden.
                        locationImg.setVisibility(View.GONE);
                    } else {
                        //并且这个地址不是修改之前的地址,定位
                        if (StringUtil.isEmpty(parameter.getQhcAddressLat()) || StringUtil.isEmpty(parameter.getQhcAddressLon())) {
                            final LatLng myLocation = new LatLng(Double.parseDouble(mLocationData.lat), Double.parseDouble(mLocationData.lon));
                            map.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    moveCameraCentralPoint(myLocation);
                                }
                            }, 300);
                        }

                    }
                }
            }
        });

        //地址搜索
        mPoiSearchCache = new PoiSearchCache(this, new PoiSearchCache.PoiSearchCallBack() {
            @Override
            public void searched() {
                // A successful search hides the no-network layout that noNetwork() showed.
                if (noNetworkLayout.getVisibility() == View.VISIBLE) {
                    noNetworkLayout.setVisibility(View.GONE);
                }
                // An empty result leaves the list as it was.
                if (mPoiSearchCache.getAllPoiData().size() > 0) {
                    // Runs before setData so the inserted default row is at index 0 when the list
                    // is shown.
                    addFirstPoiData();
                    mapAddressAdapter.setData(mPoiSearchCache.getAllPoiData());
                }
            }

            @Override
            public void noNetwork() {
                ToastUtil.show("当前网络不佳");
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }, null);

    }

    /**
     * Each call builds a new set: the pin rises 80 px in 300 ms, then falls back with a bounce
     * over 500 ms. Example: height 60 gives translationY -30 to -110 and back to -30; integer
     * division makes height 61 behave the same.
     */
    private void centreImgAnimatior() {
        //中心点的图标动画
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(centerImg, "translationY", -centerImg.getHeight() / 2, -(centerImg.getHeight() / 2 + 80));
        animator1.setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(centerImg, "translationY", -(centerImg.getHeight() / 2 + 80), -centerImg.getHeight() / 2);
        animator2.setInterpolator(new BounceInterpolator()); //回弹
        animator2.setDuration(500);
        animatorSet.play(animator1).before(animator2);
        if (!animatorSet.isRunning() && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    /**
     * 搜索POI
     */
    private void searchPoi(LatLonPoint latLonPoint) {
        // If the service list has not loaded, the request is sent again; its result arrives
        // through AddressSucess.
        if (serviceAddress.getAddressList() == null) {
            serviceAddress.getAutoAddressData();
        }
        // Marker creation is retried on every search until the overlay exists.
        if (multiPointOverlay == null) {
            addMarkersToMap(); //出现在不可还车地址，添加服务覆盖点
        }
        //centreImg中心点的图标动画
        centreImgAnimatior();

        // The check applies only when isJudgeRange is set, and is skipped while no polygon has
        // been drawn. Outside the polygon the search is not run, so the list keeps its previous
        // results.
        if (parameter.isJudgeRange()) { //参数中判断的定点，不能超出范围
            if (polygon != null && !isContains(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))) {
                exceedView.setVisibility(View.VISIBLE);
                ToastUtil.show("超出车管家取还车范围啦！");
                return;
            } else {
                exceedView.setVisibility(View.GONE);
            }
        }
        //最后都去搜索地址
        mPoiSearchCache.doMapPoiSearchNew(parameter.getAddrEditCityName(), latLonPoint);
    }

    //服务网点
    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        // addMarkersToMap stores each address title as the point's customer id; the first
        // formatted entry with the same addr_title is returned, duplicates resolve to the first,
        // and no match does nothing.
        AtLog.w(44, 610, null);
        String addrTitle = multiPointItem.getCustomerId();
        List<AddressServiceBean> serviceData = serviceAddress.getAddressList();
        List<Map<String, Object>> data = serviceAddress.atAddressFormat(serviceData);
        for (int i = 0; i < data.size(); i++) {
            if (addrTitle.equals(data.get(i).get("addr_title").toString())) {
                finishAndSetResult(data.get(i));
                break;
            }
        }

        return false;
    }

    //精确位置和附近位置
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 and the other rows are logged with different codes.
        if (position == 0) {
            AtLog.w(44, 608, null);
        } else {
            AtLog.w(44, 609, null);
        }
        //将内容返回给上一页面
        Map<String, Object> data = mapAddressAdapter.getData().get(position);
        if (parameter.isJudgeRange()) { //不能超出范围
            // Both coordinates must parse as doubles; with no polygon drawn, isContains is false
            // and every row is refused with the toast.
            if (isContains(new LatLng(Double.parseDouble(data.get("addr_lat").toString()), Double.parseDouble(data.get("addr_lon").toString())))) {
                finishAndSetResult(data);
            } else {
                ToastUtil.show("超出车管家取还车范围啦！");
            }
        } else {
            finishAndSetResult(data);
        }

    }

    /**
     * Result code 2 is the same code onActivityResult passes through; each value is cast to
     * String, and a missing key gives a null extra.
     */
    private void finishAndSetResult(Map<String, Object> data) {
        Intent mIntent = new Intent();
        mIntent.putExtra("addr_title", (String) data.get("addr_title"));
        mIntent.putExtra("Addr_content_cityname", (String) data.get("Addr_content_cityname"));
        mIntent.putExtra("addr_content", (String) data.get("addr_content"));
        mIntent.putExtra("addr_street", (String) data.get("addr_street"));
        mIntent.putExtra("addr_lat", (String) data.get("addr_lat"));
        mIntent.putExtra("addr_lon", (String) data.get("addr_lon"));
        setResult(2, mIntent);
        finish();
    }

    /**
     * 绘制多边形
     */
    private synchronized void drawSrvRange() {
        // Judge-range mode draws every matching range, show-max-range mode draws only the first;
        // both need fetched config entries. Otherwise the hint image and message are hidden.
        if (parameter.isJudgeRange() && serviceAddress.feed != null && serviceAddress.feed.configList.size() > 0) {
            l_drawSrvRange(true);
        } else if (parameter.isShowMaxRange() && serviceAddress.feed != null && serviceAddress.feed.configList.size() > 0) {
            l_drawSrvRange(false);
        } else {
            msgImg.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
        }
    }

    //绘制范围
    private void l_drawSrvRange(boolean isJudgeRange) {
        // The polygon == null test makes the drawing happen once; it needs range geometry for the
        // city as well.
        if (rangeFeed != null && rangeFeed.rangeBeanList.size() > 0 && polygon == null) {
            String showText = "";
            // The text depends on isShowMaxRange, not on the isJudgeRange argument.
            if (parameter.isShowMaxRange()) {
                showText = serviceAddress.feed.zizhuCircleShowTexts;
            } else {
                showText = serviceAddress.feed.circleShowTexts;
            }
            if (StringUtil.isNotEmpty(showText)) {
                msgImg.setVisibility(View.VISIBLE);
                msgTextView.setText(showText);
                // The message panel starts open only while the stored flag is still true; it is
                // set to false right after, so later openings start collapsed until the user taps
                // msgImg.
                msgLayout.setVisibility(SPHelp.getInstance().getBooleanValue("map_Address_msgText", true) ? View.VISIBLE : View.GONE);
                SPHelp.getInstance().setBooleanValue("map_Address_msgText", false);

            } else {
                msgImg.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
            }

            for (int i = 0; i < rangeFeed.rangeBeanList.size(); i++) {  //多边形
                // For non-negative i this is true for every range when judging range, and only for
                // the first range otherwise.
                if (isJudgeRange || (!isJudgeRange && i <= 0)) {
                    // The first config entry with the same rangeId supplies the colours; the break
                    // stops at it.
                    for (int j = 0; j < serviceAddress.feed.configList.size(); j++) { //serviceAddress 发送请求之后的数据填充
                        if (rangeFeed.rangeBeanList.get(i).rangeId.equals(serviceAddress.feed.configList.get(j).rangeId)) {
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.addAll(rangeFeed.rangeBeanList.get(i).latLngs);
                            // The polyline repeats the first vertex so the dotted outline closes.
                            polylineOptions.add(rangeFeed.rangeBeanList.get(i).latLngs.get(0));
                            polylineOptions.width(12);// 画多边形边缘线的线宽
                            polylineOptions.color(Color.parseColor(serviceAddress.feed.configList.get(j).edgeColor));// 画多边形边缘线的颜色值
                            polylineOptions.setDottedLine(true);//虚线

                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(rangeFeed.rangeBeanList.get(i).latLngs); // 添加Polygon顶点坐标
                            // The fill polygon has no visible border; the dotted polyline draws
                            // the edge instead.
                            polygonOptions.strokeWidth(0);  //画多边形边框线的宽度
                            polygonOptions.strokeColor(Color.parseColor("#00000000"));// 画多边形边框线的颜色
                            int red = Color.red(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            int green = Color.green(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            int blue = Color.blue(Color.parseColor(serviceAddress.feed.configList.get(j).backgroudColor));
                            // Alpha is circleTransparency times 255, truncated; for example "0.3"
                            // gives 76.5, so 76, on the RGB of backgroudColor.
                            polygonOptions.fillColor(Color.argb((int) (Float.parseFloat(serviceAddress.feed.circleTransparency) * 255), red, green, blue));
                            // Only the first range's polygon is kept for isContains; the others
                            // are drawn only.
                            if (i == 0) {
                                polygon = aMap.addPolygon(polygonOptions);
                            } else {
                                aMap.addPolygon(polygonOptions);
                            }
                            aMap.addPolyline(polylineOptions);  //多边形边缘虚线
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断区域
     *
     * @param latLng
     * @return
     */
    public boolean isContains(LatLng latLng) {
        // Returns false when no range polygon was drawn.
        if (polygon != null) {
            return polygon.contains(latLng);
        }
        return false;
    }

    /**
     * 往地图上添加标志点
     */
    public void addMarkersToMap() {
        // Needs loaded service addresses and runs at most once, since the overlay field doubles as
        // the done flag.
        if (serviceAddress.getAddressList() == null || serviceAddress.getAddressList().size() == 0) {
            return;
        }
        if (multiPointOverlay != null) { //已经添加了
            return;
        }

        MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
        overlayOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.at_service_marker));
        // Anchor 0.5, 0.5 centres each icon on its coordinate.
        overlayOptions.anchor(0.5f, 0.5f);//覆盖物的锚点
        multiPointOverlay = aMap.addMultiPointOverlay(overlayOptions);
        List<MultiPointItem> multiPointItemList = new ArrayList<MultiPointItem>();
        for (int i = 0; i < serviceAddress.getAddressList().size(); i++) {
            MultiPointItem moMultiPointItem = new MultiPointItem(new LatLng(Double.parseDouble(serviceAddress.getAddressList().get(i).lat), Double.parseDouble(serviceAddress.getAddressList().get(i).lon)));
            // The title carried as customer id is how onPointClick finds the address again.
            moMultiPointItem.setCustomerId(serviceAddress.getAddressList().get(i).addressTitle);
            multiPointItemList.add(moMultiPointItem);
        }
        multiPointOverlay.setItems(multiPointItemList);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AtLog.w(44, 605, null);
    }

    @OnClick({R.id.left_button_icon, R.id.msgImg, R.id.closeMsgImg_l, R.id.searchView_ll, R.id.regainView, R.id.locationImg})
    public void ButterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.left_button_icon:
                AtLog.w(44, 605, null);
                finish();
                break;
            case R.id.msgImg:
                AtLog.w(44, 696, null);
                if (msgLayout.getVisibility() == View.GONE) {
                    msgLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.closeMsgImg_l:
                AtLog.w(44, 697, null);
                msgLayout.setVisibility(View.GONE);
                break;
            case R.id.searchView_ll:
                // Forwards this activity's own intent, with the same parameter extras, to
                // EditAddressActivity under request 10011; a reply with code 2 is passed on in
                // onActivityResult.
                startActivityForResult(getIntent().setClass(this, EditAddressActivity.class), 10011);
                overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_anim_no);  //从底部进来，再去到底部
                AtLog.w(44, 606, null);
                break;
            case R.id.regainView:  //刷新
                // Re-runs the search at the current camera centre, for example after the
                // no-network layout was shown.
                LatLonPoint centerPoint = new LatLonPoint(aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
                searchPoi(centerPoint);
                break;
            case R.id.locationImg:
                if (mLocationData == null || mLocationData.isEmpty()) {
                    ToastUtil.show("当前定位异常！");
                } else {
                    // Cleared so the caller's default address is not prepended to results around
                    // the user's own location.
                    isfristPoi = false;
                    final LatLng myLocation = new LatLng(Double.parseDouble(mLocationData.lat), Double.parseDouble(mLocationData.lon));
                    // animateCamera moves with animation; the camera finish listener then runs the
                    // search at the new centre.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 14)); //animateCamera移动 有动画，不闪
                }
                AtLog.w(44, 607, null);
                break;
            default:
                break;
        }
    }

    /**
     * 使用CameraUpdateFactory设置显示的区域，此时需要使用MapView前需要使用：制定区域，Camera点坐标位置和缩放级别、方向、角度
     */
    private synchronized void moveCameraCentralPoint(LatLng latLng) {
        // Zoom 14 matches the locate button, so every centring shows the same scale.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request whose result code is 2 is passed straight back to this screen's caller;
        // other codes keep this screen open.
        if (resultCode == 2) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 设置ListView的大小，根据显示项的数目大小
     *
     * @param itemNum:显示项的数目，可带小数（单位：项）
     */
    private void setListViewHeight(double itemNum) {
        // Inflates one row layout just to measure it; measure(0, 0) is an unspecified measure in
        // both directions.
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        View view = LayoutInflater.from(this).inflate(R.layout.mapaddress_itemview, null);
        //测量只是为了获取view的高度，水平方向和垂直方向参数给0
        view.measure(0, 0);
        // Row and divider heights are both multiplied by itemNum. Example: a 100 px row, a 2 px
        // divider and 3.5 give 350 + 7 = 357 px.
        params.height = (int) ((itemNum * view.getMeasuredHeight()) + (itemNum * mListView.getDividerHeight()));
        double fraction = itemNum % 1;
        if (fraction > 0) {
            params.height = (int) (0 / Math.floor(itemNum) * fraction + params.height);
        }
        mListView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs its resume, pause, save and destroy calls forwarded from the activity.
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client created in init before the map is destroyed.
        if (mAtLocationUtils != null) {
            mAtLocationUtils.onDestroy();
        }
        if (map != null) {
            map.onDestroy();
        }
    }

    //加载的数据中，根据网点的数据加入第一条地址，显示地址栏中显示的内容

    /**
     * 此地址是传入地址的默认值，比如维修推送，故障推送的地址,加在最前面
     */
    private void addFirstPoiData() {
        // Only the first search result set can receive the default row.
        if (!isfristPoi) {
            return;
        }
        // Index 0 exists because searched() calls this only with a non-empty list; the row is
        // added when the caller gave a title that differs from the first result's title.
        if (StringUtil.isNotEmpty(parameter.getAddrTitle()) && !mPoiSearchCache.getAllPoiData().get(0).get("addr_title").toString().equals(parameter.getAddrTitle())) {//因为每次拖动完地图都会添加所以要加个判断，防止比加第一条
            Map<String, Object> firstData = new HashMap<>();
            firstData.put("addr_title", parameter.getAddrTitle());
            firstData.put("Addr_content_cityname", parameter.getAddrEditCityName());
            firstData.put("addr_lat", parameter.getQhcAddressLat());
            firstData.put("addr_lon", parameter.getQhcAddressLon());
            // The street is borrowed from the first search result, while the coordinates are the
            // caller's own.
            firstData.put("addr_street", mPoiSearchCache.getAllPoiData().get(0).get("addr_street"));
            // The snippet falls back to the title when the caller gave no content.
            firstData.put("addr_snippet", StringUtil.isNotEmpty(parameter.getAddContent()) ? parameter.getAddContent() : parameter.getAddrTitle());
            firstData.put("addr_content", parameter.getAddrTitle());
            firstData.put("addr_isAirport", "0");
            firstData.put("addr_Auto_Address", "0");
            mPoiSearchCache.getAllPoiData().add(0, firstData);
        }
        // Cleared whether or not a row was added, so later searches never insert it.
        isfristPoi = false;
    }
}
