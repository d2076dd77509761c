/*
 * Shows a paged message list, requested from MessageModel with type argument "2", in a swipeable
 * list. Each list response is parsed in its HTTP callback and posted to the fragment's handler.
 * handleMessage then splits the loaded messages: "jsxx" entries go to the list adapter, and "kfxx"
 * entries become rows inside a fixed header view. Pull-to-refresh, the reload button, MessageEvent
 * and RefreshEvent updates, and every delete or read result reload from page one. Load-more
 * increments pageNum and appends, and steps pageNum back if the request fails. State shared across
 * these paths is pageNum, isRefresh and the three message lists.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.v470_message.adapters.MessageListAdapter;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.model.MemberMessage;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.parser.MessageListParser;
import com.Galnelio.v470_message.widget.SwipeListView;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 留言fragment
 */
public class LeaveMessageFragment extends BaseFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener,
        MessageListAdapter.OnItemRightClickListener,
        Handler.Callback,
        Observer {

    /**
     * Assigned by ButterKnife.bind in onCreateView; it must be bound before initView runs.
     */
    @BindView(R.id.message_list)
    SwipeListView messageList;
    //头部view
    private LinearLayout headerView;

    private Activity mActivity;
    private View mView;
    /**
     * Every message loaded so far across pages. A refresh response clears it, and a load-more
     * response appends to it.
     */
    public CopyOnWriteArrayList<MemberMessage> memberMessages = new CopyOnWriteArrayList<>();
    // IM 列表的数据
    private CopyOnWriteArrayList<MemberMessage> imMessages = new CopyOnWriteArrayList<>();
    // Other 列表的数据
    private CopyOnWriteArrayList<MemberMessage> otherMessages = new CopyOnWriteArrayList<>();

    /**
     * Values of Message.what that handleMessage switches on.
     */
    private static final int MSG_MESSAGE_LIST = 1;// 请求消息
    private static final int MSG_DELETE_MESSAGE = 2;// 请求删除消息
    private static final int MSG_READ_MESSAGE = 3;// 请求消息已读

    /**
     * Created in initView with this fragment as its callback. onDestroy sets it to null, so HTTP
     * responses that arrive later hit a NullPointerException in their own try block and are
     * dropped.
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Rows per page sent with each list request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page of the latest list request. refreshView sets it to 1, onLoadMore increments
     * it, and a failed load-more decrements it.
     */
    private int pageNum = 1;
    /**
     * True when the latest list request replaces the shown messages; false when it appends.
     */
    private boolean isRefresh = true;

    /**
     * Parser of the last handled list response; handleMessage reads its totalPage and
     * memberMessages.
     */
    private MessageListParser mParser;
    /**
     * Built in initView from the host activity's tabLayout view, so mActivity must already be set
     * by onAttach. Every list, delete and read request goes through it.
     */
    private AutoHttpService mAutoHttpService;

    //消息列表Adapter
    private MessageListAdapter mAdapter;

    public LeaveMessageFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * The cast means the host must be an Activity; any other Context throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Takes no arguments; all data is loaded over HTTP after the view is created.
     */
    public static LeaveMessageFragment newInstance() {
        LeaveMessageFragment fragment = new LeaveMessageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view reuses it. initView and a reload from page
        // one still run on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_leave_message_view, null, false);
        }
        // Binding runs again on every call so messageList points into the retained mView.
        ButterKnife.bind(this, mView);
        initView();
        // This must come after initView, because the request needs mAutoHttpService and its
        // response needs mHandler.
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
        return mView;
    }

    /**
     * Runs on every onCreateView. Each call builds a new handler, HTTP service and adapter, and
     * registers this fragment with both events again.
     */
    public void initView() {
        mHandler = new HandlerUtils.HandlerHolder(this);
        mAutoHttpService = new AutoHttpService(mActivity.findViewById(R.id.tabLayout));
        messageList.setPullRefreshEnable(true);
        // Loading more is only done by pulling. handleMessage later turns pulling off once the
        // last page has arrived.
        messageList.setAutoLoadEnable(false);
        messageList.setPullLoadEnable(true);
        messageList.setXListViewListener(this);
        messageList.setRefreshTime(getTime());
        messageList.setOnItemClickListener(this);
        // The header exists only after the first call. Because the retained list keeps it, this
        // guard stops it from being added a second time.
        boolean addHeader = headerView == null;
        if (addHeader) {
            headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_view_message_list, null, false);
        }
        //头部不能滑动;
        messageList.setHeaderViewCanSwipe(false);
        // The header holds the "kfxx" items. It comes after the pull header, so onItemClick
        // subtracts both.
        if (addHeader) {
            messageList.addHeaderView(headerView);
        }
        // The adapter reports its own right-side clicks back to onRightClick.
        mAdapter = new MessageListAdapter(mActivity, messageList.getRightViewWidth(), this);
        messageList.setAdapter(mAdapter);
        messageList.setOnItemClickListener(this);
        // Each notification from these two events calls update, which reloads page one. onDestroy
        // removes both registrations.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);

        // Handles swipe gestures; only a delete click does anything.
        messageList.setRightClickListener(new SwipeListView.OnItemRightClickListener() {

            @Override
            public void onRightScroll(int position) {

            }

            @Override
            public void onRightDeleteClick(int position) {
                try {
                    // The delete result arrives in handleMessage as MSG_DELETE_MESSAGE, which
                    // reloads the list on success or failure.
                    MemberMessage memberMessage = mAdapter.getItem(position);
                    MessageModel.deleteMessage(memberMessage.getMessageType(),
                            memberMessage.getSenderNo(),
                            mAutoHttpService,
                            new DelMessageHttpReqCallback(memberMessage));
                    if(messageList != null) {
                        // Closes the swiped-open panel at once rather than animating it back.
                        messageList.hiddenRightNoAnim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRightCancel(int position) {

            }
        });
    }

    /**
     * Requests the current pageNum with a new refresh-mode callback, so its response replaces the
     * shown list rather than appending to it.
     */
    public void getData() {
        MessageModel.requestMessageCenter(mAutoHttpService,
                pageNum,
                PAGE_SIZE,
                "2",
                new MessageHttpReqCallback(),
                HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }


    protected String getTime() {
        // Month-day hour:minute text in the China locale, shown as the list's last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    /**
     * Pull-to-refresh stamps the new refresh time, then reloads from page one.
     */
    @Override
    public void onRefresh() {
        messageList.setRefreshTime(getTime());
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    @Override
    public void onLoadMore() {
        // isRefresh is false, and the request's own callback carries append mode to its response.
        isRefresh = false;
        // The page number advances before the request is sent. For example, with page 2 shown the
        // request is for page 3, and if it fails onErrorResponse puts pageNum back to 2.
        pageNum++;
        MessageModel.requestMessageCenter(mAutoHttpService,
                pageNum,
                PAGE_SIZE,
                "2",
                new MessageHttpReqCallback(false),
                HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    /**
     * One shared callback serves refresh; each load-more gets its own. Results reach
     * handleMessage through the handler message.
     */
    private MessageHttpReqCallback messageHttpReqCallback = new MessageHttpReqCallback();

    /**
     * Carries the mode of the request it serves into the handler message, so a reply is applied as
     * a replacement or an append according to its own request.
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
                // The mode is the one of the request this response answers. Each response's
                // parser travels with its own handler message.
                MessageListParser parser = new MessageListParser(response, refresh);
                // arg1 is 1 for refresh and 0 for append; handleMessage reads it back as its
                // refresh flag.
                android.os.Message msg = android.os.Message.obtain(mHandler, MSG_MESSAGE_LIST, refresh ? 1 : 0, 0, parser);
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onErrorResponse() {
            // Only a failed load-more rolls back pageNum; a failed refresh leaves it at 1.
            if (!refresh) {
                pageNum--;
            }
        }

        @Override
        public void onReLoadBtnClick() {
            // Reload starts from page one with the large loading animation.
            refreshView(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
        }
    }

    /**
     * Adapter right-click path; it sends the same delete request as the swipe listener.
     */
    @Override
    public void onRightClick(MemberMessage memberMessage, int position) {
        try {
            MessageModel.deleteMessage(memberMessage.getMessageType(),
                    memberMessage.getSenderNo(),
                    mAutoHttpService,
                    new DelMessageHttpReqCallback(memberMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header views (the pull header and the "kfxx" header) first.
        if (position >= messageList.getHeaderViewsCount()) {
            try {
                // The adapter index leaves out the header views. For example, with two headers,
                // list position 2 is adapter item 0.
                MemberMessage memberMessage = mAdapter.getItem(position - messageList.getHeaderViewsCount());
                // Only "jsxx" items open a chat. Every clicked item is then marked read, and that
                // result reloads the list.
                if ("jsxx".equals(memberMessage.getMessageType())) {
                    ChatActivity.startThisAct(mActivity,
                            memberMessage.getSenderNo(),
                            false);
                }
                MessageModel.readMessageType(memberMessage.getMessageType(),
                        memberMessage.getSenderNo(),
                        mAutoHttpService,
                        new ReadMessageHttpReqCallback(memberMessage));
                Map<String, String> map = new HashMap<>();
                // The clicked item's sender number is logged under the key "from_memno".
                map.put("from_memno", memberMessage.getSenderNo());
                AtLog.w(38, 722, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing pending messages stops queued list, delete or read results from touching
            // views after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The observable and its argument are ignored; each notification triggers a page-one
        // reload.
        refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
    }

    /**
     * Resets the paging state before sending the request. It uses the shared refresh-mode
     * callback, so the response clears and replaces the list.
     */
    public void refreshView(HttpReqAnim.emHttpReqAnim animType) {
        isRefresh = true;
        pageNum = 1;
        MessageModel.requestMessageCenter(mAutoHttpService,
                pageNum,
                PAGE_SIZE,
                "2",
                messageHttpReqCallback,
                animType);
    }

    /**
     * Turns a delete response into MSG_DELETE_MESSAGE. A resCode of "000000" counts as success,
     * with arg1 1 and the deleted message attached. Any other code gives arg1 2 with the server's
     * resMsg. A network error does nothing, and reload resends the same delete with a new
     * callback.
     */
    public class DelMessageHttpReqCallback implements HttpReqCallback {
        private MemberMessage message;

        public DelMessageHttpReqCallback(MemberMessage message) {
            this.message = message;
        }

        @Override
        public void onResponse(String response) {
            try {
                BaseParser mParser = new BaseParser(response);
                android.os.Message msg = android.os.Message.obtain(mHandler, MSG_DELETE_MESSAGE);
                if (StringUtil.isNotEmpty(mParser.resCode) && "000000".equals(mParser.resCode)) {
                    msg.arg1 = 1;
                    msg.obj = message;
                } else {
                    msg.arg1 = 2;
                    msg.obj = mParser.resMsg;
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
            MessageModel.deleteMessage(message.getMessageType(),
                    message.getSenderNo(),
                    mAutoHttpService,
                    new DelMessageHttpReqCallback(message));
        }
    }

    /**
     * Same pattern as DelMessageHttpReqCallback, but for marking a message as read; its result
     * becomes MSG_READ_MESSAGE.
     */
    public class ReadMessageHttpReqCallback implements HttpReqCallback {
        private MemberMessage message;

        public ReadMessageHttpReqCallback(MemberMessage message) {
            this.message = message;
        }

        @Override
        public void onResponse(String response) {
            try {
                BaseParser mParser = new BaseParser(response);
                android.os.Message msg = android.os.Message.obtain(mHandler, MSG_READ_MESSAGE);
                if (StringUtil.isNotEmpty(mParser.resCode) && "000000".equals(mParser.resCode)) {
                    msg.arg1 = 1;
                    msg.obj = message;
                } else {
                    msg.arg1 = 2;
                    msg.obj = mParser.resMsg;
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
            MessageModel.readMessageType(message.getMessageType(),
                    message.getSenderNo(),
                    mAutoHttpService,
                    new ReadMessageHttpReqCallback(message));
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE_LIST:
                try {
                    mParser = (MessageListParser) msg.obj;
                    boolean refresh = msg.arg1 == 1;
                    // Pulling to load more stays on only while pages remain. For example, pageNum
                    // 2 with totalPage 3 leaves it on, and pageNum 3 turns it off.
                    if (pageNum < mParser.totalPage) {
                        messageList.setPullLoadEnable(true);
                    } else {
                        messageList.setPullLoadEnable(false);
                    }
                    // Locks the same monitor as the synchronized filterIMMessage and
                    // initHeaderView. The lock is reentrant, so calling them inside this block
                    // does not block.
                    synchronized (this) {
                        if (refresh) {
                            memberMessages.clear();
                            messageList.stopRefresh();
                            // Posted so the jump to the top runs after this pass, once the adapter
                            // holds the new data.
                            messageList.post(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.setSelection(0);
                                }
                            });
                        } else {
                            messageList.stopLoadMore();
                        }
                        // Both split lists are rebuilt from the whole of memberMessages on every
                        // response, so earlier pages are not added twice.
                        imMessages.clear();
                        otherMessages.clear();
                        //把返回的消息列表添加到 空的消息列表memberMessages中
                        memberMessages.addAll(mParser.memberMessages);
                        //过滤掉IM的列表
                        filterIMMessage();
                        //添加头布局
                        initHeaderView();
                        // The adapter gets only "jsxx" messages; "kfxx" ones appear in the header
                        // instead.
                        mAdapter.refresh(imMessages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_DELETE_MESSAGE:
                // Whatever the outcome, page one is reloaded afterwards. Failure also shows the
                // server's message as a toast.
                if (msg.arg1 == 1) {
                    MemberMessage memberMessage = (MemberMessage) msg.obj;
                } else {
                    ToastUtil.show((String) msg.obj);
                }
                refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
                break;
            case MSG_READ_MESSAGE:
                try {
                    // A successful read is silent; a failure shows the server's message. Both
                    // outcomes reload page one.
                    if (msg.arg1 != 1) {
                        ToastUtil.show((String) msg.obj);
                    }
                    refreshView(HttpReqAnim.emHttpReqAnim.HRA_NONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
        return false;
    }


    /**
     * 过滤掉IM列表数据,
     */
    public synchronized void filterIMMessage() {
        try {
            if (memberMessages != null && memberMessages.size() > 0) {
                for (int i = 0; i < memberMessages.size(); i++) {
                    MemberMessage member = memberMessages.get(i);
                    if ("jsxx".equals(member.getMessageType())) {
                        imMessages.add(member);
                    } else if ("kfxx".equals(member.getMessageType())) {
                        otherMessages.add(member);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向头部头部填充数据
     */
    public synchronized void initHeaderView() {
        headerView.removeAllViews();
        headerView.requestLayout();
        if (otherMessages != null && otherMessages.size() > 0) {
            for (int i = 0; i < otherMessages.size(); i++) {
                View footerListView = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.item_conversation, null);
                View item_view = footerListView.findViewById(R.id.item_view);
                final TextView name = footerListView.findViewById(R.id.name);
                final ImageView avatar = footerListView.findViewById(R.id.avatar);
                final TextView lastMessage = footerListView.findViewById(R.id.last_message);
                final TextView messageTime = footerListView.findViewById(R.id.message_time);
                final TextView unreadNum = footerListView.findViewById(R.id.unread_num);
                final TextView delete = footerListView.findViewById(R.id.tv_delete);
                final View bottomLine = footerListView.findViewById(R.id.buttom_line);
                final ImageView imageView = footerListView.findViewById(R.id.iv_arrow);
                final MemberMessage message = otherMessages.get(i);
                name.setText(message.getTitle());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatar.getLayoutParams();
                // The avatar is set to 50dp square, with a 15dp left margin and a 10dp right
                // margin.
                layoutParams.width = CommonUtils.Dp2Px(mActivity, 50);
                layoutParams.height = CommonUtils.Dp2Px(mActivity, 50);
                layoutParams.setMargins(CommonUtils.Dp2Px(mActivity, 15), 0, CommonUtils.Dp2Px(mActivity, 10), 0);
                avatar.setLayoutParams(layoutParams);
                GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), avatar, AtzucheReleaseSwitch.checkImgUrl(message.getNewHeadImageUrl()));
                // When there is content it is shown and the arrow is hidden. When content is
                // empty, the text is hidden and the arrow is shown instead.
                if (StringUtil.isNotEmpty(message.getContent())) {
                    lastMessage.setText(message.getContent());
                    imageView.setVisibility(View.GONE);
                } else {
                    lastMessage.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }

                messageTime.setText(message.getTimeDesc());
                // The delete control is hidden because header rows cannot be swiped.
                delete.setVisibility(View.GONE);
                long unReadMessageNumber = message.getUnreadMessageNumber();
                if (otherMessages != null && otherMessages.size() > 0) {
                    // Only the last row hides its divider. With 3 rows, rows 0 and 1 show the line
                    // and row 2 hides it.
                    if (i == otherMessages.size() - 1) {
                        bottomLine.setVisibility(View.GONE);
                    } else {
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                }

                // Zero or fewer unread messages hide the badge but keep its space. A count from 1
                // to 9 uses a 14dp circle. From 10 up it uses a 14x19dp oval, and above 99 the
                // oval shows the time_more string instead of the number. For example, 120 shows
                // time_more.
                if (unReadMessageNumber <= 0) {
                    unreadNum.setVisibility(View.INVISIBLE);
                } else {
                    unreadNum.setVisibility(View.VISIBLE);
                    String desc = String.valueOf(unReadMessageNumber);
                    RelativeLayout.LayoutParams layoutParams1 =
                            (RelativeLayout.LayoutParams) unreadNum.getLayoutParams();
                    if (unReadMessageNumber < 10) {

                        layoutParams1.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                        layoutParams1.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                        unreadNum.setBackgroundResource(R.drawable.red_round_circle);
                    } else {
                        layoutParams1.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 14);
                        layoutParams1.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 19);
                        unreadNum.setBackgroundResource(R.drawable.red_round_ovel);
                        if (unReadMessageNumber > 99) {
                            desc = GalnelioApplication.getAppContext().getResources().getString(R.string.time_more);
                        }
                    }
                    unreadNum.setLayoutParams(layoutParams1);
                    unreadNum.setText(desc);
                }
                final int position = i;
                item_view.setTag(position);
                // Only "kfxx" rows react to a click, and only when the configured ZZGD_URL_PG010
                // address is non-empty; the event is logged before the web page opens.
                item_view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if ("kfxx".equals(message.getMessageType())) {
                            String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG010);
                            if (StringUtil.isNotEmpty(url)) {
                                AtLog.w(38, 779, null);
                                AllH5UrlDefine.toWebViewAct(mActivity, GlobalUrlConfig.uKEY.ZZGD.name, url, true);
                            }
                        }
                    }
                });
                headerView.addView(footerListView);
            }

        }

    }


}
