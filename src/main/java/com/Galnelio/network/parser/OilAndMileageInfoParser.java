/*
 * Parses mileage and fuel or charge readings for car pickup and return, a mileage and fuel cost
 * summary, billing items and a cost-difference warning threshold. The constructor reads top-level
 * strings, builds WarnDifferenceVo from resData itself, and builds the four nested objects only
 * when their keys are present, so those fields can be null. The nested value classes carry display
 * helpers: getOilShow and getElectricShow format readings, isHaveValue and isUseSrv decide between
 * entered and server values. fillDebug overwrites a few fields with fixed values.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置页面 里程和加油级数
 */

public class OilAndMileageInfoParser extends IBaseParser {

    public String electricType ;  // 电动车类型，为空时表示非电动车，1-公交电车，2-私家电车
    // 公交车
    public String ownerMobile ;  // 加密车主电话
    public String titeTxt;

    // 电车
    public MileageOilInfoVo takeMileageOilInfo;
    public MileageOilInfoVo returnMileageOilInfo;
    public MileageOilCostInfoVo mileageOilCostInfo;

    public TransCostVO transCostVO;

    /**
     * Never null after construction, because it is built from the top level and not from an
     * optional nested object.
     */
    public WarnDifferenceVo warnDifferenceVo;

    // 差额预警
    public class WarnDifferenceVo{

        public String warnDifferenceTxt;
        public double warnDifference;
        public double maxDifference;

        /**
         * Reads its keys from the object it is given, which the outer constructor passes as the
         * top-level resData.
         */
        public WarnDifferenceVo(JSONObject jObj){
            warnDifferenceTxt = JsonUtil.getValueOfStr(jObj,"warnDifferenceTxt");
            warnDifference = StringUtil.parseToDouble(JsonUtil.getValueOfStr(jObj,"warnDifference"));
            maxDifference = StringUtil.parseToDouble(JsonUtil.getValueOfStr(jObj,"maxDifference"));
        }

        /**
         * The warning text acts as the on switch: without it both check methods return false
         * whatever the amount.
         */
        public boolean isHaveData(){
            return StringUtil.isNotEmpty(warnDifferenceTxt);
        }

        // 是否超过差异值
        public boolean checkMoreThanMax(String iDiffCost){
            if(!isHaveData()){
                return false;
            }
            // Strict comparison: with maxDifference 100, "100" gives false and "100.5" gives true.
            double dRetCost = StringUtil.parseToDouble(iDiffCost);
            return dRetCost >maxDifference;
        }

        // 是否需要显示预警
        public boolean checkIsNeedWarning(String iDiffCost){
            if(!isHaveData()){
                return false;
            }
            // Same rule against the lower threshold: with warnDifference 50, "50" gives false and
            // "60" gives true.
            double dRetCost = StringUtil.parseToDouble(iDiffCost);
            return dRetCost >warnDifference;
        }

    }

    // 计费
    public static class TransCostVO {
        public String costTitle ;
        public String costSubTitle;
        public String costValue;
        public JSONArray mCostItemList;
        public TransCostVO(JSONObject jObj){
            costTitle = JsonUtil.getValueOfStr(jObj,"costTitle");
            costSubTitle = JsonUtil.getValueOfStr(jObj,"costSubTitle");
            costValue = JsonUtil.getValueOfStr(jObj,"costValue");
            mCostItemList =  JsonUtil.getValueOfJsonArray(jObj,"itemList");

        }
        /**
         * Reads one element of mCostItemList into a key, value pair and touches no field of this
         * object.
         */
        public String[] getCostItemData(JSONObject jObj){
            String[] tmpStr = new String[]{
                JsonUtil.getValueOfStr(jObj,"itemKey"),
                JsonUtil.getValueOfStr(jObj,"itemValue")
            };
            return tmpStr;
        }
    }

    public static class MileageOilInfoVo {
        public String isAllowEdit;      // 是否允许编辑，0-不允许，1-允许(允许编辑优先显现编辑信息，不允许编辑用平台信息)
        public String mileage;          // 里程数
        public String oilScale;         // 加油规格
        public String oilScaleDenominator;         // 加油规格_分母
        public String photoButton;      // 拍照按钮
        public String delayReturnCarTime;
        public String enduranceMileage;
        public String remainingMileage;

        /**
         * True when mileage and either oilScale or remainingMileage are filled, or when editing is
         * off. Example: mileage "1200", empty oilScale and remainingMileage "80" gives true.
         */
        public  boolean isHaveValue(){
            // 1. 已填写里程和油量（或剩余里程）
            if(StringUtil.isNotEmpty(mileage) && (StringUtil.isNotEmpty(oilScale) || StringUtil.isNotEmpty(remainingMileage)))
            {
                return true;
            }
            // 2. 不允许编辑
            if("0".equals(isAllowEdit)){
                return true;
            }
            return false;
        }

        public MileageOilInfoVo(JSONObject jObj) {
            isAllowEdit = JsonUtil.getValueOfStr(jObj, "isAllowEdit");
            mileage = JsonUtil.getValueOfStr(jObj, "mileage");
            oilScale = JsonUtil.getValueOfStr(jObj, "oilScale");
            oilScaleDenominator = JsonUtil.getValueOfStr(jObj, "oilScaleDenominator");
            // A missing denominator defaults to "16", so oilScale "8" later shows as "8/16油量". The
            // no-argument constructor skips this default.
            if(StringUtil.isEmpty(oilScaleDenominator)) oilScaleDenominator = "16";
            photoButton = JsonUtil.getValueOfStr(jObj, "photoButton");
            delayReturnCarTime = JsonUtil.getValueOfStr(jObj, "delayReturnCarTime");
            enduranceMileage = JsonUtil.getValueOfStr(jObj, "enduranceMileage");
            remainingMileage = JsonUtil.getValueOfStr(jObj, "remainingMileage");
        }

        // 里程用服务端的判断
        public boolean isUseSrv(){
            // Server values win unless isAllowEdit is exactly "1"; null, empty, "0" or any other
            // value returns true.
            if(!StringUtil.isNotEmpty(isAllowEdit) || !isAllowEdit.equals("1")){
                return true;
            }
            return false;
        }

        /**
         * Leaves every field null, oilScaleDenominator included; fillDebug uses it.
         */
        public MileageOilInfoVo() {
        }

        public String getOilShow(){
            String retStr = "";
            // An empty string means no reading; an entered zero instead gives "尚未录入" below.
            if(StringUtil.isEmpty(oilScale) || StringUtil.isEmpty(oilScaleDenominator)){
                return retStr;
            }

            int i1 = StringUtil.parseToInt(oilScale);
            int i2 = StringUtil.parseToInt(oilScaleDenominator);
            // With denominator 16: "0" gives "尚未录入", "16" or "20" gives "满油量", and "5" gives
            // "5/16油量". The ratio text uses the raw strings, not the parsed numbers.
            if(i1 <= 0){
                retStr = "尚未录入";
            }else if(i1 >= i2){
                retStr = "满油量";
            }else{
                retStr = oilScale + "/" + oilScaleDenominator + "油量";
            }
            return retStr;
        }

        public String getElectricShow(){
            // Shows the remaining range as given, e.g. "80" becomes "80公里".
            if(StringUtil.isNotEmpty(remainingMileage)){
                return remainingMileage+"公里";
            }
            return "尚未录入";
        }

    }


    public static class MileageOilCostInfoVo {
        public String mileageCost;          // 里程费用
        public String mileageLimitTxt;
        public String oilCost;              // 加油费用
        public String mileageCostDetailUrl; // 里程费用跳转
        public String oilCostDetailUrl;          // 加油费用跳转

        public MileageOilCostInfoVo(JSONObject jObj) {
            mileageCost = JsonUtil.getValueOfStr(jObj, "mileageCost");
            mileageLimitTxt = JsonUtil.getValueOfStr(jObj, "mileageLimitTxt");
            oilCost = JsonUtil.getValueOfStr(jObj, "oilCost");
            mileageCostDetailUrl = JsonUtil.getValueOfStr(jObj, "mileageCostDetailUrl");
            oilCostDetailUrl = JsonUtil.getValueOfStr(jObj, "oilCostDetailUrl");
        }
    }




    public OilAndMileageInfoParser(String res) {
        super(res);
        // 公用
        electricType =  JsonUtil.getValueOfStr2(resData, "electricType");

        // 公交车
        ownerMobile = JsonUtil.getValueOfStrWithDecode(resData, "encOwnerMobile");
        titeTxt = JsonUtil.getValueOfStr(resData,"titeTxt");

        // Built unconditionally; an absent warning text simply disables its checks.
        warnDifferenceVo = new WarnDifferenceVo(resData);


        // Each nested block is optional: a missing key leaves its field null, so these four fields
        // need null checks before use.
        JSONObject jObj = JsonUtil.getValueOfObject(resData,"takeMileageOilInfoVo");
        if(jObj != null){
            takeMileageOilInfo = new MileageOilInfoVo(jObj);
        }

        jObj = JsonUtil.getValueOfObject(resData,"returnMileageOilInfoVo");
        if(jObj!=null){
            returnMileageOilInfo = new MileageOilInfoVo(jObj);
        }

        jObj = JsonUtil.getValueOfObject(resData,"mileageOilCostInfoVo");
        if(jObj!=null){
            mileageOilCostInfo = new MileageOilCostInfoVo(jObj);
        }

        jObj = JsonUtil.getValueOfObject(resData,"transCostVO");
        if(jObj!=null){
            transCostVO = new TransCostVO(jObj);
        }

    }

    /**
     * Replaces only ownerMobile, titeTxt and the two reading objects, which then have isAllowEdit
     * "1" and every other field null.
     */
    public void fillDebug(){
        ownerMobile = "12345678901";
        titeTxt = "titeTxt";

        takeMileageOilInfo = new MileageOilInfoVo();
        takeMileageOilInfo.isAllowEdit = "1";

        returnMileageOilInfo = new MileageOilInfoVo();
        returnMileageOilInfo.isAllowEdit = "1";

    }
}
