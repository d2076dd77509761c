/*
 * Loads the saved data of a five-step car publishing flow: the car number, the current step, one
 * data object per step, and a long-rent agreement link. Each step object is built from its own
 * sub-object of resData. The agreement link is read at the top level and then handed down into
 * step four's data. Nothing is set when resData is null.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep2;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep3;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep4;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep5;
import com.Galnelio.utils.StringUtil;

//获取车辆发布5步资料
public class PublishCarFivePartDataParser extends IBaseParser {
    public String carNo;// --车辆ID--
    public String real_stepPage; // 当前发布阶段
    public int stepPage; // 当前发布阶段
    public PublishdataStep1 mPublishdataStep1; // 第一步资料
    public PublishdataStep2 mPublishdataStep2; // 第二步资料
    public PublishdataStep3 mPublishdataStep3; // 第三步资料
    public PublishdataStep4 mPublishdataStep4; // 第四步资料
    public PublishdataStep5 mPublishdataStep5; // 第五步资料
    public String deliveryServiceQuestionUrl; // 长租协议链接

    public PublishCarFivePartDataParser(String string) {
        super(string);
        if (resData != null) {
            carNo = JsonUtil.getValueOfStr(resData, "carNo"); // --车辆ID--
            // real_stepPage keeps the raw text, while stepPage holds the parsed number of the same
            // key.
            real_stepPage = JsonUtil.getValueOfStr(resData, "stepPage"); // 当前发布阶段
            stepPage = StringUtil.parseToInt(JsonUtil.getValueOfStr(resData, "stepPage")); // 当前发布阶段
            // A negative stage is clamped to 0. For example, "-1" gives 0, while "3" stays 3.
            if (stepPage < 0) {
                stepPage = 0;
            }
            // The five step objects each receive whatever getValueOfObject returns for their own
            // key.
            mPublishdataStep1 = new PublishdataStep1(JsonUtil.getValueOfObject(resData, "stepOneResVO")); // 第一步资料
            mPublishdataStep2 = new PublishdataStep2(JsonUtil.getValueOfObject(resData, "stepTwoResVO")); // 第二步资料
            mPublishdataStep3 = new PublishdataStep3(JsonUtil.getValueOfObject(resData, "stepThreeResVO")); // 第三步资料
            mPublishdataStep4 = new PublishdataStep4(JsonUtil.getValueOfObject(resData, "stepFourResVO")); // 第四步资料
            mPublishdataStep5 = new PublishdataStep5(JsonUtil.getValueOfObject(resData, "stepFiveResVO")); // 第五步资料
            // The field is named deliveryServiceQuestionUrl, but it is read from the
            // "longRentAgreementUrl" key.
            deliveryServiceQuestionUrl = JsonUtil.getValueOfStr2(resData, "longRentAgreementUrl"); // 长租协议链接

            // Copies the top-level agreement link into step four, so that step's data carries the
            // link too.
            if (mPublishdataStep4 != null) {
                mPublishdataStep4.deliveryServiceQuestionUrl = deliveryServiceQuestionUrl;
            }
        }
    }

}
