/*
 * Shows the renter-side detail page for one car. It reads the launch extras, requests the car
 * detail from "v66/v669/car/detail/renter", and hands the parsed bean to the header, the bottom
 * price bar, the side buttons and six section views shown in a RecyclerView. Setup runs onCreate,
 * then initData, initView and initWidget. The first load then comes either from the end of the
 * entry animation or from the first onResume; later loads come from pull-to-refresh, calendar
 * results, token changes and reloadPage. The rental start and end times are shared state: they
 * start from the extras, are overwritten on resume by the global filter times and by calendar
 * results, and are sent with the detail and section requests. The isFrist flag keeps the skeleton
 * screen and the "isFirst" request flag active until a response other than "100040" has been
 * rendered.
 */
package com.Galnelio.carinfo_v669;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.CarInfoDataSpUtil;
import com.Galnelio.carinfo_v669.adapter.CarInfo1_baseBaseView;
import com.Galnelio.carinfo_v669.adapter.CarInfo2_configBaseView;
import com.Galnelio.carinfo_v669.adapter.CarInfo3_chezhuSayBaseView;
import com.Galnelio.carinfo_v669.adapter.CarInfo4_recommendBaseView;
import com.Galnelio.carinfo_v669.adapter.CarInfo5_ruleBaseView;
import com.Galnelio.carinfo_v669.adapter.CarInfo6_commentBaseView;
import com.Galnelio.carinfo_v669.adapter.ICarBaseView;
import com.Galnelio.carinfo_v669.adapter.RentCarInfoAdapter;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1h_CalendarView;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.carinfo_v669.sub_view.CarInfoA_HeadView;
import com.Galnelio.carinfo_v669.sub_view.CarInfoC_NavBarView;
import com.Galnelio.carinfo_v669.sub_view.CarInfoF_BottomSideBtns;
import com.Galnelio.carinfo_v669.sub_view.CarInfoG_BottomPriceView;
import com.Galnelio.carinfo_v669.sub_widget.ShareCarDialog;
import com.Galnelio.carinfo_v669.sub_widget.ShowH5BottomDialog;
import com.Galnelio.carinfo_v669.sub_widget.ThinkAgainCarDialog;
import com.Galnelio.carinfo_v669.sub_widget.tool.PageInitAnimTool;
import com.Galnelio.carinfo_v669.sub_widget.tool.PreRentTheCarTool;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.ScreenShotListenManager;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.widget.CarFaveMessageObservable;
import com.Galnelio.main_v60.widget.CarFaveRemindWidget;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.MessageNumObserver;
import com.Galnelio.widget.MyLog;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONArray;

/**
 * Implements MessageNumObserver so that unread-message counts pushed through action() update the
 * header badge. The observer is registered in initData and removed in onDestroy.
 */
public class RentCarInfoActivity extends BaseSupportActivity implements MessageNumObserver {
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();
    public AutoHttpService mAutoHttpService;
    public stCarInfoActBundle.Parser mBundleParser;
    /**
     * Holds the latest detail bean. It is replaced only when a response parses with a non-null
     * carBaseInfoVO, so a response without it keeps the previous data. It stays null until the
     * first such response, which is why many methods check it first.
     */
    private RentCarInfoOfBaseBean mRentCarInfoOfBase;

    // 是否是刚加载界面
    private boolean isFrist = true;
    // 是不是到后台去了
    private boolean isOnPause = false;

    // 截取屏幕监听
    private ScreenShotListenManager mScreenShotListenManager;
    /**
     * Holds the token sent with the most recent request. onResume compares it with the current
     * token and reloads when they differ, for example after a login on another screen.
     */
    private String mLastToken;

    private ShareCarDialog mShareCarDialog;
    private CarFaveRemindWidget mCarFaveRemindWidget;
    private ThinkAgainCarDialog mThinkAgainCarDialog;

    // 首次进入界面动画是否结束
    private boolean isFristAnimEnd = false;

    /**
     * Static handle to the live page, set in initView. onDestroy clears it only while it still
     * points to this object, so destroying an older page does not wipe a newer one.
     */
    public static RentCarInfoActivity instance;

    private PreRentTheCarTool mPreRentTheCarTool;

    /**
     * Other code posts this message code through handlerMsgOfOrderConfigFailed, and mHandler then
     * shows the error toast.
     */
    private static final int HANDLER_ORDER_CONFIG_FAILD = 20;

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.left_button_e)
    LinearLayout leftButtonE;
    @BindView(R.id.tv_share_guide_remind)
    BubbleTextView tvShareGuideRemind;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.car_off_layout)
    RelativeLayout carOffLayout;
    @BindView(R.id.carinfo_nav)
    MagicIndicator carinfo_nav;
    @BindView(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;
    @BindView(R.id.car_detatils_content_ll)
    RelativeLayout car_detatils_content_ll;

    @BindView(R.id.car_fake_image)
    ImageView car_fake_image;

    private CarInfoA_HeadView carInfoA_headView;
    private CarInfoC_NavBarView carInfoC_NavBarView;
    private CarInfoG_BottomPriceView carInfoG_BottomPriceView;
    private CarInfoF_BottomSideBtns carInfoF_BottomSideBtns;
    /**
     * 租期起始时间
     */
    private String startReqTime;
    /**
     * Paired with startReqTime. Null means no rental period is chosen. GetData sends the times
     * only when both are non-empty and neither is "0".
     */
    private String endReqTime = null;
    /**
     * Pending-reload flag. It is set when there is no entry animation, when the token changes, or
     * when reloadPage runs while the page is paused. onResume consumes it and resets it to false
     * every time.
     */
    private boolean mNeedFlashData = false;

    private static final int MSG_REMIND_HIDE = 7;
    /**
     * Posted 3000 ms after the share-guide bubble appears, so the handler can fade the bubble out.
     */
    private static final int MSG_HIDE_SHARE_REMIND = 8;

    private RentCarInfoAdapter mRentCarInfoAdapter;

    /**
     * The six section views in a fixed order: 0 base, 1 config, 2 owner remarks, 3 recommend, 4
     * rule, 5 comment. Code throughout this class casts by index, and the view cache extension
     * serves them by position, so reordering this list breaks both.
     */
    private List<ICarBaseView> mAllAdapterView = new ArrayList<>();

    private ShowH5BottomDialog mShowH5BottomDialog;

    public static final int REQ_CODE_GO_CALANDER = 600;
    public static final int REQ_CODE_GO = 601;

    public static String VerifStatus = "0";

    /**
     * Created on the thread that builds the activity, so its callbacks run on that thread's looper
     * and can touch views. Returning false leaves any further handling to the Handler itself.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ORDER_CONFIG_FAILD:
                    ToastUtil.show("抱歉，系统调用异常，请重试");
                    break;
                case MSG_HIDE_SHARE_REMIND:
                    // Fades the bubble from fully opaque to transparent over 300 ms instead of
                    // hiding it abruptly.
                    if (tvShareGuideRemind != null) {
                        //开启透明度渐变动画
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Persisting false here makes isShowShareGuideRemind return false
                                // on later loads, so the guide is shown once. Any queued duplicate
                                // hide message is dropped as well.
                                CarInfoDataSpUtil.saveShowShareGuideRemind(RentCarInfoActivity.this, false);
                                if (mHandler != null) {
                                    mHandler.removeMessages(MSG_HIDE_SHARE_REMIND);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The alpha animation only changes drawing, so the view is set to
                                // GONE at the end to stop it taking space and taps.
                                tvShareGuideRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tvShareGuideRemind.startAnimation(alphaAnimation);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The builder writes the extras that stCarInfoActBundle.Parser reads back in onCreate.
     */
    public static void startThisAct(Context context, stCarInfoActBundle.Builder builder) {
        Intent intent = new Intent(context, RentCarInfoActivity.class);
        builder.putExtra(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so the same root view can be passed to the HTTP service and
        // to the helper views.
        View rootView = LayoutInflater.from(this).inflate(R.layout.rent_carinfo_act, null);
        setContentView(rootView);
        // Binding has to happen before initView and initWidget, because both use the bound fields.
        ButterKnife.bind(this);
        // The parser must exist before initData, which takes the times and car number from it.
        mBundleParser = new stCarInfoActBundle.Parser(getIntent());
        // 初始化数据
        initData(rootView);
        // 初始化视图
        initView(rootView);
        // 初始化组件
        initWidget(rootView);
    }

    public void initData(View rootView) {
        mAutoHttpService = new AutoHttpService(rootView);
        startReqTime = mBundleParser.getStartTime();
        endReqTime = mBundleParser.getEndTime();
        // 时间为"0"表示未设置
        if ("0".equals(startReqTime) || "0".equals(endReqTime)) {
            startReqTime = null;
            endReqTime = null;
        }
        // 注册未读消息数观察者
        MessageNumObservable.getInstance().registerObserver(this);
        // 增加该车的浏览次数
        saveBrowseCarCount();
    }

    public void initView(View rootView) {
        instance = this;
        // The status bar overlay starts fully transparent and is handed to the header view
        // together with the root.
        statusBarView.setAlpha(0f);
        ImmersionBarUtils.changeStatusBarForce(this, statusBarView, true);
        leftButtonE.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                leftBtnClick();
            }
        });
        tvShareGuideRemind.setVisibility(View.GONE);
        // Tapping the bubble hides it at once, without the fade used by the timed message.
        tvShareGuideRemind.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();
                tvShareGuideRemind.setVisibility(View.GONE);
            }
        });
        carInfoA_headView = new CarInfoA_HeadView(this, rootView, statusBarView);
        // The nav bar links the tab indicator to the list scroll and to the header view.
        carInfoC_NavBarView = new CarInfoC_NavBarView(this, carinfo_nav, contentRecyclerView, carInfoA_headView);
        carInfoG_BottomPriceView = new CarInfoG_BottomPriceView(this, rootView);
        carInfoF_BottomSideBtns = new CarInfoF_BottomSideBtns(this, rootView, new CarInfoF_BottomSideBtns.WeekRemindCb() {
            @Override
            public void onClick() {
            }
        });
        mPreRentTheCarTool = new PreRentTheCarTool(this, mBundleParser.getCarNo(), mBundleParser.getSceneCode());
    }

    private void initWidget(View rootView) {
        mPreRentTheCarTool = new PreRentTheCarTool(this, mBundleParser.getCarNo(), mBundleParser.getSceneCode());
        mScreenShotListenManager = ScreenShotListenManager.newInstance(this);
        // A screenshot opens the share dialog with the current bean. Listening only runs between
        // onResume and onPause, so the dialog created just below exists by the time this fires.
        mScreenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                mShareCarDialog.shareTheCar(true, mRentCarInfoOfBase);
            }
        });
        mShareCarDialog = new ShareCarDialog(this, rootView, mBundleParser.getCarNo(), mBundleParser.getSceneCode());
        mShowH5BottomDialog = new ShowH5BottomDialog(this, mScreenShotListenManager);
        // 开启刷新
        refreshLayout.setEnableRefresh(true);
        // 关闭加载更多
        refreshLayout.setEnableLoadMore(false);
        // 关闭自动加载
        refreshLayout.setEnableAutoLoadMore(false);
        // 关闭越界回弹
        refreshLayout.setEnableOverScrollBounce(false);
        // 关闭嵌套滚动
        refreshLayout.setEnableNestedScroll(false);
        // 设置刷新的时候内容不可点
        refreshLayout.setDisableContentWhenRefresh(true);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh uses the two-argument form with caching off, which adds NO_CACHE
                // to the request.
                GetData(false, false);
            }
        });
        // 触摸隐藏菜单的逻辑
        contentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the header's more menu. Returning false lets the
                // touch still scroll the list.
                hideMoreMenu();
                return false;
            }
        });
        // 竖向滑动布局
        AtRecyclerViewUtils.initAsLinear_V(this, contentRecyclerView);

        // 设置item的缓冲
        contentRecyclerView.setItemViewCacheSize(10);
        contentRecyclerView.setHasFixedSize(false);
        // Returns the prebuilt section view for each position, so the list reuses the same six
        // views instead of inflating new ones. The position indexes mAllAdapterView directly, so
        // the adapter's item count must match this list.
        contentRecyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {

                return mAllAdapterView.get(position).getView();
            }
        });

        mRentCarInfoAdapter = new RentCarInfoAdapter(this);
        // Stable ids let notifyDataSetChanged keep the same section views bound at the same
        // positions.
        mRentCarInfoAdapter.setHasStableIds(true);
        contentRecyclerView.setAdapter(mRentCarInfoAdapter);

        mAllAdapterView.add(new CarInfo1_baseBaseView(this));
        mAllAdapterView.add(new CarInfo2_configBaseView(this));
        mAllAdapterView.add(new CarInfo3_chezhuSayBaseView(this));
        mAllAdapterView.add(new CarInfo4_recommendBaseView(this, carInfoC_NavBarView));
        mAllAdapterView.add(new CarInfo5_ruleBaseView(this));
        mAllAdapterView.add(new CarInfo6_commentBaseView(this));

        // The adapter and the nav bar are given the same list, so tabs and list items stay aligned
        // by index.
        mRentCarInfoAdapter.setData(mAllAdapterView);

        carInfoC_NavBarView.setData(mAllAdapterView);
        mCarFaveRemindWidget = new CarFaveRemindWidget(this, null);
        // When the caller passes a preview image, the entry animation runs. The skeleton is shown
        // when it starts, and the first GetData runs when it ends, so mNeedFlashData is false to
        // stop onResume loading early. With no image, the animation counts as finished and the
        // flag makes the first onResume load.
        if (mBundleParser.isHavePreImage()) {
            mNeedFlashData = false;
            // The photo carousel is hidden while the fake image animates.
            hidePhotoView();
            PageInitAnimTool.startAnimation(this, mBundleParser, car_detatils_content_ll, car_fake_image, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (isFrist) {
                        mSkeletonUtils.show(car_detatils_content_ll, R.layout.rent_carinfo_act_skeleton);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    GetData(false);
                    isFristAnimEnd = true;
                }
            });
        } else {
            car_fake_image.setVisibility(View.GONE);
            mNeedFlashData = true;
            isFristAnimEnd = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;

        mScreenShotListenManager.startListen();
        carInfoF_BottomSideBtns.onResume();
        // The global filter times override the page times on every resume. An empty value leaves
        // the field unchanged, and "0" clears it. Example: filter start "0" and end empty make
        // startReqTime null while endReqTime keeps its previous value.
        String startReqTime2 = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String endReqTime2 = FiltDataManager.getInstance("").getData().timeModel.getEndTime();

        if (StringUtil.isNotEmpty(startReqTime2)) {
            if ("0".equals(startReqTime2)) {
                startReqTime = null;
            } else {
                startReqTime = startReqTime2;
            }
        }
        if (StringUtil.isNotEmpty(endReqTime2)) {
            if ("0".equals(endReqTime2)) {
                endReqTime = null;
            } else {
                endReqTime = endReqTime2;
            }
        }
        MyLog.e("wsw", " onResume startReqTime : " + startReqTime + " endReqTime : " + endReqTime);

        //检查token是否变化
        if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(), mLastToken)) {
            mNeedFlashData = true;
        }
        // 如果是首次进入动画结束
        if (isFristAnimEnd && mNeedFlashData) {
            GetData(false);
        }
        // 未读消息数
        if (!AppMMkvData.getUserMMKV().isLogin(this) || AppMMkvData.getUserMMKV().getAccount() == null) {
            carInfoA_headView.hideUnreadNum();
        } else {
            int numMsg = StringUtil.parseToInt(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);
            carInfoA_headView.refreshMessage(numMsg);
        }
        // Cleared whether or not a load happened, so later resumes without new changes do not
        // reload.
        mNeedFlashData = false;
        AtUbt.pageView("rentCars_C2C_carDetailInfo", buildCarDetailInfo());
    }

    /**
     * Builds the tracking map from the bean and the page times. Missing values become empty
     * strings. carId starts from the launch car number and is replaced by the bean's carNo when
     * that is non-empty.
     */
    public Map<String, String> buildCarDetailInfo() {
        RentCarInfoOfBaseBean bean = mRentCarInfoOfBase;
        String carOrderId = mBundleParser != null ? mBundleParser.getCarNo() : "";

        String upAddress = "";
        String take_car_location = "";
        String pickAdCode = "";
        String pickupCityName = "";
        String ownerId = "";
        String modelName = "";
        String totalRent = "";

        if (bean != null) {
            upAddress = nullToEmpty(bean.getCarAddr);

            String lat = nullToEmpty(bean.getCarLat);
            String lon = nullToEmpty(bean.getCarLon);
            // Location is written as "lon,lat" only when both parts are present. Example: lat
            // "30.1" and lon "120.2" give "120.2,30.1".
            if (lat.length() > 0 && lon.length() > 0) {
                take_car_location = lon + "," + lat;
            }

            pickAdCode = nullToEmpty(bean.city);
            pickupCityName = nullToEmpty(bean.cityName);
            ownerId = nullToEmpty(bean.ownerMemNo);

            if (StringUtil.isNotEmpty(bean.carNo)) {
                carOrderId = bean.carNo;
            }

            if (bean.carBaseInfoVO != null) {
                // Brand and type are joined with a space and trimmed. Example: brand "A" with a
                // null type gives "A", not "A ".
                modelName = (nullToEmpty(bean.carBaseInfoVO.brand) + " " + nullToEmpty(bean.carBaseInfoVO.type)).trim();
            }
        }

        String upTime = nullToEmpty(startReqTime);
        String offTime = nullToEmpty(endReqTime);

        // The same city code is sent under both pickAdCode and pickupCityCode. model_id and
        // totalRent are sent empty.
        return AtUbtInfo.of()
                .put("upTime", upTime)
                .put("offTime", offTime)
                .put("upAddress", upAddress)
                .put("take_car_location", take_car_location)
                .put("pickAdCode", pickAdCode)
                .put("pickupCityCode", pickAdCode)
                .put("pickupCityName", pickupCityName)
                .put("model_id", "")
                .put("modelName", modelName)
                .put("totalRent", totalRent)
                .put("carId", carOrderId)
                .put("ownerId", ownerId)
                .build();
    }

    /**
     * While paused, the reload is deferred to the next onResume through the flag. Otherwise it
     * runs now with caching allowed.
     */
    public void reloadPage() {
        if (isOnPause) {
            mNeedFlashData = true;
        } else {
            GetData(false);
        }
    }

    /**
     * The public entry point allows cached responses. Only refresh, calendar results and
     * verification results pass false.
     */
    public void GetData(boolean isNeedAnim) {
        GetData(isNeedAnim, true);
    }

    private void GetData(boolean isNeedAnim, boolean isNeedAddCache) {
        // Records the token so onResume can detect a later change.
        mLastToken = UserMMKV.getInstance().getToken();

        if (isFrist) {
            mSkeletonUtils.show(car_detatils_content_ll, R.layout.rent_carinfo_act_skeleton);
        }
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!isNeedAddCache) {
            params.put("NO_CACHE", true);
        }
        params.put("token", token);
        params.put("carNo", mBundleParser.getCarNo());
        params.put("sceneCode", mBundleParser.getSceneCode());
        params.put("queryId", mBundleParser.getQueryId());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        // Sent as "1" until a response other than "100040" has been rendered, since only that path
        // clears isFrist.
        params.put("isFirst", isFrist ? "1" : "0");
        if (StringUtil.isNotEmpty(mBundleParser.getCarAddrIndex())) {
            params.put("carAddrIndex", mBundleParser.getCarAddrIndex());
        }
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime)) {
            if (!"0".equals(startReqTime) && !"0".equals(endReqTime)) {
                params.put("startTime", startReqTime);
                params.put("endTime", endReqTime);
            }
        }
        // 获取取还车地址
        V460TimeAddrHelp v460TimeAddrHelp = new V460TimeAddrHelp(this, mBundleParser.getSceneCode());
        // Pickup and return addresses come from V460TimeAddrHelp. Each flag is set to "0", and
        // each field is added only when it is non-empty.
        V460TimeAddrHelp.stGetBackAddrObj addrObj = v460TimeAddrHelp.getOrderAddrInitData(null);
        // 配置取车地址
        if (addrObj != null && addrObj.isGetAddrNotEmpty()) {
            params.put("getCarFlag", "0");
            if (StringUtil.isNotEmpty(addrObj.getCarAddr_content)) {
                params.put("getCarAddress", addrObj.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(addrObj.getCarLon)) {
                params.put("getCarLon", addrObj.getCarLon);
            }
            if (StringUtil.isNotEmpty(addrObj.getCarLat)) {
                params.put("getCarLat", addrObj.getCarLat);
            }
        }
        // 配置还车地址
        if (addrObj != null && addrObj.isBackAddrNotEmpty()) {
            params.put("returnCarFlag", "0");
            if (StringUtil.isNotEmpty(addrObj.backCarAddr_content)) {
                params.put("returnCarAddress", addrObj.backCarAddr_content);
            }
            if (StringUtil.isNotEmpty(addrObj.backCarLon)) {
                params.put("returnCarLon", addrObj.backCarLon);
            }
            if (StringUtil.isNotEmpty(addrObj.backCarLat)) {
                params.put("returnCarLat", addrObj.backCarLat);
            }
        }
        String lat = mBundleParser.getLat();
        String lon = mBundleParser.getLng();
        // Coordinates in the launch extras take priority: they replace the pickup coordinates,
        // drop the pickup address text and remove every return-address field. Example: extras with
        // both lat and lng remove returnCarAddress even when the helper supplied one.
        if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(lon)) {
            params.remove("getCarAddress");
            params.put("getCarLat", lat);
            params.put("getCarLon", lon);
            params.put("getCarFlag", "0");

            params.remove("returnCarAddress");
            params.remove("returnCarLat");
            params.remove("returnCarLon");
            params.remove("returnCarFlag");
        }

        // Code "100040" is passed as an expected error code. The success callback handles it and
        // shows the car-off layout.
        List<String> errCodeList = new ArrayList<String>();
        errCodeList.add("100040");
        mAutoHttpService.getRequest((isNeedAnim ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE), "v66/v669/car/detail/renter", params, false, errCodeList, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                String log = response;
                // Only the first 2000 characters of the response are logged, to keep log lines
                // bounded.
                if (log != null && log.length() > 2000) {
                    log = log.substring(0, 2000);
                }
                Log.d("RentCarDetail", "v669/car/detail/renter resp=" + log);

                // 解析车辆详情
                final RentCarInfoOfBaseBean tmpBean = new RentCarInfoOfBaseBean(response);
                // A response without carBaseInfoVO does not replace the stored bean, so the UI
                // code below keeps rendering the previous data.
                if (tmpBean.carBaseInfoVO != null) {
                    mRentCarInfoOfBase = tmpBean;
                }
                MyLog.e("sss", "isCached = " + tmpBean.isCache());
                // Section requests are sent only for successful non-cached responses. A cached
                // response therefore renders the main data without triggering the five extra
                // requests.
                if (!tmpBean.isCache() && tmpBean.isSucessed()) {
                    // 加载推荐车辆
                    ((CarInfo4_recommendBaseView) mAllAdapterView.get(3)).reqRecommendCar(mAutoHttpService, mBundleParser, startReqTime, endReqTime);
                    // 排行榜单
                    ((CarInfo1_baseBaseView) mAllAdapterView.get(0)).reqPaiHangBangData(mAutoHttpService, mBundleParser.getCarNo(), tmpBean.city);
                    // 车的配置信息
                    ((CarInfo2_configBaseView) mAllAdapterView.get(1)).reqCarConfig(mAutoHttpService, mBundleParser.getCarNo());
                    // 出行规则
                    ((CarInfo5_ruleBaseView) mAllAdapterView.get(4)).reqRuleData(mAutoHttpService, mBundleParser.getCarNo(), mBundleParser.getSceneCode(), startReqTime, endReqTime);
                    // 评论信息
                    ((CarInfo6_commentBaseView) mAllAdapterView.get(5)).reqCommentData(mAutoHttpService, mBundleParser.getCarNo(), startReqTime, endReqTime);
                }

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the stored bean, which may be the previous one if the new
                        // response lacked base info. On "100040" the car-off layout shows and the
                        // skeleton and isFrist are left as they are. Any other code renders the
                        // page and ends the first-load state.
                        if (mRentCarInfoOfBase.resCode.equals("100040")) {
                            updateAllData(false);
                        } else {
                            updateAllData(true);
                            //把骨架屏隐藏掉
                            mSkeletonUtils.hide();
                            isFrist = false;
                        }
                        // The refresh spinner is stopped on both branches so pull-to-refresh never
                        // stays open.
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the skeleton is hidden but isFrist stays true, so the next
                        // request shows the skeleton again and sends isFirst "1".
                        mSkeletonUtils.hide();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button always goes through the cache-allowed overload, even when the
                // failed request had caching off.
                GetData(isNeedAnim);
            }
        });
    }

    /**
     * With false, the car-off layout is shown and the fake image hidden. With true, the views are
     * filled only when the bean has base info.
     */
    private void updateAllData(boolean isSisuccess) {
        if (!isSisuccess) {
            carOffLayout.setVisibility(View.VISIBLE);
            car_fake_image.setVisibility(View.GONE);
            return;
        } else {
            carOffLayout.setVisibility(View.GONE);
            if (mRentCarInfoOfBase != null && mRentCarInfoOfBase.carBaseInfoVO != null) {
                // 获取城市的范围地址
                AppMMkvData.getCityRangeMMKV().getRangeAddress(this, mAutoHttpService, mRentCarInfoOfBase.city);
                // 设置头部的信息
                carInfoA_headView.setData(mRentCarInfoOfBase);
                // 设置下面的价格信息
                carInfoG_BottomPriceView.initData(mBundleParser.getCarNo(), mRentCarInfoOfBase.mCarYuDingVo, mRentCarInfoOfBase.newUserCouponAmt);

                // 设置按钮的信息
                carInfoF_BottomSideBtns.initData(mBundleParser.getSceneCode(), mRentCarInfoOfBase);
                // 设置基础视图
                ((CarInfo1_baseBaseView) mAllAdapterView.get(0)).setData(mBundleParser, mRentCarInfoOfBase, startReqTime, endReqTime);

                ((CarInfo3_chezhuSayBaseView) mAllAdapterView.get(2)).setData(mRentCarInfoOfBase, mBundleParser.getCarNo(), mBundleParser.getSceneCode());
                // 刷新列表
                mRentCarInfoAdapter.notifyDataSetChanged();

                // The share guide shows only while the stored flag allows it and the bean carries
                // text. It hides itself after 3000 ms.
                if (CarInfoDataSpUtil.isShowShareGuideRemind(RentCarInfoActivity.this)) {
                    if (tvShareGuideRemind != null && StringUtil.isNotEmpty(mRentCarInfoOfBase.shareCarEarnCoinText)) {
                        tvShareGuideRemind.setText(mRentCarInfoOfBase.shareCarEarnCoinText);
                        tvShareGuideRemind.setVisibility(View.VISIBLE);
                        // Any pending hide message is removed first, so repeated loads do not
                        // stack timers.
                        mHandler.removeMessages(MSG_HIDE_SHARE_REMIND);
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SHARE_REMIND, 3000);
                    }
                } else if (tvShareGuideRemind != null) {
                    tvShareGuideRemind.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-out event is sent with the same detail map used for the page-view event.
        AtUbt.pageViewOut("rentCars_C2C_carDetailInfo", buildCarDetailInfo());
        // 隐藏更多菜单
        hideMoreMenu();
        // Marks the page as paused so reloadPage defers its load until the next onResume.
        isOnPause = true;

        mScreenShotListenManager.stopListen();
    }

    /**
     * Lets other code cancel a pending reload before the next onResume runs.
     */
    public void setNoNeedFlashData() {
        this.mNeedFlashData = false;
    }


    @Override
    public void action(String arg) {
        // When logged in, an empty or "0" count hides the badge and any other value is parsed and
        // shown. When logged out, the badge is always hidden.
        if (AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
            if (!StringUtil.isNotEmpty(arg) || "0".equals(arg)) {
                carInfoA_headView.hideUnreadNum();
            } else {
                int numMsg = StringUtil.parseToInt(arg);
                carInfoA_headView.refreshMessage(numMsg);
            }
        } else {
            carInfoA_headView.hideUnreadNum();
        }
    }


    public void rentThisCar(CarInfoG_BottomPriceView.emRentMode rentMode) {
        // Renting is handed to PreRentTheCarTool with the current times and bean. That tool's last
        // rent mode is what the calendar results below read and change.
        mPreRentTheCarTool.rentThisCar(mBundleParser, rentMode, startReqTime, endReqTime, mRentCarInfoOfBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks run in order: image viewer, the two share codes 1001 and 1002, result code 10086,
        // then the calendar, date-picker and verification requests. An earlier match hides the
        // later ones.
        if (AtImageShowActivity.isThisActResult(requestCode, resultCode)) {
            if (data != null) {
                int realShowPos = data.getIntExtra("AIMG_SHOW_POS", -1);
                // The default of -1 means no position came back, and only valid positions move the
                // carousel.
                if (realShowPos >= 0) {
                    ((CarInfo1_baseBaseView) mAllAdapterView.get(0)).setCarPhotoCurrentItem(realShowPos);
                }
            }
        } else if (requestCode == 1001) {
            ToastUtil.show("分享成功");
        } else if (requestCode == 1002) {
            ToastUtil.show("分享成功");
        } else if (resultCode == 10086) {
            // Any unmatched request that returns result code 10086 closes this page.
            this.finish();
        } else if (requestCode == REQ_CODE_GO && resultCode == 1) {
            //租期设置
            if (data != null) {
                String bYmdHms = data.getStringExtra("bYmdHms");
                String eYmdHms = data.getStringExtra("eYmdHms");
                if (StringUtil.isNotEmpty(bYmdHms) && StringUtil.isNotEmpty(eYmdHms)) {
                    // With both times returned, they are saved and the rent flow continues in the
                    // last chosen mode.
                    syncTimeToSave(bYmdHms, eYmdHms);
                    rentThisCar(mPreRentTheCarTool.getLastRentMode());
                } else {
                    //check
                    JSONArray pp = mRentCarInfoOfBase.mPriceCalendarInfo.getPriceCalendar(false, false);
                    // With no times returned, the chosen period is checked against the price
                    // calendar. In week mode, if a calendar trip is still needed, the tool falls
                    // back to day mode.
                    stVCalendarChoosed choosed = getCalendarView().getChoosed();
                    getCalendarView().checkTimeVaild(pp, choosed);
                    //切换默认日租
                    if (CarInfoG_BottomPriceView.emRentMode.emWeekRentMode == mPreRentTheCarTool.getLastRentMode()) {//周租
                        if (mPreRentTheCarTool.isNeedGotoCalendar(choosed, mPreRentTheCarTool.getLastRentMode())) {
                            mPreRentTheCarTool.setLastRentMode(CarInfoG_BottomPriceView.emRentMode.emDayRentMode);
                        }
                    }
                }
            }
        } else if (requestCode == REQ_CODE_GO_CALANDER && resultCode == 1) {
            //租期设置
            if (data != null) {
                String bYmdHms = data.getStringExtra("bYmdHms");
                String eYmdHms = data.getStringExtra("eYmdHms");
                if (StringUtil.isNotEmpty(bYmdHms) && StringUtil.isNotEmpty(eYmdHms)) {
                    // The fields are set before syncing, because syncTimeToSave leaves them
                    // untouched in week mode. The reload then bypasses the cache so prices match
                    // the new period.
                    this.startReqTime = bYmdHms;
                    this.endReqTime = eYmdHms;
                    syncTimeToSave(bYmdHms, eYmdHms);
                    GetData(false, false);
                }
            }
        } else if (requestCode == IDCardVerifActivity.START_VERIF_REQUET) {
            //去询价
            if ("1".equals(RentCarInfoActivity.VerifStatus)) {
                rentThisCar(mPreRentTheCarTool.getLastRentMode());
            } else {
                GetData(false, false);
            }
        }
    }

    /**
     * In week mode only the week tool gets the times and the page fields stay as they are.
     * Otherwise the fields and the calendar section view both take them.
     */
    private void syncTimeToSave(String bYmdHms, String eYmdHms) {
        if (CarInfoG_BottomPriceView.emRentMode.emWeekRentMode == mPreRentTheCarTool.getLastRentMode()) {//周租
            mPreRentTheCarTool.syncTime_week(bYmdHms, eYmdHms);
        } else {
            startReqTime = bYmdHms;
            endReqTime = eYmdHms;
            if (getCalendarView() != null) {
                getCalendarView().syncTimeToSave(bYmdHms, eYmdHms);
                getCalendarView().cleanTime(false);
            }
        }
    }


    /**
     * 当前车的浏览次数加1
     */
    public void saveBrowseCarCount() {
        int browseCount = 0;
        // Reads, increments and writes back the count per car number. Example: a stored 0 becomes
        // 1.
        browseCount = CarInfoDataSpUtil.getBrowseCarInfoCount(this, mBundleParser.getCarNo());
        CarInfoDataSpUtil.saveBrowseCarInfoCount(this, mBundleParser.getCarNo(), browseCount + 1);
    }

    /**
     * 收藏
     */
    public synchronized void onClickCollect(final ImageView rentCarInfo_fave) {
        hideMoreMenu();
        if (!AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
            LoginActivity.startThisAct(this, false);
            return;
        }
        if (mRentCarInfoOfBase == null) {
            return;
        }
        if ("0".equals(mRentCarInfoOfBase.fave)) {
            mRentCarInfoOfBase.fave = "1";
            GlideUtils.loadResImgFast(RentCarInfoActivity.this, rentCarInfo_fave, R.drawable.car_info_fave_1);
            mCarFaveRemindWidget.collectCar(mAutoHttpService, mRentCarInfoOfBase.carNo, isFave -> {
                if (mRentCarInfoOfBase != null && mRentCarInfoOfBase.carBaseInfoVO != null && StringUtil.isNotEmpty(mRentCarInfoOfBase.carNo)) {
                    CarFaveMessageObservable.getInstance().notifyObservers(mRentCarInfoOfBase.carNo, true);
                }
                ToastUtil.showMyView("收藏成功");
            });
            Map<String, String> params = new HashMap<>();
            params.put("isselect", "1");
            params.put("carNo", mBundleParser.getCarNo());
            params.put("sceneCode", mBundleParser.getSceneCode());
            // The tracking event carries isselect "1" for collect and "0" for uncollect.
            AtLog.w(4, 28, params);
        } else {
            mRentCarInfoOfBase.fave = "0";
            GlideUtils.loadResImgFast(RentCarInfoActivity.this, rentCarInfo_fave, R.drawable.car_info_fave_0);
            mCarFaveRemindWidget.uncollectCar(mAutoHttpService, mRentCarInfoOfBase.carNo, isFave -> {
                if (mRentCarInfoOfBase != null && mRentCarInfoOfBase.carBaseInfoVO != null && StringUtil.isNotEmpty(mRentCarInfoOfBase.carNo)) {
                    CarFaveMessageObservable.getInstance().notifyObservers(mRentCarInfoOfBase.carNo, false);
                }
                ToastUtil.showMyView("取消收藏");
            });
            Map<String, String> params = new HashMap<>();
            params.put("isselect", "0");
            params.put("carNo", mBundleParser.getCarNo());
            params.put("sceneCode", mBundleParser.getSceneCode());
            AtLog.w(4, 28, params);
        }
    }


    public void hideMoreMenu() {
        carInfoA_headView.hideMoreMenu();
    }

    /**
     * The calendar view belongs to the first section view, so it exists only after initWidget has
     * filled the list.
     */
    public CarInfo1h_CalendarView getCalendarView() {
        return mAllAdapterView.get(0).getCalendarView();
    }

    /**
     * Needs a loaded bean with price calendar data. It clears the times to empty strings, which
     * GetData treats as unset, and opens the calendar with REQ_CODE_GO so the result returns to
     * onActivityResult. It then records that the calendar was shown for this car.
     */
    public void cleanAndResetCarTime() {
        //启动日历并设置预定日期
        JSONArray pp = mRentCarInfoOfBase.mPriceCalendarInfo.getPriceCalendar(false, false);
        stVCalendarChoosed choosed = getCalendarView().getChoosed();
        getCalendarView().cleanTime(true);
        this.startReqTime = "";
        this.endReqTime = "";
        choosed.setBE_Time("", "");
        V460_VCalendarActivity.startThisAct(this, V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH
                , V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, pp,
                mRentCarInfoOfBase.mPriceCalendarInfo.alreadyRentArr, mRentCarInfoOfBase.mPriceCalendarInfo.getMinMaxRentPeer(), null,
                mRentCarInfoOfBase.mPriceCalendarInfo.specialSetting, mRentCarInfoOfBase.mPriceCalendarInfo.weeklyRentDiscountObj,
                mRentCarInfoOfBase.mPriceCalendarInfo.getnowTime(), choosed, REQ_CODE_GO, true, false, mBundleParser.getCarNo(),
                mBundleParser.getSceneCode());

        CarInfoDataSpUtil.saveShowCalendarView(this, mBundleParser.getCarNo());
    }

    public void shareTheCar() {
        mShareCarDialog.shareTheCar(false, mRentCarInfoOfBase);
    }

    @Override
    public void onBackPressedSupport() {
        leftBtnClick();
    }

    /**
     * Both back paths end here. The retention dialog is created once, and builder decides from the
     * bean's pop info whether to show it. Confirming runs the same finish step as the no-dialog
     * path.
     */
    public void leftBtnClick() {
        hideMoreMenu();
        boolean nExistAFabEnter = false;
        if (mRentCarInfoOfBase != null) {
            if (this.mThinkAgainCarDialog == null) {
                this.mThinkAgainCarDialog = new ThinkAgainCarDialog(this);
            }
            nExistAFabEnter = this.mThinkAgainCarDialog.builder(mRentCarInfoOfBase.mPopInfoVO);
        }

        if (nExistAFabEnter) {
            // 弹出提示
            mThinkAgainCarDialog.show(() -> l_leftBtnClick());
        } else {
            l_leftBtnClick();
        }
    }

    /**
     * 先记录日志{@link #atSaveLog} 然后 {@link #finish()}
     */
    private void l_leftBtnClick() {
        // When launched with flag 2 and the car is not collected, result 1 tells the caller so it
        // can react, for example by updating its list.
        if (mBundleParser.getFlag() == 2) {
            if (mRentCarInfoOfBase != null && "0".equals(mRentCarInfoOfBase.fave)) {
                setResult(1);
            }
        }
        atSaveLog(4, 25, null);
        finish();
    }

    /**
     * Every event carries the car number and scene code. rentMode is added only when it is
     * non-empty.
     */
    public void atSaveLog(int first, int second, String rentMode) {
        Map<String, String> params = new HashMap<>();
        params.put("carNo", mBundleParser.getCarNo());
        params.put("sceneCode", mBundleParser.getSceneCode());

        if (StringUtil.isNotEmpty(rentMode)) {
            params.put("rentMode", rentMode);
        }
        AtLog.w(first, second, params);
    }

    public void handlerMsgOfOrderConfigFailed() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_ORDER_CONFIG_FAILD);
        }
    }

    /**
     * Opens the URL as a full web page, while the four-argument form shows it in a bottom dialog.
     */
    public void showH5View(String url) {
        BannerViewTencentActivity.startThisAct(this, new stH5Para("", url, false));
    }

    public void showH5View(String title, String url, boolean isInner, boolean nIsShare) {
        mShowH5BottomDialog.showH5View(title, url, isInner, nIsShare);
    }

    /**
     * 隐藏顶部的轮播图
     */
    private void hidePhotoView() {
        ((CarInfo1_baseBaseView) mAllAdapterView.get(0)).hidePhotoView();
    }

    /**
     * Lets section views hide the entry animation's fake image once the real content is in place.
     */
    public void hideFakeImage() {
        car_fake_image.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each section view, the nav bar and the side buttons get onDestroy so they can release
        // their own resources. The message observer is then removed.
        for (int i = 0; i < mAllAdapterView.size(); i++) {
            ICarBaseView carBaseView = mAllAdapterView.get(i);
            carBaseView.onDestroy();
        }
        carInfoC_NavBarView.onDestroy();
        carInfoF_BottomSideBtns.onDestroy();
        MessageNumObservable.getInstance().unRegisterObserver(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Keeps the tracking values non-null, so the map built above never holds null.
     */
    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
