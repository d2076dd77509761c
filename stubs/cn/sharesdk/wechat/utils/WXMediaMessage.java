// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils): a message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String title;
    public String description;
    public Object mediaObject;
}
