/*
 * Handles WeChat requests through ShareSDK's WeChat handler activity: a message request starts the
 * app's own launch intent, and a show-message request toasts the extra info of an app-extend
 * message, ignoring any other kind of message.
 */
package com.Galnelio.auto.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.Galnelio.framework.widget.ToastUtil;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            ToastUtil.show(((WXAppExtendObject) msg.mediaObject).extInfo);
        }
    }
}
