/*
 * Turns a migration equity response into display data. The top-level code and msg are read from
 * the raw JSON, and the list data comes from resData, which the IBaseParser base supplies. Up to
 * three equity cards are built in a fixed order: gift balance, coin balance, then history coupons.
 * Each card is added only when its amount is above zero. A separate list holds return coupons.
 * isSucessed accepts either the base class's success check or the business code "000000", and
 * getMsg falls back to the business message in the same way.
 */
package com.Galnelio.migrate.parser;

import com.Galnelio.auto.R;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EquityInfoParser extends IBaseParser {

    private String bizCode;
    private String bizMsg;

    public boolean hasReceived;
    public double giftBalance;
    public double autoCoin;
    public final List<EquityItem> equityList = new ArrayList<EquityItem>();
    public final List<ReturnCoupon> couponList = new ArrayList<ReturnCoupon>();
    public String confirmBtnText;

    public EquityInfoParser(String str) {
        super(str);
        try {
            // A parse failure, including a top-level value that is not an object (the cast then
            // throws), is swallowed, so bizCode and bizMsg stay null.
            JSONObject resJsonObj = (JSONObject) new JSONTokener(str).nextValue();
            bizCode = JsonUtil.getValueOfStr2(resJsonObj, "code");
            bizMsg = JsonUtil.getValueOfStr2(resJsonObj, "msg");
        } catch (Exception e) {
        }

        // With no resData every public field keeps its default: false, 0, and empty lists, never
        // null lists.
        if (resData == null) return;

        // hasReceived：已领取标识
        hasReceived = JsonUtil.getValueOfboolean(resData, "hasReceived");

        // ===== 赠送余额 =====
        giftBalance = safeDouble(resData, "giftBalance");
        // A missing value reads as 0, so a missing amount and a zero or negative amount both leave
        // the card out.
        if (giftBalance > 0) {
            EquityItem item = new EquityItem();
            item.title = "赠送余额";
            item.statusTag = "已停用";
            item.statusType = "disabled";
            // trimNum drops a whole-number decimal, e.g. 12.0 becomes "12 元" while 12.5 stays
            // "12.5 元".
            item.amountText = trimNum(giftBalance) + " 元";
            // A missing conversion object gives an empty description, not null.
            item.desc = buildConvertDesc(JsonUtil.getValueOfObject(resData, "giftBalanceConvertCoupon"));
            item.iconRes = R.drawable.icon_yue;
            equityList.add(item);
        }

        // ===== 凹凸币 =====
        autoCoin = safeDouble(resData, "autoCoin");
        if (autoCoin > 0) {
            EquityItem item = new EquityItem();
            item.title = "凹凸币";
            item.statusTag = "已停用";
            item.statusType = "disabled";
            item.amountText = trimNum(autoCoin) + " 币";
            item.desc = buildConvertDesc(JsonUtil.getValueOfObject(resData, "autoCoinConvertCoupon"));
            item.iconRes = R.drawable.icon_bin;
            equityList.add(item);
        }

        // ===== 历史优惠券 =====
        double couponCount = safeDouble(resData, "historyCouponNums");
        // The count is read as a double so it goes through the same formatting, e.g. 3.0 shows as
        // "3 张".
        if (couponCount > 0) {
            EquityItem item = new EquityItem();
            item.title = "历史优惠券";
            item.statusTag = "可继续使用";
            item.statusType = "usable";
            item.amountText = trimNum(couponCount) + " 张";
            item.desc = "已为您迁移至新平台，查看详情";
            item.iconRes = R.drawable.icon_coupon;
            // This is the only card that sets the flag for opening the coupon page.
            item.goRenterCoupon = true;
            equityList.add(item);
        }

        // ===== 返还礼券列表 =====
        JSONArray returnCoupons = JsonUtil.getValueOfJsonArray(resData, "returnCoupons");
        if (returnCoupons != null) {
            for (int i = 0; i < returnCoupons.length(); i++) {
                // Null array entries are skipped, so couponList may be shorter than the JSON
                // array.
                JSONObject couponObj = JsonUtil.getValueOfObject(returnCoupons, i);
                if (couponObj == null) continue;
                ReturnCoupon rc = new ReturnCoupon();
                // amount：金额数值不拼接单位，单位单独存入 unit
                rc.amountText = trimNum(safeDouble(couponObj, "amount"));
                rc.unit = "¥";
                rc.batchNo = JsonUtil.getValueOfStr2(couponObj, "batchNo");
                rc.tempId = JsonUtil.getValueOfStr2(couponObj, "tempId");
                // couponDesc：券使用条件文本
                rc.conditionText = JsonUtil.getValueOfStr2(couponObj, "couponDesc");
                couponList.add(rc);
            }
        }
    }

    // ===== 工具方法 =====

    // 从兑换说明对象中取 couponDesc + validDesc 拼接
    private String buildConvertDesc(JSONObject intro) {
        // Null input gives "" so callers can assign the result straight to desc.
        if (intro == null) return "";
        String couponDesc = JsonUtil.getValueOfStr2(intro, "couponDesc");
        String validDesc  = JsonUtil.getValueOfStr2(intro, "validDesc");
        StringBuilder sb = new StringBuilder();
        // The two texts are joined with no separator, and any empty part is skipped, e.g. "A" and
        // "" give "A".
        if (StringUtil.isNotEmpty(couponDesc)) sb.append(couponDesc);
        if (StringUtil.isNotEmpty(validDesc))  sb.append(validDesc);
        return sb.toString();
    }

    private double safeDouble(JSONObject obj, String key) {
        if (obj == null) return 0d;
        // Maps both a missing object and a null JsonUtil result to 0 so amount checks never see
        // null.
        Double v = JsonUtil.getValueOfDouble(obj, key);
        return v != null ? v : 0d;
    }

    /** 整数去小数点，非整数保留原值；仅做数值格式化，不拼接单位 */
    private String trimNum(double d) {
        // Whole values print without a decimal point (5.0 gives "5", -3.0 gives "-3"), and
        // anything fractional keeps Double's text (5.25 gives "5.25").
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    @Override
    public boolean isSucessed() {
        // The base class's success check wins; the business code is checked only when it fails.
        if (super.isSucessed()) return true;
        return "000000".equals(bizCode);
    }

    public String getMsg() {
        // The base response message takes priority, and the top-level msg is used only when that
        // message is empty.
        return StringUtil.isNotEmpty(resMsg) ? resMsg : bizMsg;
    }

    // ===== 内部数据类 =====

    public static class EquityItem {
        /** 权益名称 */
        public String title;
        /** 状态标签文字 */
        public String statusTag;
        /** 状态类型：disabled / usable */
        public String statusType;
        /** 金额/数量，含单位 */
        public String amountText;
        /** 兑换/说明文案 */
        public String desc;
        /** 图标资源 ID */
        public int iconRes;
        /** 网络图标 URL */
        public String iconUrl;
        /** 详情链接 */
        public String detailUrl;
        /** 是否跳转新平台优惠券页 */
        public boolean goRenterCoupon;
    }

    /**
     * The parser always sets unit to "¥" and keeps it apart from amountText so the two can be
     * displayed separately.
     */
    public static class ReturnCoupon {
        /** 金额 纯数值，不含单位 */
        public String amountText;
        /** 金额单位 */
        public String unit;
        /** 券使用条件文本 */
        public String conditionText;
        /** 优惠券批次号 */
        public String batchNo;
        /** 优惠券模板ID */
        public String tempId;
    }
}
