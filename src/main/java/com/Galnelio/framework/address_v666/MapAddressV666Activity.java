/*
 * Lets the user pick an address and hands it back to the caller as intent extras with result code
 * 2. The screen shows a hot-address list fetched by city code. A header row at the top of that
 * list shows the device's current location. A keyword search list appears whenever the search box
 * holds text. Location fixes, hot addresses and search rows each pass through a setResult overload
 * into l_setResult. When range checking is on, l_setResult tests the point against the first
 * service-range polygon and shows a dialog instead of finishing if the point lies outside.
 */
package com.Galnelio.framework.address_v666;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address.AddressAdapter;
import com.Galnelio.framework.address.AddressParameter;
import com.Galnelio.framework.address.AtServiceAddress;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.address.PoiSearchCache;
import com.Galnelio.framework.address_v666.adapter.AtHotAddressAdapter;
import com.Galnelio.framework.address_v666.adapter.AtHotSubAddressAdapter;
import com.Galnelio.framework.address_v666.parse.AtHotAddressParser;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.utils.AddrContainsUtis;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.xView.XListView;
import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapAddressV666Activity extends BaseSupportActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.addr_edit)
    EditText addr_edit;
    @BindView(R.id.clear_btn)
    View clear_btn;

    /**
     * Rows of the location header, found by id on the header inflated in initView rather than
     * bound by ButterKnife, so they stay null until initView runs.
     */
    private View whole_location_ll;
    private View current_location_ll;
    private TextView current_location_tv;

    @BindView(R.id.hot_addr_recyclerView)
    RecyclerView hot_addr_recyclerView;
    private AtHotAddressAdapter mAtHotAddressAdapter;

    @BindView(R.id.search_addr_XListView)
    XListView search_addr_XListView;
    private PoiSearchCache mPoiSearchCache;
    private AddressAdapter mAddressAdapter;

    private AtServiceAddress serviceAddress;
    private AddressParameter parameter;

    private AutoHttpService mAutoHttpService;
    private AddressRangeFeed rangeFeed;

    private LocationCallback locationCallback;
    private AtLocationUtils mAtLocationUtils;
    private AtLocationUtils.stLocationData mLocationData;
    /**
     * 当前定位的状态 -1:定位失败 0:定位成功, 定位城市有运营 1:定位成功 定位城市没有运营城市, 2:正在定位中
     */
    private int locationStuta = 2;
    /**
     * Shown in the location row while locating, and also treated as a placeholder: a search row
     * whose content equals this text is ignored on click.
     */
    public static final String Addr_FINDING = "定位中...";

    private boolean enableSearchKeyWord = true;

    /**
     * Entry point for callers: the parameter writes its settings into the intent, and the result
     * comes back with result code 2 and the extras addr_title, addr_content, addr_lat and
     * addr_lon.
     */
    public static void startActivityForResult(Activity activity, AddressParameter param, int reqCode) {
        Intent intent = new Intent();
        param.fillIntent(intent);
        intent.setClass(activity, MapAddressV666Activity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.map_v666_address_view, null);
        setContentView(contentView);
        // Binding must come before ImmersionBarUtils and initView, because both use the bound
        // fields.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        initActTitle(null, true, true);

        mAutoHttpService = new AutoHttpService(contentView);

        // Built before initView because the hot-address request, both searches, the location check
        // and the range test all read city code, city name or flags from it.
        parameter = new AddressParameter(this);

        initView();
        // 获取热门地址
        GetData();
    }

    private void initView() {
        AtRecyclerViewUtils.initAsLinear_V(this, hot_addr_recyclerView);

        mAtHotAddressAdapter = new AtHotAddressAdapter(this, new AtHotSubAddressAdapter.AtHotAddressCallback() {
            @Override
            public void onAtHotAddressClick(AtHotAddressParser.HotDetailVO.AddressVO vo) {
                // A tapped hot address returns its locationName as both title and content.
                setResult(vo);
            }
        });

        View headView = LayoutInflater.from(this).inflate(R.layout.map_v666_address_view_location, null, false);
        whole_location_ll = headView.findViewById(R.id.whole_location_ll);
        current_location_ll = headView.findViewById(R.id.current_location_ll);
        current_location_tv = headView.findViewById(R.id.current_location_tv);

        mAtHotAddressAdapter.setHeaderView(headView);
        hot_addr_recyclerView.setAdapter(mAtHotAddressAdapter);

        // 搜索地址
        initAddrSeachEditView();
        // Locating starts before the search list and PoiSearchCache exist. This order works
        // because the location callback only touches the header row, and the text watcher reaches
        // the cache only once the user types.
        startCurrentLocation();
        // 搜索出来的地址
        initAddrSeachResultView();

        serviceAddress = new AtServiceAddress(this, parameter.getAddrEditCityCode(), new AtServiceAddress.AutoAddressListener() {
            @Override
            public void AddressSucess(List<AddressServiceBean> addrList) {

            }
        });

        mPoiSearchCache = new PoiSearchCache(this, new PoiSearchCache.PoiSearchCallBack() {
            @Override
            public void searched() {
                // Results that arrive after the box was cleared are dropped, so a stale list does
                // not come back.
                if (StringUtil.isEmpty(addr_edit.getText().toString().trim())) {
                    return;
                }

                enableSearchKeyWord = true;

                mAddressAdapter.setData(mPoiSearchCache.getAllPoiData(), AddressAdapter.ADDR_INFO_MODE.SEARCH_RESULT_MODE, null);
                MyLog.i("new_addr", "newAddr, mPoiSearchCache() mAddressAdapter.getCount = " + mAddressAdapter.getCount());
                // Load-more stays on only while the cache reports more pages. A new keyword's
                // results turn it back on after onLoadMore switched it off for an earlier keyword.
                if (mPoiSearchCache.isEnd()) {
                    search_addr_XListView.setPullLoadEnable(false);
                    search_addr_XListView.setAutoLoadEnable(false);
                } else {
                    search_addr_XListView.setPullLoadEnable(true);
                    search_addr_XListView.setAutoLoadEnable(true);
                }
            }

            @Override
            public void noNetwork() {
                ToastUtil.show("当前网络不佳");
            }
        }, serviceAddress);
    }

    private void initAddrSeachEditView() {
        // 清除单行的地址
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher with an empty string, which hides the
                // result list and this button.
                addr_edit.setText("");
            }
        });

        // 请求提醒服务器搜索地址
        addr_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke starts a new search for the whole current
                // text, untrimmed.
                requestAddrByeyWord(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addr_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus while the box is empty hides the keyboard.
                if (!hasFocus && StringUtil.isEmpty(addr_edit.getText().toString().trim())) {
                    CommonUtils.HideKeyboard(addr_edit);
                    enableSearchKeyWord = false;
                } else {
                    enableSearchKeyWord = true;
                }
            }
        });

        addr_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key repeats the search with trimmed text, and only when some text
                // remains. Returning false lets the editor's default action handling continue.
                if (StringUtil.isNotEmpty(addr_edit.getText().toString().trim())) {
                    requestAddrByeyWord(addr_edit.getText().toString().trim());
                }
                return false;
            }
        });
    }

    private void initAddrSeachResultView() {
        mAddressAdapter = new AddressAdapter(this, parameter.isNeedHistoryData());
        search_addr_XListView.setAdapter(mAddressAdapter);
        search_addr_XListView.setPullRefreshEnable(false);
        search_addr_XListView.setPullLoadEnable(true);//第一次默认控件显示加载更多，当搜索到poi时再调至setPullLoadEnable false
        search_addr_XListView.setAutoLoadEnable(true);

        search_addr_XListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // After a 200 ms delay the next page is requested. If no page remains, load-more
                // is switched off and the loading footer stopped; otherwise the cache's searched
                // callback refreshes the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean canDoMore = mPoiSearchCache.doPoiSearchMore(parameter.getAddrEditCityName());
                        if (!canDoMore) {
                            search_addr_XListView.setPullLoadEnable(false);
                            search_addr_XListView.setAutoLoadEnable(false);
                            search_addr_XListView.stopLoadMore();
                        }
                    }
                }, 200);
            }
        });

        search_addr_XListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's pull header first.
                Map<String, Object> data = mAddressAdapter.getItem(position - search_addr_XListView.getHeaderViewsCount());
                // Missing rows, rows without content and the locating placeholder cannot be
                // selected.
                if (data == null) {
                    return;
                }
                String addr_content = (String) data.get("addr_content");
                if (StringUtil.isEmpty(addr_content) || addr_content.equals(Addr_FINDING)) {
                    return;
                }
                setResult(data);
            }
        });

        search_addr_XListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the results hides the keyboard. Returning false leaves scrolling
                // and item clicks to the list itself.
                CommonUtils.HideKeyboard(addr_edit);
                return false;
            }
        });
    }

    private void GetData() {
        // 获取热门地址
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", parameter.getAddrEditCityCode());
        // Requested with no loading animation. On error the hot list stays empty, while the reload
        // button reruns all of GetData, including the range lookup below.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/address/getHotAddressList", map, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is parsed where the callback runs, and only the adapter update is
                // posted with runOnUiThread.
                AtHotAddressParser parser = new AtHotAddressParser(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAtHotAddressAdapter.setData(parser.hotDetailList);
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                GetData();
            }
        });

        // 获取上门取送范围
        if (parameter.isJudgeRange()) {
            // Range data is read only when checking is required. If rangeFeed stays null,
            // AddressJudgeRange accepts every point.
            rangeFeed = GalnelioApplication.getAppContext().getAddressRange(parameter.getAddrEditCityCode());
        }
    }

    private void requestAddrByeyWord(String keyWords) {
        MyLog.i("new_addr", "newAddr, requestAddrByeyWord() keyWord = " + keyWords);
        // An empty keyword hides both the result list and the clear button. Any other text shows
        // them and starts a search.
        if (StringUtil.isEmpty(keyWords)) {
            search_addr_XListView.setVisibility(View.GONE);
            clear_btn.setVisibility(View.GONE);
        } else {
            clear_btn.setVisibility(View.VISIBLE);
            search_addr_XListView.setVisibility(View.VISIBLE);
            getSimilarKeys(keyWords);
        }
    }

    private void getSimilarKeys(String keyWord) {
        mAddressAdapter.setKeyWord(keyWord);
        // Each call starts a fresh search in the edit city; later pages of the same keyword come
        // from doPoiSearchMore in onLoadMore.
        mPoiSearchCache.doPoiSearchNew(keyWord, parameter.getAddrEditCityName(), parameter.isUseAutoSrvAddress());
    }

    private void startCurrentLocation() {
        current_location_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Status -1 (failed) or 2 (still locating) retries locating, and status 0 returns
                // the located address. Status 1, a located city without service, does nothing on
                // click.
                if (locationStuta == -1 || locationStuta == 2) {
                    // 重新定位
                    // 定位中...
                    current_location_tv.setText(Addr_FINDING);
                    mAtLocationUtils.startLocation(MapAddressV666Activity.this, true, locationCallback);
                } else if (locationStuta == 0) {
                    // 选择当前定位地址
                    setResult(mLocationData);
                }
            }
        });

        // The callback is created in the same synchronous call that registers the click listener,
        // so the retry path has it before any click can arrive.
        locationCallback = new LocationCallback();
        mAtLocationUtils = new AtLocationUtils(this);
        mAtLocationUtils.startLocation(this, true, locationCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the location helper is created only in initView.
        if (mAtLocationUtils != null) {
            mAtLocationUtils.onDestroy();
        }
    }


    /**
     * Turns each location fix into the header row's text and visibility, and sets locationStuta,
     * which the row's click listener reads.
     */
    private class LocationCallback implements AtLocationUtils.AtLocationCb {
        @Override
        public void onLocationCb(AtLocationUtils.stLocationData locationData) {
            mLocationData = locationData;
            // A null fix, or one without a city, counts as failure. The row stays visible as a
            // retry button with status -1.
            if (mLocationData == null || StringUtil.isEmpty(mLocationData.cityName)) {
                // 定位失败
                whole_location_ll.setVisibility(View.VISIBLE);
                locationStuta = -1;
                current_location_tv.setText("定位失败，请点击重试");
                return;
            }
            // Every 市 is removed from the located city before the comparison, so a fix in 上海市
            // matches an edit city of 上海. A different city hides the row and leaves locationStuta
            // at its previous value, initially 2. An empty edit city skips the check.
            if (StringUtil.isNotEmpty(parameter.getAddrEditCityName()) && !mLocationData.cityName.replaceAll("市", "").equals(parameter.getAddrEditCityName())) {
                //当前定位城市与申请城市不相等，不提示微范围定位选项
                whole_location_ll.setVisibility(View.GONE);
                return;
            }
            // 定位所属城市的code
            whole_location_ll.setVisibility(View.VISIBLE);
            // The code is looked up with the unstripped city name. A hit means the city is served:
            // status 0, and the row shows the fix address. A miss means status 1 and a "not yet
            // open" message.
            String cityCode = AppMMkvData.getUserMMKV().getCityCodeByCityName(mLocationData.cityName);
            String cityName = mLocationData.cityName.replaceAll("市", "");
            if (StringUtil.isNotEmpty(cityCode)) {
                locationStuta = 0;
                current_location_tv.setText(mLocationData.addr);
            } else {
                locationStuta = 1;
                current_location_tv.setText("【" + cityName + "】 暂未开通服务");
            }
        }
    }

    private void setResult(AtLocationUtils.stLocationData data) {
        // A location fix uses its address as both title and content.
        l_setResult(data.addr, data.addr, data.lat, data.lon);
    }

    private void setResult(AtHotAddressParser.HotDetailVO.AddressVO data) {
        l_setResult(data.locationName, data.locationName, data.lat, data.lon);
    }

    private void setResult(Map<String, Object> data) {
        // Search rows carry title, content and coordinates as strings, under the same keys the
        // result intent uses.
        l_setResult((String) data.get("addr_title"), (String) data.get("addr_content"),
                (String) data.get("addr_lat"), (String) data.get("addr_lon"));
    }

    /**
     * 地址[true]在上门取送范围内 [false]超出服务范围
     */
    private boolean AddressJudgeRange(LatLng latLng) {
        // With no range data, or an empty list, every point is accepted; otherwise only the first
        // range entry's points are tested.
        if (rangeFeed == null || rangeFeed.rangeBeanList.size() == 0)
            return true;
        return AddrContainsUtis.isContains(this, rangeFeed.rangeBeanList.get(0).latLngs, latLng);
    }

    private void l_setResult(String addrTitle, String addrContent, String lat, String lon) {
        if (parameter.isJudgeRange()) {
            // Coordinates travel as strings and are parsed to doubles only for this range test;
            // the intent still gets the original strings.
            double latD = StringUtil.parseToDouble(lat);
            double lonD = StringUtil.parseToDouble(lon);
            boolean isRanged = AddressJudgeRange(new LatLng(latD, lonD));
            // Out of range, the screen stays open and a dialog explains why. Its link opens
            // MapAddressActivity with request code 1001, the search input hidden, and a copy of
            // the parameter carrying this address.
            if (!isRanged) {
                V460DialogTool.stTitleMsgData titleMsg = new V460DialogTool.stTitleMsgData(null, null, "您已选择上门送取服务，该地址超出服务范围，请更换其他地址哦");
                titleMsg.setContentLink("点击查看上门送取服务范围", ContextCompat.getColor(this, R.color.blue_b_v60), new V460DialogTool.DlgContentLinkCb() {
                    @Override
                    public void onClick() {
                        AddressParameter parameterNew = new AddressParameter(parameter);
                        parameterNew.setHideSearchInputLayout(true);
                        parameterNew.setAddrTitle(addrTitle);
                        parameterNew.setAddrContent(addrContent);
                        parameterNew.setQhcAddressLat(lat);
                        parameterNew.setQhcAddressLon(lon);
                        MapAddressActivity.startActivityForResult(MapAddressV666Activity.this, parameterNew, 1001);
                    }
                });

                // All three dialog callbacks are empty, so dismissing the dialog just leaves the
                // user here to pick another address.
                V460DialogTool.showDialog(this, titleMsg,
                        null,
                        new V460DialogTool.stTwoBtnData("好的", null),
                        new V460DialogTool.DialogOptCb() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onBack() {

                            }
                        });
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("addr_title", addrTitle);
        intent.putExtra("addr_content", addrContent);
        intent.putExtra("addr_lat", lat);
        intent.putExtra("addr_lon", lon);
        // The result code is 2 rather than RESULT_OK (-1), so callers must check for 2.
        setResult(2, intent);
        finish();
    }
}
