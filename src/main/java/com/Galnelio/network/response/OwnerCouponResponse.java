/*
 * Parses a page of the owner coupon list into the given feed. After the base envelope is read, the
 * paging totals and two text fields are copied from "data". Each "batchDTOList" entry then becomes
 * an OwnerCouponBean, its "carDTOList" entries are built through CarDTOListBean.init, and the bean
 * is appended to feed.couponBeans. Only JSONException is caught, so other exceptions reach the
 * caller.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OwnerCouponFeed;
import com.Galnelio.model.bean.OwnerCouponBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**************************************************************************
 * 车主优惠券列表
 *************************************************************************/
public class OwnerCouponResponse extends AbsBaseResponse {


    public OwnerCouponFeed parseResponse(OwnerCouponFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);

        return feed;
    }

    private OwnerCouponFeed parseLocalResponse(OwnerCouponFeed feed, String target) {
        try {
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            JSONObject dataObj = obj.getJSONObject("data");
            // parse batchDTOList
            JSONArray batchObject = JsonUtil.getValueOfJsonArray(dataObj, "batchDTOList");
            // The paging totals are read as ints and set before the batches, so they survive a
            // failure inside the batch loop.
            feed.totalCount = JsonUtil.getValueOfInt(dataObj, "totalCount");
            feed.totalPage = JsonUtil.getValueOfInt(dataObj, "totalPage");
            feed.disableWarn = JsonUtil.getValueOfStr(dataObj, "disableWarn");
            feed.instructionsURL = JsonUtil.getValueOfStr(dataObj, "instructionsURL");

            // Batches are appended to the feed's existing couponBeans, so parsing into the same
            // feed again adds entries after the earlier ones.
            if (batchObject != null && batchObject.length() > 0) {
                for (int i = 0; i < batchObject.length(); i++) {
                    OwnerCouponBean bean = new OwnerCouponBean();
                    // An element that is not an object throws JSONException, which ends parsing
                    // with only the batches completed so far.
                    JSONObject objectItem = batchObject.getJSONObject(i);
                    bean.batchNo = JsonUtil.getValueOfStr(objectItem, "batchNo");
                    bean.condAmount = JsonUtil.getValueOfStr(objectItem, "condAmount");
                    bean.discount = JsonUtil.getValueOfStr(objectItem, "discount");
                    bean.capacity = JsonUtil.getValueOfStr(objectItem, "capacity");
                    bean.reminder = JsonUtil.getValueOfStr(objectItem, "reminder");
                    bean.getCount = JsonUtil.getValueOfStr(objectItem, "getCount");
                    bean.validBeginTime = JsonUtil.getValueOfStr(objectItem, "validBeginTime");
                    bean.validEndTime = JsonUtil.getValueOfStr(objectItem, "validEndTime");
                    bean.validTimeText = JsonUtil.getValueOfStr(objectItem, "validTimeText");
                    bean.condAmountText = JsonUtil.getValueOfStr(objectItem, "condAmountText");
                    bean.plateNumsText = JsonUtil.getValueOfStr(objectItem, "plateNumsText");
                    bean.couponStatus = JsonUtil.getValueOfStr(objectItem, "couponStatus");
                    // parsing carDTOList
                    JSONArray carArray = JsonUtil.getValueOfJsonArray(objectItem, "carDTOList");
                    // A batch with no cars is still added, with carDTOList left as the new bean
                    // provides it.
                    if (carArray != null && carArray.length() > 0) {

                        for (int j = 0; j < carArray.length(); j++) {
                            JSONObject carObject = carArray.getJSONObject(j);
                            OwnerCouponBean.CarDTOListBean carDTOBean = new OwnerCouponBean.CarDTOListBean();
                            // Each car entry fills its own fields from its object through init
                            // rather than here.
                            carDTOBean.init(carObject);
                            bean.carDTOList.add(carDTOBean);
                        }
                    }

                    // The bean is added only after all its cars parse, so a failing car entry
                    // drops the whole batch it belongs to.
                    feed.couponBeans.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feed;
    }
}
