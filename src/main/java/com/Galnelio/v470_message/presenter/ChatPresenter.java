/*
 * Connects a chat screen to one IM conversation, identified by its type and peer identify.
 * sendImMessage and readMessages fetch the conversation from TIMManager on every call instead of
 * storing it. Incoming messages arrive through the shared MessageEvent observable, and update
 * passes on only those whose conversation matches both type and peer. start and stop should be
 * called in pairs: the MessageEvent singleton holds this presenter as an observer until stop
 * removes it.
 */
package com.Galnelio.v470_message.presenter;

import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.widget.ChatView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Observable;
import java.util.Observer;

/**
 * 与一位对方（identify）的聊天：发送消息，把这段会话的新消息交给界面，标记已读。
 * 会话在每次使用时按当前登录的 IM 账号取，所以创建早于登录也可以。
 */
public class ChatPresenter implements Observer {

    private final ChatView view;
    private final String identify;
    private final TIMConversationType type;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        this.type = type;
    }

    private TIMConversation getConversation() {
        return TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始接收这段会话的新消息
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 发送消息，结果交给界面的 onSendMessageSuccess / onSendMessageFail
     */
    public void sendImMessage(final TIMMessage message) {
        // On failure the message that was sent goes back to the view along with the error code and
        // description, because onError itself carries no message.
        getConversation().sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * 把这段会话的消息全部标为已读
     */
    public void readMessages() {
        getConversation().setReadMessage(null, null);
    }

    /**
     * 只显示这段会话的消息
     */
    @Override
    public void update(Observable observable, Object data) {
        // Payloads that are not a TIMMessage are ignored.
        if (data instanceof TIMMessage) {
            TIMConversation conversation = ((TIMMessage) data).getConversation();
            // Type and peer must both match. The equals call is made on identify, so a null peer
            // is simply a mismatch, but identify itself must not be null.
            if (conversation != null && conversation.getType() == type && identify.equals(conversation.getPeer())) {
                view.showMessage((TIMMessage) data);
            }
        }
    }
}
