/*
 * Shows the renter's "my account" page. On each return from a pause it requests member info from
 * "v47/member/info" and saves the parsed account to user storage. On the UI thread it then fills
 * the avatar header, balance, verification banner and two option grids. Clicks from header views,
 * grid items and banners all pass through the single itemCallback, which routes them to
 * activities. Its login gate sends logged-out users to login and sets goLogin, so the next resume
 * shows the skeleton again. Unread message counts arrive through MessageNumObservable, and a
 * scroll listener fades in a floating top bar.
 */
package com.Galnelio.main_v60.renter.user_centre;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.exo_video_play.AtCacheVideoUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.third_web.ThirdWebviewOfAgentActivity;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.UserSettingActivity;
import com.Galnelio.main_v60.app_setting.pay_setting.PaySettingActivity;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.renter.sub_widget.UserPhotoWidget;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.MessageNumObserver;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.wallet.rc.RenterCouponActivity;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.GifMovieView;
import com.Galnelio.widget.MsgRedRemindView;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.ScaleLayout;
import com.cytavel.router.HelloRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements MessageNumObserver so that action() receives unread-count strings while the fragment
 * is registered (between a resume and the next hide or view destruction).
 */
public class RenterUserFragment2 extends BaseSupportFragment implements MessageNumObserver {
    private static final String TAG = RenterUserFragment2.class.getSimpleName();
    @BindView(R.id.allBnnerLayout)
    RelativeLayout allBnnerLayout;
    @BindView(R.id.activityBannerLayout)
    LinearLayout activityBannerLayout;
    @BindView(R.id.activityRightImg)
    RoundImageView activityRightImg;
    @BindView(R.id.activityLeftImg)
    RoundImageView activityLeftImg;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.msg_red_reminder)
    MsgRedRemindView msgRedReminder;

    @BindView(R.id.yeRedPoint)
    ImageView yeRedPoint;

    @BindView(R.id.yeTx)
    TextView yeTx;

    @BindView(R.id.mNestedScrollView)
    ScrollView mNestedScrollView;

    @BindView(R.id.sqGridview)
    FillHeight_Gridview sqGridview;

    @BindView(R.id.toolGridview)
    FillHeight_Gridview toolGridview;

    @BindView(R.id.serviceModuleLayout)
    View serviceModuleLayout;

    @BindView(R.id.identityVerificationView)
    LinearLayout identityVerificationView;

    @BindView(R.id.taskImg)
    ImageView taskImg;

    @BindView(R.id.img_sign_flag)
    GifMovieView signFlagImg;

    @BindView(R.id.view_sign)
    ScaleLayout view_sign;

    //顶部
    @BindView(R.id.layout_float)
    LinearLayout layout_float;

    @BindView(R.id.float_msg_red_reminder)
    MsgRedRemindView float_msg_red_reminder;

    @BindView(R.id.float_img_setting)
    ImageView float_img_setting;

    //刷新控件
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Latest parsed account. It is assigned in the HTTP response callback and read on the UI
     * thread by setData, initOptions and click handlers. It stays null until the first successful
     * response, and setData returns early while it is null.
     */
    private Account mAccount;

    //用户头像部分
    private UserPhotoWidget mUserPhotoWidget;
    /**
     * Set by isLogin when it redirects to login. On the next return from a pause it forces the
     * skeleton even when mAccount already holds data, then it is cleared once the reload has been
     * started.
     */
    private boolean goLogin;
    private UserSqAdapter userSqAdapter;
    private UseroptionsAdapter toolAdapter;
    private View rootView;
    private AutoHttpService autoHttpService;
    private boolean isPause = true;
    /**
     * A string literal used as a monitor. Java interns literals, so every instance of this
     * fragment shares one lock. It orders the write of the account to user storage in the response
     * callback against publishing the unread count in setData.
     */
    private final String AccountFeed_LOCK = "AccountFeed";

    /**
     * Overlays a skeleton layout on the refresh layout during the first load, after a login
     * redirect and on reload. Both the success and the error path hide it.
     */
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    public static RenterUserFragment2 newInstance() {
        return new RenterUserFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFmDebugTag("RUF2");
        // Marks the "me" tab with a tip when the stored account has a non-empty unread count other
        // than "0". For example "3" shows the tip, while "" or "0" do not. The cast assumes the
        // host activity is AppMainActivity.
        if (AppMMkvData.getUserMMKV().isLogin(getActivity()) && AppMMkvData.getUserMMKV().getAccount() != null && !TextUtils.isEmpty(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount) && !TextUtils.equals("0", AppMMkvData.getUserMMKV().getAccount().unreadmsgCount)) {
            ((AppMainActivity) getActivity()).showHideNavTabTip(emNavTabIndex.PAGE_RENTER_ME, true);
        }
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, and ButterKnife.bind must run before any bound
        // field below is used. The HTTP service is constructed around this root view.
        View v = inflater.inflate(R.layout.renter_user_fragment_view, container, false);
        rootView = v;
        ButterKnife.bind(this, v);
        autoHttpService = new AutoHttpService(v);
        msgRedReminder.setBgImg(R.drawable.v632_user_msg);

        float_msg_red_reminder.setBgImg(R.drawable.msg_icon_normal);
        float_img_setting.setImageResource(R.drawable.set_icon_normal);

        // Avatar taps go through FLAG_LOGIN, so a logged-out user reaches the login screen and a
        // logged-in user reaches the member info page.
        mUserPhotoWidget = new UserPhotoWidget(getActivity(), v, new UserPhotoWidget.OnUPhotoClick() {
            @Override
            public void onClick(View v) {
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_LOGIN);
            }
        });

        return v;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Pull-to-refresh only, with load-more disabled. A pull calls getData(true), which adds
        // NO_CACHE. Lazy init also clears the tab tip that onCreate may have set.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        ((AppMainActivity) getActivity()).showHideNavTabTip(emNavTabIndex.PAGE_RENTER_ME, false);
    }

    @Override
    public void l_onResumeFragment() {
        AtUbt.pageView("rentCars_C2C_more_renter");
        // isPause starts true and onPause sets it again, so the full refresh and the skeleton run
        // once per return from a pause, not on every resume callback. The observer is registered
        // on every resume.
        if (isPause) {
            ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBarView, false);
            showEvaluatePop();
            mNestedScrollView.setOnScrollChangeListener(new OnScrollListener());
            // Without a prior account, or after a login redirect, the skeleton hides the page.
            // Otherwise the old data stays visible while the reload runs.
            if (null == mAccount || goLogin) {
                mSkeletonUtils.show(smartRefreshLayout, R.layout.user_fragment_skeleton);
            }
            getData(false);
            goLogin = false;
        }
        isPause = false;
        // Removing any earlier registration before adding this one keeps the fragment from being
        // added twice across back-to-back resumes.
        MessageNumObservable.getInstance().unRegisterObserver(this);
        MessageNumObservable.getInstance().registerObserver(this);
        MainActNavTabView.reCheckFmTabNav(this, 0, emNavTabIndex.PAGE_RENTER_ME);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void cmdToAllFramgment(String cmd) {
        // Only this command reloads. The reload allows cache and shows no skeleton; any other
        // command is ignored.
        if (TextUtils.equals("CMD_HP_RENTER_ReloadAll", cmd)) {
            MyLog.d(TAG, "cmdToAllFramgment ....");
            ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBarView, false);
            getData(false);
        }
    }

    /**
     * One-shot market prompt. In renter mode, the renter flag together with login opens the
     * market; in any other mode the owner flag does. The matching flag is reset to false right
     * after, so the prompt fires once per time the flag is set.
     */
    public void showEvaluatePop() {
        if (AppMMkvData.getUserMMKV().isRenterMode() && AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            if (SPHelp.getInstance().getBooleanValue("renter_app_evaluate_key", false)) {
                CommonUtils.toMarket();
                SPHelp.getInstance().setBooleanValue("renter_app_evaluate_key", false);
            }
        } else {
            if (SPHelp.getInstance().getBooleanValue("owner_app_evaluate_key", false) && AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                CommonUtils.toMarket();
                SPHelp.getInstance().setBooleanValue("owner_app_evaluate_key", false);
            }
        }
    }

    @Override
    public void l_onHideFragment() {
        AtUbt.pageViewOut("rentCars_C2C_more_renter");
        MyLog.d(TAG, "l_onHideFragment ....");
        // Unregistered on hide and again in onDestroyView; the next resume registers again.
        MessageNumObservable.getInstance().unRegisterObserver(RenterUserFragment2.this);
    }

    @OnClick({R.id.setUpImg, R.id.msg_red_reminder, R.id.yeLayout, R.id.switchModeLayout, R.id.view_sign, R.id.taskImg, R.id.identityVerificationView, R.id.activityRightImg, R.id.activityLeftImg, R.id.float_msg_red_reminder, R.id.float_img_setting})
    public void onClick(View v) {
        // The header and floating-bar buttons for messages and for settings share one flag each,
        // so both bars behave the same.
        switch (v.getId()) {
            case R.id.float_msg_red_reminder:  //右上角消息按钮
            case R.id.msg_red_reminder:
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_MSG_CLICK);
                break;
            case R.id.float_img_setting:  //右上角设置按钮
            case R.id.setUpImg:
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_SETTING);
                break;
            case R.id.yeLayout:  //资产金额
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_BALANCE);
                break;
            case R.id.switchModeLayout:  //切为通车达人
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_SWITCHMODE);
                break;
            case R.id.taskImg:  //任务中心
                if (isLogin()) {
                    // Opens the mission center URL directly after the login gate, without going
                    // through itemCallback.
                    BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(mAccount.missionCenterMedalIconVo.goUrl));
                }
                break;
            case R.id.view_sign: //签到
                itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_SIGN);
                break;
            //实名认证
            case R.id.identityVerificationView:
                // authResult "1" opens ID card verification and "2" opens driver verification. Any
                // other value does nothing, including "3", which setData treats as verified and
                // hides this view.
                if (TextUtils.equals("1", mAccount.authResult)) {
                    itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_USER_AUTH_REALNAME_ING);
                } else if (TextUtils.equals("2", mAccount.authResult)) {
                    itemCallback.onHeaderClick(v, emUserItemFlag.FLAG_USER_AUTH_DRIVER_ING);
                }
                break;
            case R.id.activityLeftImg:  //活动banner2个
                // The left image takes banner 0 and the right takes banner 1, each only when the
                // list is long enough. With one banner, for example, a tap on the right image does
                // nothing.
                if (mAccount != null && mAccount.personalMultiBannerResVOS.size() > 0) {
                    OpenAutoLinkTool.doOpenNativeAct(getActivity(), mAccount.personalMultiBannerResVOS.get(0).goUrl, mAccount.personalMultiBannerResVOS.get(0).nativeProperties);
                }
                break;
            case R.id.activityRightImg:
                if (mAccount != null && mAccount.personalMultiBannerResVOS.size() > 1) {
                    OpenAutoLinkTool.doOpenNativeAct(getActivity(), mAccount.personalMultiBannerResVOS.get(1).goUrl, mAccount.personalMultiBannerResVOS.get(1).nativeProperties);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plain int constants in an interface, usable as switch labels in onHeaderClick. Each value
     * from 512 to 522 is distinct, so each flag selects one case.
     */
    private interface emUserItemFlag {
        int FLAG_SWITCHMODE = 512;
        int FLAG_MSG_CLICK = 513;
        int FLAG_SETTING = 514;
        int FLAG_SIGN = 515;
        int FLAG_LOGIN = 516;
        int FLAG_MEMBER_LEVEL = 517;
        int FLAG_COUPON = 518;
        int FLAG_BALANCE = 519;
        int FLAG_PAY_SETTING = 520;
        int FLAG_USER_AUTH_REALNAME_ING = 521;
        int FLAG_USER_AUTH_DRIVER_ING = 522;
    }

    /**
     * 获取个人中心数据
     */
    private synchronized void getData(final boolean isDebug) {
        AtLog.w(16, 814, null);
        HttpReqAnim.emHttpReqAnim httpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", AppMMkvData.getUserMMKV().getToken());
        paramsMap.put("machineCode", IMMessageUtil.getDeviceId());// 设备id
        paramsMap.put("isRenter", "1");
        paramsMap.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        List<String> errorCode = new ArrayList<>();
        errorCode.add("200008");
        if (isDebug) {
            paramsMap.put("NO_CACHE", true);
        }
        String paramsStr = "v47/member/info";
        autoHttpService.getRequest(httpReqAnim, paramsStr, paramsMap, false, errorCode, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {
                AccountResponse response = new AccountResponse();
                AccountFeed feed = new AccountFeed();
                // parseResponse fills feed and its result supplies mAccount. feed.account is then
                // saved to user storage. memNo, memberNo and sign are written only when non-empty,
                // so an empty field keeps the previously stored value.
                mAccount = response.parseResponse(feed, responseStr).account;
                synchronized (AccountFeed_LOCK) {
                    AppMMkvData.getUserMMKV().setAccount(feed.account);
                    if (StringUtil.isNotEmpty(feed.account.memNo)) {
                        AppMMkvData.getUserMMKV().setMemNo(feed.account.memNo);
                    }
                    if (StringUtil.isNotEmpty(feed.account.memberNo)) {
                        AppMMkvData.getUserMMKV().setImNo(feed.account.memberNo);
                    }
                    if (StringUtil.isNotEmpty(feed.account.sign)) {
                        SPHelp.getInstance().setStirngValue("sign", feed.account.sign);
                    }
                    if (feed.resCode.equals("200008")) {
                        LoginChecker.setLoginExpired(getActivity());
                    }
                }

                // View work is posted to the UI thread. The order is: stop the pull animation,
                // drop the skeleton, then bind the new account.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.finishRefresh();
                        mSkeletonUtils.hide();
                        setData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSkeletonUtils.hide();
                        smartRefreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                HandlerUtils.runOnUiThread(() -> {
                    mSkeletonUtils.show(smartRefreshLayout, R.layout.user_fragment_skeleton);
                    getData(true);
                });
            }
        });
    }

    /**
     * Logged-out header: the avatar is shown in its logged-out state, both badges read "0", the
     * balance reads "-", its red dot is hidden, and the verification banner area is removed.
     */
    private void unLogIn() {
        mUserPhotoWidget.setUnLoginStatus(mAccount);
        refreshMsgCount("0");
        yeTx.setText("-");
        yeRedPoint.setVisibility(View.INVISIBLE);
        allBnnerLayout.setVisibility(View.GONE);
        float_msg_red_reminder.setRedReminderTxt("0");
    }

    /**
     * 设置资料
     */
    private void setData() {
        if (null == mAccount) {
            return;
        }
        synchronized (AccountFeed_LOCK) {
            MessageNumObservable.getInstance().notifyObservers(mAccount.unreadmsgCount);
        }

        //判断登录im
        String userId = TIMManager.getInstance().getLoginUser();
        String imNo = AppMMkvData.getUserMMKV().getImNo();
        // IM init runs when the current IM login user is empty or differs from the configured IM
        // name prefix joined with the stored IM number. That number is saved from memberNo in the
        // response.
        if (!(StringUtil.isNotEmpty(userId) && userId.equals(AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + imNo))) {//当缓存的userId为空或者userId和memberNo不一致的情况下，进行im登录
            IMMessageUtil.init(getActivity());
        }

        // Sign and task entries are hidden on every bind, before either the login or the logout
        // branch runs.
        view_sign.setVisibility(View.GONE);
        taskImg.setVisibility(View.GONE);
        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            //登录成功数据
            mUserPhotoWidget.setLoginStatus(mAccount);
            refreshMsgCount(mAccount.unreadmsgCount);
            // An empty walletTotal shows "0". The red dot is visible only when walletReadFlag is
            // "1", and is otherwise invisible but still takes up space.
            yeTx.setText(StringUtil.isNotEmpty(mAccount.walletTotal) ? mAccount.walletTotal : "0");
            yeRedPoint.setVisibility("1".equals(mAccount.walletReadFlag) ? View.VISIBLE : View.INVISIBLE);
            activityBannerLayout.setVisibility(View.GONE);
            //已认证不显示
            if (!"3".equals(mAccount.authResult)) {
                allBnnerLayout.setVisibility(View.VISIBLE);
                identityVerificationView.setVisibility(View.VISIBLE);
            } else {
                allBnnerLayout.setVisibility(View.GONE);
                identityVerificationView.setVisibility(View.GONE);
            }
        } else {
            //登录失败数据
            unLogIn();
        }

        initOptions();
    }

    /**
     * 设置选项数据
     */
    private void initOptions() {
        userSqAdapter = new UserSqAdapter(getActivity());
        sqGridview.setAdapter(userSqAdapter);
        List<UseroptionsAdapter.ItemBean> sqList = new ArrayList<>();

        // 优惠券
        UseroptionsAdapter.ItemBean couponIbItemBean = new UseroptionsAdapter.ItemBean("我的优惠券", R.drawable.ic_coupon, 0, "",
                !TextUtils.isEmpty(mAccount.couponReadFlag) && TextUtils.equals(mAccount.couponReadFlag, "1"), 1, "");
        sqList.add(couponIbItemBean);

        UseroptionsAdapter.ItemBean ybItemBean = new UseroptionsAdapter.ItemBean("减免押金", R.drawable.ic_deposit, 0, mAccount.reliefEntranceUrl, false, 1, "");
        sqList.add(ybItemBean);

        //好友邀请
        if (StringUtil.isNotEmpty(mAccount.inviteGiftResVo.inviteGiftRenterEnterImagePath)) {
            UseroptionsAdapter.ItemBean thridSqItemBean = new UseroptionsAdapter.ItemBean(mAccount.inviteGiftResVo.inviteGiftRenterEnterContent, 0, 0, mAccount.inviteGiftUrl, false, 2, mAccount.inviteGiftResVo.inviteGiftRenterEnterImagePath);
            sqList.add(thridSqItemBean);
        }
        if (StringUtil.isNotEmpty(mAccount.wechatOfficialAccUrl) && StringUtil.isNotEmpty(mAccount.wechatOfficialAccDesc)) {
            UseroptionsAdapter.ItemBean.stNetIcon sqNetItemIcon = new UseroptionsAdapter.ItemBean.stNetIcon();
            sqNetItemIcon.iconUrl = mAccount.wechatRightTopIconUrl;
            sqNetItemIcon.iconW = mAccount.wechatRightTopIconWidth;
            sqNetItemIcon.iconH = mAccount.wechatRightTopIconHeight;
            UseroptionsAdapter.ItemBean weiXinItemBean = new UseroptionsAdapter.ItemBean(mAccount.wechatOfficialAccDesc, R.drawable.v643_b_wx, sqNetItemIcon, mAccount.wechatOfficialAccUrl, false, 1, "");
            weiXinItemBean.isBindWeixin = true;
            sqList.add(weiXinItemBean);
        }
        if (StringUtil.isNotEmpty(mAccount.couponBuyIconVO_iconUrl) && StringUtil.isNotEmpty(mAccount.couponBuyIconVO_goUrl)) {
            String iconUrl = mAccount.couponBuyIconVO_iconUrl;
            // In night mode the dark-mode icon URL replaces the normal one, even if the dark URL
            // is empty.
            if (NightModeUtils.isNightMode()) {
                iconUrl = mAccount.couponBuyIconVO_darkModeIconUrl;
            }
            UseroptionsAdapter.ItemBean thridSqItemBean = new UseroptionsAdapter.ItemBean(mAccount.couponBuyIconVO_text, R.drawable.solid_gray_round, 0, mAccount.couponBuyIconVO_goUrl, false, 2, iconUrl, mAccount.couponBuyIconVO_width, mAccount.couponBuyIconVO_height);
            sqList.add(thridSqItemBean);
        }
        userSqAdapter.setItemBeans(sqList);
        userSqAdapter.setItemClickCallback(itemCallback);

        //通车工具
        toolAdapter = new UseroptionsAdapter(getActivity());
        toolGridview.setAdapter(toolAdapter);
        List<UseroptionsAdapter.ItemBean> toolList = new ArrayList<>();

        UseroptionsAdapter.ItemBean atzItemBean1 = new UseroptionsAdapter.ItemBean("驾驶行为评分", R.drawable.driving_behavior, 0, mAccount.drivingBehaviorUrl, false);
        toolList.add(atzItemBean1);
        if (!TextUtils.isEmpty(mAccount.invoiceIngress)) {
            UseroptionsAdapter.ItemBean atzItemBean7 = new UseroptionsAdapter.ItemBean("申请发票", R.drawable.ic_invoice, 0, mAccount.invoiceIngress, false);
            toolList.add(atzItemBean7);
        }
        UseroptionsAdapter.ItemBean atzItemBean2 = new UseroptionsAdapter.ItemBean("违章", R.drawable.ic_break_rule, 0, mAccount.peccancyUrl, false);
        toolList.add(atzItemBean2);

        UseroptionsAdapter.ItemBean atzItemBean3 = new UseroptionsAdapter.ItemBean("新手引导", R.drawable.ic_guide, 0, mAccount.noviceGuideUrl, false);
        toolList.add(atzItemBean3);
        if (StringUtil.isNotEmpty(mAccount.onlineServiceIconVO_goUrl)) {
            UseroptionsAdapter.ItemBean atzItemBean4 = new UseroptionsAdapter.ItemBean(mAccount.onlineServiceIconVO_iconName, R.drawable.ic_customer_services, 0, mAccount.onlineServiceIconVO_goUrl, false);
            toolList.add(atzItemBean4);
        }
        toolAdapter.setItemBeans(toolList);
        toolAdapter.setItemClickCallback(itemCallback);
        serviceModuleLayout.setVisibility(View.GONE);
    }


    /**
     * Writes the same count text to the header badge and the floating-bar badge.
     */
    private void refreshMsgCount(String value) {
        msgRedReminder.setRedReminderTxt(value);
        float_msg_red_reminder.setRedReminderTxt(value);
    }

    /**
     * One callback shared by the header, both grids and banners. onHeaderClick switches on
     * emUserItemFlag values, onItemClick routes by URL and item name, and onBannerItemClick hands
     * the URL and properties to OpenAutoLinkTool.
     */
    private IItemClickCallback itemCallback = new IItemClickCallback() {
        @Override
        public void onHeaderClick(View v, int itemType) {
            switch (itemType) {
                // Requests the video cache through the fragment's HTTP service, then asks the main
                // activity to switch user type to 1 and show the owner car park tab.
                case emUserItemFlag.FLAG_SWITCHMODE: {
                    AtLog.w(16, 815, null);
                    AtCacheVideoUtils.reqNeedCacheVideoAsHttp(autoHttpService);
                    AppMainActivity activity = (AppMainActivity) getActivity();
                    AppMMkvData.getUserMMKV();
                    activity.changeUserTypePage(1, emNavTabIndex.PAGE_OWNER_CARPARK);
                    break;
                }
                case emUserItemFlag.FLAG_MSG_CLICK: // 消息
                    if (isLogin()) {
                        AtLog.w(16, 159, null);
                        MessageListActivity.startThisAct(getActivity());
                    }
                    break;
                case emUserItemFlag.FLAG_SETTING: // 设置
                    AtLog.w(16, 816, null);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserSettingActivity.class);
                    startActivity(intent);
                    break;
                case emUserItemFlag.FLAG_SIGN:  //任务中心
                    if (isLogin()) {
                        AtLog.w(16, 817, null);
                        String taskCenterUrl = mAccount.taskCenterUrl;
                        if (!TextUtils.isEmpty(taskCenterUrl)) {
                            stH5Para h5Para = new stH5Para("", taskCenterUrl, false);
                            BannerViewTencentActivity.startThisAct(getActivity(), h5Para);
                        }
                    }
                    break;
                case emUserItemFlag.FLAG_LOGIN:  //头像
                    // A logged-out user goes straight to login and returns early. Otherwise the
                    // member info page opens only when memInfoUrl is non-empty.
                    if (!AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                        LoginActivity.startThisAct(getActivity());
                        return;
                    }
                    if (isLogin() && null != mAccount && StringUtil.isNotEmpty(mAccount.memInfoUrl)) {
                        stH5Para h5Para = new stH5Para("", mAccount.memInfoUrl, false);
                        BannerViewTencentActivity.startThisAct(getActivity(), h5Para);
                    }
                    break;
                case emUserItemFlag.FLAG_MEMBER_LEVEL:
                    if (isLogin() && null != mAccount && StringUtil.isNotEmpty(mAccount.memLevel_h5Url)) {
                        AtLog.w(16, 160, null);
                        stH5Para h5Para = new stH5Para("", mAccount.memLevel_h5Url, false);
                        BannerViewTencentActivity.startThisAct(getActivity(), h5Para);
                    }
                    break;
                case emUserItemFlag.FLAG_COUPON: // 优惠券
                    if (isLogin()) {
                        AtLog.w(16, 162, null);
                        RenterCouponActivity.startThisAct(getActivity());
                    }
                    break;
                case emUserItemFlag.FLAG_BALANCE: // 余额
                    if (isLogin()) {
                        AtLog.w(16, 164, null);
                        HelloRouter.buildByUrl(getActivity(), "appscheme://router.example/tenant_wallet_balance?fromPage=at_mine").start();
                    }
                    break;
                case emUserItemFlag.FLAG_PAY_SETTING:
                    //支付设置
                    if (isLogin()) {
                        PaySettingActivity.startThisAct(getActivity());
                    }
                    break;
                case emUserItemFlag.FLAG_USER_AUTH_REALNAME_ING:
                    if (isLogin()) {
                        AtLog.w(16, 819, null);
                        IDCardVerifActivity.startThisActForResult(getActivity(), "1", true, IDCardVerifActivity.START_VERIF_REQUET);
                    }
                    break;
                case emUserItemFlag.FLAG_USER_AUTH_DRIVER_ING:
                    if (isLogin()) {
                        AtLog.w(16, 819, null);
                        DriverVerifActivity.startThisAct(getActivity(), "1");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(String url, boolean isLogin, String itemName) {
            boolean isGo = false;
            if (isLogin) {
                if (isLogin()) {
                    if (!TextUtils.isEmpty(url)) {
                        isGo = true;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(url)) {
                    isGo = true;
                }
            }
            if (isGo) {
                if (("在线客服").equals(itemName)) {
                    ThirdWebviewOfAgentActivity.startThisAct(getActivity(), new stH5Para(url, false));
                } else {
                    if (!TextUtils.isEmpty(itemName))
                        AllH5UrlDefine.toWebViewAct(getActivity(), itemName, url, true);
                    else {
                        stH5Para h5Para = new stH5Para("", url, false);
                        BannerViewTencentActivity.startThisAct(getActivity(), h5Para);
                    }
                }
            }

        }

        @Override
        public void onBannerItemClick(String url, String strProperty) {
            OpenAutoLinkTool.doOpenNativeAct(getActivity(), url, strProperty);
        }
    };

    //判断是否登录
    private boolean isLogin() {
        // Has side effects: when logged out it sets goLogin and starts LoginActivity before
        // returning false. It should therefore run only as a gate for a user action.
        if (!AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            goLogin = true;
            //跳登陆
            LoginActivity.startThisAct(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d(TAG, "l_onActivityResult ....");
    }

    @Override
    public void action(String data) {
        refreshMsgCount(data);
    }

    @Override
    public void onDestroyView() {
        // Removes the observer when the view goes away, so the observable no longer calls into a
        // fragment whose views are released.
        super.onDestroyView();
        MessageNumObservable.getInstance().unRegisterObserver(this);
    }

    private class OnScrollListener implements View.OnScrollChangeListener {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            mNestedScrollView.getScrollY();
            float y1 = scrollY;
            if (y1 > 0) {
                layout_float.setVisibility(View.VISIBLE);
                if (layout_float.getMeasuredHeight() > 0) {
                    float transparency = y1 / layout_float.getMeasuredHeight() > 1 ? 1 : y1 / layout_float.getMeasuredHeight();
                    MyLog.i(TAG, "透明度:" + transparency);
                    float layoutLpAlpha = y1 / layout_float.getMeasuredHeight() > 1 ? 1 : y1 / layout_float.getMeasuredHeight();
                    layout_float.setAlpha(layoutLpAlpha);
                }
                ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBarView, true);
            } else {
                MyLog.i(TAG, "隐藏");
                layout_float.setVisibility(View.GONE);
                ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBarView, false);
            }
        }
    }
}
