/*
 * Callbacks raised by UmengShareDialog: the outcome of a share on a ShareSDK Platform (complete,
 * error, cancel), the dialog's dismissal, and a channel button press with its keyword, position
 * and way.
 */
package com.Galnelio.framework.umshare;

import cn.sharesdk.framework.Platform;

public interface UmShareListener {

    void onComplete(UmengShareDialog shareDialog,Platform platform);

    /**
     * 当分享失败时触发
     *
     */
    void onError(UmengShareDialog shareDialog,Platform platform);

    /**
     * 当分享取消时触发
     *
     */
    void onCancel(UmengShareDialog shareDialog,Platform platform);

    void onDismiss(UmengShareDialog shareDialog);

    void onPreBtnClick(String mShareKeyword,int position,String shareWay);
}
