/*
 * Parses a limited-time insurance discount response into a title, content and a list of Item
 * objects, each carrying discount text lines and Icon entries. Parsing flows from the constructor
 * into the Item constructor and from there into Icon, so the whole tree is built at once. Each
 * array element is handled in its own try, so a bad element is logged and skipped without stopping
 * its siblings.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName V63DiscountBean
 * @Description 租车购买保险限时优惠 数据
 */
public class V63DiscountBean extends BaseParser {
    /*"resData": {
        "title": "限时优惠",
        "content": "促销结束后优惠恢复",
        "items": [{
            "title": "新车",
            "discountContent": [
                    "租车",
                    "均一口价6折起"
            ],
            "icons": [{
                "imageUrl": "图标的URL",
                "content": "享受一口价条件和享有待遇条件必须"
            }]
        }]
    }*/
    public String title;
    public String content;
    public List<Item> items = new ArrayList<>();

    public V63DiscountBean(String jasonstr){
        super(jasonstr);
        // A null resData returns early, leaving title and content null and items empty rather than
        // throwing.
        if(resData == null)return;
        title = JsonUtil.getValueOfStr2(resData,"title");
        content = JsonUtil.getValueOfStr2(resData,"content");
        JSONArray itemArray = JsonUtil.getValueOfJsonArray(resData,"items");
        // Items keep the server's order; an empty or absent items array leaves the list empty.
        if(itemArray != null && itemArray.length() > 0){
            for(int i = 0;i<itemArray.length();i++){
                try {
                    items.add(new Item(itemArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inner, non-static class, so an Item can only be created with an enclosing V63DiscountBean
     * instance.
     */
    public class Item{
        public String title;
        public List<String> discountContent = new ArrayList<>();
        public List<Icon> icons = new ArrayList<>();

        public Item(JSONObject json){
            title = JsonUtil.getValueOfStr2(json,"title");
            JSONArray jsonArray = JsonUtil.getValueOfJsonArray(json,"discountContent");
            if(jsonArray != null && jsonArray.length() > 0){
                for(int i = 0 ;i <jsonArray.length();i++){
                    try {
                        // Each discountContent entry is kept as a separate string in array order,
                        // so a two-element array gives two lines.
                        discountContent.add(jsonArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonArray = JsonUtil.getValueOfJsonArray(json,"icons");
            if(jsonArray != null && jsonArray.length() > 0){
                for(int j = 0;j < jsonArray.length() ; j++){
                    try {
                        JSONObject iconJosn = jsonArray.getJSONObject(j);
                        icons.add( new Icon(iconJosn) );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Static, unlike Item, so it can be built without an enclosing instance; subContent is read
     * even though the sample response above omits it.
     */
    public static class Icon{
        public String imageUrl;
        public String content;
        public String subContent;

        public Icon(JSONObject json){
            imageUrl = JsonUtil.getValueOfStr2(json,"imageUrl");
            content = JsonUtil.getValueOfStr2(json,"content");
            subContent = JsonUtil.getValueOfStr2(json,"subContent");
        }
    }
}
