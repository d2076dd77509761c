/*
 * Builds the home-page header where the user picks a pickup city, a pickup address, a rental
 * period and a car-brand search text. It mirrors the city, time and brand onto a second set of
 * views taken from the content view given to the constructor. setDataForTimeAddrModel has to run
 * first: it records the scene code, requests the time configuration, fills in the address and
 * wires the click listeners. The period is kept in FiltDataManager, with server defaults in
 * mTimeConfigVo, while the address sits in the static mAddrChoosed. The calendar and map screens
 * report back through doDealActivityResult, which the host activity must forward.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.sub_view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CitySelectActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.address.AddressParameter;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.home_page2.RenterMainLogUtils;
import com.Galnelio.main_v60.renter.home_page2.adapter.TopEntranceAdapter;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.sceen_model.TimeModel;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.sg_what.SearchWhatActivity;
import com.Galnelio.search_car_list_v660.sg_what.sg_histroy.stSawData;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 频道页，【取车城市】、【取车地点】、【租期】的显示和设置UI
public class HpAddrTimeHeadView {
    /**
     * Inflated header layout; every ButterKnife-bound field below is looked up inside it, not
     * inside the content view.
     */
    private View rootView;
    @BindView(R.id.top_content_ll)
    View top_content_ll;
    @BindView(R.id.switchCity)
    View switchCity;
    @BindView(R.id.cityTv)
    TextView cityTv;
    /**
     * The unannotated views ending in 2 are looked up by id in the content view passed to the
     * constructor, so they mirror the header widgets wherever the same ids exist there.
     */
    TextView cityTv2;
    @BindView(R.id.addrTv)
    TextView addrTv;
    TextView timeTv2;
    @BindView(R.id.time_choose_ll)
    View time_choose_ll;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.topEntranceListView)
    RecyclerView topEntranceListView;
    @BindView(R.id.city_opening_layout)
    View city_opening_layout;
    @BindView(R.id.city_noopen_layout)
    View city_noopen_layout;

    //车品牌搜索框
    @BindView(R.id.carBrandTv_ll)
    View carBrandTv_ll;
    View carBrandTv_ll2;
    @BindView(R.id.carBrandTv)
    TextView carBrandTv;
    TextView carBrandTv2;
    @BindView(R.id.carBrandTv_del)
    View carBrandTv_del;
    View carBrandTv_del2;

    @BindView(R.id.tv_search_car_btn)
    TextView tv_search_car_btn;
    View hp_search_icon2;

    @BindView(R.id.iv_default_banner2)
    ImageView iv_default_banner2;

    /**
     * Request code for the calendar screen; doDealActivityResult matches it, while the address
     * screen uses the literal 1001.
     */
    private final int REQ_CODE_TIME = 5001;// 动态修改租期

    /**
     * Period currently shown; it is set to null when the server asks for a reset or the request
     * fails, and initTime rebuilds it afterwards.
     */
    private stVCalendarChoosed mTwoTimeChoosed;

    /**
     * A new service is created on every reqDefTimeData call, replacing the previous reference.
     */
    private AutoHttpService mAutoHttpService;

    //租期可选天数
    private int timeOpenMonth = 3;

    //租期数据加载完成后才可点击找车
    private boolean isCanClick = false;

    //租期配置数据
    private FilterConditionBean.stTimeResultVo mTimeConfigVo;
    //频道编码
    private String mSceneCode;

    //是否需要重新加载租期
    public static boolean mIsNeedFlushTime = false;

    /**
     * Hosts inflation, HTTP requests and every started screen, so the calendar and address results
     * arrive in this activity's onActivityResult.
     */
    private Activity mActivity;

    public HpAddrTimeHeadView(Activity act, View contentView) {
        mActivity = act;
        // Inflated with a null parent and without attaching, so the caller must place
        // getHeadView() into its own hierarchy.
        rootView = LayoutInflater.from(act).inflate(R.layout.fragment_renter_main_view_c_top, null, false);
        ButterKnife.bind(this, rootView);
        // The not-open-city block starts hidden, and nothing in this class shows it again.
        city_noopen_layout.setVisibility(View.GONE);
        // These lookups run once, so the content view must already contain the second set of
        // widgets when the constructor is called.
        cityTv2 = contentView.findViewById(R.id.cityTv);
        timeTv2 = contentView.findViewById(R.id.timeTv);
        carBrandTv_ll2 = contentView.findViewById(R.id.carBrandTv_ll);
        carBrandTv2 = contentView.findViewById(R.id.carBrandTv);
        carBrandTv_del2 = contentView.findViewById(R.id.carBrandTv_del);
        hp_search_icon2 = contentView.findViewById(R.id.hp_search_icon);
    }

    public View getHeadView() {
        return rootView;
    }

    /**
     * 请求租期数据
     */
    private void reqDefTimeData(final String sceneCode) {
        // Requests the time configuration for the scene and city. A valid user-chosen period is
        // sent along so that the server can answer with clearTimeFlag, and the callbacks then
        // refresh the time widgets.
        mAutoHttpService = new AutoHttpService(null, mActivity);
        List<String> filter = new ArrayList<>();
        filter.add("all");
        Map<String, Object> pageMaps = new HashMap<>();
        pageMaps.put("sceneCode", sceneCode);
        pageMaps.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        // Null when the user has no real period, meaning either value is empty or "0"; in that
        // case startTime and endTime are left out of the query.
        String[] timeBE_new = getUserChoosedTime();
        if (timeBE_new != null) {
            pageMaps.put("startTime", timeBE_new[0]);
            pageMaps.put("endTime", timeBE_new[1]);
        }

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v60/getHomeTimeConfig", pageMaps, false, filter, new HttpReqCallback() {
                    @Override
                    public void onResponse(String responseText) {
                        BaseParser parser = new BaseParser(responseText);

                        // The configuration is replaced on every successful response, so
                        // getVaildTime and toChooseTime always use the newest defaults.
                        HpAddrTimeHeadView.this.mTimeConfigVo = new FilterConditionBean.stTimeResultVo(parser.resData);

                        // With clearTimeFlag equal to "1", the stored start and end are blanked
                        // and saved, so getVaildTime falls back to the server defaults.
                        String clearTimeFlag = JsonUtil.getValueOfStr2(parser.resData, "clearTimeFlag");

                        //租期可选天数
                        timeOpenMonth = StringUtil.parseToInt(JsonUtil.getValueOfStr(parser.resData, "timeOpenMonth"));

                        //1-需要清除用户已经选择的时间
                        if ("1".equals(clearTimeFlag)) {
                            //需要重置掉用户选择的时间(设置时间为空)
                            FiltDataManager.getInstance(mSceneCode).getData().timeModel.setStartTime("");
                            FiltDataManager.getInstance(mSceneCode).getData().timeModel.setEndTime("");
                            FiltDataManager.getInstance(mSceneCode).onSave();
                            FiltDataManager.getInstance(mSceneCode).onfinalize();

                            //显示数据也清空
                            mTwoTimeChoosed = null;
                        }

                        // The UI refresh is posted to the main thread. isCanClick becomes true
                        // only after initTime has run, so the search button stays inert until the
                        // first response or error arrives.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTime();
                                isCanClick = true;
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        //没有数据的话，设置为空即可
                        FiltDataManager.getInstance(mSceneCode).getData().timeModel.setStartTime("");
                        // On error the stored period is cleared just as it is for clearTimeFlag,
                        // but mTimeConfigVo keeps its old value. On a first load it stays null, so
                        // getVaildTime returns the empty strings and the widgets show the
                        // unlimited-time text.
                        FiltDataManager.getInstance(mSceneCode).getData().timeModel.setEndTime("");
                        FiltDataManager.getInstance(mSceneCode).onSave();
                        FiltDataManager.getInstance(mSceneCode).onfinalize();

                        //显示数据也清空
                        mTwoTimeChoosed = null;

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTime();
                                isCanClick = true;
                            }
                        });
                    }

                    // Reloading is not offered, so a failed request leaves only the cleared period
                    // and the unlocked search button.
                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    /**
     * Re-syncs the header when the host resumes. The address is shown first, then the period from
     * cached state, and flushTime may then start a request whose callback calls initTime again.
     */
    public void resumeView() {
        initAddr();
        initTime();
        flushTime();

        initSearchCarBrand();
    }

    /**
     * 车品牌搜索框文本显示
     */
    public void initSearchCarBrand() {
        // The search text is read from and cleared in the FiltDataManager instance fetched with an
        // empty key, not the one for mSceneCode.
        String searchText = FiltDataManager.getInstance("").getData().timeModel.getSearchText();
        if (StringUtil.isNotEmpty(searchText)) {
            carBrandTv.setText(searchText.trim());
            carBrandTv2.setText(searchText.trim());
            carBrandTv_del.setVisibility(View.VISIBLE);
            carBrandTv_del2.setVisibility(View.VISIBLE);
        } else {
            carBrandTv.setText("");
            carBrandTv2.setText("");
            carBrandTv_del.setVisibility(View.INVISIBLE);
            carBrandTv_del2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The static flag is cleared before the request, so a second resume before the response
     * arrives does not start another request.
     */
    public void flushTime() {
        //需要时才重新加载租期，否则使用旧数据
        if (mIsNeedFlushTime) {
            mIsNeedFlushTime = false;
            reqDefTimeData(mSceneCode);
        }
    }

    /**
     * Returns whatever the city label currently shows, which showAddrToWidget sets from
     * mAddrChoosed.cityName.
     */
    public String getCityName() {
        if (cityTv != null) return cityTv.getText().toString();
        else return "";
    }

    /**
     * 设置数据
     */
    public synchronized void setDataForTimeAddrModel(final HomePagerParserC homeSearchModel,
                                                     float screenHeight) {

        //按高度比例设置地址框位置
        RelativeLayout.LayoutParams refresh_params = (RelativeLayout.LayoutParams) city_opening_layout.getLayoutParams();
        // The address block is placed at 65% of the given height; for example, a screenHeight of
        // 2000 gives a topMargin of 1300 pixels.
        refresh_params.topMargin = (int) (screenHeight * 0.65f);
        city_opening_layout.setLayoutParams(refresh_params);

        // The assignment inside the argument stores mSceneCode before the request is sent, so the
        // callbacks, initAddr and the later FiltDataManager lookups all use this scene.
        reqDefTimeData(mSceneCode = homeSearchModel.sceneCode);//先初始化租期
        initAddr();//初始化地址

        // Listeners are attached again on every call, so repeated data loads replace them and do
        // not stack.
        cityTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toSwitchCity();
            }
        });
        cityTv2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toSwitchCity();
            }
        });

        time_choose_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toChooseTime();
            }
        });
        timeTv2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toChooseTime();
            }
        });

        addrTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openGetAddrEditAct();
                // Logs the address click with fixed numeric arguments before the map screen opens.
                AtLog.w(19, 795, null);
            }
        });

        //车品牌搜索框
        if (homeSearchModel.isKJTCZC()) {
            // In quick-search mode the brand box is hidden in both places and no brand listeners
            // are attached; otherwise the boxes get the hint from searchHits and open the brand
            // search.
            tv_search_car_btn.setText("快捷找车");
            carBrandTv_ll.setVisibility(View.GONE);
            carBrandTv_ll2.setVisibility(View.GONE);
        } else {
            tv_search_car_btn.setText("马上找车");
            carBrandTv_ll.setVisibility(View.VISIBLE);
            carBrandTv_ll2.setVisibility(View.VISIBLE);
            carBrandTv.setHint(homeSearchModel.searchHits);//默认hint车型
            carBrandTv2.setHint(homeSearchModel.searchHits);//默认hint车型
            carBrandTv_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toEditCarBrand(homeSearchModel);
                }
            });
            carBrandTv_ll2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toEditCarBrand(homeSearchModel);
                }
            });
            carBrandTv_del.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Clearing the stored text and calling initSearchCarBrand empties both labels
                    // and hides both delete buttons.
                    FiltDataManager.getInstance("").getData().timeModel.setSearchText("");
                    initSearchCarBrand();
                }
            });
            carBrandTv_del2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    FiltDataManager.getInstance("").getData().timeModel.setSearchText("");
                    initSearchCarBrand();
                }
            });
        }

        // The header button and the mirrored icon share one path: the tracking event first, then
        // navigation, which toSearchCarPage may still block while isCanClick is false.
        tv_search_car_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                trackSearchClick();
                toSearchCarPage(homeSearchModel);
            }
        });
        hp_search_icon2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                trackSearchClick();
                toSearchCarPage(homeSearchModel);
            }
        });

        //顶部入口列表
        if (homeSearchModel == null
                || homeSearchModel.topEntranceModel == null
                || homeSearchModel.topEntranceModel.entranceDatas == null
                || homeSearchModel.topEntranceModel.entranceDatas.size() <= 0) {
            // Without any entrance data the horizontal entrance list is hidden.
            topEntranceListView.setVisibility(View.GONE);
        } else {
            // Any exception while setting up the adapter is printed and the list is hidden, so bad
            // entrance data cannot break the rest of the header.
            try {
                AtRecyclerViewUtils.initAsLinear_H(mActivity, topEntranceListView);
                TopEntranceAdapter entranceAdapter = new TopEntranceAdapter(mActivity);
                entranceAdapter.setAllData(homeSearchModel.topEntranceModel.entranceDatas);
                topEntranceListView.setAdapter(entranceAdapter);
                topEntranceListView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                topEntranceListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gathers the tracking fields while swallowing every error, so a failing store still sends the
     * event with empty strings. A stored "0" time is reported as an empty string, and cityName is
     * simply a copy of upCity.
     */
    private void trackSearchClick() {
        String upCity = "";
        try {
            upCity = AppMMkvData.getUserMMKV().getChooseCityName();
        } catch (Throwable e) {
        }

        String cityName = upCity;

        String upTime = "";
        String offTime = "";
        String searchContent = "";
        try {
            TimeModel timeModel = FiltDataManager.getInstance("").getData().timeModel;
            if (timeModel != null) {
                upTime = "0".equals(timeModel.getStartTime()) ? "" : timeModel.getStartTime();
                offTime = "0".equals(timeModel.getEndTime()) ? "" : timeModel.getEndTime();
                searchContent = timeModel.getSearchText();
            }
        } catch (Throwable e) {
        }

        AtUbt.click("rentCars_C2C_homePage", "rentCars_C2C_homePage_search_", AtUbtInfo.of()
                .put("upCity", upCity)
                .put("cityName", cityName)
                .put("upTime", upTime)
                .put("offTime", offTime)
                .put("searchContent", searchContent)
                .build());
    }

    /**
     * 进入车品牌搜索页
     */
    private void toEditCarBrand(HomePagerParserC homeSearchModel) {
        // Quick-search mode has no brand box, so this returns without opening anything.
        if (homeSearchModel.isKJTCZC()) {
            return;
        } else {
            // Passes the effective period, which may be server defaults or "0", together with the
            // current label text to the brand search screen.
            String[] doubleTime = getVaildTime();
            SearchWhatActivity.startThisAct(mActivity, mSceneCode, "1",
                    carBrandTv.getText().toString(), doubleTime[0], doubleTime[1]);
            //log
            RenterMainLogUtils.logSearch_brandTypeClick();
        }
    }

    /**
     * 进入找车页面
     */
    private void toSearchCarPage(HomePagerParserC homeSearchModel) {
        // Ignored until the first time-config callback has finished.
        if (!isCanClick) return;

        if (homeSearchModel.isKJTCZC()) {
            //快捷找车，打开H5
            RenterMainLogUtils.logToFindCar_TC(homeSearchModel.sceneCode);
            // Quick mode opens a web page whose URL carries the city, the period and the address
            // as query parameters.
            BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(null,
                    modKJTC_Url(homeSearchModel.quickPackageGoUrl), false));
        } else {
            // The list-search parameters come from the shared static address and the search text
            // stored under the empty key. The period is added separately as JSON through
            // setFilterJson_beTime.
            stSearchFilterPara searchFilterPara = new stSearchFilterPara("", homeSearchModel.sceneCode,
                    FiltDataManager.getInstance("").getData().timeModel.getSearchText(),
                    HpAddrTimeHeadView.mAddrChoosed.addressTitle,
                    HpAddrTimeHeadView.mAddrChoosed.addressContent,
                    HpAddrTimeHeadView.mAddrChoosed.lat,
                    HpAddrTimeHeadView.mAddrChoosed.lon,
                    HpAddrTimeHeadView.mAddrChoosed.cityCode,
                    HpAddrTimeHeadView.mAddrChoosed.cityName,
                    HpAddrTimeHeadView.mAddrChoosed.isExact);
            String[] doubleTime = getVaildTime();
            MyLog.i("time", "time002，" + " updateTimeChooseValue()-pre, timeBE[0] = " + doubleTime[0]
                    + "; timeBE[1] = " + doubleTime[1]);
            searchFilterPara.setFilterJson_beTime(doubleTime[0], doubleTime[1]);
            SearchCarListV660Activity.startThisAct(mActivity, searchFilterPara, false);
            RenterMainLogUtils.logToFindCar_DZ("U003");
        }
    }

    /**
     * 快捷找车url拼接参数
     */
    private String modKJTC_Url(String _url_KJTC) {
        //1-先获取该页面上所有数据
        String[] doubleTime = getVaildTime();

        //2-生成url的参数字符串，就算空也要生成
        String add_param = "cityCode=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityCode());
        // City values are URL-encoded, and an empty value still produces its key with nothing
        // after the equals sign.
        add_param += ("&cityName=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityName()));

        // An empty or "0" time becomes an empty value; for example, start "0" and end
        // "20240101120000" give "&rentTime=&revertTime=20240101120000".
        if (!StringUtil.isEmpty(doubleTime[0]) && !"0".equals(doubleTime[0]))
            add_param += ("&rentTime=" + doubleTime[0]);
        else
            add_param += ("&rentTime=");
        if (!StringUtil.isEmpty(doubleTime[1]) && !"0".equals(doubleTime[1]))
            add_param += ("&revertTime=" + doubleTime[1]);
        else
            add_param += ("&revertTime=");

        //取车地址逻辑
        add_param += ("&getCarAddress=" + tranStr(mAddrChoosed.addressContent));
        // The pickup address, longitude and latitude are also sent as the return location, since
        // this header picks only one address.
        add_param += ("&getCarLon=" + tranStr(mAddrChoosed.lon));
        add_param += ("&getCarLat=" + tranStr(mAddrChoosed.lat));
        add_param += ("&returnCarAddress=" + tranStr(mAddrChoosed.addressContent));
        add_param += ("&returnCarLon=" + tranStr(mAddrChoosed.lon));
        add_param += ("&returnCarLat=" + tranStr(mAddrChoosed.lat));

        //3-最后拼接
        if (_url_KJTC.contains("?"))// 后面有参数，后面直接拼接
            _url_KJTC = _url_KJTC + "&" + add_param;
        else
            _url_KJTC = _url_KJTC + "?" + add_param;

        // Joins with "&" when the URL already has a query and with "?" otherwise; for example,
        // "path?a=1" becomes "path?a=1&cityCode=...".
        return _url_KJTC;
    }

    private String tranStr(String str) {
        // Null or empty input becomes an empty string, and anything else is percent-encoded by
        // Uri.encode.
        return StringUtil.isEmpty(str) ? "" : Uri.encode(str);
    }

    //地址----------------------------------------------------------------------------------------

    //选择的地址，static共享
    public static stSawData mAddrChoosed = new stSawData(null);

    /**
     * 地址显示
     */
    private void initAddr() {
        //城市与当前选择城市不一致时清空地址
        if (mAddrChoosed.isHaveCity() &&
                !mAddrChoosed.cityCode.equals(AppMMkvData.getUserMMKV().getChooseCityCode())) {
            // A stored address from another city is dropped, and the scene's filter cache is
            // finalized so it is not reused.
            mAddrChoosed.cleanAddr();
            //重置筛选缓存数据
            FiltDataManager.getInstance(mSceneCode).onfinalize();
        }

        //使用用户上一次选择的地址
        if (!mAddrChoosed.isHaveVaildAddr()) {
            // Restores the address last cached for this scene, and stamps it with the currently
            // chosen city.
            mAddrChoosed.addressTitle = FiltDataManager.getInstance(mSceneCode).getData().addressModel.getGetCarAddTitleKey();
            mAddrChoosed.addressContent = FiltDataManager.getInstance(mSceneCode).getData().addressModel.getGetCarAddress();
            mAddrChoosed.lat = FiltDataManager.getInstance(mSceneCode).getData().addressModel.getGetCarLat();
            mAddrChoosed.lon = FiltDataManager.getInstance(mSceneCode).getData().addressModel.getGetCarLon();
            mAddrChoosed.cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
            mAddrChoosed.cityName = AppMMkvData.getUserMMKV().getChooseCityName();
        }
        //上次数据不能用，只能定位我的位置了
        if (!mAddrChoosed.isHaveVaildAddr()) {
            //定位成功且定位城市是所选城市时使用定位地址
            if (GalnelioApplication.getAppContext().isLocationSucess()) {
                // The located address is used only when location succeeded and the located city
                // name equals the chosen city name exactly; otherwise only the city fields are
                // set, and the address label stays empty.
                if (AppMMkvData.getUserMMKV().getChooseCityName().equals(GalnelioApplication.getAppContext().getCityName())) {
                    mAddrChoosed.addressTitle = GalnelioApplication.getAppContext().getAddress();
                    mAddrChoosed.addressContent = GalnelioApplication.getAppContext().getAddress();
                    mAddrChoosed.lat = GalnelioApplication.getAppContext().getCurrentLat();
                    mAddrChoosed.lon = GalnelioApplication.getAppContext().getCurrentLon();
                }
            }
            mAddrChoosed.cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
            mAddrChoosed.cityName = AppMMkvData.getUserMMKV().getChooseCityName();
        }
        // Pushes the result to the labels; the address text shows only while isHaveVaildAddr()
        // holds.
        showAddrToWidget();
    }

    /**
     * 租期显示
     */
    private void initTime() {
        // Rebuilds the display period from getVaildTime, so it reflects the stored times or, when
        // both are empty, the server defaults.
        String[] timeBE = getVaildTime();
        mTwoTimeChoosed = new stVCalendarChoosed(timeBE[0], true, timeBE[1], true, false, -1, -1);
        showTimeToWidget(true);
    }

    /**
     * Returns the stored start and end times. When both are empty and a configuration has loaded,
     * each side takes its server default, or "0" if that default is empty, for example an empty
     * defRevertTime gives {defRentTime, "0"}. With no configuration loaded, the empty strings are
     * returned unchanged.
     */
    private String[] getVaildTime() {
        String[] doubleTime = new String[2];
        doubleTime[0] = FiltDataManager.getInstance(mSceneCode).getData().timeModel.getStartTime();
        doubleTime[1] = FiltDataManager.getInstance((mSceneCode)).getData().timeModel.getEndTime();

        if (StringUtil.isEmpty(doubleTime[0]) && StringUtil.isEmpty(doubleTime[1])) {
            if (mTimeConfigVo != null) {
                //取车
                if (StringUtil.isEmpty(mTimeConfigVo.defRentTime)) {
                    doubleTime[0] = "0";
                } else {
                    doubleTime[0] = mTimeConfigVo.defRentTime;
                }

                //交车
                if (StringUtil.isEmpty(mTimeConfigVo.defRevertTime)) {
                    doubleTime[1] = "0";
                } else {
                    doubleTime[1] = mTimeConfigVo.defRevertTime;
                }
            }
        }

        return doubleTime;
    }

    /**
     * 显示租期
     */
    private void showTimeToWidget(boolean is_choose_default) {
        String beTime = mTwoTimeChoosed.readGetCarYmdHms();
        String eTime = mTwoTimeChoosed.readBackCarYmdHms();

        // Only the default-display path falls back to the configured defaults; a result from the
        // calendar screen is shown as it was returned.
        if (is_choose_default) {
            if (StringUtil.isEmpty(beTime) || StringUtil.isEmpty(eTime)) {
                //使用默认租期
                if (mTimeConfigVo != null) {
                    beTime = mTimeConfigVo.defRentTime;
                    eTime = mTimeConfigVo.defRevertTime;
                }
            }
        }

        // If either end is empty or "0", all three labels show the unlimited-time text instead of
        // formatted dates.
        if (StringUtil.isEmpty(beTime) || StringUtil.isEmpty(eTime) || "0".equals(beTime) || "0".equals(eTime)) {
            tv_start_time.setText("不限时间");
            tv_end_time.setText("不限时间");
            timeTv2.setText("不限时间");
        } else {
            // Two formats are built from the same times: one for the separate start and end
            // labels, and a compact one joined with "-" for the mirrored label.
            String showTime = DateUtils.getDateyyyyMMddHHmmss3(beTime, false);
            String bTime = DateUtils.getDateyyyyMMddHHmmss3(eTime, false);

            String showTime2 = DateUtils.getDateyyyyMMddHHmmss4(beTime);
            String bTime2 = DateUtils.getDateyyyyMMddHHmmss4(eTime);

            tv_start_time.setText(showTime);
            tv_end_time.setText(bTime);

            timeTv2.setText(showTime2 + "-" + bTime2);
        }
    }

    /**
     * 用户选择的租期
     *
     * @return [beTime, eTime]; null就是不限时间
     */
    private String[] getUserChoosedTime() {
        // Reads the period from the empty-key store and is used only to decide whether
        // reqDefTimeData sends times to the server.
        String beTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String eTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        // Empty or "0" on either side counts as no choice, and null is returned instead of a
        // partial pair.
        if (StringUtil.isEmpty(beTime) || StringUtil.isEmpty(eTime) || "0".equals(beTime) || "0".equals(eTime)) {
            return null;
        }
        String[] pair_Time = new String[2];
        pair_Time[0] = beTime;
        pair_Time[1] = eTime;
        return pair_Time;
    }

    private void showAddrToWidget() {
        // The city label is set even when no usable address exists, and in that case the address
        // label is blanked.
        cityTv.setText(mAddrChoosed.cityName);
        cityTv2.setText(mAddrChoosed.cityName);
        if (mAddrChoosed.isHaveVaildAddr()) {
            addrTv.setText(mAddrChoosed.addressContent);
        } else {
            addrTv.setText("");
        }
    }

    /**
     * Opens the city picker without waiting for a result here; the new city takes effect when
     * initAddr next compares it with mAddrChoosed.cityCode.
     */
    private void toSwitchCity() {
        CitySelectActivity.startThisAct(mActivity);
        //log 首页城市点击
        RenterMainLogUtils.logSearch_cityClick();
    }

    private void toChooseTime() {
        // The calendar needs the server configuration for prices, rental limits and server date,
        // so taps are ignored until it has loaded.
        if (mTimeConfigVo == null) return;

        // When the period was cleared to null, the calendar opens with an empty start and end.
        stVCalendarChoosed choosed = mTwoTimeChoosed;
        if (choosed == null) {
            //默认值
            choosed = new stVCalendarChoosed(null, true, null, true, false, -1, -1);
        }

        // The calendar reports back to mActivity with REQ_CODE_TIME; timeOpenMonth, from the
        // server, limits how far ahead the dates can be chosen.
        V460_VCalendarActivity.startThisAct(mActivity,
                V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME,
                V460_VCalendarActivity.emVCD_OptPeer.GET_CAR,
                mTimeConfigVo.noSrvPriceCalender, null,
                mTimeConfigVo.getMinMaxRentPeer(),
                null, null,
                mTimeConfigVo.weeklyRentDiscountObj, mTimeConfigVo.getServerDate(), choosed,
                REQ_CODE_TIME, true, false, "", "", timeOpenMonth);

        //log 修改时间
        RenterMainLogUtils.logSearch_dateClick();
    }

    /**
     * Exposes the default banner image so the host can load or size it.
     */
    public ImageView getHeadImageView() {
        return iv_default_banner2;
    }

    /**
     * The replay, pause and destroy hooks do nothing, and nothing is released or stopped on
     * destroy.
     */
    public void replay() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }


    /**
     * Must be called from the host's onActivityResult; a result without an Intent, such as a
     * cancel, changes nothing.
     */
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_TIME && data != null) {
            String beTime = data.getStringExtra("bYmdHms");
            String eTime = data.getStringExtra("eYmdHms");

            // The calendar branch updates only mTwoTimeChoosed and the labels. It writes nothing
            // to FiltDataManager, and unlike initTime it skips the fallback to defaults.
            mTwoTimeChoosed.setBE_Time(beTime, eTime);
            showTimeToWidget(false);

        } else if (requestCode == 1001 && data != null) {
            mAddrChoosed.cityName = AppMMkvData.getUserMMKV().getChooseCityName();
            mAddrChoosed.cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();

            // The map screen result replaces the coordinates, title and content of the shared
            // address, while the city is taken from the stored choice.
            mAddrChoosed.lat = data.getStringExtra("addr_lat");
            mAddrChoosed.lon = data.getStringExtra("addr_lon");
            mAddrChoosed.addressTitle = data.getStringExtra("addr_title");
            mAddrChoosed.addressContent = data.getStringExtra("addr_content");

            mAddrChoosed.cityName = AppMMkvData.getUserMMKV().getChooseCityName();
            mAddrChoosed.cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();

            //缓存
            FiltDataManager.getInstance(mSceneCode).getData().addressModel.setGetCarAddTitleKey(mAddrChoosed.addressTitle);
            FiltDataManager.getInstance(mSceneCode).getData().addressModel.setGetCarAddress(mAddrChoosed.addressContent);
            FiltDataManager.getInstance(mSceneCode).getData().addressModel.setGetCarLat(mAddrChoosed.lat);
            FiltDataManager.getInstance(mSceneCode).getData().addressModel.setGetCarLon(mAddrChoosed.lon);
            // Persists the new pickup address so that a later initAddr, after the static object
            // has been cleaned, can restore it.
            FiltDataManager.getInstance(mSceneCode).onSave();

            showAddrToWidget();
        }

    }

    /**
     * A null title is passed as an empty string, and the current city limits where the map screen
     * searches.
     */
    private void openGetAddrEditAct() {
        String _AddrTitle = StringUtil.isNotEmpty(mAddrChoosed.addressTitle) ? mAddrChoosed.addressTitle : "";

        AddressParameter addressParameter = new AddressParameter();
        addressParameter.setIsJudgeRange(false);

        addressParameter.setIsShowMaxRange(true);
        addressParameter.setAddrEditCityName(mAddrChoosed.cityName);
        addressParameter.setAddrEditCityCode(mAddrChoosed.cityCode);

        // The address is marked as the same for pickup and return, matching modKJTC_Url, which
        // reuses one location for both.
        addressParameter.setAddRessIsNormal(true);//取车地址 还车地址一样
        // 取车地址
        addressParameter.setAddrTitle(_AddrTitle);
        addressParameter.setAddrContent(mAddrChoosed.addressContent);
        addressParameter.setQhcAddressLat(mAddrChoosed.lat);
        addressParameter.setQhcAddressLon(mAddrChoosed.lon);
        addressParameter.setIsUseAutoSrvAddress(true);
        // The map screen returns its result with request code 1001, which doDealActivityResult
        // handles.
        addressParameter.setSearchHintText("取车地址");

        // 进入地址选择
        MapAddressV666Activity.startActivityForResult(mActivity, addressParameter, 1001);
    }
}
