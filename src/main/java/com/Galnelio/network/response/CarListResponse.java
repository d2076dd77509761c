/*
 * Parses a car search result page into a CarListFeed: banners, the total count, the page count, a
 * query id and the list of cars. Unlike the other responses here, it reads feed.resData instead of
 * the raw argument. So resData must already hold the reply text by the time parseLocalResponse
 * runs after parseBaseResponse. Each part sits in its own try block, so a bad banner list does not
 * stop the cars from being read, and unparsable numbers fall back to defaults. Banners and cars
 * are appended to the feed's existing lists rather than replacing them.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CarListFeed;
import com.Galnelio.model.bean.Banner;
import com.Galnelio.model.bean.Car;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarListResponse extends AbsBaseResponse {

    public String TAG = "CarListResponse";

    public CarListFeed parseResponse(CarListFeed feed, String arg) {
        super.parseBaseResponse(feed, arg);
        CarListFeed result = feed;
        result = parseLocalResponse(result, arg);
        return result;
    }

    private CarListFeed parseLocalResponse(CarListFeed feed, String arg) {
        JSONObject jsonObject;
        try {
            // If resData does not parse as a JSON object, nothing else is read. The feed comes
            // back with only what the base parse set.
            jsonObject = new JSONObject(feed.resData);
        } catch (Exception e) {
            e.printStackTrace();
            return feed;
        }
        JSONArray jsonArray = null;
        try {
            // getJSONArray throws when "bannerList" is absent, and the empty catch below then
            // skips the banner section. Banners added before a later failure stay in the list.
            jsonArray = jsonObject.getJSONArray("bannerList");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element throws ClassCastException and ends the banner loop at that
                // point.
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);

                Banner banner = new Banner();
                banner.title = JsonUtil.getValueOfStr2(jsonObjectItem, "title");
                banner.bannerId = JsonUtil.getValueOfStr2(jsonObjectItem, "bannerId");
                banner.imageUrl = JsonUtil.getValueOfStr2(jsonObjectItem, "imageUrl");
                banner.redirectUrl = JsonUtil.getValueOfStr2(jsonObjectItem, "redirectUrl");

                banner.urlType = JsonUtil.getValueOfStr2(jsonObjectItem, "urlType");
                banner.appFlag = JsonUtil.getValueOfStr2(jsonObjectItem, "appFlag");
                // appParameter is kept as a JSONObject for the caller to read.
                banner.appParameter = JsonUtil.getValueOfObject(jsonObjectItem, "appParameter");
                feed.bannerList.add(banner);
            }
        } catch (Exception e) {
            
        }
        
        try {
            // The count arrives as text and is parsed here. For "12", count is 12. For text
            // parseInt rejects, such as "abc", it falls back to 0.
            feed.count = Integer.parseInt(JsonUtil.getValueOfStr2(jsonObject, "count"));
        } catch (Exception e) {
            feed.count = 0;
        }
        
        try {
            // A failed parse gives 1 rather than 0, so the feed reports at least one page.
            feed.totalPage = Integer.parseInt(JsonUtil.getValueOfStr2(jsonObject, "totalPage"));
        } catch (Exception e) {
            feed.totalPage = 1;
        }
        
        feed.queryId = JsonUtil.getValueOfStr2(jsonObject, "queryId");

        try {
            // Reuses jsonArray. As with banners, a missing "carList" leaves no cars added, and a
            // failure midway keeps the cars already added.
            jsonArray = jsonObject.getJSONArray("carList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);
                Car car = new Car();
                car.brandName = JsonUtil.getValueOfStr2(jsonObjectItem, "brand");
                car.modelName = JsonUtil.getValueOfStr2(jsonObjectItem, "type");
                // When "type" gives a model name that StringUtil.isEmpty treats as empty,
                // "carType" is tried instead.
                if (StringUtil.isEmpty(car.modelName)) {
                    car.modelName = JsonUtil.getValueOfStr2(jsonObjectItem, "carType");
                }
                // lon and lat are parsed together. If lon fails, neither is set. If only lat
                // fails, lon keeps its new value while lat keeps the Car's default.
                try {
                    car.lon = Double.parseDouble(JsonUtil.getValueOfStr2(jsonObjectItem, "lon"));
                    car.lat = Double.parseDouble(JsonUtil.getValueOfStr2(jsonObjectItem, "lat"));
                } catch (Exception e) {
                }
                // Several keys differ from their fields: "carAddr" fills addrForRent, "coverPic"
                // fills coverPicUrl, "transCount" fills succTransCount and "introduce" fills
                // carGalleryIntro.
                car.addrForRent = JsonUtil.getValueOfStr2(jsonObjectItem, "carAddr");
                car.carNo = JsonUtil.getValueOfStr2(jsonObjectItem, "carNo");
                car.plateNum = JsonUtil.getValueOfStr2(jsonObjectItem, "plateNum");
                car.coverPicUrl = JsonUtil.getValueOfStr2(jsonObjectItem, "coverPic");
                car.dayPrice = JsonUtil.getValueOfStr2(jsonObjectItem, "dayPrice");
                car.distance = JsonUtil.getValueOfStr2(jsonObjectItem, "distance");
                car.evalScore = JsonUtil.getValueOfStr2(jsonObjectItem, "evalScore");
                car.succTransCount = JsonUtil.getValueOfStr2(jsonObjectItem, "transCount");
                car.gbType = JsonUtil.getValueOfStr2(jsonObjectItem, "gbType");
                car.replyTag = JsonUtil.getValueOfStr2(jsonObjectItem, "replyTag");
                car.isShenMaCar = JsonUtil.getValueOfStr2(jsonObjectItem, "isShenMaCar");
                car.year = JsonUtil.getValueOfStr2(jsonObjectItem, "year");
                car.preferentialPrice = JsonUtil.getValueOfStr(jsonObjectItem, "preferentialPrice");
                car.queryId = JsonUtil.getValueOfStr2(jsonObjectItem, "queryId");
                car.isPrivilege = JsonUtil.getValueOfStr2(jsonObjectItem, "isPrivilege");
                car.isRecommend = JsonUtil.getValueOfStr2(jsonObjectItem, "isRecommend");
                car.isUpgrade = JsonUtil.getValueOfStr2(jsonObjectItem, "isUpgrade");
                car.carGalleryIntro = JsonUtil.getValueOfStr2(jsonObjectItem, "introduce");
                car.purchasePriceInfo = JsonUtil.getValueOfStr2(jsonObjectItem, "purchasePriceInfo");
                car.supplyCarService = JsonUtil.getValueOfStr2(jsonObjectItem, "supplyCarService");
                car.freeCarService = JsonUtil.getValueOfStr2(jsonObjectItem, "freeCarService");
                feed.carList.add(car);
            }
        } catch (Exception e) {
        }
        // Returns the same feed whether or not any section failed.
        return feed;
    }

}
