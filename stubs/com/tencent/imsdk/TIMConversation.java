// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): one user's conversation with a peer
// in the in-memory IM (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The library sends through Tencent's IM service; this stub only hands the message to
     * TIMManager.send and reports its own error codes through the callback.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final int code;
        if (msg == null || msg.getElementCount() == 0 || peer == null || peer.isEmpty()) {
            code = TIMManager.ERR_INVALID_PARAMETERS;
        } else {
            code = TIMManager.getInstance().send(this, msg) ? 0 : TIMManager.ERR_NOT_LOGGED_IN;
        }
        if (code != 0 && msg != null) {
            msg.status = TIMMessageStatus.SendFail;
        }
        if (callBack != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callBack.onSuccess(msg);
                    } else {
                        callBack.onError(code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "invalid message");
                    }
                }
            });
        }
    }

    /** up to count messages older than lastMsg (the newest when it is null), the newest first */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn(owner)) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (manager) {
            List<TIMMessage> messages = manager.store(owner, peer).messages;
            int end = messages.size();
            if (lastMsg != null) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgId.equals(lastMsg.msgId)) {
                        end = i;
                        break;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(() -> callBack.onSuccess(result));
    }

    public TIMMessage getLastMsg() {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.store(owner, peer).messages;
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            TIMManager.Store store = manager.store(owner, peer);
            return store.messages.size() - store.read;
        }
    }

    /** marks the messages up to msg read (all of them when it is null) */
    public void setReadMessage(TIMMessage msg, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn(owner)) {
            TIMManager.error(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (manager) {
            TIMManager.Store store = manager.store(owner, peer);
            int upTo = store.messages.size();
            if (msg != null) {
                for (int i = 0; i < store.messages.size(); i++) {
                    if (store.messages.get(i).msgId.equals(msg.msgId)) {
                        upTo = i + 1;
                        break;
                    }
                }
            }
            store.read = Math.max(store.read, upTo);
        }
        if (callBack != null) {
            TIMManager.post(callBack::onSuccess);
        }
    }
}
