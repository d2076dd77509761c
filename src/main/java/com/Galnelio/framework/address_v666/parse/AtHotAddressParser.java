/*
 * Turns a hot address response into a city code and a list of categories, each with its own list
 * of addresses that hold coordinates and a name. Parsing is lenient: a missing array leaves its
 * list empty, and an entry that fails to parse is logged and skipped while the rest are kept.
 */
package com.Galnelio.framework.address_v666.parse;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AtHotAddressParser extends IBaseParser {

    public String cityCode;

    public ArrayList<HotDetailVO> hotDetailList = new ArrayList<>();


    public AtHotAddressParser(String resData) {
        super(resData);
        cityCode = JsonUtil.getValueOfStr2(this.resData, "cityCode");
        JSONArray array = JsonUtil.getValueOfJsonArray(this.resData, "hotDetailList");
        if (array != null) {
            for(int i = 0; i < array.length(); i++) {
                try {
                    // The cast throws if an entry is not a JSON object, and the catch then drops
                    // only that entry.
                    JSONObject obj = (JSONObject) array.get(i);
                    hotDetailList.add(new HotDetailVO(obj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }






    /**
     * Non-static inner class, so creating one needs an enclosing AtHotAddressParser instance.
     */
    public class HotDetailVO {
        public String hotType;
        public String hotTypeName;
        public String iconUrl;
        /**
         * Not read from JSON: this is view state that AtHotAddressAdapter flips when the row's
         * toggle is tapped and then passes to the sub-adapter.
         */
        public boolean isExplanded = false;
        public List<AddressVO> addressList = new ArrayList<>();

        public HotDetailVO(JSONObject jsonObject){
            hotType = JsonUtil.getValueOfStr2(jsonObject, "hotType");
            hotTypeName = JsonUtil.getValueOfStr2(jsonObject, "hotTypeName");
            iconUrl = JsonUtil.getValueOfStr2(jsonObject, "iconUrl");
            JSONArray array = JsonUtil.getValueOfJsonArray(jsonObject, "addressList");
            if (array != null) {
                for(int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = (JSONObject) array.get(i);
                        addressList.add(new AddressVO(obj));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public class AddressVO {
            /**
             * Coordinates stay as the strings read from the response; nothing here converts them
             * to numbers.
             */
            public String lon;
            public String lat;
            public String locationName;
            public AddressVO(JSONObject jsonObject) {
                lon = JsonUtil.getValueOfStr2(jsonObject, "lon");
                lat = JsonUtil.getValueOfStr2(jsonObject, "lat");
                locationName = JsonUtil.getValueOfStr2(jsonObject, "locationName");
            }
        }
    }

}
