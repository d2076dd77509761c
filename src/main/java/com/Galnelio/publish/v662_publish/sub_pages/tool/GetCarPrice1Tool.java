/*
 * Requests a rental-price result for a car given by city, brand, type, model and licence year, and
 * passes the parsed result to a callback. getCarPrice rejects incomplete input and resets the
 * shared static retry budget. l_getCarPrice then either returns a debug result at once or posts
 * the request, and reqAgain schedules another attempt after an unsuccessful or failed response.
 * Only a successful parse ever reaches the callback through the network path.
 */
package com.Galnelio.publish.v662_publish.sub_pages.tool;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.PublishCarPirceParser;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class GetCarPrice1Tool {


    public interface GetCarPriceCB {
        void onResult(PublishCarPirceParser actP);
    }

    /**
     * Static attempt budget shared by all calls. Each failure decrements it, and a retry is
     * scheduled only while it stays above 0, so one getCarPrice call sends at most three requests.
     */
    private static int MAX_RE_REQ = 3;
    public static synchronized void getCarPrice(AutoHttpService autoHttpService,String cityCode,String brandId, String typeId,String modelId,
                                                String driverLicYear, final GetCarPriceCB cb){
        // Any empty argument ends the call silently without invoking cb, and so does a modelId
        // equal to "NONE". No request is made in these cases.
        if(StringUtil.isEmpty(cityCode)){
            return;
        }
        if(StringUtil.isEmpty(brandId)){
            return;
        }
        if(StringUtil.isEmpty(typeId)){
            return;
        }
        if(StringUtil.isEmpty(modelId)){
            return;
        }
        if(StringUtil.isEmpty(driverLicYear)){
            return;
        }
        if("NONE".equals(modelId)){
            return;
        }

        MAX_RE_REQ = 3;
        l_getCarPrice(autoHttpService, cityCode,brandId, typeId,modelId,driverLicYear, cb);
    }

    private static synchronized void l_getCarPrice(final AutoHttpService autoHttpService, final String cityCode,final String brandId, final String typeId, final String modelId,final String driverLicYear,
                                                   final GetCarPriceCB cb) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode",cityCode);
        params.put("brandId",brandId);
        params.put("typeId",typeId);
        params.put("modelId",modelId);
        params.put("driverLicYear",driverLicYear);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // With PUBLISH_DEBUG set, a parser built from an empty string is filled by debug() and
        // passed to cb directly on the calling thread. This path sends no request and never
        // retries.
        if(PublishNewCarActivity.PUBLISH_DEBUG){
            PublishCarPirceParser publishCarPirceParser = new PublishCarPirceParser("");

            publishCarPirceParser.debug();
            cb.onResult(publishCarPirceParser);
        }else {
            autoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "/v662/car/get/rentPrice", params, true, null, new HttpReqCallback() {
                @Override
                public void onResponse(String rspStr) {
                    final PublishCarPirceParser publishCarPirceParser = new PublishCarPirceParser(rspStr);
                    // A successful parse is delivered to cb on the UI thread. Every other outcome,
                    // including a parsed but unsuccessful reply, goes to reqAgain.
                    if (publishCarPirceParser.isSucessed()) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cb.onResult(publishCarPirceParser);
                            }
                        });
                    } else {
                        reqAgain(autoHttpService, cityCode, brandId, typeId, modelId, driverLicYear, cb);
                    }
                }

                @Override
                public void onErrorResponse() {
                    reqAgain(autoHttpService, cityCode, brandId, typeId,modelId,driverLicYear,cb);
                }

                @Override
                public void onReLoadBtnClick() {

                }
            });
        }

    }

    private static synchronized void reqAgain(final AutoHttpService autoHttpService, final String cityCode,final String brandId, final String typeId, final String modelId,final String driverLicYear, final GetCarPriceCB cb){
        MAX_RE_REQ = MAX_RE_REQ - 1;
        // Once the budget reaches 0 the chain ends and cb is not notified. Each delayed retry
        // re-enters l_getCarPrice, which rebuilds params and re-reads the token.
        if(MAX_RE_REQ > 0){
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    l_getCarPrice(autoHttpService, cityCode,brandId, typeId,modelId,driverLicYear, cb);
                }
            },1000);
        }
    }
}
