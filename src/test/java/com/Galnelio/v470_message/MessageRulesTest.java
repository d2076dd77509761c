/*
 * Checks the message model's rules without driving screens: custom IM messages turned into chat
 * rows, server message lists parsed into conversation previews, a chat row's sent time, a file
 * message's bubble text and saving, and which home-page notice HomePageMessageTools keeps. The IM
 * messages are built by hand and passed straight to MessageFactory or FileMessage; the list cases
 * pass literal JSON to MessageListParser.
 */
package com.Galnelio.v470_message;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;

import com.Galnelio.auto.R;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.model.FileMessage;
import com.Galnelio.v470_message.model.IMMessage;
import com.Galnelio.v470_message.model.MessageFactory;
import com.Galnelio.v470_message.model.MessageMemberInfo;
import com.Galnelio.v470_message.parser.MessageListParser;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules chat rows and the conversation list rest on: how an IM message becomes a chat row,
 * and how a conversation's last message becomes its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    /**
     * Wraps the given JSON as a custom element of messageType jsxx and turns it into a row with an
     * empty self and a friend whose member number is 100002.
     */
    private static IMMessage row(String customContent) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // JSONObject.quote escapes the inner JSON, so customContent arrives as a string:
        // {"type":999} becomes "{\"type\":999}".
        elem.setData(("{\"messageType\":\"jsxx\",\"customContent\":" + org.json.JSONObject.quote(customContent) + "}")
                .getBytes(StandardCharsets.UTF_8));
        msg.addElement(elem);
        MessageMemberInfo self = new MessageMemberInfo(), friend = new MessageMemberInfo();
        friend.setMemberNo("100002");
        return MessageFactory.getIMMessage(msg, self, friend);
    }

    @Test
    public void customMessagesBecomeCarCardsOrTheUpgradeNotice() {
        // Type 101 is read as a car card, with the car's fields carried in the body's car info.
        IMMessage car = row("{\"type\":101,\"carNo\":\"C1001\",\"brandTxt\":\"大众\"}");
        assertEquals(101, (int) car.getContextType());
        assertEquals("C1001", car.getBodyVo().get(0).getCarBaseInfoBo().carNo);
        // the user's own message is drawn on the right, keyed by the peer
        assertEquals(IMMessage.MemberType.RECEIVER, car.getMemberType());
        assertEquals("100002", car.getMemberNo());

        // A type the factory does not handle falls back to context type 1, with the parse-error
        // text as content.
        IMMessage unknown = row("{\"type\":999}");
        assertEquals(1, (int) unknown.getContextType());
        assertEquals(MessageFactory.MESSAGE_PARSE_ERROR, unknown.getContent());
    }

    @Test
    public void chatPreviewJoinsTheLastMessagesElements() {
        // The quotes are escaped twice: Java leaves \" in the string, which the outer content
        // string turns into a JSON array of a text element and an image element.
        String content = "[{\\\"msgType\\\":\\\"TIMTextElem\\\",\\\"text\\\":\\\"到了\\\"},{\\\"msgType\\\":\\\"TIMImageElem\\\"}]";
        MessageListParser parser = new MessageListParser("{\"resCode\":\"000000\",\"data\":{\"totalPage\":1,\"messageTypeList\":"
                + "[{\"messageType\":\"jsxx\",\"senderNo\":\"100002\",\"content\":\"" + content + "\"}]}}", true);
        // The preview joins the elements in order, with the text as written followed by the image
        // element's label.
        assertEquals("到了[图片]", com.Galnelio.v470_message.adapters.MessageListAdapter.getString(
                parser.memberMessages.get(0), parser.memberMessages.get(0).getBodyVo(), org.robolectric.RuntimeEnvironment.getApplication()).toString());
    }

    @Test
    public void chatRowsShowWhenTheMessageWasSent() throws Exception {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("到了");
        msg.addElement(elem);
        // sent on 2025-01-10; the IM keeps the time in seconds
        java.lang.reflect.Field sent = TIMMessage.class.getDeclaredField("timestamp");
        sent.setAccessible(true);
        sent.setLong(msg, 1736476200L);
        IMMessage row = MessageFactory.getIMMessage(msg, new MessageMemberInfo(), new MessageMemberInfo());
        // The expected value multiplies the same seconds by 1000 and formats them with the same
        // pattern, so the check holds in any default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1736476200000L)), row.getTimeDesc());
    }

    @Test
    public void aChatWithoutContentLeavesTheRowsAfterIt() {
        // The first entry is a chat with empty content and the second a platform notice.
        MessageListParser parser = new MessageListParser("{\"resCode\":\"000000\",\"data\":{\"totalPage\":1,\"messageTypeList\":"
                + "[{\"messageType\":\"jsxx\",\"senderNo\":\"100002\",\"content\":\"\"},{\"messageType\":\"pttz\",\"title\":\"平台通知\"}]}}", true);
        // The empty chat is dropped, yet the notice after it is still parsed, leaving one row.
        assertEquals(1, parser.memberMessages.size());
        assertEquals("pttz", parser.memberMessages.get(0).getMessageType());
    }

    @Test
    public void aFileMessageShowsItsNameInTheBubble() {
        Activity chat = Robolectric.buildActivity(Activity.class).get();
        // The adapter's collaborators are all null; it is used only to create a ViewHolder over an
        // inflated item_message row.
        ChatAdapter.ViewHolder row = new ChatAdapter(chat, null, null, null, null)
                .new ViewHolder(LayoutInflater.from(chat).inflate(R.layout.item_message, null));
        TIMMessage msg = new TIMMessage();
        TIMFileElem file = new TIMFileElem();
        file.setFileName("合同.pdf");
        msg.addElement(file);
        new FileMessage(msg).showMessage(row, chat);
        // The file name is shown in rightMessage.
        assertEquals("合同.pdf", row.rightMessage.getText().toString());
    }

    @Test
    public void aSavedFileGoesToTheDownloads() throws Exception {
        File received = File.createTempFile("contract", ".pdf");
        new FileMessage(received.getPath()).save();
        File saved = new File(org.robolectric.RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), received.getName());
        // Polls up to 50 times 20 ms, one second in all, allowing the copy to finish after save
        // returns.
        for (int i = 0; i < 50 && !saved.isFile(); i++) Thread.sleep(20);
        assertTrue(saved.isFile());
    }

    /**
     * Every notice has the same role and priority, so only createTime tells them apart; messageId
     * reuses it so that ids differ too.
     */
    private static HomeMessageNoticeParser.MessageNotice notice(String createTime) {
        HomeMessageNoticeParser.MessageNotice notice = new HomeMessageNoticeParser.MessageNotice();
        notice.memRole = "1";
        notice.priority = "1";
        notice.createTime = createTime;
        notice.messageId = createTime;
        return notice;
    }

    @Test
    public void theHomeNoticeKeptIsTheSameInWhateverOrderTheyCame() {
        HomePageMessageTools tools = HomePageMessageTools.getInstance();
        for (String[] times : new String[][]{{"1000", "2000"}, {"2000", "1000"}}) {
            // The tools object is shared through getInstance, so each round clears it before
            // adding its two notices.
            tools.removeAllMsg();
            tools.addMessageNotices(notice(times[0]));
            tools.addMessageNotices(notice(times[1]));
            // Checked against a later notice at 3000, the one kept has createTime 1000 whether
            // 1000 was added first or second.
            assertEquals("1000", tools.checkHomeMessage(notice("3000")).createTime);
        }
    }
}
