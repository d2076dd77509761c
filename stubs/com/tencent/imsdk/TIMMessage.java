// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** one message; after sending, the sender and the receiver each hold their own copy */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String msgId;
    String sender;
    String owner;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    /** 0 when the element was added */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return TIMManager.ERR_INVALID_PARAMETERS;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    /** whether the logged-in user sent it; a message not yet sent is the user's own */
    public boolean isSelf() {
        return sender == null || sender.equals(owner);
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    /** seconds since 1970 */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    TIMMessage copyFor(String owner, TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.owner = owner;
        copy.timestamp = timestamp;
        copy.status = status;
        copy.conversation = conversation;
        return copy;
    }
}
