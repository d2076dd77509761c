/*
 * Thin wrappers over TIMManager login and logout. loginIm returns without contacting the SDK, and
 * without calling the callback, when memberNo or sign is empty.
 */
package com.Galnelio.v470_message.im_sdk;

import com.Galnelio.utils.StringUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class IMLoginUtils {
    private static final String TAG = IMLoginUtils.class.getSimpleName();

    private IMLoginUtils() {

    }


    public static void loginIm(String memberNo, String sign, TIMCallBack callback) {
        if (StringUtil.isEmpty(memberNo) || StringUtil.isEmpty(sign)) {
            return;
        }
        TIMManager.getInstance().login(memberNo, sign, callback);
    }

    /**
     * 退出IM
     */
    public static void logout(TIMCallBack callback) {
        // The logout result reaches callback as the SDK reports it.
        TIMManager.getInstance().logout(callback);
    }
}
