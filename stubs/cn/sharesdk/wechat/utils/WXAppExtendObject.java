// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils): an app-extend payload.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
