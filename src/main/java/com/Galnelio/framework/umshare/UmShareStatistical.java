/*
 * Reports one share to the server. shareCRM posts the user token plus entryId, shareType and
 * source to "v40/share/application" with no loading animation. The reply is only logged, and error
 * or reload callbacks do nothing, so a failed report is silent.
 */
package com.Galnelio.framework.umshare;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.ShareCkBean;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UmShareStatistical {


    /**
     * 分享渠道统计CRM
     */
    public static void shareCRM(String shareType, final ShareCkBean shareCkBean){

        // The token is always put, even when empty, while the other three values are added only
        // when non-empty.
        final String token = AppMMkvData.getUserMMKV().getToken();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        // shareCkBean must be non-null, since its fields are read without a check.
        if (StringUtil.isNotEmpty(shareCkBean.entryId)){
            params.put("entryId", shareCkBean.entryId);
        }
        if (StringUtil.isNotEmpty(shareType)){
            params.put("shareType", shareType);
        }
        if (StringUtil.isNotEmpty(shareCkBean.source)){
            params.put("source",shareCkBean.source);
        }
        AutoHttpService httpService = new AutoHttpService(shareCkBean.view);

        List<String> keyList = new ArrayList<>();
        keyList.add("all");
        httpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v40/share/application", params, false, keyList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is only logged; nothing is parsed or returned to the caller.
                MyLog.i("INFO", "resp:" +response);
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });

    }



}
