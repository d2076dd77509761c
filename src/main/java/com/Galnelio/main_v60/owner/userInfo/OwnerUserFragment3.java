package com.Galnelio.main_v60.owner.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.UserSettingActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.userInfo.sub_view3.OwnerEntryLayoutWidget;
import com.Galnelio.main_v60.owner.userInfo.sub_view3.OwnerMsgLayoutWidget;
import com.Galnelio.main_v60.renter.sub_widget.UserPhotoWidget;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.model.bean.Account;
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
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MsgRedRemindView;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车主我的页面
 */

public class OwnerUserFragment3 extends BaseSupportFragment implements MessageNumObserver {
    private static final String TAG = "OwnerUserFragment3";
    private View rootView;
    private AutoHttpService autoHttpService;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.switchModeLayout)
    LinearLayout switchModeLayout;
    @BindView(R.id.msg_red_reminder)
    MsgRedRemindView msgRedReminder;
    @BindView(R.id.user_settings)
    View user_settings;

    @BindView(R.id.allBnnerLayout)
    RelativeLayout allBnnerLayout;
    @BindView(R.id.activityBannerLayout)
    LinearLayout activityBannerLayout;
    @BindView(R.id.perfectTitleTv)
    TextView perfectTitleTv;
    @BindView(R.id.perfectSubTitleTv)
    TextView perfectSubTitleTv;
    @BindView(R.id.identityVerificationView)
    LinearLayout identityVerificationView;
    @BindView(R.id.activityLeftImg)
    RoundImageView activityLeftImg;

    @BindView(R.id.activityRightImg)
    RoundImageView activityRightImg;

    private UserPhotoWidget mUserPhotoWidget;

    @BindView(R.id.me_msgLayout)
    LinearLayout me_msgLayout;

    @BindView(R.id.toolTitle1)
    TextView toolTitle1;
    @BindView(R.id.toolGridview1)
    FillHeight_Gridview toolGridview1;

    @BindView(R.id.toolTitle2)
    TextView toolTitle2;
    @BindView(R.id.toolGridview2)
    FillHeight_Gridview toolGridview2;

    private OwnerMsgLayoutWidget mOwnerMsgLayoutWidget;
    private OwnerEntryLayoutWidget mOwnerEntryLayoutWidget1;
    private OwnerEntryLayoutWidget mOwnerEntryLayoutWidget2;

    private Account mAccount;
    private boolean goLogin;
    private boolean isPause = true;

    public static OwnerUserFragment3 newInstance() {
        return new OwnerUserFragment3();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppMMkvData.getUserMMKV().isLogin(getActivity()) && AppMMkvData.getUserMMKV().getAccount()!=null && !TextUtils.isEmpty(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount)){
            TextUtils.equals("0",AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);
        }
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.owner_user_fragment_view3, container, false);
        ButterKnife.bind(this, rootView);
        autoHttpService = new AutoHttpService(rootView);
        msgRedReminder.setBgImg(R.drawable.user_msg);

        // The avatar opens the member info page only when logged in and the account carries a URL.
        mUserPhotoWidget = new UserPhotoWidget(getActivity(), rootView, new UserPhotoWidget.OnUPhotoClick() {
            @Override
            public void onClick(View v) {
                if(isLoginAndJump() && mAccount!=null && StringUtil.isNotEmpty(mAccount.memInfoUrl)){
                    stH5Para h5Para = new stH5Para("",mAccount.memInfoUrl,false);
                    BannerViewTencentActivity.startThisAct(getActivity(), h5Para);
                }
            }
        });
        mOwnerMsgLayoutWidget = new OwnerMsgLayoutWidget(getActivity(), me_msgLayout);
        mOwnerEntryLayoutWidget1 = new OwnerEntryLayoutWidget(getActivity(), toolTitle1, toolGridview1);
        mOwnerEntryLayoutWidget2 = new OwnerEntryLayoutWidget(getActivity(), toolTitle2, toolGridview2);
        bindClick();
        return rootView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Load-more is off. Pull-to-refresh reloads without the cache.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    @Override
    public void l_onResumeFragment() {
        AtUbt.pageView("rentCars_C2C_more_owner");
        // isPause starts true and only onPause sets it back, so this block runs on the first show
        // and after each pause. Showing the tab again without a pause only records the page view
        // and registers the observer that l_onHideFragment removed.
        if (isPause) {
            ImmersionBarUtils.changeStatusBar(getActivity(), statusBarView);

            MyLog.d(TAG, "l_onResumeFragment ....3333");

            showEvaluatePop();

            // The skeleton covers the page only while no account has been loaded, or when
            // returning from the login screen opened by isLoginAndJump, where the old content
            // shows the logged-out state.
            if (mAccount == null||goLogin) {
                mSkeletonUtils.show(smartRefreshLayout,R.layout.user_fragment_skeleton);
            }
            getData(false);
            // Cleared after use so that later resumes keep the current content visible.
            goLogin = false;
        }
        isPause = false;
        MessageNumObservable.getInstance().registerObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Each store-rating flag works once: it is cleared right after the market opens. The renter
     * key needs renter mode and a login. In any other case the owner key is used, and it also
     * needs a login.
     */
    public void showEvaluatePop(){
        if( AppMMkvData.getUserMMKV().isRenterMode() && AppMMkvData.getUserMMKV().isLogin(getActivity())){
            if(SPHelp.getInstance().getBooleanValue("renter_app_evaluate_key",false)){
                CommonUtils.toMarket();
                SPHelp.getInstance().setBooleanValue("renter_app_evaluate_key",false);
            }
        }else{
            if(SPHelp.getInstance().getBooleanValue("owner_app_evaluate_key",false) && AppMMkvData.getUserMMKV().isLogin(getActivity())){
                CommonUtils.toMarket();
                SPHelp.getInstance().setBooleanValue("owner_app_evaluate_key",false);
            }
        }
    }

    @Override
    public void l_onHideFragment() {
        AtUbt.pageViewOut("rentCars_C2C_more_owner");
        MyLog.d(TAG, "l_onHideFragment ....");
        // The observer is registered on resume and removed on hide and in onDestroyView, so hidden
        // tabs get no count pushes.
        MessageNumObservable.getInstance().unRegisterObserver(this);
    }

    private void bindClick() {

        // The cast requires AppMainActivity as host. This switches to the renter home tab.
        switchModeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(16, 815, null);
                AppMMkvData.getUserMMKV();
                ((AppMainActivity) getActivity()).changeUserTypePage( 0,emNavTabIndex.PAGE_RENTER_HOME);
            }
        });

        msgRedReminder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(isLoginAndJump()){
                    AtLog.w(16, 159, null);
                    MessageListActivity.startThisAct(getActivity());
                }
            }
        });

        user_settings.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(16, 816, null);
                Intent it = new Intent();
                it.setClass(getActivity(), UserSettingActivity.class);
                startActivity(it);
            }
        });

        // authResult "1" opens ID card verification with a result request, and "2" opens driver
        // verification. Other values, or no loaded account, do nothing.
        identityVerificationView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mAccount!=null){
                    if ("1".equals(mAccount.authResult)) {
                        if(isLoginAndJump()){
                            AtLog.w(16, 819, null);
                            IDCardVerifActivity.startThisActForResult(getActivity(), "1", true, IDCardVerifActivity.START_VERIF_REQUET);
                        }

                    } else if ("2".equals(mAccount.authResult)) {
                        if(isLoginAndJump()){
                            AtLog.w(16, 819, null);
                            DriverVerifActivity.startThisAct(getActivity(), "1");
                        }
                    }
                }
            }
        });

        activityLeftImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The left image opens banner 0 and the right image opens banner 1. Each is
                // guarded by the list size.
                if(mAccount!=null&&mAccount.personalMultiBannerResVOS.size()>0){
                    OpenAutoLinkTool.doOpenNativeAct(getActivity(),mAccount.personalMultiBannerResVOS.get(0).goUrl,mAccount.personalMultiBannerResVOS.get(0).nativeProperties);
                }
            }
        });

        activityRightImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mAccount!=null&&mAccount.personalMultiBannerResVOS.size()>1){
                    OpenAutoLinkTool.doOpenNativeAct(getActivity(),mAccount.personalMultiBannerResVOS.get(1).goUrl,mAccount.personalMultiBannerResVOS.get(1).nativeProperties);
                }
            }
        });
    }


    private final String AccountFeed_LOCK = "AccountFeed";

    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    /**
     * Loads the owner-side member info (isRenter is "0"). Pull-to-refresh and the reload button
     * pass true, which adds NO_CACHE. The first load on resume passes false.
     */
    private synchronized void getData(boolean noCache) {
        AtLog.w(16, 814, null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("machineCode", IMMessageUtil.getDeviceId());
        map.put("isRenter", "0");
        map.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());


        List<String> erroCode = new ArrayList<>();
        // Code 200008 is listed for this request and checked again in onResponse, where it marks
        // the login as expired.
        erroCode.add("200008");

        if (noCache) {
            map.put("NO_CACHE", true);
        }

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v47/member/info", map, false, erroCode, new HttpReqCallback() {

            @Override
            public void onResponse(final String result) {

                AccountResponse accountResponse = new AccountResponse();
                AccountFeed accountFeed = new AccountFeed();

                // mAccount is replaced before the UI update, so l_setData and the click handlers
                // read this response.
                mAccount = accountResponse.parseResponse(accountFeed, result).account;

                // The same lock guards the unread-count broadcast in l_setData, so storing the
                // account and broadcasting its count never interleave. Because the lock is an
                // interned string literal, any other block synchronized on "AccountFeed" shares
                // this monitor.
                synchronized (AccountFeed_LOCK) {
                    AppMMkvData.getUserMMKV().setAccount(accountFeed.account);
                    // Only non-empty ids overwrite the stored ones, so an empty field keeps the
                    // previous value.
                    if (StringUtil.isNotEmpty(accountFeed.account.memNo))
                        AppMMkvData.getUserMMKV().setMemNo(accountFeed.account.memNo);
                    if (StringUtil.isNotEmpty(accountFeed.account.memberNo))
                        AppMMkvData.getUserMMKV().setImNo(accountFeed.account.memberNo);
                    if (StringUtil.isNotEmpty(accountFeed.account.sign))
                        SPHelp.getInstance().setStirngValue("sign", accountFeed.account.sign);

                    if (accountFeed.resCode.equals("200008")) {
                        LoginChecker.setLoginExpired(getActivity());
                    }
                }

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the success and error paths hide the skeleton and finish the
                        // refresh, so neither the placeholder nor the spinner stays on screen.
                        mSkeletonUtils.hide();
                        smartRefreshLayout.finishRefresh();
                        if (accountFeed.resCode.equals("200008")) {
                            LoginChecker.setLoginExpired(getActivity());
                            ((AppMainActivity) getActivity()).showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ME, false);
                        }
                        l_setData();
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
                // Reload shows the skeleton again and bypasses the cache.
                HandlerUtils.runOnUiThread(() -> {
                    mSkeletonUtils.show(smartRefreshLayout,R.layout.user_fragment_skeleton);
                    getData(true);
                });

            }
        });
    }

    private void unLogIn(){
        mUserPhotoWidget.setUnLoginStatus(mAccount);
        refreshMsgCount("0");
        allBnnerLayout.setVisibility(View.GONE);
    }

    /**
     * Returns early when the response gave no account. All later steps assume mAccount is set.
     */
    private void l_setData() {
        if (mAccount == null) {
            return;
        }

        ((AppMainActivity) getActivity()).showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ME, false);
        synchronized (AccountFeed_LOCK) {
            MessageNumObservable.getInstance().notifyObservers(mAccount.unreadmsgCount);
        }

        String nowLoginImId = TIMManager.getInstance().getLoginUser();
        String newImId = AppMMkvData.getUserMMKV().getImNo();
        // The IM client is set up again when no IM user is logged in, or when the logged-in id
        // differs from the configured prefix plus the stored IM number. For example, prefix P and
        // IM number 42 expect P42.
        if (!StringUtil.isNotEmpty(nowLoginImId) ||
                !nowLoginImId.equals(AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + newImId)) {
            IMMessageUtil.init(getActivity());
        }

        // Hidden first. Only the verification branch below shows it again.
        identityVerificationView.setVisibility(View.GONE);

        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            mUserPhotoWidget.setLoginStatus(mAccount);
            refreshMsgCount(mAccount.unreadmsgCount);

            if (mAccount.isRedAuthStatus()) {// 提示立即完成认证，隐藏活动
                allBnnerLayout.setVisibility(View.VISIBLE);
                identityVerificationView.setVisibility(View.VISIBLE);
                activityBannerLayout.setVisibility(View.GONE);

                perfectTitleTv.setText(mAccount.perfectTitle);
                perfectSubTitleTv.setText(mAccount.perfectSubTitle);
            } else if (mAccount.personalMultiBannerResVOS.size() > 0) {
                allBnnerLayout.setVisibility(View.GONE);
            } else {//都不显示
                allBnnerLayout.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user sees an unread count of "0" and no banners.
            unLogIn();
        }

        // 设置消息区和两个入口区的数据
        mOwnerMsgLayoutWidget.setData(mAccount.mOwnerMsgNoticeAreaVo);
        mOwnerEntryLayoutWidget1.setData(mAccount.mOwnerOptManageAreaVo.areaName, mAccount.mOwnerOptManageAreaVo.itemList);
        mOwnerEntryLayoutWidget2.setData(mAccount.mOwnerToolServiceAreaVo.areaName, mAccount.mOwnerToolServiceAreaVo.itemList);
    }

    private void refreshMsgCount(String msgNum) {
        msgRedReminder.setRedReminderTxt(msgNum);
    }

    /**
     * Returns true when logged in. Otherwise it opens the login screen and sets goLogin so the
     * next resume shows the skeleton.
     */
    public boolean isLoginAndJump() {
        boolean isLogin = AppMMkvData.getUserMMKV().isLogin(getActivity());
        if (!isLogin) {
            goLogin=true;
            LoginActivity.startThisAct(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d(TAG, "l_onActivityResult ....");

    }

    /**
     * Observer callback: shows the unread count pushed by MessageNumObservable.
     */
    @Override
    public void action(String redNum) {
        refreshMsgCount(redNum);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here too, so the observable never calls into a fragment whose views are gone.
        MessageNumObservable.getInstance().unRegisterObserver(this);
    }
}
