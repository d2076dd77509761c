/*
 * Builds the LogInBean from a login response: after the base class parse, parseLocalResponse reads
 * the required "data" object and takes tokens and flags from it. It fills the remaining fields
 * from the optional "baseInfo", "tecentMemberVo", "rentInfo" and "privacyAuthorizeInfo"
 * sub-objects, decoding the encrypted real name and mobile. Coupons under "couponInfoVO" go into
 * the bean's couponFeed. The bean is attached to the feed only after every step succeeds, and the
 * raw "data" value is also kept as text in dataStr.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.LogInBeanFeed;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.model.bean.V531CouponBean;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LogInBeanResponse extends AbsBaseResponse {

    public String TAG = "LogInBeanResponse";

    /**
     * Instance state written by each parse; it keeps the previous value if a later parse fails
     * before reaching the assignment.
     */
    public String dataStr;

    public LogInBeanFeed parseResponse(LogInBeanFeed feed,String result){
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private LogInBeanFeed parseLocalResponse(LogInBeanFeed feed,String result){
        try {

            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();

            // Read before "data" is required below, so dataStr is set (null if absent) even when
            // that step throws.
            dataStr = JsonUtil.getValueOfStr(obj, "data");

            // Unlike the lookups below, this throws when "data" is missing or not an object, which
            // ends the parse with feed.logInBean unchanged.
            JSONObject dataobj = obj.getJSONObject("data");


            // Any of these sub-objects may be absent; JsonUtil then returns null, and reads from a
            // null object yield null, or an empty string for getValueOfStr2 and
            // getValueOfStrWithDecode.
            JSONObject baseInfo = JsonUtil.getValueOfObject(dataobj, "baseInfo");
            JSONObject tecentMemberVo = JsonUtil.getValueOfObject(dataobj,"tecentMemberVo");
            JSONObject rentInfo = JsonUtil.getValueOfObject(dataobj,"rentInfo");
            JSONObject privacyAuthorizeInfo = JsonUtil.getValueOfObject(dataobj,"privacyAuthorizeInfo");

            LogInBean logInBean = new LogInBean();

            logInBean.privacyAuthorizeUrl = JsonUtil.getValueOfStr(privacyAuthorizeInfo,"privacyAuthorizeUrl");

            logInBean.token = JsonUtil.getValueOfStr(dataobj, "token");
            logInBean.helloToken = JsonUtil.getValueOfStr(dataobj,"helloToken");
            logInBean.helloTicket =JsonUtil.getValueOfStr(dataobj,"helloTicket");
            logInBean.helloUserNewId = JsonUtil.getValueOfStr(dataobj,"helloUserNewId");
            logInBean.helloUserGuid = JsonUtil.getValueOfStr(dataobj,"helloUserGuid");
            logInBean.isNew = JsonUtil.getValueOfStr(dataobj,"isNew");
            logInBean.hasPassword = JsonUtil.getValueOfStr(dataobj,"hasPassword");
            logInBean.imageValidUrl = JsonUtil.getValueOfStr(dataobj,"imageValidUrl");
            logInBean.newPersonCouponUrl = JsonUtil.getValueOfStr(dataobj,"newPersonCouponUrl");

            logInBean.nickName = JsonUtil.getValueOfStr2(baseInfo, "nickName");
            logInBean.portrait = JsonUtil.getValueOfStr(baseInfo, "portrait");
            logInBean.realName = JsonUtil.getValueOfStrWithDecode(baseInfo, "encRealName");
            logInBean.encMobile = JsonUtil.getValueOfStrWithDecode(baseInfo,"encMobile");
            logInBean.verificationState = JsonUtil.getValueOfStr(baseInfo, "verificationState");
            logInBean.memNo = JsonUtil.getValueOfStr(baseInfo, "memNo");

            logInBean.memberNo = JsonUtil.getValueOfStr(tecentMemberVo,"memberNo");
            logInBean.sign = JsonUtil.getValueOfStr(tecentMemberVo,"sign");

            logInBean.registrationText = JsonUtil.getValueOfStr(rentInfo,"registrationText");
            logInBean.couponAmtText = JsonUtil.getValueOfStr(rentInfo,"couponAmtText");
            logInBean.authenticationText = JsonUtil.getValueOfStr(rentInfo,"authenticationText");
            logInBean.restSecond = JsonUtil.getValueOfStr(rentInfo,"restSecond");


            JSONObject couponInfoVOObj = JsonUtil.getValueOfObject(dataobj,"couponInfoVO");
            JSONArray arr = JsonUtil.getValueOfJsonArray(couponInfoVOObj,"couponList");
            // The list is replaced only when couponList has entries; an absent or empty array
            // leaves couponFeed.couponList as the new bean set it.
            if(null!=arr&&arr.length()>0){
                List<V531CouponBean> list = new ArrayList<V531CouponBean>();
                for (int i = 0; i < arr.length(); i++) {
                    V531CouponBean couponBean = new V531CouponBean();
                    // A non-object element throws here and aborts the whole parse, so no bean
                    // reaches the feed.
                    couponBean.amount = JsonUtil.getValueOfStr(arr.getJSONObject(i),"amount");
                    couponBean.description = JsonUtil.getValueOfStr(arr.getJSONObject(i),"description");
                    list.add(couponBean);
                }

                logInBean.couponFeed.couponList = list;
            }
            logInBean.couponFeed.totalAmount = JsonUtil.getValueOfStr(couponInfoVOObj,"totalAmount");

            // Assigned last, so a failure anywhere above leaves the feed's previous logInBean in
            // place.
            feed.logInBean = logInBean;
        } catch (Exception e) {
            MyLog.d(TAG,e.toString());
        }
        return feed;
    }

}
