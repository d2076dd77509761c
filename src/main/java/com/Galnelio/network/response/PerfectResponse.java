/*
 * Fills a PerfectBean for the feed from the reply's "data" object. Six flag and text strings are
 * copied directly, then eleven nested beans each initialise themselves from the sub-object of the
 * same key. The base class parses the shared fields first. The bean is attached only after every
 * step succeeds, and any exception is printed and leaves perfectBean as it was before the call.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PerfectFeed;
import com.Galnelio.model.bean.PerfectBean;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 刷新数据：perfectBean
 *
 */
public class PerfectResponse extends AbsBaseResponse {

    public String TAG = "PerfectResponse";

    public PerfectFeed parseResponse(PerfectFeed feed, String result) {
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private PerfectFeed parseLocalResponse(PerfectFeed feed, String result) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
            JSONObject data = JsonUtil.getValueOfObject(json, "data");
            PerfectBean info = new PerfectBean();
            info.carNo = JsonUtil.getValueOfStr(data, "carNo");
            info.bottomText = JsonUtil.getValueOfStr(data, "bottomText");
            info.carBaseInfoFlag = JsonUtil.getValueOfStr(data, "carBaseInfoFlag");
            info.carBaseInfoFlagDesc = JsonUtil.getValueOfStr(data, "carBaseInfoFlagDesc");
            info.carDescFlag = JsonUtil.getValueOfStr(data, "carDescFlag");
            info.carDescFlagDesc = JsonUtil.getValueOfStr(data, "carDescFlagDesc");

            // Each init receives whatever JsonUtil returns for its key, so how a missing
            // sub-object is handled is up to that bean's init. An exception from any one of them
            // skips the rest and the final assignment.
            info.vehicleBo.init(JsonUtil.getValueOfObject(data, "vehicleBo"));
            info.idCardBo.init(JsonUtil.getValueOfObject(data, "idCardBo"));
            info.insuranceBo.init(JsonUtil.getValueOfObject(data, "insuranceBo"));
            info.carPicBo.init(JsonUtil.getValueOfObject(data, "carPicBo"));
            info.inspectBo.init(JsonUtil.getValueOfObject(data, "inspectBo"));
            info.authorizationBo.init(JsonUtil.getValueOfObject(data, "authorizationBo"));
            info.carDefaultOrderSetting.init(JsonUtil.getValueOfObject(data, "carDefaultOrderSetting"));
            info.emergencyContactBo.init(JsonUtil.getValueOfObject(data, "emergencyContactBo"));
            info.checkBo.init(JsonUtil.getValueOfObject(data, "checkBo"));
            info.faceVo.init(JsonUtil.getValueOfObject(data, "faceVo"));
            info.ownerAgreementSignVo.init(JsonUtil.getValueOfObject(data, "ownerAgreementSignVo"));
            feed.perfectBean = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }
}
