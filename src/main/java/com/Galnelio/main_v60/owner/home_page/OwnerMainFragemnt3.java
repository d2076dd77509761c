/*
 * Drives the owner home tab: each l_onResumeFragment call registers this fragment for unread-count
 * and home-message updates, decides whether to reload the owner home page, and always re-requests
 * the notice strip, the settlement float and the business-plan tip. Each response is parsed inside
 * HandlerUtils.runOnUiThread and written into shared fields (mParser, mCurrMessage, mSettleStatus)
 * that the click handlers read later. An upload-car tap passes through a login check and an
 * ID-verification check first. It then runs a gate that checks the debt plan and then
 * business-plan confirmation before the publish screen opens. The static sInstanceRef lets
 * refreshSettleStatusFromOutside re-run the settlement request on the live instance.
 * l_onHideFragment unregisters the observers and sets isRefresh, so the next resume reloads the
 * page.
 */
package com.Galnelio.main_v60.owner.home_page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.owner.home_page.sub_fm.OwnerMainSubPageHolder;
import com.Galnelio.main_v60.sub_main.notice_msg.RenterPageNoticeMessageTool;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.OwnerBizPlanStatusParser;
import com.Galnelio.network.parser.SettleDebtPlanConfigParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.v530_publish.PublisPerfecCarSubActivity;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.CenterAlignImageSpan;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.event.HomePageMessageObservable;
import com.Galnelio.v470_message.event.HomePageMessageObserver;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.MessageNumObserver;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.widget.MsgRedRemindView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnerMainFragemnt3 extends BaseSupportFragment implements MessageNumObserver, HomePageMessageObserver {
    /**
     * Intent extra key, put as true on the login Intent when a logged-out user taps upload car; it
     * is public so the receiving side can read it.
     */
    public static final String JUMP_UPLOAD_CAR = "jump_upload_car";
    private static final boolean MOCK_SETTLE_UNPAID = false;

    /**
     * Root view, inflated once and then reused: later l_onCreateView calls return this same view,
     * so the bindings, listeners and sub-page holder are built only once.
     */
    private View mView;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ownerCarViewPager)
    NoScrollViewPager ownerCarViewPager;
    @BindView(R.id.right_button)
    View right_button;
    @BindView(R.id.float_msg_red_reminder)
    MsgRedRemindView float_msg_red_reminder;
    @BindView(R.id.uploadCarNowLL)
    View uploadCarNowLL;
    @BindView(R.id.notLoginViewLL)
    View notLoginViewLL;

    /**
     * Owns the tab indicator and view pager; this fragment passes it parser data, tab refreshes,
     * resume and pause, and request-code 10001 activity results.
     */
    private OwnerMainSubPageHolder mOwnerMainSubPageHolder;

    /**
     * One ButterKnife handler serves three bound views and dispatches on the clicked view id.
     */
    @OnClick({R.id.right_button, R.id.uploadCarNowLL, R.id.float_msg_red_reminder})
    public void butterKnifeOnclick(View v) {
        switch (v.getId()) {
            case R.id.float_msg_red_reminder:
                // 消息中心
                AtLog.w(21, 811, null);
                MessageListActivity.startThisAct(getActivity());
                break;
            case R.id.right_button:
                AtLog.w(21, 812, null);
                // The target page is looked up by key in GlobalUrlConfig and opened with the ZZGD
                // group name passed alongside it.
                String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG014);
                AllH5UrlDefine.toWebViewAct(getActivity(), GlobalUrlConfig.uKEY.ZZGD.name, url, true);
                break;
            case R.id.uploadCarNowLL:
                // Login and verification checks are not done here; gotoUploadCarAct performs them
                // before any publish screen opens.
                gotoUploadCarAct();
                break;
        }
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, binding and holder creation one-time work, even if the
        // framework asks for the view again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_owner_main_view667, null, false);
            ButterKnife.bind(this, mView);
            // initView must run after ButterKnife.bind, because it sets listeners on bound views
            // and builds AutoHttpService from mView; the holder is created after it and needs the
            // bound indicator and pager.
            initView();
            mOwnerMainSubPageHolder = new OwnerMainSubPageHolder(this, magicIndicator, ownerCarViewPager);
            // 初始化骨架屏
            mSkeletonUtils.show(skeletonLayout, R.layout.owner_fragment_skeleton_view);
        }
        return mView;
    }

    /**
     * Creates the fragment with a plain constructor and no arguments bundle.
     */
    public static OwnerMainFragemnt3 newInstance() {
        OwnerMainFragemnt3 fragemnt2 = new OwnerMainFragemnt3();
        return fragemnt2;
    }

    /**
     * No lazy-init work is done; loading starts from l_onResumeFragment instead.
     */
    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    /**
     * Reacts to string commands broadcast to all fragments; any other cmdType is ignored.
     */
    @Override
    public void cmdToAllFramgment(String cmdType) {
        if ("CMD_START_OWNER_POP".equals(cmdType)) {
            // The cast requires the host activity to be AppMainActivity when the pop-window
            // command arrives.
            MainPagePopwindowUtil.workInBegin((AppMainActivity) getActivity(), mAutoHttpService);
        } else if ("CMD_HP_RENTER_ReloadAll".equals(cmdType)) {
            // Reloads the home page and refreshes the tabs with false, the value
            // l_onResumeFragment passes when neither host nor token has changed.
            GetData();
            mOwnerMainSubPageHolder.refreshTab(false);
        }
    }

    /**
     * Http保护网络请求服务
     */
    private AutoHttpService mAutoHttpService;
    @BindView(R.id.footerView)
    View footerView;
    @BindView(R.id.order_status_layout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.orderStatusText)
    TextView orderStatusText;
    @BindView(R.id.close_order_status)
    ImageView closeOrderStatus;
    @BindView(R.id.settleFloatLayout)
    RelativeLayout settleFloatLayout;
    @BindView(R.id.settleFloatIcon)
    ImageView settleFloatIcon;
    @BindView(R.id.migrateOwnerTip)
    View migrateOwnerTip;
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Message currently shown in the notice strip, or null when the strip has none. It is set by
     * requestOrderStutus and onReceiveMessage, and cleared by a successful close, by a tap on
     * messageId "20", and by a host or token change.
     */
    private HomeMessageNoticeParser.MessageNotice mCurrMessage;
    /**
     * Last parsed notice response; it is replaced on every successful requestOrderStutus callback.
     */
    private HomeMessageNoticeParser mMessageParser;
    @BindView(R.id.skeletonLayout)
    RelativeLayout skeletonLayout;
    /**
     * Created at field initialisation so it is already available when l_onCreateView shows the
     * skeleton before any data arrives.
     */
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    /**
     * Runs on every resume; the three status requests, the badge update and the visit counting
     * happen each time, while the home-page reload happens only when isRefresh ends up true.
     */
    @Override
    public void l_onResumeFragment() {
        // 接口注册——消息中心数量观察者。
        MessageNumObservable.getInstance().registerObserver(this);
        // Registered here and removed again in l_onHideFragment, so both observer callbacks pair
        // with the resume and hide cycle.
        HomePageMessageObservable.getInstance().registerObserver(this);
        // A failure while adjusting the status bar is only printed, so the rest of the resume work
        // still runs.
        try {
            ImmersionBarUtils.changeStatusBar(this, statusBarView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainPagePopwindowUtil.onResume(getActivity());
        // Set when the host or token changed; it is passed to refreshTab so the holder knows the
        // change came from an environment or account switch.
        boolean switchChange = false;
        // 环境切换，数据要刷新。
        if (!AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL().equals(mPreHostAddress)) {
            isRefresh = true;
            mVisibleCount = 0;
            mCurrMessage = null;
            isLoadMessage = true;
            switchChange = true;
        }

        // token 改了，要重新刷新数据
        String newToken = AppMMkvData.getUserMMKV().getToken(getActivity());
        if (!StringUtil.compareTwoStr(newToken, mLastToken)) {
            isRefresh = true;
            mVisibleCount = 0;
            mCurrMessage = null;
            isLoadMessage = true;
            switchChange = true;
        }
        // The badge is filled from the cached account's unreadmsgCount; with no account or an
        // empty count it gets the empty string.
        if (AppMMkvData.getUserMMKV().getAccount() != null
                && StringUtil.isNotEmpty(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount)) {
            float_msg_red_reminder.setRedReminderTxt(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);
        } else {
            float_msg_red_reminder.setRedReminderTxt("");
        }

        // isRefresh is true on first resume, after any hide, and after a host or token change. The
        // current host and token are stored after GetData fires, so the next resume compares
        // against them.
        if (isRefresh) {
            GetData();
            mPreHostAddress = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();
            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            isRefresh = false;
            mOwnerMainSubPageHolder.refreshTab(switchChange);
        }
        // These three requests are not guarded by isRefresh and are sent on every resume.
        requestOrderStutus();
        requestSettleStatus();

        // 检查车主费用计划确认状态 + 浮窗提示
        checkOwnerBizPlanTip();

        // 可见次数记录 + App五星好评。
        mVisibleCount++;
        // mVisibleCount is incremented on each resume and reset to 0 on a host or token change.
        // The market is opened only when the count is exactly 2, the stored flag is true and the
        // user is logged in. Example: first resume gives count 1 and nothing happens; the second
        // gives 2 and opens the market; the flag is then cleared, so it happens once per time the
        // flag is set.
        boolean isOwnerEvaluate = SPHelp.getInstance().getBooleanValue("owner_app_evaluate_key", false);
        if (mVisibleCount == 2 && isOwnerEvaluate && AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            CommonUtils.toMarket();
            SPHelp.getInstance().setBooleanValue("owner_app_evaluate_key", false);
        }

        // Picks up an upload-car tap that was interrupted by login or verification. It continues
        // only when logged in and either authResult is not "1" or verification passed, which is
        // the inverse of the check in gotoUploadCarAct. The flag is cleared in every case, so a
        // failed or cancelled step needs a new tap.
        if (isClickUploadCarBtn) {
            // 点击了上传车辆：登录后，未认证或认证已通过时继续上传流程
            if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                if (!"1".equals(UserMMKV.getInstance().getAccount().getAuthResult()) || 1 == isIDCardForceOK) {
                    startPublishWithMigrateGate();
                }
            }
            isClickUploadCarBtn = false;
        }
        // 车主首页埋点
        AtLog.w(29, 424, null);

        // 消息条曝光埋点
        if (orderStatusLayout != null) {
            // The exposure event is logged only when isLoadMessage is false, the strip is visible
            // and a message is held.
            if (!isLoadMessage && orderStatusLayout.getVisibility() == View.VISIBLE && mCurrMessage != null) {
                Map<String, String> par = new HashMap<>();
                par.put("messageID", String.valueOf(mCurrMessage.messageId));
                AtLog.w(29, 451, par);
            }
        }

        mOwnerMainSubPageHolder.onResume();
    }

    /**
     * Pauses pop windows and the holder, and marks isRefresh so the next resume reloads the home
     * page.
     */
    @Override
    public void l_onHideFragment() {
        MainPagePopwindowUtil.onPause();
        mOwnerMainSubPageHolder.onPause();
        isRefresh = true;
        // 接口解注册——消息中心数量观察者。
        MessageNumObservable.getInstance().unRegisterObserver(this);
        HomePageMessageObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the verification request, isIDCardForceOK becomes 1 only when the result Intent
        // carries errCode "000000"; a null Intent or any other code gives -1.
        if (requestCode == IDCardVerifActivity.START_VERIF_REQUET) {
            if (data != null && "000000".equals(data.getStringExtra("errCode"))) {
                isIDCardForceOK = 1;
            } else {
                isIDCardForceOK = -1;
            }
        } else if (10001 == requestCode) {
            isRefresh = false;
            mOwnerMainSubPageHolder.l_onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 刷新标记
     */
    private boolean isRefresh = true;
    /**
     * 访问次数
     */
    private int mVisibleCount;
    /**
     * Last home-page parse; ownerPerfectInfo reads its memHeguiTipWindowVo.
     */
    private OwnerHomePageParser mParser;

    /**
     * Called once from l_onCreateView after binding; it builds helpers that need mView and
     * attaches every click listener.
     */
    private void initView() {
        mAutoHttpService = new AutoHttpService(mView);
        mAutoHttpService.setErrorRemindForFHR();

        // 初始化 WeakReference
        sInstanceRef = new WeakReference<>(this);

        // popIconLayout is already bound here because binding happens before initView; tab type 1
        // is passed as given.
        mOwnerPopView = new V626OwnerPopView(getActivity(), popIconLayout);
        mOwnerPopView.setTabType(1);

        mRenterPageNoticeMessageTool = new RenterPageNoticeMessageTool(_mActivity, mView, null);

        // Tapping the strip opens the message link, triggers the close button to send a close
        // request, and logs a click event. Any exception in the handler is only printed.
        orderStatusLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    // Local copy so the link opening and the messageId "20" handling act on the
                    // tapped message even if mCurrMessage changes meanwhile.
                    HomeMessageNoticeParser.MessageNotice notice = mCurrMessage;
                    if (notice != null) {
                        OpenAutoLinkTool.doOpenNativeAct(getActivity(), notice.link, notice.nativeProperties);
                    }
                    // performClick runs the close listener at once, so the close request for this
                    // message is sent before the click event is logged.
                    closeOrderStatus.performClick();
                    // 首页车主端消息点击埋点
                    Map<String, String> par = new HashMap<>();
                    par.put("messageID", String.valueOf(mCurrMessage.messageId));
                    AtLog.w(29, 452, par);

                    // messageId = 20 的消息处理完后移除
                    if (notice != null && "20".equals(notice.messageId)) {
                        footerView.setVisibility(View.GONE);
                        orderStatusLayout.setVisibility(View.GONE);
                        HomePageMessageTools.getInstance().removeHomeMessage(notice);
                        mCurrMessage = null; // 清空
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Float animation bound to the settlement layout; it is driven by onSettleFloatScrolling
        // and onSettleFloatScrollIdle.
        mSettleFloatAnim = new SettleFloatAnim(settleFloatLayout);

        settleFloatIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // mSettleStatus 3 opens the settlement-result page and any other value opens the
                // settlement-plan page; for example status 1 goes to the plan page.
                String url = mSettleStatus == 3
                        ? MigrateH5Urls.settleResult()
                        : MigrateH5Urls.settlePlan();
                BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(url));
            }
        });

        migrateOwnerTip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickOwnerBizPlanTip();
            }
        });

        // With a current message, the close only sends the request; the strip stays visible until
        // requestCloseOrder's response hides it. With no message, the strip and footer are hidden
        // immediately.
        closeOrderStatus.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    if (mCurrMessage != null) {
                        String orderNo = mCurrMessage.orderNo;
                        String messageId = mCurrMessage.messageId;
                        requestCloseOrder(orderNo, messageId);
                        // 首页车主端关闭消息埋点
                        Map<String, String> par = new HashMap<>();
                        par.put("messageID", String.valueOf(mCurrMessage.messageId));
                        AtLog.w(29, 453, par);
                    } else {
                        footerView.setVisibility(View.GONE);
                        orderStatusLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首页 氛围用消息处理器
     */
    private RenterPageNoticeMessageTool mRenterPageNoticeMessageTool;

    /**
     * 弹窗容器
     */
    @BindView(R.id.popIconLayout)
    RelativeLayout popIconLayout;
    private V626OwnerPopView mOwnerPopView;
    /**
     * Written in initView; static so the static refresh entry point can read it.
     */
    private static WeakReference<OwnerMainFragemnt3> sInstanceRef;
    private SettleFloatAnim mSettleFloatAnim;

    /**
     * 上一个 host 地址 用来判定切换环境
     */
    private String mPreHostAddress;

    /**
     * Token used for the last reload; a difference on resume forces a reload.
     */
    private String mLastToken;

    /**
     * 是否为加载消息
     */
    public boolean isLoadMessage = false;

    /**
     * Set only by requestSettleStatus responses: the parser's settleStatus on success, or 0 when
     * parsing reports failure.
     */
    private int mSettleStatus = 0; // 3 时浮窗跳转清算结果页

    /**
     * 获取数据
     */
    private void GetData() {
        final HttpReqAnim.emHttpReqAnim mAnimType = HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");
        noDealErrorCode.add("200008");
        // Codes "all" and "200008" are passed in the list the service takes as noDealErrorCode.
        mAutoHttpService.getRequest(mAnimType, "v53/owner/home/page", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mParser = new OwnerHomePageParser(data);
                        // For "000000" the perfect-info dialog is shown when its title is
                        // non-empty, then the pop data is set. For "200008" login is marked
                        // expired and the pop data is still set. Any other code hides the pop
                        // view.
                        if ("000000".equals(mParser.resCode)) {
                            // 完善资料提示
                            if (mParser.memHeguiTipWindowVo != null && StringUtil.isNotEmpty(mParser.memHeguiTipWindowVo.title)) {
                                ownerPerfectInfo();
                            }

                            mOwnerPopView.setPopData(mParser.windowResVo);
                        } else if (mParser.resCode.equals("200008")) {
                            // 登录过期
                            if (mParser.resCode.equals("200008")) {
                                LoginChecker.setLoginExpired(getActivity());
                            }
                            mOwnerPopView.setPopData(mParser.windowResVo);
                        } else {
                            mOwnerPopView.hidePopView();
                        }

                        // Runs for every resCode, so the holder always receives the newest parser,
                        // whatever the result.
                        mOwnerMainSubPageHolder.setData(mParser);

                        // 网络请求结束,关闭骨架屏
                        mSkeletonUtils.hide();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // On a network error only the skeleton is hidden; the holder keeps its previous
                // data.
                HandlerUtils.runOnUiThread(() -> mSkeletonUtils.hide());
            }

            @Override
            public void onReLoadBtnClick() {
                // A retry shows the skeleton again before re-requesting, so the next response
                // hides it once more.
                HandlerUtils.runOnUiThread(() -> {
                    // 重试先开启骨架屏
                    mSkeletonUtils.show(skeletonLayout, R.layout.owner_fragment_skeleton_view);
                    GetData();
                });
            }
        });
    }

    /**
     * 完善资料
     */
    private void ownerPerfectInfo() {
        V460DialogTool.stTitleMsgData titleData = new V460DialogTool.stTitleMsgData(
                mParser.memHeguiTipWindowVo.title,
                "", mParser.memHeguiTipWindowVo.subTitle);
        V460DialogTool.stTwoBtnData buttonData = new V460DialogTool.stTwoBtnData("去完善", "");
        buttonData.setBuleMode();

        V460DialogTool.showDialog(getActivity(), titleData, null, buttonData, new V460DialogTool.DialogOptCb() {

            @Override
            public void onBack() {

            }

            @Override
            public void onConfirm() {
                // 去完善
                PublisPerfecCarSubActivity.startAct(getActivity());
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 行程头部信息
     */
    public void requestOrderStutus() {
        // memRole 2: 车主
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        maps.put("memRole", "2");

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/message/notice", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageParser = new HomeMessageNoticeParser(data);
                        if ("000000".equals(mMessageParser.resCode)) {
                            // 更新氛围用消息。
                            HomeMessageNoticeParser.MessageNotice simpleMessage = mMessageParser.mMessageNotice;
                            // The mood-message tool gets every successful parse, whether or not a
                            // strip message is shown.
                            mRenterPageNoticeMessageTool.updateView(mMessageParser);
                            if (simpleMessage != null) {
                                HomeMessageNoticeParser.MessageNotice messageNotice = HomePageMessageTools.getInstance().getOwnerNewMessage();
                                if (messageNotice == null) {
                                    if (simpleMessage != null) {
                                        mCurrMessage = mMessageParser.mMessageNotice;
                                        // Each branch that shows a message sets the title through
                                        // centerSpan, makes footer and strip visible, and logs an
                                        // exposure event with the messageId.
                                        centerSpan(mCurrMessage.title);
                                        footerView.setVisibility(View.VISIBLE);
                                        orderStatusLayout.setVisibility(View.VISIBLE);
                                        // 首页车主端消息曝光埋点
                                        Map<String, String> par1 = new HashMap<>();
                                        par1.put("messageID", String.valueOf(mCurrMessage.messageId));
                                        AtLog.w(29, 451, par1);
                                    } else {
                                        footerView.setVisibility(View.GONE);
                                        orderStatusLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCurrMessage = messageNotice;
                                    centerSpan(mCurrMessage.title);
                                    footerView.setVisibility(View.VISIBLE);
                                    orderStatusLayout.setVisibility(View.VISIBLE);
                                    // 首页车主端消息曝光埋点
                                    Map<String, String> par1 = new HashMap<>();
                                    par1.put("messageID", String.valueOf(mCurrMessage.messageId));
                                    AtLog.w(29, 451, par1);
                                }
                            } else {
                                HomeMessageNoticeParser.MessageNotice messageNotice = HomePageMessageTools.getInstance().getOwnerNewMessage();
                                if (messageNotice != null) {
                                    // 有本地消息则：显示
                                    mCurrMessage = messageNotice;
                                    centerSpan(mCurrMessage.title);
                                    footerView.setVisibility(View.VISIBLE);
                                    orderStatusLayout.setVisibility(View.VISIBLE);
                                    // 首页车主端消息曝光埋点
                                    Map<String, String> par1 = new HashMap<>();
                                    par1.put("messageID", String.valueOf(mCurrMessage.messageId));
                                    AtLog.w(29, 451, par1);
                                } else {
                                    // 没有消息则：隐藏
                                    footerView.setVisibility(View.GONE);
                                    orderStatusLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            footerView.setVisibility(View.GONE);
                            orderStatusLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // On error nothing changes, so the strip keeps whatever it showed before.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // A retry sends the same notice request again.
                requestOrderStutus();
            }
        });
    }

    /**
     * 供外部刷新结算状态
     */
    public static void refreshSettleStatusFromOutside() {
        WeakReference<OwnerMainFragemnt3> ref = sInstanceRef;
        if (ref == null) return;
        OwnerMainFragemnt3 fragment = ref.get();
        if (fragment == null || !fragment.isAdded()) return;
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.requestSettleStatus();
            }
        });
    }

    /**
     * 请求费用计划结算状态
     */
    public void requestSettleStatus() {
        // Logged-out users and an empty memNo hide the float and skip the request.
        if (!AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            if (settleFloatLayout != null) settleFloatLayout.setVisibility(View.GONE);
            return;
        }
        String memNo = AppMMkvData.getUserMMKV().getMemNo();
        if (StringUtil.isEmpty(memNo)) {
            if (settleFloatLayout != null) settleFloatLayout.setVisibility(View.GONE);
            return;
        }

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mem_no", memNo);

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");
        // The debt-plan config is queried by mem_no. The flags are checked in order isNeedSettle,
        // isSettleResult, isFrozen, so the first true one picks the icon: icon_letter, icon_pay or
        // icon_frezee.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "restart/debt/planConfig", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without work if the layout field is null when the response
                        // arrives.
                        if (settleFloatLayout == null) return;
                        SettleDebtPlanConfigParser parser = new SettleDebtPlanConfigParser(data);
                        if (parser.isSucessed() && parser.isNeedSettle()) {
                            mSettleStatus = parser.settleStatus;
                            settleFloatIcon.setImageResource(R.drawable.icon_letter);
                            settleFloatLayout.setVisibility(View.VISIBLE);
                        } else if (parser.isSucessed() && parser.isSettleResult()) {
                            mSettleStatus = parser.settleStatus;
                            settleFloatIcon.setImageResource(R.drawable.icon_pay);
                            settleFloatLayout.setVisibility(View.VISIBLE);
                        } else if (parser.isSucessed() && parser.isFrozen()) {
                            mSettleStatus = parser.settleStatus;
                            settleFloatIcon.setImageResource(R.drawable.icon_frezee);
                            settleFloatLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Example: a successful response with no flag set keeps the parser's
                            // settleStatus but hides the float; a failed parse sets 0, so the
                            // float's click target would be the plan page.
                            mSettleStatus = parser.isSucessed() ? parser.settleStatus : 0;
                            settleFloatLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(() -> {
                    // A network error hides the float, so a stale float does not stay after a
                    // failed refresh.
                    if (settleFloatLayout != null) settleFloatLayout.setVisibility(View.GONE);
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }

        });
    }

    /**
     * 请求接口检查车主费用计划确认状态并显示浮窗
     */
    public void checkOwnerBizPlanTip() {
        // Skipped while the tip view is not bound; logged-out users get the tip hidden and no
        // request.
        if (migrateOwnerTip == null) return;

        if (!AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            migrateOwnerTip.setVisibility(View.GONE);
            return;
        }


        HashMap<String, Object> maps = new HashMap<>();

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");

        // The full URL is assembled only for the log line; the request itself passes the relative
        // path.
        String fullUrl = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "v67/owner/businessPlan/confirmStatus";
        Log.e("bizPlanTip", "confirmStatus 请求 URL = " + fullUrl);

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v67/owner/businessPlan/confirmStatus", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                Log.e("bizPlanTip", "confirmStatus 响应 = " + data);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (migrateOwnerTip == null) return;
                        OwnerBizPlanStatusParser parser = new OwnerBizPlanStatusParser(data);
                        // The tip shows only when parsing succeeds and confirmation is needed;
                        // every other parsed response hides it.
                        boolean show = parser.isSucessed() && parser.isNeedConfirm();
                        Log.e("bizPlanTip", "confirmStatus 解析 isSucessed = " + parser.isSucessed()
                                + " , isNeedConfirm = " + parser.isNeedConfirm()
                                + " , show = " + show);
                        migrateOwnerTip.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // A failed request leaves the tip's visibility as it was.
                Log.e("bizPlanTip", "confirmStatus 请求失败 onErrorResponse");
            }

            @Override
            public void onReLoadBtnClick() {
            }

        });
    }

    /**
     * 点击车主费用计划提示
     */
    private void onClickOwnerBizPlanTip() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "restart/debt/planConfig", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SettleDebtPlanConfigParser parser = new SettleDebtPlanConfigParser(data);
                        if (parser.isSucessed() && parser.isNeedSettle()) {
                            BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(MigrateH5Urls.settlePlan()));
                        } else {
                            BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(MigrateH5Urls.bizPlan()));
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(MigrateH5Urls.bizPlan()));
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }

        });
    }

    /**
     * 关闭弹窗
     */
    public void requestCloseOrder(final String ordorNo, final String messageId) {
        // Snapshot of the message being closed; if another message replaces mCurrMessage before
        // the response, the identity check keeps the new one on screen.
        final HomeMessageNoticeParser.MessageNotice closing = mCurrMessage;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        maps.put("orderNo", ordorNo);
        maps.put("messageId", messageId);
        maps.put("memRole", "2");
        List<String> noDealErrorCode = new ArrayList<>();
        // Only "share" is passed as noDealErrorCode here, unlike the "all" used by the other
        // requests.
        noDealErrorCode.add("share");
        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/trans/status/progress/close", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseParser parser = new BaseParser(data);
                            if ("000000".equals(parser.resCode)) {
                                // Reference comparison, not equals: the strip is hidden only if it
                                // still holds the exact object that was closed.
                                if (mCurrMessage == closing) {
                                    footerView.setVisibility(View.GONE);
                                    orderStatusLayout.setVisibility(View.GONE);
                                    mCurrMessage = null; // 清空
                                }
                                HomePageMessageTools.getInstance().removeHomeMessage(closing);
                                // The closed message is removed from local storage, and the strip
                                // hidden if it still shows that message, only when the server
                                // answers "000000". Otherwise the server's message is shown as a
                                // toast. A failed request leaves the strip visible. A retry
                                // resends the same orderNo and messageId.
                            } else {
                                ToastUtil.show(parser.resMsg);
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
                // A retry resends the same orderNo and messageId.
                requestCloseOrder(ordorNo, messageId);
            }
        });
    }

    /**
     * Unread-count callback; the received text goes straight to the badge, with no login check.
     */
    @Override
    public void action(String s) {
        float_msg_red_reminder.setRedReminderTxt(s);
    }

    /**
     * Home-message callback. A message is shown only for memRole "2", "3" or empty, and only while
     * logged in; it replaces the current strip message and logs an exposure event. Any exception
     * is caught and printed.
     */
    @Override
    public void onReceiveMessage(HomeMessageNoticeParser.MessageNotice simpleMessage) {
        try {
            if (("2".equals(simpleMessage.memRole) || "3".equals(simpleMessage.memRole) || (StringUtil.isEmpty(simpleMessage.memRole)))
                    && AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                if (simpleMessage != null) {
                    mCurrMessage = simpleMessage;
                    centerSpan(mCurrMessage.title);
                    footerView.setVisibility(View.VISIBLE);
                    orderStatusLayout.setVisibility(View.VISIBLE);
                    // 首页车主端消息曝光埋点
                    Map<String, String> par1 = new HashMap<>();
                    par1.put("messageID", String.valueOf(mCurrMessage.messageId));
                    AtLog.w(29, 451, par1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends two spaces to the title and turns the last space into a centred arrow image.
     * Example: "Hi" becomes "Hi  " of length 4, and the span covers index 3 to 4. An empty title
     * or an unbound text view leaves the text unchanged.
     */
    public void centerSpan(String str) {
        if (StringUtil.isNotEmpty(str) && orderStatusText != null) {
            orderStatusText.setText(str + "  ");
            Drawable verifySmall = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notice_arrow);
            // Bounds must be set before the image span draws the drawable; its minimum width and
            // height are used.
            verifySmall.setBounds(0, 0, verifySmall.getMinimumWidth(), verifySmall.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(verifySmall);
            // The spannable is built from the text just set, so the span indices match the
            // appended spaces.
            SpannableString ssState = new SpannableString(orderStatusText.getText());
            ssState.setSpan(imageSpan, orderStatusText.getText().length() - 1, orderStatusText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderStatusText.setText(ssState);
        }
    }

    /**
     * Releases the notice tool created in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRenterPageNoticeMessageTool != null) {
            mRenterPageNoticeMessageTool.onDestroy();
        }
    }

    /**
     * 是否点击了上传车辆按钮
     * 有可能是没有登录
     * 也有可能是未认证
     */
    private boolean isClickUploadCarBtn = false;

    /**
     * 身份认证结果
     * -1 失败
     * 1 通过
     * 0 未操作
     */
    public int isIDCardForceOK = 0;

    /**
     * 上传车辆
     */
    public void gotoUploadCarAct() {
        // 点击上传车辆
        AtLog.w(29, 429, null);

        // Car count for the click event; 0 when the holder's THIS reference is null or reading it
        // throws anything.
        int carCount = 0;

        try {
            if (OwnerMainSubPageHolder.THIS != null) {
                carCount = OwnerMainSubPageHolder.THIS.getOwnerAllCount();
            }
        } catch (Throwable t) {
            carCount = 0;
        }
        AtUbt.click("rentCars_C2C_myCars", "rentCars_C2C_uploadVehicle",
                AtUbtInfo.of()
                        .put("carCount", carCount)
                        .build());

        // 首页的上传车辆按钮，检查用户是否登录、是否需要认证
        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            // Verification is needed when authResult is "1" and verification has not passed yet.
            // Its result comes back through l_onActivityResult, and the pending flag resumes the
            // flow on the next resume.
            if ("1".equals(UserMMKV.getInstance().getAccount().getAuthResult()) && 1 != isIDCardForceOK) {
                // 需要认证
                isClickUploadCarBtn = true;
                IDCardVerifActivity.startThisActForResult(getActivity(), "1", false, IDCardVerifActivity.START_VERIF_REQUET);
            } else {
                startPublishWithMigrateGate();
            }
        } else {
            // 未登录，记录点击状态
            isClickUploadCarBtn = true;
            // Logged-out users go to login with JUMP_UPLOAD_CAR set; the pending flag makes the
            // next resume continue the upload when login succeeded.
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            intent.putExtra(JUMP_UPLOAD_CAR, true);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 显示/隐藏上传车辆按钮
     */
    public void showMainPageUploadCarButton(boolean needShow) {
        // Toggles the upload-car entry between VISIBLE and GONE.
        if (needShow) {
            uploadCarNowLL.setVisibility(View.VISIBLE);
        } else {
            uploadCarNowLL.setVisibility(View.GONE);
        }
    }

    /**
     * 车主上传车辆前置拦截：
     * 1. 检查欠款状态 (restart/debt/planConfig)
     *    - isNeedSettle (需缴清) → H5 清算页
     * 2. 检查车主方费用计划确认状态 (v67/owner/businessPlan/confirmStatus)
     *    - isNeedConfirm (待车主确认) → H5 费用确认页
     * 3. 以上均无异常 → 进入原上传车辆
     */
    private void startPublishWithMigrateGate() {
        // 先检查欠款状态
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");

        // The small animation is shown while the gate waits, unlike the silent status requests
        // sent on resume.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "restart/debt/planConfig", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SettleDebtPlanConfigParser parser = new SettleDebtPlanConfigParser(data);
                        if (parser.isSucessed() && parser.isNeedSettle()) {
                            // 欠款待缴清 → 跳转清算页
                            BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(MigrateH5Urls.settlePlan()));
                        } else {
                            // 无欠款，继续检查车主方费用计划确认状态
                            checkBizPlanThenPublish();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // 接口异常不阻断，继续检查费用计划
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkBizPlanThenPublish();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * 检查车主方费用计划确认状态，满足条件进 H5 或放行上传
     */
    private void checkBizPlanThenPublish() {
        HashMap<String, Object> maps = new HashMap<>();

        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v67/owner/businessPlan/confirmStatus", maps, false, noDealErrorCode, new HttpReqCallback() {
            @Override
            public void onResponse(final String data) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OwnerBizPlanStatusParser parser = new OwnerBizPlanStatusParser(data);
                        if (parser.isSucessed() && parser.isNeedConfirm()) {
                            BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(MigrateH5Urls.bizPlan()));
                        } else {
                            PublishNewCarActivity.startThisAct(getActivity(), null, -1);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // 接口异常 → 放行原上传车辆
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PublishNewCarActivity.startThisAct(getActivity(), null, -1);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * 页面滚动时浮窗动画
     */
    public void onSettleFloatScrolling() {
        // Forwarded only while the float is visible and both helpers exist, so scrolling before
        // initView or with the float hidden does nothing.
        if (mSettleFloatAnim != null && settleFloatLayout != null
                && settleFloatLayout.getVisibility() == View.VISIBLE) {
            mSettleFloatAnim.onScrolling();
        }
    }

    /**
     * 滚动停止后浮窗恢复
     */
    public void onSettleFloatScrollIdle() {
        // Same guard as the scrolling callback, so the idle animation runs only for a visible
        // float.
        if (mSettleFloatAnim != null && settleFloatLayout != null
                && settleFloatLayout.getVisibility() == View.VISIBLE) {
            mSettleFloatAnim.onScrollIdle();
        }
    }
}
