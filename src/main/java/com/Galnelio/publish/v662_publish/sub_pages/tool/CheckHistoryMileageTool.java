/*
 * Asks the server whether a car's last recorded mileage is acceptable and passes its verdict to a
 * CheckHistoryMileageCB. check screens the input, resets the retry budget and calls l_check, which
 * builds the query and sends it. An HTTP error or an unsuccessful parsed reply goes to reqAgain,
 * which runs l_check again after a short delay until MAX_RE_REQ is used up. All three methods are
 * static synchronized and share that one counter, so checks for different cars draw on the same
 * budget.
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
 * 验证行驶里程数
 * 接口：v662/car/validate/mileage?lastMileage=1234&carNo=1234
 * lastMileage	true	string	行驶里程数
 * carNo	true	string	车辆编号
 */

public class CheckHistoryMileageTool {

    /**
     * Gets the boolean parsed from validateCode and the validateMsg text; it is called only after
     * a successful reply, and not at all once retries are spent.
     */
    public interface CheckHistoryMileageCB{
        void isvalid(boolean isValid,String validateMsg);
    }

    /**
     * With 3 the class sends at most three requests in one check: the first fails and 3→2 retries,
     * then 2→1 retries, then 1→0 stops.
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    public static synchronized void check(AutoHttpService autoHttpService, String carNo, String historyMileage,
                                          final CheckHistoryMileageCB cb){
        // An empty car number or mileage ends the call with no request and no callback.
        if (StringUtil.isEmpty(carNo)||StringUtil.isEmpty(historyMileage))
            return;
        // Reset at the start of each check; a new check started while an older one is still
        // retrying also refills the budget that older chain uses.
        MAX_RE_REQ = 3;
        l_check(autoHttpService,carNo,historyMileage,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService, final String carNo, final String historyMileage,
                                             final CheckHistoryMileageCB cb){
        HashMap<String,Object> map = new HashMap<>();
        map.put("carNo", carNo);
        map.put("lastMileage", historyMileage);
        // The token is read again on each attempt, so a retry sends whatever token is stored at
        // that moment.
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/mileage", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,carNo,historyMileage,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        // Both values are parsed before the success test but are used only on the
                        // success branch.
                        final boolean isvalid = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(baseParser.resData,"validateCode"));
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cb.isvalid(isvalid,msg);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,carNo,historyMileage,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String carNo, final String historyMileage,
                                              final CheckHistoryMileageCB cb){
        // Pre-decrement, so the test sees the value already lowered; at 0 the chain stops and the
        // callback is never called.
        if ((--MAX_RE_REQ)>0){
            // The retry is posted with a delay of 200 and re-enters l_check with the same
            // arguments and callback.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,carNo,historyMileage,cb);
                }
            },200);
        }
    }

}
