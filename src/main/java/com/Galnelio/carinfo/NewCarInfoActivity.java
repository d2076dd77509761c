/*
 * Shows one car's rental detail page to a renter and carries the user from viewing the car to
 * opening an order. onCreate reads the launch bundle into carNo, sceneCode and the request times,
 * and builds the section widgets. GetData then fetches v591/car/detail/renter and keeps the parsed
 * response in mReadCarInfo, which the sections, the share dialog and the order flow all read. The
 * first good response adds the sections to carInfoView, and later responses only rebind them.
 * rentThisCar checks privacy, login and verification, validates the chosen times in checkCalendar,
 * and posts the order check in requestOrder; on success it loads service info and opens the
 * confirm page. Day-mode and week-mode time ranges are kept in separate fields, refreshed from the
 * filter store on resume and from calendar results in onActivityResult.
 */
package com.Galnelio.carinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.NewVerif.DriverPage3VerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmActivity;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfo0_HeadBar;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfo1_PriceBrand;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfo2_Tags;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfo3_Condition;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfo4_CostDiscount;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfoX_BottomSideBtns;
import com.Galnelio.carinfo.sub_car.sub_view.CarInfoZ_BottomPriceView;
import com.Galnelio.carinfo.v591_sub_item.RentCarInfoRuleView;
import com.Galnelio.carinfo.v591_sub_item.RentCarInfoVehicleConfigView;
import com.Galnelio.carinfo.v591_sub_item.V512CarInfoGetReturnServiceView;
import com.Galnelio.carinfo.v591_sub_item.V512CarInfoSelfSupportView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoAddressView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoCalendarView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoCarGuideView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoCenterView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoDetectionView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoEvaluateView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoGuaranteeView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoOwnerInfoView;
import com.Galnelio.carinfo.v591_sub_item.V591CarInfoScoreTagView;
import com.Galnelio.carinfo.v591_sub_item.V625CarInfoRecommendCarView;
import com.Galnelio.carinfo.v591_sub_item.V643CarInfoInviteBanner;
import com.Galnelio.carinfo.v591_sub_item.V650CarInfoWeekRentDialog;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.carinfo_v669.sub_widget.ShareCarDialog;
import com.Galnelio.carinfo_v669.sub_widget.ShowH5BottomDialog;
import com.Galnelio.carinfo_v669.sub_widget.ThinkAgainCarDialog;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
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
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.main_v60.widget.CarFaveMessageObservable;
import com.Galnelio.main_v60.widget.CarFaveRemindWidget;
import com.Galnelio.model.OrderConfigFeed;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.OrderConfigResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarMinMaxRent;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.MessageNumObserver;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.ScrollViewExtend;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements MessageNumObserver so unread-message pushes reach action(), and ScrollViewListener so
 * scrolling fades the status bar and head bar. That listener is registered only after the image
 * pager has been measured.
 */
public class NewCarInfoActivity extends BaseSupportActivity
        implements MessageNumObserver, ScrollViewExtend.ScrollViewListener {

    @BindView(R.id.carInfoView)
    LinearLayout carInfoView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrolid)
    ScrollViewExtend scrolid;
    @BindView(R.id.content_ll)
    RelativeLayout content_ll;
    @BindView(R.id.car_fake_image)
    ImageView car_fake_image;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.left_button_e)
    LinearLayout leftButtonE;
    @BindView(R.id.car_info_content_view)
    RelativeLayout car_info_content_view;
    @BindView(R.id.car_off_layout)
    RelativeLayout carOffLayout;
    @BindView(R.id.tv_share_guide_remind)
    BubbleTextView tvShareGuideRemind;

    /**
     * Unlike the other sections, this one is created at field initialisation, because initView
     * calls initView on it before any other widget is built.
     */
    private CarInfo0_HeadBar mCarInfo0_HeadBar = new CarInfo0_HeadBar();
    private CarInfo1_PriceBrand mCarInfo1_PriceBrand;
    private CarInfo2_Tags mCarInfo2_Tags;
    private CarInfo3_Condition mCarInfo3_Condition;
    private CarInfo4_CostDiscount mCarInfo4_CostDiscount;
    private V591CarInfoAddressView mV591CarInfoAddressView;
    private V512CarInfoGetReturnServiceView mGetReturnServiceView;
    private V591CarInfoScoreTagView mV591CarInfoScoreTagView;
    private V512CarInfoSelfSupportView mV512CarInfoSelfSupportView;
    private V591CarInfoOwnerInfoView mV591CarInfoOwnerInfoView;
    private V591CarInfoCalendarView mV591CarInfoCalendarView;
    private RentCarInfoVehicleConfigView mV591CarInfoVehicleConfigView;
    private RentCarInfoRuleView mV591CarInfoRuleView;
    private V591CarInfoDetectionView mV591CarInfoDetectionView;
    private V591CarInfoGuaranteeView mV591CarInfoGuaranteeView;
    private V591CarInfoEvaluateView mV591CarInfoEvaluateView;
    private V591CarInfoCarGuideView mV591CarInfoCarGuideView;
    private V591CarInfoCenterView mV591CarInfoCenterView;
    private V625CarInfoRecommendCarView mV625CarInfoRecommendCarView;
    private CarInfoX_BottomSideBtns mCarInfoX_BottomSideBtns;
    private CarInfoZ_BottomPriceView mCarInfoZ_BottomPriceView;
    private V643CarInfoInviteBanner v643CarInfoInviteBanner;

    private ShareCarDialog mShareCarDialog;
    private ShowH5BottomDialog mShowH5BottomDialog;
    public AutoHttpService mAutoHttpService;
    private CarFaveRemindWidget mCarFaveRemindWidget;
    private ScreenShotListenManager mScreenShotListenManager;
    /**
     * Starts true, and initAllContentView clears it after its first pass. From then on, later
     * refreshes rebind data into the sections already attached and do not add them to carInfoView
     * a second time.
     */
    private boolean isNeedAddView = true;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    public stCarInfoActBundle.Parser mBundleParser;
    /**
     * Set in initView and cleared in onDestroy, so code elsewhere can reach the live page through
     * this field. It holds null before creation and after destruction.
     */
    public static NewCarInfoActivity instance = null;

    private String carAddrIndex;
    private String carNo;
    /**
     * Only a default. initData replaces it with the bundle's scene code before any request or
     * widget uses it.
     */
    private String sceneCode = "U003";
    private String queryId;
    private String startReqTime;
    private String endReqTime;
    /**
     * Week-rent times are kept apart from the day-mode startReqTime/endReqTime. rentThisCar seeds
     * them from the day times when they are empty, and gojump2NewConfirm clears them after one
     * use. The next week rent therefore starts from the day range again.
     */
    private String startReqTime_week;
    private String endReqTime_week;
    private String activityId = "0";
    /**
     * True until a detail response arrives that is not the car-offline code. While it is true, the
     * skeleton is shown and the request sends isFirst "1".
     */
    private boolean isFrist = true;
    /**
     * The rent mode of the last rentThisCar call. checkCalendar, syncTimeToSave, requestOrder and
     * the confirm bean read it to choose between the week times and the day times.
     */
    private CarInfoZ_BottomPriceView.emRentMode mLastRentMode = CarInfoZ_BottomPriceView.emRentMode.emDayRentMode;
    private boolean isOnPause = false;
    /**
     * When true, onResume reloads the detail. onResume sets it back to true at its end, so each
     * later resume reloads unless checkCalendar or setNoNeedFlashData clears it first.
     */
    private boolean mNeedFlashData = false;
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();
    /**
     * Pixel height of the image pager, measured once it has been laid out. It is the scroll
     * distance over which the status bar goes from transparent to opaque.
     */
    private int height;
    /**
     * Token captured at each GetData. onResume compares it with the current token so that a login
     * or logout made on another page forces a reload.
     */
    private String mLastToken;
    private View mainView;

    /**
     * Request codes for the calendar screen. REQ_CODE_GO returns into the rent flow, while
     * REQ_CODE_GO_CALANDER only updates the times and reloads the detail.
     */
    public static final int REQ_CODE_GO_CALANDER = 600;
    public static final int REQ_CODE_GO = 601;
    public static String VerifStatus = "0";//0标识换绑手机状态

    private static final int MSG_REMIND_HIDE = 7;
    private static final int MSG_HIDE_SHARE_REMIND = 8;
    /**
     * Runs on the main looper and handles two message kinds. MSG_HIDE_SHARE_REMIND fades out the
     * share bubble, and 20 shows a generic failure toast posted by getDataForOrderConfig.
     * onDestroy clears all pending messages and sets this field to null, which is why callers
     * check it for null first.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_HIDE_SHARE_REMIND:
                    if (tvShareGuideRemind != null) {
                        // 执行动画
                        AlphaAnimation myAnimation_Alpha = new AlphaAnimation(1.0F, 0.0F);
                        myAnimation_Alpha.setDuration(300);
                        // When the 300 ms fade starts, the "show share guide" flag is saved as
                        // false so the bubble does not come back on later visits, and any queued
                        // hide message is dropped so a second fade cannot start. The view is set
                        // GONE only when the fade ends, because alpha alone leaves it clickable.
                        myAnimation_Alpha.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                CarInfoDataSpUtil.saveShowShareGuideRemind(NewCarInfoActivity.this, false);
                                if (mHandler != null) {
                                    mHandler.removeMessages(MSG_HIDE_SHARE_REMIND);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tvShareGuideRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        tvShareGuideRemind.startAnimation(myAnimation_Alpha);
                    }
                    break;
                // Posted by getDataForOrderConfig's error callback, which may run off the main
                // thread, so the toast is routed through this handler.
                case 20:
                    ToastUtil.show("抱歉，系统调用异常，请重试");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        }
    });
    
    /**
     * Builds an intent for RentCarInfoActivity and lets the builder write the car extras into it;
     * the activity class started is set by the cls variable. A non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void startThisAct(Context context, stCarInfoActBundle.Builder builder) {
        Class<?> cls = RentCarInfoActivity.class;
        Intent intent = new Intent(context, cls);
        builder.putExtra(intent);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = LayoutInflater.from(this).inflate(R.layout.v591_carinfo_main_view, null);
        setContentView(mainView);
        ButterKnife.bind(this);
        // The parser must exist before initData, which reads every launch value from it.
        mBundleParser = new stCarInfoActBundle.Parser(getIntent());

        // The order matters. initData creates mAutoHttpService and sets carNo, which initView
        // hands to CarInfo4_CostDiscount. initWidget then calls hidePhotoView on
        // mCarInfo1_PriceBrand, so that widget must already exist.
        initData();
        initView();

        initWidget();
    }

    /**
     * Sets up screenshot-triggered sharing, the two dialogs, the entry animation or the deferred
     * first load, pull-to-refresh, and the favourite widget.
     */
    private void initWidget() {
        mScreenShotListenManager = ScreenShotListenManager.newInstance(this);
        // A screenshot opens the share dialog in its screenshot mode using the current
        // mReadCarInfo. The dialog is created just below, and listening only starts in onResume,
        // so it already exists by the time a shot can arrive.
        mScreenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String p_strImg) {
                mShareCarDialog.shareTheCar(true, mReadCarInfo);
            }
        });

        mShareCarDialog = new ShareCarDialog(this, mainView, carNo, sceneCode);
        mShowH5BottomDialog = new ShowH5BottomDialog(this, mScreenShotListenManager);

        // With a preview image from the caller, the fly-in animation starts the first request when
        // it ends, so mNeedFlashData is false to keep onResume from loading as well, unless
        // onResume's token check sets it again. Without a preview image, the fake image is hidden
        // and onResume does the first load.
        if (mBundleParser.isHavePreImage()) {
            mNeedFlashData = false;
            // 暂时将内部的图片隐藏了 仅仅显示副本车图、
            mCarInfo1_PriceBrand.hidePhotoView();
            startAnimation();
        } else {
            // car_fake_image和 mCarInfo1_PriceBrand 这个view有车辆详细图片 , 目前只做了隐藏处理
            car_fake_image.setVisibility(View.GONE);
            mNeedFlashData = true;
        }

        // Only pull-down refresh is enabled. A pull calls GetData with no animation and useCache
        // false, which adds NO_CACHE to the request parameters.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // 开启下拉刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetData(false, false);//没有动画
            }
        });

        // Any touch on the scroll view closes the head bar's more-menu. Returning false leaves the
        // event to the scroll view, so scrolling still works.
        scrolid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMoreMenu();
                return false;
            }
        });
        mCarFaveRemindWidget = new CarFaveRemindWidget(this, null);
    }

    /**
     * Toggles the favourite state. The local fave flag and the icon change at once, before the
     * collect or uncollect request reports back. If no detail has loaded yet (mReadCarInfo is
     * null), nothing happens.
     */
    public synchronized void onClickCollect(ImageView ivFav) {
        hideMoreMenu();
        // A logged-out user is sent to login, and the method stops there.
        if (!AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
            LoginActivity.startThisAct(this, false);
            return;
        }
        if (mReadCarInfo != null) {
            // The server's fave field uses "0" for not collected; any other value is treated as
            // collected and goes to the uncollect branch.
            if ("0".equals(mReadCarInfo.mCarBaseInfo.fave)) {
                //未收藏状态
                mReadCarInfo.mCarBaseInfo.fave = "1";
                GlideUtils.loadResImgFast(NewCarInfoActivity.this, ivFav, R.drawable.car_info_fave_1);

                // The callback re-checks mReadCarInfo and carNo before notifying
                // CarFaveMessageObservable, because a refresh may have replaced the parsed data by
                // the time it runs.
                mCarFaveRemindWidget.collectCar(mAutoHttpService, carNo, flag -> {
                    if (mReadCarInfo != null && mReadCarInfo.mCarBaseInfo != null && StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.carNo)) {
                        CarFaveMessageObservable.getInstance().notifyObservers(mReadCarInfo.mCarBaseInfo.carNo, true);
                    }
                    ToastUtil.showMyView("收藏成功");
                });

                // Logs the new state with isselect "1" for collect; the uncollect branch logs "0".
                Map<String, String> maps2 = new HashMap<String, String>();
                maps2.put("isselect", "1");
                maps2.put("carNo", carNo);
                maps2.put("sceneCode", sceneCode);
                AtLog.w(4, 28, maps2);

            } else {
                //收藏状态
                mReadCarInfo.mCarBaseInfo.fave = "0";
                GlideUtils.loadResImgFast(NewCarInfoActivity.this, ivFav, R.drawable.car_info_fave_0);

                mCarFaveRemindWidget.uncollectCar(mAutoHttpService, carNo, flag -> {
                    if (mReadCarInfo != null && mReadCarInfo.mCarBaseInfo != null && StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.carNo)) {
                        CarFaveMessageObservable.getInstance().notifyObservers(mReadCarInfo.mCarBaseInfo.carNo, false);
                    }
                    ToastUtil.showMyView("取消收藏");
                });

                Map<String, String> maps2 = new HashMap<String, String>();
                maps2.put("isselect", "0");
                maps2.put("carNo", carNo);
                maps2.put("sceneCode", sceneCode);
                AtLog.w(4, 28, maps2);
            }
        }
    }

    /**
     * Plays the shared-element style entry. The car image and the content slide up together from
     * half of the caller's item Y to 0, and the image grows from 80% to full size over 400 ms with
     * deceleration. For example, an item Y of 600 starts both views 300 px lower.
     */
    private void startAnimation() {
        // The fake image is sized to the full screen width and 257 dp high so that it lines up
        // with the header image it stands in for.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) car_fake_image.getLayoutParams();
        lp.width = CommonUtils.getScreenWidth(getBaseContext());
        lp.height = CommonUtils.Dp2Px(getBaseContext(), 257);
        car_fake_image.setLayoutParams(lp);
        MyLog.i("carInfo", "carInfo, params.leftMargin2 = " + lp.leftMargin);
        MyLog.i("carInfo", "carInfo, params.topMargin = " + lp.topMargin);

        GlideUtils.loadImg(this, car_fake_image, mBundleParser.getCarImageUrl());
        car_fake_image.setVisibility(View.VISIBLE);

        //View上移动画
        ObjectAnimator translateAnimation =
                ObjectAnimator.ofFloat(car_fake_image, "translationY",
                        mBundleParser.getItemY() / 2, 0);
        //x轴放大
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(car_fake_image, "scaleX", .8f, 1f);
        //y轴放大
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(car_fake_image, "scaleY", .8f, 1f);

        ObjectAnimator UpDownAnimation = ObjectAnimator.ofFloat(content_ll, "translationY",
                mBundleParser.getItemY() / 2, 0);

        AnimatorSet as = new AnimatorSet();
        as.playTogether(translateAnimation, scaleXAnimation, scaleYAnimation, UpDownAnimation);
        as.setDuration(400);
        as.setInterpolator(new DecelerateInterpolator());
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The skeleton is shown at the start of the animation so the content area is not
                // blank while it slides; GetData shows it again on the first load.
                if (isFrist) {
                    mSkeletonUtils.show(content_ll, R.layout.rent_carinfo_act_skeleton);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The detail request is started only once the animation has finished, using the
                // cached path and the big loading animation.
                super.onAnimationEnd(animation);
                // 由animation去触发数据请求
                GetData(false);
            }
        });
        as.start();
    }

    /**
     * Publishes the static instance, starts with a fully transparent status bar that
     * onScrollChanged fades in, and creates the section widgets in memory. Nothing is added to
     * carInfoView until the first successful detail response.
     */
    public void initView() {
        instance = this;

        statusBarView.setAlpha(0);
        //设置自定义的状态栏的颜色值
        ImmersionBarUtils.changeStatusBarForce(this, statusBarView, true);

        mCarInfo0_HeadBar.initView(this, mainView);
        leftButtonE.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                leftBtnClick();
            }
        });

        tvShareGuideRemind.setVisibility(View.GONE);
        tvShareGuideRemind.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();
                tvShareGuideRemind.setVisibility(View.GONE);
            }
        });

        mCarInfo1_PriceBrand = new CarInfo1_PriceBrand(this, sceneCode, car_fake_image);
        mCarInfo2_Tags = new CarInfo2_Tags(this);
        mCarInfo3_Condition = new CarInfo3_Condition(this);
        // It needs mAutoHttpService and carNo, both set in initData, which onCreate runs before
        // this method.
        mCarInfo4_CostDiscount = new CarInfo4_CostDiscount(this, mAutoHttpService, carNo);
        mV591CarInfoAddressView = new V591CarInfoAddressView(this);
        mV591CarInfoScoreTagView = new V591CarInfoScoreTagView(this);
        mV512CarInfoSelfSupportView = new V512CarInfoSelfSupportView(this);
        mGetReturnServiceView = new V512CarInfoGetReturnServiceView(this);
        v643CarInfoInviteBanner = new V643CarInfoInviteBanner(this);
        mV591CarInfoOwnerInfoView = new V591CarInfoOwnerInfoView(this);
        mV591CarInfoCalendarView = new V591CarInfoCalendarView(this);
        mV591CarInfoVehicleConfigView = new RentCarInfoVehicleConfigView(this);
        mV591CarInfoRuleView = new RentCarInfoRuleView(this);
        mV591CarInfoDetectionView = new V591CarInfoDetectionView(this);
        mV591CarInfoGuaranteeView = new V591CarInfoGuaranteeView(this);
        mV591CarInfoEvaluateView = new V591CarInfoEvaluateView(this);
        mV591CarInfoCarGuideView = new V591CarInfoCarGuideView(this);
        mV591CarInfoCenterView = new V591CarInfoCenterView(this);

        // The bottom side buttons' week-rent reminder opens the cost section's week-rent dialog in
        // its emType1 form.
        mCarInfoX_BottomSideBtns = new CarInfoX_BottomSideBtns(this, mainView, new CarInfoX_BottomSideBtns.WeekRemindCb() {
            @Override
            public void onClick() {
                mCarInfo4_CostDiscount.showWeekRentDialog(V650CarInfoWeekRentDialog.WRDType.emType1);
            }
        });
        mCarInfoZ_BottomPriceView = new CarInfoZ_BottomPriceView(this, mainView);
        mV625CarInfoRecommendCarView = new V625CarInfoRecommendCarView(this, this.getSupportFragmentManager());
    }

    /**
     * Copies the launch values into fields, creates the HTTP service bound to mainView, registers
     * for unread-count pushes (undone in onDestroy) and counts this visit.
     */
    public void initData() {
        sceneCode = mBundleParser.getSceneCode();//租车类型枚举
        carNo = mBundleParser.getCarNo();//车辆编号
        carAddrIndex = mBundleParser.getCarAddrIndex();//车辆取车地址索引
        queryId = mBundleParser.getQueryId();//查询ID

        activityId = mBundleParser.getActivityId();

        mAutoHttpService = new AutoHttpService(mainView);

        startReqTime = mBundleParser.getStartTime();
        endReqTime = mBundleParser.getEndTime();

        // "0" means that no time was chosen. If either end is "0", both are cleared to null, and
        // GetData then sends no time range.
        if ("0".equals(startReqTime) || "0".equals(endReqTime)) {
            startReqTime = null;
            endReqTime = null;
        }

        MessageNumObservable.getInstance().registerObserver(this);

        // Runs once per onCreate, so each opening of the page adds one to this car's stored browse
        // count.
        saveBrowseCarCount();
    }

    /**
     * The system back key follows the same path as the on-screen back button, including the
     * possible "think again" dialog.
     */
    @Override
    public void onBackPressedSupport() {
        leftBtnClick();
    }

    /**
     * Closes the more-menu, then decides between leaving at once and first showing the retention
     * dialog. The dialog is created lazily, and its builder returns whether the loaded popInfoVO
     * calls for it. Before any detail has loaded, the page closes directly.
     */
    public void leftBtnClick() {
        hideMoreMenu();

        boolean isThanks = false;
        if (mReadCarInfo != null) {
            if (mThinkAgainCarDialog == null) {
                mThinkAgainCarDialog = new ThinkAgainCarDialog(this);
            }
            // builder both fills the dialog from popInfoVO and returns whether it should be shown.
            isThanks = mThinkAgainCarDialog.builder(mReadCarInfo.popInfoVO);
        }

        // When the dialog is shown, closing the page happens through the callback given to show;
        // otherwise the page closes straight away.
        if (isThanks) {
            mThinkAgainCarDialog.show(() -> l_leftBtnClick());
        } else {
            l_leftBtnClick();
        }
    }

    /**
     * For a caller that started the page with flag 2, result 1 is set when the car is not a
     * favourite, so that caller can see the un-favourite. A back-press log is then written and the
     * page closes, unless finish() is absorbed by an open H5 bottom dialog.
     */
    private void l_leftBtnClick() {
        if (mBundleParser.getFlag() == 2) {
            if (mReadCarInfo != null && mReadCarInfo.mCarBaseInfo != null
                    && "0".equals(mReadCarInfo.mCarBaseInfo.fave)) {
                setResult(1);
            }
        }
        atSaveLog(4, 25, null);
        finish();
    }

    private ThinkAgainCarDialog mThinkAgainCarDialog;

    /**
     * Shortcut that keeps the response cache enabled.
     */
    private void GetData(boolean isNeedAnim) {
        GetData(isNeedAnim, true);
    }

    /**
     * Requests the renter-side detail. It sends the token, the car and scene, and the city; the
     * time range only when both ends are set and not "0"; and the saved pick-up and return
     * addresses. A location passed in the bundle overrides these addresses.
     */
    private void GetData(boolean isNeedAnim, boolean useCache) {
        // The token is recorded before the request is sent, so a reload started here also counts
        // as having seen the current login state.
        mLastToken = UserMMKV.getInstance().getToken();
        if (isFrist) {
            mSkeletonUtils.show(content_ll, R.layout.rent_carinfo_act_skeleton);
        }
        String curretToken = AppMMkvData.getUserMMKV().getToken(this);

        HashMap<String, Object> maps = new HashMap<String, Object>();
        if (!useCache) {
            maps.put("NO_CACHE", true);
        }
        maps.put("token", curretToken);
        maps.put("carNo", carNo);
        maps.put("sceneCode", sceneCode);
        maps.put("queryId", queryId);
        maps.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        // "1" until the first response that is not the offline code, after which isFrist is false
        // and later requests send "0".
        maps.put("isFirst", isFrist ? "1" : "0");

        if (StringUtil.isNotEmpty(carAddrIndex)) {
            maps.put("carAddrIndex", carAddrIndex);
        }
        // Both ends must be present and real. A single end, or "0" for either, sends no time
        // range, and the server then uses its default.
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) &&
                !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            maps.put("startTime", startReqTime);
            maps.put("endTime", endReqTime);
        }

        // getCarFlag and returnCarFlag "0" tell the server that the user picked the address;
        // without them, the inline comment says the detail returns the default address.
        V460TimeAddrHelp.stGetBackAddrObj addrData = new V460TimeAddrHelp(this, sceneCode).getOrderAddrInitData(null);
        if (addrData != null && addrData.isGetAddrNotEmpty()) {
            maps.put("getCarFlag", "0");//0自己定取车地址 1详情返回默认地址
            if (StringUtil.isNotEmpty(addrData.getCarAddr_content)) {
                maps.put("getCarAddress", addrData.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(addrData.getCarLon)) {
                maps.put("getCarLon", addrData.getCarLon);
            }
            if (StringUtil.isNotEmpty(addrData.getCarLat)) {
                maps.put("getCarLat", addrData.getCarLat);
            }
        }

        if (addrData != null && addrData.isBackAddrNotEmpty()) {
            maps.put("returnCarFlag", "0");//0自己定还车地址 1详情返回默认地址
            if (StringUtil.isNotEmpty(addrData.backCarAddr_content)) {
                maps.put("returnCarAddress", addrData.backCarAddr_content);
            }
            if (StringUtil.isNotEmpty(addrData.backCarLon)) {
                maps.put("returnCarLon", addrData.backCarLon);
            }
            if (StringUtil.isNotEmpty(addrData.backCarLat)) {
                maps.put("returnCarLat", addrData.backCarLat);
            }
        }

        // 传入的经纬度优先作为取车位置, 并清除还车地址
        String lat = mBundleParser.getLat();
        String lng = mBundleParser.getLng();
        // When both bundle lat and lng are present, they become the pick-up point, and the saved
        // pick-up text address is dropped so that it cannot contradict them. All return-address
        // fields are removed as well.
        if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(lng)) {
            maps.remove("getCarAddress");
            maps.put("getCarLat", lat);
            maps.put("getCarLon", lng);
            maps.put("getCarFlag", "0");

            maps.remove("returnCarAddress");
            maps.remove("returnCarLat");
            maps.remove("returnCarLon");
            maps.remove("returnCarFlag");
        }

        // Code 100040 is listed so that the callback receives the response for it, and onResponse
        // treats it as the car being offline.
        List<String> showCodeArr = new ArrayList<String>();
        showCodeArr.add("100040");

        mAutoHttpService.getRequest(isNeedAnim ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE, "v591/car/detail/renter", maps, false, showCodeArr, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                NewReadcarInfoToRenterParser reads = new NewReadcarInfoToRenterParser(response);
                // A response without base info does not replace the previous detail, so the
                // sections and the order flow keep their last good data.
                if (reads.mCarBaseInfo != null) {
                    mReadCarInfo = reads;
                }

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The offline code shows the off-shelf layout and leaves isFrist set. Any
                        // other code repopulates the page, requests recommendations and ends
                        // first-load mode. Both paths stop the refresh spinner.
                        if ("100040".equals(reads.resCode)) {
                            // 显示车辆下架
                            updateAllData(false);

                        } else {
                            updateAllData(true);
                            reqRecommendCar();
                            if (isFrist) {
                                isFrist = false;
                            }
                        }
                        refreshLayout.finishRefresh();

                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            // The reload button repeats the request with the same animation choice but with the
            // cache enabled.
            @Override
            public void onReLoadBtnClick() {
                GetData(isNeedAnim);
            }
        });
    }

    /**
     * Switches between the offline layout and the content. For content it needs loaded base info:
     * it fills the head bar, builds or rebinds the sections, and fetches the city's range address.
     * It then measures the image pager for the scroll fade and, once per install, shows the share
     * bubble.
     */
    private void updateAllData(boolean isCarOnline) {
        if (!isCarOnline) {
            // 车辆已经下架
            car_info_content_view.setVisibility(View.GONE);
            carOffLayout.setVisibility(View.VISIBLE);

            car_fake_image.setVisibility(View.GONE);
        } else {
            car_info_content_view.setVisibility(View.VISIBLE);
            carOffLayout.setVisibility(View.GONE);

            if (mReadCarInfo != null && mReadCarInfo.mCarBaseInfo != null) {
                mCarInfo0_HeadBar.setData(mReadCarInfo.mCarBaseInfo);

                initAllContentView();
                AppMMkvData.getCityRangeMMKV().getRangeAddress(this, mAutoHttpService, mReadCarInfo.mCarBaseInfo.city);

                // Height is read only after layout, when it is no longer 0. The scroll listener is
                // attached at the same moment, so the fade never runs against an unmeasured
                // height. The listener removes itself, and each call of this method adds a fresh
                // one.
                mCarInfo1_PriceBrand.getViewPage().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mCarInfo1_PriceBrand.getViewPage().getViewTreeObserver().removeOnGlobalLayoutListener(this); // 防止重复回调
                        height = mCarInfo1_PriceBrand.getViewPage().getHeight();
                        scrolid.setScrollViewListener(NewCarInfoActivity.this);
                    }
                });

                // The bubble needs both the saved "show" flag and non-empty text. Any queued hide
                // is removed first, so a refresh restarts the 3-second timer rather than stacking
                // timers.
                if (CarInfoDataSpUtil.isShowShareGuideRemind(this)) {
                    if (tvShareGuideRemind != null && StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.shareCarEarnCoinText)) {
                        tvShareGuideRemind.setText(mReadCarInfo.mCarBaseInfo.shareCarEarnCoinText);
                        tvShareGuideRemind.setVisibility(View.VISIBLE);

                        mHandler.removeMessages(MSG_HIDE_SHARE_REMIND);
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SHARE_REMIND, 3000);
                    }
                } else {
                    if (tvShareGuideRemind != null) {
                        tvShareGuideRemind.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Adds each section to carInfoView on the first pass only, in fixed on-screen order, then
     * binds the current mReadCarInfo into each one. An exception skips the sections after the one
     * that threw. isNeedAddView is still cleared and the skeleton hidden, so the page never stays
     * in the loading state.
     */
    private synchronized void initAllContentView() {
        try {
            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 车辆pic + 车辆价格 + 车辆品牌车型");
                carInfoView.addView(mCarInfo1_PriceBrand.getView());
            }
            mCarInfo1_PriceBrand.initData(mReadCarInfo);

            if (isNeedAddView) {
                carInfoView.addView(mCarInfo2_Tags.getView());
            }
            mCarInfo2_Tags.initData(mReadCarInfo, carNo, sceneCode, false);

            if (isNeedAddView) {
                carInfoView.addView(mCarInfo3_Condition.getView());
            }
            mCarInfo3_Condition.initData(mReadCarInfo);

            if (isNeedAddView) {
                carInfoView.addView(mCarInfo4_CostDiscount.getView());
            }
            mCarInfo4_CostDiscount.initData(mReadCarInfo);

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoAddressView.getView());
            }
            mV591CarInfoAddressView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                carInfoView.addView(mV512CarInfoSelfSupportView.getView());
            }
            mV512CarInfoSelfSupportView.initData(mReadCarInfo);

            if (isNeedAddView) {
                carInfoView.addView(mGetReturnServiceView.getView());
            }
            mGetReturnServiceView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoScoreTagView.getView());
            }
            mV591CarInfoScoreTagView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                carInfoView.addView(v643CarInfoInviteBanner.getView());
            }
            v643CarInfoInviteBanner.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                // The recommend view is only attached here. Its data comes from reqRecommendCar,
                // which GetData calls after this method returns.
                carInfoView.addView(mV625CarInfoRecommendCarView.getRootView());
            }

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoOwnerInfoView.getView());
            }
            mV591CarInfoOwnerInfoView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 车辆可租时间");
                carInfoView.addView(mV591CarInfoCalendarView.getView());
            }
            mV591CarInfoCalendarView.initData(mReadCarInfo, false, false, carNo, sceneCode, activityId, startReqTime, endReqTime);

            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 车辆配置");
                carInfoView.addView(mV591CarInfoVehicleConfigView.getView());
            }
            mV591CarInfoVehicleConfigView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 用车规则");
                carInfoView.addView(mV591CarInfoRuleView.getView());
            }
            mV591CarInfoRuleView.initData(mReadCarInfo, carNo, sceneCode, startReqTime, endReqTime);

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoDetectionView.getView());
            }
            mV591CarInfoDetectionView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoGuaranteeView.getView());
            }
            mV591CarInfoGuaranteeView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                carInfoView.addView(mV591CarInfoEvaluateView.getView());
            }
            mV591CarInfoEvaluateView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 交接车指南");
                carInfoView.addView(mV591CarInfoCarGuideView.getView());
            }
            mV591CarInfoCarGuideView.initData(mReadCarInfo, sceneCode);

            if (isNeedAddView) {
                MyLog.e("ss", "dev-rent, 客服中心");
                carInfoView.addView(mV591CarInfoCenterView.getView());
            }
            mV591CarInfoCenterView.initData(mReadCarInfo, sceneCode);

            // The two bottom bars live in mainView and are not added to carInfoView; they are only
            // given the new data.
            mCarInfoX_BottomSideBtns.initData(sceneCode, mReadCarInfo);
            mCarInfoZ_BottomPriceView.initData(carNo, mReadCarInfo.mCarYuDingVo, mReadCarInfo.newUserCouponAmt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isNeedAddView = false;
        mSkeletonUtils.hide();
    }

    /**
     * Normal share, as opposed to the screenshot mode that initWidget's listener uses.
     */
    public void shareTheCar() {
        mShareCarDialog.shareTheCar(false, mReadCarInfo);
    }

    /**
     * Undoes what initData, initWidget and initView set up: the static instance, the screenshot
     * listener, the bottom buttons, pending handler messages and the unread-count observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;

        mScreenShotListenManager.stopListen();
        if (mCarInfoX_BottomSideBtns != null) {
            mCarInfoX_BottomSideBtns.release();
        }

        // The handler is set to null after its queue is cleared, so the late callbacks that check
        // it for null post nothing after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        MessageNumObservable.getInstance().unRegisterObserver(this);
    }

    /**
     * Every close of the page passes through here, including back presses and result code 10086.
     * An open H5 bottom dialog gets the first chance to dismiss itself, and when it does, the
     * activity stays open.
     */
    @Override
    public void finish() {
        if (mShowH5BottomDialog != null && mShowH5BottomDialog.dismissAsBack()) {
            // 底部H5弹窗已处理返回, 不关闭页面
        } else {
            super.finish();
        }
    }

    /**
     * Resumes screenshot listening, brings the day-mode times in line with the filter store,
     * reloads when the login token changed or a reload was pending, and refreshes the unread
     * badge. At the end it sets mNeedFlashData to true, so the next resume reloads unless
     * something clears the flag first.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        mScreenShotListenManager.startListen();

        mCarInfoX_BottomSideBtns.onResume();

        // An empty store value leaves the current time as it is, while "0" clears it to null. For
        // example, start "0" with end "2024..." gives startReqTime null, and GetData then sends no
        // time range at all.
        String start = FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime();
        String end = FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime();
        if (StringUtil.isNotEmpty(start)) {
            if ("0".equals(start)) {
                startReqTime = null;
            } else {
                startReqTime = start;
            }
        }
        if (StringUtil.isNotEmpty(end)) {
            if ("0".equals(end)) {
                endReqTime = null;
            } else {
                endReqTime = end;
            }
        }
        MyLog.e("dev", " onResume startReqTime : " + startReqTime + " endReqTime : " + endReqTime);

        // A token that differs from the one recorded at the last GetData means the user logged in
        // or out elsewhere, so fresh data is forced.
        String currentToken = AppMMkvData.getUserMMKV().getToken();
        if (StringUtil.compareTwoStr(currentToken, mLastToken) == false) {
            mNeedFlashData = true;
        }
        // The pending flag may come from the token check above, from initWidget's no-preview path,
        // or from reloadPage calls made while paused.
        if (mNeedFlashData) {
            GetData(false);
        }
        // The badge uses the stored account's unread count. When logged out, or with no account,
        // it is hidden; parse errors are caught so resume carries on.
        try {
            if (AppMMkvData.getUserMMKV().isLogin(this) && AppMMkvData.getUserMMKV().getAccount() != null) {
                int messageUnReadCount = StringUtil.parseToInt(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);//未读消息数
                mCarInfo0_HeadBar.refreshMessage(messageUnReadCount);
            } else {
                mCarInfo0_HeadBar.hideUnreadNum();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onResume之后需要重刷流程
        mNeedFlashData = true;
    }

    /**
     * A reload asked for while paused is only marked, and onResume carries it out; otherwise the
     * cached request runs now.
     */
    public void reloadPage() {
        if (isOnPause) {
            mNeedFlashData = true;
        } else {
            GetData(false);
        }
    }

    private void hideMoreMenu() {
        mCarInfo0_HeadBar.hideMoreMenu();
    }

    /**
     * Clearing isLoadRecommendCar lets the next successful detail load fetch recommendations again
     * after the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideMoreMenu();
        isOnPause = true;
        isLoadRecommendCar = false;
        mScreenShotListenManager.stopListen();
    }

    /**
     * Lets another screen stop the next onResume from reloading. onResume sets the flag back to
     * true at its end, so it affects one resume only.
     */
    public void setNoNeedFlashData() {
        mNeedFlashData = false;
    }

    /**
     * Unread-count pushes from MessageNumObservable arrive as a string.
     */
    @Override
    public void action(String s) {
        refreshUnread(s);
    }

    /**
     * Shows the count only for a logged-in user with a value that is not empty and not "0"; every
     * other case hides the badge.
     */
    public void refreshUnread(String s) {
        if (AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
            if (StringUtil.isNotEmpty(s) && !"0".equals(s)) {
                int count = StringUtil.parseToInt(s);
                mCarInfo0_HeadBar.refreshMessage(count);
            } else {
                mCarInfo0_HeadBar.hideUnreadNum();
            }
        } else {
            mCarInfo0_HeadBar.hideUnreadNum();
        }
    }

    /**
     * The first scroll hides the fly-in image for good. Over the range from 0 to height, the head
     * bar and status bar fade in proportion to the offset. At or above the top they are set
     * transparent, and past height they are fully opaque.
     */
    @Override
    public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {
        if (car_fake_image.getVisibility() == View.VISIBLE) {
            car_fake_image.setVisibility(View.GONE);
        }
        //车型图最高高度为滑动到渐变结束的距离
        //渐变范围是车型图全部高度,如果你的头部设计有变这里要修改

        if (y > 0 && y <= height) {
            //当滑动到指定位置之间的时候,动态设置状态栏透明度以及信息流topbar的显示和隐藏
            float scale = (float) y / height;
            // Example: with height 600 and y 150, scale is 0.25, alpha is 63.75 out of 255, and
            // the status bar is drawn at 25% opacity.
            float alpha = 255 * scale;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mCarInfo0_HeadBar.setMiddleStatus(alpha, scale);
            statusBarView.setAlpha(scale);

        } else if (y <= 0) {
            //滑动到车型图时设置透明
            mCarInfo0_HeadBar.setTopStatus();
        } else {
            //滑动超出车辆图区域设置为完全不透明
            statusBarView.setAlpha(1);
            mCarInfo0_HeadBar.setBottomStatus();
        }
    }

    /**
     * Entry point of the rent flow for day, week or month mode. Checks run in order: privacy
     * consent, loaded price calendar, login, then the verification status. Month mode then prefers
     * the long-rent H5 page, while day and week go through checkCalendar. A missing price calendar
     * triggers a reload instead of renting.
     */
    public void rentThisCar( CarInfoZ_BottomPriceView.emRentMode rentMode) {
        // Recorded before any check, so the car counts as clicked-but-not-ordered even when a
        // later check stops the flow.
        if (StringUtil.isNotEmpty(carNo)) {
            CarInfoDataSpUtil.saveClickedNotCommitOrder(this, carNo, true);
        }
        //判断是否完成APP隐私授权
        if (StringUtil.isNotEmpty(AppPrivacyActivity.privacyAuthorizeUrl)) {
            // A non-empty privacy URL means consent is still pending, so the privacy page opens
            // and renting stops here.
            AppPrivacyActivity.startThisAct(this);
            return;
        }
        // mLastRentMode is set only once data is present, so a failed attempt does not change the
        // mode used by a calendar result that is still pending.
        if (mReadCarInfo != null && mReadCarInfo.mPricecalendarInfo != null) {
            mLastRentMode = rentMode;

            atSaveLog(4, 31, null);//直接租
            if (CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode == mLastRentMode) {
                atSaveLog(4, 2004, "month");
            } else if (CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
                atSaveLog(4, 2004, "week");
            } else {
                atSaveLog(4, 2004, "day");
            }

            // The two logs above are written before the login check, so logged-out attempts are
            // counted too.
            if (!AppMMkvData.getUserMMKV().isLogin(this)) {
                LoginActivity.startThisAct(this, false);
                return;
            }
            // With no stored account nothing further happens. With VerifStatus "0", authResult "1"
            // leads to re-verification after a rebind (200108) and "2" to the driver-licence
            // prompt (200103).
            Account acc = UserMMKV.getInstance().getAccount();
            if (acc != null) {
                //这里相关流程需要服务器给出的状态进行判断流程
                if ("0".equals(VerifStatus) && TextUtils.equals("1", acc.authResult)) {
                    //只有在这里判断是否处于换绑的状态，才需要跳转到换绑之后进入绑定流程
                    gotoVerif("200108");
                } else if ("0".equals(VerifStatus) && TextUtils.equals("2", acc.authResult)) {
                    gotoVerif("200103");
                } else {
                    // Month mode takes the first reservation entry whose businessType is "3" and
                    // uses its longRentUrl. When none exists, it falls back to the calendar check
                    // like the other modes.
                    if (CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode == mLastRentMode) {
                        String h5Url = getParamsForMonthRent();
                        String mBaseUrl = "";
                        for (int i = 0; i < mReadCarInfo.mCarYuDingVo.yuDingList.size(); i++) {
                            //  EXPRESS(1,"直接租"),LONG_RENT(3,"长租");
                            if ("3".equals(mReadCarInfo.mCarYuDingVo.yuDingList.get(i).businessType)) {
                                mBaseUrl = mReadCarInfo.mCarYuDingVo.yuDingList.get(i).longRentUrl;
                                break;
                            }
                        }
                        if (StringUtil.isEmpty(mBaseUrl)) {
                            checkCalendar(mLastRentMode);
                            return;
                        }
                        // Keeps the URL valid whether or not it already has a query. For example,
                        // "page" becomes "page?cityCode=…", while "page?a=1" becomes
                        // "page?a=1&cityCode=…".
                        if (mBaseUrl.contains("?")) {
                            mBaseUrl = mBaseUrl + "&" + h5Url;
                        } else {
                            mBaseUrl = mBaseUrl + "?" + h5Url;
                        }

                        stH5Para para = new stH5Para(mBaseUrl);
                        BannerViewTencentActivity.startThisAct(this, para);
                    } else {
                        // The week range is seeded from the day range only when empty, so a week
                        // range chosen earlier in the calendar is kept across retries.
                        if (CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
                            if (StringUtil.isEmpty(startReqTime_week)) {
                                startReqTime_week = startReqTime;
                                endReqTime_week = endReqTime;
                            }
                        }
                        checkCalendar(mLastRentMode);
                    }
                }
            }

        } else {
            // Without price-calendar data no check is possible, so the detail is reloaded with the
            // big animation and the user is told.
            GetData(true);
            ToastUtil.show("数据异常，正在重新为您加载数据...");
        }
    }

    /**
     * Takes the calendar view's current selection, or the week range in week mode, and
     * re-validates it against the price calendar. A selection that is valid and long enough goes
     * straight to requestOrder. Otherwise the calendar screen opens with REQ_CODE_GO, and its
     * result re-enters rentThisCar from onActivityResult.
     */
    private void checkCalendar(CarInfoZ_BottomPriceView.emRentMode rentMode) {
        JSONArray calendarJobj = mReadCarInfo.mPricecalendarInfo.getPriceCalendar(false, false);
        stVCalendarChoosed peerSeleced = mV591CarInfoCalendarView.getChoosed();
        // In week mode with a stored week range, that range overwrites the selection, so
        // validation uses the week times rather than the day times.
        if (CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
            if (StringUtil.isNotEmpty(startReqTime_week)) {
                peerSeleced.enableEditTwoTime();
                peerSeleced.setBE_Time(startReqTime_week, endReqTime_week);
            }
        }
        // checkTimeVaild updates peerSeleced in place to match calendarJobj before it is judged.
        mV591CarInfoCalendarView.checkTimeVaild(calendarJobj, peerSeleced);//重新检测失效

        //需要重新选时间
        if (isNeedGotoCalendar(peerSeleced, rentMode)) {
            // Day mode keeps the server's minimum and maximum and allows multiple selections. Week
            // and month use their built-in minimums with single selection. A selection at or below
            // the minimum is pre-extended to pick-up plus the _2 minute offset, so the calendar
            // opens on a range long enough to rent.
            stVCalendarMinMaxRent peerMinRent = mReadCarInfo.mPricecalendarInfo.getMinMaxRentPeer();
            boolean isEnableMulti = true;

            if (rentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode) {
                peerMinRent = stVCalendarMinMaxRent.createMinWeekRentAndRemind();
                isEnableMulti = false;
                if (peerSeleced.isHaveTwoTime()) {
                    if (peerSeleced.getRentKeepTimeMin() <= stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN) {
                        Date dt = DateUtils.getOffsetDateByMin(DateUtils.toDate(peerSeleced.readGetCarYmdHms()), stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN_2);
                        peerSeleced.enableEditTwoTime();
                        peerSeleced.setBE_Time(peerSeleced.readGetCarYmdHms(), DateUtils.getDateYMDHMS(dt));
                    }
                }
            } else if (rentMode == CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode) {
                peerMinRent = stVCalendarMinMaxRent.createMinMonthRentAndRemind();
                isEnableMulti = false;
                if (peerSeleced.isHaveTwoTime()) {
                    if (peerSeleced.getRentKeepTimeMin() <= stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN) {
                        Date dt = DateUtils.getOffsetDateByMin(DateUtils.toDate(peerSeleced.readGetCarYmdHms()), stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN_2);
                        peerSeleced.enableEditTwoTime();
                        peerSeleced.setBE_Time(peerSeleced.readGetCarYmdHms(), DateUtils.getDateYMDHMS(dt));
                    }
                }
            }

            // Opened for a pick-up choice with the car's rented ranges, special settings, weekly
            // discount and server time. The result comes back to onActivityResult under
            // REQ_CODE_GO.
            V460_VCalendarActivity.startThisAct(this,
                    V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH,
                    V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, calendarJobj, mReadCarInfo.mPricecalendarInfo.alreadyRentArr, peerMinRent,
                    null, mReadCarInfo.mPricecalendarInfo.specialSetting, mReadCarInfo.mPricecalendarInfo.weeklyRentDiscountObj
                    , mReadCarInfo.mPricecalendarInfo.getnowTime(), peerSeleced,
                    REQ_CODE_GO, isEnableMulti, false, carNo, sceneCode);

            // Stops the coming onResume from reloading the detail and undoing the freshly chosen
            // times. onResume still sets the flag back to true at its end.
            mNeedFlashData = false;
            CarInfoDataSpUtil.saveShowCalendarView(this, carNo);
        } else {
            // Times are valid and long enough for the mode, so the server-side rent check runs.
            requestOrder();
        }
    }

    /**
     * Every log carries carNo and sceneCode; rentMode ("day", "week" or "month") is added only
     * when type is non-empty.
     */
    public void atSaveLog(int moduleNO, int eventNO, String type) {
        Map<String, String> maps2 = new HashMap<String, String>();
        maps2.put("carNo", carNo);
        maps2.put("sceneCode", sceneCode);
        if (StringUtil.isNotEmpty(type)) {
            //租车方式 day天 week周 month 月
            maps2.put("rentMode", type);
        }
        AtLog.w(moduleNO, eventNO, maps2);
    }

    /**
     * The image viewer result is checked first. After that, the else-if order matters: share
     * codes, then resultCode 10086 for any request, then the calendar codes, then verification. A
     * 10086 from the calendar therefore closes the page rather than being read as a time result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (AtImageShowActivity.isThisActResult(requestCode, resultCode)) {
            if (data != null) {
                // -1 is the default when the viewer returns no position, so the pager keeps its
                // current page.
                int pos = data.getIntExtra("AIMG_SHOW_POS", -1);
                if (pos >= 0) {
                    mCarInfo1_PriceBrand.setPicCurrentItem(pos);
                }
            }
        } else {
            if (requestCode == 1001) {
                ToastUtil.show("分享成功");
            } else if (requestCode == 1002) {
                ToastUtil.show("分享成功");
            } else if (resultCode == 10086) {
                // Goes through the overridden finish(), so an open H5 bottom dialog is dismissed
                // first rather than the page.
                finish();
            } else if (requestCode == REQ_CODE_GO && resultCode == 1) {
                // With both times returned, they are stored for the current mode and the whole
                // rent flow runs again. checkCalendar then finds a valid range and proceeds to
                // requestOrder. Without times, the selection is re-validated, and a week range
                // still too short falls back to day mode.
                if (data != null) {
                    String bTime = data.getStringExtra("bYmdHms");
                    String eTime = data.getStringExtra("eYmdHms");
                    if (StringUtil.isNotEmpty(bTime) && StringUtil.isNotEmpty(eTime)) {
                        syncTimeToSave(bTime, eTime);
                        rentThisCar(mLastRentMode);//更新时间之后直接租车
                    } else {
                        JSONArray calendarJobj = mReadCarInfo.mPricecalendarInfo.getPriceCalendar(false, false);
                        stVCalendarChoosed peerSeleced = mV591CarInfoCalendarView.getChoosed();
                        mV591CarInfoCalendarView.checkTimeVaild(calendarJobj, peerSeleced);//重新检测失效

                        if (CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
                            if (isNeedGotoCalendar(peerSeleced, this.mLastRentMode)) {
                                mLastRentMode = CarInfoZ_BottomPriceView.emRentMode.emDayRentMode;
                            }
                        }
                    }
                }
            } else if (requestCode == REQ_CODE_GO_CALANDER && resultCode == 1) {
                // A calendar opened only to change dates updates the day range and reloads the
                // detail without the cache, so prices match the new range.
                if (data != null) {
                    String bTime = data.getStringExtra("bYmdHms");
                    String eTime = data.getStringExtra("eYmdHms");
                    if (StringUtil.isNotEmpty(bTime) && StringUtil.isNotEmpty(eTime)) {
                        startReqTime = bTime;
                        endReqTime = eTime;
                        syncTimeToSave(startReqTime, endReqTime);
                        GetData(false, false);
                    }
                }
            } else if (requestCode == IDCardVerifActivity.START_VERIF_REQUET) {
                // VerifStatus "1" after verification lets the rent continue in the same mode; any
                // other status reloads the detail.
                if ("1".equals(VerifStatus)) {
                    rentThisCar(mLastRentMode);
                } else {
                    GetData(false, false);
                }
            }
        }
    }

    // 这个是处理核心时间的地方
    public void syncTimeToSave(String bTime, String eTime) {
        // In week mode only the week range changes. Otherwise the day range is replaced and pushed
        // into the calendar section, and cleanTime(false) is then called on it.
        if (CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
            startReqTime_week = bTime;
            endReqTime_week = eTime;
        } else {
            startReqTime = bTime;
            endReqTime = eTime;
            mV591CarInfoCalendarView.syncTimeToSave(startReqTime, endReqTime);
            if (mV591CarInfoCalendarView != null) {
                mV591CarInfoCalendarView.cleanTime(false);
            }
        }
    }

    /**
     * Builds the query string for the long-rent H5 page: city code, URL-encoded city name, rent
     * and revert times when both are real, and the saved pick-up address. If no return address is
     * saved, the pick-up address is sent as the return address too. Address text is encoded, while
     * coordinates are appended as they are.
     */
    public String getParamsForMonthRent(){
        String cityCodeParams = "cityCode="+mReadCarInfo.mCarBaseInfo.city;
        String cityNameParams = cityCodeParams + "&cityName="+Uri.encode(mReadCarInfo.mCarBaseInfo.cityName);
        String backRent = "";
        String backReturn = "";
        // Example: with no times and no saved addresses, the result is just
        // "cityCode=<city>&cityName=<encoded name>".
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) &&
                !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            backRent = cityNameParams+"&rentTime="+startReqTime;
            backReturn = backRent+"&revertTime="+endReqTime;
        } else {
            backReturn = cityNameParams;
        }
        V460TimeAddrHelp.stGetBackAddrObj t_ObjList = new V460TimeAddrHelp(this,sceneCode).getOrderAddrInitData(null);
        if (t_ObjList != null && t_ObjList.isGetAddrNotEmpty()) {
            if (StringUtil.isNotEmpty(t_ObjList.getCarAddr_content)) {
                backReturn =  backReturn + "&getCarAddress="+Uri.encode(t_ObjList.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(t_ObjList.getCarLon)) {
                backReturn =  backReturn + "&getCarLon="+t_ObjList.getCarLon;
            }
            if (StringUtil.isNotEmpty(t_ObjList.getCarLat)) {
                backReturn =  backReturn + "&getCarLat="+t_ObjList.getCarLat;
            }
        }
        if (t_ObjList != null && t_ObjList.isBackAddrNotEmpty()) {
            if (StringUtil.isNotEmpty(t_ObjList.backCarAddr_content)) {
                backReturn =  backReturn + "&returnCarAddress="+Uri.encode(t_ObjList.backCarAddr_content);
            }
            if (StringUtil.isNotEmpty(t_ObjList.backCarLon)) {
                backReturn =  backReturn + "&returnCarLon="+t_ObjList.backCarLon;
            }
            if (StringUtil.isNotEmpty(t_ObjList.backCarLat)) {
                backReturn =  backReturn + "&returnCarLat="+t_ObjList.backCarLat;
            }
        }else if (t_ObjList != null && t_ObjList.isGetAddrNotEmpty()){
            if (StringUtil.isNotEmpty(t_ObjList.getCarAddr_content)) {
                backReturn =  backReturn + "&returnCarAddress="+Uri.encode(t_ObjList.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(t_ObjList.getCarLon)) {
                backReturn =  backReturn + "&returnCarLon="+t_ObjList.getCarLon;
            }
            if (StringUtil.isNotEmpty(t_ObjList.getCarLat)) {
                backReturn =  backReturn + "&returnCarLat="+t_ObjList.getCarLat;
            }
        }

        return backReturn;
    }
    
    /**
     * Asks the server whether this car can be ordered for the chosen range. 000000 moves on to the
     * service info and confirm page. The verification codes open the matching prompt, and the time
     * codes clear the range and reopen the calendar. Codes not handled below only pass through the
     * HTTP service.
     */
    private void requestOrder() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("token", AppMMkvData.getUserMMKV().getToken(this));
        maps.put("carNo", carNo);
        maps.put("queryId", queryId);
        if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.city)) {
            maps.put("cityCode", mReadCarInfo.mCarBaseInfo.city);
        }

        // Week mode always sends its own range. checkCalendar has already made sure it is set and
        // long enough.
        if (mLastRentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode) {
            maps.put("startTime", startReqTime_week);
            maps.put("endTime", endReqTime_week);
        } else {
            if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) &&
                    !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
                maps.put("startTime", startReqTime);
                maps.put("endTime", endReqTime);
            } else {
                // Without a real day range, nothing is sent, and the fields are refilled from the
                // filter store for later steps.
                startReqTime = FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime();
                endReqTime = FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime();
            }
        }
        MyLog.e("dev", " requestOrder startReqTime : " + startReqTime + " endReqTime : " + endReqTime);

        // These codes are listed so that their responses come back to onResponse, where they are
        // handled.
        List<String> showCodeArr = new ArrayList<String>();
        showCodeArr.add("share");
        showCodeArr.add("200101");
        showCodeArr.add("200102");
        showCodeArr.add("200103");
        showCodeArr.add("200108");

        showCodeArr.add("9210001");
        showCodeArr.add("9210002");
        showCodeArr.add("9210003");
        showCodeArr.add("9210004");

        String mSend = mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/mem/rent/car", maps, false, showCodeArr, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // resData may carry a "remind" text, which rentCarSuccess shows before
                            // going on.
                            BaseParser per = new BaseParser(response);
                            String remind = JsonUtil.getValueOfStr(per.resData, "remind");
                            // 000000 可以提交，其它不可提交
                            if (per.resCode.equals("000000")) {
                                rentCarSuccess(remind);
                            } else if (per.resCode.equals("200101") || per.resCode.equals("200102") || per.resCode.equals("200103")
                                    || per.resCode.equals("200108")) {
                                //下单前实名认证  200101：未绑定手机号  200103：未上传驾照  200102：未上传身份证
                                //200108：换绑后重新进行身份认证
                                showVerifMsg(per.resMsg, StringUtil.parseToInt(per.resCode));
                            } else if (per.resCode.equals("9210001") || per.resCode.equals("9210002") || per.resCode.equals("9210003") || per.resCode.equals("9210004")) {
                                //时间: 9210001; 时刻: 9210002; 长度: 9210003; 车辆正在进行订单: 9210004
                                cleanAndResetCarTime();//清时间重新选
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                requestOrder();
            }
        });
        // The request id returned by getRequest is logged so that this rent attempt can be matched
        // to its request.
        Map<String, String> maps2 = new HashMap<String, String>();
        maps2.put("requestId", mSend);
        AtLog.w(4, 31, maps2);
    }

    /**
     * Returns true when the user must pick times again. Either end may be empty, or in week or
     * month mode the length may be at or below that mode's minimum in minutes. Day mode only needs
     * both ends, and local isEmpt means "usable".
     */
    private boolean isNeedGotoCalendar(stVCalendarChoosed peerT_obj, CarInfoZ_BottomPriceView.emRentMode emRentMode) {

        String bb = peerT_obj.readGetCarYmdHms();
        boolean isEmpt = StringUtil.isNotEmpty(bb);
        bb = peerT_obj.readBackCarYmdHms();
        isEmpt = isEmpt && StringUtil.isNotEmpty(bb);//判断时间合法

        // Example: in week mode, a range exactly AT_RENTER_WEEK_MIN minutes long is not greater
        // than the minimum, so isEmpt becomes false and the calendar is required.
        if (isEmpt) {
            if (emRentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode) {
                isEmpt = peerT_obj.getRentKeepTimeMin() > stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN;//判断时长的逻辑
            } else if (emRentMode == CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode) {
                isEmpt = peerT_obj.getRentKeepTimeMin() > stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN;//判断是否进入日历选取时间
            }
        }

        return !isEmpt;
    }

    //跳转到确认订单页
    private void gojump2NewConfirm() {
        // Fills the confirm page's entry bean from the loaded detail and the current mode. The
        // cover is the first car image, or null if there are none. Without base info, the detail
        // is reloaded instead.
        if (mReadCarInfo != null && mReadCarInfo.mCarBaseInfo != null ) {
            String carName = mReadCarInfo.mCarBaseInfo.brand;
            String carModel = mReadCarInfo.mCarBaseInfo.type;
            String coverUrl = null;
            if (mReadCarInfo.mCarBaseInfo.carImagesUrlArr != null && mReadCarInfo.mCarBaseInfo.carImagesUrlArr.size() > 0) {
                coverUrl = mReadCarInfo.mCarBaseInfo.carImagesUrlArr.get(0);
            }
            String carPlate = mReadCarInfo.mCarBaseInfo.plateNum;

            ConfirmDragInBean mDragInBean = new ConfirmDragInBean();
            mDragInBean.carNo = carNo;
            mDragInBean.carName = carName;
            mDragInBean.carModel = carModel;
            mDragInBean.carPicUrl = coverUrl;
            mDragInBean.plateNum = carPlate;

            mDragInBean.sceneCode = sceneCode;
            // The mode flags tell the confirm page which pricing applies. Week mode also forces it
            // to use the given week times.
            mDragInBean.isWeekMode = mLastRentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode;
            mDragInBean.isMonthMode = mLastRentMode == CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode;
            mDragInBean.gbType = mReadCarInfo.mCarBaseInfo.gearBoxType;
            mDragInBean.queryId = queryId;
            mDragInBean.displacement = mReadCarInfo.mCarBaseInfo.sweptVolum;
            mDragInBean.theOrderCityCode = mReadCarInfo.mCarBaseInfo.city;
            mDragInBean.theOrderCityName = mReadCarInfo.mCarBaseInfo.cityName;
            mDragInBean.isChooseGetSrv = false;
            mDragInBean.isChooseBackSrv = false;
            mDragInBean.supplyCarService = mReadCarInfo.mCarBaseInfo.supplyCarService;
            mDragInBean.isDefaultUseCarService = mReadCarInfo.mCarBaseInfo.isDefaultUseCarService;
            mDragInBean.fave = mReadCarInfo.mCarBaseInfo.fave;

            mDragInBean.addressType = mBundleParser.getAddressType();

            if (mLastRentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode) {
                mDragInBean.defRentTime = startReqTime_week;
                mDragInBean.defRevertTime = endReqTime_week;
                mDragInBean.isForceUseDefTime = true;
            } else {
                mDragInBean.defRentTime = startReqTime;
                mDragInBean.defRevertTime = endReqTime;
            }
            // 加一个utm
            String u = mBundleParser.getUtm();
            if (StringUtil.isNotEmpty(u)) {
                mDragInBean.utm = u;
            }
            if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.carAddrIndex)) {
                mDragInBean.carAddrIndex = mReadCarInfo.mCarBaseInfo.carAddrIndex;
            }

            // 用过一次周租之后清空周租时间
            startReqTime_week = null;
            // Cleared before leaving, so the next week rent starts again from the day range,
            // seeded in rentThisCar.
            endReqTime_week = null;
            ConfirmActivity.startThisActResult(this, mDragInBean);
        } else {
            GetData(true);
        }
    }

    /**
     * Filled from each service-info response just before the confirm page opens.
     */
    private OrderConfigFeed orderConfigFeed;

    //获取车辆的服务信息
    private void getDataForOrderConfig() {
        // Fetches the car's service info for the same range that requestOrder checked, so week
        // mode uses the week times. On success the response is parsed and the confirm page opens;
        // on error the handler shows a failure toast.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("carNo", carNo);
        maps.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        maps.put("sceneCode", sceneCode);

        if (mLastRentMode == CarInfoZ_BottomPriceView.emRentMode.emWeekRentMode) {
            maps.put("startTime", startReqTime_week);
            maps.put("endTime", endReqTime_week);
        } else {
            if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) &&
                    !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
                maps.put("startTime", startReqTime);
                maps.put("endTime", endReqTime);
            }
        }

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v30/car/service/info", maps, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                final OrderConfigResponse orderConfigResponse = new OrderConfigResponse();
                orderConfigFeed = new OrderConfigFeed();
                // Parsing happens on the callback's thread, and only the navigation is moved to
                // the UI thread.
                orderConfigResponse.parseResponse(orderConfigFeed, response);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gojump2NewConfirm();
                    }
                });

            }

            @Override
            public void onErrorResponse() {
                // mHandler is null after onDestroy, so an error arriving late posts nothing.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(20);
                }

            }

            @Override
            public void onReLoadBtnClick() {
                getDataForOrderConfig();
            }
        });
    }

    /**
     * A non-empty remind text is shown in a single-button dialog, and only confirming it continues
     * to service info; back or cancel leave the flow. Without remind, it continues at once.
     */
    public void rentCarSuccess(String remind) {
        // 有提示语时先弹框, 确认后再获取服务信息
        if (StringUtil.isNotEmpty(remind)) {
            // The first string is the dialog title and the last is the notice from the server.
            V460DialogTool.showDialog(NewCarInfoActivity.this, new V460DialogTool.stTitleMsgData("提示", null, remind), null, new V460DialogTool.stTwoBtnData("知道了", null), new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    getDataForOrderConfig();
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            getDataForOrderConfig();
        }
    }

    /**
     * Used by rentThisCar when the stored auth result already calls for verification; the code is
     * parsed to an int for showVerifMsg.
     */
    public void gotoVerif(String code) {
        showVerifMsg("为了保障您的用车安全，请先提交您的证件", StringUtil.parseToInt(code));
    }

    /**
     * Shows the verification prompt for a server or local code and, on confirm, opens the matching
     * page. 200101 binds a phone (only when a stored wx_openid exists), 200102 verifies the ID
     * card, 200103 the driving licence, and 200108 re-verifies the ID after a rebind. The last
     * three return under START_VERIF_REQUET.
     */
    private void showVerifMsg(String msg, int code) {
        String title = "温馨提示";
        String okBtn = "";
        // The phone-binding case gets its own button text and log event; all other codes share
        // "去验证".
        if (code == StringUtil.parseToInt("200101")) {
            AtLog.w(4, 544, null);//手机号绑定弹窗
            okBtn = "立即绑定";//下单前实名认证弹窗  200101：未绑定手机号  200103：未上传驾照  200102：未上传身份证
        } else {
            AtLog.w(4, 546, null);//身份验证弹窗
            okBtn = "去验证";
        }
        V460DialogTool.stTitleMsgData t_stTitleMsgData = new V460DialogTool.stTitleMsgData(title, "", msg);
        V460DialogTool.stTwoBtnData t_stTwoBtnData = new V460DialogTool.stTwoBtnData(okBtn, null);

        // Tapping outside closes the dialog without starting any verification.
        t_stTwoBtnData.setCanceledOnTouchOutside(true);

        V460DialogTool.showDialog(this, t_stTitleMsgData, null, t_stTwoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // City is passed as "code_name", for example "A_B" for city A named B. Month mode
                // sends an empty city.
                String cityName = mReadCarInfo.mCarBaseInfo.city + "_" + mReadCarInfo.mCarBaseInfo.cityName;
                if (CarInfoZ_BottomPriceView.emRentMode.emMonthRentMode == mLastRentMode) {
                    cityName = "";//如果是月租，当成是全国店
                }
                if (StringUtil.parseToInt("200101") == code) {
                    AtLog.w(4, 545, null);//下单前实名认证  200101：未绑定手机号  200103：未上传驾照  200102：未上传身份证
                    String mopenid = SPHelp.getInstance().getStringValue("wx_openid");
                    if (StringUtil.isNotEmpty(mopenid)) {
                        BindmobileActivity.startThisActForResult(NewCarInfoActivity.this, SPHelp.getInstance().getStringValue("wx_openid"), "1", "200106");
                    }
                } else if (StringUtil.parseToInt("200102") == code) {
                    AtLog.w(4, 547, null);//下单前实名认证  200101：未绑定手机号  200103：未上传驾照  200102：未上传身份证
                    IDCardVerifActivity.startThisActForResult2(NewCarInfoActivity.this, "1", false, cityName, IDCardVerifActivity.START_VERIF_REQUET);
                } else if (StringUtil.parseToInt("200103") == code) {
                    // 200103 是未认证驾照
                    DriverPage3VerifActivity.startThisActForResult(NewCarInfoActivity.this, "1", cityName, IDCardVerifActivity.START_VERIF_REQUET);
                } else if (StringUtil.parseToInt("200108") == code) {
                    IDCardVerifActivity.startThisActForResult2(NewCarInfoActivity.this, "1", true, cityName, IDCardVerifActivity.START_VERIF_REQUET);
                }
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Used when the server rejects the range. The calendar section's time is cleared and the day
     * range set to empty strings, and the selection is emptied. The calendar then opens with the
     * server's minimum rules and multiple selection, so its result re-enters the rent flow.
     */
    private void cleanAndResetCarTime() {
        JSONArray calendarJobj = mReadCarInfo.mPricecalendarInfo.getPriceCalendar(false, false);
        stVCalendarChoosed peerSeleced = mV591CarInfoCalendarView.getChoosed();
        mV591CarInfoCalendarView.cleanTime(true);
        startReqTime = "";
        endReqTime = "";
        peerSeleced.setBE_Time(startReqTime, endReqTime);

        // The same REQ_CODE_GO as checkCalendar, so a picked range goes back through rentThisCar.
        V460_VCalendarActivity.startThisAct(NewCarInfoActivity.this,
                V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH,
                V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, calendarJobj, mReadCarInfo.mPricecalendarInfo.alreadyRentArr, mReadCarInfo.mPricecalendarInfo.getMinMaxRentPeer(),
                null, mReadCarInfo.mPricecalendarInfo.specialSetting, mReadCarInfo.mPricecalendarInfo.weeklyRentDiscountObj
                , mReadCarInfo.mPricecalendarInfo.getnowTime(), peerSeleced,
                REQ_CODE_GO, true, false, carNo, sceneCode);

        CarInfoDataSpUtil.saveShowCalendarView(this, carNo);
    }

    /**
     * Read-increment-write per carNo; a car with no stored count is saved with count + 1 from
     * whatever the store returns for it.
     */
    public void saveBrowseCarCount() {
        int count = CarInfoDataSpUtil.getBrowseCarInfoCount(this, carNo);
        CarInfoDataSpUtil.saveBrowseCarInfoCount(this, carNo, count + 1);
    }

    /**
     * Set after the first request, and cleared in onPause, so pull-to-refresh and repeat loads do
     * not fetch recommendations again while the page stays visible.
     */
    boolean isLoadRecommendCar;
    /**
     * Uses the bundle and the current day range as they stand at the first successful detail load.
     */
    public void reqRecommendCar() {
        if (!isLoadRecommendCar){
            mV625CarInfoRecommendCarView.reqRecommendCar(this, mAutoHttpService, mBundleParser, startReqTime, endReqTime);
        }
        isLoadRecommendCar = true;
    }

    /**
     * Opens the URL full-screen in the web page activity with an empty title.
     */
    public void showH5View(String url) {
        stH5Para para = new stH5Para("", url, false);
        BannerViewTencentActivity.startThisAct(this, para);
    }

    /**
     * Shows the URL in the bottom sheet instead. While it is open, finish() lets the sheet close
     * first.
     */
    public void showH5View(String title, String url, boolean isForWard, boolean is_NO_CacheH5Bak) {
        mShowH5BottomDialog.showH5View(title, url, isForWard, is_NO_CacheH5Bak);
    }
}
