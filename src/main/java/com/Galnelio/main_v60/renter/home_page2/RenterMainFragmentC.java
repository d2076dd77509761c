/*
 * Runs the renter home page: a two-column staggered feed under an address/time header and a
 * background image, loaded page by page from the home-data endpoint, plus a bottom bar that shows
 * one order or notice message. Each resume goes through initData to checkAndGetData, which starts
 * l_GetData again only when there is no data, the city, server address or token has changed, the
 * list is empty, or a pull refresh forces it. Responses are merged on the UI thread, and
 * l_setAllView binds them. On first load it plays the background animation before the exposure
 * listener is installed. The bar's shared state is mCurrMessage, which is fed by
 * requestHpMessageStatus, by pushes through onReceiveMessage and by the message tools' cached
 * message, and is cleared through requestCloseOrder. The push observer is registered on resume and
 * removed on hide.
 */
package com.Galnelio.main_v60.renter.home_page2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.at_recycler_view.listener.AnyPageExposeUtil;
import com.Galnelio.framework.widget.at_recycler_view.listener.OnItemExposeListener;
import com.Galnelio.global_data.AiSearchTagsCache;
import com.Galnelio.global_data.HotSearchData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.renter.home_page2.adapter.HpListContentAdapter;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpBackgroundImageView;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.RentFooterViewAdapter;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.main_v60.renter.sub_widget.ToLoginHongbaoWidget;
import com.Galnelio.main_v60.sub_main.notice_msg.RenterPageNoticeMessageTool;
import com.Galnelio.main_v60.sub_main.pop_window.AppLocationDialog;
import com.Galnelio.main_v60.sub_main.pop_window.BasePopwindowTask;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.main_v60.sub_main.rent_main_page_pop.RentMainPagePopwindowUtil;
import com.Galnelio.main_v60.widget.CarFaveMessageObservable;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser.MessageNotice;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.CenterAlignImageSpan;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.HomePageMessageObservable;
import com.Galnelio.v470_message.event.HomePageMessageObserver;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.widget.MyLog;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushed messages arrive through HomePageMessageObserver. Registration happens in
 * l_onResumeFragment and removal in l_onHideFragment, so pushes only reach the bar while the page
 * is shown.
 */
public class RenterMainFragmentC extends BaseSupportFragment implements HomePageMessageObserver {

    private static final String TAG = "RenterMainFragmentC";

    /**
     * A static flag shared by every instance. initView sets it true, and hiding the fragment sets
     * it false; this class only writes it.
     */
    public static boolean isLoading = false;

    /**
     * Set true in checkAndGetData when the server address or the token has changed, and reset to
     * false in that same call before the bar exposure check.
     */
    public static boolean isLoadMessage = false;   //退出登录 或登陆


    public static RenterMainFragmentC newInstance() {
        return new RenterMainFragmentC();
    }

    /**
     * Inflated once and kept, so a later onCreateView reuses the same view tree instead of
     * building a new one.
     */
    private View mView;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.suspensionImg)
    ImageView suspensionImg;
    @BindView(R.id.close_order_status)
            ImageView close_order_status;
    @BindView(R.id.orderStatusText)  //订单状态消息
            TextView orderStatusText;
    /**
     * Container handed to HpBackgroundImageView for the top image.
     */
    @BindView(R.id.background_ll)
    View background_ll;
    /**
     * Container handed to HpAddrTimeHeadView. The exposure listener shows it only while list
     * position 0 is out of view.
     */
    @BindView(R.id.keep_ll)
    View keep_ll;
    @BindView(R.id.toLoginHongbao_ll)
    View toLoginHongbao_ll;
    @BindView(R.id.refreshLayout)   // 头部下划刷新
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mHomePageContentListView) // 主列表
    RecyclerView mHomePageContentListView;

    @BindView(R.id.order_status_layout) // 底部订单消息条
    LinearLayout order_status_layout;


    private ToLoginHongbaoWidget mToLoginHongbaoWidget;
    private HpAddrTimeHeadView mHpAddrTimeHeadView;
    private HpBackgroundImageView mHpBackgroundImageView;

    /**
     * Used for the feed, the message status, range addresses and popup checks. Close requests go
     * through mHttpService instead.
     */
    private AutoHttpService mAutoHttpService;

    private HpListContentAdapter mHpListContentAdapter;
    private RentFooterViewAdapter mFooterViewAdapter;
    /**
     * True until the first l_onResumeFragment, which delays the status bar change and observer
     * registration by 200 ms.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // With a null root the layout is not attached here; the fragment framework adds the
            // returned view to the container.
            mView = inflater.inflate(R.layout.fragment_renter_main_view_c, null, false);
        }
        // Rebinding on every call points the annotated fields at mView's children again, even when
        // mView was reused.
        ButterKnife.bind(this, mView);
        // Runs on every onCreateView, so services, listeners and helper widgets are created anew
        // each time.
        initView();

        RenterMainLogUtils.logPageUV();
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    private String mLastToken;
    private String mPreHostAddress;

    private void initView() {
        // Marks the page as active; onHiddenChanged and l_onHideFragment clear it.
        isLoading = true;
        mAutoHttpService = new AutoHttpService(mView);
        // A second service with its own error-reminder setting, used only by requestCloseOrder.
        mHttpService = new AutoHttpService(mView);
        mHttpService.setErrorRemindForFHR();
        mToLoginHongbaoWidget = new ToLoginHongbaoWidget(getActivity(), toLoginHongbao_ll);
        // The notice tool reports when its view appears or hides. Hiding is treated as the message
        // having been read.
        mRenterPageNoticeMessageTool = new RenterPageNoticeMessageTool(_mActivity, mView, new RenterPageNoticeMessageTool.NoticeMessageViewCB() {
            @Override
            public void onViewShow() {
                translatelotteryImg();
            }

            @Override
            public void onViewHide() {
                translatelotteryImg();
                //红包消失的  时间  的时候 表示已经  读过 了

                try {
                    // Read into a local first, so the null check and the later reads refer to the
                    // same message.
                    MessageNotice messageNotice = mCurrMessage;
                    if (messageNotice != null) {
                        String orderNo = messageNotice.orderNo;
                        String messageId = messageNotice.messageId;
                        // This path sends the close request without the non-empty id check that
                        // l_closeMessage makes.
                        requestCloseOrder(orderNo, messageId);
                        Map<String, String> param = new HashMap<>();
                        param.put("messageID", String.valueOf(mCurrMessage.messageId));
                        AtLog.w(29, 514, param);
                    } else {
                        showFooterMessage(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Two spans; the other numeric arguments are passed through as given.
        AtRecyclerViewUtils.initAsStaggeredGrid(getContext(), mHomePageContentListView, 2, 14, 6, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // showFooterMessage pushes the current message and its visibility into this adapter.
        mFooterViewAdapter = new RentFooterViewAdapter(getActivity(), linearLayoutHelper, 100, null);
        // Load more stays off until a response reports hasNextPage in l_GetData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableNestedScroll(false);
        // Blocks touches on the content while a refresh runs, so taps don't hit items that are
        // about to be replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                FragmentActivity actV14 = getActivity();
                // Returns the bottom navigation to its initial renter look, matching a list that
                // goes back to the top.
                if (actV14 != null && (actV14 instanceof AppMainActivity)) {
                    AppMainActivity actMain = ((AppMainActivity) actV14);
                    actMain.setNavTabAsRenterInitStatus();
                }
                // forceUpdate is true, so a pull always fetches page 1 even when city, server and
                // token are unchanged.
                checkAndGetData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // l_GetData with false increments pageNumber before the request and rolls it back
                // on error.
                l_GetData(false);
            }
        });

        //点击底部消息条
        order_status_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A click opens the message's link first, then closes it through
                // l_closeMessage(false), which does not log the close event.
                try {
                    MessageNotice messageNotice = mCurrMessage;
                    if (messageNotice != null) {
                        Map<String, String> param = new HashMap<>();
                        param.put("messageID", String.valueOf(mCurrMessage.messageId));
                        AtLog.w(19, 513, param);

                        MyLog.e("im","OnClick--jump = "+messageNotice.link+"; "+messageNotice.nativeProperties);
                        OpenAutoLinkTool.doOpenNativeAct(getActivity(),messageNotice.link,messageNotice.nativeProperties);
                    }
                    //点击 订单消息也要 关闭红包
                    l_closeMessage(false);
                    // For messageId "20" or a chat-screen target, the bar is hidden at once and
                    // the message is dropped locally. For example, with messageId "20" and orderNo
                    // "A1", l_closeMessage has already sent the close request. When its "000000"
                    // reply comes, mCurrMessage no longer equals the captured message, so only
                    // removeHomeMessage runs there.
                    if (messageNotice != null && ("20".equals(messageNotice.messageId) || (messageNotice.nativeProperties != null && messageNotice.nativeProperties.contains("message.activity.ChatActivity")))) { //聊天和工单回复的 标记为 已读
                        showFooterMessage(false);
                        HomePageMessageTools.getInstance().removeHomeMessage(messageNotice);
                        mCurrMessage = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        close_order_status.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // isFooter true also logs the close event before closing.
                l_closeMessage(true);
            }
        });

        // Baselines that checkAndGetData compares against to detect a login change or a server
        // switch.
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
        mPreHostAddress = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();

        // Range addresses for the chosen city are fetched here and again in checkAndGetData when
        // the city changes.
        AppMMkvData.getCityRangeMMKV().getRangeAddress(getActivity(), mAutoHttpService, AppMMkvData.getUserMMKV().getChooseCityCode());// 范围城市

        mHpBackgroundImageView = new HpBackgroundImageView(getActivity(), background_ll);
        mHpAddrTimeHeadView = new HpAddrTimeHeadView(getActivity(), keep_ll);
        mHpListContentAdapter = new HpListContentAdapter(getActivity(), mAutoHttpService);
        //头部时间城市等
        mHpListContentAdapter.setHeaderView(mHpAddrTimeHeadView.getHeadView());
        mHomePageContentListView.setAdapter(mHpListContentAdapter);

        mHomePageContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //RecyclerView的滚动状态发生改变时调用。
            //newState 0代表停止，1代表开始拖动  2代表松开
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // instanceof is also false for a null activity, so a detached fragment ignores
                // scroll events.
                if (!(getActivity() instanceof AppMainActivity)) {
                    return;
                }
                AppMainActivity act = (AppMainActivity) getActivity();
                // State 0 is idle; every other state counts as scrolling for the floating view in
                // the activity.
                if (newState == 0) {
                    act.onEquityFloatScrollIdle();
                } else {
                    act.onEquityFloatScrolling();
                }
            }
        });
        //开始让他不可见
        if (isFirstLoadData) {
            // Kept invisible until the first data arrives; the first l_setAllView hands the list
            // to the background animation.
            mHomePageContentListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 用户关闭  // 分情况 处理
     *
     * @param isFooter
     */
    private void l_closeMessage(boolean isFooter) {
        // The server close request is sent only when both orderNo and messageId are non-empty.
        // Otherwise the bar is only hidden locally. For example, orderNo "" hides the bar but
        // leaves mCurrMessage set.
        try { //红包消失的  时间  的时候 表示已经  读过 了
            MessageNotice messageNotice = mCurrMessage;
            if (messageNotice != null) {
                if (isFooter) {
                    Map<String, String> param = new HashMap<>();
                    param.put("messageID", String.valueOf(mCurrMessage.messageId));
                    AtLog.w(29, 514, param);
                }
                String orderNo = messageNotice.orderNo;
                String messageId = messageNotice.messageId;
                if (StringUtil.isNotEmpty(orderNo) && StringUtil.isNotEmpty(messageId)) {
                    requestCloseOrder(orderNo, messageId);
                } else {
                    showFooterMessage(false);
                }
            } else {
                showFooterMessage(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays true until the first background animation ends. While it is true, each feed response
     * goes through HpBackgroundImageView.setData before l_setAllView.
     */
    private boolean isFirstLoadData = true;
    /**
     * True for 800 ms after scrollToTop, so item exposures caused by that scroll are not logged.
     */
    private boolean isScrollBySystem = false; //程序自行滚动

    /**
     * Called from every resume, from the location result and from resetCity. It also refreshes hot
     * search, AI search tags and the message bar.
     */
    public void initData() {
        checkAndGetData(false);

        if (mHpAddrTimeHeadView != null) {
            mHpAddrTimeHeadView.resumeView();
        }
        // 热门搜索
        HotSearchData.getInstance().syncDataFromService();
        AiSearchTagsCache.syncAiSearchTags();
        //消息条
        requestHpMessageStatus();
    }

    /**
     * 检查数据是否需要更新
     */
    private void checkAndGetData(boolean forceUpdate) {

        // Each check below can only turn needUpdate on. For example, with the same city, server
        // and token and an adapter holding 12 items, forceUpdate false ends in onResumeByFm and no
        // request is made.
        boolean needUpdate = (mHomePagerParserC == null);
        String oldCityName = "";
        if (mHpAddrTimeHeadView != null) {
            oldCityName = mHpAddrTimeHeadView.getCityName();
        }
        MyLog.e("ss", "shen002, oldCityName = " + oldCityName + "; nowCityName = "
                + AppMMkvData.getUserMMKV().getChooseCityName());

        // 检查当前城市有无发生变化
        if (!needUpdate) {
            // Compares the stored chosen city with the name the header shows; a mismatch means the
            // city was changed elsewhere.
            needUpdate = !AppMMkvData.getUserMMKV().getChooseCityName().equals(oldCityName);
            if (needUpdate) {
                AppMMkvData.getCityRangeMMKV().getRangeAddress(getActivity(), mAutoHttpService, AppMMkvData.getUserMMKV().getChooseCityCode());// 范围城市
                //当城市改变的时候重置下搜索条件的定位时间地址
                FiltDataManager.getInstance("").getData().timeModel.setSearchText("");
                FiltDataManager.getInstance("").getData().addressModel.clearAtt();
                FiltDataManager.getInstance("").onSave();
            }
        }
        // A server switch resets the resume counter and the current message, and forces a reload
        // regardless of the other checks.
        if (!AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL().equals(mPreHostAddress)) {   //两次的 地址变化了
            mVisibleCount = 0;
            mCurrMessage = null;
            isLoadMessage = true;
            needUpdate = true;
        }

        // 检查当前登录状态有无发生变化

        if (!needUpdate) {
            // A token change means login or logout. It clears the message and the resume counter
            // the same way a server switch does.
            needUpdate = !StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken);
            if (needUpdate) {
                mVisibleCount = 0;
                mCurrMessage = null;
                isLoadMessage = true;
            }
        }
        // Stored after the comparison, so the next call compares against the token seen now.
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());

        // An empty adapter always triggers a reload, even when nothing else changed.
        needUpdate = needUpdate || (mHpListContentAdapter.getItemRealCount() <= 0);
        if (needUpdate || forceUpdate) {
            // Observers registered for the old feed items are dropped before the feed is rebuilt.
            CarFaveMessageObservable.getInstance().unRegisterObserverOfAll();
            // A parser is put in place before the request, so a call made while it is in flight
            // does not count the data as missing.
            mHomePagerParserC = new HomePagerParserC("");
            // The server baseline moves forward only when a reload starts.
            mPreHostAddress = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();
            MyLog.e("ss", "shen002, l_GetData =----true ");
            l_GetData(true);
            // Called right after the request starts; the response later replaces the adapter data
            // through l_setAllView.
            mHpListContentAdapter.resetByFm();
        } else {
            mHpListContentAdapter.onResumeByFm();
        }
        if (isLoadMessage) {
            isLoadMessage = false;
        }
        if (order_status_layout != null) {
            // Logs an exposure of the bar when it is still showing a message after the checks.
            if (!isLoadMessage && order_status_layout.getVisibility() == View.VISIBLE) {
                if (mCurrMessage != null) {

                    Map<String, String> param = new HashMap<>();
                    param.put("messageID", String.valueOf(mCurrMessage.messageId));
                    AtLog.w(19, 512, param);
                }
            }
        }
    }

    /**
     * The accumulated feed: page 1 replaces it, and later pages are merged into it. It is set to
     * null on result code "999992" so the next check reloads.
     */
    private HomePagerParserC mHomePagerParserC;

    /**
     * Page index of the last request; it is 1-based and reset on every first-page load.
     */
    private int pageNumber = 1;

    /**
     * 文章列表请求
     */
    private void l_GetData(final boolean isFirstPage) {
        final String startTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        final String endTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();

        final String token = AppMMkvData.getUserMMKV().getToken(getActivity());
        final String cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();

        final HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("cityCode", cityCode);
        // The time window is sent only when both ends are non-empty and not "0". For example,
        // start "0" with end "1700" sends neither key.
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime) && !"0".equals(startTime) && !"0".equals(endTime)) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        // Page 1 also clears the logged post ids. Later pages increment first, so from pageNumber
        // 3 the request asks for 4, and an error sets it back to 3.
        if (isFirstPage) {
            pageNumber = 1;
            RenterMainLogUtils.logList_tieZi_ID_clean();  // 清楚
        } else {
            pageNumber = pageNumber + 1;
        }
        params.put("pageNum", pageNumber);
        params.put("pageSize", 10);
        final List<String> tags = new ArrayList<>();
        tags.add("all");

        // A first page shows the big loading animation; later pages show nothing unless an error
        // occurs.
        HttpReqAnim.emHttpReqAnim anim = isFirstPage ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM
                : HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        mAutoHttpService.getRequest(anim, "v66/v668/homepage/homeData", params, false, tags,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String response) {
                        final HomePagerParserC parser = new HomePagerParserC(response);
                        // On "000000" the data is applied even when loginFlag is false; the login
                        // is only marked expired.
                        if (parser.resCode.equals("000000")) {
                            if (!parser.loginFlag) {
                                LoginChecker.setLoginExpired(getActivity());
                            }
                            // The merge and the view work are both posted to the UI thread.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Merging with null builds a fresh accumulation from page 1
                                    // alone; later pages merge into the existing one.
                                    if (isFirstPage) {
                                        mHomePagerParserC = parser.mergeFolDataList(null);
                                    } else {
                                        mHomePagerParserC = mHomePagerParserC.mergeFolDataList(parser);
                                    }
                                    if (refreshLayout != null) {
                                        // Load more follows hasNextPage on every response, so the
                                        // last page turns it off.
                                        if (parser.hasNextPage) {
                                            refreshLayout.setEnableAutoLoadMore(true);
                                            refreshLayout.setEnableLoadMore(true);
                                        } else {
                                            refreshLayout.setEnableLoadMore(false);
                                            refreshLayout.setEnableAutoLoadMore(false);
                                        }
                                        // Both finish calls run whichever gesture started the
                                        // request, so the refresh header or footer always stops.
                                        refreshLayout.finishLoadMore();
                                        refreshLayout.finishRefresh();
                                    }

                                    // On first load the background image is prepared first, and
                                    // only its callback binds the list with the animation.
                                    if (isFirstLoadData) {
                                        mHpBackgroundImageView.setData(mHomePagerParserC, new HpBackgroundImageView.HpBkgImageActionCb() {
                                            @Override
                                            public void onActionEnd() {
                                                l_setAllView(isFirstPage, true);
                                            }
                                        });
                                    } else {
                                        l_setAllView(isFirstPage, false);
                                    }
                                }
                            });
                        } else if (parser.resCode.equals("999992")) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the data makes the next checkAndGetData reload
                                    // after the city is reset.
                                    mHomePagerParserC = null;
                                    DialogUtils.sendAlterlisten(getActivity(), parser.resMsg, "确定", new BaseActivity.alterListen() {
                                        @Override
                                        public void alterOnclick() {
                                            // resetCity reloads only if setChooseCity returns true
                                            // for this fixed city name.
                                            resetCity("上海");
                                        }
                                    }, false);
                                }
                            });
                        } else {
                            // any other result code ends the request as a network error does
                            onErrorResponse();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the increment made before a later-page request, so a
                                // retry asks for the same page again.
                                if (!isFirstPage) {
                                    pageNumber = pageNumber - 1;
                                }
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Repeats the same kind of request; for a later page the number is
                        // incremented again from its current value.
                        l_GetData(isFirstPage);
                    }
                });
    }

    /**
     * 设置UI
     */
    private void l_setAllView(boolean isFirstPage, boolean isPlayAnim) {
        // The list is hidden so that showAnim can reveal it together with the header.
        if (isPlayAnim) {
            mHomePageContentListView.setVisibility(View.INVISIBLE);
        }
        // The adapter always gets the whole merged list, not only the page just received.
        mHpListContentAdapter.setData(mHomePagerParserC.getAllHomeFlowDataList());
        //时间地址下边框
        if (isFirstPage) {
            // Header placement depends on the background image height, so it is set only when page
            // 1 arrives.
            mHpAddrTimeHeadView.setDataForTimeAddrModel(mHomePagerParserC, mHpBackgroundImageView.getImageHeightPx());
            MainPagePopwindowUtil.checkReadyForRentHome((AppMainActivity) getActivity(), mAutoHttpService, false);
            // Page 1 replaces the feed, so the list returns to the top.
            scrollToTop();
        }
        // 如果是需要动画的页面
        if (isPlayAnim) {
            mHpBackgroundImageView.showAnim(mHomePageContentListView, mHpAddrTimeHeadView,
                    new HpBackgroundImageView.HpBkgImageActionCb() {
                        @Override
                        public void onActionEnd() {
                            // Cleared only when the animation ends, so later responses take the
                            // plain l_setAllView path without animation.
                            isFirstLoadData = false;

                            mToLoginHongbaoWidget.setData(ToLoginHongbaoWidget.emToLoginHongbaoMode.HOME_PAGE, mHomePagerParserC.newUserCouponAmt);

                            // Installed inside the animation callback, which runs only on the
                            // animated first load.
                            mAnyPageExposeUtil.setRecyclerItemExposeListener(mHomePageContentListView, new OnItemExposeListener() {
                                @Override
                                public void onItemViewVisible(boolean visible, int pos, boolean changed) {
                                    try {
                                        // Position 0 is the address/time header. While it is
                                        // visible, the status bar is transparent and the sticky
                                        // copy is hidden. Once it scrolls away, the header pauses,
                                        // the bar takes the page color and keep_ll shows.
                                        if (pos == 0) {
                                            if (visible) {
                                                if (changed) {
                                                    mHpAddrTimeHeadView.replay();
                                                }
                                                changeStatusBar(true);
                                                keep_ll.setVisibility(View.GONE);
                                                ((AppMainActivity) getActivity()).setNavTabAsRenterInitStatus();
                                            } else {
                                                mHpAddrTimeHeadView.onPause();
                                                changeStatusBar(false);
                                                keep_ll.setVisibility(View.VISIBLE);
                                                ((AppMainActivity) getActivity()).setNavTabAsRenterScrolledStatus();
                                            }
                                        } else {
                                            // Other positions log post exposure by id, except
                                            // during the scroll started by scrollToTop.
                                            if (!isScrollBySystem) {
                                                RenterMainLogUtils.logList_tieZi_ID(
                                                        mHpListContentAdapter.getItemRealData(pos)
                                                                .get_tieZi_ID(), visible, pos);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Becoming hidden clears the static flag; showing again does not set it back.
            isLoading = false;
        }
    }

    /**
     * 消息条状态获取接口
     */

    public void requestHpMessageStatus() {
        // memRole "1" asks for renter-side notices. No loading animation is shown, and every call
        // reuses one callback.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        param.put("memRole", "1");
        final List<String> tags = new ArrayList<>();
        tags.add("all");
        //不需要动画
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/message/notice", param,
                false, tags, statusReqCallback);
    }

    /**
     * A single instance serves every status request, including retries.
     */
    private OrderStatusReqCallback statusReqCallback = new OrderStatusReqCallback();

    /**
     * Picks the message for the bar from a status reply. A cached message from
     * HomePageMessageTools wins over the server notice; if neither exists, or the code is not
     * "000000", the bar is hidden.
     */
    public class OrderStatusReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(final String response) {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final HomeMessageNoticeParser parser = new HomeMessageNoticeParser(response);
                        // The notice tool gets the reply before the result code is checked.
                        mRenterPageNoticeMessageTool.updateView(parser);
                        if ("000000".equals(parser.resCode)) {
                            if (parser.mMessageNotice != null) {
                                // A message pushed earlier and still held by the tools takes
                                // priority over the server's notice.
                                MessageNotice rentNewMessage = HomePageMessageTools.getInstance().getRentNewMessage();
                                if (rentNewMessage == null) {
                                    if (parser.mMessageNotice != null) {
                                        mCurrMessage = parser.mMessageNotice;
                                        showFooterMessage(true);
                                    } else {
                                        showFooterMessage(false);
                                    }
                                } else {
                                    mCurrMessage = rentNewMessage;
                                    showFooterMessage(true);
                                }

                            } else {

                                // With no server notice, the cached message alone decides whether
                                // the bar shows.
                                MessageNotice rentNewMessage = HomePageMessageTools.getInstance().getRentNewMessage();
                                if (rentNewMessage != null) {
                                    mCurrMessage = rentNewMessage;
                                    showFooterMessage(true);
                                } else {
                                    showFooterMessage(false);
                                }
                            }
                        } else {
                            showFooterMessage(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }

        @Override
        public void onReLoadBtnClick() {
            requestHpMessageStatus();
        }

        @Override
        public void onErrorResponse() {
        }
    }

    @Override
    public void cmdToAllFramgment(String cmd) {
        // Three commands are handled here; any other command is ignored.
        if ("CMD_START_RENTER_POP".equals(cmd)) {
            MainPagePopwindowUtil.checkReadyForAppVersion((AppMainActivity) getActivity(), mAutoHttpService);
        } else if ("CMD_HP_RENTER_ReloadAddr".equals(cmd)) {
            MyLog.i("FakeCarNo", "shen, checkForRenter cmdToAllFramgment   isSupportVisible() = " + isSupportVisible());
            // 处于前台， 需要弹出选择位置框
            if (isSupportVisible()) {
                AppLocationDialog.AppLocationTask appLocationTask = new AppLocationDialog.AppLocationTask((AppMainActivity) getActivity());
                appLocationTask.runTask(new BasePopwindowTask.TheTaskFinishCb() {
                    @Override
                    public void onTaskFinished() {
                        if (mHpAddrTimeHeadView != null) {
                            mHpAddrTimeHeadView.resumeView();
                        }
                    }
                });
                // 否则不需要
            } else {
                if (mHpAddrTimeHeadView != null) {
                    mHpAddrTimeHeadView.resumeView();
                } else {
                    l_onResumeFragment();
                }
            }
        } else if ("CMD_HP_RENTER_ReloadAll".equals(cmd)) {
            l_onResumeFragment();
        }
    }

    /**
     * 控制状态
     */
    private boolean mLast_isTransparent = true; // true 在顶部

    /**
     * Remembers the last state, so the next resume restores the same status bar color.
     */
    private void changeStatusBar(boolean isTransparent) {
        mLast_isTransparent = isTransparent;
        // Transparent when the header is at the top, and the page background color once it has
        // scrolled away.
        int resId = isTransparent ? R.color.transparent : R.color.hp_page_bkg;
        if (getActivity() != null) {
            ImmersionBarUtils.changeStatusBar(RenterMainFragmentC.this, statusBarView, resId);
        }
    }

    @Override
    public void l_onResumeFragment() {
        // Logging and the login widget run before data checks on every resume.
        RenterMainLogUtils.logPagePV();  // 页面进入埋点

        AtUbt.pageView("rentCars_C2C_homePage");

        mToLoginHongbaoWidget.onResume();

        if (isFirst) {
            // The first resume waits 200 ms before tinting the status bar and registering for
            // pushes; later resumes do both at once.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    changeStatusBar(true);
                    HomePageMessageObservable.getInstance().registerObserver(RenterMainFragmentC.this);
                }
            }, 200);
            isFirst = false;
        } else {
            changeStatusBar(mLast_isTransparent);
            HomePageMessageObservable.getInstance().registerObserver(this);
        }
        // Runs checkAndGetData, which may reset mVisibleCount before the increment below.
        initData();
        // 请求弹框
        MainPagePopwindowUtil.onResume(getActivity());

        // Counts resumes since the last server or token change. For example, on the second resume
        // with the flag set and the user logged in, the store page opens and the flag is cleared,
        // so it fires once per flag.
        mVisibleCount++;

        if (order_status_layout != null) {
            if (!isLoadMessage && order_status_layout.getVisibility() == View.VISIBLE) {
                if (mCurrMessage != null) {

                    Map<String, String> param = new HashMap<>();
                    param.put("messageID", String.valueOf(mCurrMessage.messageId));
                    AtLog.w(19, 512, param);
                }
            }
        }

        // 检查是否显示评价弹框
        boolean readyShow = SPHelp.getInstance().getBooleanValue("renter_app_evaluate_key", false);

        if (mVisibleCount == 2 && readyShow
                && AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            CommonUtils.toMarket();
            SPHelp.getInstance().setBooleanValue("renter_app_evaluate_key", false);
        }
        RentMainPagePopwindowUtil.reqIfShowSpread(getActivity(), mAutoHttpService);

        if (getActivity() != null) {
            // Retried once after 400 ms when no activity is attached yet; if there is still none,
            // the nav check is skipped.
            MainActNavTabView.reCheckFmTabNav(RenterMainFragmentC.this, 0, emNavTabIndex.PAGE_RENTER_HOME);
        } else {
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        MainActNavTabView.reCheckFmTabNav(RenterMainFragmentC.this, 0, emNavTabIndex.PAGE_RENTER_HOME);
                    }
                }
            }, 400);
        }
    }

    @Override
    public void l_onHideFragment() {
        // Hiding stops popups and the push observer, so messages pushed while hidden don't change
        // the bar.
        AtUbt.pageViewOut("rentCars_C2C_homePage");
        MainPagePopwindowUtil.onPause();
        isLoading = false;
        HomePageMessageObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == requestCode && Activity.RESULT_OK == resultCode) {
            // 不处理
        } else if (requestCode == AppLocationDialog.MainActivity_RESET_CITY) {
            initData();
        } else {
            if (requestCode == 111) {
                // 不处理
            } else if (mHpAddrTimeHeadView != null) {
                mHpAddrTimeHeadView.doDealActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 滚动到顶部接口
     */
    public void scrollToTop() {
        // With no list view, the app's launch intent is restarted with CLEAR_TOP instead of
        // scrolling.
        if (mHomePageContentListView == null) {
            Context context = getContext();
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // Suppresses exposure logging until the 800 ms task below clears the flag.
            isScrollBySystem = true;
            mHomePageContentListView.smoothScrollToPosition(0);

            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) mHomePageContentListView.getLayoutManager();
                    // One position per span; only the first span is checked for item 0.
                    int[] fistVisibleItem = layout.findFirstVisibleItemPositions(new int[layout.getSpanCount()]);

                    if (fistVisibleItem[0] == 0) {
                        View firstVisibleChild = mHomePageContentListView.getChildAt(0);
                        // A negative top means the header is partly above the list edge. For
                        // example, top -30 scrolls up by 30 px, so the header lies flush with the
                        // top.
                        int itemHeight = firstVisibleChild.getTop();
                        if (itemHeight < 0) {
                            mHomePageContentListView.smoothScrollBy(0, itemHeight);
                        }
                    }
                }
            }, 400);

            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    isScrollBySystem = false;
                }
            }, 800);
        }
    }

    private RenterPageNoticeMessageTool mRenterPageNoticeMessageTool;
    private AnyPageExposeUtil mAnyPageExposeUtil = new AnyPageExposeUtil();

    /**
     * The message the bar shows. It is written by the status reply, by pushes and by clicks, and
     * cleared after a successful close or a read chat message.
     */
    private MessageNotice mCurrMessage;

    /**
     * isShow true needs mCurrMessage to be non-null, because its id and title are read. The footer
     * adapter gets the message in both cases.
     */
    public void showFooterMessage(boolean isShow) {
        mFooterViewAdapter.setMessageNotice(mCurrMessage);
        mFooterViewAdapter.isShowFooter(isShow);
        if (isShow) {

            Map<String, String> param = new HashMap<>();
            param.put("messageID", String.valueOf(mCurrMessage.messageId));
            AtLog.w(19, 512, param);

            // centerSpan leaves the old text in place when the title is empty.
            centerSpan(mCurrMessage.title); //显示文字

            if (mFooterViewAdapter != null) { //显示红包\显示关闭按钮
                mFooterViewAdapter.showFootView(true, mCurrMessage);
            }
            order_status_layout.setVisibility(View.VISIBLE);  //底部消息条出现
        } else {
            if (mFooterViewAdapter != null) {
                mFooterViewAdapter.showFootView(false, mCurrMessage);
            }
            order_status_layout.setVisibility(View.GONE);
        }
        // Posted so that the step runs after layout has applied the visibility change.
        order_status_layout.post(new Runnable() {
            @Override
            public void run() {
                translatelotteryImg();
            }
        });

    }

    /**
     * Created in initView with its own error reminder; only requestCloseOrder uses it.
     */
    private AutoHttpService mHttpService;

    /**
     * Local state is cleared only when the close request returns "000000": the closed message is
     * removed, and the bar hidden and the current message set to null if it is still that one. Any
     * other code shows the server message and keeps the bar; a network error changes nothing.
     */
    public void requestCloseOrder(final String orderNo, final String messageId) {
        // Captured at call time. For example, if message A is closing and a push sets B before the
        // reply, a "000000" reply removes A from the tools and leaves B on the bar.
        final MessageNotice closing = mCurrMessage;
        Map<String,String>parms=new HashMap<>();
        parms.put("orderNo",orderNo);
        AtLog.w(19, 230, parms);
        final HashMap<String, Object> param = new HashMap<>();

        param.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));

        param.put("orderNo", orderNo);

        param.put("messageId", messageId);
        param.put("memRole", "1");
        final List<String> tags = new ArrayList<>();
        // The close request is tagged "share", while the feed and status requests use "all".
        tags.add("share");
        //关闭顶部消息
        mHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/trans/status/progress/close", param,
                false, tags, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String response) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BaseParser parser = new BaseParser(response);
                                    if ("000000".equals(parser.resCode)) {
                                        if (mCurrMessage == closing) {
                                            showFooterMessage(false);      //关闭消息
                                            mCurrMessage = null;
                                        }
                                        HomePageMessageTools.getInstance().removeHomeMessage(closing);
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
                        // A retry captures mCurrMessage afresh, which may differ from the message
                        // the first attempt captured.
                        requestCloseOrder(orderNo, messageId);
                    }
                });
    }

    private void resetCity(String cityName) {
        // initData runs only when setChooseCity reports success; otherwise nothing reloads.
        if (AppMMkvData.getUserMMKV().setChooseCity(cityName)) {
            initData();
        }
    }


    private void translatelotteryImg() {
    }

    /**
     * Counter read in l_onResumeFragment; it is reset to 0 on a server or token change.
     */
    private int mVisibleCount = 0;

    @Override
    public void onReceiveMessage(MessageNotice message) {  //处理 消息通道 消息
        try {
            // Accepted when memRole is "1", "3" or empty; any other role is ignored. For a
            // logged-in user, a new message replaces the current one outright.
            if ("1".equals(message.memRole) || "3".equals(message.memRole) || StringUtil.isEmpty(message.memRole)) { //memRole 是什么角色可见 1 租客  3 租客和车主
                if (AppMMkvData.getUserMMKV().isLogin(getActivity()) && message != null) {//登陆了
                    mCurrMessage = message;
                    showFooterMessage(true);  //底部消息条\显示文字\显示红包\显示关闭按钮
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two spaces are appended, and the last one is replaced by the arrow image. For example,
     * "Order paid" becomes 12 characters with the span on index 11, while the first space stays as
     * a gap.
     */
    public void centerSpan(String msg) { //不显示标题 不展示
        if (StringUtil.isNotEmpty(msg)) {
            String msgText = msg + "  ";
            orderStatusText.setText(msgText);
            Drawable arrowDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notice_arrow);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(arrowDrawable);


            // 箭头图标替换末尾的空格
            SpannableString spanString = new SpannableString(orderStatusText.getText());
            spanString.setSpan(span, orderStatusText.getText().length() - 1, orderStatusText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderStatusText.setText(spanString);
        }
    }


    @Override
    public void onDestroy() {
        // The notice tool is released after the fragment's own teardown, and only if initView
        // created it.
        super.onDestroy();
        if (mRenterPageNoticeMessageTool != null) {
            mRenterPageNoticeMessageTool.onDestroy();
        }
    }

}
