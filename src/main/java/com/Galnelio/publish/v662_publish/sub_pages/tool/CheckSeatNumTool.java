/*
 * Checks a rated seat count, and optionally a car number, against the server and passes the
 * verdict to a CheckSeatNumCB. check resets the static retry counter and calls l_check, which
 * sends the query. reqAgain re-sends it after a delay when the HTTP call errors or the reply
 * parses as unsuccessful. The counter is shared by every caller of this class, so a new check
 * refills it for any chain still retrying.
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
 * 验证核定载客
 * v662/car/validate/seatnum?carNo=1234&seatNum=1234
 * carNo	false	string	车辆编号
 * seatNum	true	string	核定载客
 */

public class CheckSeatNumTool {

    /**
     * Called on a successful reply only, with the parsed validateCode flag and the validateMsg
     * text.
     */
    public interface CheckSeatNumCB{
        void isvalid(boolean isValid,String validateMsg);
    }

    /**
     * 3 allows up to three requests: retries happen at 2 and 1, and the chain stops at 0.
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    public static synchronized void check(AutoHttpService autoHttpService, String carNo, String seatNum,
                                          final CheckSeatNumCB cb){
        // Only seatNum is required here; the header marks carNo as optional.
        // If seatNum is empty, there is no request and no callback.
        if (StringUtil.isEmpty(seatNum))
            return;
        // Each check starts with the full budget of three requests.
        MAX_RE_REQ = 3;
        l_check(autoHttpService,carNo,seatNum,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService, final String carNo, final String seatNum,
                                             final CheckSeatNumCB cb){
        HashMap<String,Object> map = new HashMap<>();
        // carNo is sent only when non-empty, as the header marks it optional.
        if (StringUtil.isNotEmpty(carNo))
            map.put("carNo", carNo);
        // seatNum is always sent, and the token is read fresh on every attempt.
        map.put("seatNum", seatNum);
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/seatnum", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,carNo,seatNum,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        // Converts the validateCode string with parseToBoolean before the success
                        // test; the flag is unused if the reply fails.
                        final boolean isvalid = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(baseParser.resData,"validateCode"));
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        // Success posts the callback through HandlerUtils.runOnUiThread; failure
                        // hands over to reqAgain.
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cb.isvalid(isvalid,msg);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,carNo,seatNum,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String carNo, final String seatNum,
                                              final CheckSeatNumCB cb){
        // Decrements before testing, so reaching 0 ends the retries with no callback.
        if ((--MAX_RE_REQ)>0){
            // Re-runs l_check after a delay of 200 with the same, possibly empty, carNo.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,carNo,seatNum,cb);
                }
            },200);
        }
    }

}
