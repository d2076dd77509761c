/*
 * Shows the logged-in user's community messages in an expandable list with pull-to-refresh and
 * paged load-more, and lets the user clear all such messages. GetData builds a paged request, and
 * the response is parsed on the UI thread and handed to switchData, which feeds the adapter,
 * toggles the empty state and decides whether more pages can load. Mark-read, unread-count and
 * delete calls reply through inner callbacks that post a Message to mHandler, whose cases reload
 * data or update the cached unread count. MessageEvent and RefreshEvent notifications, observed
 * from onStart until onDestroy, trigger a reload from page one.
 */
package com.Galnelio.v470_message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.model.CustomMessage;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.notify_msg_adapters.CommunityMessageAdapter;
import com.Galnelio.v470_message.notify_msg_cache.CommunityMessageParser;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.v470_message.widget.CustomButtomDailog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CommunityMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, Observer, ExpandableListView.OnGroupClickListener {
    
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.none_img)
    ImageView noneImg;
    @BindView(R.id.seekBt)
    TextView seekBt;
    @BindView(R.id.none_message_layout)
    LinearLayout noneMessageLayout;
    @BindView(R.id.community_list)
    ExpandableListView communityList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    
    private View parentView;
    /**
     * Page size sent with each list request; pageNum is 1-based and holds the page most recently
     * requested, which onErrorResponse rolls back when a load-more fails.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private AutoHttpService mAutoHttpService;
    /**
     * Parser from the latest successful list response; switchData reads its totalPage, so it must
     * be assigned before switchData runs.
     */
    private CommunityMessageParser mParser;
    private CommunityMessageAdapter mAdapter;
    /**
     * Replaced by each response's page rather than appended to; combining pages is left to the
     * adapter's addData together with the isFirstLoad flag.
     */
    private List<CommunityMessageParser.CommunityMessage> messages = new ArrayList<>();
    private CustomButtomDailog mDialog;
    /**
     * 标记已读
     */
    private static final int MSG_READ_MESSAGE = 1;
    /**
     * 获取未读消息数量
     */
    private static final int MSG_UNREADMSG_MESSAGE = 2;
    /**
     * 清空消息
     */
    private static final int MSG_DELETE_MESSAGE = 3;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the activity, and the HTTP callbacks post here so their follow-up work runs on that thread.
     * arg1 is 1 for a successful response code and 2 otherwise, in which case obj carries the
     * server message shown as a toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_READ_MESSAGE:
                    if (msg.arg1 == 1) {
                        RefreshEvent.getInstance().onRefresh();
                        // After marking read succeeds, the unread count is queried again so
                        // MSG_UNREADMSG_MESSAGE can update the cached account.
                        MessageModel.getUnreadMsgCount(mAutoHttpService, unreadMsgHttpReqCallback);
                    }else {
                        ToastUtil.show((String)msg.obj);
                    }
                    break;
                case MSG_UNREADMSG_MESSAGE:
                    try {
                        if (msg.arg1 == 1){
                            // obj is the boxed Integer set by UnreadMsgHttpReqCallback; the stored
                            // account keeps the count as a String, while MessageNumObservable
                            // observers receive the int.
                            int result = (int) msg.obj;
                            Account account = AppMMkvData.getUserMMKV().getAccount();
                            account.unreadmsgCount = String.valueOf(result);
                            AppMMkvData.getUserMMKV().setAccount(account);
                            MessageNumObservable.getInstance().notifyObservers(result);
                        }else {
                            ToastUtil.show((String)msg.obj);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MSG_DELETE_MESSAGE:
                    try {
                        if (msg.arg1 == 1){
                            // A successful clear reloads from page one, so the empty state can be
                            // shown.
                            GetData(true);
                        }else {
                            ToastUtil.show((String)msg.obj);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                    default:
            }
            return false;
        }
    });

    private UnreadMsgHttpReqCallback unreadMsgHttpReqCallback = new UnreadMsgHttpReqCallback();

    public static void startThisAct(Activity mCxt) {
        
        Intent intent = new Intent(mCxt, CommunityMessageActivity.class);
        
        mCxt.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = this.getLayoutInflater().inflate(R.layout.activity_community_message_view, null, false);
        setContentView(parentView);
        ButterKnife.bind(this);
        initView();
        // The initial load runs after initView, so mAutoHttpService, the adapter and the refresh
        // listeners exist before the response arrives.
        GetData(true);
    }
    
    /*
        初始化View
     */
    public void initView() {
        
        titleBackG.setText("社区消息");
        righttext.setText("清空");
        righttext.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        righttext.setOnClickListener(this);
        seekBt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AppMMkvData.getUserMMKV();
                AppMainActivity.startThisAct(CommunityMessageActivity.this, 0, emNavTabIndex.PAGE_RENTER_SHEQU, false);
            }
        });
        
        // The HTTP service receives parentView, the inflated root used as content view; every
        // request in this activity goes through this one instance.
        mAutoHttpService = new AutoHttpService(parentView);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Both the child and group click listeners return true, so group taps never collapse a
        // group; switchData expands every group after each load.
        communityList.setOnChildClickListener(this);
        communityList.setOnGroupClickListener(this);
        communityList.setGroupIndicator(null);        //去掉指示器
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                GetData(false);
            }
        });
        
        mAdapter = new CommunityMessageAdapter(this);
        communityList.setAdapter(mAdapter);
        
        
    }
    
    /**
     * isFirstLoad true resets to page 1 with the big loading animation; false requests the next
     * page without animation but still with error display. Example: on page 2 a load-more asks for
     * page 3, and if it fails onErrorResponse sets pageNum back to 2, so the next attempt retries
     * page 3.
     */
    public void GetData(final boolean isFirstLoad) {
        
        if (isFirstLoad) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppMMkvData.getUserMMKV().getToken());
        dataMap.put("pageSize", this.pageSize);
        dataMap.put("pageNum", this.pageNum);
        List<String> errorGroup = new ArrayList<>();
        errorGroup.add("share");
        errorGroup.add("200008");
        
        HttpReqAnim.emHttpReqAnim mEmHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        
        if (isFirstLoad) {
            mEmHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
        }
        
        mAutoHttpService.getRequest(mEmHttpReqAnim, "v55/community/message/list", dataMap, true, errorGroup, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                // runOnUiThread makes parsing and view updates happen on the main thread whatever
                // thread delivers the response. If the parser throws, the exception is only
                // printed and switchData is never reached, so the refresh or load-more indicator
                // is not finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mParser = new CommunityMessageParser(result);
                            messages = mParser.messages;
                            switchData(messages, isFirstLoad);
                            // hasMoreData is true only while pages remain: with totalPage 3, pages
                            // 1 and 2 report more, and page 3 does not.
                            if (pageNum < mParser.totalPage) {
                                mAdapter.hasMoreData(true);
                            } else {
                                mAdapter.hasMoreData(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            
            @Override
            public void onReLoadBtnClick() {
                // The reload button restarts from page one.
                GetData(true);
            }
            
            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            refreshLayout.finishRefresh();
                        } else {
                            pageNum -= 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
                
            }
        });
    }
    
    /**
     * Applies one page to the adapter and the views. For a first load the page decides between the
     * list and the empty view; a later page always shows the list. The caller must have set
     * mParser from the same response, because load-more enablement is decided from its totalPage.
     */
    public void switchData(List<CommunityMessageParser.CommunityMessage> list, boolean isFirstLoad) {
        
        try {
            if (mAdapter != null) {
                mAdapter.addData(list, isFirstLoad);
            }
            
            if (isFirstLoad) {
                refreshLayout.finishRefresh();
                // A null or empty first page shows the empty-state layout and hides the clear
                // action, since there is nothing to clear.
                if (list != null && list.size() > 0) {
                    noneMessageLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    righttext.setVisibility(View.VISIBLE);
                    
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        communityList.expandGroup(i);
                    }
                } else {
                    noneMessageLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    righttext.setVisibility(View.GONE);
                }
            } else {
                // A later page always shows the list, even if it came back empty.
                noneMessageLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                righttext.setVisibility(View.VISIBLE);
                
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    communityList.expandGroup(i);
                }
                
                refreshLayout.finishLoadMore();
            }
            
            // Load-more stays enabled only while pages remain beyond pageNum; for example, pageNum
            // 2 with totalPage 2 disables it.
            if (mParser.totalPage > pageNum) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }
    
    /**
     * Consumes child taps with no action.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        
        return true;
    }
    
    /**
     * Returning true consumes the tap, so ExpandableListView does not toggle the group and the
     * groups expanded in switchData stay open.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_button) {
            onBackPressed();
        } else if (id == R.id.righttext) {
            // The dialog is created once and reused, but its listener is set again on every tap.
            // onClear sends the delete request, whose success reloads the list through
            // MSG_DELETE_MESSAGE.
            if (mDialog == null) {
                mDialog = new CustomButtomDailog(this);
            }
            mDialog.setOnDialogListener(new CustomButtomDailog.DialogOptCb() {
                @Override
                public void onCancel() {
                
                }
                
                @Override
                public void onClear() {
                    MessageModel.deleteMessage("sqxx", null, mAutoHttpService, new DelMessageHttpReqCallback("sqxx"));
                }
            });
            mDialog.show();
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses a dialog that is still showing after the back press has been handled.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // java.util.Observable ignores an observer that is already registered, so calling this on
        // every onStart does not duplicate notifications; removal happens only in onDestroy.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }
    
    @Override
    public void update(Observable o, Object arg) {
        
        if (o instanceof MessageEvent) {
            if (arg != null && arg instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage) arg;
                if ("sqxx".equalsIgnoreCase(customMessage.messageType)) {
                    AtLog.w(53, 710, null);
                    
                }
            }
            GetData(true);
        } else if (o instanceof RefreshEvent) {
            GetData(true);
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
        // Every pause marks the "sqxx" message type as read on the server; on success the handler
        // fires RefreshEvent and refreshes the unread count.
        MessageModel.readMessageType("sqxx", null, mAutoHttpService, new ReadMessageHttpReqCallback());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AtLog.w(53, 708, null);
        // Clears the pending messages held by HomePageMessageTools each time the activity resumes.
        HomePageMessageTools.getInstance().removeAllMsg();
    }

    /**
     * Reads unreadmsgCount from the response data before checking the result code. Only a resCode
     * of "000000" counts as success; anything else, including an empty code, sends arg1 2 with
     * resMsg.
     */
    public class UnreadMsgHttpReqCallback implements HttpReqCallback {
        @Override
        public void onResponse(String result) {
            try {
                BaseParser parser = new BaseParser(result);
                Message message = Message.obtain(mHandler, MSG_UNREADMSG_MESSAGE);
                int valueOfInt = JsonUtil.getValueOfInt(parser.resData,"unreadmsgCount");
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {
                    message.arg1 = 1;
                    message.obj = valueOfInt;
                } else {
                    message.arg1 = 2;
                    message.obj = parser.resMsg;
                }
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReLoadBtnClick() {
            // A retry repeats the unread-count request with this same callback.
            MessageModel.getUnreadMsgCount(mAutoHttpService, this);
        }

        /**
         * Network errors are ignored, and the cached unread count stays unchanged.
         */
        @Override
        public void onErrorResponse() {

        }
    }

    /**
     * Uses the same success rule as the unread-count callback; success posts MSG_READ_MESSAGE with
     * arg1 1 and no obj.
     */
    public class ReadMessageHttpReqCallback implements HttpReqCallback {
        @Override
        public void onResponse(String result) {
            try {
                BaseParser parser = new BaseParser(result);
                Message message = Message.obtain(mHandler, MSG_READ_MESSAGE);
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 2;
                    message.obj = parser.resMsg;
                }
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReLoadBtnClick() {
            MessageModel.readMessageType("sqxx", null, mAutoHttpService, this);
        }

        @Override
        public void onErrorResponse() {

        }
    }

    /**
     * Keeps the message type so that a retry deletes the same type; each retry builds a fresh
     * callback carrying it.
     */
    public class DelMessageHttpReqCallback implements HttpReqCallback {
        private String msgType;
        public DelMessageHttpReqCallback(String msgType) {
            this.msgType = msgType;
        }
        @Override
        public void onResponse(String result) {
            try {
                BaseParser parser = new BaseParser(result);
                Message message = Message.obtain(mHandler, MSG_DELETE_MESSAGE);
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 2;
                    message.obj = parser.resMsg;
                }
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReLoadBtnClick() {
            MessageModel.deleteMessage(msgType, null, mAutoHttpService, new DelMessageHttpReqCallback(msgType));
        }

        @Override
        public void onErrorResponse() {

        }
    }
}
