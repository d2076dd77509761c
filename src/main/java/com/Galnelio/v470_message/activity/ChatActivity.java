/*
 * Runs a one-to-one chat screen: it loads paged message history over HTTP, lists it with
 * pull-at-top paging, and sends text, images and custom car or coupon cards through a
 * ChatPresenter over the IM SDK. HTTP callbacks parse each reply and post the result to mHandler,
 * whose switch updates the views. mParser, imMessageList, adapter, pageNum and loadMore are shared
 * between those paths. Each parsed reply chooses the header above the list: a pager of order
 * cards, or a car-and-coupon panel. Sending is gated by the parsed shieldType and by
 * ensureImLogin, which connects the IM session before a send runs.
 */
package com.Galnelio.v470_message.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.ReceiveCouponDialog;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.adapters.EmojiPagerAdapter;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.im_sdk.IMInitUtils;
import com.Galnelio.v470_message.model.CarMessageBody;
import com.Galnelio.v470_message.model.CouponMessageBody;
import com.Galnelio.v470_message.model.IMMessage;
import com.Galnelio.v470_message.model.ImageMessage;
import com.Galnelio.v470_message.model.MessageFactory;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.model.OrderMessageBody;
import com.Galnelio.v470_message.model.TextMessage;
import com.Galnelio.v470_message.parser.ChatMessageParser;
import com.Galnelio.v470_message.presenter.ChatPresenter;
import com.Galnelio.v470_message.widget.ChatInput;
import com.Galnelio.v470_message.widget.ChatView;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.xView.XListView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatView, AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnTouchListener {

    /**
     * Intent extra keys written by the startThisAct overloads and read back in initView and
     * initCouponView. FROM_TRANS_PAGE carries the string "1" or "0", not a boolean, and it is
     * passed to the history request unchanged.
     */
    public final static String IDENTIFY = "identify";
    public final static String CAR_NO = "carNo";
    public final static String BUNDLE_SENCE_CODE = "bundle_sence_code";
    public final static String FROM_TRANS_PAGE = "fromTransPage";
    /**
     * what codes for the mHandler switch. Senders use Message.obtain or sendEmptyMessageDelayed
     * with these values, so a new code needs a matching case below.
     */
    private static final int MSG_MESSAGE_LIST = 1;
    private static final int MSG_READ_MESSAGE = 2;
    private static final int MSG_UNREADMSG_MESSAGE = 3;
    private static final int MSG_IMAGE_LOAD_OK = 4;
    private static final int MSG_HANDLE_STATUS = 6;
    private static final int MSG_HEADER_COUPON_TIPS_HIDE = 8;
    /**
     * True from an ensureImLogin call until its callback runs. While it is set, further
     * ensureImLogin calls only show a toast and return, and their onReady is never run.
     */
    private boolean isImConnecting;


    /**
     * Views bound by ButterKnife.bind(this) in onCreate. They are null before that call.
     */
    @BindView(R.id.right_button)
    LinearLayout rightButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.carImageView)
    RoundImageView carImageView;

    @BindView(R.id.car_name_layout)
    LinearLayout carNameLayout;

    @BindView(R.id.brandInfo)
    TextView brandInfo;

    @BindView(R.id.carSweptVolum)
    TextView carSweptVolum;

    @BindView(R.id.gboxType)
    ImageView gboxType;

    @BindView(R.id.carPlateNum)
    TextView carPlateNum;

    @BindView(R.id.title_head)
    RelativeLayout titleHead;

    @BindView(R.id.order_header_view)
    LinearLayout orderHeaderView;

    @BindView(R.id.coupon_header_view)
    LinearLayout couponHeaderView;

    /**
     * Three coupon chips. initCoupon shows one to three of them, filled from ownerCouponLists
     * indices 0, 1 and 2.
     */
    @BindView(R.id.yhq_value1)
    View yhq_value1;
    @BindView(R.id.yhq_value2)
    View yhq_value2;
    @BindView(R.id.yhq_value3)
    View yhq_value3;

    @BindView(R.id.price_layout)
    LinearLayout priceLayout;

    @BindView(R.id.price_value_new)
    TextView priceValueNew;

    @BindView(R.id.buttonOrder)
    TextView buttonOrder;

    /**
     * List set up in initView so that pulling at the top loads older pages through onRefresh, not
     * a reload.
     */
    @BindView(R.id.chat_list)
    XListView chatList;

    @BindView(R.id.input_panel)
    ChatInput inputPanel;

    @BindView(R.id.left_button)
    LinearLayout leftButton;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Platform tip bar inside header_tip_view. showCouponRemind shows it, and
     * MSG_HEADER_COUPON_TIPS_HIDE slides it out of view.
     */
    @BindView(R.id.coupon_tips_layout)
    LinearLayout couponTipsLayout;
    @BindView(R.id.coupon_list_layout)
    RelativeLayout coupon_list_layout;

    @BindView(R.id.header_tip_view)
    RelativeLayout header_tip_view;

    @BindView(R.id.tv_coupon_header_tips)
    TextView tv_coupon_header_tips;
    @BindView(R.id.tv_coupon_footer_tips)
    TextView tv_coupon_footer_tips;
    /**
     * Row of dots under the order pager, one per order. initIndicator rebuilds it.
     */
    @BindView(R.id.order_indicator)
    LinearLayout orderIndicator;

    /**
     * Built by the first showWindow call, then kept and toggled by later calls.
     */
    private PopupWindow mPopupWindow;

    /**
     * Created and started in initView for a C2C conversation whose id is the configured IM prefix
     * followed by senderNo. It is stopped in onDestroy.
     */
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * Latest parsed history reply, replaced by every successful fetch. It is null until the first
     * reply arrives, which is why sendText, initPopupWindow and checkShieldType test for null.
     */
    private ChatMessageParser mParser;
    private TextView shieldMenu;
    private TextView reportMenu;

    /**
     * The other party's number from the IDENTIFY extra. It is used for the conversation id,
     * history, read marking, the report page and car-status reports.
     */
    private String senderNo;
    private String mCarNo;
    /**
     * Login token at the time history was last loaded. onResume reloads from page 1 when the
     * stored token no longer matches it.
     */
    private String mLastToken;
    private AutoHttpService mAutoHttpService;
    //是否从租车详情页进来
    private String fromTransPage;

    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Touched only by clearAllMessage. The rows shown by the adapter come from imMessageList.
     */
    private List<com.Galnelio.v470_message.model.Message> messageList = new ArrayList<>();
    /**
     * Backing list handed to ChatAdapter. Older pages are inserted at the front, and live sent or
     * received messages are appended at the end.
     */
    private List<IMMessage> imMessageList = new ArrayList<>();
    /**
     * 1-based history page last asked for. onRefresh increments it before requesting, and a failed
     * pull decrements it again.
     */
    private int pageNum = 1, pageSize = 20;
    /**
     * True while the latest fetch is a pull for an older page. After merging, it decides between
     * jumping to the bottom and keeping the reader's place.
     */
    private boolean loadMore = false;
    /**
     * Set by refresh(). onResume also sets it when the token has changed, then consumes it to
     * reload from page 1.
     */
    private boolean isRefresh = false;
    /**
     * Cleared once a car-status report succeeds. From then on sendCarMessage sends nothing.
     */
    private boolean isSendCarMessage = true; // 是否允许车辆信息
    /**
     * Set when the slide-up animation starts, so later history loads keep the tip bar hidden
     * instead of showing it again.
     */
    private Boolean isHideHeaderCouponTips = false; //header部分弹框是否隐藏

    /**
     * Only shieldMessage uses this service, and it has setErrorRemindForFHR applied. Every other
     * request goes through mAutoHttpService.
     */
    private AutoHttpService mHttpService;
    private View parentView;
    /**
     * Size of imMessageList just before the latest page was merged. It is used to hold the scroll
     * position after older messages load.
     */
    private int lastPos;

    /**
     * One callback instance shared by every car-status report. onMessageSuccess overwrites its
     * mCarNo before each report.
     */
    private HandleStatusHttpReqCallback mHandleStatusCallback;

    /**
     * Handler for the current thread's looper, built while the activity is constructed. onDestroy
     * removes all its pending messages and sets the field to null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Applies one parsed history page: input member type, tip bar, header, pull
                // enabling, merging, adapter creation or refresh, listeners, scroll and title. An
                // exception is printed and skips the rest of the step.
                case MSG_MESSAGE_LIST:
                    try {
                        synchronized (this) {
                            inputPanel.setMemberType(mParser.memberType);
                            showCouponRemind();
                            //初始化订单数据
                            initOrderMessageHeader();
                            chatList.stopRefresh();
                            // Pull-to-load stays enabled only while older pages remain. For
                            // example, totalPage 3 with pageNum 3 disables it, while pageNum 2
                            // keeps it on.
                            if (mParser.totalPage <= pageNum) {
                                chatList.setPullRefreshEnable(false);
                            } else {
                                chatList.setPullRefreshEnable(true);
                            }
                            // Recorded before the merge so that the setSelection below can offset
                            // by the number of rows just added.
                            lastPos = imMessageList.size();
                            List<IMMessage> messageList = (List<IMMessage>) msg.obj;
                            if (messageList != null && messageList.size() > 0 && !imMessageList.contains(messageList)) {
                                // The older page goes in at index 0, so the messages already shown
                                // keep their order below it.
                                imMessageList.addAll(0, messageList);
                            }
                            // The first page creates the adapter over imMessageList itself. Later
                            // pages only refresh it with the new member infos.
                            if (adapter == null) {
                                adapter = new ChatAdapter(ChatActivity.this,
                                        imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos,
                                        new ChatAdapter.DataFlashCb() {
                                            public void imageLoadOk(int pos) {
                                                MyLog.e("ca", "shen, imageLoadOk() pos = " + pos + "; adapter_getCount() = " + adapter_getCount());
                                                // Only an image that finishes loading in the last
                                                // row schedules MSG_IMAGE_LOAD_OK 100 ms later. That
                                                // scrolls to the bottom again after the row's height
                                                // has changed.
                                                if (pos == adapter_getCount() - 1 && mHandler != null) {
                                                    mHandler.sendEmptyMessageDelayed(MSG_IMAGE_LOAD_OK, 100);
                                                }
                                            }
                                        });
                                chatList.setAdapter(adapter);
                            } else {
                                adapter.refresh(imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos);
                            }
                            // Set again on every page, replacing the previous listener. Tapping a
                            // car card sends it again unless a block is set or less than
                            // FAST_CLICK_DELAY_TIME has passed since the last send from here. For
                            // example, a tap 30 s after the last one only shows a toast.
                            adapter.setCarClickListener(new ChatAdapter.OnCarInfoClickListener() {
                                @Override
                                public void onCarInfoClick(CarMessageBody carMessageBody) {
                                    if ("2".equals(mParser.shieldType)) {
                                        ToastUtil.show("你已将此人屏蔽，发送消息失败");
                                    } else if ("3".equals(mParser.shieldType)) {
                                        ToastUtil.show("对方已将您屏蔽，消息发送失败");
                                    } else {
                                        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                                            ToastUtil.show("一分钟之内不能重复发送");
                                        } else {
                                            sendCarMessage(carMessageBody);
                                            lastClickTime = System.currentTimeMillis();
                                        }
                                    }
                                }
                            });
                            // The shared callback's mCarNo is overwritten before the report so
                            // that a retry through onReLoadBtnClick repeats this car. A reply
                            // without a carNo sends no report.
                            adapter.setOnSendMessageSuccessListener(new ChatAdapter.OnSendMessageSuccessListener() {
                                @Override
                                public void onMessageSuccess() {
                                    //调用上报车辆已交谈接口
                                    if (mParser != null && mParser.carBaseInfoBo != null) {
                                        if (StringUtil.isNotEmpty(mParser.carBaseInfoBo.carNo)) {
                                            mHandleStatusCallback.mCarNo = mParser.carBaseInfoBo.carNo;
                                            MessageModel.handleCarStatus(senderNo, mParser.carBaseInfoBo.carNo, mAutoHttpService, mHandleStatusCallback);
                                        }
                                    }
                                }
                            });
                            // A fresh load jumps to the newest message. After a pull, count -
                            // lastPos + 2 is selected instead. For example, 20 rows already shown
                            // plus 20 loaded gives 40 - 20 + 2 = 22.
                            if (!loadMore) {
                                listScrollToBottomDelay();
                            } else {
                                int count = imMessageList.size();
                                chatList.setSelection(count - lastPos + 2);
                            }
                            tvTitle.setText(mParser.otherMemberInfos.getMemberName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // arg1 1 means mark-as-read returned the success code. The global unread state is
                // then refreshed and the count fetched again. Any other value shows the server's
                // message.
                case MSG_READ_MESSAGE:
                    if (msg.arg1 == 1) {
                        RefreshEvent.getInstance().onRefresh();
                        MessageModel.getUnreadMsgCount(mAutoHttpService, unreadMsgHttpReqCallback);
                    } else {
                        ToastUtil.show((String) msg.obj);
                    }
                    break;
                // On success the count is stored on the cached account as a string and sent to
                // observers. msg.obj is an Integer here, so the cast unboxes it.
                case MSG_UNREADMSG_MESSAGE:
                    try {
                        if (msg.arg1 == 1) {
                            int values = (int) msg.obj;
                            Account account = AppMMkvData.getUserMMKV().getAccount();
                            account.unreadmsgCount = String.valueOf(values);
                            AppMMkvData.getUserMMKV().setAccount(account);
                            MessageNumObservable.getInstance().notifyObservers(values);
                        } else {
                            ToastUtil.show((String) msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Posted by listScrollToBottomDelay and by image loads in the last row.
                case MSG_IMAGE_LOAD_OK:
                    listScrollToBottom();
                    break;
                // A success is silent. Only a failure shows the server's message.
                case MSG_HANDLE_STATUS:
                    if (msg.arg1 != 1) {
                        ToastUtil.show((String) msg.obj);
                    }
                    break;
                // Slides header_tip_view and the chat list up together, by the tip bar's height,
                // over 500 ms, so the list takes over the freed space.
                case MSG_HEADER_COUPON_TIPS_HIDE:
                    couponTipsLayout.measure(0, 0);
                    int warnTipViewHeight = couponTipsLayout.getHeight();
                    final ObjectAnimator couponAnimator = ObjectAnimator.ofFloat(header_tip_view, "translationY", 0, -warnTipViewHeight);
                    ObjectAnimator orderAnimator = ObjectAnimator.ofFloat(chatList, "translationY", 0, -warnTipViewHeight);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(couponAnimator).with(orderAnimator);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mHandler != null) {
                                // Removes any further queued hide, such as one queued by another
                                // history load during the 10 s wait.
                                mHandler.removeMessages(MSG_HEADER_COUPON_TIPS_HIDE);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Set at start, so showCouponRemind on a later load hides the bar
                            // instead of queuing another hide.
                            isHideHeaderCouponTips = true;
                        }
                    });
                    animatorSet.start();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which has no effect
            // on a plain Handler.
            return false;
        }
    });

    /**
     * One instance reused for every unread-count request, including its own retries.
     */
    private UnreadMsgHttpReqCallback unreadMsgHttpReqCallback = new UnreadMsgHttpReqCallback();

    /**
     * Cancels any pending delayed scroll before selecting past the last row. The null check skips
     * the call after onDestroy has cleared the handler.
     */
    public void listScrollToBottom() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_IMAGE_LOAD_OK);
            chatList.setSelection(adapter_getCount() + 2);
        }
    }

    /**
     * Zero until the first history page or live message creates the adapter.
     */
    private int adapter_getCount() {
        return (adapter != null) ? adapter.getCount() : 0;
    }

    /**
     * Shows the platform tip when the reply has one. The first time, it also queues the slide-up
     * hide 10 s later, and once the hide has started the bar stays gone. Every history load calls
     * this again, so another hide can be queued while one is pending.
     */
    public void showCouponRemind() {
        if (StringUtil.isNotEmpty(mParser.platformToast)) {
            couponTipsLayout.setVisibility(View.VISIBLE);
            tv_coupon_header_tips.setText(mParser.platformToast);
            if (!isHideHeaderCouponTips) {
                couponTipsLayout.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(MSG_HEADER_COUPON_TIPS_HIDE, 10 * 1000);
            } else {
                couponTipsLayout.setVisibility(View.GONE);
            }
        } else {
            couponTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Defers listScrollToBottom by 10 ms through MSG_IMAGE_LOAD_OK. When the scroll runs it
     * removes the other pending ones, so a burst of calls ends in a single scroll.
     */
    public void listScrollToBottomDelay() {
        mHandler.sendEmptyMessageDelayed(MSG_IMAGE_LOAD_OK, 10);
    }


    /**
     * Inflates into parentView first because initView hands it to the AutoHttpService instances.
     * initView must finish before getData, since the request uses senderNo, mCarNo and
     * fromTransPage read there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_im_chat_view, null, false);
        setContentView(parentView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        initView();
        getData(true);

    }

    /**
     * identify : APP发送信息者号码
     */
    public static void startThisAct(Context context, String identify, boolean fromTransPage) {
        // Opens the chat with only the other party's number. mCarNo stays null, so the history
        // request and the initial car-status callback get no car.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        if (fromTransPage) {
            intent.putExtra(FROM_TRANS_PAGE, "1");
        } else {
            intent.putExtra(FROM_TRANS_PAGE, "0");
        }
        context.startActivity(intent);
    }

    /**
     * identify : APP发送信息者号码
     *
     * @param carNo 车辆编号
     */
    public static void startThisAct(Context context, String identify, String carNo, boolean fromTransPage) {
        // Adds CAR_NO. The history request uses it, and so does the callback that reports the car
        // as discussed.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        intent.putExtra(CAR_NO, carNo);
        if (fromTransPage) {
            intent.putExtra(FROM_TRANS_PAGE, "1");
        } else {
            intent.putExtra(FROM_TRANS_PAGE, "0");
        }
        context.startActivity(intent);
    }

    /**
     * @param senceCode:场景智能码
     */
    public static void startThisAct(Context context, String senceCode, String identify, String carNo, boolean fromTransPage) {
        // Here the scene code comes before identify, unlike the other overloads. It is stored only
        // when non-empty, and initCouponView falls back to a fixed code otherwise.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        intent.putExtra(CAR_NO, carNo);
        if (StringUtil.isNotEmpty(senceCode)) {
            intent.putExtra(BUNDLE_SENCE_CODE, senceCode);
        }
        if (fromTransPage) {
            intent.putExtra(FROM_TRANS_PAGE, "1");
        } else {
            intent.putExtra(FROM_TRANS_PAGE, "0");
        }
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a Context that is not an Activity.
     */
    public static void startThisActFlag(Context context, String identify, boolean fromTransPage) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        if (fromTransPage) {
            intent.putExtra(FROM_TRANS_PAGE, "1");
        } else {
            intent.putExtra(FROM_TRANS_PAGE, "0");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Sets up the window and list, reads the intent extras, creates and starts the presenter, and
     * begins IM login with no follow-up action. Its fields must be set before getData runs.
     */
    public void initView() {
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the input panel and the
        // last messages stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mAutoHttpService = new AutoHttpService(parentView);
        //车辆信息错误弹框不弹出吐丝
        mHttpService = new AutoHttpService(parentView);
        mHttpService.setErrorRemindForFHR();
        // Saved for the account-change check in onResume.
        mLastToken = AppMMkvData.getUserMMKV().getToken(this);
        // Pulling at the top is on and loading at the bottom is off. Older history is fetched only
        // by the top pull.
        chatList.setPullRefreshEnable(true);
        chatList.setAutoLoadEnable(false);
        chatList.setPullLoadEnable(false);
        chatList.setXListViewListener(this);
        chatList.setRefreshTime(getTime());
        chatList.enableLoadMoreFromTop();

        senderNo = getIntent().getStringExtra(IDENTIFY);
        mCarNo = getIntent().getStringExtra(CAR_NO);
        fromTransPage = getIntent().getStringExtra(FROM_TRANS_PAGE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        inputPanel.setChatView(this);
        presenter = new ChatPresenter(this, AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + senderNo, TIMConversationType.C2C);
        presenter.start();
        // Starts connecting early. A send tapped while this is still pending only gets a "please
        // retry" toast.
        ensureImLogin(false, null);
        chatList.setOnTouchListener(this);
        chatList.setOnScrollListener(this);
        // Keeps the title bar drawn over header_tip_view, which moves up behind it when the tip is
        // hidden.
        titleHead.bringToFront();
        // Starts with the intent's values. Each report stores the car number it sends, so a retry
        // repeats that number.
        mHandleStatusCallback = new HandleStatusHttpReqCallback(senderNo, mCarNo);
    }

    /**
     * Requests history page pageNum and marks the conversation read as type jsxx. Each reply comes
     * back through its own callback and mHandler. The parameter shadows the isRefresh field and
     * only goes to the history request.
     */
    private void getData(boolean isRefresh) {
        MessageModel.findIMMessageHistory(isRefresh, senderNo, mCarNo, fromTransPage, pageNum, pageSize, mAutoHttpService, new MessageHttpReqCallback());
        MessageModel.readMessageType("jsxx", senderNo, mAutoHttpService, new ReadMessageHttpReqCallback());
    }

    /**
     * Clears the shown rows and reloads from page 1, so shieldType, the header and the menu label
     * are read again. The list stays empty until the reply arrives.
     */
    public void refresh() {
        isRefresh = true;
        loadMore = false;
        pageNum = 1;
        synchronized (this) {
            imMessageList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        getData(true);
    }

    /**
     * The coupon_remind_icon case calls hideCouponTip, whose body is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                showWindow(titleHead);
                break;
            case R.id.coupon_remind_icon:
                hideCouponTip();
                break;
        }
    }

    /**
     * Called for sent and received messages. A null message only creates or refreshes the adapter.
     * Otherwise the message is converted with mParser's member infos, appended, scrolled into
     * view, and the conversation is marked read again. Exceptions are printed.
     */
    @Override
    public void showMessage(TIMMessage msg) {
        try {
            if (msg == null) {
                if (adapter == null) {
                    adapter = new ChatAdapter(ChatActivity.this,
                            imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos,
                            new ChatAdapter.DataFlashCb() {
                                public void imageLoadOk(int pos) {
                                    MyLog.e("ca", "shen, imageLoadOk() pos = " + pos + "; adapter_getCount() = " + adapter_getCount());
                                    if (pos == adapter_getCount() - 1) {
                                        mHandler.sendEmptyMessageDelayed(MSG_IMAGE_LOAD_OK, 100);
                                    }
                                }
                            });
                    chatList.setAdapter(adapter);
                } else {
                    adapter.refresh(imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos);
                }
            } else {
                IMMessage message = MessageFactory.getIMMessage(msg, mParser.otherMemberInfos, mParser.selfMemberInfos);
                imMessageList.add(message);
                if (adapter == null) {
                    adapter = new ChatAdapter(ChatActivity.this,
                            imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos,
                            new ChatAdapter.DataFlashCb() {
                                public void imageLoadOk(int pos) {
                                    MyLog.e("ca", "shen, imageLoadOk() pos = " + pos + "; adapter_getCount() = " + adapter_getCount());
                                    if (pos == adapter_getCount() - 1) {
                                        mHandler.sendEmptyMessageDelayed(MSG_IMAGE_LOAD_OK, 100);
                                    }
                                }
                            });
                    chatList.setAdapter(adapter);
                } else {
                    adapter.refresh(imMessageList, mParser.otherMemberInfos, mParser.selfMemberInfos);
                }
                listScrollToBottom();
                MessageModel.readMessageType("jsxx", senderNo, mAutoHttpService, new ReadMessageHttpReqCallback());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists of IM messages are ignored here; the shown history comes from the HTTP request
     * instead.
     */
    @Override
    public void showMessage(List<TIMMessage> msgs) {
    }

    /**
     * Clears messageList only. The rows on screen come from imMessageList.
     */
    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    /**
     * Sent messages take the same path as received ones, so they are appended and the list scrolls
     * to the bottom.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage TIMMessage) {
        showMessage(TIMMessage);
    }

    /**
     * 6011 shows a toast saying the other user does not exist. 6014 restores the failed text,
     * shows a toast saying the message session expired, and forces a fresh IM login, after which
     * the user must send again. Any other code shows the SDK's description.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        switch (code) {
            case 6011:
                ToastUtil.show("对方用户不存在");
                break;
            case 6014:
                // The failed text goes back only into an empty input box, so anything typed since
                // the send is kept.
                String text = new TextMessage(msg).getSummary();
                if (StringUtil.isEmpty(inputPanel.getText().toString()) && StringUtil.isNotEmpty(text)) {
                    inputPanel.setText(text);
                }
                ToastUtil.show("消息服务登录已失效，正在重新连接");
                ensureImLogin(true, null);
                break;
            default:
                ToastUtil.show(desc);
                break;
        }
    }

    /**
     * Every result is handed to the photo picker, which calls back with the chosen paths. Blocks
     * are checked first. Then the car card is sent when the reply has one, followed by one image
     * message per non-empty path. Exceptions are printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MultiplePicChoosedCB() {
            @Override
            public void OnChoosed(List<String> imgPath, boolean isOriginPic) {
                try {
                    if ("2".equals(mParser.shieldType)) {
                        ToastUtil.show("你已将此人屏蔽，发送消息失败");
                    } else if ("3".equals(mParser.shieldType)) {
                        ToastUtil.show("对方已将您屏蔽，消息发送失败");
                    } else {
                        //发送图片前，需要判断是否需要发送车辆信息
                        if (mParser.carBaseInfoBo != null) {
                            sendCarMessage(mParser.carBaseInfoBo);
                        }
                        if (imgPath != null && imgPath.size() > 0) {
                            for (String path : imgPath) {
                                if (StringUtil.isNotEmpty(path)) {
                                    Uri uri = Uri.parse(path);
                                    String filePath = uri.getPath();
                                    com.Galnelio.v470_message.model.Message message = new ImageMessage(filePath, true);
                                    presenter.sendImMessage(message.getMessage());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, requestCode, resultCode, data);
    }

    @Override
    public void sending() {

    }

    @Override
    public void sendImage() {
        // Album picker limited to 9 images. The choice arrives through onActivityResult.
        mPhotoPickMenuDialog.obtainPhotoFromAlbum(this, 9, "最多只能选择9张");
    }

    @Override
    public void sendPhoto() {
        // Camera capture. Its result also comes back through onActivityResult.
        mPhotoPickMenuDialog.takePhotoAsSystemFun(this);
    }

    /**
     * Refuses while history is still loading (mParser null) or while a block is set, and ignores
     * whitespace-only input. The message is built from the current text at once, but it is sent
     * only after ensureImLogin succeeds, preceded by the car card when the reply has one. The
     * input is cleared at that point.
     */
    @Override
    public void sendText() {
        try {
            if (mParser == null) {
                ToastUtil.show("聊天记录加载中，请稍后重试");
            } else if ("2".equals(mParser.shieldType)) {
                ToastUtil.show("你已将此人屏蔽，发送消息失败");
            } else if ("3".equals(mParser.shieldType)) {
                ToastUtil.show("对方已将您屏蔽，消息发送失败");
            } else if (StringUtil.isNotEmpty(inputPanel.getText().toString().trim())) {
                final com.Galnelio.v470_message.model.Message message = new TextMessage(inputPanel.getText());
                ensureImLogin(false, new Runnable() {
                    @Override
                    public void run() {
                        //发送消息前，需要判断是否需要发送车辆信息
                        if (mParser.carBaseInfoBo != null) {
                            // The car card goes first, so it is queued before the text. After a
                            // successful car-status report, sendCarMessage skips it.
                            sendCarMessage(mParser.carBaseInfoBo);
                        }
                        presenter.sendImMessage(message.getMessage());
                        inputPanel.setText("");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in to IM, or forces a new login when forceRefresh is set. On success it runs onReady on
     * the UI thread unless the activity is finishing. With forceRefresh and no onReady, success
     * only shows a toast asking the user to send again. A failure logs the error and shows a
     * toast.
     */
    private void ensureImLogin(boolean forceRefresh, final Runnable onReady) {
        if (isImConnecting) {
            ToastUtil.show("消息服务正在连接，请稍后重试");
            return;
        }
        // Set before the SDK call and cleared in both callbacks on the UI thread. A call made in
        // between is turned away at the check above.
        isImConnecting = true;
        TIMCallBack callback = new TIMCallBack() {
            @Override
            public void onError(final int code, final String desc) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isImConnecting = false;
                        MyLog.e("ChatActivity", "ensure IM login failed, code=" + code + ", desc=" + desc);
                        ToastUtil.show("消息服务连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onSuccess() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isImConnecting = false;
                        if (!isFinishing() && onReady != null) {
                            onReady.run();
                        } else if (!isFinishing() && forceRefresh) {
                            ToastUtil.show("消息服务已恢复，请重新发送");
                        }
                    }
                });
            }
        };
        if (forceRefresh) {
            IMInitUtils.refreshLogin(this, callback);
        } else {
            IMInitUtils.ensureLogin(this, callback);
        }
    }

    @Override
    public void sendFile() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends the draft to whatever is already in the input rather than replacing it.
        inputPanel.getText().append(TextMessage.getString(draft.getElems(), ChatActivity.this));
    }

    /**
     * Builds one custom IM element: a JSON envelope with a native link for both platforms and
     * messageType jsxx, plus customContent holding a type 101 car payload, encoded as UTF-8.
     * Nothing is sent once isSendCarMessage is false. Exceptions are printed.
     */
    public void sendCarMessage(CarMessageBody carMessageBody) {
        try {
            if (isSendCarMessage) {
                AtLog.w(42, 577, null);
                TIMMessage message = new TIMMessage();
                JSONObject json = new JSONObject();
                // Holds the current member number. It is placed as the identify property next to
                // this class's name, matching the IDENTIFY extra this activity reads.
                String token = AppMMkvData.getUserMMKV().getMemNo();
                JSONObject ios = new JSONObject();
                ios.put("className", "AtzucheChatViewController");
                JSONObject proIos = new JSONObject();
                proIos.put("receiverId", token);
                ios.put("propertys", proIos);
                JSONObject and = new JSONObject();
                and.put("className", "com.Galnelio.v470_message.activity.ChatActivity");
                JSONObject proAnd = new JSONObject();
                proAnd.put("identify", token);
                and.put("propertys", proAnd);
                JSONObject np = new JSONObject();
                // Nested objects are stored as JSON strings, so nativeParam and customContent are
                // encoded twice and a reader must parse them again.
                np.put("ios", ios.toString());
                np.put("android", and.toString());
                json.put("nativeParam", np.toString());
                json.put("linkType", "native");
                json.put("link", "");
                json.put("messageType", "jsxx");

                JSONObject data = new JSONObject();
                data.put("type", 101);
                data.put("carNo", carMessageBody.carNo);
                data.put("brandTxt", carMessageBody.brandTxt);
                data.put("typeTxt", carMessageBody.typeTxt);
                data.put("picPath", carMessageBody.picPath);
                data.put("status", carMessageBody.status);
                data.put("plateNum", carMessageBody.plateNum);
                data.put("cylinderCapacity", carMessageBody.cylinderCapacity);
                data.put("ccUnit", carMessageBody.ccUnit);
                data.put("gearboxType", carMessageBody.gearboxType);
                data.put("dayPrice", carMessageBody.dayPrice);

                json.put("customContent", data.toString());
                TIMCustomElem customElem = new TIMCustomElem();
                customElem.setData(json.toString().getBytes("UTF-8"));
                customElem.setDesc("[车辆信息]");
                // A non-zero result from addElement ends the send without any message or toast.
                if (message.addElement(customElem) != 0) {
                    return;
                }
                presenter.sendImMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same envelope as sendCarMessage, but with a type 102 payload that joins the coupon
     * fields to the car fields, and a coupon description. isSendCarMessage does not gate it.
     */
    public void sendCouponMessage(CouponMessageBody couponMessage) {
        try {
            AtLog.w(42, 577, null);
            TIMMessage message = new TIMMessage();
            JSONObject json = new JSONObject();
            String token = AppMMkvData.getUserMMKV().getMemNo();
            JSONObject ios = new JSONObject();
            ios.put("className", "AtzucheChatViewController");
            JSONObject proIos = new JSONObject();
            proIos.put("receiverId", token);
            ios.put("propertys", proIos);
            JSONObject and = new JSONObject();
            and.put("className", "com.Galnelio.v470_message.activity.ChatActivity");
            JSONObject proAnd = new JSONObject();
            proAnd.put("identify", token);
            and.put("propertys", proAnd);
            JSONObject np = new JSONObject();
            np.put("ios", ios.toString());
            np.put("android", and.toString());
            json.put("nativeParam", np.toString());
            json.put("linkType", "native");
            json.put("link", "");
            json.put("messageType", "jsxx");

            JSONObject data = new JSONObject();
            data.put("type", 102);
            data.put("title", couponMessage.title);
            data.put("subTitle", couponMessage.subTitle);
            data.put("couponPicPath", couponMessage.couponPicPath);
            data.put("link", couponMessage.link);
            data.put("nativeProperties", couponMessage.nativeProperties);

            data.put("carNo", couponMessage.carNo);
            data.put("brandTxt", couponMessage.brandTxt);
            data.put("typeTxt", couponMessage.typeTxt);
            data.put("picPath", couponMessage.picPath);
            data.put("status", couponMessage.status);
            data.put("plateNum", couponMessage.plateNum);
            data.put("cylinderCapacity", couponMessage.cylinderCapacity);
            data.put("ccUnit", couponMessage.ccUnit);
            data.put("gearboxType", couponMessage.gearboxType);
            data.put("dayPrice", couponMessage.dayPrice);

            json.put("customContent", data.toString());
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(json.toString().getBytes("UTF-8"));
            customElem.setDesc("[优惠券信息]");
            if (message.addElement(customElem) != 0) {
                return;
            }
            presenter.sendImMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String desc) {
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
    }

    /**
     * Stops the presenter, closes the menu, and removes every pending handler message before
     * setting mHandler to null. The null-checked posts for image scrolls and the animation end are
     * then skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the conversation read through the presenter each time the screen is left.
        presenter.readMessages();
    }

    /**
     * A touch on the list collapses the input panel. Returning false lets the list still scroll
     * and handle clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputPanel.setInputMode(ChatInput.InputMode.NONE);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        inputPanel.setInputMode(ChatInput.InputMode.NONE);
        return super.onTouchEvent(event);
    }

    /**
     * Pull at the top of the list asks for the next older page. Transcript mode is disabled so
     * rows inserted at the front do not pull the view to the bottom. The new callback copies
     * loadMore as true, so a network error rolls back the pageNum increment.
     */
    @Override
    public void onRefresh() {
        chatList.setStackFromBottom(false);
        chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        loadMore = true;
        pageNum++;
        MessageModel.findIMMessageHistory(false, senderNo, mCarNo, fromTransPage, pageNum, pageSize, mAutoHttpService, new MessageHttpReqCallback());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setStackFromBottom(boolean stackFromBottom) {
    }

    /**
     * Reloads from page 1 when a refresh was requested or the stored token differs from the last
     * one, as after switching accounts. On the first resume the tokens match, because initView
     * saved the same value, so only onCreate's getData has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AtLog.w(42, 576, null);
            if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(this), mLastToken)) {
                isRefresh = true;
            }
            if (isRefresh) {
                isRefresh = false;
                loadMore = false;
                mLastToken = AppMMkvData.getUserMMKV().getToken(this);
                pageNum = 1;
                synchronized (this) {
                    imMessageList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
                getData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last car-card send from a list tap. Only that tap path reads or writes it.
     */
    private long lastClickTime = 0;
    /**
     * 60,000 ms, so a car card can be sent again from the list at most once a minute.
     */
    private static final int FAST_CLICK_DELAY_TIME = 60 * 1000;


    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel and scrolls to the bottom again. Only a second
        // back leaves the screen.
        if (inputPanel != null && inputPanel.getPanelVisibility() == View.VISIBLE) {
            inputPanel.closeEmoticonPanel();
            listScrollToBottomDelay();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds the drop-down with block and report items. The block label follows shieldType: "2"
     * offers to unblock, while "1" and "3" offer to block. The empty ColorDrawable background
     * together with setOutsideTouchable lets an outside tap dismiss it.
     */
    public void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.chat_dropdown_menu_view, null, false);
        shieldMenu = contentView.findViewById(R.id.shieldMenu);
        reportMenu = contentView.findViewById(R.id.reportMenu);
        if (mParser != null) {
            if ("1".equals(mParser.shieldType)) {
                shieldMenu.setText("屏蔽此人");
            } else if ("2".equals(mParser.shieldType)) {
                shieldMenu.setText("解除屏蔽");
            } else if ("3".equals(mParser.shieldType)) {
                shieldMenu.setText("屏蔽此人");
            }
        }
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        shieldMenu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if ("1".equals(mParser.shieldType)) {
                    AtLog.w(42, 603, null);
                } else if ("3".equals(mParser.shieldType)) {
                    AtLog.w(42, 603, null);
                }
                checkShieldType();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        reportMenu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Opens the report page for the other member, built from senderNo, in the web view
                // activity.
                String url = GlobalUrlConfig.getInstance().getReportUrl(GlobalUrlConfig.emReportSource.rs_im, senderNo, null, null);
                final stH5Para para = new stH5Para(url, false);
                BannerViewTencentActivity.startThisAct(ChatActivity.this, para);
            }
        });
        // A touch on an empty part of the menu dismisses it. Returning false leaves the item
        // clicks working.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the menu and returns true, consuming the event in the
                // interceptor.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Updates the label after a refresh may have changed shieldType. It does nothing until the
     * menu has been built.
     */
    public void updateMenuText() {
        if (mPopupWindow != null && shieldMenu != null && mParser != null) {
            if ("1".equals(mParser.shieldType)) {
                shieldMenu.setText("屏蔽此人");
            } else if ("2".equals(mParser.shieldType)) {
                shieldMenu.setText("解除屏蔽");
            } else if ("3".equals(mParser.shieldType)) {
                shieldMenu.setText("屏蔽此人");
            }
        }
    }

    /**
     * Toggles the menu. The first call builds it with the current label. Later calls toggle it and
     * then refresh the label.
     */
    public void showWindow(View view) {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                CommonUtils.showPopupWindow(ChatActivity.this, mPopupWindow, view);
            }
            updateMenuText();
        } else {
            initPopupWindow();
            CommonUtils.showPopupWindow(ChatActivity.this, mPopupWindow, view);
        }
    }

    /**
     * For "1" or "3" it asks for confirmation before blocking. For "2" it unblocks at once. Other
     * values, or a missing parser or member info, do nothing.
     */
    public void checkShieldType() {
        if (mParser == null || mParser.otherMemberInfos == null) {
            return;
        }
        if ("1".equals(mParser.shieldType) || "3".equals(mParser.shieldType)) { //屏蔽此人
            V460DialogTool.showDialog(ChatActivity.this,
                    new V460DialogTool.stTitleMsgData(null, null, "您确定要屏蔽此人吗？\n屏蔽后您将不再收到此人发的任何信息"),
                    null, new V460DialogTool.stTwoBtnData("屏蔽此人", "取消"), new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    shieldMessage();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onBack() {

                }
            });
        } else if ("2".equals(mParser.shieldType)) {
            shieldMessage();
        }
    }

    /**
     * Maps shieldType to the request status: "1" and "3" send "1", "2" sends "2", and any other
     * value keeps the default "1". On success it shows a toast for "1" or "2", then calls refresh
     * so the new shieldType is read back. A reload click repeats the whole call.
     */
    public void shieldMessage() {
        if (mParser == null || mParser.otherMemberInfos == null) {
            return;
        }
        String shieldStatus = "1";
        if ("1".equals(mParser.shieldType)) { // 屏蔽
            shieldStatus = "1";
        } else if ("2".equals(mParser.shieldType)) { // 解除屏蔽
            shieldStatus = "2";
        } else if ("3".equals(mParser.shieldType)) { // 屏蔽
            shieldStatus = "1";
        }
        MessageModel.shieldMessage(mParser.otherMemberInfos.getMemberNo(), shieldStatus, mHttpService, new HttpReqCallback() {
            @Override
            public void onResponse(final String responseInfo) {
                // The reply is handled on the UI thread because it shows toasts and refresh
                // changes the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser baseParser = new BaseParser(responseInfo);
                        if (baseParser.isSucessed()) {
                            if ("1".equals(mParser.shieldType)) {
                                ToastUtil.show("设置成功");
                            } else if ("2".equals(mParser.shieldType)) {
                                ToastUtil.show("屏蔽已解除");
                            }
                            refresh();
                        } else {
                            ToastUtil.show(baseParser.resMsg);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                shieldMessage();
            }
        });
    }

    /**
     * When the reply lists orders, it shows a pager with one card per order and hides the coupon
     * panel. Otherwise it builds the coupon panel and hides the order header. It runs on every
     * history page and replaces the pager's adapter each time.
     */
    private void initOrderMessageHeader() {
        List<OrderMessageBody> messageBody = mParser.orderMessages;
        if (messageBody != null && messageBody.size() > 0) {//显示订单列表部分
            couponHeaderView.setVisibility(View.GONE);
            orderHeaderView.setVisibility(View.VISIBLE);
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < messageBody.size(); i++) {
                final OrderMessageBody orderMessageBody = messageBody.get(i);
                View headerView = LayoutInflater.from(this).inflate(R.layout.item_header_message_order_view, null, false);
                HeaderOrderViewHolder holder = new HeaderOrderViewHolder(headerView);
                initOrderData(holder, orderMessageBody);
                viewList.add(headerView);
            }
            EmojiPagerAdapter orderAdapter = new EmojiPagerAdapter(viewList);
            mViewPager.setAdapter(orderAdapter);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            // Both branches set a 15 dp top margin. With a single order there is no indicator, so
            // a 15 dp bottom margin is set instead.
            if (viewList.size() > 1) {
                layoutParams.topMargin = CommonUtils.Dp2Px(this, 15);
                orderIndicator.setVisibility(View.VISIBLE);
                initIndicator(viewList.size(), orderIndicator);
            } else {
                orderIndicator.setVisibility(View.GONE);
                layoutParams.topMargin = CommonUtils.Dp2Px(this, 15);
                layoutParams.bottomMargin = CommonUtils.Dp2Px(this, 15);
            }
            mViewPager.setLayoutParams(layoutParams);

        } else {                 //显示优惠券部分
            initCouponView();
            orderHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one 4 dp dot per page, with the first one selected. Old page listeners are cleared
     * first so repeated loads do not stack them. onPageSelected reads orderIndicator, which is
     * what the only caller passes in.
     */
    private void initIndicator(int size, LinearLayout indicator) {
        /**
         * 初始化指示器
         */
        indicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(this);
            int dotSize = CommonUtils.Dp2Px(this, 4);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 0, 10, 0);
            dot.setLayoutParams(layoutParams);
            if (i == 0) {
                dot.setImageResource(R.drawable.dot_black_select);
            } else {
                dot.setImageResource(R.drawable.dot_normal_color6d);
            }
            indicator.addView(dot);
        }
        /**
         * 初始化滑动监听
         */
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (orderIndicator != null && orderIndicator.getChildCount() > 0) {
                    for (int i = 0; i < orderIndicator.getChildCount(); i++) {
                        ((ImageView) orderIndicator.getChildAt(i)).setImageResource(R.drawable.dot_normal_color6d);
                    }
                    ((ImageView) orderIndicator.getChildAt(position)).setImageResource(R.drawable.dot_black_select);
                    AtLog.w(42, 755, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills one order card. A tap opens the buyer progress screen in renter mode, or the seller
     * progress screen otherwise, for that order number.
     */
    public void initOrderData(HeaderOrderViewHolder holder, final OrderMessageBody orderMessageBody) {
        /**
         * 填充车辆照片
         */
        GlideUtils.loadImg(this, holder.carImageView, AtzucheReleaseSwitch.checkImgUrl(orderMessageBody.picPath));
        /**
         * 填充车辆名称
         */
        final HeaderOrderViewHolder finalHolder = holder;
        // Runs after layout so that carNameLayout has a measured width. The name is capped to the
        // width left after the displacement and 25 dp of padding. For example, 300 px minus 60 px
        // minus 75 px leaves 165 px, so a 200 px name is cut to 165 px and a 120 px name keeps 120
        // px.
        holder.carNameLayout.post(new Runnable() {
            @Override
            public void run() {
                String carInfo = orderMessageBody.brandTxt + " " + orderMessageBody.typeTxt;
                int carInfoWidth = (int) CommonUtils.getTextViewWidth(ChatActivity.this, carInfo, 17);
                int displacementWidth = 0;
                int layoutWidth = 0;
                if (StringUtil.isNotEmpty(orderMessageBody.cylinderCapacity)) {
                    String displacement = "";
                    // When ccUnit is "纯电动", only the capacity is shown and the unit is left out.
                    if ("纯电动".equals(orderMessageBody.ccUnit)) {
                        displacement = orderMessageBody.cylinderCapacity;
                    } else {
                        displacement = orderMessageBody.cylinderCapacity + orderMessageBody.ccUnit;
                    }
                    displacementWidth = (int) CommonUtils.getTextViewWidth(ChatActivity.this, displacement, 15);
                    finalHolder.carSweptVolum.setText(displacement);
                } else {
                    finalHolder.carSweptVolum.setText("");
                }
                String gboxType = orderMessageBody.gearboxType;
                // Gearbox types 1 and 2 pick different icons. Any other value hides the icon.
                if (StringUtil.parseToInt(gboxType) == 1) {
                    finalHolder.gboxType.setVisibility(View.VISIBLE);
                    finalHolder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                } else if (StringUtil.parseToInt(gboxType) == 2) {
                    finalHolder.gboxType.setVisibility(View.VISIBLE);
                    finalHolder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                } else {
                    finalHolder.gboxType.setVisibility(View.GONE);
                }
                int paddingWidth = CommonUtils.Dp2Px(ChatActivity.this, 25);
                layoutWidth = finalHolder.carNameLayout.getMeasuredWidth();
                int remainingWidth = layoutWidth - displacementWidth - paddingWidth;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) finalHolder.brandInfo.getLayoutParams();
                layoutParams.width = carInfoWidth < remainingWidth ? carInfoWidth : remainingWidth;
                finalHolder.brandInfo.setLayoutParams(layoutParams);
                finalHolder.brandInfo.setText(carInfo);
            }
        });
        holder.tvRentDay.setText("租期：" + orderMessageBody.rentDay);
        holder.tvOrderNo.setText(orderMessageBody.orderNo);
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(42, 756, null);
                if (AppMMkvData.getUserMMKV().isRenterMode()) {
                    BuyProgress4Activity.startThisAct(ChatActivity.this, orderMessageBody.orderNo);
                } else {
                    SellProgress4Activity.startThisAct(ChatActivity.this, orderMessageBody.orderNo);
                }

            }
        });
    }

    /**
     * Shown only when getUserMode() returns 0 and the reply carries headerCarInfo. It fills the
     * car details, the owner coupon footer and up to three coupon chips. The scene code from the
     * intent, or EX005 when it is empty, goes to the coupon dialog. The order button only closes
     * this screen.
     */
    public void initCouponView() {
        if (AppMMkvData.getUserMMKV().getUserMode() == 0 && mParser != null && mParser.headerCarInfo != null) {
            final CarMessageBody carMessageBody = mParser.headerCarInfo;
            couponHeaderView.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mParser.ownerCouponToast)) {
                tv_coupon_footer_tips.setVisibility(View.VISIBLE);
                tv_coupon_footer_tips.setText(mParser.ownerCouponToast);
            } else {
                tv_coupon_footer_tips.setVisibility(View.GONE);
            }

            String sceneCode = getIntent().getStringExtra(BUNDLE_SENCE_CODE);
            if (StringUtil.isEmpty(sceneCode)) {
                sceneCode = "EX005";
            }
            final String finalSceneCode = sceneCode;
            GlideUtils.loadImg(this, carImageView, AtzucheReleaseSwitch.checkImgUrl(carMessageBody.picPath));
            // Same width cap as in initOrderData, but both texts are measured at 14 instead of 17
            // and 15.
            carNameLayout.post(new Runnable() {
                @Override
                public void run() {
                    String carInfo = carMessageBody.brandTxt + " " + carMessageBody.typeTxt;
                    int carInfoWidth = (int) CommonUtils.getTextViewWidth(ChatActivity.this, carInfo, 14);
                    int displacementWidth = 0;
                    int layoutWidth = 0;
                    if (StringUtil.isNotEmpty(carMessageBody.cylinderCapacity)) {
                        String displacement = "";
                        if ("纯电动".equals(carMessageBody.ccUnit)) {
                            displacement = carMessageBody.cylinderCapacity;
                        } else {
                            displacement = carMessageBody.cylinderCapacity + carMessageBody.ccUnit;
                        }
                        displacementWidth = (int) CommonUtils.getTextViewWidth(ChatActivity.this, displacement, 14);
                        carSweptVolum.setText(displacement);
                    } else {
                        carSweptVolum.setText("");
                    }
                    String gboxType = carMessageBody.gearboxType;
                    if (StringUtil.parseToInt(gboxType) == 1) {
                        ChatActivity.this.gboxType.setVisibility(View.VISIBLE);
                        ChatActivity.this.gboxType.setImageResource(R.drawable.gbox_sd_icon);
                    } else if (StringUtil.parseToInt(gboxType) == 2) {
                        ChatActivity.this.gboxType.setVisibility(View.VISIBLE);
                        ChatActivity.this.gboxType.setImageResource(R.drawable.gbox_zd_icon);
                    } else {
                        ChatActivity.this.gboxType.setVisibility(View.GONE);
                    }
                    int paddingWidth = CommonUtils.Dp2Px(ChatActivity.this, 25);
                    layoutWidth = carNameLayout.getMeasuredWidth();
                    int remainingWidth = layoutWidth - displacementWidth - paddingWidth;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandInfo.getLayoutParams();
                    layoutParams.width = carInfoWidth < remainingWidth ? carInfoWidth : remainingWidth;
                    brandInfo.setLayoutParams(layoutParams);
                    brandInfo.setText(carInfo);
                }
            });

            carPlateNum.setText(carMessageBody.plateNum);
            priceValueNew.setText(carMessageBody.dayPrice);
            buttonOrder.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    finish();
                }
            });
            if (mParser.ownerCouponLists != null && mParser.ownerCouponLists.size() > 0) {
                coupon_list_layout.setVisibility(View.VISIBLE);
                initCoupon(finalSceneCode, carMessageBody);
            } else {
                coupon_list_layout.setVisibility(View.GONE);
            }

        } else {
            couponHeaderView.setVisibility(View.GONE);
        }

    }

    /**
     * Hides all three chips, then fills them from the values, each with 元 appended. Three or more
     * values use chips 1 to 3, two values use chips 1 and 2, and one value uses chip 1 only.
     * Tapping the row opens ReceiveCouponDialog for this car and sender. initCouponView calls this
     * only with a non-empty list, which get(0) needs.
     */
    public void initCoupon(final String scenecode, final CarMessageBody carMessageBody) {
        try {
            yhq_value1.setVisibility(View.GONE);
            yhq_value2.setVisibility(View.GONE);
            yhq_value3.setVisibility(View.GONE);
            final List<String> couponVals = mParser.ownerCouponLists;
            if (couponVals.size() > 2) {
                String couponname1 = couponVals.get(2);
                TextView tv_counpon = yhq_value3.findViewById(R.id.tv_counpon);
                LinearLayout.LayoutParams tv_counpon_lp = (LinearLayout.LayoutParams) tv_counpon.getLayoutParams();
                tv_counpon_lp.leftMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon_lp.rightMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon.setLayoutParams(tv_counpon_lp);
                tv_counpon.setTextSize(11);
                tv_counpon.setText(couponname1 + "元");
                yhq_value3.setVisibility(View.VISIBLE);

                String couponname2 = couponVals.get(1);
                TextView tv_counpon2 = yhq_value2.findViewById(R.id.tv_counpon);
                LinearLayout.LayoutParams tv_counpon2_lp = (LinearLayout.LayoutParams) tv_counpon2.getLayoutParams();
                tv_counpon2_lp.leftMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon2_lp.rightMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon2.setLayoutParams(tv_counpon2_lp);
                tv_counpon2.setText(couponname2 + "元");
                tv_counpon2.setTextSize(11);
                yhq_value2.setVisibility(View.VISIBLE);
            } else if (couponVals.size() > 1) {
                yhq_value3.setVisibility(View.GONE);
                String couponname2 = couponVals.get(1);
                TextView tv_counpon2 = yhq_value2.findViewById(R.id.tv_counpon);
                LinearLayout.LayoutParams tv_counpon2_lp = (LinearLayout.LayoutParams) tv_counpon2.getLayoutParams();
                tv_counpon2_lp.leftMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon2_lp.rightMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
                tv_counpon2.setLayoutParams(tv_counpon2_lp);
                tv_counpon2.setText(couponname2 + "元");
                tv_counpon2.setTextSize(11);
                yhq_value2.setVisibility(View.VISIBLE);
            } else {
                yhq_value3.setVisibility(View.GONE);
                yhq_value2.setVisibility(View.GONE);
            }
            String couponname = couponVals.get(0);
            TextView tv_counpon = yhq_value1.findViewById(R.id.tv_counpon);
            LinearLayout.LayoutParams tv_counpon_lp = (LinearLayout.LayoutParams) tv_counpon.getLayoutParams();
            tv_counpon_lp.leftMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
            tv_counpon_lp.rightMargin = CommonUtils.Dp2Px(ChatActivity.this, 5);
            tv_counpon.setLayoutParams(tv_counpon_lp);
            tv_counpon.setText(couponname + "元");
            tv_counpon.setTextSize(11);
            yhq_value1.setVisibility(View.VISIBLE);

            coupon_list_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mDialog = new ReceiveCouponDialog(ChatActivity.this, mAutoHttpService,
                            scenecode, carMessageBody.carNo, senderNo);
                    mDialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCouponTip() {

    }


    /**
     * Views of one order card. The constructor binds them through the generated binding class and
     * does not keep that binding.
     */
    static class HeaderOrderViewHolder {
        @BindView(R.id.order_item_view)
        LinearLayout itemView;
        @BindView(R.id.carImageView)
        RoundImageView carImageView;
        @BindView(R.id.tv_brandInfo)
        TextView brandInfo;
        @BindView(R.id.carSweptVolum)
        TextView carSweptVolum;
        @BindView(R.id.tv_gboxType)
        ImageView gboxType;
        @BindView(R.id.car_name_layout)
        LinearLayout carNameLayout;
        @BindView(R.id.tv_rentDay)
        TextView tvRentDay;
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;

        HeaderOrderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Last coupon dialog opened. Each tap on the coupon row replaces it with a new one.
     */
    private ReceiveCouponDialog mDialog;

    /**
     * Parses a history reply, stores it as mParser and passes its messages to MSG_MESSAGE_LIST.
     * pull copies loadMore when the request is made, so the error and retry paths act on the kind
     * of request that failed.
     */
    public class MessageHttpReqCallback implements HttpReqCallback {
        private final boolean pull = loadMore;

        @Override
        public void onResponse(String responseInfo) {
            try {
                mParser = new ChatMessageParser(responseInfo, senderNo, mCarNo, loadMore);
                Message msg = Message.obtain(mHandler, MSG_MESSAGE_LIST);
                msg.obj = mParser.messages;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatList.stopRefresh();
                    if (pull) {
                        // Undoes the increment from onRefresh, so the next pull asks for the same
                        // page again.
                        pageNum--;
                    }
                }
            });
        }

        @Override
        public void onReLoadBtnClick() {
            // A failed pull is retried through onRefresh, which advances pageNum again. An initial
            // load asks for the current page again with a new callback.
            if (pull) {
                ChatActivity.this.onRefresh();
                return;
            }
            MessageModel.findIMMessageHistory(true, senderNo, mCarNo, fromTransPage, pageNum, pageSize, mAutoHttpService, new MessageHttpReqCallback());
        }
    }

    /**
     * Turns a mark-as-read reply into MSG_READ_MESSAGE: arg1 1 for resCode 000000, otherwise 2
     * with resMsg in obj.
     */
    public class ReadMessageHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String responseInfo) {
            try {
                BaseParser parser = new BaseParser(responseInfo);
                Message msg = Message.obtain(mHandler, MSG_READ_MESSAGE);
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 2;
                    msg.obj = parser.resMsg;
                }
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {

        }

        @Override
        public void onReLoadBtnClick() {
            MessageModel.readMessageType("jsxx", senderNo, mAutoHttpService, this);
        }
    }

    /**
     * Reads unreadmsgCount from the reply data. For resCode 000000 it posts the count boxed in
     * obj; otherwise it posts the server's message with arg1 2.
     */
    public class UnreadMsgHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String responseInfo) {
            try {
                BaseParser baseParser = new BaseParser(responseInfo);
                Message msg = Message.obtain(mHandler, MSG_UNREADMSG_MESSAGE);
                int values = JsonUtil.getValueOfInt(baseParser.resData, "unreadmsgCount");
                if (StringUtil.isNotEmpty(baseParser.resCode) && "000000".equals(baseParser.resCode)) {
                    msg.arg1 = 1;
                    msg.obj = values;
                } else {
                    msg.arg1 = 2;
                    msg.obj = baseParser.resMsg;
                }
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {

        }

        @Override
        public void onReLoadBtnClick() {
            MessageModel.getUnreadMsgCount(mAutoHttpService, this);
        }
    }

    /**
     * Reports a car as discussed with this sender. A success sets isSendCarMessage to false, so
     * later sends stop attaching the car card. Its senderNo and mCarNo fields shadow the
     * activity's fields.
     */
    public class HandleStatusHttpReqCallback implements HttpReqCallback {
        private String senderNo;
        private String mCarNo;

        public HandleStatusHttpReqCallback(String senderNo, String mCarNo) {
            this.senderNo = senderNo;
            this.mCarNo = mCarNo;
        }

        @Override
        public void onResponse(String responseInfo) {
            try {
                BaseParser baseParser = new BaseParser(responseInfo);
                Message msg = Message.obtain(mHandler, MSG_HANDLE_STATUS);
                if (StringUtil.isNotEmpty(baseParser.resCode) && "000000".equals(baseParser.resCode)) {
                    isSendCarMessage = false;
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 2;
                    msg.obj = baseParser.resMsg;
                }
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {

        }

        @Override
        public void onReLoadBtnClick() {
            // Retry uses the car number of the last report.
            MessageModel.handleCarStatus(senderNo, mCarNo, mAutoHttpService, this);
        }
    }

}
