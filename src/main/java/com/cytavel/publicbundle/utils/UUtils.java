/*
 * Stateless helpers for UI text: loading a bundled font asset, masking an 11-character mobile
 * number, and checking an ID-card string against digit-only patterns.
 */
package com.cytavel.publicbundle.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

public class UUtils {

    /**
     * 获取Typeface 特定的字体
     *
     * @param mC
     * @return
     */
    public static Typeface getWalletTypeface(Context mC) {

        // A new Typeface is loaded on every call; null is returned if the asset cannot be read.
        Typeface face = null;
        try {
            // 使用Typeface类的静态方法createFromAsset获取字体样式
            face = Typeface.createFromAsset(mC.getAssets(), "fonts/TSTARPRO-Medium.otf");
        } catch (Exception e) {
            return null;
        }
        return face;
    }

    /**
     * @param mobile 手机号码
     * @return
     * @Desc 手机号码可见规则[保护用户信息]. 显示第4~7位为 *
     */
    public static String initUserMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            // Null or empty input is returned unchanged.
            return mobile;
        }
        // Only 11-character strings are masked; any other length is returned as is.
        if (mobile.length() != 11) {
            return mobile;
        }
        StringBuffer mobileBuffer = new StringBuffer(mobile);
        // Characters at indexes 3 to 6 become stars: "12345678901" gives "123****8901".
        mobileBuffer.replace(3, 7, "****");
        return mobileBuffer.toString();
    }


    /**
     * 身份证号验证
     */
    public static boolean personIdValidation(String idCard) {
        String regex = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex2 = "[0-9]{17}X";
        String regex3 = "[0-9]{18}";

        // matches requires the whole string to fit: 15 or 18 digits, or 17 digits ending in x or
        // X; a null idCard throws NullPointerException.
        return idCard.matches(regex) || idCard.matches(reg1) || idCard.matches(regex2) || idCard.matches(regex3);
    }

}
