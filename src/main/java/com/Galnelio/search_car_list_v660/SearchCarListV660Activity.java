/*
 * Shows a scene-scoped list of rental cars driven by filter state. SceneFilterManagerV660 holds
 * the filter views, FiltDataManager turns them into a request map, and ListCyCarsCache fetches and
 * pages the results. On the first resume the activity fetches filter config, which sets up the
 * filter manager and left bar; later resumes and filter callbacks go through doResume, which
 * rebuilds the request map and calls GetData only when something changed. GetData's callback picks
 * one of four screens (error, city not open, no cars, or the list) and syncs the refresh and
 * load-more state. The fields mNoNeedLoadData, isFristReq and mFilterReqJson carry state between
 * lifecycle callbacks, so their order of updates matters.
 */
package com.Galnelio.search_car_list_v660;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.ToggleableAppBarBehavior;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerView;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.sub_widget.ToLoginHongbaoWidget;
import com.Galnelio.main_v60.widget.CarFaveRemindWidget;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.FiltData;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.car_adapter.CarListAdapterV660;
import com.Galnelio.search_car_list_v660.car_adapter.FilterItemHolder;
import com.Galnelio.search_car_list_v660.car_adapter.ResultRecommendAdapter;
import com.Galnelio.search_car_list_v660.data_mag.CountCarsCache;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.data_mag.ListCyCarsCache;
import com.Galnelio.search_car_list_v660.data_mag.V500ReqLog;
import com.Galnelio.search_car_list_v660.data_mag.V500ReqPara;
import com.Galnelio.search_car_list_v660.getcoupon.CollectCouponsAnimatorImg;
import com.Galnelio.search_car_list_v660.getcoupon.SearchCarGetCouponActivity;
import com.Galnelio.search_car_list_v660.parser.ResultRecommendCar;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.search_car_list_v660.pick_widget.NoCarTagsWidget;
import com.Galnelio.search_car_list_v660.pick_widget.V500noOpenCityView;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.PreInitConfigUtils;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.ShortcutTagParseHelper;
import com.Galnelio.search_car_list_v660.sub_bar.PlusSuspensionWidget;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.search_car_list_v660.sub_bar.adapter.LeftBarAdapter;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.CustomSpaceItemDecoration;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.SpaceItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchCarListV660Activity extends BaseActivity {

    private Handler mHandler = new Handler();

    @BindView(R.id.mAppbarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.carListView)
    AtRecyclerView carListView;
    @BindView(R.id.linkageView)
    LinearLayout linkageView;
    @BindView(R.id.leftBarListView)
    RecyclerView leftBarListView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout rl_content_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Inflated once in onCreate and handed to the filter manager, the HTTP service and the plus
     * widget, which find their own views inside it.
     */
    private View rootView;
    private CarFaveRemindWidget faveRemindView;
    private ToggleableAppBarBehavior appBarBehavior;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.popWindowBkg)
    View popWindowBkg;
    /**
     * Created in initView; most methods use it without a null check, so they must run after
     * initView.
     */
    private SceneFilterManagerV660 mSceneFilterManagerV660;
    private LeftBarAdapter mLeftBarAdapter;
    private CarListAdapterV660 mCarListAdapterV660;
    private ResultRecommendAdapter mRecommendAdapter;

    @BindView(R.id.carlist_load_anim_layout)
    View carlist_load_anim_layout;
    @BindView(R.id.carlist_loading_txt)
    View carlist_loading_txt;
    @BindView(R.id.carlist_load_error_layout)
    View carlist_load_error_layout;
    @BindView(R.id.carlist_load_again)
    View carlist_load_again;
    @BindView(R.id.none_img_layout)
    View none_img_layout;
    @BindView(R.id.noCarTagsLayout)
    FlowTagLayout noCarTagsLayout;
    @BindView(R.id.noCarTagsScrollView)
    View noCarTagsScrollView;
    @BindView(R.id.city_layout)
    View city_layout;
    @BindView(R.id.city_notext)
    LinearLayout city_notext;
    @BindView(R.id.city_none_img)
    ImageView city_none_img;
    @BindView(R.id.notopentext)
    TextView notopentext;
    @BindView(R.id.notfindtext)
    TextView notfindtext;
    @BindView(R.id.none_img_clean_filter)
    TextView none_img_clean_filter;
    private V500noOpenCityView cityss;
    private CollectCouponsAnimatorImg collectCouponsAnimatorImg;
    @BindView(R.id.gotoQiCheZhiJiia_ll)
    View gotoQiCheZhiJiia_ll;
    @BindView(R.id.recommendCarList)
    RecyclerView recommendCarList;
    @BindView(R.id.recommendLayout)
    LinearLayout recommendLayout;
    private SpaceItemDecoration itemDecoration;
    private TextView searchCarListFooterTv;
    private ToLoginHongbaoWidget mToLoginHongbaoWidget;
    @BindView(R.id.toLoginHongbao_ll)
    View toLoginHongbao_ll;
    private PlusSuspensionWidget mPlusSuspensionWidget;
    /**
     * 去登录的请求码
     */
    public static final int TO_LOGIN_REQUESTCODE = 1100;

    /**
     * Request code whose RESULT_OK makes onActivityResult reload page 1 with the loading
     * animation.
     */
    public static final int COLLECT_TO_LOGIN_REQUESTCODE = 1101;
    @BindView(R.id.fave_remind_layout)
    View fave_remind_layout;
    /**
     * 上次请求车辆列表时的用户token
     */
    private String mLastToken;
    /**
     * 本次搜索车的req请求参数
     */
    private Map<String, Object> mFilterReqJson;

    /**
     * Bound to rootView when created in initView; used for the config request and passed to both
     * car caches for list and count requests.
     */
    private AutoHttpService mAutoHttpService;
    //标识是否第一次请求该列表
    private boolean isFristReq = true;
    /**
     * Search text that went with mFilterReqJson; isNeedFlash compares it and GetData sends it as
     * reqSearchContent.
     */
    private String mFilterSearchContent = "";
    /**
     * Read from an intent extra in initFilterAndFragments; initAnim shows the loading text once
     * and then clears this flag.
     */
    private boolean mIsShowLoadingTxt = false;
    /**
     * City code that the current config or list was loaded for; onResume compares it with the
     * filter's city to decide whether to refetch config, and isNeedFlash treats null as a change.
     */
    public String mLastCityCode;
    /**
     * Read from the intent in initView and again in GetConfigData; showNullAnim and onDestroy use
     * it to pick the scene's filter data.
     */
    private String sceneCode = "";
    /**
     * Set by onNewIntent and cleared at the end of every onResume, so it suppresses loading in
     * exactly one following onResume.
     */
    private boolean mNoNeedLoadData = false;
    /**
     * Reuses this activity for a new search: clears the list cache and all filters, optionally
     * forces the time range from the new extras, then reloads with isFlashGth true so the request
     * goes out even if the request map is unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before the reload, because later reads of getIntent(), such as the scene code
        // in GetConfigData, must see the new extras.
        setIntent(intent);

        ListCyCarsCache.getInstance().reset();
        cleanAllFilters(false);
        FiltDataManager.getInstance(sceneCode).onfinalize();

        // 跳过随后onResume中的数据加载，避免连环刷数据
        mNoNeedLoadData = true;

        mSceneFilterManagerV660.reset();
        String bTime = intent.getStringExtra("bTime");
        String eTime = intent.getStringExtra("eTime");
        if (StringUtil.isNotEmpty(bTime) && StringUtil.isNotEmpty(eTime)) {
            // Both times are required; if either one is empty the filter keeps its current time
            // range.
            mSceneFilterManagerV660.forceModTime(bTime, eTime);
        }
        mSceneFilterManagerV660.setFilterMoreRefesh(true);
        // Re-arming isFristReq makes doResume apply the car tag, special tag and use type filters
        // from the new intent again.
        isFristReq = true;
        doResume(true);
    }

    /**
     * filtPara may be null, in which case only isUseLocation is set; that flag is stored as the
     * string "1" or "0", not as a boolean.
     */
    public static void startThisAct(Context context, stSearchFilterPara filtPara, boolean isUseLocation) {
        Intent intent = new Intent(context, SearchCarListV660Activity.class);
        if (null != filtPara) filtPara.fillIntent(intent);
        intent.putExtra("isUseLocation", isUseLocation ? "1" : "0");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i("SCA", "ptime, -b");
        // The root view is kept in a field because the filter manager and widgets are built from
        // it.
        rootView = LayoutInflater.from(this).inflate(R.layout.search_car_list_v660_act, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        // initView needs the bound views, so it must follow ButterKnife.bind.
        initView();

        PlusSuspensionWidget.reset();
        mToLoginHongbaoWidget = new ToLoginHongbaoWidget(this, toLoginHongbao_ll);
        mPlusSuspensionWidget = new PlusSuspensionWidget(this, rootView);

        // Broadcasts a close event through AtEventBusUtils as soon as this list opens.
        AtEventBusUtils.postMessage("AtEvent_close_SearchCarListActivity");
    }

    /**
     * Loads data unless onNewIntent already did. The first visit fetches filter config, and the
     * list follows from it; later visits go through doResume, which requests only when the filter
     * changed. A city change since the last resume also refetches config with isFristCfg false.
     */
    @Override
    public void onResume() {
        super.onResume();

        // onNewIntent中已加载数据时，此处跳过接口调用
        if (!mNoNeedLoadData) {
            String filterCityCode = mSceneFilterManagerV660.getCityCode();

            if (mSceneFilterManagerV660.isFirst()) {
                // 为拿到筛选器配置信息,预读筛选
                GetConfigData(true);
                // Recording the city here makes the city-change check below false on the first
                // visit, so config is not fetched twice.
                mLastCityCode = filterCityCode;
            } else {
                // 再次进入时刷新页面
                doResume(false);
            }

            // 城市变化时重新拉取筛选配置
            if (mLastCityCode != null) {
                if (!mLastCityCode.equals(filterCityCode)) {
                    GetConfigData(false);
                }
            }
            // Updated after the comparison so that the next resume compares against this city.
            mLastCityCode = filterCityCode;

        }

        GrowingIOUtil.gioSearchCarListLog("搜索找车", "车源列表", mFilterReqJson);
        mToLoginHongbaoWidget.onResume();
        // Cleared unconditionally so that only the one resume right after onNewIntent is skipped.
        mNoNeedLoadData = false;

        // Page-view event paired with pageViewOut in onPause; both carry the same fields from
        // buildDualResourceInfo.
        AtUbt.pageView("rentCars_C2C_cars_dualResource", buildDualResourceInfo());
    }

    /**
     * Collects pickup and return time, pickup address and location, and the chosen city for
     * tracking events. Each value starts as an empty string, and each read block swallows any
     * Throwable, so missing filter data or a storage error yields empty fields instead of an
     * exception.
     */
    private Map<String, String> buildDualResourceInfo() {
        String upTime = "";
        String offTime = "";
        String upAddress = "";
        String take_car_location = "";
        try {
            FiltData data = FiltDataManager.getInstance("").getData();
            if (data != null) {
                if (data.timeModel != null) {
                    upTime = nzTime(data.timeModel.getStartTime());
                    offTime = nzTime(data.timeModel.getEndTime());
                }
                if (data.addressModel != null) {
                    upAddress = nzStr(data.addressModel.getGetCarAddress());
                    String lat = nzStr(data.addressModel.getGetCarLat());
                    String lon = nzStr(data.addressModel.getGetCarLon());
                    // Written as longitude first, then latitude, and only when both are non-empty;
                    // e.g. lat "31.2" and lon "121.4" give "121.4,31.2".
                    if (lat.length() > 0 && lon.length() > 0) {
                        take_car_location = lon + "," + lat;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        String pickAdCode = "";
        String pickCityName = "";
        try {
            pickAdCode = nzStr(AppMMkvData.getUserMMKV().getChooseCityCode());
            pickCityName = nzStr(AppMMkvData.getUserMMKV().getChooseCityName());
        } catch (Throwable ignored) {
        }
        // The same chosen city code is sent under two keys, pickAdCode and pickupCityCode.
        return AtUbtInfo.of()
                .put("upTime", upTime)
                .put("offTime", offTime)
                .put("upAddress", upAddress)
                .put("take_car_location", take_car_location)
                .put("pickAdCode", pickAdCode)
                .put("pickupCityCode", pickAdCode)
                .put("pickupCityName", pickCityName)
                .build();
    }

    /**
     * Maps null to an empty string so the tracking map never holds null.
     */
    private static String nzStr(String s) {
        return s == null ? "" : s;
    }

    /**
     * Treats null and the string "0" as no time and returns an empty string; any other value
     * passes through unchanged.
     */
    private static String nzTime(String s) {
        if (s == null || "0".equals(s)) return "";
        return s;
    }

    /**
     * Rebuilds the request map from the current filter state and requests page 1 with the skeleton
     * when isNeedFlash reports a change or isFlashGth forces it. The method is synchronized on the
     * activity, so two calls cannot interleave their updates of mFilterReqJson,
     * mFilterSearchContent and mLastCityCode.
     */
    public synchronized void doResume(boolean isFlashGth) {
        mSceneFilterManagerV660.initAllViewValue();
        // 得到原始时间，不做特殊处理的
        Map<String, Object> reqJsonOld = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).getFilterForHttpReq_oldData(mSceneFilterManagerV660.getDefStartTime(), mSceneFilterManagerV660.getDefEndTime());
        // Passes false here, whereas the count-only path in initView passes true for the same
        // step.
        Map<String, Object> reqJson = mSceneFilterManagerV660.getFilterForHttpReq(reqJsonOld, false);
        // forceSetFilter receives reqJson itself, so any change it makes lands in the map that is
        // compared and stored below.
        forceModifyReqJsonOnFirst(reqJson);
        String readSearchContent = mSceneFilterManagerV660.getSearchContent();
        MyLog.e("searchCar", "searchCar2, readSearchContent = " + readSearchContent);
        MyLog.e("searchCar", "searchCar, isNeedFlash = " + isNeedFlash(reqJson, readSearchContent));

        CommonUtils.logMap(reqJson);
        // isNeedFlash runs before mFilterReqJson is overwritten below, so it compares against the
        // previous request.
        if (isNeedFlash(reqJson, readSearchContent) || isFlashGth) {
            String currentCityCode = mSceneFilterManagerV660.getCityCode();
            mLastCityCode = currentCityCode;
            // Stored before GetData because GetData reads mFilterReqJson and mFilterSearchContent
            // from these fields instead of taking them as arguments.
            mFilterReqJson = reqJson;
            mFilterSearchContent = readSearchContent;
            none_img_layout.setVisibility(View.GONE);
            GetData(true, true, true);
        }
    }

    /**
     * 首次请求时，将外部传入的车型标签、特色标签和用途筛选强制写入请求参数
     */
    private void forceModifyReqJsonOnFirst(Map<String, Object> reqJson) {
        // isFristReq is cleared only in the GetData response callback, so every doResume before
        // the first response also applies these overrides.
        if (isFristReq) {
            Activity context = this;

            String filterJson_carTag = stSearchFilterPara.getFilterJson_carTag(context);
            String filterJson_specialTag = stSearchFilterPara.getFilterJson_specialTag(context);
            String filterJson_useType = stSearchFilterPara.getFilterJson_useType(context);
            FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).forceSetFilter(reqJson, filterJson_carTag, filterJson_specialTag, filterJson_useType);
        }
    }

    /**
     * Returns true at the first difference it finds: no previous request, a different request map
     * (compared by toString text), changed search text, an empty list, no recorded city, a changed
     * city, or a changed login token. Only when all of them match does it return false, and
     * doResume then skips the request.
     */
    private boolean isNeedFlash(Map<String, Object> reqJson, String searchContent) {
        if (mFilterReqJson == null) return true;
        else if (!mFilterReqJson.toString().equals(reqJson.toString())) {
            return true;
        } else if (!StringUtil.compareTwoStr(mFilterSearchContent, searchContent)) {
            return true;
        } else if (mCarListAdapterV660 != null && mCarListAdapterV660.getItemCount() == 0) {
            return true;
        } else if (mLastCityCode == null) {
            return true;
        } else if (!StringUtil.compareTwoStr(mLastCityCode, mSceneFilterManagerV660.getCityCode())) {
            return true;
        } else if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(), mLastToken)) {
            return true;
        }
        return false;
    }

    /**
     * Creates the filter manager with its callbacks, wires refresh, load-more, retry and
     * clear-filter actions, and sets up the left bar and car list. The filter manager is built
     * first because the later steps read its scene code.
     */
    private void initView() {
        none_img_layout.setVisibility(View.GONE);
        mSceneFilterManagerV660 = new SceneFilterManagerV660(this, rootView, popWindowBkg, new SceneFilterManagerV660.V460FilterChangedCb() {
            @Override
            public void onChanged(boolean reqCarList) {
                // Filter edits come back here; reqCarList becomes isFlashGth, so true forces a
                // request even with an unchanged filter.
                doResume(reqCarList);
            }

            @Override
            public void onResetLeftType() {
                mLeftBarAdapter.resetChoose(0);
            }

            //只请求符合当前筛选条件的车辆数量
            @Override
            public void onReqCountFromHttp(FiltersPageWidget.OnReqCountCb callback) {
                Map<String, Object> reqJsonOld = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).getFilterForHttpReq_oldData(mSceneFilterManagerV660.getDefStartTime(), mSceneFilterManagerV660.getDefEndTime());
                Map<String, Object> reqJsonLast = mSceneFilterManagerV660.getFilterForHttpReq(reqJsonOld, true);
                GetData(false, false, true, true, reqJsonLast, callback);
            }

        });
        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // 刷新时禁止操作内容
        refreshLayout.setDisableContentWhenRefresh(true);
        faveRemindView = new CarFaveRemindWidget(this, fave_remind_layout);
        faveRemindView.setGocollect(false);
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int offsetY) {
                // offsetY runs from 0 down to minus the total scroll range; the fraction is raised
                // by 30% and capped at 1 before inverting, so linkageView turns fully transparent
                // at about 77% collapse. E.g. offset -50 of 100: 0.5, then 0.65, then alpha 0.35.
                float alphar = Math.abs((float) offsetY / appBarLayout1.getTotalScrollRange());
                double tmp = 0.3;
                alphar = (float) (alphar + (alphar * tmp));
                alphar = alphar > 1 ? 1 : alphar;
                alphar = 1 - alphar;
                linkageView.setAlpha(alphar);
            }
        });
        // Runs before any request so the addr_* extras already hold an address when the filters
        // read the intent.
        initDefaultAddr();
        mAutoHttpService = new AutoHttpService(rootView);
        // The scene code comes only from this extra; GetConfigData reads it again and closes the
        // activity when it is empty.
        sceneCode = getIntent().getStringExtra("intent.scene.code");
        // false leaves the left bar selection alone; its adapter is only created further down.
        cleanAllFilters(false);
        // Spacing decoration used by the recommended-car grid in initRecommendCars.
        itemDecoration = new CustomSpaceItemDecoration(this, 10.0F, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 without the skeleton but still forces the
                // request.
                GetData(true, false, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page only while the cache reports more data; otherwise it just
                // ends the load-more spinner.
                if (ListCyCarsCache.getInstance().isHaveMoreData()) {
                    GetData(false, false, false);
                } else {
                    stopLoadMoreAndRefresh();
                }
            }
        });
        carlist_load_again.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With the filter manager present, retry reloads page 1 with the skeleton and a
                // forced request; the other branch fetches config again.
                if (mSceneFilterManagerV660 == null) {
                    GetConfigData(true);
                    mLastCityCode = mSceneFilterManagerV660.getCityCode();
                } else {
                    //刷新接口，然后重新加载车
                    GetData(true, true, true);
                }
            }
        });

        none_img_clean_filter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing from the no-cars screen also resets the left bar selection.
                cleanAllFilters(true);
            }
        });

        // The entry is shown only when a URL is configured for this key; a click opens that same
        // URL in the web view activity.
        if (StringUtil.isNotEmpty(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.GOTO_QI_CHE_ZHI_JIA))) {
            gotoQiCheZhiJiia_ll.setVisibility(View.VISIBLE);
            gotoQiCheZhiJiia_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    BannerViewTencentActivity.startThisAct(SearchCarListV660Activity.this, new stH5Para(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.GOTO_QI_CHE_ZHI_JIA)));
                }
            });
        } else {
            gotoQiCheZhiJiia_ll.setVisibility(View.GONE);
        }

        // Tapping a left bar entry switches the filter menu to that entry's groups, then
        // doResume(false) requests only if the resulting filter differs.
        mLeftBarAdapter = new LeftBarAdapter(this, mSceneFilterManagerV660.getSceneCode(), new LeftBarAdapter.LeftbarItemOnClick() {
            @Override
            public void leftbarClick(FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo currentVo) {
                mSceneFilterManagerV660.updateFilterMenu_byClick(currentVo.filterItemGroupKey, currentVo.shortcutTagGroupKey);
                doResume(false);
            }
        });
        leftBarListView.setLayoutManager(new LinearLayoutManager(this));
        leftBarListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftBarListView.setAdapter(mLeftBarAdapter);

        // The adapter can clear all filters from inside a list row, which acts like the
        // clear-filter button.
        mCarListAdapterV660 = new CarListAdapterV660(this, mSceneFilterManagerV660.getSceneCode(), mSceneFilterManagerV660, new FilterItemHolder.FilterItemHolderCb() {
            @Override
            public void cleanAllFiltersFromList() {
                cleanAllFilters(true);
            }
        });
        carListView.setLayoutManager(new LinearLayoutManager(this));
        carListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        carListView.setAdapter(mCarListAdapterV660);
        // mSkeletonUtils is initialized at its declaration, so it exists here; skeleton rows stay
        // until closeAllAnim hides them.
        mSkeletonUtils.showAsRecyclerView(carListView, mCarListAdapterV660, R.layout.search_car_list_item_skeleton);

        carListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the list holds video, it is paused as soon as item 0 scrolls out of view.
                if (mCarListAdapterV660.isHaveVideo()) {
                    if (!AtRecyclerViewUtils.isTheItemShowing(carListView, 0)) {
                        mCarListAdapterV660.pauseVideo();
                    }
                }
            }
        });

        // The footer text is set from the cache on each page-1 response.
        View footerView = LayoutInflater.from(this).inflate(R.layout.search_car_list_footer, null);
        searchCarListFooterTv = footerView.findViewById(R.id.searchCarListFooterTv);
        carListView.addFooterView(footerView);
    }

    /**
     * Fills the addr_* extras with the device's current location when the caller gave no usable
     * address. It returns early when lat and lon are both present and either title or content is
     * set. Otherwise it fills them only if location succeeded and the target city (the intent city
     * name, else the chosen city) equals the located city; in every other case the extras stay as
     * they were.
     */
    private void initDefaultAddr() {
        getIntent().getStringExtra("isUseLocation");
        StringUtil.isEmpty("1");
        String addr_title = getIntent().getStringExtra("addr_title");
        String addr_content = getIntent().getStringExtra("addr_content");
        String addr_lat = getIntent().getStringExtra("addr_lat");
        String addr_lon = getIntent().getStringExtra("addr_lon");
        if (!StringUtil.isEmpty(addr_lat) && !StringUtil.isEmpty(addr_lon)) {
            //经纬度有效且标题或内容不为空时，直接使用传入的取还车地址
            if (!StringUtil.isEmpty(addr_title) || !StringUtil.isEmpty(addr_content)) {
                return;
            }
        }
        String locationCityName = getIntent().getStringExtra("intent.cityName");
        if (StringUtil.isEmpty(locationCityName)) {
            locationCityName = AppMMkvData.getUserMMKV().getChooseCityName();
        }
        boolean isLocationSucess = GalnelioApplication.getAppContext().isLocationSucess();
        if (isLocationSucess && StringUtil.equals(locationCityName, GalnelioApplication.getAppContext().getCityName())) {
            // The same address string is used for both the title and the content.
            String title = GalnelioApplication.getAppContext().getAddress();
            String content = GalnelioApplication.getAppContext().getAddress();
            String lat = GalnelioApplication.getAppContext().getCurrentLat();
            String lon = GalnelioApplication.getAppContext().getCurrentLon();
            getIntent().putExtra("addr_title", title);
            getIntent().putExtra("addr_content", content);
            getIntent().putExtra("addr_lat", lat);
            getIntent().putExtra("addr_lon", lon);
        }
    }

    /**
     * @param isFristCfg 是否首次拿取配置
     * @brief 拿取筛选配置参数
     */
    public void GetConfigData(boolean isFristCfg) {

        // Read again on each call so that an intent from onNewIntent supplies its own scene.
        sceneCode = getIntent().getStringExtra("intent.scene.code");
        // finish() only schedules closing; execution continues and the request below is still
        // built.
        if (StringUtil.isEmpty(sceneCode)) {
            ToastUtil.showShort("场景数据错误，已退出，请联系客服人员");
            finish();
        }
        HashMap<String, Object> map = new HashMap<>();
        String cityCode = mSceneFilterManagerV660.getCityCode();
        map.put("cityCode", cityCode);
        map.put("sceneCode", sceneCode);
        // The schema value comes from the car-search AB test.
        map.put("schema", GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_CarSearch));
        String filter_config = "v66/665/filter/config";
        // The flag is set before sending and is read and cleared on the UI thread in the response,
        // under the same lock object; the read value reaches initFilterAndFragments as
        // needReqData.
        synchronized (filter_config) {
            isNeedReqDataOfCfg = true;
        }
        String cid = mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, filter_config, map, false, null, new HttpReqCallback() {

            @Override
            public void onResponse(String response) {
                // Parsed on the callback thread; all view work is moved to the UI thread below.
                final FilterConditionBean filterBean = new FilterConditionBean(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean needReqData;
                        synchronized (filter_config) {
                            needReqData = isNeedReqDataOfCfg;
                            isNeedReqDataOfCfg = false;
                        }

                        if (filterBean != null && filterBean.mViewModeConfig != null) {
                            // The scene name from config is stored back into the intent extras for
                            // later readers.
                            getIntent().putExtra("intent.scene.name", filterBean.mViewModeConfig.sceneName);
                        }

                        // Only the first config merges caller-supplied times and filter parameters
                        // and builds the left bar and the coupon animator; later configs, fetched
                        // after a city change, only refresh the filter manager.
                        if (isFristCfg) {
                            // 从外层传入筛选条件，合并一下
                            String bTime = stSearchFilterPara.getFilterJson_bTime(SearchCarListV660Activity.this);
                            String eTime = stSearchFilterPara.getFilterJson_eTime(SearchCarListV660Activity.this);
                            // Both times are required to override the config's default rent and
                            // return times.
                            if (StringUtil.isNotEmpty(bTime) && StringUtil.isNotEmpty(eTime)) {
                                filterBean.mTimeResultVo.defRentTime = bTime;
                                filterBean.mTimeResultVo.defRevertTime = eTime;
                            }
                            Map<String, String> filter_parms = stSearchFilterPara.getFilterJson_filterParms(SearchCarListV660Activity.this);
                            if (filter_parms != null && filter_parms.size() > 0) {
                                PreInitConfigUtils.init(filterBean, filter_parms);
                            }
                            initFilterAndFragments(filterBean, needReqData);
                        } else {
                            initFilterAndFragments_again(filterBean);
                        }

                        // The plus widget is refreshed on every config response, first or not.
                        mPlusSuspensionWidget.setData(filterBean.mMemberPlusSuspensionVo);
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // A failed config request shows the error layout in place of the list.
                showErrorAnim(true);
            }

            @Override
            public void onReLoadBtnClick() {
                // Retry repeats the config request with the same isFristCfg flag.
                GetConfigData(isFristCfg);
            }
        });
        V500ReqLog.recordEvent(cid);
    }

    /**
     * Shared between the network callback and the UI thread through the lock object in
     * GetConfigData.
     */
    boolean isNeedReqDataOfCfg = false;

    /**
     * Tracks whether app bar scrolling is on, so the list branch of GetData turns it back on only
     * after the no-cars branch turned it off.
     */
    private boolean is_now_联动开启 = true;

    /**
     * Runs only for the first config: it sets up the filters, reads the loading-text flag, creates
     * the coupon animator for the scene and current city, and fills the left bar.
     */
    private void initFilterAndFragments(FilterConditionBean filterBean, boolean needReqData) {
        initFilterAndFragments_again(filterBean);
        mIsShowLoadingTxt = getIntent().getBooleanExtra("intent.scene.is_show_loading_txt", false);
        // The coupon animator exists only after this runs; the list branch of GetData calls
        // notifydata on it.
        collectCouponsAnimatorImg = new CollectCouponsAnimatorImg(this, rootView, mSceneFilterManagerV660.getSceneCode(), mLastCityCode);

        mLeftBarAdapter.setData(filterBean.carTypeConfigVoList, 0);
    }

    private void initFilterAndFragments_again(FilterConditionBean filterBean) {
        mSceneFilterManagerV660.setCfgData(rootView, filterBean);
    }

    /**
     * Runs on the UI thread through HandlerUtils; stopping both spinners covers whichever one
     * started the request.
     */
    private void stopLoadMoreAndRefresh() {
        if (refreshLayout != null) {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * Shorthand for a list request with no count callback.
     */
    private void GetData(final boolean isFristPageReq, boolean isNeedLoadingAnim, boolean forceReq) {
        GetData(isFristPageReq, isNeedLoadingAnim, forceReq, false, null, null);
    }

    /**
     * Builds a V500ReqPara from the filter manager, then either fetches a count through
     * CountCarsCache (onlyReqCount) or fetches a page through ListCyCarsCache, whose callback
     * updates the screen. List requests are ignored until doResume has set mFilterReqJson.
     */
    private void GetData(final boolean isFristPageReq, boolean isNeedLoadingAnim, boolean forceReq, final boolean onlyReqCount, Map<String, Object> reqJson, final FiltersPageWidget.OnReqCountCb onReqCountCb) {
        MyLog.i("s-car", "shen675, ------------- ------------------- GetData ------------------- ------------------ onlyReqCount = " + onlyReqCount + "， isNeedLoadingAnim = " + isNeedLoadingAnim);
        if (null == mFilterReqJson && !onlyReqCount) {
            return;
        }
        // The token is recorded at request time so that isNeedFlash can detect a later login
        // change.
        mLastToken = UserMMKV.getInstance().getToken();
        if (!onlyReqCount) initAnim(isNeedLoadingAnim);

        final V500ReqPara mReqPara = new V500ReqPara();
        mReqPara.cityCode = mSceneFilterManagerV660.getCityCode();
        mReqPara.sceneCode = mSceneFilterManagerV660.getSceneCode();
        mReqPara.reqMode = "list";
        // 是否强制重新请求
        mReqPara.forceReq = forceReq;
        mReqPara.reqSearchContent = mFilterSearchContent;
        // Uses the default-scene filter data and its timeModel without a check, so both must exist
        // before any request.
        FiltDataManager.getInstance("").getData().timeModel.setSearchText(mReqPara.reqSearchContent);

        if (!onlyReqCount) {
            mReqPara.reqJson = mFilterReqJson;
            // Page 1 expands the app bar at once, without animation, and pauses any playing video.
            if (isFristPageReq) {
                mReqPara.pageNum = 1;
                // 强制展开状态
                mAppbarLayout.setExpanded(true, false);

                if (mCarListAdapterV660 != null && mCarListAdapterV660.isHaveVideo()) {
                    // 暂停视频播放
                    mCarListAdapterV660.tmpPause();
                }
            } else {
                final ListCyCarsCache mListCarsCache = ListCyCarsCache.getInstance();
                int currentPageNum = mListCarsCache.getCurrentPageNum();
                // The next page is the cache's current page plus one; e.g. after page 2 the
                // request asks for page 3.
                mReqPara.pageNum = ++currentPageNum;
            }
        } else {
            // Count requests always ask for page 1 with the map passed in.
            mReqPara.pageNum = 1;
            mReqPara.reqJson = reqJson;
            MyLog.e("searchCar", "preSearch, reqJson = " + reqJson);
        }
        if (onlyReqCount) {

            // Count requests end here and report through onReqCountCb.
            CountCarsCache.getCarsDataFromServer(this, mAutoHttpService, mReqPara, "1", onlyReqCount, onReqCountCb);
            return;
        }
        mReqPara.httpReqCb = new V500ReqPara.ReqCarsDataFromServerCB() {
            @Override
            public void callback(int retCount) {
                // The response can arrive after the user has left; returning early keeps it from
                // touching destroyed views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                MyLog.e("", "req--------car-------list, onlyReqCount = " + onlyReqCount);
                if (onlyReqCount) {
                    return;
                }

                mToLoginHongbaoWidget.setData(ToLoginHongbaoWidget.emToLoginHongbaoMode.CAR_SEARCH, ListCyCarsCache.getInstance().get_newUserCouponAmt());
                boolean isOpen = ListCyCarsCache.getInstance().isOpen();
                FilterConditionBean.stTimeResultVo calenDarData = ListCyCarsCache.getInstance().getCalenDarData();
                String searchTimeTip = ListCyCarsCache.getInstance().getSearchTimeTip();
                boolean searchTimeTipExpireFlag = ListCyCarsCache.getInstance().getSearchTimeTipExpireFlag();
                // Calendar data from the server, when present, updates the time filter with its
                // tip text and expiry flag.
                if (null != calenDarData && calenDarData.isHaveData()) {
                    mSceneFilterManagerV660.updateTimeResultVo(calenDarData, searchTimeTip, searchTimeTipExpireFlag);
                }
                // #region 周租折扣
                JSONObject weeklyRentDiscountObj = ListCyCarsCache.getInstance().getWeeklyRentDiscountObj();
                if (null != weeklyRentDiscountObj) {
                    mSceneFilterManagerV660.updateWeeklyRentDiscount(weeklyRentDiscountObj);
                }
                // #endregion

                JSONObject conditionResultData = ListCyCarsCache.getInstance().getConditionResultData();
                if (null != conditionResultData) {
                    // The server may send filter conditions back; setConditionData merges them and
                    // rebuilds mFilterReqJson, so the next doResume compares against the merged
                    // filter.
                    setConditionData(conditionResultData);
                }
                // The footer text and the left bar refresh only on page 1.
                if (mReqPara.pageNum == 1) {
                    searchCarListFooterTv.setText(ListCyCarsCache.getInstance().get_clearTimeRetryHasCarShowText());
                    mLeftBarAdapter.notifyDataSetChanged();
                }
                MyLog.e("", "req--------car-------list, retCount = " + retCount);
                MyLog.e("", "req--------car-------list, 条件2 = " + mCarListAdapterV660.getItemCount());
                MyLog.e("", "req--------car-------list, 条件2--isFristPageReq = " + isFristPageReq);
                MyLog.e("", "req--------car-------list, 条件3 = " + ListCyCarsCache.getInstance().getmCarCache().holidayRentSearchTipVo);

                // A negative count marks failure: the error layout shows, and refresh and
                // load-more stay off until a later successful response turns them back on.
                if (retCount < 0) {
                    showErrorAnim(true);
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                } else if (!isOpen) {
                    showCityAnim();
                    showCityAdapter();
                } else if (retCount == 0 && (mCarListAdapterV660.getItemCount() <= 0 || isFristPageReq) && null == ListCyCarsCache.getInstance().getmCarCache().holidayRentSearchTipVo) {
                    mCarListAdapterV660.setNoMoreDataStatus(true);
                    //无车界面 让appbar 不能滚动，刷新无效
                    mCarListAdapterV660.setDataAndNotify(isFristPageReq);

                    showNullAnim();
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);

                    // On the no-cars screen the app bar stops scrolling, and the flag records that
                    // so the list branch can undo it.
                    if (null != appBarBehavior) {
                        appBarBehavior.setScrollEnabled(false);
                        rl_content_layout.requestLayout();
                        is_now_联动开启 = false;
                    }
                } else {

                    if (null != appBarBehavior && !is_now_联动开启) {
                        appBarBehavior.setScrollEnabled(true);
                        rl_content_layout.requestLayout();
                        is_now_联动开启 = true;
                    }
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    // 根据是否还有更多数据设置加载更多状态
                    if (ListCyCarsCache.getInstance().isHaveMoreData()) {
                        mCarListAdapterV660.setNoMoreDataStatus(false);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        mCarListAdapterV660.setNoMoreDataStatus(true);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    //车辆较少时展示推荐车款
                    ArrayList<V500Car> allData = ListCyCarsCache.getInstance().getAllData();
                    List<ResultRecommendCar> resultRecommendCars = ListCyCarsCache.getInstance().getResultRecommendCars();
                    // Recommendations inside the list appear when it holds at most 5 cars and
                    // there is at least one recommendation; e.g. 3 cars with 2 recommendations
                    // shows them, 6 cars does not.
                    if (allData != null && allData.size() <= 5 && resultRecommendCars != null && resultRecommendCars.size() > 0) {
                        mCarListAdapterV660.setShowRecommendCar(true);
                    } else {
                        mCarListAdapterV660.setShowRecommendCar(false);
                    }

                    mCarListAdapterV660.setDataAndNotify(isFristPageReq);
                    // Page 1 jumps to the top, and scrollToPositionWithOffset(0, 0) also clears
                    // any partial offset of the first row.
                    if (isFristPageReq) {
                        carListView.scrollToPosition(0);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) carListView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    closeAllAnim();

                    collectCouponsAnimatorImg.notifydata();
                }

                // isFristReq clears after the first response of any kind, which ends the overrides
                // in forceModifyReqJsonOnFirst.
                isFristReq = false;
                stopLoadMoreAndRefresh();
            }
        };

        // Returns a request id, which is logged only when it is non-empty.
        String cid = ListCyCarsCache.getInstance().getCarsDataFromServer(this, mAutoHttpService, mReqPara, "1", onlyReqCount, onReqCountCb);

        if (!onlyReqCount && StringUtil.isNotEmpty(cid)) V500ReqLog.recordEvent(cid);


    }

    /**
     * Merges the server conditions into the filter, then recomputes mFilterReqJson as doResume
     * does (without the first-request overrides) and refreshes the filter and left bar views
     * without a new request.
     */
    public void setConditionData(JSONObject conditionResultData) {
        FiltCacheUtils.mergeTwoFilterData(mSceneFilterManagerV660, conditionResultData);
        Map<String, Object> reqJsonOld = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).getFilterForHttpReq_oldData(mSceneFilterManagerV660.getDefStartTime(), mSceneFilterManagerV660.getDefEndTime());
        mFilterReqJson = mSceneFilterManagerV660.getFilterForHttpReq(reqJsonOld, false);
        mSceneFilterManagerV660.flashView();
        mLeftBarAdapter.flashChooseWithNoHttp();


    }

    /**
     * Builds a city picker from the cache's city list; picking a city resets the filter manager to
     * it, and a null pick is ignored.
     */
    public void showCityAdapter() {
        cityss = new V500noOpenCityView(this, city_layout, ListCyCarsCache.getInstance().getCitylist(), new V500noOpenCityView.V500FilterChangedCityCb() {
            @Override
            public void onChanged(V500CarListParser.City city) {
                if (null != city) {
                    mSceneFilterManagerV660.reset(city);
                }
            }
        });
    }

    // #region 动画逻辑

    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    /**
     * With the loading animation, it hides the full loading layout and shows skeleton rows over
     * the list; the optional loading text appears once. Without it, as on pull-to-refresh, it
     * closes every overlay so the current list stays visible.
     */
    private void initAnim(boolean isNeedLoadingAnim) {
        none_img_layout.setVisibility(View.GONE);
        carlist_load_error_layout.setVisibility(View.GONE);
        if (isNeedLoadingAnim) {
            carlist_load_anim_layout.setVisibility(View.GONE);
            if (mIsShowLoadingTxt) {
                carlist_loading_txt.setVisibility(View.VISIBLE);
                mIsShowLoadingTxt = false;
                doResizeRemindInfoView();
            }
            carListView.setVisibility(View.VISIBLE);
            mSkeletonUtils.showAsRecyclerView(carListView, mCarListAdapterV660, R.layout.search_car_list_item_skeleton);
        } else {
            closeAllAnim();

        }
    }

    @BindView(R.id.search_time_adderss_view)
    View search_time_adderss_view;

    /**
     * If a resize is already queued, another one follows 20 ms later so the measure runs after
     * layout settles; otherwise one is sent now.
     */
    private void resizeRemindInfoView() {
        if (mUpdateRemindInfo.hasMessages(0)) {
            mUpdateRemindInfo.sendEmptyMessageDelayed(0, 20);
        } else {
            mUpdateRemindInfo.sendEmptyMessage(0);
        }
    }

    private void doResizeRemindInfoView() {
        // Top margin is the time/address bar height plus the app bar height plus the status bar
        // height; e.g. 48 + 120 + 24 gives 192 px. It is applied only while the overlay is visible
        // and the margin differs, which avoids a needless relayout.
        int dy = search_time_adderss_view.getMeasuredHeight() + mAppbarLayout.getMeasuredHeight() + CommonUtils.getStatusBarHeight(getResources());
        if (carlist_load_anim_layout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) carlist_load_anim_layout.getLayoutParams();
            if (dy != lps.topMargin) {
                lps.setMargins(0, dy, 0, 0);
                carlist_load_anim_layout.setLayoutParams(lps);
            }
        }
    }

    /**
     * Built at field initialization with the no-argument constructor, so it uses the main thread's
     * looper; every message triggers a resize, whatever its content.
     */
    private Handler mUpdateRemindInfo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doResizeRemindInfoView();
        }
    };

    /**
     * Returns to the plain list with the overlays, city views and skeleton hidden. none_img_layout
     * is left as is; initAnim and doResume hide it.
     */
    private void closeAllAnim() {
        carlist_load_anim_layout.setVisibility(View.GONE);
        carlist_loading_txt.setVisibility(View.GONE);
        carListView.setVisibility(View.VISIBLE);
        city_layout.setVisibility(View.GONE);
        city_notext.setVisibility(View.GONE);
        mSkeletonUtils.hide();
    }

    /**
     * Hides the list behind the error layout, whose retry button is wired in initView.
     */
    private void showErrorAnim(boolean isNeedResize) {
        carlist_load_anim_layout.setVisibility(View.VISIBLE);
        carlist_loading_txt.setVisibility(View.GONE);
        carlist_load_error_layout.setVisibility(View.VISIBLE);
        city_layout.setVisibility(View.GONE);
        city_notext.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        if (isNeedResize) resizeRemindInfoView();
    }

    private void showCityAnim() {
        city_layout.setVisibility(View.VISIBLE);
        city_notext.setVisibility(View.VISIBLE);
        carlist_load_anim_layout.setVisibility(View.GONE);
        carlist_loading_txt.setVisibility(View.GONE);
        carlist_load_error_layout.setVisibility(View.GONE);
        none_img_layout.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        // The server's not-open text replaces the default only when it is non-empty.
        if (StringUtil.isNotEmpty(ListCyCarsCache.getInstance().getnoOpenText())) {
            notopentext.setText(ListCyCarsCache.getInstance().getnoOpenText());
        }
        resizeRemindInfoView();
    }

    private void showNullAnim() {
        carlist_load_anim_layout.setVisibility(View.GONE);
        carlist_loading_txt.setVisibility(View.GONE);
        carlist_load_error_layout.setVisibility(View.GONE);
        city_layout.setVisibility(View.GONE);
        city_notext.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        // Returns the number of tag lines it laid out, which sizes the scroll area below.
        int line = NoCarTagsWidget.show(this, sceneCode, mSceneFilterManagerV660, noCarTagsLayout);
        ViewGroup.LayoutParams layoutParams = noCarTagsScrollView.getLayoutParams();
        // Height is lines times 30dp plus 20dp; e.g. 3 lines give 110dp, converted to pixels.
        layoutParams.height = line * CommonUtils.Dp2Px(this, 30.0F) + CommonUtils.Dp2Px(this, 20.0F);
        noCarTagsScrollView.setLayoutParams(layoutParams);
        none_img_layout.setVisibility(View.VISIBLE);
        none_img_clean_filter.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(ListCyCarsCache.getInstance().getnoFindText())) {
            notfindtext.setText(ListCyCarsCache.getInstance().getnoFindText());

            // Style "1" shows the text bold in the dark color; any other style, or no text, uses
            // the normal weight and the default no-result color.
            if ("1".equals(ListCyCarsCache.getInstance().getnoFindTextStyle())) {
                notfindtext.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c5a));
                notfindtext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            } else {
                notfindtext.setTextColor(ContextCompat.getColor(this, R.color.search_no_result_text_color));
                notfindtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //正常
            }
        } else {
            notfindtext.setTextColor(ContextCompat.getColor(this, R.color.search_no_result_text_color));
            notfindtext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //正常
        }
        resizeRemindInfoView();

        // Recommendations are listed under the no-cars message when the cache has any.
        initRecommendCars();

    }

    /**
     * Builds a fresh adapter each time in a two-column grid, or hides the section when there are
     * no recommendations.
     */
    private void initRecommendCars() {
        List<ResultRecommendCar> resultRecommendCars = ListCyCarsCache.getInstance().getResultRecommendCars();
        if (resultRecommendCars != null && resultRecommendCars.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            mRecommendAdapter = new ResultRecommendAdapter(this, "U021", resultRecommendCars);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setAutoMeasureEnabled(true);
            recommendCarList.setNestedScrollingEnabled(false);
            recommendCarList.setLayoutManager(layoutManager);
            recommendCarList.setHasFixedSize(true);
            mRecommendAdapter.setHasStableIds(true);
            recommendCarList.setItemViewCacheSize(10);
            recommendCarList.setItemAnimator(null);
            // Removing before adding keeps repeated calls from stacking the same spacing twice.
            recommendCarList.removeItemDecoration(itemDecoration);
            recommendCarList.addItemDecoration(itemDecoration);
            recommendCarList.setAdapter(mRecommendAdapter);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    // #endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_LOGIN_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            SearchCarGetCouponActivity.startThisAct(this, sceneCode, mLastCityCode);
        } else if (requestCode == COLLECT_TO_LOGIN_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            GetData(true, true, true);
        } else if (mCarListAdapterV660.onActivityResult(requestCode, resultCode, data)) {
            //已由carAdapter处理
        } else if (mSceneFilterManagerV660 != null) {
            mSceneFilterManagerV660.doDealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors the page-view event in onResume with freshly built fields.
        AtUbt.pageViewOut("rentCars_C2C_cars_dualResource", buildDualResourceInfo());

        // 暂停视频播放
        if (mCarListAdapterV660 != null && mCarListAdapterV660.isHaveVideo()) {
            mCarListAdapterV660.pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and the filter manager, then clears shared singletons: the list
        // cache, the filters, and the scene's filter data.
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCarListAdapterV660 != null) {
            mCarListAdapterV660.onDestroy();
        }
        mSceneFilterManagerV660.onDestroy();

        ListCyCarsCache.getInstance().reset();
        cleanAllFilters(false);
        // onSave must run before onfinalize so the scene's filter data is saved before it is
        // finalized.
        FiltDataManager.getInstance(sceneCode).onSave();
        FiltDataManager.getInstance(sceneCode).onfinalize();
    }

    /**
     * Clears the scene's filter options, the manager's views, the filter cache and the shortcut
     * tags; the left bar is reset with -1 only when cleanLeft is true and its adapter exists.
     */
    private void cleanAllFilters(boolean cleanLeft) {
        FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).clearOption();
        mSceneFilterManagerV660.clearAll(cleanLeft);
        FiltCacheUtils.clearAll();
        ShortcutTagParseHelper.getInstance().clear();
        if (!cleanLeft || null == mLeftBarAdapter) return;
        mLeftBarAdapter.resetChoose(-1);
    }
}
