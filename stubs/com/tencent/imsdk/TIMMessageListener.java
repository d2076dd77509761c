// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

import java.util.List;

/** told of the messages that reach the logged-in user; true stops later listeners */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
