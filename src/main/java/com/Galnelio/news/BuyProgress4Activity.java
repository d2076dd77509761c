/*
 * Shows the detail screen of one rental order, identified by the "orderNo" intent extra, and keeps
 * it in step with the server. onCreate binds the views, builds two HTTP services, reads the order
 * number, creates the section helpers inside a pull-to-refresh scroll view and registers a
 * broadcast receiver. GetData runs on every onResume, every pull-down, every reload tap and every
 * matching update broadcast. It requests the order details, parses the reply, stores the parser in
 * mOrderDetailsOfRentParser and passes it to every section through setAllViewData, which also
 * decides which notices, dialogs and invite icons appear. The scroll position switches the header
 * between a grey and a gradient style, and mLastMode makes repeated switches to the same style do
 * nothing.
 */
package com.Galnelio.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.v591_sub_item.V625CarInfoRecommendCarView;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.notify_utils.MyNotificationWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.bp4_sub.AssistLayoutAnim;
import com.Galnelio.news.bp4_sub.BuyPart0ModifyOrderInfo;
import com.Galnelio.news.bp4_sub.BuyPart1StatusBar;
import com.Galnelio.news.bp4_sub.BuyPart2RemindInfo;
import com.Galnelio.news.bp4_sub.BuyPart3Pay;
import com.Galnelio.news.bp4_sub.BuyPart4CancleRule;
import com.Galnelio.news.bp4_sub.BuyPart4TimeAddr;
import com.Galnelio.news.bp4_sub.BuyPart5Bill;
import com.Galnelio.news.bp4_sub.BuyPart6Tool;
import com.Galnelio.news.bp4_sub.BuyPart7Tail;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.news.bp4_sub.widget.XiaoTieShiDialog;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XScrollView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.HashMap;

/**
 * Host screen for a single order. Each section helper reads the same parser instance, which is
 * replaced as a whole after every successful load.
 */
public class BuyProgress4Activity extends BaseSupportActivity {

    public static String TAG = "BuyProgress4Activity";
    /**
     * One instance is kept for the life of the activity, so the isShowing check in setAllViewData
     * stops a refresh from stacking a second copy of this dialog.
     */
    private ConfirmPayDetailsDialog confirmPayDetailsDialog = new ConfirmPayDetailsDialog();
    /**
     * Read from the intent in onCreate, sent with every detail request and compared against the
     * extra of incoming update broadcasts.
     */
    private String mOrderNo;
    /**
     * Holds the savedInstanceState handed to onCreate, which is null on a fresh launch.
     */
    public Bundle mActBundle;
    /**
     * Section helpers built in initView. setAllViewData calls setData on each of them, so initView
     * must run before the first successful GetData; onCreate running before onResume ensures this.
     */
    private BuyPart0ModifyOrderInfo mBuyPart0ModifyOrderInfo;
    private BuyPart1StatusBar mBuyPart1StatusBar;
    /**
     * Replaced by a new dialog after each successful load, either at once or after an 800 ms
     * delay, depending on the order status.
     */
    private XiaoTieShiDialog mXiaoTieShiDialog;
    private BuyPart2RemindInfo mBuyPart2RemindInfo;
    private BuyPart3Pay mBuyPart3Pay;
    private BuyPart4TimeAddr mBuyPart4TimeAddr;
    private BuyPart4CancleRule mBuyPart4CancleRule;
    private BuyPart5Bill mBuyPart5Bill;
    private BuyPart6Tool mBuyPart6Tool;
    private BuyPart7Tail mBuyPart7Tail;
    /**
     * Moves assist_layout as the page scrolls and plays a pop animation at the end of each
     * inviteBuddy call.
     */
    private AssistLayoutAnim mAssistLayoutAnim;//图标
    /**
     * Filled from the driving-licence notice, shown only when the order has no modification hints
     * and driLicFlag is "1".
     */
    @BindView(R.id.driLicTextTv)
    TextView driLicTextTv;
    @BindView(R.id.drivingLicenceLayout)
    View drivingLicenceLayout;


    /**
     * Header back button, which takes the same toRentMainAct path as the system back key.
     */
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.left_button_icon)
    ImageView left_button_icon;

    /**
     * Recoloured together with the header, so the status bar area always matches the header style.
     */
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.view_head_title)
    TextView view_head_title;
    @BindView(R.id.view_head_layout)
    View view_head_layout;

    /**
     * Given to BuyPart7Tail together with the tail layout.
     */
    @BindView(R.id.fmb_cancel_order)
    TextView fmb_cancel_order;

    /**
     * Tapping it toggles fun_more_btns, and any touch on the scroll view hides fun_more_btns
     * again.
     */
    @BindView(R.id.fun_more_menu)
    View fun_more_menu;
    @BindView(R.id.fun_more_menu_icon)
    ImageView fun_more_menu_icon;
    @BindView(R.id.fun_more_btns)
    View fun_more_btns;

    /**
     * Opens the same web page as the online help button, but it does not read the parser, so it
     * works before the first load finishes.
     */
    @BindView(R.id.aiHelp)
    View aiHelp;

    /**
     * Visibility, size and image come from the invite popup data on every load.
     */
    @BindView(R.id.hongbao)
    ImageView hongbao;


    @BindView(R.id.buy_progress4_tail_l)
    View buy_progress4_tail_l;
    @BindView(R.id.assist_layout)
    View assist_layout;

    /**
     * Pull-to-refresh container whose content view is inflated in initView.
     */
    @BindView(R.id.buyProgressScrollView)
    XScrollView buyProgressScrollView;

    @BindView(R.id.online_help_icon)
    ImageView online_help_icon;
    @BindView(R.id.online_help_layout)
    View online_help_layout;

    /**
     * Used for the detail request, and also passed to the notification widget and the tip dialog.
     */
    public AutoHttpService mAutoHttpService;
    /**
     * Built on the same root view as mAutoHttpService, with setErrorRemindForFHR applied in
     * onCreate.
     */
    public AutoHttpService mAutoHttpServiceToast;

    /**
     * Created only when the current status is "4". The delayed check in GetData reads it to decide
     * whether the tip dialog may open.
     */
    private MyNotificationWidget mMyNotificationWidget;
    private LinearLayout recommendLayout;
    private V625CarInfoRecommendCarView mV625CarInfoRecommendCarView;
    /**
     * Registered in onCreate by bindBc and unregistered in onDestroy.
     */
    private MyBroadcastReceive mMyBroadcastReceive;
    /**
     * Action string shared by sendUpdateBc and the filter in bindBc, so both ends must use this
     * field.
     */
    private static String BUY_ORDER_UPDATE = "bc.BuyProgress4Activity.update_order_info";
    /**
     * Null until the first successful response. Click handlers that dereference it assume a load
     * has completed.
     */
    private OrderDetailsOfRentParser mOrderDetailsOfRentParser;

    /**
     * Any live instance of this screen whose mOrderNo equals orderNo reloads. For example, a
     * screen showing order "A" ignores a broadcast for "B".
     */
    public static void sendUpdateBc(Context context, String orderNo) {
        Intent intent1 = new Intent(BUY_ORDER_UPDATE);
        intent1.putExtra("orderNo", orderNo);
        context.sendBroadcast(intent1);
    }

    /**
     * No flags are set here, so toRentMainAct only finishes an activity started this way and never
     * opens the main screen.
     */
    public static void startThisAct(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.setClass(context, BuyProgress4Activity.class);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before statusBarView is touched, and mOrderNo must be set before
     * onResume triggers the first GetData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View thisView = inflater.inflate(R.layout.buy_progress4, null);
        setContentView(thisView);

        ButterKnife.bind(this);
        statusBarView.setBackgroundResource(R.drawable.order_detail_head_bkg);

        // mLastMode starts false, so passing true gets past the guard and applies the grey style.
        // Passing false here would be skipped and the header would keep its layout defaults.
        switchHeadBarView(true);//初始化标题栏样式

        mAutoHttpService = new AutoHttpService(thisView);
        mAutoHttpServiceToast = new AutoHttpService(thisView);
        // The error reminder setting is applied only to the second service; the first keeps its
        // default behaviour.
        mAutoHttpServiceToast.setErrorRemindForFHR();
        this.mActBundle = savedInstanceState;
        mOrderNo = getIntent().getStringExtra("orderNo");
        initView(thisView);
        bindBc();//绑定广播

    }

    /**
     * Builds every section helper and wires the scroll, refresh, menu and help listeners. Views
     * for parts 1 to 6 come from the scroll content, not the activity root.
     */
    private void initView(View thisView) {

        mAssistLayoutAnim = new AssistLayoutAnim(assist_layout);

        mBuyPart7Tail = new BuyPart7Tail(this, buy_progress4_tail_l, fmb_cancel_order);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRentMainAct();
            }
        });
        // Unlike parts 1 to 6, this part looks up its views in the activity root view.
        mBuyPart0ModifyOrderInfo = new BuyPart0ModifyOrderInfo(this, thisView);
        //XScrollView的内容
        View scroll_content = getLayoutInflater().inflate(R.layout.buy_progress4_sc_content, null, false);

        //按顺序加载提示信息
        buyProgressScrollView.setView(scroll_content);
        // The scroll content is handed to the scroll view first, then parts 1 to 6 are built
        // against that content.
        mBuyPart1StatusBar = new BuyPart1StatusBar(this, scroll_content);
        mBuyPart2RemindInfo = new BuyPart2RemindInfo(this, scroll_content);
        mBuyPart3Pay = new BuyPart3Pay(this, scroll_content);
        mBuyPart4TimeAddr = new BuyPart4TimeAddr(this, scroll_content);
        mBuyPart4CancleRule = new BuyPart4CancleRule(this, scroll_content);
        mBuyPart5Bill = new BuyPart5Bill(this, scroll_content);
        mBuyPart6Tool = new BuyPart6Tool(this, scroll_content);


        // The recommendation view is created with the support fragment manager and added to this
        // container once; later loads only call its setData.
        recommendLayout= scroll_content.findViewById(R.id.recommendLayout);
        //推荐视图
        mV625CarInfoRecommendCarView = new V625CarInfoRecommendCarView(this, getSupportFragmentManager());
        recommendLayout.addView(mV625CarInfoRecommendCarView.getRootView());

        // Only pull-down refresh is enabled, which is why onLoadMore is left empty.
        buyProgressScrollView.setPullRefreshEnable(true);
        buyProgressScrollView.setPullLoadEnable(false);
        buyProgressScrollView.setAutoLoadEnable(false);
        // A pull-down reloads with the big animation. stopRefresh is called in both the success
        // path and the error path, so the refresh header always closes.
        buyProgressScrollView.setXScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                GetData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        ////判断滚动界面时标题头样式的切换
        buyProgressScrollView.setScrollViewListener(new XScrollView.ScrollViewListener() {
            // Within the height of the status section the header uses the gradient style, and
            // beyond it the grey style. With a section 300 px tall, y = 120 picks the gradient
            // style and y = 301 picks grey. The mLastMode guard makes these repeated calls cheap.
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= mBuyPart1StatusBar.getHeight()) {
                    switchHeadBarView(false);
                } else {
                    switchHeadBarView(true);
                }
                // The assist animation gets the scroll view's current offset on every scroll
                // event.
                int sy = buyProgressScrollView.getScrollY();
                mAssistLayoutAnim.onScrollChanged(sy);
            }
        });
        ////收起菜单控制
        buyProgressScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Returns false so the touch still reaches the scroll view for scrolling and
            // refreshing; hiding the menu is only a side effect.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setMenuVisible(false);
                return false;
            }
        });

        //1.在线客服
        online_help_layout.setOnClickListener(new OnMultiClickListener() {
            // Acts only once a parser is loaded and its custSrvCenterUrl is non-empty. The page
            // opened is the configured ZZGD URL, and that field serves only as the condition.
            @Override
            public void onMultiClick(View v) {
                if (mOrderDetailsOfRentParser != null && StringUtil.isNotEmpty(mOrderDetailsOfRentParser.mItemUrlVo.custSrvCenterUrl)) {
                    AtLog.w(17, 662, null);
                    AllH5UrlDefine.toWebViewAct(BuyProgress4Activity.this, GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG005), true);
                }
            }
        });
        // Toggles the menu based on its current visibility.
        fun_more_menu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (fun_more_btns.getVisibility() == View.VISIBLE) {
                    setMenuVisible(false);
                } else {
                    setMenuVisible(true);
                }
            }
        });
    }

    ///绑定广播
    private void bindBc() {
        // Registration uses the activity context and must be matched by the unregisterReceiver
        // call in onDestroy.
        mMyBroadcastReceive = new MyBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BUY_ORDER_UPDATE);
        registerReceiver(mMyBroadcastReceive, intentFilter);
    }
    ///switch the style of HeadBar;
    private boolean mLastMode = false; //支持切换效果

    /**
     * true gives a white header with dark icons; false gives the gradient background with white
     * icons. Returning early on an unchanged mode avoids reloading drawables on every scroll
     * event.
     */
    private void switchHeadBarView(boolean bGreyMode) {
        if (bGreyMode == mLastMode) {
            return;
        }
        mLastMode = bGreyMode;
        if (bGreyMode) { //换成灰色
            left_button_icon.setImageResource(R.drawable.back_selecter_grey_two);
            view_head_title.setTextColor(getResources().getColor(R.color.text_333333));
            fun_more_menu_icon.setImageResource(R.drawable.icon_black_more);
            online_help_icon.setImageResource(R.drawable.helper_small_icon);

            view_head_layout.setBackgroundColor(getResources().getColor(R.color.white));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
            // Outside night mode true is passed, in night mode false. The other style always
            // passes false.
            boolean bChange = NightModeUtils.isNightMode() ? false : true;
            ImmersionBarUtils.changeStatusBarForce(this, statusBarView, bChange);
        } else { //换成白色
            left_button_icon.setImageResource(R.drawable.back_selecter_grey_white);
            view_head_title.setTextColor(getResources().getColor(R.color.side_menu_bg_white));
            fun_more_menu_icon.setImageResource(R.drawable.icon_more_white);
            online_help_icon.setImageResource(R.drawable.helper_small2_icon);

            view_head_layout.setBackgroundResource(R.drawable.order_detail_head_bkg);
            statusBarView.setBackgroundResource(R.drawable.order_detail_head_bkg);
            ImmersionBarUtils.changeStatusBarForce(this, statusBarView, false);
        }
    }

    /**
     * Reloads every time the screen returns, for example after the verification or web pages
     * opened from here, so the details are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetData(true);
    }

    /**
     * Clears the reminder section, picks the big animation when bPullDown is true, and sends the
     * order number and token. Every caller in this file passes true.
     */
    public void GetData(boolean bPullDown) {
        mBuyPart2RemindInfo.resetView();
        HttpReqAnim.emHttpReqAnim emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (bPullDown) { // 下拉刷新的话，显示大动画
            emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
        }
        String startTime=FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String endTime=FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("orderNo", mOrderNo);
        hashMap.put("token", AppMMkvData.getUserMMKV().getToken(this));
        // Start and end times are sent only as a pair. If the start is set but the end is empty,
        // neither is sent.
        if(StringUtil.isNotEmpty(startTime)&&StringUtil.isNotEmpty(endTime)){
            hashMap.put("startTime", startTime);
            hashMap.put("endTime", endTime);
        }
        mAutoHttpService.getRequest(emHttpReqAnim, "v62/v624/newOrder/detail/renter", hashMap, true, null, new HttpReqCallback() {

            @Override
            public void onResponse(String response) {
                // Parsing happens on the thread that delivers the callback; only the view updates
                // are posted to the UI thread.
                final OrderDetailsOfRentParser parser = new OrderDetailsOfRentParser(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int sy=buyProgressScrollView.getScrollY();
                        // Near the top (scrollY under 10 px) the gradient header is forced. At sy
                        // = 5 it switches; at sy = 400 the style set by the scroll listener stays.
                        if(sy<10){
                            switchHeadBarView(false);
                        }
                        // Must be assigned before setAllViewData, which reads only this field.
                        mOrderDetailsOfRentParser = parser;
                        setAllViewData();
                        buyProgressScrollView.stopRefresh();
                        // For status "4" the notification widget is created first, and the tip
                        // dialog opens after 800 ms only if that widget is absent or not showing.
                        // Any other status opens the tip dialog at once.
                        if ("4".equals(mOrderDetailsOfRentParser.mTransStatusProgressVo.currentStatus)) {
                            mMyNotificationWidget = new MyNotificationWidget(BuyProgress4Activity.this, null, mAutoHttpService, MyNotificationWidget.stAppNotifyReq2_OrderDetails(mOrderNo));

                            //延时执行
                            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMyNotificationWidget == null
                                            || !mMyNotificationWidget.isShowing()) {
                                        mXiaoTieShiDialog = new XiaoTieShiDialog(BuyProgress4Activity.this, mAutoHttpService, mOrderNo);
                                    }
                                }
                            }, 800);
                        } else {
                            mXiaoTieShiDialog = new XiaoTieShiDialog(BuyProgress4Activity.this, mAutoHttpService, mOrderNo);
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                GetData(true);
            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buyProgressScrollView.stopRefresh();
                    }
                });
            }
        });
    }

    /**
     * Pushes the current parser into every section, then decides the licence notice, the ID-card
     * dialog, the payment confirmation dialog and the invite icon.
     */
    private void setAllViewData() {
        boolean mod_remind_l = false;
        // The guide preference defaults to true. It is cleared to false once a response carries a
        // non-empty back-tip URL.
        if (SPHelp.getInstance().getBooleanValue("rent_order_detatis_guide", true)) {//引导页只展示一次
            if (StringUtil.isNotEmpty(mOrderDetailsOfRentParser.mItemUrlVo.getBackTipUrl)) {
                mod_remind_l = true;
            }
        }
        if (mod_remind_l) {
            SPHelp.getInstance().setBooleanValue("rent_order_detatis_guide", false);
        }
        // The local flag is then reloaded from the separate "mod_remind_l" preference, default
        // true, and that value alone goes to the tail section.
        mod_remind_l = SPHelp.getInstance().getBooleanValue("mod_remind_l", true);
        mBuyPart7Tail.setData(mOrderDetailsOfRentParser, mod_remind_l);
        mBuyPart0ModifyOrderInfo.setData(mOrderDetailsOfRentParser);
        mBuyPart1StatusBar.setData(mOrderDetailsOfRentParser);
        mBuyPart2RemindInfo.setData(mOrderDetailsOfRentParser);
        mBuyPart3Pay.setData(mOrderDetailsOfRentParser);
        mBuyPart4TimeAddr.setData(mOrderDetailsOfRentParser);
        mBuyPart4CancleRule.setData(mOrderDetailsOfRentParser);
        mBuyPart5Bill.setData(mOrderDetailsOfRentParser);
        mBuyPart6Tool.setData(mOrderDetailsOfRentParser);

        mV625CarInfoRecommendCarView.setData(mOrderDetailsOfRentParser);

        //1.完善驾照notice
        //2.有改单提示时，此处不显示
        if(StringUtil.isEmpty(mOrderDetailsOfRentParser.mTransModificationInfoVo.hints) && "1".equals(mOrderDetailsOfRentParser.mPerfectDriLicNotice.driLicFlag)) {//完善驾照notice

            drivingLicenceLayout.setVisibility(View.VISIBLE);
            driLicTextTv.setText(mOrderDetailsOfRentParser.mPerfectDriLicNotice.driLicText);
            //埋点
            AtLog.w(17, 552, null);

        }else { //隐藏完善驾照notice
            drivingLicenceLayout.setVisibility(View.GONE);
        }
        //1.完善身份证notice
        if (mOrderDetailsOfRentParser.mPerfectIdCardNotice.idCardFlag.equals("1")) {
            showIdcardPerfectDialog();
        }
        // The isShowing check stops a refresh from opening the dialog twice. A callback with false
        // sends the user to the section 6 tool page.
        if (!confirmPayDetailsDialog.isShowing()) {
            confirmPayDetailsDialog.showDialog(this, mOrderDetailsOfRentParser.mConfirmTransVO, new ConfirmPayDetailsDialog.ConfirmPayDetailsCb() {

                @Override
                public void onConfirm(boolean isConfirm) {
                    if(!isConfirm){
                        mBuyPart6Tool.jumpToYFLCCX();
                    }
                }
            });
        }
        //邀请好友弹窗
        inviteBuddy();
    }

    /**
     * The share dialog opens on every load whose shareImg is non-empty. The icon is sized
     * independently, from the server's width and height.
     */
    private void inviteBuddy() {
        if(StringUtil.isNotEmpty(mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareImg)) {
            new InviteDialog(this,mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareImg,mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareUrl,mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIconWidth,mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIconHeigth).builder().show();
        }
        if(StringUtil.isNotEmpty(mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIcon)){
            hongbao.setVisibility(View.VISIBLE);
            // The cast requires the icon's parent to be a LinearLayout. The width and height
            // values are used directly as layout pixels.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) hongbao.getLayoutParams();
            llp.width=mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIconWidth;
            llp.height=mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIconHeigth;
            GlideUtils.loadImg(this,hongbao,mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareIcon);
        }else{
            hongbao.setVisibility(View.GONE);
        }
        // Runs on every load, whether or not the icon is shown.
        mAssistLayoutAnim.showPopAnim();
    }
    ///菜单隐藏，显示
    public void setMenuVisible(boolean bShow) {
        if (bShow) {
            fun_more_btns.setVisibility(View.VISIBLE);
        } else {
            fun_more_btns.setVisibility(View.GONE);
        }
    }

    //显示引导蒙板
    private void showGuide1() {
        // First guide step. Both fades last 600 ms and keep their end state. setShowCounts(1)
        // limits the guide with this label to one showing.
        setMenuVisible(false);
        Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        NewbieGuide.with(this).setLabel("buy_guide_page1").setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
            }

            @Override
            public void onRemoved(Controller controller) {

                setMenuVisible(false);
                ////滚到指定的位置
                buyProgressScrollView.smoothScrollTo(0, mBuyPart6Tool.getJiaojieViewTop(view_head_layout.getHeight(), buyProgressScrollView.getTop()));
                // Waits 400 ms after starting the smooth scroll so that showGuide2 reads the
                // view's on-screen position after the scroll has moved it.
                mBuyPart6Tool.getJiaojieView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuide2();
                    }
                }, 400);
            }
        }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
            }
        })
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)
                                .setLayoutRes(R.layout.rent_order_details_guide1)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, final Controller controller) {
                                        final View guidlayer = view.findViewById(R.id.guide_layout);
                                        // Posted so the header is measured first. The guide panel
                                        // then sits 10 dp above the header's bottom edge: with a
                                        // 150 px header and 10 dp = 30 px, topMargin is 120.
                                        guidlayer.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int hw = view_head_layout.getMeasuredHeight();
                                                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) guidlayer.getLayoutParams();
                                                rlp.topMargin = hw - CommonUtils.Dp2Px(BuyProgress4Activity.this, 10);
                                                guidlayer.setLayoutParams(rlp);

                                            }
                                        });
                                    }
                                })
                )
                .show();
    }


    ////在委托详情的地方显示指导
    private void showGuide2() {
        //区域设置
        Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // Highlight rectangle in screen coordinates, with the status bar height subtracted. A
        // location y of 900 and a 72 px status bar give top 828. If the view is null the rectangle
        // stays empty.
        final RectF mTopRightRectF = new RectF();
        if (mBuyPart6Tool.getJiaojieView() != null) {
            int[] location = new int[2];
            mBuyPart6Tool.getJiaojieView().getLocationOnScreen(location);
            mTopRightRectF.left = location[0];
            mTopRightRectF.top = location[1] - CommonUtils.getStatusBarHeight(getResources());
            mTopRightRectF.right = mTopRightRectF.left + mBuyPart6Tool.getJiaojieView().getWidth();
            mTopRightRectF.bottom = mTopRightRectF.top + mBuyPart6Tool.getJiaojieView().getHeight();
        }

        NewbieGuide.with(this).setLabel("buy_guide_page2").setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                setMenuVisible(false);
                ////滚到指定的位置
                buyProgressScrollView.smoothScrollTo(0, 0);
            }
        }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
            }
        })
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)
                                .addHighLight(mTopRightRectF, HighLight.Shape.ROUND_RECTANGLE, CommonUtils.Dp2Px(this, 2))
                                .setLayoutRes(R.layout.rent_order_details_guide2)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, final Controller controller) {
                                        final View guidlayer = view.findViewById(R.id.guide_layout);
                                        // Places the guide panel above the highlight. With top
                                        // 828, a 300 px panel and 5 dp = 15 px, topMargin = 828 -
                                        // 300 - 15 = 513.
                                        guidlayer.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) guidlayer.getLayoutParams();
                                                rlp.topMargin = (int) (mTopRightRectF.top - guidlayer.getMeasuredHeight() - CommonUtils.Dp2Px(getBaseContext(), 5));
                                                guidlayer.setLayoutParams(rlp);
                                            }
                                        });
                                        View guide_cancel = view.findViewById(R.id.guide_cancel);
                                        View guide_confirm = view.findViewById(R.id.guide_confirm);
                                        // Removes the guide before opening the back-tip page, so
                                        // the overlay is gone when the user returns.
                                        guide_confirm.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                controller.remove();
                                                stH5Para h5Para = new stH5Para("", mOrderDetailsOfRentParser.mItemUrlVo.getBackTipUrl, true);
                                                BannerViewTencentActivity.startThisAct(BuyProgress4Activity.this, h5Para);
                                            }
                                        });
                                    }
                                })
                )
                .show();
    }


    /**
     * Confirm opens ID-card verification with "1". Cancel and back both finish this screen, so
     * declining closes the order details.
     */
    private void showIdcardPerfectDialog() {
        V460DialogTool.showDialog(this, new V460DialogTool.stTitleMsgData("温馨提示", null, mOrderDetailsOfRentParser.mPerfectIdCardNotice.idCardText), null, new V460DialogTool.stTwoBtnData("去认证", "取消"), new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                IDCardVerifActivity.startThisAct(BuyProgress4Activity.this, "1");
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * ButterKnife routes the three bound views here, and the view id selects the action.
     */
    @OnClick({R.id.aiHelp,R.id.hongbao,R.id.drivingLicenceLayout})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aiHelp) {
            AtLog.w(17, 783, null);
            AllH5UrlDefine.toWebViewAct(BuyProgress4Activity.this, GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG005), true);
        }else if(id ==R.id.hongbao){
            // Opens the share URL only when it is non-empty; otherwise the tap does nothing.
            if(StringUtil.isNotEmpty(mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareUrl)){
                BannerViewTencentActivity.startThisAct(this, new stH5Para(mOrderDetailsOfRentParser.mInviteGiftSharePopupVO.shareUrl));
            }
        }else if(id ==R.id.drivingLicenceLayout){
            AtLog.w(17, 553, null);
            DriverVerifActivity.startThisAct(this,"1");

        }
    }

    /**
     * Calls the base handling first, then toRentMainAct, which may open the main screen before
     * finishing.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        toRentMainAct();
    }

    /**
     * Only when the launching intent's flags equal 10086 exactly does it open the main screen on
     * the renter order tab. It finishes this screen in every case.
     */
    private void toRentMainAct() {
        if (getIntent().getFlags() == 10086) {
            AppMMkvData.getUserMMKV();
            AppMainActivity.startThisAct(this, 0, emNavTabIndex.PAGE_RENTER_ORDER, false);
        }
        this.finish();
    }


    /**
     * Releases what these three parts hold each time the screen pauses. The next onResume reloads
     * the data and setData fills them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBuyPart0ModifyOrderInfo.onDestroy();
        mBuyPart2RemindInfo.onDestroy();
        mBuyPart3Pay.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in bindBc.
        unregisterReceiver(mMyBroadcastReceive);
    }

    /**
     * Reloads only when the broadcast's order number is non-empty and equal to mOrderNo; any other
     * broadcast is ignored.
     */
    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String tag = intent.getStringExtra("orderNo");
            if (StringUtil.isNotEmpty(tag) && tag.equals(mOrderNo)) {
                GetData(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment continues through part 3 only for request code 0x3E9 with a RESULT_OK result;
        // other results are left to the base class.
        if (requestCode == 0x3E9 && RESULT_OK == resultCode) {
            mBuyPart3Pay.goAtPay();
        }
    }
}
