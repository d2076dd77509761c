/*
 * Parses a page of the renter order list: count and totalPage, one RentOrderEntity per renterList
 * element, an optional evaluation popup and s2b2c package button info. Each element is read field
 * by field from its transInfoVo, getReturnCarVo and carInfoVo sections, its longRenterAgreeVo and
 * its buttonList. It is appended to mRentOrders only after all of these are read. A present
 * evaluatePopupVO is handed to the EvaluatePopup instance, so parsing has an effect beyond this
 * object. OrderDetailParser also uses the nested entity, button and agreement types, filling one
 * entity the same way.
 */
package com.Galnelio.main_v60.renter.order.parser;

import com.Galnelio.main_v60.renter.order.EvaluatePopup;
import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentOrderParser extends IBaseParser {

    /**
     * Null when server params are null or when an exception stops parsing before the constructor's
     * last step; otherwise it is set even if the section is absent.
     */
    public s2b2cPackageAppViewInfo s2b2c;

    /**
     * Holds only fully parsed orders, in response order; it stays empty, never null, on null
     * params or an empty list.
     */
    public List<RentOrderEntity> mRentOrders = new ArrayList<>();

    /**
     * Both keep the default 0 when server params are null, because nothing is parsed then;
     * otherwise they come from string values through StringUtil.parseToInt.
     */
    public int count;
    public int totalPage;

    public RentOrderParser(String serverParams) {
        super(serverParams);
        if (serverParams != null) {
            try {
                JSONArray rentOderArray = JsonUtil.getValueOfJsonArray(resData, "renterList");
                // Read before the list, so a failure inside the order loop does not lose them.
                count = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "count"));
                totalPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "totalPage"));
                if (rentOderArray != null && rentOderArray.length() > 0) {
                    for (int i = 0; i< rentOderArray.length(); i++) {
                        // A non-object element throws ClassCastException, and the catch below then
                        // ends parsing: earlier orders are kept, while this one, the popup and
                        // s2b2c are skipped.
                        JSONObject info = (JSONObject) rentOderArray.get(i);
                        RentOrderEntity rentOrderEntity = new RentOrderEntity();
                        rentOrderEntity.plusCashBackOrderLabel = JsonUtil.getValueOfStr2(info, "plusCashBackOrderLabel");
                        rentOrderEntity.plusCashBackFlag = JsonUtil.getValueOfStr2(info, "plusCashBackFlag");
                        // The first three fields are read from the element itself, the rest from
                        // its nested sections.
                        rentOrderEntity.businessOrderType = JsonUtil.getValueOfInt(info,"businessOrderType");

                        JSONObject orderInfo = JsonUtil.getValueOfObject(info, "transInfoVo");
                        rentOrderEntity.orderNo = JsonUtil.getValueOfStr2(orderInfo,"orderNo");
                        rentOrderEntity.cityName = JsonUtil.getValueOfStr2(orderInfo,"cityName");
                        rentOrderEntity.orderDetailUrl = JsonUtil.getValueOfStr2(orderInfo,"orderDetailUrl");
                        rentOrderEntity.orderTypeText = JsonUtil.getValueOfStr2(orderInfo,"orderTypeText");
                        rentOrderEntity.statusText = JsonUtil.getValueOfStr2(orderInfo,"statusText");
                        rentOrderEntity.status = JsonUtil.getValueOfStr2(orderInfo,"status");
                        rentOrderEntity.isPackageOrder = JsonUtil.getValueOfStr2(orderInfo,"isPackageOrder");

                        JSONObject returnCarVo = JsonUtil.getValueOfObject(info, "getReturnCarVo");
                        rentOrderEntity.getCarText = JsonUtil.getValueOfStr2(returnCarVo, "getCarText");
                        rentOrderEntity.getCarTimeText = JsonUtil.getValueOfStr2(returnCarVo, "getCarTimeText");
                        rentOrderEntity.getCarAddressText = JsonUtil.getValueOfStr2(returnCarVo, "getCarAddressText");
                        rentOrderEntity.returnCarText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarText");
                        rentOrderEntity.returnCarTimeText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarTimeText");
                        rentOrderEntity.returnCarAddressText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarAddressText");
                        rentOrderEntity.useTimeText = JsonUtil.getValueOfStr2(returnCarVo, "useTimeText");
                        JSONObject carInfoVo = JsonUtil.getValueOfObject(info, "carInfoVo");
                        rentOrderEntity.picPath = JsonUtil.getValueOfStr2(carInfoVo, "picPath");
                        rentOrderEntity.plateNum = JsonUtil.getValueOfStr2(carInfoVo, "plateNum");
                        rentOrderEntity.brandInfo = JsonUtil.getValueOfStr2(carInfoVo, "brandInfo");
                        rentOrderEntity.sweptVolum = JsonUtil.getValueOfStr2(carInfoVo, "sweptVolum");
                        rentOrderEntity.gbType = JsonUtil.getValueOfStr2(carInfoVo, "gbType");
                        rentOrderEntity.limitMileage = JsonUtil.getValueOfStr2(carInfoVo, "limitMileage");
                        rentOrderEntity.carNo = JsonUtil.getValueOfStr2(carInfoVo, "carNo");
                        rentOrderEntity.carAddrIndex = JsonUtil.getValueOfStr2(carInfoVo, "carAddrIndex");
                        JSONObject carTagObject = JsonUtil.getValueOfObject(carInfoVo, "carTag");
                        if (carTagObject != null) {
                            rentOrderEntity.carTag = new CarTag(carTagObject);
                        }

                        // 长租超级协议框
                        JSONObject longRenterAgreeObject = JsonUtil.getValueOfObject(info, "longRenterAgreeVo");
                        // init leaves goUrl and title null for a missing section, but the
                        // agreement object always exists because the entity creates it.
                        rentOrderEntity.longRenterAgreeVo.init(longRenterAgreeObject);

                        JSONArray buttonArray = JsonUtil.getValueOfJsonArray(info, "buttonList");
                        if (buttonArray != null && buttonArray.length() > 0) {
                            for (int j = 0; j< buttonArray.length(); j++) {
                                JSONObject buttonJson = (JSONObject) buttonArray.get(j);
                                ButtonObj buttonObj = new ButtonObj();
                                buttonObj.buttonName =  JsonUtil.getValueOfStr2(buttonJson,"buttonName");
                                buttonObj.buttonType =  JsonUtil.getValueOfStr2(buttonJson,"buttonType");
                                buttonObj.buttonUrl = JsonUtil.getValueOfStr2(buttonJson,"buttonUrl");
                                buttonObj.buttonType5Style = JsonUtil.getValueOfStr2(buttonJson,"buttonType5Style");

                                // 数据有效性
                                if (StringUtil.isNotEmpty(buttonObj.buttonName) && StringUtil.isNotEmpty(buttonObj.buttonType)) {
                                    rentOrderEntity.buttonLists.add(buttonObj);
                                }
                            }

                        }
                        // Added last, so an exception while reading an element never leaves a
                        // half-built order in mRentOrders.
                        mRentOrders.add(rentOrderEntity);
                    }
                }
                // 判断是否有评价弹框
                JSONObject evaluatePopupVO = JsonUtil.getValueOfObject(resData, "evaluatePopupVO");
                // The popup is built only when the section exists and is then passed to
                // saveRentPopup on the shared EvaluatePopup instance; without the section, this
                // code saves nothing and leaves any earlier popup untouched.
                if (evaluatePopupVO != null) {
                    EvaluatePopup.EvaluatePopupVO popup = new EvaluatePopup.EvaluatePopupVO();
                    popup.carNo = JsonUtil.getValueOfStr2(evaluatePopupVO, "carNo");
                    popup.carTitle = JsonUtil.getValueOfStr2(evaluatePopupVO, "carTitle");
                    popup.picPath = JsonUtil.getValueOfStr2(evaluatePopupVO, "picPath");
                    popup.evaluateTitle = JsonUtil.getValueOfStr2(evaluatePopupVO, "evaluateTitle");
                    popup.getCarTimeText = JsonUtil.getValueOfStr2(evaluatePopupVO, "getCarTimeText");
                    popup.returnCarTimeText = JsonUtil.getValueOfStr2(evaluatePopupVO, "returnCarTimeText");
                    popup.commentButtonText = JsonUtil.getValueOfStr2(evaluatePopupVO, "commentButtonText");
                    popup.evalPageUrl = JsonUtil.getValueOfStr2(evaluatePopupVO, "evalPageUrl");
                    // 评价弹框类型
                    popup.type = JsonUtil.getValueOfStr2(evaluatePopupVO, "type");
                    popup.orderRemindText = JsonUtil.getValueOfStr2(evaluatePopupVO, "orderRemindText");
                    // 弹框保存
                    EvaluatePopup.getInstance().saveRentPopup(popup);
                }

                // 小蓝链s2b2c 套餐按钮信息处理
                this.s2b2c = new s2b2cPackageAppViewInfo(resData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 测试弹框数据
    public void addDebug() {
        EvaluatePopup.EvaluatePopupVO popup = new EvaluatePopup.EvaluatePopupVO();
        popup.carNo = "46696319";
        popup.carTitle = "评价得200凹凸币";
        popup.picPath = "car/14/08/125096550/1409130413213.jpg?x-oss-process=image/resize,m_lfit,h_252,w_384";
        popup.evaluateTitle = "评价有礼";
        popup.evalPageUrl = "http://www.baidu.com";
        popup.orderRemindText = "您当前有2笔待支付订单补付";
        EvaluatePopup.getInstance().saveRentPopup(popup);
    }

    /**
     * Plain holder for one order, filled by this parser and by OrderDetailParser; every field is a
     * string except businessOrderType, carTag, longRenterAgreeVo and buttonLists.
     */
    public static class RentOrderEntity {
        public String plusCashBackOrderLabel;
        public String plusCashBackFlag;
        public int businessOrderType;
        public String orderNo;
        public String cityName;
        public String orderDetailUrl;
        public String orderTypeText;
        public String statusText;
        public String status;
        public String isPackageOrder;

        public String getCarText;
        public String getCarTimeText;
        public String getCarAddressText;
        public String returnCarText;
        public String returnCarTimeText;
        public String returnCarAddressText;
        public String useTimeText;

        public String picPath;
        public String plateNum;
        public String brandInfo;
        public String sweptVolum;
        public String gbType;
        public String limitMileage;
        public String carNo;
        public CarTag carTag;
        /**
         * Created with the entity, so callers can read it without a null check, though its fields
         * may still be null.
         */
        public LongRenterAgreeVo longRenterAgreeVo = new LongRenterAgreeVo();

        public String carAddrIndex;

        /**
         * Created empty so the parsers can append filtered buttons directly; it stays empty when
         * the response has no valid buttons.
         */
        public List<ButtonObj> buttonLists = new ArrayList<>();
    }

    /**
     * One action button of an order; the parsers keep it only when buttonName and buttonType are
     * both non-empty.
     */
    public static class ButtonObj {
        public String buttonName;
        public String buttonType;
        public String buttonUrl;
        public String buttonType5Style;
    }

    // s2b2c 套餐按钮信息
    public class s2b2cPackageAppViewInfo {
        public String buttonText;
        public String goUrl;
        /**
         * Reads the s2b2cPackageAppViewInfo section of the given object; when that section is
         * absent, both fields stay null. As an inner class, it needs an enclosing parser instance.
         */
        public s2b2cPackageAppViewInfo(JSONObject serverParams) {
            JSONObject valueOfObject = JsonUtil.getValueOfObject(serverParams, "s2b2cPackageAppViewInfo");
            if (valueOfObject != null) {
                buttonText = JsonUtil.getValueOfStr(valueOfObject, "buttonText");
                goUrl = JsonUtil.getValueOfStr(valueOfObject, "goUrl");
            }
        }

        public boolean isEmpty() {
            // True when either the text or the URL is empty, so the button counts as present only
            // when both are set; for example, a text with no goUrl gives true.
            return StringUtil.isEmpty(buttonText) || StringUtil.isEmpty(goUrl);
        }
    }

    // 租客申请协议书提醒
    public static class LongRenterAgreeVo {
        public String goUrl;
        public String title;

        /**
         * Does nothing for a null object, so calling it with a missing section keeps any earlier
         * values.
         */
        public void init(JSONObject jsonObject) {
            if (jsonObject != null) {
                goUrl =  JsonUtil.getValueOfStr2(jsonObject,"goUrl");
                title =  JsonUtil.getValueOfStr2(jsonObject,"title");
            }
        }
    }
}
