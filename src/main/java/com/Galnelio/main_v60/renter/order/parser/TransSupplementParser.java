/*
 * Parses a server response into a list of supplement (补差) orders, each holding car details, a
 * short list of charge records and a list of before/after amount differences. The constructor
 * passes the raw string to IBaseParser and then reads resData, which IBaseParser must have filled
 * before the body runs. It walks supDetailVOList and builds one SupplementDetailVO per element,
 * with nested SupplementRecordVO and SupDifferenceVO lists. The results go into the public
 * supplementVOS field for callers to read. addDebug replaces that list with five identical entries
 * built from fixed values.
 */
package com.Galnelio.main_v60.renter.order.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补差解析器
 */
public class TransSupplementParser extends IBaseParser {

    /**
     * Null when the constructor gets an empty string, an empty list when supDetailVOList is
     * absent, and otherwise one entry per array element in array order.
     */
    public List<SupplementDetailVO> supplementVOS;

    //短租人
    public static final String ORDER_TYPE_SHORT_RENTER = "1";
    //套餐人
    public static final String ORDER_TYPE_TAOCAN_RENTER = "2";
    /**
     * Like the two codes above, these are compared with SupplementDetailVO.orderType; the parser
     * copies orderType as a string and never checks it against these codes.
     */
    public static final String ORDER_TYPE_CZ_RENTER = "3";
    public static final String ORDER_TYPE_DBC_RENTER = "4";

    /**
     * All parsing happens here, so the object is complete once construction returns; there is no
     * separate parse call.
     */
    public TransSupplementParser(String str) {
        super(str);
        try {
            // For an empty input, parsing is skipped and supplementVOS stays null rather than
            // becoming an empty list, so callers must handle both cases.
            if (StringUtil.isNotEmpty(str)) {
                JSONArray jsonArray = JsonUtil.getValueOfJsonArray(resData, "supDetailVOList");
                // The list is created before the array is checked, so a response without
                // supDetailVOList gives an empty list, not null.
                supplementVOS = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SupplementDetailVO vo = new SupplementDetailVO();
                        JSONObject detailJO = jsonArray.getJSONObject(i);
                        vo.orderNo = JsonUtil.getValueOfStr2(detailJO, "orderNo");
                        vo.orderType = JsonUtil.getValueOfStr2(detailJO, "orderType");
                        // selected and isShowAll come in as strings and are turned into booleans
                        // through StringUtil.parseToBoolean.
                        vo.selected = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(detailJO, "selected"));
                        vo.totalSupAmt = JsonUtil.getValueOfStr2(detailJO, "totalSupAmt");
                        vo.isShowAll = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(detailJO, "isShowAll"));
                        // The expand state belongs to the view, so each freshly parsed order
                        // starts collapsed whatever the server sends.
                        vo.isExpand = false;
                        vo.surplusNum = JsonUtil.getValueOfStrInt(detailJO, "surplusNum");
                        // The car fields below come from the nested supCarVO object, not from the
                        // detail object itself.
                        JSONObject carVOJO = JsonUtil.getValueOfObject(detailJO, "supCarVO");
                        vo.picPath = JsonUtil.getValueOfStr2(carVOJO, "picPath");
                        vo.plateNum = JsonUtil.getValueOfStr2(carVOJO, "plateNum");
                        vo.brandInfo = JsonUtil.getValueOfStr2(carVOJO, "brandInfo");
                        vo.sweptVolum = JsonUtil.getValueOfStr2(carVOJO, "sweptVolum");
                        vo.gbType = JsonUtil.getValueOfStr2(carVOJO, "gbType");
                        vo.limitMileage = JsonUtil.getValueOfStr2(carVOJO, "limitMileage");
                        vo.carNo = JsonUtil.getValueOfStr2(carVOJO, "carNo");
                        // When supRecordVOList is absent, vo.supRecordVOList stays null instead of
                        // becoming an empty list; the same holds for supDifferenceVOList below.
                        JSONArray recordJA = JsonUtil.getValueOfJsonArray(detailJO, "supRecordVOList");
                        if (recordJA != null) {
                            vo.supRecordVOList = new ArrayList<>();
                            for (int j = 0; j < recordJA.length(); j++) {
                                SupplementRecordVO recordVO = new SupplementRecordVO();
                                JSONObject recordJO = recordJA.getJSONObject(j);
                                recordVO.cashName = JsonUtil.getValueOfStr2(recordJO, "cashName");
                                recordVO.cashAmt = JsonUtil.getValueOfStr2(recordJO, "cashAmt");
                                vo.supRecordVOList.add(recordVO);
                            }
                        }
                        JSONArray difJA = JsonUtil.getValueOfJsonArray(detailJO, "supDifferenceVOList");
                        if (difJA != null) {
                            vo.supDifferenceVOList = new ArrayList<>();
                            for (int j = 0; j < difJA.length(); j++) {
                                SupDifferenceVO difVO = new SupDifferenceVO();
                                JSONObject difJO = difJA.getJSONObject(j);
                                difVO.cashName = JsonUtil.getValueOfStr2(difJO, "cashName");
                                difVO.beforeAmt = JsonUtil.getValueOfStr2(difJO, "beforeAmt");
                                difVO.afterAmt = JsonUtil.getValueOfStr2(difJO, "afterAmt");
                                difVO.supplementAmt = JsonUtil.getValueOfStr2(difJO, "supplementAmt");
                                vo.supDifferenceVOList.add(difVO);
                            }
                        }
                        // Each order is added only after its nested lists are filled, so an
                        // exception part way through an element leaves that element out of
                        // supplementVOS.
                        supplementVOS.add(vo);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse exception is only printed, so construction still succeeds and
            // supplementVOS keeps the orders added before the failure.
            e.printStackTrace();
        }
    }


    /**
     * 补差详情信息VO
     */
    public static class SupplementDetailVO {
        //订单号
        public String orderNo;
        //订单类型，见ORDER_TYPE_*
        public String orderType;
        //订单是否选择
        public boolean selected;
        //补差订单总金额
        public String totalSupAmt;
        //是否显示多个订单信息
        public boolean isShowAll;
        //剩余订单数量
        public int surplusNum;
        //车辆照片
        public String picPath;
        //车牌号
        public String plateNum;
        //品牌
        public String brandInfo;
        //排量
        public String sweptVolum;
        /**
         * Copied as received from supCarVO.gbType; addDebug sets it to "1".
         */
        public String gbType;
        //限制里程
        public String limitMileage;
        //车辆编号
        public String carNo;
        //补差订单明细
        public List<SupplementRecordVO> supRecordVOList;
        //补差项目完整详情
        public List<SupDifferenceVO> supDifferenceVOList;

        //------view-----
        //订单多个的时候列表是否展开收起
        public boolean isExpand = false;
        /**
         * Starts at -1, and the parser never assigns it, so parsed entries keep -1.
         */
        public int itemCount = -1;
    }

    /**
     * 补差订单明细VO
     */
    public static class SupplementRecordVO {

        //补差项目名称
        public String cashName;
        //补差项目金额
        public String cashAmt;

    }

    /**
     * 补差项目完整详情的VO
     */
    public static class SupDifferenceVO {
        //补差项目名称
        public String cashName;
        //补差前金额
        public String beforeAmt;
        //补差后金额
        public String afterAmt;
        //补差的金额
        public String supplementAmt;
    }


    /**
     * Discards anything parsed and fills supplementVOS with five copies of the same order, each
     * with two identical records of 10000. orderType and supDifferenceVOList stay null, and
     * isExpand keeps its default of false.
     */
    public void addDebug() {
        supplementVOS = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SupplementDetailVO vo = new SupplementDetailVO();
            vo.orderNo = "612436506091";
            vo.selected = false;
            vo.totalSupAmt = "20000";
            vo.isShowAll = false;
            vo.surplusNum = 3;
            vo.picPath = "car/14/08/125096550/1409130413213.jpg?x-oss-process=image/resize,m_lfit,h_252,w_384";
            vo.plateNum = "豫P***65";
            vo.brandInfo = "长安轿车长安CX20";
            vo.sweptVolum = "1.4L";
            vo.gbType = "1";
            vo.limitMileage = "日均限300km";
            vo.carNo = "125096550";
            vo.supRecordVOList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                SupplementRecordVO recordVO = new SupplementRecordVO();
                recordVO.cashName = "平台保障费用";
                recordVO.cashAmt = "10000";
                vo.supRecordVOList.add(recordVO);
            }
            supplementVOS.add(vo);
        }
    }


}
