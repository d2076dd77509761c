/*
 * Turns an income response into a list of OwnerIncomeMonth groups, each holding its
 * OwnerIncomeDetail rows, plus totalIncome and totalPage. The parser walks incomeVOList in array
 * order, and each month constructor walks its own incomeDetailVOList. Failures are caught at two
 * levels: a bad detail row stops only that month's remaining rows, while a bad month element stops
 * the outer loop and the summary fields after it.
 */
package com.Galnelio.v530_owner_carlist.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 收益列表
 */
public class OwnerIncomeListParser extends IBaseParser {

    public int totalPage;
    public String totalIncome;
    public ArrayList<OwnerIncomeMonth> incomelist = new ArrayList<>();

    public OwnerIncomeListParser(String json) {
        super(json);

        // A null response leaves incomelist empty, totalIncome null and totalPage 0.
        if (json == null) {
            return;
        }

        try {
            JSONArray incomeVOList = JsonUtil.getValueOfJsonArray(resData, "incomeVOList");
            if (incomeVOList != null) {
                for (int i = 0; i < incomeVOList.length(); i++) {
                    incomelist.add(new OwnerIncomeMonth(incomeVOList.getJSONObject(i)));
                }
            }
            totalIncome = JsonUtil.getValueOfStr2(resData, "totalIncome");
            // Parsed from the string value of totalPage with StringUtil.parseToInt.
            totalPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "totalPage"));

            // Exactly "test" appends three fixture months with two identical rows each, six rows
            // in all, and then sets totalIncome and totalPage to fixed values.
            if (json.equals("test")) {
                for (int i = 0; i < 3; i++) {
                    OwnerIncomeMonth incomeMonth = new OwnerIncomeMonth();
                    incomeMonth.incomeDate = "20174526";
                    incomeMonth.monthIncome = "1511";
                    for (int j = 0; j < 2; j++) {
                        OwnerIncomeDetail incomeDetail = new OwnerIncomeDetail();
                        incomeDetail.amt = "151";
                        incomeDetail.incomeTypeTxt = "押金";
                        incomeDetail.orderNo = "156161651";
                        incomeDetail.settleDate = "16516515";
                        incomeDetail.isEnterTransFlag = "1";
                        incomeMonth.incomeDetaillist.add(incomeDetail);
                    }
                    incomelist.add(incomeMonth);
                }
                totalIncome = "42234";
                totalPage = 2;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class OwnerIncomeMonth {
        /**
         * Created with the object so fixture code can add rows directly and a month without
         * details reads as an empty list.
         */
        public ArrayList<OwnerIncomeDetail> incomeDetaillist = new ArrayList<>();
        public String incomeDate;
        public String monthIncome;

        public OwnerIncomeMonth() {

        }

        /**
         * A null object leaves the month with no details and null strings. The try covers both the
         * header fields and the detail loop, so a month whose third row fails keeps its first two
         * rows and is still added by the caller.
         */
        public OwnerIncomeMonth(JSONObject json) {
            if (json != null) {
                try {
                    incomeDate = JsonUtil.getValueOfStr2(json, "incomeDate");
                    monthIncome = JsonUtil.getValueOfStr2(json, "monthIncome");

                    JSONArray incomeDetailVOList = JsonUtil.getValueOfJsonArray(json, "incomeDetailVOList");
                    if (incomeDetailVOList != null) {
                        for (int i = 0; i < incomeDetailVOList.length(); i++) {
                            incomeDetaillist.add(new OwnerIncomeDetail(incomeDetailVOList.getJSONObject(i)));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public static class OwnerIncomeDetail {
        public String incomeTypeTxt;
        public String orderNo;
        public String amt;
        public String isEnterTransFlag;
        public String settleDate;

        public OwnerIncomeDetail() {

        }

        /**
         * A null object leaves every field null.
         */
        public OwnerIncomeDetail(JSONObject jsonObject) {
            if (jsonObject != null) {
                incomeTypeTxt = JsonUtil.getValueOfStr2(jsonObject, "incomeTypeTxt");
                orderNo = JsonUtil.getValueOfStr2(jsonObject, "orderNo");
                amt = JsonUtil.getValueOfStr2(jsonObject, "amt");
                isEnterTransFlag = JsonUtil.getValueOfStr2(jsonObject, "isEnterTransFlag");
                settleDate = JsonUtil.getValueOfStr2(jsonObject, "settleDate");
            }
        }

        // 是否支持点击
        public boolean isShowArrow() {
            // True only for the exact string "1"; isEnterTransFlag must be non-null because equals
            // is called on it.
            return isEnterTransFlag.equals("1");
        }
    }


}
