/*
 * Routes activity results returning to a web view screen by request code. Most codes are handed to
 * the native web view's own onActivityResult, while a few are answered directly by running the
 * page's success or cancel JS callback. Every branch checks the web view for null, so a result
 * arriving with no web view is dropped.
 */
package com.Galnelio.framework.web_view;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.widget.ToastUtil;

public class WebviewActResultDeal {

    Activity mActivity;

    public WebviewActResultDeal(Activity activity) {
        mActivity = activity;
    }
    /**
     * Each case returns right after handling, so at most one case runs per call; forwarded codes
     * pass resultCode and intent through unchanged.
     */
    public void doActivityResult(int requestCode, int resultCode, Intent intent, AtNativeWebView atNativeWebView){
        switch (requestCode) {

            case BannerViewTencentActivity.INTENT_FLAG_checkPrivacy: {
                if (atNativeWebView != null) {
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                }
                return;
            }

            case 1006: {
                if (atNativeWebView != null) {
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);

                }
                return;
            }
            // h5调用原生的腾讯自检功能，结果传回
            case BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB: {

                // Success here depends on the static NewVerifStatus rather than resultCode; it is
                // reset to "0" after use so a later result is not reported as success again. Any
                // other status, including null, runs the cancel callback.
                if ("1".equals(BannerViewTencentActivity.NewVerifStatus) && atNativeWebView != null) {
                    atNativeWebView.clickJsMethod(Webmethod.createFnStr(atNativeWebView.getWebmethod().inSucess));
                    BannerViewTencentActivity.NewVerifStatus = "0";
                } else if (atNativeWebView != null){
                    atNativeWebView.clickJsMethod(Webmethod.createFnStr(atNativeWebView.getWebmethod().inCancel));
                }

                return;
            }
            case 100: {

                // Any result other than RESULT_OK, including a custom code, runs the cancel
                // callback.
                if (resultCode == Activity.RESULT_OK && atNativeWebView != null) {
                    atNativeWebView.clickJsMethod(Webmethod.createFnStr(atNativeWebView.getWebmethod().inSucess));
                } else if (atNativeWebView != null){
                    atNativeWebView.clickJsMethod(Webmethod.createFnStr(atNativeWebView.getWebmethod().inCancel));
                }
                return;
            }
            case 101: {

                if(atNativeWebView != null){
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                }
                return;
            }
            case 1000: {
                // Login success passes the token and mobile extras to the JS success callback; a
                // result that is neither OK nor CANCELED, or OK with a null intent, sends nothing
                // to the page.
                if(resultCode == Activity.RESULT_OK && null != atNativeWebView && null != atNativeWebView.getWebmethod() && null != intent) {
                    String token = intent.getStringExtra("token");
                    String mobile = intent.getStringExtra("mobile");
                    atNativeWebView.clickJsMethod(Webmethod.createFnForLogin(atNativeWebView.getWebmethod().inSucess, token, mobile));
                } else if(resultCode == Activity.RESULT_CANCELED && null != atNativeWebView && null != atNativeWebView.getWebmethod()) {
                    atNativeWebView.clickJsMethod(Webmethod.createFnStr(atNativeWebView.getWebmethod().inCancel));
                }
                return;
            }
            case BannerViewTencentActivity.INPUT_VIDE_REQUEST_CODE:
            case BannerViewTencentActivity.INPUT_FILE_REQUEST_CODE:{
                if(atNativeWebView != null){
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                }
                return;
            }
            case BannerViewTencentActivity.SELECT_PIC_BY_CUSTOM_ALBUM: {

                if(atNativeWebView != null){
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                }
                return;
            }

            default:{

                // Photo-pick request codes are recognized by PhotoPickMenuDialog rather than
                // listed here; this check does not return, so the chain below is still evaluated
                // for the same code.
                if (PhotoPickMenuDialog.isActivityResult(requestCode) && atNativeWebView != null) {
                    atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                }

                // Unlisted codes other than photo-pick ones and the four below are ignored.
                if (requestCode == BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB) {
                    if (atNativeWebView != null){
                        atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                    }
                } else if (requestCode == BannerViewTencentActivity.INTENT_FLAG_SHOW_IMAGES) {
                    if (atNativeWebView != null){
                        atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                    }
                } else if (requestCode == BannerViewTencentActivity.INTENT_FLAG_loginAct) {
                    if (atNativeWebView != null){
                        atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                    }
                } else if (requestCode == BannerViewTencentActivity.INTENT_WX_PayResultAct) {
                    if (atNativeWebView != null){
                        atNativeWebView.onActivityResult(requestCode, resultCode, intent);
                    }
                }
            }
        }
    }
    /**
     * h5调用原生选取联系人，暂时不开发
     */
    public void l_getContact(String args){
        // Ignores args and only shows a short toast; nothing is sent back to the page.
        ToastUtil.showShort("暂不支持选取联系人");
    }
}
