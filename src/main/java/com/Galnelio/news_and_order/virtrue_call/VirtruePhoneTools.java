/*
 * Places a call to a chosen contact, either straight through the activity's dialer or after asking
 * the server for a number to dial. For a relayed call it posts the order number, the encoded
 * calling and called numbers and a bind type, then dials the called number that the reply carries.
 * The dialog passed in is closed once a call starts or the request errors.
 */
package com.Galnelio.news_and_order.virtrue_call;

import android.app.Dialog;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class VirtruePhoneTools {
    /**
     * keep is sent as bindTempType "1", temp as "0".
     */
    public enum VPhoneBindType {temp, keep}

    public void doCall(final BaseActivity mActivity, final Dialog mDialog, final AutoHttpService autoHttpService, final VPhoneBindType vPhoneBindType,
                       final String orderNo, final String fromCall, final String toCall, final boolean isDirectCall, final String callRelationType) {
        //isDirectCall==true时，直接拨打
        if (isDirectCall) {
            // No request is made here; toCall goes to the dialer as given.
            mActivity.PhoneAlter(toCall);
            if (mDialog != null) {
                mDialog.dismiss();
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo", orderNo);
        //手机号需要encode
        map.put("callingMobile", AtEncodeUtils.encode(fromCall));
        map.put("calledMobile", AtEncodeUtils.encode(toCall));
        // An empty or missing relation type is left out of the request.
        if (StringUtil.isNotEmpty(callRelationType)) {
            map.put("callRelationType", callRelationType);
        }
        map.put("bindTempType", (vPhoneBindType == VPhoneBindType.keep) ? "1" : "0");
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v65/v659/huaweiNumber/getHuaweiNumber", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                // Handling is posted to the UI thread because it touches the dialog and starts a
                // call.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser p = new BaseParser(result);
                        // If the server reports failure nothing happens, and the dialog stays open
                        // for another try.
                        if (p.isSucessed()) {
                            String calledMobile = JsonUtil.getValueOfStrWithDecode(p.resData, "calledMobile");
                            mActivity.PhoneAlter(calledMobile);
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }

                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with exactly the same arguments, so the request repeats unchanged.
                doCall(mActivity, mDialog, autoHttpService, vPhoneBindType, orderNo, fromCall, toCall, isDirectCall, callRelationType);
            }
        });
    }
}
