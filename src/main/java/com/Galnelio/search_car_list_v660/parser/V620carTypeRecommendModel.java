/*
 * Holds a car-type recommendation block: display position, title and a list of image and
 * search-text entries. Only the entries parse themselves from JSON; callers fill the outer fields
 * and the list.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class V620carTypeRecommendModel  implements Serializable{
    public  int showIndex = -1;
    public  String title;
    public  List<CarTypeRecommendVo> carTypeRecommendVoList = new ArrayList<>();
    /**
     * Static nested, so instances carry no reference to an outer model.
     */
    public static class CarTypeRecommendVo implements Serializable{
        public CarTypeRecommendVo(JSONObject Json){
            if (Json != null){
                imagePath = JsonUtil.getValueOfStr2(Json, "imagePath"); //图片
                searchText = JsonUtil.getValueOfStr2(Json, "searchText"); //文字
            }
        }
        public String imagePath;
        public String searchText;
    }
}
