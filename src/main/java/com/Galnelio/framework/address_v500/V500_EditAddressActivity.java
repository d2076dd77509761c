/*
 * Lets the user pick an address and return it to the calling activity. Typing runs a keyword POI
 * search whose results fill a paging list, and past picks appear as history tags. A location fix
 * triggers one request for nearby and hot business areas, which are shown as tags, and also
 * enables the current-location row. Every selection path (list item, history tag, business tag or
 * current location) writes the bean to history, sets RESULT_CODE with the bean under
 * RESULT_DATA_BEAN_KEY, hides the keyboard and finishes. A delayed handler message connects the
 * location callback to the one-time business request.
 */
package com.Galnelio.framework.address_v500;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.framework.widget.flow_tag.OnTagClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.V500HotBusinessFeed;
import com.Galnelio.model.bean.V500HotBusinessBean;
import com.Galnelio.network.response.V500HotBusinessResponse;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;

import java.util.HashMap;
import java.util.List;

public class V500_EditAddressActivity extends BaseActivity {

    //底部列表适配
    private V500_AddressAdapter v50AddressAdapter;

    /**
     * Request code callers may pass to startThisActResult; the activity itself never checks it.
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * Intent extra key under which every selection path stores the chosen V500_AddressBean.
     */
    public static final String RESULT_DATA_BEAN_KEY = "result_data_bean_key";

    /**
     * Result code set on every successful selection; pressing back finishes without setting a
     * result.
     */
    public static final int RESULT_CODE = 1002;

    /**
     * City, district, street and street number joined from the latest fix; a non-empty value is
     * what stops location updates.
     */
    private String locationaddress;

    //http 请求
    private AutoHttpService mAutoHttpService;

    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.righttext)
    TextView righttext;

    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.mListView)
    XListView mListView;

    //地址历史
    private V500AddressHistory v500AddressHistory;

    @BindView(R.id.clearName)
    LinearLayout clearName;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    @BindView(R.id.searchHistoryLayout)
    LinearLayout searchHistoryLayout;
    @BindView(R.id.searchTag)
    FlowTagLayout searchTag;
    @BindView(R.id.deleteImg)
    ImageView deleteImg;

    @BindView(R.id.locationTx)
    TextView locationTx;
    @BindView(R.id.locationImg)
    ImageView locationImg;
    @BindView(R.id.locationLayout)
    LinearLayout locationLayout;

    //接口返回数据（热门商圈、附近商圈）
    private V500HotBusinessFeed v500HotBusinessFeed;

    @BindView(R.id.hotBusinessTag)
    FlowTagLayout hotBusinessTag;

    @BindView(R.id.hotBusinessLayout)
    LinearLayout hotBusinessLayout;

    @BindView(R.id.nearByBusinessLayout)
    LinearLayout nearByBusinessLayout;

    @BindView(R.id.nearByBusinessTag)
    FlowTagLayout nearByBusinessTag;

    private TagHistoryAdapter tagHistoryAdapter;
    private TagHistoryAdapter nearByBusinessAdapter;
    private TagHistoryAdapter hotBusinessAdapter;

    /**
     * Passes the current address as the "address" extra, which init pre-fills into the search box,
     * so opening the screen with an address immediately starts a search for it.
     */
    public static void startThisActResult(Activity activity, String address, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.setClass(activity, V500_EditAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so AutoHttpService can attach to it and the list's touch
        // handler can hide the keyboard through it.
        rootView = LayoutInflater.from(this).inflate(R.layout.v50_edit_address_view, null);
        setContentView(rootView);
        // Views must be bound before anything below touches them, because init uses almost every
        // bound field.
        ButterKnife.bind(this);
        PermissionCheckWidget.checkForLocation(this, null);
        // The result list starts hidden and appears only when the search box holds text.
        mListView.setVisibility(View.GONE);
        mAutoHttpService = new AutoHttpService(rootView);
        init();
    }

    private void initListView() {
        // Only paging is enabled; the refresh callback below is intentionally empty because a new
        // search is started from the text watcher instead.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The 200 ms delay defers the next-page request out of the load-more callback. A
                // false return from doPoiSearchMore means no further page was requested, so paging
                // is switched off and the footer stopped; otherwise the search callback in init
                // re-enables or disables paging from isEnd.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!poiSearchCache.doPoiSearchMore(AppMMkvData.getUserMMKV().getChooseCityName(), false)) {
                            mListView.setPullLoadEnable(false);
                            mListView.setAutoLoadEnable(false);
                            mListView.stopLoadMore();
                        }
                    }
                }, 200);
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard as soon as the user drags the list; returning false leaves
                // the event unconsumed so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    CommonUtils.HideKeyboard(rootView);
                }
                return false;
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same keyboard hiding for the scroll view that holds history and business tags,
                // again without consuming the event.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    CommonUtils.HideKeyboard(edit);
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem poiItem = (PoiItem) v50AddressAdapter.getItem(position);
                addHistory(poiItem);
            }
        });
    }

    /**
     * Shared exit for a tapped search result. Selection is refused with a toast when the result's
     * city code fails the cityTelPrefix check, and the screen stays open.
     */
    private void addHistory(PoiItem poiItem) {

        if(!AppMMkvData.getUserMMKV().cityTelPrefix(poiItem.getCityCode())) {
            ToastUtil.show("该城市暂未开通服务");
            return;
        }

        V500_AddressBean addressBean = new V500_AddressBean();
        // The keyword is whatever is in the search box at the moment of the tap, not the result's
        // own title.
        addressBean.setKeyword(edit.getText().toString().toString());
        addressBean.setAddressTitle(poiItem.getTitle());
        addressBean.setAddressContent(poiItem.getTitle());
        addressBean.setLatitude(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
        addressBean.setLongitude(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
        // The raw city code of the result is mapped through getCityCode before being stored, so
        // the bean carries the app's own city code.
        addressBean.setCityCode(AppMMkvData.getUserMMKV().getCityCode(poiItem.getCityCode()));
        addressBean.setCityName(poiItem.getCityName());
        // Marked as not exact when the title is only an area name: it equals the city name, the
        // district (adName), or both joined. For example, city "C" and district "D" with title
        // "CD" give exact false, while a title naming a specific place gives true.
        addressBean.setExact(!(poiItem.getTitle().equals(poiItem.getCityName()) || poiItem.getTitle().equals(poiItem.getAdName()) || poiItem.getTitle().equals((poiItem.getCityName() + poiItem.getAdName()))));
        v500AddressHistory.writeHistory(addressBean);
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_BEAN_KEY, addressBean);
        setResult(RESULT_CODE, intent);
        CommonUtils.HideKeyboard(edit);
        finish();
    }

    //获取定位
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocation mMapLocation;

    /**
     * Any exception from creating or starting the client reaches init, which prints it and
     * continues without location, leaving the current-location row inert.
     */
    private void startLocation() throws Exception {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Each fix replaces the stored location, which the handler, selectCurrentLocation
                // and nearByBusinessNotify all read later.
                mMapLocation = aMapLocation;
                locationaddress = mMapLocation.getCity() + mMapLocation.getDistrict() + mMapLocation.getStreet() + mMapLocation.getStreetNum();
                // A fix arrives about every second until updates stop, so several messages can be
                // queued. The handler runs getData only for the first one handled, 1.5 s after the
                // first fix.
                handler.sendEmptyMessageDelayed(1, 1500);

                // Once an address is available, the row label and icon switch to the located
                // state, updates stop, and the fix is pushed to the application with the trailing
                // city suffix removed from the city name.
                if (StringUtil.isNotEmpty(locationaddress)) {
                    locationTx.setText("我的位置");
                    mlocationClient.stopLocation();
                    locationImg.setImageResource(R.drawable.sg_location);
                    GalnelioApplication.getAppContext().syncLocation(String.valueOf(mMapLocation.getLongitude()),
                            String.valueOf(mMapLocation.getLatitude()),
                            mMapLocation.getCity().replace("市", ""), locationaddress,
                            (mMapLocation.getStreet() + mMapLocation.getStreetNum()), mMapLocation.getDistrict(), mMapLocation.getAdCode());
                }
            }
        });

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode with 1000 ms updates; they continue only until a fix yields a
        // non-empty address.
        mLocationOption.setInterval(1000);

        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Set after the first business request so later queued messages are ignored; it is never
     * reset, so the request runs once per activity instance.
     */
    private boolean isRequest;

    /**
     * Created on the main thread as a field initializer, so messages are handled there and can
     * touch views. The message is only sent after mMapLocation has been assigned, so the
     * dereference below has a value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isRequest) {
                return;
            }
            //定位成功
            if (StringUtil.isNotEmpty(mMapLocation.getCityCode())) {
                getData(AppMMkvData.getUserMMKV().getChooseCityCode(), String.valueOf(mMapLocation.getLongitude()), String.valueOf(mMapLocation.getLatitude()));
            } else {
                getData(AppMMkvData.getUserMMKV().getChooseCityCode(), "", "");
            }
            isRequest = true;
        }
    };


    /**
     * History must already be constructed; init creates v500AddressHistory just before calling
     * this. An empty or null history hides the whole section.
     */
    private void readSearchHistory() {
        //历史记录
        tagHistoryAdapter = new TagHistoryAdapter(this, 0);

        searchTag.setAdapter(tagHistoryAdapter);
        List<V500_AddressBean> addressBeans = v500AddressHistory.readHistory();
        if (addressBeans != null && addressBeans.size() > 0) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            tagHistoryAdapter.setData(addressBeans);
            tagHistoryAdapter.notifyDataSetChanged();
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
        }

        searchTag.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Tapping a history tag returns that stored bean as-is, without the city check
                // used for search results.
                V500_AddressBean addressBean = (V500_AddressBean) tagHistoryAdapter.getItem(position);
                selNearOrHotAddress(addressBean);
            }
        });
    }

    private void init() {
        // Location is started first so the fix, and with it the business request, arrives as early
        // as possible.
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        v50AddressAdapter = new V500_AddressAdapter(this);
        mListView.setAdapter(v50AddressAdapter);
        // The search cache reports both new searches and next pages through this one callback.
        // Results are shown only if the box still holds non-blank text, so results arriving after
        // the user cleared the box stay hidden.
        poiSearchCache = new V500PoiSearchCache(this, new V500PoiSearchCache.V50PoiSearchCallBack() {
            @Override
            public void searchedData(V500PoiSearchCache.emSearchType emSearchType, List<PoiItem> mPoiItems) {
                mListView.setVisibility(StringUtil.isNotEmpty(edit.getText().toString().trim()) ? View.VISIBLE : View.GONE);
                // Next-page results are appended and any other search type replaces the list; both
                // pass the trimmed query, presumably for highlighting in the adapter.
                if (emSearchType == V500PoiSearchCache.emSearchType.POI_SEARCH_MORE) {
                    v50AddressAdapter.addPoiItemList(mPoiItems, edit.getText().toString().trim());
                } else {
                    v50AddressAdapter.setPoiItemList(mPoiItems, edit.getText().toString().trim());
                }

                // Paging is re-enabled or disabled after every batch according to whether the
                // cache reports the end of the results.
                if (poiSearchCache.isEnd()) {
                    mListView.setPullLoadEnable(false);
                    mListView.setAutoLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                    mListView.setAutoLoadEnable(true);
                }
            }
        });
        initListView();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit starts a fresh search in the user's chosen city. Clearing
                // the box empties the list and restores the current-location row instead.
                if (StringUtil.isNotEmpty(s.toString())) {
                    poiSearchCache.doPoiSearchNew(s.toString(), AppMMkvData.getUserMMKV().getChooseCityName(), false);
                    isSearchView(true);
                } else {
                    v50AddressAdapter.clearData();
                    mListView.setVisibility(View.GONE);
                    clearName.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is registered first on purpose, so setting a pre-filled address here fires
        // it and starts a search at once. The cursor is then placed at the end of the text.
        String address = getIntent().getStringExtra("address");
        if (StringUtil.isNotEmpty(address)) {
            edit.setText(address);
            edit.setSelection(address.length());
        }

        v500AddressHistory = new V500AddressHistory(this);

        // Line limits for the tag layouts: three lines for history, two each for nearby and hot
        // areas.
        searchTag.setMaxLineCount(3);
        hotBusinessTag.setMaxLineCount(2);
        nearByBusinessTag.setMaxLineCount(2);

        //历史
        readSearchHistory();

    }

    /**
     * Toggles between search mode (clear button and list shown, location row hidden) and idle
     * mode. Idle mode also clears the box, which fires the watcher's empty-text branch.
     */
    private void isSearchView(boolean searchView) {
        clearName.setVisibility(searchView ? View.VISIBLE : View.GONE);
        locationLayout.setVisibility(searchView ? View.GONE : View.VISIBLE);
        if (searchView) {
            mListView.setVisibility(View.VISIBLE);
        } else {
            v50AddressAdapter.clearData();
            mListView.setVisibility(View.GONE);
            edit.setText("");
        }
    }

    @OnClick({R.id.clearName, R.id.deleteImg, R.id.left_button, R.id.locationLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearName:
                // Clearing the text resets the view through the watcher's empty branch rather than
                // directly.
                edit.setText("");
                break;
            case R.id.deleteImg:
                // Deletes stored history and hides the section; the tag adapter keeps its data
                // until readSearchHistory runs again.
                v500AddressHistory.deleteAddressHistory();
                searchHistoryLayout.setVisibility(View.GONE);
                break;
            case R.id.left_button:
                // Back leaves without setResult, so the caller receives no RESULT_CODE from this
                // path.
                CommonUtils.HideKeyboard(edit);
                finish();
                break;

            case R.id.locationLayout:
                selectCurrentLocation();
                break;
        }
    }

    //选择当前位置
    private void selectCurrentLocation() {
        // Does nothing until a fix with a city code exists, so tapping the row before location
        // resolves is ignored silently.
        if (mMapLocation == null || StringUtil.isEmpty(mMapLocation.getCityCode())) {
            return;
        }

        if(!AppMMkvData.getUserMMKV().cityTelPrefix(mMapLocation.getCityCode())) {
            ToastUtil.show("该城市暂未开通服务");
            return;
        }

        V500_AddressBean addressBean = new V500_AddressBean();
        // Keyword, title and content all use the same joined city, district, street and number
        // string built from the fix.
        addressBean.setKeyword(mMapLocation.getCity() + mMapLocation.getDistrict() + mMapLocation.getStreet() + mMapLocation.getStreetNum());
        addressBean.setAddressTitle(mMapLocation.getCity() + mMapLocation.getDistrict() + mMapLocation.getStreet() + mMapLocation.getStreetNum());
        addressBean.setAddressContent(mMapLocation.getCity() + mMapLocation.getDistrict() + mMapLocation.getStreet() + mMapLocation.getStreetNum());
        addressBean.setLatitude(String.valueOf(mMapLocation.getLatitude()));
        addressBean.setLongitude(String.valueOf(mMapLocation.getLongitude()));
        addressBean.setCityCode(AppMMkvData.getUserMMKV().getCityCode(mMapLocation.getCityCode()));
        addressBean.setCityName(mMapLocation.getCity());
        // The device's own position is always treated as an exact address.
        addressBean.setExact(true);
        v500AddressHistory.writeHistory(addressBean);
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_BEAN_KEY, addressBean);
        setResult(RESULT_CODE, intent);
        CommonUtils.HideKeyboard(edit);
        finish();
    }

    //获取附近商圈、热门商圈信息
    private void getData(String cityCode, String lon, String lat) {
        // cityCode is always sent, while lon and lat are added only when non-empty, so the no-fix
        // call from the handler sends cityCode alone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);

        if (StringUtil.isNotEmpty(lon)) {
            map.put("lon", lon);
        }

        if (StringUtil.isNotEmpty(lat)) {
            map.put("lat", lat);
        }
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v50/search/business/config", map, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String bodyStr) {
                        V500HotBusinessResponse response
                                = new V500HotBusinessResponse();

                        V500HotBusinessFeed info = new V500HotBusinessFeed();

                        // The body is parsed into a fresh feed that replaces the field before the
                        // UI refresh is scheduled, so both tag sections read the same data.
                        response.parseResponse(info, bodyStr);
                        v500HotBusinessFeed = info;
                        // The tag sections are rebuilt on the UI thread because they change views.
                        V500_EditAddressActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nearByBusinessNotify();
                                hotBusinessNotify();
                            }
                        });

                    }

                    // Failures are ignored: both business sections keep their earlier visibility,
                    // and no retry happens because isRequest is already true.
                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    private void nearByBusinessNotify(){
        // Nearby areas are shown only when the feed has entries, the fix has a city code, and the
        // user's chosen city code equals the mapped code of the located city. This keeps nearby
        // areas hidden when browsing a city other than the one the device is in.
        if (v500HotBusinessFeed != null && v500HotBusinessFeed.nearByBusiness.size() > 0 && StringUtil.isNotEmpty(mMapLocation.getCityCode()) && AppMMkvData.getUserMMKV().getChooseCityCode().equals(AppMMkvData.getUserMMKV().getCityCode(mMapLocation.getCityCode()))) {
            nearByBusinessLayout.setVisibility(View.VISIBLE);

            // A new adapter is created on every call, with mode 2, instead of the mode 0 used for
            // history tags.
            nearByBusinessAdapter = new TagHistoryAdapter(this, 2);
            nearByBusinessTag.setAdapter(nearByBusinessAdapter);

            nearByBusinessAdapter.setData(v500HotBusinessFeed.nearByBusiness);
            nearByBusinessAdapter.notifyDataSetChanged();

            nearByBusinessTag.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    // The bean is built from the clicked business area, using its name as keyword,
                    // title and content and marking it exact.
                    V500HotBusinessBean bean = v500HotBusinessFeed.nearByBusiness.get(position);
                    V500_AddressBean addressBean = new V500_AddressBean(bean.name, bean.name, bean.name,
                            bean.lat, bean.lon, bean.cityCode, bean.cityName, true);
                    selNearOrHotAddress(addressBean);
                }
            });
        } else {
            nearByBusinessLayout.setVisibility(View.GONE);
        }
    }

    private void hotBusinessNotify(){
        // Hot areas depend only on the feed having entries, so they appear even without a location
        // fix.
        if (v500HotBusinessFeed != null && v500HotBusinessFeed.hotBusiness.size() > 0) {
            hotBusinessLayout.setVisibility(View.VISIBLE);
            hotBusinessAdapter = new TagHistoryAdapter(this, 2);
            hotBusinessTag.setAdapter(hotBusinessAdapter);

            hotBusinessAdapter.setData(v500HotBusinessFeed.hotBusiness);
            hotBusinessAdapter.notifyDataSetChanged();

            hotBusinessTag.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    V500HotBusinessBean bean = v500HotBusinessFeed.hotBusiness.get(position);
                    V500_AddressBean addressBean = new V500_AddressBean(bean.name, bean.name, bean.name,
                            bean.lat, bean.lon, bean.cityCode, bean.cityName, true);
                    selNearOrHotAddress(addressBean);
                }
            });
        } else {
            hotBusinessLayout.setVisibility(View.GONE);
        }
    }

    //选中的地址
    private void selNearOrHotAddress(V500_AddressBean addressBean) {
        v500AddressHistory.writeHistory(addressBean);
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_BEAN_KEY, addressBean);
        setResult(RESULT_CODE, intent);
        CommonUtils.HideKeyboard(edit);
        finish();
    }

    private V500PoiSearchCache poiSearchCache;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any still-delayed location message so the handler cannot start a request after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mlocationClient != null) {
            // Releases the location client, which may still be delivering updates if no fix ever
            // produced an address.
            mlocationClient.onDestroy();
        }
    }

}
