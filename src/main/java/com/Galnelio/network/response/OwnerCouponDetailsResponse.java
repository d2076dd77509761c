/*
 * Parses one owner coupon batch's detail response into the given feed. After the base class reads
 * the envelope, the batch fields from "data" fill a new OwnerCouponBean, which is put on
 * feed.couponBean at once. Each "carInfoDTOList" entry then becomes a CouponCarInfoBean appended
 * to feed.carInfoBeans. Only JSONException is caught, so other exceptions reach the caller.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OwnerCouponDetailsFeed;
import com.Galnelio.model.bean.CouponCarInfoBean;
import com.Galnelio.model.bean.OwnerCouponBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OwnerCouponDetailsResponse extends AbsBaseResponse {

    public OwnerCouponDetailsFeed parseResponse(OwnerCouponDetailsFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);
        return feed;
    }


    private OwnerCouponDetailsFeed parseLocalResponse(OwnerCouponDetailsFeed feed, String target) {
        try {
            // A top-level value that is not an object throws ClassCastException here, which the
            // JSONException catch below does not handle.
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            // A missing "data" key throws JSONException, caught below, before couponBean is
            // touched.
            JSONObject dataObj = obj.getJSONObject("data");
            OwnerCouponBean bean = new OwnerCouponBean();
            bean.batchNo = JsonUtil.getValueOfStr(dataObj, "batchNo");
            bean.condAmount = JsonUtil.getValueOfStr(dataObj, "condAmount");
            bean.discount = JsonUtil.getValueOfStr(dataObj, "discount");
            bean.capacity = JsonUtil.getValueOfStr(dataObj, "capacity");
            bean.reminder = JsonUtil.getValueOfStr(dataObj, "reminder");
            bean.getCount = JsonUtil.getValueOfStr(dataObj, "getCount");
            bean.validBeginTime = JsonUtil.getValueOfStr(dataObj, "validBeginTime");
            bean.validEndTime = JsonUtil.getValueOfStr(dataObj, "validEndTime");
            bean.couponLimit = JsonUtil.getValueOfStr(dataObj, "couponLimit");
            bean.validTimeText = JsonUtil.getValueOfStr(dataObj, "validTimeText");
            bean.condAmountText = JsonUtil.getValueOfStr(dataObj, "condAmountText");
            bean.plateNumsText = JsonUtil.getValueOfStr(dataObj, "plateNumsText");
            // The coupon bean is attached before the car list is read, so a failure in the car
            // loop still leaves couponBean set and the car list partly filled.
            feed.couponBean = bean;

            // parse carList
            JSONArray infosArray = JsonUtil.getValueOfJsonArray(dataObj, "carInfoDTOList");
            // A missing or empty array adds nothing. The loop appends to the feed's existing
            // carInfoBeans, so parsing into the same feed again adds the new cars after the old
            // ones.
            if (infosArray != null && infosArray.length() > 0) {

                for (int i = 0; i < infosArray.length(); i++) {
                    // getJSONObject(i) throws JSONException for an element that is not an object,
                    // which ends parsing with only the cars read so far.
                    JSONObject infoDetailObject = infosArray.getJSONObject(i);
                    CouponCarInfoBean infoBean = new CouponCarInfoBean();
                    infoBean.carNo = JsonUtil.getValueOfStr(infoDetailObject, "carNo");
                    infoBean.brandInfo = JsonUtil.getValueOfStr(infoDetailObject, "brandInfo");
                    infoBean.coverPic = JsonUtil.getValueOfStr(infoDetailObject, "coverPic");
                    infoBean.dayPrice = JsonUtil.getValueOfStr(infoDetailObject, "dayPrice");
                    infoBean.weekendPrice = JsonUtil.getValueOfStr(infoDetailObject, "weekendPrice");
                    infoBean.holidayPrice = JsonUtil.getValueOfStr(infoDetailObject, "holidayPrice");
                    infoBean.gbType = JsonUtil.getValueOfStr(infoDetailObject, "gbType");
                    infoBean.plateNum = JsonUtil.getValueOfStr(infoDetailObject, "plateNum");
                    infoBean.transCount = JsonUtil.getValueOfStr(infoDetailObject, "transCount");
                    infoBean.sweptVolum = JsonUtil.getValueOfStr(infoDetailObject, "sweptVolum");
                    // checked is kept as the raw string value, with no boolean conversion.
                    infoBean.checked = JsonUtil.getValueOfStr(infoDetailObject, "checked");
                    feed.carInfoBeans.add(infoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feed;
    }
}
