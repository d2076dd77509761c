/*
 * Wraps the XiaoHongShu share SDK for the app. init registers the app with the SDK once per
 * process. Its global config turns SDK logging off, clears the share cache after each share, sends
 * SDK log calls to MyLog and names the app's FileProvider authority. shareImageNote checks that
 * note sharing is supported, then builds a one-image note and hands it to the SDK. shareWeb passes
 * a URL straight to the SDK.
 */
package com.Galnelio.framework.umshare;

import android.content.Context;

import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.widget.MyLog;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.log.IShareLogger;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;

public class XiaoHongShuShareUtils {
    /**
     * Process-wide guard for init. It is set before registration starts, so a registration that
     * later fails still makes further init calls return at once.
     */
    static boolean isInited = false;
    /**
     * Synchronized on the class, so two threads cannot both see the flag as false and register
     * twice.
     */
    public static synchronized void init(Context context) {
        if (isInited) {
            return;
        }
        isInited = true;
        XhsShareGlobalConfig shareGlobalConfig = new XhsShareGlobalConfig();
        //是否开启log日志
        shareGlobalConfig.setEnableLog(false);
        //是否在分享完成后自动清除缓存
        shareGlobalConfig.setClearCacheWhenShareComplete(true);
        // Adapter from the SDK logger to MyLog. For e and w only the tag and message are
        // forwarded; the Throwable argument is not passed on.
        shareGlobalConfig.setShareLogger(new IShareLogger() {
            @Override
            public void d(String tag, String message) {
                MyLog.d(tag,message);
            }

            @Override
            public void v(String tag, String message) {
                MyLog.v(tag,message);
            }

            @Override
            public void e(String tag, String message, Throwable throwable) {
                MyLog.e(tag,message);
            }

            @Override
            public void w(String tag, String message, Throwable throwable) {
                MyLog.w(tag,message);
            }

            @Override
            public void i(String tag, String message) {
                MyLog.i(tag,message);
            }
        });
        //自己项目外层api的FileProvider的authoritis
        shareGlobalConfig.setFileProviderAuthority("com.Galnelio.auto.fileProvider");
        // Registration reports its result through this callback. Both outcomes only write a log
        // line and change no state here.
        XhsShareSdk.registerApp(context, "YOUR_XHS_APP_KEY", shareGlobalConfig, new XhsShareRegisterCallback() {

            @Override
            public void onSuccess() {
                //注册成功
                MyLog.i("xhs","onSuccess: 注册成功！");
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception e) {
                //注册失败，errorMsg是错误信息
                MyLog.i("xhs","onError: 注册失败！");
                e.printStackTrace();

            }
        });
    }

    public static void shareImageNote(Context context, String title, String content, String imagePathOrUrl) {
        // Any non-zero checkResultCode is treated as "cannot share". The user is asked to install
        // the XiaoHongShu app and nothing is sent.
        if (XhsShareSdkTools.isSupportShareNote(context).checkResultCode != 0) {
            ToastUtil.show("请先安装小红书APP");
            return;
        }
        MyLog.i("xhs", "xhs, shareImageNote  title = " + title);
        MyLog.i("xhs", "xhs, shareImageNote  content = " + content);
        MyLog.i("xhs", "xhs, shareImageNote  imagePathOrUrl = " + imagePathOrUrl);

        XhsNote shareInfo = new XhsNote();

        shareInfo.setTitle(title);
        shareInfo.setContent(content);
        // The single argument goes through fromUrl whether it holds a local path or a remote URL.
        // The image list always holds exactly this one entry.
        XhsImageResourceBean imageBean = XhsImageResourceBean.fromUrl(imagePathOrUrl);
        List<XhsImageResourceBean> xhsImageResourceBeans = new ArrayList<>();
        xhsImageResourceBeans.add(imageBean);
        XhsImageInfo imageInfo = new XhsImageInfo(xhsImageResourceBeans);
        shareInfo.setImageInfo(imageInfo);


        // The returned session id is only logged. No result callback is attached to this share
        // call.
        String sessionId = XhsShareSdk.shareNote(context, shareInfo);
        MyLog.i("xhs", "xhs, share successed....sessionId = " + sessionId);

    }

    /**
     * Unlike shareImageNote, this runs no support check before handing the URL to the SDK.
     */
    public static void shareWeb(Context context, String url) {
        XhsShareSdk.openUrlInXhs(context, url);
    }
}
