// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils): the activity WeChat opens
// to hand the app a message. No WeChat app talks to this machine, so it only finishes; the
// subclass hooks stay for the messages the app would be given.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
