/*
 * Turns a GPS deposit response into a list of GpsDetail rows plus four summary strings. The
 * constructor lets IBaseParser prepare resData, maps each element of gpsDepositVOList to a
 * GpsDetail in array order, then copies the summary fields. A failure anywhere inside the try is
 * printed and leaves every later field at its default.
 */
package com.Galnelio.v530_owner_carlist.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: gps列表
 */
public class OwnerGpsListParser extends IBaseParser {

    public ArrayList<GpsDetail> gpsList = new ArrayList<>();
    public String gpsSurplusDeposit;
    public String gpsDeductDeposit;
    public String gpsDepositText;
    public String gpsDepositUrl;

    public OwnerGpsListParser(String json) {
        super(json);

        // A null response keeps gpsList empty and all summary strings null.
        if (json == null) {
            return;
        }

        try {
            JSONArray gpsDepositArray = JsonUtil.getValueOfJsonArray(resData, "gpsDepositVOList");

            if (gpsDepositArray != null) {
                for (int i = 0; i < gpsDepositArray.length(); i++) {
                    GpsDetail gpsOrderDetail = new GpsDetail(gpsDepositArray.getJSONObject(i));
                    gpsList.add(gpsOrderDetail);
                }
            }

            gpsSurplusDeposit = JsonUtil.getValueOfStr2(resData, "gpsSurplusDeposit");
            gpsDeductDeposit = JsonUtil.getValueOfStr2(resData, "gpsDeductDeposit");
            gpsDepositText = JsonUtil.getValueOfStr2(resData, "gpsDepositText");
            gpsDepositUrl = JsonUtil.getValueOfStr2(resData, "gpsDepositUrl");

            // Exactly "test" appends ten fixture rows after any parsed ones and replaces three of
            // the summary strings.
            if (json.equals("test")) {
                for (int i = 0; i < 10; i++) {
                    GpsDetail gpsOrderDetail = new GpsDetail();
                    gpsOrderDetail.deposit = "151";
                    gpsOrderDetail.gpsDepositTxt = "押金";
                    gpsOrderDetail.orderNo = "156161651";
                    gpsOrderDetail.settleDate = "16516515";
                    // Rows with i from 0 to 4 get flag "1", so isShowArrow is true for the first
                    // five fixture rows and false for the last five.
                    if (i <5) {
                        gpsOrderDetail.isEnterTransFlag = "1";
                    }
                    else {
                        gpsOrderDetail.isEnterTransFlag = "0";
                    }
                    gpsList.add(gpsOrderDetail);
                }
                gpsSurplusDeposit = "15616";
                gpsDeductDeposit = "1556";
                gpsDepositText = "平台将对新上架车辆按400元的标准统一收取GPS押金";
                 // Re-reads the same key as before, so the URL keeps its parsed value.
                 gpsDepositUrl = JsonUtil.getValueOfStr2(resData, "gpsDepositUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static class GpsDetail {
        public String gpsDepositTxt;
        public String orderNo;
        public String deposit;
        public String isEnterTransFlag;
        public String settleDate;

        public GpsDetail() {

        }

        /**
         * Does no null check of its own; the parser passes it only objects taken from the array by
         * getJSONObject.
         */
        public GpsDetail(JSONObject json) {
            gpsDepositTxt = JsonUtil.getValueOfStr2(json, "gpsDepositTxt");
            orderNo = JsonUtil.getValueOfStr2(json, "orderNo");
            deposit = JsonUtil.getValueOfStr2(json, "deposit");
            isEnterTransFlag = JsonUtil.getValueOfStr2(json, "isEnterTransFlag");
            settleDate = JsonUtil.getValueOfStr2(json, "settleDate");
        }

        // 是否支持点击
        public boolean isShowArrow() {
            // True only for the exact string "1"; isEnterTransFlag must be non-null because equals
            // is called on it.
            return isEnterTransFlag.equals("1");
        }
    }
}
