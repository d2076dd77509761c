/*
 * Reads a car-review reminder response into flat string fields: the car number, review status,
 * brand and model, engine capacity and unit, plate number, and three display texts. The
 * constructor takes each field from the inherited resData by key. If the raw body is one of two
 * fixed words, it then swaps in sample values. isCheckStatus turns the status string into a
 * pass/fail answer.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

public class OwnerCaRemindParser extends IBaseParser {

    public String carNo;// 	车辆信息id
    public String checkStatus;// 	审核状态；0待审核1审核通过-1审核失败
    public String brandTxt;// 	车品牌
    public String typeTxt;// 	车型号
    public String cylinderCapacity;// 	气缸容量
    public String ccUnit;// 	排量单位
    public String plateNum;// 	车牌号
    public String resultText;// 	审核结果话术
    public String adviceText;// 	审核建议提升话术
    public String operateText;// 	审核建议操作话术

    public OwnerCaRemindParser(String string) {
        super(string);

        // Fields are read only when the raw string is non-null. An exception partway through is
        // printed, and every field not yet reached stays null.
        if (string != null) {
            try {

                carNo = JsonUtil.getValueOfStr2(resData, "carNo");
                checkStatus = JsonUtil.getValueOfStr2(resData, "checkStatus");
                brandTxt = JsonUtil.getValueOfStr2(resData, "brandTxt");
                typeTxt = JsonUtil.getValueOfStr2(resData, "typeTxt");
                cylinderCapacity = JsonUtil.getValueOfStr2(resData, "cylinderCapacity");
                ccUnit = JsonUtil.getValueOfStr2(resData, "ccUnit");
                plateNum = JsonUtil.getValueOfStr2(resData, "plateNum");
                resultText = JsonUtil.getValueOfStr2(resData, "resultText");
                adviceText = JsonUtil.getValueOfStr2(resData, "adviceText");
                operateText = JsonUtil.getValueOfStr2(resData, "operateText");


                // A raw body of exactly "test" replaces every parsed value with fixed sample data
                // whose checkStatus is "1", so isCheckStatus returns true. The "test1" branch
                // below gives the same car data with checkStatus "-1" and a failure result text.
                if(string.equals("test")) {
                    carNo = "15161616615616";
                    checkStatus = "1";
                    brandTxt = "宝马";
                    typeTxt = "x5";
                    cylinderCapacity = "2.8";
                    ccUnit = "T";
                    plateNum = "1156165";
                    resultText = "恭喜您，审核完成啦！";
                    adviceText = "请尽快对您的爱车进行设置，合理的设置能让您更快的接到订单哦！";
                    operateText = "去设置";
                }
                if(string.equals("test1")) {
                    carNo = "15161616615616";
                    checkStatus = "-1";
                    brandTxt = "宝马";
                    typeTxt = "x5";
                    cylinderCapacity = "2.8";
                    ccUnit = "T";
                    plateNum = "1156165";
                    resultText = "失败!";
                    adviceText = "请尽快对您的爱车进行设置，合理的设置能让您更快的接到订单哦！";
                    operateText = "去设置";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only for checkStatus "1". Pending "0", failed "-1" and any value StringUtil
     * reports as empty all give false.
     */
    public boolean isCheckStatus() {
        return StringUtil.isNotEmpty(checkStatus) && checkStatus.equals("1");
    }
}
