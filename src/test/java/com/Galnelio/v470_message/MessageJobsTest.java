package com.Galnelio.v470_message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.start.AppHost;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.v470_message.activity.CommunityMessageActivity;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.activity.NotifyMessageActivity;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.im_sdk.IMInitUtils;
import com.Galnelio.v470_message.widget.ChatInput;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The message centre, chat between a renter and an owner on the IM
 * stand-in, and the notice lists; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static final String RENTER = "13800000001", RENTER_NO = "100001";
    private static final String OWNER = "13800000002", OWNER_NO = "100002";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // a finger on the screen: lists scroll to a row in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // what the main screen does when it starts
        IMInitUtils.start(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** what a log-in leaves behind: the session's token and login flag, the previous user's IM account gone */
    private void logIn(String mobile) {
        AppMMkvData.getUserMMKV().logOut();
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user(mobile))[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
    }

    private ChatActivity openChat(String peer) throws Exception {
        Intent intent = new Intent(host.app, ChatActivity.class).putExtra(ChatActivity.IDENTIFY, peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        host.run(chat, 3000);
        return chat;
    }

    private void send(ChatActivity chat, String text) throws Exception {
        ((ChatInput) chat.findViewById(R.id.input_panel)).setText(text);
        // the send button shows once there is text
        host.run(chat, 100);
        host.click(chat.findViewById(R.id.btn_send));
        host.run(chat, 2000);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The renter's message centre lists the owner's chat with its unread count; a tap opens it. */
    @Test
    public void messageCentreListsChatsAndOpensOne() throws Exception {
        logIn(OWNER);
        send(openChat(RENTER_NO), "钥匙在前台");
        logIn(RENTER);

        Activity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        host.run(centre, 3000);
        assertTrue(host.texts(centre).contains("订单消息"));
        assertTrue(host.tap(centre, "张敏"));
        Intent next = host.run(centre, 1000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OWNER_NO, next.getStringExtra(ChatActivity.IDENTIFY));
    }

    /** Opening a chat marks it read: the unread total the app keeps drops by the chat's one message. */
    @Test
    public void openingAChatMarksItRead() throws Exception {
        logIn(OWNER);
        send(openChat(RENTER_NO), "到了吗");
        logIn(RENTER);
        openChat(OWNER_NO);
        // three unread notices are left (order, platform, community)
        assertEquals("3", AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);
    }

    /** The renter writes to the owner under their order's card; the owner sees it and the reply reaches the renter. */
    @Test
    public void renterAndOwnerExchangeMessages() throws Exception {
        logIn(RENTER);
        ChatActivity renterChat = openChat(OWNER_NO);
        // their order shows as a card over the chat, with its period (2025-01-10 to 01-12)
        assertTrue(host.texts(renterChat).contains("O2001"));
        assertTrue(host.texts(renterChat).toString(), host.texts(renterChat).contains("租期：2天"));
        send(renterChat, "明天九点取车可以吗");
        assertTrue(host.texts(renterChat).contains("明天九点取车可以吗"));
        renterChat.finish();

        logIn(OWNER);
        ChatActivity ownerChat = openChat(RENTER_NO);
        assertTrue(host.texts(ownerChat).contains("明天九点取车可以吗"));
        assertTrue(host.texts(ownerChat).contains("李伟"));
        // no car card over the renter's message (the chat is about no car)
        assertFalse(host.texts(ownerChat).contains("日租 ¥"));
        send(ownerChat, "可以，车停在地库");

        logIn(RENTER);
        ChatActivity again = openChat(OWNER_NO);
        assertTrue(host.texts(again).contains("可以，车停在地库"));
    }

    /** Platform notices list their titles and links; community messages show who did what. */
    @Test
    public void noticesAndCommunityMessagesShow() throws Exception {
        logIn(RENTER);
        Intent intent = new Intent(host.app, NotifyMessageActivity.class)
                .putExtra("msgTitle", "平台通知").putExtra("msgType", "pttz").putExtra("uiType", "3");
        Activity notices = Robolectric.buildActivity(NotifyMessageActivity.class, intent).setup().get();
        host.run(notices, 3000);
        assertTrue(host.texts(notices).contains("五一出行券已到账"));
        assertTrue(host.texts(notices).contains("查看优惠券"));

        Activity community = Robolectric.buildActivity(CommunityMessageActivity.class).setup().get();
        host.run(community, 3000);
        assertTrue(host.texts(community).contains("张敏"));
    }

    /** A notice list of a kind this version does not know stays open when the chats refresh or a chat message comes in. */
    @Test
    public void unknownNoticeListSurvivesNewMessages() throws Exception {
        logIn(RENTER);
        Intent intent = new Intent(host.app, NotifyMessageActivity.class)
                .putExtra("msgTitle", "活动通知").putExtra("msgType", "hdtz").putExtra("uiType", "9");
        Activity notices = Robolectric.buildActivity(NotifyMessageActivity.class, intent).setup().get();
        host.run(notices, 1000);
        RefreshEvent.getInstance().onRefresh();
        TIMMessage chat = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("在吗");
        chat.addElement(text);
        MessageEvent.getInstance().onNewMessages(Collections.singletonList(chat));
        host.run(notices, 1000);
        assertFalse(notices.isFinishing());
    }

    /** A user who shielded the peer cannot send; lifting the shield lets messages through again. */
    @Test
    public void shieldedChatRefusesToSend() throws Exception {
        logIn(RENTER);
        ChatActivity chat = openChat(OWNER_NO);
        chat.shieldMessage();
        host.run(chat, 2000);
        send(chat, "还在吗");
        assertEquals("你已将此人屏蔽，发送消息失败", AppHost.toastText());
        // the text stays in the input, and the chat does not show it
        assertNull(find(chat.findViewById(R.id.chat_list), "还在吗"));

        chat.shieldMessage();
        host.run(chat, 2000);
        send(chat, "还在吗");
        assertNotNull(find(chat.findViewById(R.id.chat_list), "还在吗"));
    }
}
