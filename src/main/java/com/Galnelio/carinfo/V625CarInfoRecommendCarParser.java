/*
 * Parses a car recommendation JSON response into a title, a scene code and a list of tabs, each
 * holding its own list of car entries. Both constructors end in init on a JSONObject: the String
 * one parses only when the base constructor has left resData non-null, and the JSONObject one sets
 * resCode and resData itself first. init walks recommendationCarDetailList, then each entry's
 * carList, filling one RecommendationCarDetail per tab and one RecommendCarData per car. A missing
 * or empty array leaves the matching list null rather than empty, and any exception stops the walk
 * and keeps what was filled so far.
 */
package com.Galnelio.carinfo;

import com.Galnelio.main_v60.widget.TabTitleEntity;
import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 推荐车接口解析
 */
public class V625CarInfoRecommendCarParser extends IBaseParser {
    public String title;

    public String sceneCode;

    /**
     * 推荐车相关数据，车辆-tab标签，车辆-车源数据
     */
    public List<RecommendationCarDetail> recommendationCarDetails;

    /**
     * @param content json
     */
    public V625CarInfoRecommendCarParser(String content) {
        super(content);
        // A null content or a null resData skips parsing, so title, sceneCode and
        // recommendationCarDetails all stay null.
        if (content != null && resData != null) {
            init(resData);
        }
    }

    public V625CarInfoRecommendCarParser(JSONObject jsonObject) {
        // The base constructor gets an empty string here, so resCode and resData are set by hand
        // below so that callers reading them see a parsed result.
        super("");
        if (jsonObject != null) {
            resCode = "000000";
            resData = jsonObject;
            init(resData);
        }
    }

    /**
     * Public so a caller can parse again into the same object; fields not present in the new JSON
     * keep their old values.
     */
    public void init(JSONObject jsonObject) {
        try {

            title = JsonUtil.getValueOfStr(jsonObject, "title");
            sceneCode = JsonUtil.getValueOfStr(jsonObject, "sceneCode");

            JSONArray detailJsonArray = JsonUtil.getValueOfJsonArray(jsonObject ,"recommendationCarDetailList");
            // The list is made only when at least one entry exists, so callers must check for null
            // rather than for an empty list.
            if (detailJsonArray != null && detailJsonArray.length() > 0) {
                recommendationCarDetails = new ArrayList<>();
                for (int i = 0; i < detailJsonArray.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // ends parsing and leaves the list with the tabs already added.
                    JSONObject object = detailJsonArray.getJSONObject(i);

                    RecommendationCarDetail info = new RecommendationCarDetail();
                    info.tabName = JsonUtil.getValueOfStr(object, "tabName");

                    JSONArray carListJsonArray = JsonUtil.getValueOfJsonArray(object, "carList");
                    // A tab without cars still gets added below, with carLists left null.
                    if (carListJsonArray != null && carListJsonArray.length() > 0) {
                        info.carLists = new ArrayList<>();
                        for (int j = 0; j < carListJsonArray.length(); j++) {
                            JSONObject data = carListJsonArray.getJSONObject(j);

                            RecommendCarData cardata = new RecommendCarData();
                            // All car fields are kept as the raw strings returned by
                            // getValueOfStr2, with no number parsing.
                            cardata.picPath = JsonUtil.getValueOfStr2(data, "picPath");
                            cardata.plateNumber = JsonUtil.getValueOfStr2(data, "plateNumber");
                            cardata.brandInfo = JsonUtil.getValueOfStr2(data, "brandInfo");
                            cardata.distance = JsonUtil.getValueOfStr2(data, "distance");
                            cardata.label = JsonUtil.getValueOfStr2(data, "label");
                            cardata.gbType = JsonUtil.getValueOfStr2(data, "gbType");
                            cardata.preferentialPrice = JsonUtil.getValueOfStr2(data, "preferentialPrice");
                            cardata.guideDayPrice = JsonUtil.getValueOfStr2(data, "guideDayPrice");
                            cardata.dayPrice = JsonUtil.getValueOfStr2(data, "dayPrice");
                            cardata.carNo = JsonUtil.getValueOfStr2(data, "carNo");
                            cardata.sweptVolum = JsonUtil.getValueOfStr2(data, "sweptVolum");
                            cardata.carScore = JsonUtil.getValueOfStr2(data, "carScore");
                            // The fave value is read as a string first and then turned into a
                            // boolean by StringUtil.parseToBoolean.
                            cardata.fave = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(data, "fave"));

                            // carTag stays null when the object is absent.
                            JSONObject carTag = JsonUtil.getValueOfObject(data, "carTag");
                            if (carTag != null) {
                                cardata.carTag = new CarTag(carTag);
                            }

                            info.carLists.add(cardata);
                        }
                    }
                    recommendationCarDetails.add(info);
                }
            }

        } catch (Exception e) {
            // The exception is only printed, so a caller cannot tell a partial parse from a full
            // one.
            e.printStackTrace();
        }
    }

    /**
     * One tab of the recommendation: the tab title comes from tabName, and isText returns true for
     * every tab.
     */
    public class RecommendationCarDetail
           extends TabTitleEntity
            implements Serializable {
        /**
         * tab的名字
         */
        public String tabName;

        /**
         * 车源相关数据
         */
        public List<RecommendCarData> carLists;

        @Override
        public String getTitle() {
            return tabName;
        }

        /**
         * Delegates unchanged to TabTitleEntity.
         */
        @Override
        public String getImagePath() {
            return super.getImagePath();
        }

        @Override
        public boolean isText() {
            return true;
        }
    }

    /**
     * One recommended car, with every value kept as the string sent by the server except fave and
     * carTag.
     */
    public class RecommendCarData implements Serializable {

        /**
         * 车辆图片
         */
        public String picPath;

        /**
         * 车辆车牌
         */
        public String plateNumber;

        /**
         * 车辆名称，brandInfo
         */
        public String brandInfo;
        /**
         * 车辆距离信息
         */
        public String distance;

        /**
         * 车辆备注信息
         */
        public String label;

        /**
         * 车辆国保类型
         */
        public String gbType;

        /**
         * 车辆优惠价
         */
        public String preferentialPrice;

        /**
         * 车辆指导价
         */
        public String guideDayPrice;


        /**
         * 日租金
         */
        public String dayPrice;


        /**
         * 车辆编号
         */
        public String carNo;

        /**
         *  排量
         */
        public String sweptVolum;

        /**
         * 车辆评分
         */
        public String carScore;


        /**
         * 车标签
         */
        public CarTag carTag;

        /**
         * 是否收藏
         */
        public boolean fave;

    }
}
