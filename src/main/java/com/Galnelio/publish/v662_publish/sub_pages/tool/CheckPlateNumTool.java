/*
 * Checks a plate number, and optionally a car number, against the server and reports the verdict
 * through a CheckPlateNumCB. l_plateNumBaseCheck is a local length test that sends nothing. check
 * drops short plates, clears a car number flagged by PublishDataCacheUtils.isFakeCarNo, resets the
 * retry counter and calls l_check. A failed or unsuccessful request goes to reqAgain, which
 * retries with a delay while the shared static counter lasts.
 */
package com.Galnelio.publish.v662_publish.sub_pages.tool;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;

/**
 * 验证车牌号
 * 接口：v662/car/validate/platenum?carNo=1234&plateNum=1234
 * carNo	false	string	车辆编号
 * plateNum	true	string	车牌号
 */

public class CheckPlateNumTool {

    /**
     * Shared by every check: 3 means the first request plus at most two retries.
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    /**
     * Minimum plate length; both l_plateNumBaseCheck and check compare against it.
     */
    private static final int MIN_PLATE_NUM_LEN = 7;

    /**
     * Returns true for an empty value or one of at least 7 characters, so only a non-empty value
     * shorter than 7 fails: "" gives true, 6 characters gives false, 7 gives true. Every value is
     * logged.
     */
    public static boolean l_plateNumBaseCheck(String plateNum){
        MyLog.e("ando","ando, l_plateNumBaseCheck()  = "+plateNum);
        return !StringUtil.isNotEmpty(plateNum)||plateNum.length()>=MIN_PLATE_NUM_LEN;
    }

    public interface CheckPlateNumCB{
        void isvalid(boolean isValid,String validateMsg);
    }

    /**
     * plateNum is required; carNo may be empty or null and is then left out of the query.
     */
    public static synchronized void check(AutoHttpService autoHttpService, String carNo, String plateNum,
                                          final CheckPlateNumCB cb){
        // Unlike l_plateNumBaseCheck, an empty plate stops the check here, and so does a plate
        // under 7 characters, with no callback in either case.
        if (StringUtil.isEmpty(plateNum)||plateNum.length()<MIN_PLATE_NUM_LEN)
            return;
        // A flagged car number is set to null, so l_check leaves it out of the query.
        if (StringUtil.isNotEmpty(carNo) && PublishDataCacheUtils.isFakeCarNo(carNo))
            carNo = null;
        // The budget is restored to three requests for this check and for any retry chain still
        // pending.
        MAX_RE_REQ = 3;
        l_check(autoHttpService,carNo,plateNum,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService, final String carNo, final String plateNum,
                                             final CheckPlateNumCB cb){
        HashMap<String,Object> map = new HashMap<>();
        map.put("plateNum", plateNum);
        // The query carries carNo only when it is non-empty; plateNum and token are always sent.
        if (StringUtil.isNotEmpty(carNo))
            map.put("carNo", carNo);
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/platenum", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,carNo,plateNum,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        final boolean isvalid = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(baseParser.resData,"validateCode"));
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        // Only a successful parsed reply reaches the callback, posted through
                        // HandlerUtils.runOnUiThread.
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cb.isvalid(isvalid,msg);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,carNo,plateNum,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String carNo, final String plateNum,
                                              final CheckPlateNumCB cb){
        // Decrements before testing; when the counter hits 0 the chain ends and the callback is
        // never called.
        if ((--MAX_RE_REQ)>0){
            // Resends after a delay of 200 with the same, possibly null, carNo.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,carNo,plateNum,cb);
                }
            },200);
        }
    }

}
