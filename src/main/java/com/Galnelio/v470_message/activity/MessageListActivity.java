/*
 * Shows the user's message centre as two tabbed pages, notifications and left messages, under a
 * header that prompts either to enable system notifications or to bind a mobile number. onCreate
 * inflates the layout, binds views, fires the first message-centre request and builds the pager.
 * The response callback parses the reply into the shared mParser field and posts MSG_MESSAGE_LIST
 * to the handler; handleMessage then updates the header and, on the first load only, picks the tab
 * named in the reply. onRestart turns off that tab choice and requests the data again, and
 * onDestroy drops pending handler messages.
 */
package com.Galnelio.v470_message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.notify_utils.MyNotificationWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.v470_message.fragment.LeaveMessageFragment;
import com.Galnelio.v470_message.fragment.NotifyMessageFragment;
import com.Galnelio.v470_message.model.MessageModel;
import com.Galnelio.v470_message.parser.MessageListParser;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Text 用户通知页面
 */

public class MessageListActivity extends BaseSupportActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Tab titles, "notifications" and "messages"; their length fixes the adapter's page count and
     * the off-screen page limit.
     */
    private static final String TITLE[] = new String[]{"通知", "留言"};
    /**
     * Page size sent with every request; pageNum is never changed in this class, so each request
     * asks for page 1.
     */
    private static final int PAGE_SIZE = 20;
    private View parentView;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_b)
    TextView titleBackB;
    @BindView(R.id.bindmobileLayout)
    View bindmobileLayout;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.notification_setting)
    LinearLayout notificationSetting;
    @BindView(R.id.to_notify_setting)
    LinearLayout toNotifySetting;
    @BindView(R.id.iv_close_notify)
    ImageView ivCloseNotify;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private int pageNum = 1;
    private HandlerUtils.HandlerHolder mHandler;
    private MessagePagerAdapter mMessageAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private NotifyMessageFragment mNotifyFragment;
    private LeaveMessageFragment mLeaveFragment;
    private AutoHttpService mAutoHttpService;
    /**
     * One callback instance serves both the first request and each request made on restart.
     */
    private MessageHttpReqCallback messageHttpReqCallback = new MessageHttpReqCallback();
    private static final int MSG_MESSAGE_LIST = 0x01;
    /**
     * Passed to the parser with each reply; it is set true in onResume and never set false in this
     * class, so every reply is parsed with it true.
     */
    private boolean isRefresh = true;
    /**
     * Cleared in onRestart, so replies that arrive after returning from another screen keep the
     * tab the user has open.
     */
    private boolean isLoadFirst = true; // 仅首次加载时选中对应的tab
    private MessageListParser mParser;

    /**
     * mParser is read from the field rather than from the message, so this shows the latest parsed
     * reply; returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE_LIST:
                /** 刷新头布局 */
                if (mParser != null) {
                    showHeaderTips(mParser);
                    if (isLoadFirst) {
                        // Tab name "1" selects the notifications page (0) and "2" the messages
                        // page (1); any other value, including null, falls back to page 0, and
                        // false switches without the scroll animation.
                        if("1".equals(mParser.mTabName)){
                            viewPager.setCurrentItem(0,false);
                        }else if("2".equals(mParser.mTabName)){
                            viewPager.setCurrentItem(1,false);
                        }else {
                            viewPager.setCurrentItem(0,false);
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand and kept in parentView because initView hands this root view to
        // AutoHttpService.
        parentView = getLayoutInflater().inflate(R.layout.activity_message_list_view, null, false);
        setContentView(parentView);
        // Must follow setContentView, since the views are looked up under the window's decor view.
        ButterKnife.bind(this);
        // initView issues the first request, then initViewPager attaches the two pages.
        initView();
        initViewPager();
    }

    public static void startThisAct(Activity activity) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    public static void startThisActFlag(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
        // an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void initView() {
        // Created before the request so the response callback has a handler to post to.
        mHandler = new HandlerUtils.HandlerHolder(this);
        titleBackB.setText("消息");
        leftButton.setOnClickListener(this);
        bindmobileLayout.setOnClickListener(this);
        toNotifySetting.setOnClickListener(this);
        ivCloseNotify.setOnClickListener(this);
        mAutoHttpService = new AutoHttpService(parentView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // The widget instance is not stored; it is built with this activity, the shared HTTP
        // service and the request from MyNotificationWidget.
        new MyNotificationWidget(this, null, mAutoHttpService, MyNotificationWidget.stAppNotifyReq5_MyMessage());
        // Asks for page 1 with PAGE_SIZE items and an empty string argument, showing the large
        // loading animation; the reply goes to messageHttpReqCallback.
        MessageModel.requestMessageCenter(mAutoHttpService, pageNum, PAGE_SIZE, "", messageHttpReqCallback, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);
    }

    private void initViewPager() {
        // The null checks reuse existing fragments, but mFragments is appended to on every call,
        // so this must run once per activity instance.
        if (mNotifyFragment == null) {
            mNotifyFragment = NotifyMessageFragment.newInstance();
        }
        if (mLeaveFragment == null) {
            mLeaveFragment = LeaveMessageFragment.newInstance();
        }
        mFragments.add(mNotifyFragment);
        mFragments.add(mLeaveFragment);
        mMessageAdapter = new MessagePagerAdapter(getSupportFragmentManager(), mFragments);
        // With two titles the limit is 1, which keeps the other page alive so switching tabs does
        // not recreate it.
        viewPager.setOffscreenPageLimit(TITLE.length - 1);
        viewPager.setAdapter(mMessageAdapter);
        // The tab layout takes its labels from the adapter's getPageTitle.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The notification prompt takes priority: if system notifications are off it shows and the
     * bind bar hides; otherwise the bind bar shows only when verificationState is "1". Example:
     * notifications on and verificationState "0" hides both bars.
     */
    public void showHeaderTips(MessageListParser mParser) {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if(!enabled){
            // 系统权限未开启，默认显示通知权限提示
            notificationSetting.setVisibility(View.VISIBLE);
            bindmobileLayout.setVisibility(View.GONE);
        }else {
            if (mParser != null) {
                notificationSetting.setVisibility(View.GONE);
                bindmobileLayout.setVisibility("1".equals(mParser.verificationState) ? View.VISIBLE : View.GONE);
                // Logs an event on each header update that leaves the bind bar visible.
                if (bindmobileLayout.getVisibility() == View.VISIBLE) {
                    AtLog.w(38, 550, null); //展示激活栏次数
                }
            } else {
                notificationSetting.setVisibility(View.GONE);
                bindmobileLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                onBackPressed();
                break;
            case R.id.bindmobileLayout:  // 激活栏点击
                AtLog.w(38, 551, null);
                // Passes the string stored under the "wx_openid" key through SPHelp to the binding
                // screen.
                BindmobileActivity.startThisAct(this, SPHelp.getInstance().getStringValue("wx_openid"), "1", true);
                break;
            case R.id.to_notify_setting: // 跳转到系统设置
                NotificationUtils.goSetting(this);
                break;
            case R.id.iv_close_notify: // 关闭通知权限的提示
                // Hides the prompt only until the next header update; showHeaderTips shows it
                // again while notifications stay off.
                notificationSetting.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message keeps handleMessage from touching views after
        // destruction; a later reply finds mHandler null, and the exception is caught in
        // onResponse.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, before any reply that onRestart's request brings back.
        isRefresh = true;
        AtLog.w(38, 579, null);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the data but leaves the tab selection alone.
        isLoadFirst = false;
        MessageModel.requestMessageCenter(mAutoHttpService, pageNum, PAGE_SIZE, "", messageHttpReqCallback, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);

    }

    /**
     * Serves pages from the list it is given; the one-argument constructor leaves that list null,
     * so only the two-argument form can serve pages, and the list needs at least TITLE.length
     * entries.
     */
    public class MessagePagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MessagePagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        // 数据变化时重新创建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returning null saves no pager state, so fragment states are not restored through the
         * adapter.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Any exception from parsing or posting is printed and the header stays as it was.
     */
    public class MessageHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String data) {
            try {
                // mParser is replaced before the message is posted so that handleMessage reads
                // this reply.
                mParser = new MessageListParser(data, isRefresh);
                Message msg = Message.obtain(mHandler, MSG_MESSAGE_LIST);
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

        }
    }
}
