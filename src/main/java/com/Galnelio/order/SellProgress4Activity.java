package com.Galnelio.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.net.Uri;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.gps.GpsAlertCheckParser;
import com.Galnelio.gps.OwnerGpsAlertDialog;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.InviteDialog;
import com.Galnelio.news.bp4_sub.AssistLayoutAnim;
import com.Galnelio.order.sp4_sub.OrderDetailsOfOwerParser;
import com.Galnelio.order.sp4_sub.SellPart0ModifyOrderInfo;
import com.Galnelio.order.sp4_sub.SellPart1StatusBar;
import com.Galnelio.order.sp4_sub.SellPart2RemindInfo;
import com.Galnelio.order.sp4_sub.SellPart3PayWait;
import com.Galnelio.order.sp4_sub.SellPart4TimeAddr;
import com.Galnelio.order.sp4_sub.SellPart5RenterInfo;
import com.Galnelio.order.sp4_sub.SellPart6Tool;
import com.Galnelio.order.sp4_sub.SellPart7Tail;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owner-side order detail screen. It reloads on resume, on pull-to-refresh and on the update
 * broadcast, then drives the GPS-alert, invite and return-car popups after each load.
 */
public class SellProgress4Activity extends BaseSupportActivity {

    /**
     * Alert types as sent in GpsAlertCheckParser.alertType. Any value other than 1 or 2 counts as
     * "no alert" and falls through to the invite popup.
     */
    private static final int GPS_ALERT_NONE = 0;
    private static final int GPS_ALERT_NOT_INSTALLED = 1;
    private static final int GPS_ALERT_FAULT = 2;

    public static String TAG = "SellProgress4Activity";
    /**
     * Action sent by sendUpdateBc and registered in bindBc. Any sender can use it to make an open
     * order screen reload.
     */
    private static String SELL_ORDER_UPDATE = "bc.SellProgress4Activity.update_order_info";
    private View parentView;
    public AutoHttpService mAutoHttpService;
    public AutoHttpService mAutoHttpServiceForFHR;
    public Bundle mActBundle;

    private String mOrderNo;
    private OrderDetailsOfOwerParser mOrderDetailsOfOwerParser;

    @BindView(R.id.aiHelp)
    View aiHelp;
    @BindView(R.id.assist_layout)
    View assist_layout;
    @BindView(R.id.fmb_cancel_order)
    TextView fmb_cancel_order;
    @BindView(R.id.fmb_confirm_order)
    TextView fmb_confirm_order;
    @BindView(R.id.fmb_mod_order)
    TextView fmb_mod_order;
    @BindView(R.id.fun_more_btns)
    View fun_more_btns;
    @BindView(R.id.fun_more_menu)
    View fun_more_menu;
    @BindView(R.id.fun_more_menu_icon)
    ImageView fun_more_menu_icon;
    @BindView(R.id.hongbao)
    ImageView hongbao;
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.left_button_icon)
    ImageView left_button_icon;
    @BindView(R.id.online_help_icon)
    ImageView online_help_icon;
    @BindView(R.id.online_help_layout)
    View online_help_layout;
    @BindView(R.id.sellProgressScrollView)
    XScrollView sellProgressScrollView;
    @BindView(R.id.sell_progress4_tail_layout)
    View sell_progress4_tail_layout;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.view_head_layout)
    View view_head_layout;
    @BindView(R.id.view_head_title)
    TextView view_head_title;

    private SellPart0ModifyOrderInfo mSellPart0ModifyOrderInfo;
    private SellPart1StatusBar mSellPart1StatusBar;
    private SellPart2RemindInfo mSellPart2RemindInfo;
    private SellPart3PayWait mSellPart3PayWait;
    private SellPart4TimeAddr mSellPart4TimeAddr;
    private SellPart5RenterInfo mSellPart5RenterInfo;
    private SellPart6Tool mSellPart6Tool;
    private SellPart7Tail mSellPart7Tail;

    /**
     * Holds the header style last applied: true for grey, false for white-over-image. It starts
     * false so that the switchHeadBarView(true) call in onCreate is not skipped by the early
     * return.
     */
    private boolean mLastMode = false;
    private AssistLayoutAnim mAssistLayoutAnim;
    private MyBroadcastReceive mMyBroadcastReceive;
    private Dialog mGpsAlertDialog;


    public static void sendUpdateBc(Context context, String orderNo) {
        Intent intent = new Intent(SELL_ORDER_UPDATE);
        intent.putExtra("orderNo", orderNo);
        context.sendBroadcast(intent);
    }

    public static void startThisAct(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.setClass(context, SellProgress4Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parentView = LayoutInflater.from(this).inflate(R.layout.sell_progress4, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        statusBarView.setBackgroundResource(R.drawable.order_detail_head_bkg);
        // Must pass true here. With mLastMode still false, a false argument would be a no-op and
        // leave the header unstyled.
        switchHeadBarView(true);

        mAutoHttpService = new AutoHttpService(parentView);
        // Second HTTP service with the FHR error reminder. It carries the accept, refuse and
        // return-car requests, while mAutoHttpService carries the detail load and the silent GPS
        // calls.
        mAutoHttpServiceForFHR = new AutoHttpService(parentView);
        mAutoHttpServiceForFHR.setErrorRemindForFHR();
        // Null on a fresh start, when there is no saved state.
        mActBundle = savedInstanceState;
        mOrderNo = getIntent().getStringExtra("orderNo");
        initView(parentView);
        bindBc();
    }

    private void initView(View view) {

        mAssistLayoutAnim = new AssistLayoutAnim(assist_layout);

        hongbao.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareUrl)) {
                    BannerViewTencentActivity.startThisAct(SellProgress4Activity.this,
                            new stH5Para(mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareUrl));
                }
            }
        });

        aiHelp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(24, 784, null);
                // The parser URL acts only as a switch. The page opened comes from
                // GlobalUrlConfig.
                if (mOrderDetailsOfOwerParser != null
                        && StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mItemUrlInfo.onLineCustomServiceUrl)) {
                    AllH5UrlDefine.toWebViewAct(SellProgress4Activity.this, GlobalUrlConfig.uKEY.ZZGD.name,
                            GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG007), true);
                }
            }
        });

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSellPart0ModifyOrderInfo = new SellPart0ModifyOrderInfo(this, view);
        // The scroll content is inflated separately and handed to XScrollView. Parts 1 to 6 bind
        // into it, part 0 binds into the activity root, and part 7 binds into the fixed tail bar
        // with the three action buttons.
        View svContentView = getLayoutInflater().inflate(R.layout.sell_progress4_sc_content, null, false);
        sellProgressScrollView.setView(svContentView);
        mSellPart1StatusBar = new SellPart1StatusBar(this, svContentView);
        mSellPart2RemindInfo = new SellPart2RemindInfo(this, svContentView);
        mSellPart3PayWait = new SellPart3PayWait(this, svContentView);
        mSellPart4TimeAddr = new SellPart4TimeAddr(this, svContentView);
        mSellPart5RenterInfo = new SellPart5RenterInfo(this, svContentView);
        mSellPart6Tool = new SellPart6Tool(this, svContentView);
        mSellPart7Tail = new SellPart7Tail(this, sell_progress4_tail_layout, fmb_mod_order, fmb_cancel_order, fmb_confirm_order);
        // Pull-to-refresh only, since load-more is off. That is why onLoadMore is empty.
        sellProgressScrollView.setPullRefreshEnable(true);
        sellProgressScrollView.setPullLoadEnable(false);
        sellProgressScrollView.setAutoLoadEnable(false);
        sellProgressScrollView.setXScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                GetData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        sellProgressScrollView.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                // While the scroll offset is within the status-bar part's height, the header stays
                // over the image in white. Past that height it turns grey.
                if (y <= mSellPart1StatusBar.getHeight()) {
                    switchHeadBarView(false);
                } else {
                    switchHeadBarView(true);
                }
                int yPos = sellProgressScrollView.getScrollY();
                mAssistLayoutAnim.onScrollChanged(yPos);
            }
        });

        // Any touch on the page closes the more menu. Returning false lets the scroll view still
        // handle the touch.
        sellProgressScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setMenuVisible(false);
                return false;
            }
        });

        online_help_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOrderDetailsOfOwerParser != null) {
                    // The service-center URL from the order only decides whether the button acts.
                    // The address opened comes from GlobalUrlConfig.
                    if (StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mItemUrlInfo.custSrvCenterUrl)) {
                        AtLog.w(24, 672, null);
                        AllH5UrlDefine.toWebViewAct(SellProgress4Activity.this, GlobalUrlConfig.uKEY.ZZGD.name,
                                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG007), true);
                    }
                }
            }
        });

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

        setMenuVisible(false);
    }

    private void bindBc() {
        mMyBroadcastReceive = new MyBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SELL_ORDER_UPDATE);
        registerReceiver(mMyBroadcastReceive, filter);
    }

    /**
     * true gives a white bar with dark icons. Status-bar text is black only outside night mode.
     * false gives the image background with white icons and white status-bar text. Repeated calls
     * with the same mode return early, so scroll events do not reload the drawables.
     */
    private void switchHeadBarView(boolean bSwitchToGrey) {
        if (bSwitchToGrey == mLastMode) {
            return;
        }
        mLastMode = bSwitchToGrey;
        if (bSwitchToGrey) {  //换成灰色
            left_button_icon.setImageResource(R.drawable.back_selecter_grey_two);
            view_head_title.setTextColor(getResources().getColor(R.color.text_333333));
            fun_more_menu_icon.setImageResource(R.drawable.icon_black_more);
            online_help_icon.setImageResource(R.drawable.helper_small_icon);
            view_head_layout.setBackgroundColor(getResources().getColor(R.color.white));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.nav_white));
            boolean bBlackText = !(NightModeUtils.isNightMode());
            ImmersionBarUtils.changeStatusBarForce(this, statusBarView, bBlackText);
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

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in onCreate. Every return to the screen reloads the
        // order with the big loading animation.
        GetData(true);
    }

    @Override
    public void onPause(){
        super.onPause();

        // The parts are torn down on every pause. The next onResume reloads, and setAllViewData
        // then calls setData on each of them again.
        mSellPart2RemindInfo.onPause();
        mSellPart0ModifyOrderInfo.onDestroy();
        mSellPart2RemindInfo.onDestroy();
        mSellPart3PayWait.onDestroy();

        if (null != mGpsAlertDialog && mGpsAlertDialog.isShowing()) {
            try {
                mGpsAlertDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared so that showGpsAlertIfNeed can show a fresh alert after the next resume and
        // reload.
        mGpsAlertDialog = null;
    }

    /**
     * bNeedAnim picks the big loading animation or none. The response is parsed on the callback
     * thread and applied on the UI thread.
     */
    public void GetData(boolean bNeedAnim) {
        mSellPart2RemindInfo.resetView();

        HttpReqAnim.emHttpReqAnim emAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (bNeedAnim) {
            emAnim = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("orderNo", mOrderNo);
        parameters.put("token", AppMMkvData.getUserMMKV().getToken(this));
        HttpReqCallback callback = new HttpReqCallback() {
            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sellProgressScrollView.stopRefresh();
                    }
                });
            }

            @Override
            public void onResponse(String result) {
                final OrderDetailsOfOwerParser pparser = new OrderDetailsOfOwerParser(result);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a reload with the page at or near the top (under 10 px), go back
                        // to the white-over-image header. This acts only if the header is
                        // currently grey.
                        if (sellProgressScrollView.getScrollY() < 10) {
                            switchHeadBarView(false);
                        }

                        // Must be assigned before setAllViewData, since all parts and the
                        // follow-up dialogs read this field.
                        mOrderDetailsOfOwerParser = pparser;
                        setAllViewData();

                        sellProgressScrollView.stopRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                GetData(true);
            }
        };

        mAutoHttpService.getRequest(emAnim, "v52/trans/detail/owner", parameters, true, null, callback);
    }

    /**
     * Runs after every successful load. While the stored "owner_order_detatis_guide" flag is still
     * true (its default) and getBackTipUrl is non-empty, the flag is cleared and the return-car
     * dialog is skipped for that one load. On every other load autoShowConfirmReturn runs instead.
     */
    private void setAllViewData() {
        boolean gotoGuidePage = false;
        boolean exe = SPHelp.getInstance().getBooleanValue("owner_order_detatis_guide", true);
        if (exe && StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mItemUrlInfo.getBackTipUrl)) {
            gotoGuidePage = true;
        } else {
            gotoGuidePage = false;
        }

        if (gotoGuidePage) {
            SPHelp.getInstance().setBooleanValue("owner_order_detatis_guide", false);
        } else {
            autoShowConfirmReturn();
        }
        mSellPart0ModifyOrderInfo.setData(mOrderDetailsOfOwerParser);
        mSellPart1StatusBar.setData(mOrderDetailsOfOwerParser);
        mSellPart2RemindInfo.setData(mOrderDetailsOfOwerParser);
        mSellPart3PayWait.setData(mOrderDetailsOfOwerParser);
        mSellPart4TimeAddr.setData(mOrderDetailsOfOwerParser);
        mSellPart5RenterInfo.setData(mOrderDetailsOfOwerParser);
        mSellPart6Tool.setData(mOrderDetailsOfOwerParser);
        mSellPart7Tail.setData(mOrderDetailsOfOwerParser);
        // The GPS check must come before the invite popup. Every branch of requestGpsAlertCheck
        // and showGpsAlertIfNeed ends in showInviteGiftDialogIfNeed, so the invite dialog waits
        // until any GPS alert is dismissed.
        requestGpsAlertCheck();
        inviteBuddy();
    }


    /**
     * Shows the invite icon only when shareIcon is set. The server width and height are written as
     * layout params, so they are pixels, and the cast requires hongbao to sit in a LinearLayout.
     * The assist pop animation runs either way.
     */
    private void inviteBuddy() {
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIcon)) {
            hongbao.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hongbao.getLayoutParams();
            layoutParams.width = mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIconWidth;
            layoutParams.height = mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIconHeigth;
            GlideUtils.loadImg(this, hongbao, mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIcon);
        } else {
            hongbao.setVisibility(View.GONE);
        }
        mAssistLayoutAnim.showPopAnim();
    }

    /**
     * Shared tail of the GPS chain. It does nothing when the screen is finishing, no order is
     * loaded, or shareImg is empty.
     */
    private void showInviteGiftDialogIfNeed() {
        if (isFinishing()) {
            return;
        }
        if ((mOrderDetailsOfOwerParser == null)
                || !StringUtil.isNotEmpty(mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareImg)) {
            return;
        }
        InviteDialog inviteDialog = new InviteDialog(this,
                mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareImg,
                mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareUrl,
                mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIconWidth,
                mOrderDetailsOfOwerParser.mInviteGiftSharePopupVO.shareIconHeigth
        );
        inviteDialog.builder().show();
    }

    /**
     * The GPS alert check runs only when the screen is open, an order number is set and
     * currentStatus is "3". Every other case, and every failed or unsuccessful response, goes
     * straight to the invite popup. Because this runs on each load, the invite popup can appear
     * again after each refresh.
     */
    private void requestGpsAlertCheck() {
        if (isFinishing() || StringUtil.isEmpty(mOrderNo)) {
            showInviteGiftDialogIfNeed();
            return;
        }
        if ((null == mOrderDetailsOfOwerParser) || (null == mOrderDetailsOfOwerParser.mTransStatusProgressInfo)
                || !("3".equals(mOrderDetailsOfOwerParser.mTransStatusProgressInfo.currentStatus))) {
            showInviteGiftDialogIfNeed();
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", mOrderNo);
        mAutoHttpService.getRequestAsSilent("v67/owner/gps/alert/check", param, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                final GpsAlertCheckParser parser = new GpsAlertCheckParser(result);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parser.isSucessed()) {
                            showGpsAlertIfNeed(parser.alertType, parser.customerServicePhone);
                        } else {
                            showInviteGiftDialogIfNeed();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInviteGiftDialogIfNeed();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void showGpsAlertIfNeed(int alertType, final String customerServicePhone) {
        if (isFinishing() || (null == mOrderDetailsOfOwerParser)) {
            showInviteGiftDialogIfNeed();
            return;
        }
        // If a GPS alert is already showing, return without showing the invite popup. That
        // dialog's dismiss listener will show it later.
        if ((null != mGpsAlertDialog) && mGpsAlertDialog.isShowing()) {
            return;
        }

        String plateNumStr = "";
        if (null != mOrderDetailsOfOwerParser.mCarBasicInfo) {
            plateNumStr = mOrderDetailsOfOwerParser.mCarBasicInfo.plateNum;
        }

        switch (alertType) {
            case GPS_ALERT_NOT_INSTALLED:
                mGpsAlertDialog = OwnerGpsAlertDialog.showNotInstalled(this, plateNumStr, new OwnerGpsAlertDialog.Action() {
                    @Override
                    public void run() {
                        gotoOwnerAccountForGpsAlert();
                    }
                }, new OwnerGpsAlertDialog.Action() {
                    @Override
                    public void run() {
                        onGpsContinuePickup();
                    }
                });
                break;
            case GPS_ALERT_FAULT:
                mGpsAlertDialog = OwnerGpsAlertDialog.showFault(this, plateNumStr, new OwnerGpsAlertDialog.Action() {
                    @Override
                    public void run() {
                        gotoOwnerService(customerServicePhone);
                    }
                }, new OwnerGpsAlertDialog.Action() {
                    @Override
                    public void run() {
                        onGpsContinuePickup();
                    }
                });
                break;
            default:
                showInviteGiftDialogIfNeed();
                return;
        }

        // A null dialog means the helper showed nothing. Show the invite popup directly so the
        // chain still ends in it.
        if (null != mGpsAlertDialog) {
            mGpsAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showInviteGiftDialogIfNeed();
                }
            });
        } else {
            showInviteGiftDialogIfNeed();
        }
    }

    /**
     * Opens the owner account page on the release or test host, depending on the release switch.
     * Both numbers are URL-encoded, for example root +
     * "/m/carOwner/ownerAccount?carNo=<enc>&orderNo=<enc>&tabIndex=1". Nothing happens when the
     * car number is empty.
     */
    private void gotoOwnerAccountForGpsAlert() {
        String urlRoot = AtzucheReleaseSwitch.getApplicationConfig().isRelease()
                ? "https://m.carrental.example"
                : "https://fat1.carrental.example";
        String carNoStr = "";
        if (null != mOrderDetailsOfOwerParser && null != mOrderDetailsOfOwerParser.mCarBasicInfo) {
            carNoStr = mOrderDetailsOfOwerParser.mCarBasicInfo.carNo;
        }
        if (StringUtil.isEmpty(carNoStr)) {
            return;
        }
        String url = urlRoot + "/m/carOwner/ownerAccount?carNo=" + StringUtil.encodingStr(carNoStr)
                + "&orderNo=" + StringUtil.encodingStr(mOrderNo) + "&tabIndex=" + 1;
        BannerViewTencentActivity.startThisAct(this, new stH5Para(url, false));
    }

    private void gotoOwnerService(String customerServicePhone) {
        try {
            // Falls back to this number when the server sends none. ACTION_DIAL only opens the
            // dialer. startActivity throws when no activity handles the intent, hence the catch.
            String phoneStr = StringUtil.isEmpty(customerServicePhone) ? "4000000000" : customerServicePhone;
            Intent laiPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
            startActivity(laiPhone);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onGpsContinuePickup() {
        confirmGpsAlert();
    }

    /**
     * Silent POST telling the server the owner chose to continue pickup. The response is ignored,
     * and nothing is sent without an order number.
     */
    private void confirmGpsAlert() {
        if (StringUtil.isEmpty(mOrderNo)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", mOrderNo);
        mAutoHttpService.postRequestAsSilent("v67/owner/gps/alert/confirm", param, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {

            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


    public void setMenuVisible(boolean bVisible) {
        if (bVisible) {
            fun_more_btns.setVisibility(View.VISIBLE);
        } else {
            fun_more_btns.setVisibility(View.GONE);
        }
    }

    private void showGuide() {
        setMenuVisible(true);
        Animation enterAnimation = new AlphaAnimation(0F, 1F);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1F, 0F);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        // The NewbieGuide label together with setShowCounts(1) limits how many times this guide
        // page is shown. onRemoved chains into the second step.
        NewbieGuide.with(this)
                .setLabel("sell_guide_page1")
                .setOnGuideChangedListener(new OnGuideChangedListener() {

                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        setMenuVisible(false);
                        // The second guide step is shown only if the handover view is visible. The
                        // page scrolls to it first, and the 400 ms delay lets the smooth scroll
                        // settle before showGuide2 reads the view's on-screen position.
                        if (mSellPart6Tool.getJiaojieView().getVisibility() == View.VISIBLE) {
                            int scrollTo = mSellPart6Tool.getJiaojieViewTop(view_head_layout.getHeight(), sellProgressScrollView.getTop());
                            sellProgressScrollView.smoothScrollTo(0, scrollTo);
                            mSellPart6Tool.getJiaojieView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showGuide2();
                                }
                            }, 400);
                        }
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .addHighLight(fun_more_btns)
                        .setLayoutRes(R.layout.owner_order_details_guide1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                final View guide_layout = view.findViewById(R.id.guide_layout);
                                ImageView guide_txt = view.findViewById(R.id.guide_txt);
                                guide_txt.setImageResource(R.drawable.owner_order_details_guide1);
                                guide_layout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Places the guide text 20 dp below the menu bar, posted
                                        // so the guide layout is measured first. Example: y=100
                                        // px, height 150 px, and 20 dp at density 3 (60 px) gives
                                        // topMargin 310.
                                        float yyt = fun_more_btns.getY() + fun_more_btns.getMeasuredHeight() + CommonUtils.Dp2Px(getBaseContext(),
                                                20);
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guide_layout.getLayoutParams();
                                        params.topMargin = (int) yyt;
                                        guide_layout.setLayoutParams(params);
                                    }
                                });
                            }
                        }))
                .show();
    }

    private void showGuide2() {
        Animation enterAnimation = new AlphaAnimation(0F, 1F);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1F, 0F);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // The highlight is taken from the view's on-screen position and measured size. If the view
        // is null, the rect stays empty.
        final RectF rectF = new RectF();
        if (mSellPart6Tool.getJiaojieView() != null) {

            int[] pos = new int[2];
            mSellPart6Tool.getJiaojieView().getLocationOnScreen(pos);

            rectF.left = pos[0];
            rectF.top = pos[1];
            rectF.right = rectF.left + mSellPart6Tool.getJiaojieView().getMeasuredWidth();
            rectF.bottom = rectF.top + mSellPart6Tool.getJiaojieView().getMeasuredHeight();
        }
        NewbieGuide.with(this)
            .setLabel("sell_guide_page2")
            .setOnGuideChangedListener(new OnGuideChangedListener() {

                @Override
                public void onShowed(Controller controller) {
                }

                @Override
                public void onRemoved(Controller controller) {
                    setMenuVisible(false);
                    sellProgressScrollView.smoothScrollTo(0, 0);
                }
            })
            .setOnPageChangedListener(new OnPageChangedListener() {
                @Override
                public void onPageChanged(int page) {
                }
            })
            .setShowCounts(1)
            .addGuidePage(GuidePage.newInstance()
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
                .addHighLight(rectF)
                .setLayoutRes(R.layout.rent_order_details_guide2)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        final View guide_layout = view.findViewById(R.id.guide_layout);
                        ImageView guide_txt = view.findViewById(R.id.guide_txt);
                        guide_txt.setImageResource(R.drawable.owner_order_details_guide3);
                        guide_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guide_layout.getLayoutParams();
                                // Places the guide text 5 dp above the highlight. Example: top 800
                                // px, text height 200 px, and 5 dp at density 3 (15 px) gives
                                // topMargin 585.
                                int yu = (int)(rectF.top - guide_layout.getMeasuredHeight() - CommonUtils.Dp2Px(getBaseContext(), 5));
                                params.topMargin = yu;
                                guide_layout.setLayoutParams(params);
                            }
                        });
                        view.findViewById(R.id.guide_cancel);
                        ImageView iotv = view.findViewById(R.id.guide_confirm);
                        iotv.setImageResource(R.drawable.owner_order_details_guide2);
                        iotv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the guide before opening the getBackTipUrl page.
                                controller.remove();
                                stH5Para para = new stH5Para("", mOrderDetailsOfOwerParser.mItemUrlInfo.getBackTipUrl, true);
                                BannerViewTencentActivity.startThisAct(SellProgress4Activity.this, para);
                            }
                        });
                    }
                }))
            .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in bindBc, which onCreate runs once.
        unregisterReceiver(mMyBroadcastReceive);
    }

    public View getParentview() {
        return parentView;
    }

    /**
     * Reloads only when this screen was opened with a non-empty order number.
     */
    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String activeTagName = intent.getStringExtra("orderNo");
            if (StringUtil.isNotEmpty(activeTagName)) {
                if (activeTagName.equals(mOrderNo)) {
                    GetData(true);
                }
            }
        }
    }

    /**
     * Pre-check before accepting or refusing. On success, shows a confirm dialog with the refuse
     * texts from the response, and confirming sends confirmOderFlag with an empty refuse reason.
     * On an unsuccessful response, reloads without animation.
     */
    public void confirmOderFlagWithCheck(final boolean isAccept) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken(SellProgress4Activity.this));
        param.put("orderNo", mOrderDetailsOfOwerParser.mTransInfo.orderNo);
        List<String> fitData = new ArrayList<>();
        fitData.add("share");

        mAutoHttpServiceForFHR.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v52/trans/check/accept", param, true, fitData
                , new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        BaseParser pparser = new BaseParser(result);
                        if (pparser.isSucessed()) {
                            final String dlgContent = JsonUtil.getValueOfStr(pparser.resData, "refuseButtonText");
                            final String dlgContent2 = JsonUtil.getValueOfStr(pparser.resData, "carOwnerTypePlanRefuseText");
                            SellProgress4Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AtCommonDialogTool.stTitleMsgData regDlgInfo1 = new AtCommonDialogTool.stTitleMsgData("订单提示", null, dlgContent);
                                    regDlgInfo1.setContent2(dlgContent2, ContextCompat.getColor(SellProgress4Activity.this, R.color.color_255_92_92));
                                    AtCommonDialogTool.stTwoBtnData andiGetPhoneBtnInfo = new AtCommonDialogTool.stTwoBtnData("确认", "取消");
                                    andiGetPhoneBtnInfo.setBuleMode();
                                    AtCommonDialogTool.showDialog(SellProgress4Activity.this, null, regDlgInfo1, null, andiGetPhoneBtnInfo
                                            , new AtCommonDialogTool.DialogOptCb() {
                                                @Override
                                                public void onConfirm() {
                                                    confirmOderFlag(isAccept, "");
                                                }

                                                @Override
                                                public void onBack() {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }

                            });
                        } else {
                            GetData(false);
                        }
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }


    public void confirmOderFlag(final boolean isAccept, final String ownerRefuse) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken(SellProgress4Activity.this));
        // confirm is 1 for accept and 2 for refuse. ownerRefuse is sent only when refusing.
        param.put("confirm", isAccept ? 1 : 2);
        param.put("orderNo", mOrderDetailsOfOwerParser.mTransInfo.orderNo);
        if (!isAccept) {
            param.put("ownerRefuse", ownerRefuse);
        }

        List<String> fitData = new ArrayList<>();
        fitData.add("share");

        mAutoHttpServiceForFHR.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/v7/reqConfirm", param, true, fitData,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        BaseParser pparser = new BaseParser(result);
                        // The success dialog appears only for a successful accept. Its OK button
                        // triggers the reload. A refuse, or any failed result, reloads at once
                        // without animation.
                        if (isAccept && pparser.isSucessed()) {
                            SellProgress4Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showConfirmSucessDlg();
                                }
                            });
                        } else {
                            GetData(false);
                        }
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }


    private void showConfirmSucessDlg() {
        V460DialogTool.stTitleMsgData regDlgInfo1 = new V460DialogTool.stTitleMsgData("提示", null, "订单接受成功");
        V460DialogTool.stTwoBtnData andiGetPhoneBtnInfo = new V460DialogTool.stTwoBtnData("确定", null);
        andiGetPhoneBtnInfo.setBuleMode();
        V460DialogTool.showDialog(SellProgress4Activity.this, regDlgInfo1, null, andiGetPhoneBtnInfo, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                GetData(false);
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
     * The return-car dialog fetches its own data through mAutoHttpService. settleFlag is sent only
     * when non-empty. After the POST the screen reloads whether or not it succeeded, and the toast
     * appears only on success.
     */
    public void confirmCarReturn() {
        ConfirmReturnCarDialog confirmReturnCarDialog = new ConfirmReturnCarDialog();
        confirmReturnCarDialog.showDialog(SellProgress4Activity.this, mAutoHttpService, mOrderDetailsOfOwerParser.mTransInfo.orderNo, new ConfirmReturnCarDialog.ConfirmReturnCarCb() {
            @Override
            public void onChoose(String settleFlag) {
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("orderNo", mOrderDetailsOfOwerParser.mTransInfo.orderNo);
                if (StringUtil.isNotEmpty(settleFlag)) {
                    parameters.put("settleFlag", settleFlag);
                }
                parameters.put("token", AppMMkvData.getUserMMKV().getToken(SellProgress4Activity.this));
                List<String> fitData = new ArrayList<>();
                fitData.add("share");
                mAutoHttpServiceForFHR.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v56/presentTimeV7", parameters, true, fitData, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        BaseParser pparser = new BaseParser(result);
                        if (pparser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("还车成功！恭喜您又完成一单");
                                }
                            });
                        }
                        GetData(false);
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        GetData(false);
                    }
                });
            }
        });
    }


    /**
     * Same return-car POST as confirmCarReturn, but the dialog is fed the income data already
     * parsed with the order. It appears only when that data is present.
     */
    private void autoShowConfirmReturn() {
        if (mOrderDetailsOfOwerParser.mReturnCarIncomeParser.isHaveData()) {
            ConfirmReturnCarDialog confirmReturnCarDialog = new ConfirmReturnCarDialog();
            confirmReturnCarDialog.showDialog(SellProgress4Activity.this, mOrderDetailsOfOwerParser.mReturnCarIncomeParser, new ConfirmReturnCarDialog.ConfirmReturnCarCb() {
                @Override
                public void onChoose(String settleFlag) {
                    HashMap<String, Object> parameters = new HashMap<>();
                    parameters.put("orderNo", mOrderDetailsOfOwerParser.mTransInfo.orderNo);
                    if (StringUtil.isNotEmpty(settleFlag)) {
                        parameters.put("settleFlag", settleFlag);
                    }
                    parameters.put("token", AppMMkvData.getUserMMKV().getToken(SellProgress4Activity.this));
                    List<String> fitData = new ArrayList<>();
                    fitData.add("share");
                    mAutoHttpServiceForFHR.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v56/presentTimeV7", parameters, true, fitData
                            , new HttpReqCallback() {
                                @Override
                                public void onResponse(String result) {
                                    BaseParser pparser = new BaseParser(result);
                                    if (pparser.isSucessed()) {
                                        HandlerUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("还车成功！恭喜您又完成一单");
                                            }
                                        });
                                    }
                                    GetData(false);
                                }

                                @Override
                                public void onErrorResponse() {

                                }

                                @Override
                                public void onReLoadBtnClick() {
                                    GetData(false);
                                }
                            });
                }
            });
        }
    }

}
