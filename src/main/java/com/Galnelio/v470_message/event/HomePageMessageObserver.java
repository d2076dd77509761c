/*
 * Callback through which HomePageMessageObservable delivers each MessageNotice.
 */
package com.Galnelio.v470_message.event;

import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;

/**
 * 接单管理页消息通知调大小铃铛观察者(对接收消息进行操作)
 */
public interface HomePageMessageObserver {
    void onReceiveMessage(HomeMessageNoticeParser.MessageNotice msg);
}
