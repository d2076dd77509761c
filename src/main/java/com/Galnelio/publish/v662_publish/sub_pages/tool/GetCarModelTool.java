/*
 * Fetches car-model data for a brand and type from the server and hands the parsed result to a
 * caller callback on the UI thread. getCarModel checks its input and resets a class-wide retry
 * budget. l_getCarModel builds and posts the request, and reqAgain reissues it after a delay when
 * the response is unsuccessful or the request errors. All three methods share the static counter
 * MAX_RE_REQ, so each new getCarModel call restarts the budget for any retry chain already
 * running.
 */
package com.Galnelio.publish.v662_publish.sub_pages.tool;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.PublishCarModelParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class GetCarModelTool {


    public interface CheckPlateNumCB {
        void onResult(PublishCarModelParser actP);
    }

    /**
     * Remaining-attempt counter shared by every call. Starting at 3, it allows one initial request
     * plus two retries.
     */
    private static int MAX_RE_REQ = 3;
    public static synchronized void getCarModel(AutoHttpService autoHttpService,String brandId,String typeId, final CheckPlateNumCB cb){
        // An empty brand or type id returns without sending a request and without invoking cb.
        if(StringUtil.isEmpty(brandId)){
            return;
        }
        if(StringUtil.isEmpty(typeId)){
            return;
        }
        MAX_RE_REQ = 3;
        l_getCarModel(autoHttpService, brandId, typeId, cb);
    }

    private static synchronized void l_getCarModel(final AutoHttpService autoHttpService, final String brandId, final String typeId, final CheckPlateNumCB cb) {
        // The params are rebuilt on every attempt, so each retry reads the token from the user
        // store again.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("brandId",brandId);
        params.put("typeId",typeId);
        params.put("token", AppMMkvData.getUserMMKV().getToken());

        autoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/get/carmodel", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String rspStr) {
                final PublishCarModelParser parser = new PublishCarModelParser(rspStr);
                if(parser.isSucessed()){
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResult(parser);
                        }
                    });
                }else{
                    reqAgain(autoHttpService, brandId, typeId,cb);
                }
            }

            @Override
            public void onErrorResponse() {
                reqAgain(autoHttpService, brandId, typeId,cb);
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String brandId, final String typeId, final CheckPlateNumCB cb){
        // Trace: the first failure drops 3 to 2 and schedules a retry, and the second drops it to
        // 1 and retries again. The third drops it to 0 and stops, after which cb never fires.
        MAX_RE_REQ = MAX_RE_REQ - 1;
        if(MAX_RE_REQ > 0){
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_getCarModel(autoHttpService, brandId, typeId, cb);
                }
            },1000);
        }
    }
}
