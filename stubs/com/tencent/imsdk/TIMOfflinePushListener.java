// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

/** offline pushes come through a phone maker's push service, which is not rebuilt: never called here */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
