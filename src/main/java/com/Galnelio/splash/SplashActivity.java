/*
 * Runs the start-up screen. After the permission notice is accepted, it plays a bundled intro
 * animation, may show a cached image or video ad with a skip countdown, and syncs base URLs and
 * config. It then hands off to the next screen once both are done. Two flags gate the hand-off:
 * isSyncUrl, set by the URL sync callback, and isTimeEnd, set when the countdown ends, the user
 * skips or a forced check runs. checkAndGo2NextAct tests both and, while sync is pending, re-posts
 * itself through SplashHandler every 200 ms. go2NextActivity performs the hand-off at most once.
 */
package com.Galnelio.splash;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.CarInfoDataSpUtil;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.count_down.CountDownThread;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.app_guide.PermissionNotice;
import com.Galnelio.main_v60.renter.collect.CollectFilterUtils;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.splash.widget.MyTextureView;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.widget.MyLog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Date;

public class SplashActivity extends BaseActivity {

    public static final String TAG = "app_init";

    @BindView(R.id.splash_content_ll)
    View splash_content_ll;
    @BindView(R.id.video_player_image)
    ImageView video_player_image;
    @BindView(R.id.textureView)
    MyTextureView textureView; // 启动动画视频
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.txt_jump)
    TextView txt_jump;
    @BindView(R.id.bottom_image)
    ImageView bottom_image;

    private SplashAnimShowTool mSplashAnimShowTool = new SplashAnimShowTool();
    private SplashVideoShowTool mSplashVideoShowTool = new SplashVideoShowTool();
    public AutoHttpService mAutoHttpService;

    /**
     * Messages run on the main thread; onDestroy and the ad-details path clear them to stop
     * pending polls.
     */
    private SplashHandler splashHandler = new SplashHandler(this); // 处理网络请求,跳转,计时的handler
    /**
     * volatile so the write made in the sync callback is seen when the main thread reads the flag.
     */
    private volatile boolean isSyncUrl = false; // 是否完成url同步 和 基础配置同步(主线程)
    /**
     * Starts true so that with no ad the only wait is for the URL sync; beginCustdownThread sets
     * it false while a countdown runs.
     */
    private boolean isTimeEnd = true; // true: 广告倒计时结束
    /**
     * Makes repeated checks, skip clicks and polls start the next screen at most once.
     */
    private boolean isGoNexting = false;//是否已进入下一步页面
    private boolean isAdDetailsShown = false;//是否已打开广告详情页
    private SplashDataBean splashData;
    private CountDownThread mCountDownThread;//倒计时线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NightModeUtils.rejustNightMode(this, "splash");
        super.onCreate(savedInstanceState);
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        setContentView(view);
        ButterKnife.bind(this);
        //初始化沉浸式
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.splash_bkg)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .statusBarView(statusBarView)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarColor(R.color.nav_white)
                .init();

        // l_create runs at once when the notice was already accepted. Otherwise it runs only after
        // onConfirm, which first calls the application's l_create2 and then waits 200 ms on the UI
        // thread.
        if (PermissionNotice.checkPnNoticedOk()) {
            l_create(view);
        } else {
            PermissionNotice.showPermission(this, new PermissionNotice.GuidePermissionCb() {
                @Override
                public void onConfirm() {
                    GalnelioApplication.getAppContext().l_create2();
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            l_create(view);
                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * The intro animation runs only on API 23 (M) or newer, and older versions go straight to
     * showSplashInfo. Config reset happens now, while URL sync and preloading wait 200 ms for
     * HD_APP_INIT.
     */
    public void l_create(View view) {
        MyLog.i(TAG, "app_init, sms, l_create -b");
        mAutoHttpService = new AutoHttpService(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSplashAnimShowTool.showAnim(this, video_player_image, textureView, new SplashAnimShowTool.SplashAnimShowCB() {
                @Override
                public void animEnd() {
                    showSplashInfo();
                }
            });
        } else {
            showSplashInfo();
        }

        resetAppConfig();

        splashHandler.sendEmptyMessageDelayed(SplashHandler.HD_APP_INIT, 200);

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.d(TAG, "app_init, onResume --  isSyncUrl = " + isSyncUrl);
        // With sync done, a non-forced check moves on only if no countdown is still running.
        // Returning from the ad page, whose opening cleared all handler messages, forces the check
        // so polling starts again.
        if (isSyncUrl) { // 是否完成url同步 和 基础配置同步(主线程)-否则,从后台到splash页,再切换前台,立刻进入下一个界面

            MyLog.d(TAG, "onResume -- go2NextActivity ...");
            checkAndGo2NextAct(false);
        } else if (isAdDetailsShown) {
            checkAndGo2NextAct(true);
        }
    }

    private void showSplashInfo() {
        MyLog.i(TAG, "app_init, do l_showSplashImg-begin");
        // An ad is considered only when the stored "Code" equals the current version number and
        // the guide flag is set. Otherwise a forced check follows straight away.
        if (AtzucheReleaseSwitch.getApplicationConfig().getVersionInt() == SPHelp.getInstance().getIntValue("Code")
                && SPHelp.getInstance().getBooleanValue("auto_checked_user_guild", false)) {//新安装 或者 新引导页 不展示广告
            this.splashData = SplashCacheTool.readCache(true);
            MyLog.e("aa", "real - sp , SplashCacheTool.readCache  splashData = " + splashData);
            if (splashData != null)
                MyLog.i(TAG, "app_init, real - downFile, pre-展示广告, splashData.isNeedShow() = " + splashData.isNeedShow());
            if (splashData != null && splashData.isNeedShow()) { // 倒计时在展示开始后,通过handler消息开启
                MyLog.i(TAG, "app_init, real - downFile, pre-展示广告, splashData.isVideo() = " + splashData.isVideo());
                MyLog.i(TAG, "app_init, real - downFile, pre-展示广告, splashData.getInterval() = " + splashData.getInterval()); // 展示的最小时间
                // For a video the countdown starts only when the tool reports the duration; for an
                // image it starts at once with the configured interval. Both go through
                // HD_DOWN_SECOND_BEGIN, which raises the value to at least getInterval().
                if (splashData.isVideo()) {
                    mSplashVideoShowTool.showVideo(this, mSplashAnimShowTool, statusBarView, splash_content_ll, bottom_image,
                            splashData, new SplashVideoShowTool.SplashVideoCB() {
                                @Override
                                public void onDuration(int duration) {// 视频的时长
                                    MyLog.i(TAG, "app_init, real - downFile, pre-展示广告, duration = " + duration);
                                    Message msg = splashHandler.obtainMessage();
                                    msg.what = SplashHandler.HD_DOWN_SECOND_BEGIN;
                                    msg.obj = duration;
                                    splashHandler.sendMessage(msg);
                                }
                            });

                } else {// 图片
                    new SplashImageShowTool().showImage(this, statusBarView, splash_content_ll, bottom_image, splashData);

                    Message msg = splashHandler.obtainMessage();
                    msg.what = SplashHandler.HD_DOWN_SECOND_BEGIN;
                    msg.obj = splashData.getInterval(); // 图片时,取设置的自动刷新时间,作为倒计时显示的时间

                    splashHandler.sendMessage(msg);
                }
            } else {
                MyLog.i(TAG, "app_init, pre-展示广告, splashData.isNeedShow() = null");
                checkAndGo2NextAct(true);
            }
        } else {
            checkAndGo2NextAct(true);
        }

    }

    /**
     * Called from the handler once the countdown length is known; splashData must be set, since
     * buttonPosition is read.
     */
    private void startCustdownSecWidget(int init_interval) {
        //跳过按钮
        //隐藏状态栏
        ImmersionBarUtils.hideStatusBar(this);
        txt_jump.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickJumpTxt();
            }
        });
        MyLog.i(TAG, "app_init, end-展示广告; init_interval =" + init_interval);
        // A buttonPosition of "0" puts the skip text at the top; any other value, null included,
        // aligns it to the bottom.
        setJumpTxtGravity(TextUtils.equals("0", splashData.buttonPosition));//设置txt_jump的位置
        beginCustdownThread(init_interval);
    }

    private void refreshDownTimeTxt(int sec) {
        // jump_txt is a format string taking one integer, and the result is rendered as HTML.
        String s = String.format(getResources().getString(R.string.jump_txt), sec);
        txt_jump.setText(Html.fromHtml(s));
    }

    /**
     * 设置txt_jump的位置
     *
     * @param isTopPosition 是否显示在顶部
     */
    private void setJumpTxtGravity(boolean isTopPosition) {
        if (View.GONE == txt_jump.getVisibility()) {
            txt_jump.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txt_jump.getLayoutParams();
        if (isTopPosition) {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        txt_jump.setLayoutParams(lp);
    }

    /**
     * 跳过按钮-点击事件
     */
    private void clickJumpTxt() {
        MyLog.i(TAG, "app_init, txt_jump onClick,  isSyncUrl=" + isSyncUrl);
        // Skip moves on directly when sync is done; otherwise a forced check marks the time ended
        // and polls until sync finishes.
        if (isSyncUrl) {
            go2NextActivity();
        } else {
            checkAndGo2NextAct(true);
        }
    }

    /**
     * 跳转广告详情页面
     *
     * @param isBurry 是否检查vivo、xiaomi渠道的停止广告时间
     */
    public void onJumpToAdDetails(boolean isBurry) {
        // The countdown is stopped first so its timeEnded callback cannot move on while the ad
        // page opens.
        isTimeEnd = true;
        if (mCountDownThread != null) {
            mCountDownThread.release();
            mCountDownThread = null;
        }
        boolean isInDate = true;
        if (isBurry) {
            //vivo、xiaomi渠道,是否在停止广告时间范围之内
            String endShowAdTime = "2026-11-03 21:37";
            endShowAdTime = endShowAdTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
            endShowAdTime = endShowAdTime + "00";
            Date date = DateUtils.toDate(endShowAdTime);
            date = DateUtils.getOffsetDate(date, 7);
            isInDate = DateUtils.isAfter(date, new Date());
        }

        // For the two channel ids tested here, a false isInDate skips the ad page. With isBurry
        // false, isInDate stays true and this branch never runs.
        if ((("vivo".equals(GalnelioApplication.AppChannelId) || "xiaomi".equals(GalnelioApplication.AppChannelId)) && !isInDate)) {
            checkAndGo2NextAct(true);
            return;
        }

        // The ad page opens only when isShow is "1" and goUrl is non-empty. Messages are then
        // cleared so no poll moves on behind it, and isAdDetailsShown lets onResume resume the
        // hand-off on return.
        if (splashData != null && TextUtils.equals("1", splashData.isShow) && !splashData.goUrl.isEmpty()) {
            BannerViewTencentActivity.startThisAct(SplashActivity.this, new stH5Para("", splashData.goUrl, true));
            splashHandler.removeCallbacksAndMessages(null);
            isAdDetailsShown = true;
        } else {
            checkAndGo2NextAct(true);
        }

    }

    /**
     * 开启倒计时线程
     *
     * @param sec 倒计时秒数
     */
    private void beginCustdownThread(final int sec) {
        // Any earlier countdown is released so only one thread drives the text and timeEnded.
        if ((mCountDownThread != null))
            mCountDownThread.release();

        isTimeEnd = false;
        refreshDownTimeTxt(sec);
        mCountDownThread = new CountDownThread(sec, 0, new CountDownThread.CountDownThreadCb() {
            @Override
            public void showNowValue(long second) {
                MyLog.i("TAG", "SplashImageShowTool, showNowValue   sec = " + second);
                // A tick of 0 leaves the last number shown; timeEnded then ends the wait and
                // forces the check.
                if (second > 0) {
                    refreshDownTimeTxt((int) second);
                }
            }

            @Override
            public void timeEnded() {
                isTimeEnd = true;
                checkAndGo2NextAct(true);
            }
        });
        mCountDownThread.beginCountDownThread();
    }

    /**
     * 判断是否超过了最小时间 且 url同步完成.如果均达到了则跳转,没有则等待
     *
     * @param force 是否强制跳过
     */
    public synchronized void checkAndGo2NextAct(boolean force) {
        MyLog.i(TAG, "app_init, checkAndGo2NextAct,  isSyncUrl = " + isSyncUrl + "; isForce = " + force + "; isTimeEnd = " + isTimeEnd);
        if (force) {
            isTimeEnd = true;
        } else if (!force && !isTimeEnd) {// 倒计时结束,才跳转
            return;
        }

        if (isSyncUrl && isTimeEnd)
            go2NextActivity();
        else {
            splashHandler.removeMessages(SplashHandler.WAIT_URL_SYNC);
            splashHandler.sendEmptyMessageDelayed(SplashHandler.WAIT_URL_SYNC, 200);
        }
    }

    /**
     * 跳转下一页面
     */
    private void go2NextActivity() {
        if (isGoNexting)
            return;
        isGoNexting = true;

        SplashNextTool.l_go2NextActivity(this);
    }

    /**
     * splash页面-处理网络请求,跳转,计时的handler
     */
    private class SplashHandler extends Handler {
        private static final int HD_APP_INIT = 1;
        private static final int HD_DOWN_SECOND_BEGIN = 2;
        private static final int WAIT_URL_SYNC = 3;//网络请求,等待跳转
        private WeakReference<SplashActivity> weakReference;

        SplashHandler(SplashActivity instance) {
            weakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is read through the weak reference, and handling stops once it has been
            // collected.
            SplashActivity activity = weakReference.get();
            super.handleMessage(msg);
            if (activity == null)
                return;
            switch (msg.what) {
                case HD_APP_INIT: // 初始化
                    MyLog.d(TAG, "app_init, initAct   prepareBaseConfig");
                    prepareBaseConfig();
                    break;
                case HD_DOWN_SECOND_BEGIN: // 多少秒的倒计时
                    // Example: a video duration of 3 with an interval of 5 gives 5. The image path
                    // passes getInterval() itself, so it stays unchanged.
                    int initInterval = (int) msg.obj;//不小于设置的自动刷新时间
                    if (initInterval < splashData.getInterval()) {
                        initInterval = splashData.getInterval();
                    }
                    startCustdownSecWidget(initInterval);
                    break;
                case WAIT_URL_SYNC: // 倒计时 + 同步url完成后,执行跳转
                    checkAndGo2NextAct(true);
                    break;

            }

        }
    }

    /**
     * 基础配置初始化,url的同步等
     */
    private void prepareBaseConfig() {
        SplashPreLoadTool.initWebUA(this);
        MyLog.d(TAG, "app_init, GlobalUrlConfig ... b");
        // isSyncUrl flips only in syncFinish; until then every check keeps polling.
        GlobalUrlConfig.getInstance().syncDataBase(mAutoHttpService, new GlobalUrlConfig.GlobalUrlConfigSyncCb() {
            @Override
            public void syncFinish() {
                MyLog.d(TAG, "app_init, GlobalUrlConfig ... finish");
                isSyncUrl = true;
            }
        }, false);

        startPreLoadAndUpdate();
    }

    /**
     * 启动时,重置一些配置
     */
    private void resetAppConfig() {
        AppMMkvData.getUserMMKV().setBankSecondUrl("", true);// 商城,购物车 重置
        SPHelp.getInstance().setBooleanValue("map_Address_msgText", true);//重置对这个tips的显示状态
        CarInfoDataSpUtil.resetSpData(this);//重置最后一次选择的品牌、型号的车型
        CollectFilterUtils.getInstance().reset();//重置所搜条件的准备信息。-list
        FiltDataManager.getInstance("").clearTime();
    }

    /**
     * 预加载
     */
    private void startPreLoadAndUpdate() {
        SplashPreLoadTool.preLoad(this);
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped so no poll or countdown start reaches a destroyed activity,
        // and the player, surface and countdown thread are released.
        super.onDestroy();
        if (splashHandler != null)
            splashHandler.removeCallbacksAndMessages(null);
        mSplashAnimShowTool.release();
        mSplashVideoShowTool.release();
        if (mCountDownThread != null)
            mCountDownThread.release();
        getWindow().setBackgroundDrawable(null);
    }
}
