package com.Galnelio.v470_message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.model.CustomMessage;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.notify_msg_adapters.BaseNotifyAdapter;
import com.Galnelio.v470_message.notify_msg_adapters.OrderMessageAdapter;
import com.Galnelio.v470_message.notify_msg_adapters.PlatformMessageAdapter;
import com.Galnelio.v470_message.notify_msg_adapters.SystemMessageAdapter;
import com.Galnelio.v470_message.notify_msg_cache.NfMsgReqPara;
import com.Galnelio.v470_message.notify_msg_cache.NotifyMsgCacheManager;
import com.Galnelio.widget.xView.XListView;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class NotifyMessageActivity extends BaseActivity implements Observer {

    public static boolean NMA_DEBUG = false;
    @BindView(R.id.left_button)
    View leftButton;
    @BindView(R.id.title_back_b)
    TextView titleBackB;
    @BindView(R.id.message_list)
    XListView mMessageList;
    @BindView(R.id.noMessageView)
    View noMessageView;

    private View parentView;
    private AutoHttpService mAutoHttpService;

    private String mMsgType;// 消息分类
    private String mMsgTitle;// 消息分类名称
    private String mUiType;// 用来区分不同消息种类的UI

    private BaseNotifyAdapter mNotifyAdapter;
    private static final int MSG_READ_MESSAGE = 1;// 标记未读为已读
    private static final int MSG_UNREADMSG_MESSAGE = 2;// 获取消息未读
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_READ_MESSAGE:
                    if (msg.arg1 == 1) {// ok,重新获取数据并刷新界面
                        RefreshEvent.getInstance().onRefresh();
                        MessageModel.getUnreadMsgCount(mAutoHttpService, unreadMsgHttpReqCallback);
                    } else {// NO, 提示错误信息
                        ToastUtil.show((String) msg.obj);
                    }
                    break;
                case MSG_UNREADMSG_MESSAGE:
                    try {
                        if (msg.arg1 == 1) {// 获取成功,更新未读数
                            int unReadCount = (int) msg.obj;
                            Account account = AppMMkvData.getUserMMKV().getAccount();
                            account.unreadmsgCount = String.valueOf(unReadCount);
                            AppMMkvData.getUserMMKV().setAccount(account);
                            MessageNumObservable.getInstance().notifyObservers(unReadCount);
                        } else {
                            ToastUtil.show((String) msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private final int NF_PAGE_SIZE = 20;
    private UnreadMsgHttpReqCallback unreadMsgHttpReqCallback = new UnreadMsgHttpReqCallback();


    public static void startThisAct(Activity activity, String msgTitle, String msgType, String uiType) {
        Intent intent = new Intent(activity, NotifyMessageActivity.class);
        intent.putExtra("msgTitle", msgTitle);
        intent.putExtra("msgType", msgType);
        intent.putExtra("uiType", uiType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.notify_message_view, null);
        setContentView(parentView);
        ButterKnife.bind(this, parentView);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        mAutoHttpService = new AutoHttpService(parentView);
        mMsgTitle = getIntent().getStringExtra("msgTitle");
        mMsgType = getIntent().getStringExtra("msgType");
        mUiType = getIntent().getStringExtra("uiType");

        titleBackB.setText(mMsgTitle);
        NotifyMsgCacheManager.getInstance().clearAllCache();

        if (StringUtil.isNotEmpty(mUiType)) {
            initView();
            GetData(true, true, true);
        }

        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        mMessageList.setPullRefreshEnable(true);
        mMessageList.setPullLoadEnable(true);
        mMessageList.setAutoLoadEnable(true);
        mMessageList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData(true, true, true);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NotifyMsgCacheManager.getInstance().isHaveMoreData()) {
                            GetData(false, false, false);
                        } else {
                            //  已无数据了
                            mMessageList.stopLoadMore();
                        }

                    }
                }, 200);
            }
        });

        mMessageList.setRefreshTime(getTime());
        if (mUiType.equals("1")) { //订单信息
            AtLog.w(52, 704, null);
            mNotifyAdapter = new OrderMessageAdapter(this);
        } else if (mUiType.equals("2")) { // 系统消息
            AtLog.w(55, 716, null);

            mNotifyAdapter = new SystemMessageAdapter(this);
        } else if (mUiType.equals("3")) { // 平台通知
            AtLog.w(54, 712, null);
            mNotifyAdapter = new PlatformMessageAdapter(this);
        }

        if (null != mNotifyAdapter) {
            mMessageList.setAdapter(mNotifyAdapter);
            mNotifyAdapter.notifyDataSetChanged();
        }


        noMessageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    private void GetData(final boolean isFristPageReq, final boolean isNeedLoadingAnim, final boolean forceReq) {
        NfMsgReqPara para = new NfMsgReqPara();
        para.messageType = mMsgType;
        para.forceReq = forceReq;
        if (mNotifyAdapter == null) {
            return;
        }
        mNotifyAdapter.getRealCount();
        if (isFristPageReq) {
            para.pageNum = 1;// 1. 第一次网络请求
        } else {
            // 2. 后续网络请求
            boolean isCanAddData = NotifyMsgCacheManager.getInstance().isHaveMoreData();
            if (isCanAddData) {
                int size = NotifyMsgCacheManager.getInstance().getAllData().size();
                if (size % NF_PAGE_SIZE == 0) {
                    para.pageNum = size / NF_PAGE_SIZE + 1;
                }
            } else {
                return;// 后续网络请求，却无后续数据，不处理
            }
        }
        para.pageSize = NF_PAGE_SIZE;
        para.nfMsgReqParaCb = new NfMsgReqPara.NfMsgReqParaCb() {
            @Override
            public void callback(int status) {
                if (status == 0 && (mNotifyAdapter.getRealCount() <= 0 || isFristPageReq)) {
                    resetListScroll();
                    showEmpty();
                } else {
                    if (mNotifyAdapter != null) {
                        mNotifyAdapter.notifyDataSetChanged();
                        mNotifyAdapter.getRealCount();
                    }
                    showMessage();
                }

                //结束下拉刷新和上拉加载中的状态
                mMessageList.stopRefresh();
                mMessageList.stopLoadMore();

                if (NotifyMsgCacheManager.getInstance().isHaveMoreData()) {
                    mMessageList.setPullLoadEnable(true);
                    mMessageList.setAutoLoadEnable(true);
                    mNotifyAdapter.hasMoreData(true);
                } else {
                    mMessageList.setPullLoadEnable(false);
                    mMessageList.setAutoLoadEnable(false);
                    mNotifyAdapter.hasMoreData(false);
                }
            }

            @Override
            public void onReLoadBtnClick() {
                GetData(isFristPageReq, isNeedLoadingAnim, forceReq);
            }
        };
        String dataFromServer = NotifyMsgCacheManager.getInstance().getDataFromServer(this, isNeedLoadingAnim, mAutoHttpService, para);

        StringUtil.isNotEmpty(dataFromServer);
    }
    private void resetListScroll() {
        mMessageList.setSelection(0);
    }

    private void showEmpty() {
        mMessageList.setVisibility(View.GONE);
        noMessageView.setVisibility(View.VISIBLE);
    }

    private void showMessage() {
        mMessageList.setVisibility(View.VISIBLE);
        noMessageView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object msg) {
        if (observable instanceof MessageEvent) {// 收到新消息
            if (msg != null) {
                if (msg instanceof TIMMessage && ((TIMMessage) msg).getElement(0) instanceof TIMCustomElem) {
                    TIMMessage timMessage = (TIMMessage) msg;
                    CustomMessage message = new CustomMessage(timMessage);
                    String messageType = message.messageType;
                    if ("ddxx".equalsIgnoreCase(messageType)) {
                        AtLog.w(52, 706, null);
                    } else if ("pttz".equalsIgnoreCase(messageType)) {
                        AtLog.w(54, 714, null);
                    } else if ("xtxx".equalsIgnoreCase(messageType)) {
                        AtLog.w(55, 718, null);
                    }

                }
            }
            GetData(true, false, true);
        } else if (observable instanceof RefreshEvent) {// 刷新一次数据
            GetData(true, false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageModel.readMessageType(mMsgType, null, mAutoHttpService, new ReadMessageHttpReqCallback());
    }

    public class UnreadMsgHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String response) {
            try {
                BaseParser parser = new BaseParser(response);
                Message msg = Message.obtain(mHandler, MSG_UNREADMSG_MESSAGE);
                int unreadCount = JsonUtil.getValueOfInt(parser.resData, "unreadmsgCount");
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {//OK
                    msg.arg1 = 1;
                    msg.obj = unreadCount;
                } else {// NO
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
            MessageModel.getUnreadMsgCount(mAutoHttpService, this);
        }
    }

    public class ReadMessageHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String response) {
            try {
                BaseParser parser = new BaseParser(response);
                Message msg = Message.obtain(mHandler, MSG_READ_MESSAGE);
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {//OK
                    msg.arg1 = 1;
                } else {// NO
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
            MessageModel.readMessageType(mMsgType, null, mAutoHttpService, this);
        }
    }

}
