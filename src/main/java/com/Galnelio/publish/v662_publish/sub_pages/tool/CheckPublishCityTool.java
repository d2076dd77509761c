/*
 * Checks a city code against the server and passes the verdict to a CheckPlateNumCB with three
 * arguments. check rejects an empty code, resets the static retry counter and calls l_check, which
 * sends the code with the token. Errors and unsuccessful replies go to reqAgain, which resends
 * after a delay until the counter shared by all calls runs out.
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
 * 验证citycode是否可以上牌
 * 接口：v662/car/validate/city?cityCode=1234
 * cityCode	true	string	城市编号
 */

public class CheckPublishCityTool {

    /**
     * isSupportPublish receives the same value as isValid here.
     */
    public interface CheckPlateNumCB{
        void isvalid(boolean isValid,String validateMsg,boolean isSupportPublish);
    }

    /**
     * 3 permits the first request plus two retries in one check.
     */
    private static int MAX_RE_REQ=3;//一个接口连续请求的最大次数

    public static synchronized void check(AutoHttpService autoHttpService,String cityCode,
                                          final CheckPlateNumCB cb){
        // An empty city code means no request and no callback.
        if (StringUtil.isEmpty(cityCode))
            return;
        MAX_RE_REQ = 3;
        l_check(autoHttpService,cityCode,cb);
    }

    private static synchronized void l_check(final AutoHttpService autoHttpService,final String cityCode,
                                             final CheckPlateNumCB cb){
        HashMap<String,Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/validate/city", map, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        reqAgain(autoHttpService,cityCode,cb);
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response)  {
                        final BaseParser baseParser = new BaseParser(response);
                        // Reads validateCode with JsonUtil.getValueOfStrBoolean, where the other
                        // tools use StringUtil.parseToBoolean on the string.
                        final boolean isvalid = JsonUtil.getValueOfStrBoolean(baseParser.resData,"validateCode");
                        final String msg = JsonUtil.getValueOfStr(baseParser.resData,"validateMsg");
                        if (baseParser.isSucessed()) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The single flag is passed as both validity and publish
                                    // support.
                                    cb.isvalid(isvalid,msg,isvalid);
                                }
                            });
                        }else{
                            reqAgain(autoHttpService,cityCode,cb);
                        }
                    }
                });

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService,final String cityCode,
                                              final CheckPlateNumCB cb){
        // Pre-decrement: the third failure brings the counter to 0, and the chain stops without a
        // callback.
        if ((--MAX_RE_REQ)>0){
            // Retries after a delay of 200 with the same city code and callback.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_check(autoHttpService,cityCode,cb);
                }
            },200);
        }
    }

}
