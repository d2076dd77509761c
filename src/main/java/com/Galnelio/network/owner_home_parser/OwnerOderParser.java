/*
 * Turns the owner's order-list response into plain objects: paging counts, one OwnerOrderEntity
 * per entry of ownerTransListInfoList, a list of the owner's cars and an optional floating-window
 * entry. All work happens in the constructor, which reads from the inherited resData after
 * super(json), so the public fields are ready as soon as the object exists. Each order is
 * assembled from several nested sections plus a filtered button list. The evaluation-popup section
 * is not kept on the parser but handed to the EvaluatePopup singleton. The steps share one try
 * block and run in order, so the first exception skips every later section.
 */
package com.Galnelio.network.owner_home_parser;

import com.Galnelio.main_v60.renter.order.EvaluatePopup;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerOderParser extends IBaseParser {
    /**
     * Never null: starts empty and gains one entry per parsed order, in response order; it stays
     * empty when json is null or the order array is missing or empty.
     */
    public List<OwnerOrderEntity> mOwnerOrders = new ArrayList<>();
    /**
     * Stays null unless the response carries a floatingWindowResVo object, so readers must check
     * it before use.
     */
    public FloatingWindowResVo windowResVo;
    /**
     * count and totalPage keep their default 0 when json is null; they are read before any order,
     * so a malformed order entry cannot reset them.
     */
    public int count;
    public int totalPage;
    /**
     * Filled only when every order parses without an exception, since the car section runs after
     * the order loop.
     */
    public List<OwnerCarInfo> ownerCarInfos = new ArrayList<>();

    public OwnerOderParser(String json) {
        super(json);
        // With null json nothing is parsed and every field keeps its initial value.
        if (json != null) {
            try {
                JSONArray array = JsonUtil.getValueOfJsonArray(this.resData,
                        "ownerTransListInfoList");
                this.count = StringUtil.parseToInt(JsonUtil.getValueOfStr2(
                        this.resData, "count"));
                this.totalPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(
                        this.resData, "totalPage"));
                // A missing or empty order list only skips this loop; the car, popup and window
                // sections below still run.
                if (array != null && array.length() > 0) {
                    // 封装订单基本信息
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws here, and the catch then abandons the rest
                        // of the parse, keeping only the orders already added.
                        JSONObject JOORderJson = (JSONObject) array.get(i);
                        OwnerOrderEntity order = new OwnerOrderEntity();
                        // Each entry holds separate transBasicInfo, getReturnCarBasicInfo,
                        // carBasicInfo, renterBasicInfo and earningsInfo objects, and their values
                        // are copied section by section into one flat entity.
                        JSONObject obj = JsonUtil.getValueOfObject(JOORderJson,
                                "transBasicInfo");
                        order.orderNo = JsonUtil.getValueOfStr2(obj, "orderNo");
                        order.orderNoText = JsonUtil.getValueOfStr2(obj,
                                "orderNoText");
                        order.statusText = JsonUtil.getValueOfStr2(obj,
                                "statusText");
                        order.status = JsonUtil.getValueOfStr2(obj, "status");
                        JSONObject obj2 = JsonUtil.getValueOfObject(
                                JOORderJson, "getReturnCarBasicInfo");
                        order.getCarTimeText = JsonUtil.getValueOfStr2(obj2,
                                "getCarTimeText");
                        order.getCarAddressText = JsonUtil.getValueOfStr2(obj2,
                                "getCarAddressText");
                        order.returnCarTimeText = JsonUtil.getValueOfStr2(obj2,
                                "returnCarTimeText");
                        order.returnCarAddressText = JsonUtil.getValueOfStr2(
                                obj2, "returnCarAddressText");
                        order.useTimeText = JsonUtil.getValueOfStr2(obj2,
                                "useTimeText");
                        order.distributionModeGetCarImageUrl = JsonUtil
                                .getValueOfStr2(obj2,
                                        "distributionModeGetCarImageUrl");
                        order.distributionModeReturnCarImageUrl = JsonUtil
                                .getValueOfStr2(obj2,
                                        "distributionModeReturnCarImageUrl");
                        order.getCarFlag = JsonUtil.getValueOfStr2(obj2,
                                "getCarFlag");
                        order.returnCarFlag = JsonUtil.getValueOfStr2(obj2,
                                "returnCarFlag");
                        order.realPickUpAddressTxt = JsonUtil.getValueOfStr2(
                                obj2, "realPickUpAddressTxt");
                        order.smQsType = JsonUtil.getValueOfStr2(obj2,
                                "smQsType");
                        JSONObject infoObj = JsonUtil.getValueOfObject(
                                JOORderJson, "carBasicInfo");
                        order.picPath = JsonUtil.getValueOfStr2(infoObj,
                                "picPath");
                        order.plateNum = JsonUtil.getValueOfStr2(infoObj,
                                "plateNum");
                        order.brandInfo = JsonUtil.getValueOfStr2(infoObj,
                                "brandInfo");
                        order.sweptVolum = JsonUtil.getValueOfStr2(infoObj,
                                "sweptVolum");
                        order.gbType = JsonUtil.getValueOfStr2(infoObj,
                                "gbType");
                        order.limitMileage = JsonUtil.getValueOfStr2(infoObj,
                                "limitMileage");
                        order.carNo = JsonUtil.getValueOfStr2(infoObj, "carNo");
                        // ownerType is filled from the carOwnerTypePlanTitle key, not from a key
                        // named ownerType.
                        order.ownerType = JsonUtil.getValueOfStr2(infoObj, "carOwnerTypePlanTitle");
                        JSONObject renterObj = JsonUtil.getValueOfObject(
                                JOORderJson, "renterBasicInfo");
                        order.renterName = JsonUtil.getValueOfStr2(renterObj,
                                "renterName");
                        order.renterPortrait = JsonUtil.getValueOfStr2(
                                renterObj, "renterPortrait");
                        order.renterDriveAgeText = JsonUtil.getValueOfStr2(
                                renterObj, "renterDriveAgeText");
                        JSONObject earningsObj = JsonUtil.getValueOfObject(
                                JOORderJson, "earningsInfo");
                        order.earnings = JsonUtil.getValueOfStr2(earningsObj,
                                "earnings");
                        order.earningsText = JsonUtil.getValueOfStr2(
                                earningsObj, "earningsText");
                        order.carOwnerTypePlanEarningsText = JsonUtil.getValueOfStr2(
                                earningsObj, "carOwnerTypePlanEarningsText");
                        JSONArray buttonsOrderArray = JsonUtil
                                .getValueOfJsonArray(JOORderJson,
                                        "buttonInfoList");
                        if (buttonsOrderArray != null
                                && buttonsOrderArray.length() > 0) {
                            for (int j = 0; j < buttonsOrderArray.length(); j++) {
                                JSONObject button = (JSONObject) buttonsOrderArray
                                        .get(j);
                                ButtonObj buttonObj = new ButtonObj();
                                buttonObj.buttonName = JsonUtil.getValueOfStr2(
                                        button, "buttonName");
                                buttonObj.buttonType = JsonUtil.getValueOfStr2(
                                        button, "buttonType");
                                buttonObj.buttonUrl = JsonUtil.getValueOfStr2(
                                        button, "buttonUrl");
                                buttonObj.buttonType5Style = JsonUtil.getValueOfStr2(
                                        button, "buttonType5Style");
                                // Buttons lacking either a name or a type are dropped.
                                if (StringUtil.isNotEmpty(buttonObj.buttonName) && StringUtil.isNotEmpty(buttonObj.buttonType)) {
                                    // Inserting at index 0 reverses the server order: buttons A,
                                    // B, C arrive in buttonLists as C, B, A.
                                    order.buttonLists.add(0, buttonObj);
                                }
                            }
                        }
                        // The order is added only after all its fields and buttons are read, so an
                        // exception midway leaves that entry out entirely.
                        mOwnerOrders.add(order);
                    }
                }
                // 车辆信息列表
                JSONArray carInfoArray = JsonUtil.getValueOfJsonArray(this.resData, "ownerCarInfoList");
                // Each element becomes an OwnerCarInfo; the list is not linked to the orders
                // above.
                if (carInfoArray != null && carInfoArray.length() > 0) {
                    for (int j = 0; j < carInfoArray.length(); j++) {
                        JSONObject carInfo = (JSONObject) carInfoArray.get(j);
                        OwnerCarInfo car = new OwnerCarInfo();
                        // The capitalised CarNo field receives the carNo key.
                        car.CarNo = JsonUtil.getValueOfStr2(carInfo, "carNo");
                        car.carBrand = JsonUtil.getValueOfStr2(carInfo, "carBrand");
                        car.carType = JsonUtil.getValueOfStr2(carInfo, "carType");
                        car.plateNum = JsonUtil.getValueOfStr2(carInfo, "plateNum");
                        this.ownerCarInfos.add(car);
                    }
                }
                // 车主评价弹窗界面字段
                JSONObject popupObj = JsonUtil.getValueOfObject(resData, "evaluatePopupVO");
                // When present, the popup values are built into an EvaluatePopupVO and passed to
                // the EvaluatePopup singleton rather than stored on this parser.
                if (null != popupObj) {
                    EvaluatePopup.EvaluatePopupVO ownerEvaluateVO = new EvaluatePopup.EvaluatePopupVO();
                    ownerEvaluateVO.carNo = JsonUtil.getValueOfStr2(popupObj, "carNo");
                    ownerEvaluateVO.carTitle = JsonUtil.getValueOfStr2(popupObj, "carTitle");
                    ownerEvaluateVO.picPath = JsonUtil.getValueOfStr2(popupObj, "picPath");
                    ownerEvaluateVO.evaluateTitle = JsonUtil.getValueOfStr2(popupObj, "evaluateTitle");
                    ownerEvaluateVO.evalPageUrl = JsonUtil.getValueOfStr2(popupObj, "evalPageUrl");
                    ownerEvaluateVO.getCarTimeText = JsonUtil.getValueOfStr2(popupObj, "getCarTimeText");
                    ownerEvaluateVO.returnCarTimeText = JsonUtil.getValueOfStr2(popupObj, "returnCarTimeText");
                    ownerEvaluateVO.commentButtonText = JsonUtil.getValueOfStr2(popupObj, "commentButtonText");
                    EvaluatePopup.getInstance().saveOwnerPopup(ownerEvaluateVO);
                }
                // 浮窗
                JSONObject windowObj = JsonUtil.getValueOfObject(resData, "floatingWindowResVo");
                if (windowObj != null) {
                    // windowResVo is created only here; its two fields are read with getValueOfStr
                    // rather than the getValueOfStr2 used everywhere else.
                    this.windowResVo = new FloatingWindowResVo();
                    this.windowResVo.goUrl = JsonUtil.getValueOfStr(windowObj, "goUrl");
                    this.windowResVo.imagePath = JsonUtil.getValueOfStr(windowObj, "imagePath");
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so the constructor returns normally with
                // whatever was parsed before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * Flat view of one owner order, also filled by OwnerOrderDetailParser; every value field is a
     * String, including status, flags and earnings.
     */
    public static class OwnerOrderEntity {
        public String orderNo;  // 订单号
        public String orderNoText; // 订单号标题
        public String statusText;       // 订单状态
        public String status;

        public String getCarTimeText; // 取车时间
        public String getCarAddressText; // 取车地址
        public String returnCarTimeText; // 还车时间
        public String returnCarAddressText; // 还车地址
        public String useTimeText; // 用车时间
        public String distributionModeGetCarImageUrl; // 配送图片
        public String distributionModeReturnCarImageUrl; // 还车配送图片
        public String getCarFlag; // 是否配送取车单
        public String returnCarFlag; // 是否配送还车单
        public String realPickUpAddressTxt; // 取车配送地点文字
        public String smQsType;           //配送数据

        public String picPath;// 图片
        public String plateNum;// 车牌号
        public String brandInfo;// 车品牌
        public String sweptVolum;// 排量
        public String gbType;// 变速箱
        public String limitMileage;// 限制里程
        public String carNo;// 车辆编号
        public String ownerType; //车主类型标题

        public String renterName;// 租客名字
        public String renterPortrait;// 租客头像
        public String renterDriveAgeText; // 驾龄
        public String earnings; //车主收益
        public String earningsText; //车主收益
        public String carOwnerTypePlanEarningsText; //车主收益
        /**
         * Never null; holds only buttons with a name and a type, in reverse of the response order.
         */
        public List<ButtonObj> buttonLists = new ArrayList<>();
    }

    /**
     * One action button of an order; the parsers keep it only when buttonName and buttonType are
     * both non-empty.
     */
    public static class ButtonObj {
        public String buttonName;// 按钮名称
        public String buttonType;
        public String buttonUrl;
        public String buttonType5Style;
    }

    /**
     * One car from ownerCarInfoList, filled independently of any order.
     */
    public static class OwnerCarInfo {
        public String CarNo;// 车辆编号
        public String carBrand;// 车品牌
        public String carType;// 车型
        public String plateNum;// 车牌号码
    }
}
