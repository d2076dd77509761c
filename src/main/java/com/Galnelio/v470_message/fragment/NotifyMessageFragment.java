/*
 * Shows a paged list of notification messages and opens the matching screen when one is tapped.
 * Each list request carries a MessageHttpReqCallback, which parses the response into mParser and
 * posts MSG_MESSAGE_LIST. handleMessage then replaces or extends memberMessages, copies every
 * message except types "jsxx" and "kfxx" into otherMessages, and hands that list to the adapter. A
 * tap may start an activity and always sends a read report, and the report's response reloads page
 * one. Pull-to-refresh and MessageEvent or RefreshEvent updates also reload through refreshView.
 * initView must run before any request, since it creates the handler and HTTP service that
 * requests use.
 */
package com.Galnelio.v470_message.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.CommunityMessageActivity;
import com.Galnelio.v470_message.activity.NotifyMessageActivity;
import com.Galnelio.v470_message.adapters.MessageListAdapter;
import com.Galnelio.v470_message.adapters.NotifyConversationAdapter;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.model.MemberMessage;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.parser.MessageListParser;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotifyMessageFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, MessageListAdapter.OnItemRightClickListener, Handler.Callback, Observer {

    //网络回调
    private final static int MSG_MESSAGE_LIST = 1;
    private final static int MSG_DELETE_MESSAGE = 2;
    private final static int MSG_READ_MESSAGE = 3;
    /**
     * Page size sent with every list request, while pageNum counts pages from 1.
     */
    private final static int PAGE_SIZE = 20;

    /**
     * Receives MSG_MESSAGE_LIST and MSG_READ_MESSAGE from the HTTP callbacks. It is created in
     * initView and set to null in onDestroy once pending messages are dropped.
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Inflated only on the first onCreateView, then reused, so a re-created view hierarchy keeps
     * the same root view.
     */
    private View mView;

    @BindView(R.id.message_list)
    XListView messageList;

    /**
     * Every message loaded so far across pages, chat types included. A page-one response clears it
     * and later pages append to it.
     */
    public CopyOnWriteArrayList<MemberMessage> memberMessages = new CopyOnWriteArrayList<>();

    /**
     * The filtered subset the adapter shows, rebuilt from all of memberMessages on each list
     * response.
     */
    private CopyOnWriteArrayList<MemberMessage> otherMessages = new CopyOnWriteArrayList<>();

    /**
     * Latest parsed list response. The HTTP callback writes it and handleMessage reads its
     * totalPage and memberMessages.
     */
    private MessageListParser mParser;
    private NotifyConversationAdapter mAdapter;
    private AutoHttpService mAutoHttpService;

    /**
     * Page last requested, starting at 1. onLoadMore increments it, a failed load-more decrements
     * it, and refreshView resets it to 1.
     */
    private int pageNum = 1;

    /**
     * True when the latest list request replaces the shown messages; false when it appends.
     */
    private boolean isRefresh = true;

    /**
     * Shared refresh-mode callback used by refreshView, while each load-more request gets its own
     * append-mode instance.
     */
    private MessageHttpReqCallback messageHttpReqCallback = new MessageHttpReqCallback();

    /**
     * Host captured by either onAttach overload. initView uses it for the adapter and to find the
     * tab layout handed to AutoHttpService.
     */
    private Activity mActivity;

    /**
     * Applies posted HTTP results. It returns false, so the Handler's own handleMessage still runs
     * afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE_LIST:
                try {
                    // Pull-to-load stays on while pages remain. With totalPage 3, it stays enabled
                    // after page 2 (2 < 3) and turns off after page 3 loads.
                    if (pageNum < mParser.totalPage) {
                        messageList.setPullLoadEnable(true);
                    } else {
                        messageList.setPullLoadEnable(false);
                    }
                    // Locks the fragment, the same monitor filterIMMessage uses, so clearing,
                    // appending and filtering happen as one unit.
                    synchronized (this) {
                        // arg1 is 1 for a refresh-mode response. The old list is dropped and the
                        // list scrolls to the top in a posted runnable, after the new data is laid
                        // out.
                        if (msg.arg1 == 1) {
                            memberMessages.clear();
                            messageList.stopRefresh();
                            messageList.post(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.setSelection(0);
                                }
                            });
                        } else {
                            messageList.stopLoadMore();
                        }
                        // otherMessages is rebuilt from the whole accumulated list each time, so
                        // clearing it first keeps earlier pages from showing twice.
                        otherMessages.clear();
                        memberMessages.addAll(mParser.memberMessages);
                        // 过滤聊天消息
                        filterIMMessage();

                        mAdapter.refresh(otherMessages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_READ_MESSAGE:
                try {
                    if (msg.arg1 != 1) {
                        String resMsg = (String) msg.obj;
                        ToastUtil.show(resMsg);
                    }
                    // 刷新消息列表
                    refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * Appends to otherMessages, in list order, each message whose type is neither "jsxx" nor
     * "kfxx". It never clears otherMessages, so callers must clear it first. An empty
     * memberMessages leaves it unchanged.
     */
    public synchronized void filterIMMessage() {
        try {
            if (memberMessages != null && memberMessages.size() > 0) {
                for (int i = 0; i < memberMessages.size(); i++) {
                    MemberMessage memberMessage = memberMessages.get(i);
                    // 过滤聊天消息
                    if (!"jsxx".equals(memberMessage.getMessageType())
                            && !"kfxx".equals(memberMessage.getMessageType())) {
                        otherMessages.add(memberMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Both overloads store the host, but this one casts the Context, so the host must be an
     * Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public static NotifyMessageFragment newInstance() {
        NotifyMessageFragment fragment = new NotifyMessageFragment();
        return fragment;
    }

    /**
     * Binds views and runs initView on every call, then requests page one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_notify_message_view, null, false);
        }
        ButterKnife.bind(this, mView);
        initView();
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
        return mView;
    }

    /**
     * Sets the list to manual load-more: auto load off, pull load on. It also subscribes the
     * fragment to MessageEvent and RefreshEvent, whose updates reach update and reload page one.
     */
    public void initView() {
        mHandler = new HandlerUtils.HandlerHolder(this);
        mAutoHttpService = new AutoHttpService(mActivity.findViewById(R.id.tabLayout));
        messageList.setPullRefreshEnable(true);
        messageList.setAutoLoadEnable(false);
        messageList.setPullLoadEnable(true);
        messageList.setXListViewListener(this);
        messageList.setRefreshTime(getTime());
        messageList.setOnItemClickListener(this);
        mAdapter = new NotifyConversationAdapter(mActivity);
        messageList.setAdapter(mAdapter);
        messageList.setOnItemClickListener(this);

        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);

    }

    /**
     * Requests the current pageNum with a refresh-mode callback, without resetting pageNum or
     * isRefresh.
     */
    public void getData() {
        // 获取消息列表
        MessageModel.requestMessageCenter(mAutoHttpService, pageNum,
                PAGE_SIZE,
                "1",
                new MessageHttpReqCallback(),
                HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    /**
     * Current time as month-day hour:minute, used for the list's last-refresh label.
     */
    protected String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        messageList.setRefreshTime(getTime());
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode; the request's own callback carries that mode to the response
        // handler.
        isRefresh = false;
        // Incremented before the request so that a failure can roll it back in onErrorResponse.
        pageNum++;
        MessageModel.requestMessageCenter(mAutoHttpService,
                pageNum,
                PAGE_SIZE,
                "1",
                new MessageHttpReqCallback(false),
                HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    /**
     * Types "ddxx", "pttz" and "xtxx" open NotifyMessageActivity with the title, type and format
     * type, and "sqxx" opens CommunityMessageActivity. Other types open nothing. Every tapped item
     * is still reported as read, by type and sender.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions index the filtered list after the pull header, so chat-type messages never
            // arrive here.
            MemberMessage memberMessage = mAdapter.getItem(position - messageList.getHeaderViewsCount());
            // AutoMessageType=ddxx //报单消息
            // AutoMessageType=pttz //平台通知
            // AutoMessageType=sqxx //社区消息
            // AutoMessageType=xtxx //系统消息
            // AutoMessageType=jsxx //聊天消息

            // 报单消息
            if ("ddxx".equals(memberMessage.getMessageType())) {
                AtLog.w(38,580,null);
                NotifyMessageActivity.startThisAct(mActivity, memberMessage.getTitle(), memberMessage.getMessageType() + "", memberMessage.getFormatType());
            }
            // 平台消息
            else if ("pttz".equals(memberMessage.getMessageType())) {
                AtLog.w(38,582,null);
                NotifyMessageActivity.startThisAct(mActivity, memberMessage.getTitle(), memberMessage.getMessageType() + "", memberMessage.getFormatType());
            }
            // 系统消息
            else if ("xtxx".equals(memberMessage.getMessageType())) {
                AtLog.w(38,583,null);
                NotifyMessageActivity.startThisAct(mActivity, memberMessage.getTitle(), memberMessage.getMessageType() + "", memberMessage.getFormatType());
            }
            // 社区消息
            else if ("sqxx".equals(memberMessage.getMessageType())) {
                AtLog.w(38,581,null);
                CommunityMessageActivity.startThisAct(mActivity);
            }

            // 点击消息后标记消息为已读
            MessageModel.readMessageType(memberMessage.getMessageType(),
                    memberMessage.getSenderNo(),
                    mAutoHttpService,
                    new ReadMessageHttpReqCallback(memberMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightClick(MemberMessage memberMessage, int position) {
        // 右侧删除按钮点击事件
    }

    /**
     * Ties each response to the mode of its own request, so refresh and load-more answers are
     * applied correctly even when both are in flight. The no-argument constructor means refresh
     * mode.
     */
    public class MessageHttpReqCallback implements HttpReqCallback {
        private final boolean refresh;

        public MessageHttpReqCallback() {
            this(true);
        }

        public MessageHttpReqCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResponse(String response) {
            try {
                // The parser is given the mode of the request this response answers.
                mParser = new MessageListParser(response, refresh);
                // Only the parsing happens in the network callback. List and adapter changes wait
                // for handleMessage.
                Message message = Message.obtain(mHandler, MSG_MESSAGE_LIST);
                message.arg1 = refresh ? 1 : 0;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {
            // Only a failed load-more rolls pageNum back: for example 3 returns to 2, so the next
            // pull asks for page 3 again. Refresh always uses page 1.
            if (!refresh) {
                pageNum--;
            }
        }


        @Override
        public void onReLoadBtnClick() {
            // Reload reruns page one with the large request animation.
            refreshView(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
        }
    }


    /**
     * Drops queued handler messages so no result is applied after destruction, then unsubscribes
     * from both events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * Any notification from either event reloads page one, whatever the argument.
     */
    @Override
    public void update(Observable o, Object arg) {
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    /**
     * Switches to refresh mode at page one and sends the request with the shared callback, where
     * reqAnim selects the request animation.
     */
    public void refreshView(HttpReqAnim.emHttpReqAnim reqAnim) {
        isRefresh = true;
        pageNum = 1;
        MessageModel.requestMessageCenter(mAutoHttpService,
                pageNum,
                PAGE_SIZE,
                "1",
                messageHttpReqCallback,
                reqAnim);
    }

    /**
     * Reports the outcome of marking one message's type and sender as read. In either outcome,
     * handleMessage reloads page one.
     */
    public class ReadMessageHttpReqCallback implements HttpReqCallback {
        private MemberMessage message;

        public ReadMessageHttpReqCallback(MemberMessage message) {
            this.message = message;
        }

        @Override
        public void onResponse(String response) {
            try {
                BaseParser parser = new BaseParser(response);
                Message msg = Message.obtain(mHandler, MSG_READ_MESSAGE);
                // Only resCode "000000" counts as success, which posts arg1 1 with the message.
                // Any other code posts arg1 2 with the server's resMsg, which is shown as a toast.
                if (StringUtil.isNotEmpty(parser.resCode) && "000000".equals(parser.resCode)) {
                    msg.arg1 = 1;
                    msg.obj = message;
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

        /**
         * Reload sends the same read report again, with a fresh callback for the same message.
         */
        @Override
        public void onReLoadBtnClick() {
            // 标记消息为已读
            MessageModel.readMessageType(message.getMessageType(),
                    message.getSenderNo(),
                    mAutoHttpService,
                    new ReadMessageHttpReqCallback(message));
        }
    }
}
