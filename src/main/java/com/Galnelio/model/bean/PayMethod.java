/*
 * Lists the payment options, each with a display name, a code and a drawable icon id. getPayMethod
 * maps a code string back to its constant, and getPayIcon uses it to return the icon, or 0 when
 * the code is empty or unknown.
 */
package com.Galnelio.model.bean;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

public enum PayMethod {
    PM_WX("微信支付", "wx", R.drawable.icon_pm_wx),
    PM_ALIPAY("支付宝支付", "alipay", R.drawable.icon_pm_alipay),
    PM_BILL99("快钱支付", "bill99", R.drawable.icon_pm_bill99),
    PM_UNIONPAY("银联支付", "unionpay", R.drawable.icon_pm_unionpay),
    PM_huabeifenqi("花呗分期", "huabeifenqi", R.drawable.pay_hb);

    private final String name;
    private final String code;
    private final int icon;

    private PayMethod(String name, String code, int icon) {
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    public String getPayName() {
        return name;
    }

    public String getPayCode() {
        return code;
    }

    public int getPayIcon() {
        return icon;
    }

    /**
     * Matching is exact and case-sensitive: "wx" gives PM_WX, while "WX", an empty code or an
     * unknown code gives null.
     */
    public static PayMethod getPayMethod(String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }
        PayMethod pm = null;
        if (code.equals(PM_WX.code)) {
            pm = PM_WX;
        } else if (code.equals(PM_ALIPAY.code)) {
            pm = PM_ALIPAY;
        } else if (code.equals(PM_BILL99.code)) {
            pm = PM_BILL99;
        } else if (code.equals(PM_UNIONPAY.code)) {
            pm = PM_UNIONPAY;
        } else if (code.equals(PM_huabeifenqi.code)) {
            pm = PM_huabeifenqi;
        }
        return pm;
    }

    /**
     * Returns 0 instead of an icon for an empty or unrecognised code, so a caller must check for 0
     * before using the value as a resource.
     */
    public static int getPayIcon(String code) {
        if (StringUtil.isEmpty(code)) {
            return 0;
        }
        PayMethod pm = getPayMethod(code);
        return pm != null ? pm.icon : 0;
    }
}
