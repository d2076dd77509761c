/*
 * Asks the server whether a chosen brand, series and model fit the driving-licence year, and hands
 * the verdict to a CheckYearCB. check requires all four values and a modelId other than "NONE",
 * then resets the retry counter and calls l_check. l_check sends the four ids with the token. Any
 * HTTP error or unsuccessful reply leads to reqAgain, which runs l_check again after a delay until
 * the static counter shared by all callers runs out.
 */
package com.Galnelio.publish.v662_publish.sub_pages.tool;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

/**
 * 验证品牌车系是否在驾驶证领证后的年份中
 * 接口：v662/car/validate/driverlicyear?driverLicYear=1234&brandId=1234&typeId=1234&modelId=1234
 * driverLicYear	true	string	驾驶证领证年份
 * brandId	true	string	品牌id
 * typeId	true	string	车系id
 * modelId	true	string	车型id
 */

public class CheckPublishCarYearTool {
    /**
     * Receives validateCode as a boolean and the validateMsg text, only on a successful reply.
     */
    public interface CheckYearCB{
        void isvalid(boolean isValid,String validateMsg);
    }

    /**
     * 3 gives at most three requests per check: failures take it 3→2 (retry), 2→1 (retry), 1→0
     * (stop).
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    /**
     * All four string values go into the query unchanged, under the keys driverLicYear, brandId,
     * typeId and modelId.
     */
    public static synchronized void check(AutoHttpService autoHttpService, String driverLicYear,
                                          String brandId, String typeId, String modelId,
                                          final CheckYearCB cb){
        // Any empty value, or a modelId equal to the literal "NONE", ends the call with no request
        // and no callback.
        if (StringUtil.isEmpty(brandId)||StringUtil.isEmpty(typeId)||StringUtil.isEmpty(modelId)||
        StringUtil.isEmpty(driverLicYear) || "NONE".equals(modelId))
            return;
        // Restoring the budget here also affects any earlier check that is still retrying.
        MAX_RE_REQ = 3;
        l_check(autoHttpService,driverLicYear,brandId,typeId,modelId,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService, final String driverLicYear,
                                             final String brandId, final String typeId, final String modelId,
                                             final CheckYearCB cb){
        HashMap<String,Object> map = new HashMap<>();
        map.put("driverLicYear", driverLicYear);
        map.put("brandId", brandId);
        map.put("typeId", typeId);
        map.put("modelId", modelId);
        // The token is read fresh on every attempt, including retries.
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/driverlicyear", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,driverLicYear,brandId,typeId,modelId,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        // parseToBoolean turns the validateCode string into the flag; the flag and
                        // message are built even when the reply later proves unsuccessful.
                        final boolean isvalid = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(baseParser.resData,"validateCode"));
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        // A successful reply posts the callback through
                        // HandlerUtils.runOnUiThread; anything else counts as a failure and is
                        // retried.
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cb.isvalid(isvalid,msg);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,driverLicYear,brandId,typeId,modelId,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String driverLicYear,
                                              final String brandId, final String typeId, final String modelId,
                                              final CheckYearCB cb){
        // The decrement comes first, so a counter of 1 becomes 0 and ends the retries without
        // notifying the caller.
        if ((--MAX_RE_REQ)>0){
            // Schedules the next attempt with a delay of 200, reusing the same four ids and
            // callback.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,driverLicYear,brandId,typeId,modelId,cb);
                }
            },200);
        }
    }

}
