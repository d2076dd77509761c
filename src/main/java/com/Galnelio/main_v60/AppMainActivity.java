/*
 * Hosts the main screen with its bottom navigation tabs and nine tab fragments. onCreate shows the
 * renter home page or the owner car park page according to the stored user mode, then starts the
 * mode switch, update, config and IM helpers. MainActNavTabView reports tab taps through fmSwitch,
 * which either swaps fragments or, on the renter home tab, scrolls to the top when
 * mHpNavTabStatus_isScrolled is set. onNewIntent parses the appMode and fmPage extras into a mode
 * and page switch. onResume drives the login-dependent steps, using the static mEnableLastPage
 * (set by loginSucess and loginCancel) and isPaused (set in onPause).
 */
package com.Galnelio.main_v60;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.core_thread.MyExecutorService;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.apk_update.UpApkService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.main_v60.h5_bbs.CommunityFragment;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.main_v60.owner.home_page.SettleFloatAnim;
import com.Galnelio.main_v60.owner.order.OwnerOrderMainFragment;
import com.Galnelio.main_v60.owner.userInfo.OwnerUserFragment3;
import com.Galnelio.main_v60.renter.collect.CollectFragment;
import com.Galnelio.main_v60.renter.home_page2.RenterMainFragmentC;
import com.Galnelio.main_v60.renter.home_page2.RenterMainLogUtils;
import com.Galnelio.main_v60.renter.order.OrderManagerFragment;
import com.Galnelio.main_v60.renter.user_centre.RenterUserFragment2;
import com.Galnelio.main_v60.sub_main.ApkUpdateChecker;
import com.Galnelio.main_v60.sub_main.AppConfigTool;
import com.Galnelio.main_v60.sub_main.ChageUserTypePageTool;
import com.Galnelio.main_v60.sub_main.OpenForH5PushTool;
import com.Galnelio.main_v60.sub_main.rent_main_page_pop.RentMainPagePopwindowUtil;
import com.Galnelio.migrate.MigrateRouter;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.migrate.login.MigrateLoginHelper;
import com.Galnelio.news_and_order.photoUpload.sub.PhotoThreadManager;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TimeUtils;
import com.Galnelio.v470_message.im_sdk.IMInitUtils;
import com.Galnelio.v470_message.utils.IMPushUtil;
import com.Galnelio.widget.MyLog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Lifecycle callbacks share state through isPaused, the static mEnableLastPage and
 * mHpNavTabStatus_isScrolled, which the tab callback and the renter scroll status setters both
 * update.
 */
public class AppMainActivity extends BaseSupportActivity {
    /**
     * Assigned in initNavTabView during onCreate. The forwarding methods check it for null, but
     * clearForLogout, showOwnerMainFmGuide and the scroll status setters use it directly.
     */
    private MainActNavTabView mMainActNavTabView;
    private AppConfigTool mAppConfigTool;
    private ChageUserTypePageTool mChageUserTypePageTool;
    private ApkUpdateChecker mApkUpdateChecker;
    private AutoHttpService mAutoHttpService;
    /**
     * Kept apart from the fragment array so fmSwitch can call scrollToTop on the renter home page.
     */
    private RenterMainFragmentC mRenterMainFragmentC;
    private OpenForH5PushTool mOpenForH5PushTool;

    //权益激活入口
    private View mMigrateGiftIcon;
    /**
     * Created only when the gift icon exists in the layout, so the scroll hooks check both fields
     * before animating.
     */
    private SettleFloatAnim mEquityFloatAnim;
    /**
     * Makes the login guide start at most once per activity instance, although onResume runs many
     * times.
     */
    private boolean mMigrateLoginTriggered = false;
    /**
     * Passed to consumeShouldRoute and set to true once routing has run, either from onResume or
     * from the onLoggedIn callback.
     */
    private boolean mMigrateRouteTriggered = false;

    /**
     * Given to MigrateRouter.routeAfterLogin so the router can show or hide the gift icon.
     */
    private final MigrateRouter.HomeEntryCallback mMigrateHomeEntryCb = new MigrateRouter.HomeEntryCallback() {
        @Override
        public void showEquityGiftIcon(boolean show) {
            if (mMigrateGiftIcon != null) {
                mMigrateGiftIcon.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void showOwnerBizPlanTip(boolean show) {
        }
    };

    /**
     * Static so that loginSucess and loginCancel can set it from other screens without an
     * instance. onResume reads it and then resets it to false.
     */
    private static boolean mEnableLastPage;//true:enable;false:disabled

    //--------------------------------------------------------------------------------------------//
    //动画--------------------------------------------------------------------------
    public void onEquityFloatScrolling() {
        // Animates only while the gift icon is visible, so scrolling does nothing while the icon
        // is hidden.
        if (mEquityFloatAnim != null && mMigrateGiftIcon != null && mMigrateGiftIcon.getVisibility() == View.VISIBLE) {
            mEquityFloatAnim.onScrolling();
        }
    }

    public void onEquityFloatScrollIdle() {
        if (mEquityFloatAnim != null && mMigrateGiftIcon != null && mMigrateGiftIcon.getVisibility() == View.VISIBLE) {
            mEquityFloatAnim.onScrollIdle();
        }
    }

    //--------------------------------------------------------------------------------------------//
    public static void startThisAct(Activity activity) {
        // Launches with no extras, so onNewIntent finds appMode and fmPage missing and returns
        // early.
        Intent intent = new Intent();
        intent.setClass(activity, AppMainActivity.class);
        activity.startActivity(intent);
    }

    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AppMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both extras are sent as strings because onNewIntent reads them with getStringExtra and
     * parses appMode itself. For example, appMode 1 with an owner page gives the extras "1" and
     * that page's key.
     */
    public static void startThisAct(Activity context, int appMode, emNavTabIndex index, boolean isNewTask) {
        MyLog.i("js", "main, startThisAct() appMode = " + appMode + "; fmPage = " + index + "; isNewTask = " + isNewTask);
        Intent intent = new Intent();
        intent.setClass(context, AppMainActivity.class);
        Bundle bundle = new Bundle();
        // A negative appMode leaves this extra out, so onNewIntent sees no appMode.
        if (appMode >= 0) {
            bundle.putString("appMode", "" + appMode);
        }
        // index.key() is called without a null check, so callers must pass a non-null index.
        if (StringUtil.isNotEmpty(index.key())) {
            bundle.putString("fmPage", "" + index.key());
        }
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //--------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout with a null parent, then binds ButterKnife to that same root view.
        View view = LayoutInflater.from(this).inflate(R.layout.app_main_act, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        
        // ==================== 权益激活入口 ====================
        mMigrateGiftIcon = view.findViewById(R.id.migrateGiftIcon);
        if (mMigrateGiftIcon != null) {
            // Tapping the gift icon opens the equity activation screen.
            mMigrateGiftIcon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    EquityActivateActivity.startThisAct(AppMainActivity.this);
                }
            });
            mEquityFloatAnim = new SettleFloatAnim(mMigrateGiftIcon);
        }
        // ==================== 权益激活入口 ====================
        
        mAutoHttpService = new AutoHttpService(view);
        registerAppStatusChangedListener();
        // Renter mode starts on the renter home slot and any other mode on the owner car park
        // slot. initAllFragment runs as an argument, so mRenterMainFragmentC is set before
        // initFragment.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            initFragment(R.id.contentFrameLayout, emNavTabIndex.PAGE_RENTER_HOME.value(), initAllFragment());
        } else {
            initFragment(R.id.contentFrameLayout, emNavTabIndex.PAGE_OWNER_CARPARK.value(), initAllFragment());
        }

        // Must run before ChageUserTypePageTool is built, since that tool receives
        // mMainActNavTabView.
        initNavTabView();
        mChageUserTypePageTool = new ChageUserTypePageTool(this, mMainActNavTabView, mAutoHttpService, findViewById(R.id.userModeChangeLayout));
        mApkUpdateChecker = new ApkUpdateChecker(this, mAutoHttpService);
        mAppConfigTool = new AppConfigTool(this, mAutoHttpService);
        mOpenForH5PushTool = new OpenForH5PushTool();

        // When the FirstACT flag is false or absent, the stored user data is saved again.
        if (!SPHelp.getInstance().getBooleanValue("FirstACT", false))
            AppMMkvData.getUserMMKV().reSaveData();


        // The IM SDK starts on the shared executor, off the main thread.
        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                IMInitUtils.start(getBaseContext());
            }
        });


        // These three calls need the helpers built above and send their requests through
        // mAutoHttpService.
        mApkUpdateChecker.checkApkVersion();
        mAppConfigTool.syncConfigInfo();
        mChageUserTypePageTool.initShow();

        // Handles an IM push that launched this activity, read from the launching intent.
        IMPushUtil.toJumpMessage(getIntent());//IM推送点击跳转

        //同步AB测试
        GlobalABTest.syncABTestValue(mAutoHttpService, null);

        // Clears the time model's search text in the shared filter data and persists it.
        FiltDataManager.getInstance("").getData().timeModel.setSearchText("");
        FiltDataManager.getInstance("").onSave();
        MyLog.i("app_init", "app_init, AppMainActivity onCreate()-end");

        //延迟1分钟
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread 1000 * 60 = 60 000 ms after onCreate, starting the photo
                // upload task thread.
                PhotoThreadManager.startTaskThread(AppMainActivity.this, null);
            }
        }, 1000 * 60L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below and later readers see the new extras.
        setIntent(intent);

        String sAppMode = getIntent().getStringExtra("appMode");
        String sFmPage = getIntent().getStringExtra("fmPage");
        // When either extra is missing from the direct lookup, both are read again from the
        // intent's bundle.
        if (StringUtil.isEmpty(sAppMode) || StringUtil.isEmpty(sFmPage)) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                sAppMode = bundle.getString("appMode");
                sFmPage = bundle.getString("fmPage");
            }
        }

        MyLog.i("js", "main, onNewIntent() appMode = " + sAppMode + "; fmPage = " + sFmPage);
        // Without both values the intent carries no page request and is ignored.
        if (StringUtil.isEmpty(sAppMode) || StringUtil.isEmpty(sFmPage)) {
            return;
        }

        int appMode;
        try {
            // A non-numeric appMode falls back to renter mode on the renter home page.
            appMode = Integer.parseInt(sAppMode);
        } catch (Exception e) {
            appMode = 0;
            sFmPage = emNavTabIndex.PAGE_RENTER_HOME.key();
        }
        //0 租客；1 车主
        if ((appMode != 0) && (appMode != 1)) {
            appMode = 0;
            sFmPage = emNavTabIndex.PAGE_RENTER_HOME.key();
        }

        int isOwnerMode = 0;    //0 租客；1 车主
        // The mode comes from the parsed page, not from appMode: any page whose value is at or
        // above PAGE_OWNER_CARPARK counts as owner. For example, PAGE_OWNER_ORDER gives
        // isOwnerMode 1.
        emNavTabIndex fmPage = emNavTabIndex.parseOfNewIntent(appMode, sFmPage);
        if (fmPage.value() >= emNavTabIndex.PAGE_OWNER_CARPARK.value()) {
            isOwnerMode = 1;
        } else {
            isOwnerMode = 0;
        }
        mChageUserTypePageTool.changeUserTypePage(isOwnerMode, fmPage);
    }
    //--------------------------------------------------------------------------------------------//

    private BaseSupportFragment[] initAllFragment() {
        // Each of the nine slots is filled at its page's value(). The size must exceed the highest
        // value, or the assignment throws ArrayIndexOutOfBoundsException.
        BaseSupportFragment[] fragments = new BaseSupportFragment[9];
        mRenterMainFragmentC = RenterMainFragmentC.newInstance();
        fragments[emNavTabIndex.PAGE_RENTER_HOME.value()] = mRenterMainFragmentC;
        fragments[emNavTabIndex.PAGE_RENTER_FAVE.value()] = CollectFragment.newInstance();
        fragments[emNavTabIndex.PAGE_RENTER_ORDER.value()] = OrderManagerFragment.newInstance();
        // Both community slots use CommunityFragment, with the argument "1" for renter and "2" for
        // owner.
        fragments[emNavTabIndex.PAGE_RENTER_SHEQU.value()] = CommunityFragment.newInstance("1");
        fragments[emNavTabIndex.PAGE_RENTER_ME.value()] = RenterUserFragment2.newInstance();
        fragments[emNavTabIndex.PAGE_OWNER_CARPARK.value()] = OwnerMainFragemnt3.newInstance();
        fragments[emNavTabIndex.PAGE_OWNER_SHEQU.value()] = CommunityFragment.newInstance("2");
        fragments[emNavTabIndex.PAGE_OWNER_ORDER.value()] = OwnerOrderMainFragment.newInstance(0);
        fragments[emNavTabIndex.PAGE_OWNER_ME.value()] = OwnerUserFragment3.newInstance();
        return fragments;
    }

    private void initNavTabView() {
        mMainActNavTabView = new MainActNavTabView(this, findViewById(R.id.all_tab_layout), new MainActNavTabView.NavTabOnclickCb() {
            @Override
            public void fmSwitch(emNavTabIndex last, boolean manual) {
                // Runs before showHideFragment, so getCurrentFragmentIndex still returns the page
                // being left and last is the page being opened.
                logPageSwitch(last.value());

                // Moving to any other tab resets the scroll flag, so the next tap on home shows
                // the page instead of scrolling it.
                if (emNavTabIndex.PAGE_RENTER_HOME.value() != last.value()) {//页签切换
                    mHpNavTabStatus_isScrolled = false;
                    showHideFragment(last.value());
                } else {
                    // Tapping home while it is already scrolled scrolls back to the top and does
                    // not switch fragments.
                    if (mHpNavTabStatus_isScrolled) {//true
                        mRenterMainFragmentC.scrollToTop();
                        if (manual) {
                            RenterMainLogUtils.logNavCilck_toTop();
                        }
                    } else {                        //false
                        showHideFragment(last.value());
                        if (manual) {
                            RenterMainLogUtils.logNavCilck_def();

                            //如果切换回来时为 big 模式，则切换 mHpNavTabStatus 状态
                            if (mMainActNavTabView.isHomePageAsBigMode()) {
                                // If the nav tab is in big mode when the user returns to home, the
                                // next home tap scrolls to the top.
                                mHpNavTabStatus_isScrolled = true;
                            }
                        }
                    }
                }

                if (manual) {
                    // Sent after the switch above, and only for user taps.
                    cmdToCurrentFramgment("CMD_THIS_FM_CLICKED");//ther fm click
                }
            }
        });
    }

    @Override
    public void onResume() {
        MyLog.i("app_init", "app_init, AppMainActivity onResume()  mEnableLastPage = " + mEnableLastPage);
        if (mEnableLastPage) {
            // Runs before super.onResume, so after a cancelled login the current fragment is
            // disabled before fragments resume.
            disableCurrentFragment();//current fragment disable
        }
        super.onResume();

        MyPushUtils.onResume(this);
        // Location starts only when the location permission check passes.
        if (PermissionCheckWidget.isLocationPermissionOK(this)) {
            GalnelioApplication.getAppContext().startLocation();
        }

        if (AppMMkvData.getUserMMKV().isLogin(this)) {
            // Logged in: refresh the account, then the migrate gift and routing checks.
            mChageUserTypePageTool.getAccountInfo();
            
            // ==================== MigrateTest：登录后路由 ====================
            // 消费领取状态
            if (MigrateRouter.consumeGiftReceived()) {
                // MigrateTest：已领取则隐藏礼包icon
                if (mMigrateGiftIcon != null) {
                    // Once the router reports the gift as received, the icon is hidden for good on
                    // this screen.
                    mMigrateGiftIcon.setVisibility(View.GONE);
                }
            }
            
            // 检查是否需要路由
            if (MigrateRouter.consumeShouldRoute(mMigrateRouteTriggered)) {
                // consumeShouldRoute receives whether routing already ran, and the flag is set
                // before routeAfterLogin is called.
                mMigrateRouteTriggered = true;
                MigrateRouter.routeAfterLogin(this, false, mMigrateHomeEntryCb);
            }
            // ==================== MigrateTest：登录后路由 ====================
        } else {
            // Logged out: log the stored account out and clear all tab tips.
            clearForLogout();
            
            // ==================== MigrateTest：登录引导 ====================
            if (!mMigrateLoginTriggered) {
                // Set before ensureLogin, so a later onResume during the login flow does not start
                // a second one.
                mMigrateLoginTriggered = true;
                MigrateLoginHelper.ensureLogin(this, new MigrateLoginHelper.OnLoginFlowCb() {
                    @Override
                    public void onLoggedIn() {
                        // MigrateTest：登录成功后直接路由，不依赖 onResume
                        mMigrateRouteTriggered = true;
                        // Sets the route flag itself, so the next onResume's consumeShouldRoute
                        // sees that routing already ran.
                        MigrateRouter.routeAfterLogin(AppMainActivity.this, true, mMigrateHomeEntryCb);
                    }

                    @Override
                    public void onRedirectToLoginPage() {
                    }
                });
            }
            // ==================== MigrateTest：登录引导 ====================
        }

        if (mEnableLastPage) {
            // After a cancelled login, the nav view returns to the last valid page.
            mMainActNavTabView.showLastVoildPage();
        } else {
            if (isPaused) {
                // resumeCurrentFragment runs only when returning from a pause, not on the first
                // resume after onCreate.
                resumeCurrentFragment();
            }
        }
        // Both flags are cleared on every resume, so a login cancel affects only the next resume.
        isPaused = false;
        mEnableLastPage = false;
        if (GalnelioApplication.firstActivityType) {
            // Cleared before openForH5Push, so the H5 push open runs once while the application's
            // flag stays false.
            GalnelioApplication.firstActivityType = false;
            mOpenForH5PushTool.openForH5Push(this);
        }
    }

    /**
     * Starts false, so the first onResume skips resumeCurrentFragment.
     */
    boolean isPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Lets fragments switch mode and page through the same tool that onNewIntent uses.
     */
    public void changeUserTypePage(int isOwnerMode, emNavTabIndex fmListIndex) {
        mChageUserTypePageTool.changeUserTypePage(isOwnerMode, fmListIndex);
    }

    public void showHideNavTabTip(emNavTabIndex mIndexList, boolean show) {
        if (null != mMainActNavTabView) {
            mMainActNavTabView.showHideNavTabTip(mIndexList, show);
        }
    }

    public void switchFmPage(emNavTabIndex fmIndex) {
        if (null != mMainActNavTabView) {
            // Changes the selected tab from code rather than from a tap.
            mMainActNavTabView.updateVPSelecter(fmIndex, false);
        }
    }

    public void reCheckFmTabNav(int appMode, emNavTabIndex fmPage) {
        if (null != mMainActNavTabView) {
            mMainActNavTabView.reCheckFmTabNav(appMode, fmPage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the rent home popup utility after the framework's own handling.
        RentMainPagePopwindowUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void clearForLogout() {
        // Logs out only when a stored account exists.
        if (null != AppMMkvData.getUserMMKV().getAccount()) {
            AppMMkvData.getUserMMKV().getAccount().logout();
        }

        mMainActNavTabView.clearAllTip();
    }

    //---------------------------------------------------------------------------------------//
    // 退出拦截：2s 内连续按两次返回键退出应用
    private long mExitTime = 0;         // 第一次返回键按下时间

    /**
     * True when the renter home page is scrolled. fmSwitch and the two scroll status setters below
     * read and write it.
     */
    private boolean mHpNavTabStatus_isScrolled = false;//false:没有滚动过

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 2000 ms after the recorded one, shows the
            // toast and records the time. Presses at 0 ms and 1500 ms exit; presses at 0 ms and
            // 2500 ms only show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                // 提示用户再按一次退出应用
                ToastUtil.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {//检测apk是否下载中
                // While an APK download is not idle, the second press does nothing.
                if (UpApkService.isIdle()) {
                    TimeUtils.saveExitTime(this);
                    finishInstance();       // 直接退出应用
                }
            }
            // Returning true consumes every back press, so back never finishes this activity the
            // default way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void finishInstance() {
        // Ends the whole process, so onDestroy and the unregister step in it are not reached.
        System.exit(0);
    }

    //--------------------------------------------------------------------------------------------//
    public static void loginSucess() {
        MyLog.i("sss", ", kai, loginSucess");
        // A successful login lets the next onResume keep the current page.
        mEnableLastPage = false;
    }

    public static void loginCancel() {
        MyLog.i("sss", ", kai, loginCancel");
        // A cancelled login makes the next onResume disable the current fragment and show the last
        // valid page.
        mEnableLastPage = true;
    }
    //--------------------------------------------------------------------------------------------//

    //--------------------------------------------------------------------------------------------//
    private void logPageSwitch(int lastFmPage) {
        // Logs only when the page being left is renter home and the target is the community,
        // order, favourite or me tab. Every other switch logs nothing.
        int currentFmPage = getCurrentFragmentIndex();
        if (emNavTabIndex.PAGE_RENTER_HOME.value() == currentFmPage) {//首页 --> 一级页面
            if (emNavTabIndex.PAGE_RENTER_SHEQU.value() == lastFmPage) {
                AtLog.w(19, 232, null);
            } else if (emNavTabIndex.PAGE_RENTER_ORDER.value() == lastFmPage) {
                AtLog.w(19, 233, null);
            } else if (emNavTabIndex.PAGE_RENTER_FAVE.value() == lastFmPage) {
                AtLog.w(19, 234, null);
            } else if (emNavTabIndex.PAGE_RENTER_ME.value() == lastFmPage) {
                AtLog.w(19, 235, null);
            }
        }
    }
    //--------------------------------------------------------------------------------------------//

    //--------------------------------------------------------------------------------------------//
    //车主模式下-首页车库-展示引导页
    public void showOwnerMainFmGuide() {
        // The me tab icon's on-screen position sets where the circular highlight is drawn.
        View targetView = mMainActNavTabView.getMeIconView();
        //透明度变化动画
        Animation alphaAnimationIn = new AlphaAnimation(0f, 1f);
        alphaAnimationIn.setDuration(600);
        alphaAnimationIn.setFillAfter(true);//停留在动画结束的位置
        //透明度变化动画
        Animation alphaAnimationOut = new AlphaAnimation(1f, 0f);
        alphaAnimationOut.setDuration(600);
        alphaAnimationOut.setFillAfter(true);//停留在动画结束的位置
        //高亮矩形
        RectF rectF = new RectF();
        int[] reLC = new int[2];
        // Screen coordinates are used, so the rectangle matches the icon wherever the layout
        // places it.
        targetView.getLocationOnScreen(reLC);
        rectF.left = reLC[0];
        rectF.top = reLC[1];
        rectF.right = rectF.left + targetView.getWidth();
        rectF.bottom = rectF.top + targetView.getHeight();

        final GuidePage guidePage = GuidePage.newInstance();
        guidePage.setEnterAnimation(alphaAnimationIn);
        guidePage.setExitAnimation(alphaAnimationOut);
        guidePage.addHighLight(rectF, HighLight.Shape.CIRCLE);
        guidePage.setLayoutRes(R.layout.owner_main_fm_guide);
        guidePage.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
            }
        });

        // setShowCounts(1) with this label limits the guide to one showing, counted by the guide
        // library under that label.
        NewbieGuide.with(AppMainActivity.this)
                .setLabel("showOwnerMainFmGuide")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(final Controller controller) {
                        // 显示时调用
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // 移除时调用
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .setShowCounts(1)
                .addGuidePage(guidePage)
                .show();
    }
    //--------------------------------------------------------------------------------------------//

    private Utils.OnAppStatusChangedListener mAppStatusChangedListener;

    //App 前后台切换监听:切换到后台时清除 SPHelp 缓存
    private void registerAppStatusChangedListener() {
        // Registered in onCreate. Going to the background clears SPHelp's in-memory map.
        mAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {

            }

            @Override
            public void onBackground(Activity activity) {
                SPHelp.clearMap();
            }
        };
        AppUtils.registerAppStatusChangedListener(mAppStatusChangedListener);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreate and nulls the field so it cannot be
        // unregistered twice.
        if (mAppStatusChangedListener != null) {
            AppUtils.unregisterAppStatusChangedListener(mAppStatusChangedListener);
            mAppStatusChangedListener = null;
        }
        super.onDestroy();
    }

    public void setNavTabAsRenterScrolledStatus() {
        // Sets both the activity flag and the nav view state, so the next home tap in fmSwitch
        // scrolls to the top.
        mHpNavTabStatus_isScrolled = true;
        mMainActNavTabView.setNavTabAsRenterScrolledStatus();
    }

    public void setNavTabAsRenterInitStatus() {
        // Resets both the flag and the nav view, so the next home tap shows the page again.
        mHpNavTabStatus_isScrolled = false;
        mMainActNavTabView.setNavTabAsRenterInitStatus();
    }
}
