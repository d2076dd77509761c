/*
 * Sends a car number, an expiry date and a type code to the server and hands the resulting verdict
 * to a CheckBaoXianDateCB. check rejects empty input, resets the static retry counter and calls
 * l_check. l_check turns the emBxPicType into the request's type code and sends a GET. An HTTP
 * error or an unsuccessful reply passes to reqAgain, which schedules l_check again until the
 * counter runs out. Every call on this class shares that one counter.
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
 * 校验车辆的交强险到期日
 * v662/car/validate/expire?carNo=1234&expireTime=1234&type=1234
 * carNo	true	string	车辆编号
 * expireTime	true	string	到期时间
 * type	true	string	类型(1-年检 2-交强险)
 * token	true	string	token
 */

public class CheckJiaoQiangXianDateTool {
    /**
     * Gets the boolean parsed from validateCode and the validateMsg text, and only after a
     * successful reply.
     */
    public interface CheckBaoXianDateCB{
        void isvalid(boolean isValid,String validateMsg);
    }

    /**
     * Shared by all calls: 3 allows one request plus two retries, because reqAgain retries only
     * while the lowered value is still above zero.
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    /**
     * expireTimeYMD is passed through unchanged as expireTime; type only decides the code sent as
     * type.
     */
    public static synchronized void check(AutoHttpService autoHttpService, String carNo, PostCarBxPicTool.emBxPicType type, String expireTimeYMD,
                                          final CheckBaoXianDateCB cb){
        // Nothing is sent and no callback follows when carNo or the date is empty.
        if (StringUtil.isEmpty(carNo)||StringUtil.isEmpty(expireTimeYMD))
            return;
        // Refilled for each new check, including the budget of any chain still retrying.
        MAX_RE_REQ = 3;
        l_check(autoHttpService,carNo,type,expireTimeYMD,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService, final String carNo, final PostCarBxPicTool.emBxPicType type, final String expireTimeYMD,
                                             final CheckBaoXianDateCB cb){
        HashMap<String,Object> map = new HashMap<>();
        map.put("carNo", carNo);
        // Only SC_NianJian maps to "1"; every other value, null included, maps to "2", since the
        // == test is simply false.
        map.put("type", type == PostCarBxPicTool.emBxPicType.SC_NianJian ?"1":"2");
        map.put("expireTime", expireTimeYMD);
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        // Calls getRequest, while the mileage, plate, car-year, city and seat tools call
        // getRequestAsQueue with arguments of the same shape.
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/expire", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,carNo,type,expireTimeYMD,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        // Parsed ahead of the success test; a failed reply leaves these values
                        // unused.
                        final boolean isvalid = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(baseParser.resData,"validateCode"));
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        // Only a reply the parser reports as successful reaches the callback,
                        // which is posted through HandlerUtils.runOnUiThread.
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cb.isvalid(isvalid,msg);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,carNo,type,expireTimeYMD,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String carNo, final PostCarBxPicTool.emBxPicType type, final String expireTimeYMD,
                                              final CheckBaoXianDateCB cb){
        // Decrements first, so the third failure drives the counter to 0 and ends the chain with
        // no callback.
        if ((--MAX_RE_REQ)>0){
            // The retry is posted with a delay of 200 and repeats the same request with the same
            // arguments.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,carNo,type,expireTimeYMD,cb);
                }
            },200);
        }
    }

}
