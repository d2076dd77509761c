/*
 * Sends the two GET requests the brand chooser needs through a caller-supplied AutoHttpService,
 * and results go to the caller's HttpReqCallback. requestBrandList asks for the brand map of the
 * city code saved in the user MMKV store. findCarByBrandId asks for the car types of one brand.
 * Both add the tag "share" and pass the same false flag.
 */
package com.Galnelio.search_choose_car_brand;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class V460CarBrandRequest {
    /**
     * 获取品牌车型的列表，
     * @param httpService
     */
    public static void requestBrandList(AutoHttpService httpService, HttpReqCallback reqCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // The city is read from stored data, not passed in, so the chosen city must be saved
        // before this call.
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        List<String> tags = new ArrayList<>();
        tags.add("share");
        // Shows the big loading animation, while findCarByBrandId below shows none.
        httpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "web/car/listBrandMapByCityCode", params,false,tags,reqCallback);
    }

    /**
    * 根据品牌ID获取所有子类车型
    * @param brandId
    * @param httpService
    * @param reqCallback
    */
    public static void findCarByBrandId(String brandId, AutoHttpService httpService, HttpReqCallback reqCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("brandId", brandId);
        List<String> tags = new ArrayList<>();
        tags.add("share");
        httpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "web/car/listTypeByBrandId", params,false, tags,reqCallback);
    }



}
