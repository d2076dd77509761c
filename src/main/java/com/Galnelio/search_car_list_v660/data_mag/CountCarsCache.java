/*
 * Builds a car-count search request from a V500ReqPara and posts it through the HTTP service's
 * queue. When onlyReqCount is set, the response's carCount, or -999 on failure, goes to the count
 * callback. The method returns whatever postRequestAsQueue returns, or null if no request was
 * sent.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountCarsCache {
    public static String getCarsDataFromServer(Activity context, AutoHttpService httpService, final V500ReqPara reqPara,
                                               String searchType, final boolean onlyReqCount, final FiltersPageWidget.OnReqCountCb onReqCountCb) {
        // A negative page number skips the request and returns null, so callers must treat null as
        // "nothing sent".
        if(reqPara.pageNum < 0)
            return null;
        HashMap<String, Object> req_map = new HashMap<>();
        req_map.put("searchType", searchType);
        req_map.put("cityCode", reqPara.cityCode);
        req_map.put("sceneCode", reqPara.sceneCode);

        // Search content and the flag are added only when non-empty, so the request omits them
        // rather than sending blank values.
        if(reqPara.reqSearchContent != null && StringUtil.isNotEmpty(reqPara.reqSearchContent)) {
            req_map.put("searchContent", reqPara.reqSearchContent);
        }
        if(StringUtil.isNotEmpty(reqPara.aiSearchFlag)){
            req_map.put("aiSearchFlag",  reqPara.aiSearchFlag);
        }

        if(reqPara.reqJson != null) {
            req_map.put("filterCondition", reqPara.reqJson);
        }
        req_map.put("pageNum", reqPara.pageNum);
        // pageSize is added only when positive, so zero or a negative size leaves the key out of
        // the request.
        if(reqPara.pageSize > 0) {
            req_map.put("pageSize", reqPara.pageSize);
        }
        req_map.put("isFirst", "1");
        req_map.put("onlyReqCount", onlyReqCount?"1":"0");
        List<String> list = new ArrayList<>();
        list.add("share");
        list.clear();
        // The list passed to the queue call holds only "all" at this point, because clear() has
        // removed "share".
        list.add("all");
        MyLog.e("carListReq","preSearch/car/count   req_map = " + req_map.toString());

        return httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/653/preSearch/car/count", req_map, false, list,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        MyLog.e("", "req--------car-------list--11111, onlyReqCount = " + onlyReqCount);
                        // When onlyReqCount is false, this callback ignores the response.
                        if(onlyReqCount) {

                            BaseParser parser = new BaseParser(result);
                            if (parser.isSucessed()) {
                                // carCount is read from resData as a string and parsed to an int,
                                // so "12" yields 12.
                                int retVal = StringUtil.parseToInt(JsonUtil.getValueOfStr(parser.resData, "carCount"));
                                onReqCountCb.onResult(retVal);
                            } else {
                                // The count callback gets -999 for an unsuccessful parse here and
                                // for a network error in onErrorResponse.
                                onReqCountCb.onResult(-999);
                            }
                            return;
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        if(onlyReqCount) {
                            onReqCountCb.onResult(-999);
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

}
