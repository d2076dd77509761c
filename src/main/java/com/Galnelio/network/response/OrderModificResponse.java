/*
 * Turns an order-modification JSON response into an OrderModificBean on the given feed.
 * parseResponse lets the base class read the shared envelope, then parseLocalResponse reads the
 * "data" object. Scalar fields are copied as strings, several nested sections go to the bean's
 * sub-object init methods, and some arrays and objects are kept raw. Peak-time strings are
 * appended one by one. The bean reaches the feed only after everything parses.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OrderModificBeanFeed;
import com.Galnelio.model.bean.OrderModificBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**************************************************************************
 * 订单修改信息返回
 *************************************************************************/
public class OrderModificResponse extends AbsBaseResponse {

    public String TAG = "OrderModificResponse";

    public OrderModificBeanFeed parseResponse(OrderModificBeanFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);
        return feed;
    }

    private OrderModificBeanFeed parseLocalResponse(OrderModificBeanFeed f, String target) {
        try {
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            // getJSONObject throws when "data" is absent; the catch below handles it and leaves
            // f.modificBean untouched.
            JSONObject dataObj = obj.getJSONObject("data");
            OrderModificBean orderModificBean = new OrderModificBean();

            // alreadyRentArr and priceCalendar are stored as raw JSONArray values, so their
            // element layout is read by whoever uses the bean, not here.
            orderModificBean.alreadyRentArr = JsonUtil.getValueOfJsonArray(dataObj,"alreadyRentArr");
            // Each init receives the nested object for its section; the target sub-objects must
            // already exist on a new OrderModificBean, since init is called on them directly.
            orderModificBean.mCarInfo.init(JsonUtil.getValueOfObject(dataObj,"carInfo"));
            orderModificBean.currentDateTime = JsonUtil.getValueOfStr(dataObj,"currentDateTime");
            orderModificBean.mRentRevertAddressInfo.init(JsonUtil.getValueOfObject(dataObj,"rentRevertAddressInfo"));
            orderModificBean.priceCalendar = JsonUtil.getValueOfJsonArray(dataObj,"priceCalendar");
            orderModificBean.mRentRevertTimeInfo.init(JsonUtil.getValueOfObject(dataObj,"rentRevertTimeInfo"));
            orderModificBean.replyMax = JsonUtil.getValueOfStr(dataObj,"replyMax");
            orderModificBean.replyMin = JsonUtil.getValueOfStr(dataObj,"replyMin");
            orderModificBean.useTimeTxt = JsonUtil.getValueOfStr(dataObj,"useTimeTxt");
            orderModificBean.mServiceInfo.init(JsonUtil.getValueOfObject(dataObj,"serviceInfo"));
            orderModificBean.reminderCode = JsonUtil.getValueOfStr(dataObj,"reminderCode");
            orderModificBean.notUseCouponReason = JsonUtil.getValueOfStr(dataObj,"notUseCouponReason");
            orderModificBean.ownerMobile = JsonUtil.getValueOfStr(dataObj,"ownerMobile");
            orderModificBean.mAbatementItem.init(JsonUtil.getValueOfObject(dataObj,"abatementItem"));
            orderModificBean.additionalAmount = JsonUtil.getValueOfStr(dataObj, "additionalAmount");
            orderModificBean.totalAmount = JsonUtil.getValueOfStr(dataObj, "totalAmount");
            orderModificBean.originalAmount = JsonUtil.getValueOfStr(dataObj, "originalAmount");
            orderModificBean.isLeaveCity = JsonUtil.getValueOfStr(dataObj, "isLeaveCity");
            orderModificBean.rentCity = JsonUtil.getValueOfStr(dataObj, "rentCity");
            orderModificBean.mCostInfo.init(JsonUtil.getValueOfObject(dataObj, "costInfo"));
            orderModificBean.mPeakPriceInfo.init(JsonUtil.getValueOfObject(dataObj, "peakPriceInfo"));
            JSONArray peakArr = JsonUtil.getValueOfJsonArray(dataObj, "peakTime");
            // specialSetting is kept as the raw JSONObject rather than mapped to fields.
            orderModificBean.specialSetting = JsonUtil.getValueOfObject(dataObj, "specialSetting");
            // Peak times are appended in array order, for example an array of two strings adds two
            // entries in the same order. With a missing or empty array, peakTime keeps only what
            // the new bean starts with.
            if (peakArr != null && peakArr.length() > 0) {

                for (int i = 0; i < peakArr.length(); i++) {
                    orderModificBean.peakTime.add(peakArr.getString(i));
                }
            }

            // As in the cost response, the contract path is read from the nested "pathConfigVO"
            // object.
            JSONObject pathConfigVoObject = JsonUtil.getValueOfObject(dataObj, "pathConfigVO");
            orderModificBean.threePartyContractPath=JsonUtil.getValueOfStr(pathConfigVoObject,"threePartyContractPath");

            JSONObject selectObject = JsonUtil.getValueOfObject(dataObj, "carTimeSelector");
            // carTimeSelector is an existing sub-object filled from "carTimeSelector"; this is the
            // last parse step before the bean is attached.
            orderModificBean.carTimeSelector.init(selectObject);

            // Assigning last means an exception in any earlier step leaves the feed without a new
            // modification bean.
            f.modificBean = orderModificBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

}
