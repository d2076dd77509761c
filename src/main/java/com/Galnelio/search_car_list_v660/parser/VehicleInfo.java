/*
 * Converts one vehicle entry of a search response, given as an org.json object, into a
 * Serializable object tree that callers read through public fields. The caller builds a
 * VehicleInfo and calls init, which copies scalar values by key and builds the nested CarTag,
 * ServiceTags and StoreList objects, each of which parses its own sub-object through its own init.
 * Every StoreList in turn builds CarTags entries for its service tags. Until init runs, the lists
 * are empty and the other fields keep Java defaults. getGbType and isTextTag then turn raw code
 * strings into a display label or a flag.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按车搜索,vehicleInfo
 */
public class VehicleInfo implements Serializable {

    /**
     * The string fields hold values exactly as JsonUtil.getValueOfStr2 returns them, so prices,
     * displacement and flags such as isOnDoor stay text rather than numbers.
     */
    public String brandInfo;
    public String carDetailUrl;
    /**
     * The three lists are created here rather than in init, so they are never null after
     * construction and init only appends to them; calling init twice on one object duplicates
     * every tag, service tag and store.
     */
    public List<String> carTags = new ArrayList<>();
    public CarTag carTag;
    public String dayPrice;
    public String displacement;
    public String gbType;
    public String imgJumpUrl;
    public String imgUrl;
    public String isOnDoor;
    public String preferentialPrice;
    public List<ServiceTags> serviceTags = new ArrayList<>();
    public String sevenPrice;
    public String storeId;
    public String thirtyPrice;
    public String totalPrice;
    public String vehicleCode;
    public String vehiclePictureUrl;
    public String vendorId;
    public String discountText;
    public String vehicleShowName;
    public List<StoreList> storeLists = new ArrayList<>();

    /**
     * A null argument returns at once and leaves every field as it was; otherwise fields are read
     * in declaration order, with the three arrays parsed between the plain reads.
     */
    public void init(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.brandInfo = JsonUtil.getValueOfStr2(jsonObject, "brandInfo");
        this.carDetailUrl = JsonUtil.getValueOfStr2(jsonObject, "carDetailUrl");
        // carTag stays null when the response has no carTag object, so readers must check it
        // before calling isTextTag.
        JSONObject carTagJson = JsonUtil.getValueOfObject(jsonObject, "carTag");
        if (carTagJson != null) {
            this.carTag = new CarTag();
            this.carTag.init(carTagJson);
        }
        // Each element is read inside its own try/catch, so an element whose read throws is logged
        // and skipped while later elements are still added; an absent or empty array leaves
        // carTags empty.
        JSONArray carTagsJsonArray = JsonUtil.getValueOfJsonArray(jsonObject, "carTags");
        if (carTagsJsonArray != null) {
            if (carTagsJsonArray.length() > 0) {
                for (int i = 0; i < carTagsJsonArray.length(); i++) {
                    try {
                        String tag = carTagsJsonArray.getString(i);
                        this.carTags.add(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.dayPrice = JsonUtil.getValueOfStr2(jsonObject, "dayPrice");
        this.displacement = JsonUtil.getValueOfStr2(jsonObject, "displacement");
        this.gbType = JsonUtil.getValueOfStr2(jsonObject, "gbType");
        this.imgJumpUrl = JsonUtil.getValueOfStr2(jsonObject, "imgJumpUrl");
        this.imgUrl = JsonUtil.getValueOfStr2(jsonObject, "imgUrl");
        this.isOnDoor = JsonUtil.getValueOfStr2(jsonObject, "isOnDoor");
        this.preferentialPrice = JsonUtil.getValueOfStr2(jsonObject, "preferentialPrice");
        // Each service tag object becomes a ServiceTags; the catch takes any Exception, so a
        // failing element is dropped and the loop goes on with the next index.
        JSONArray serviceTagsJsonArray = JsonUtil.getValueOfJsonArray(jsonObject, "serviceTags");
        if (serviceTagsJsonArray != null) {
            if (serviceTagsJsonArray.length() > 0) {
                for (int i = 0; i < serviceTagsJsonArray.length(); i++) {
                    try {
                        JSONObject json = serviceTagsJsonArray.getJSONObject(i);
                        ServiceTags serviceTags = new ServiceTags();
                        serviceTags.init(json);
                        this.serviceTags.add(serviceTags);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.sevenPrice = JsonUtil.getValueOfStr2(jsonObject, "sevenPrice");
        this.storeId = JsonUtil.getValueOfStr2(jsonObject, "storeId");
        this.thirtyPrice = JsonUtil.getValueOfStr2(jsonObject, "thirtyPrice");
        this.totalPrice = JsonUtil.getValueOfStr2(jsonObject, "totalPrice");
        this.vehicleCode = JsonUtil.getValueOfStr2(jsonObject, "vehicleCode");
        this.vehiclePictureUrl = JsonUtil.getValueOfStr2(jsonObject, "vehiclePictureUrl");
        this.vendorId = JsonUtil.getValueOfStr2(jsonObject, "vendorId");
        this.discountText = JsonUtil.getValueOfStr2(jsonObject, "discountText");
        this.vehicleShowName = JsonUtil.getValueOfStr2(jsonObject, "vehicleShowName");
        // The JSON key is the singular "storeList", while the field is storeLists.
        JSONArray storeListsJsonArray = JsonUtil.getValueOfJsonArray(jsonObject, "storeList");
        if (storeListsJsonArray != null) {
            if (storeListsJsonArray.length() > 0) {
                for (int i = 0; i < storeListsJsonArray.length(); i++) {
                    try {
                        JSONObject json = storeListsJsonArray.getJSONObject(i);
                        StoreList storeList = new StoreList();
                        storeList.init(json);
                        this.storeLists.add(storeList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Maps the gearbox code to a label: "1" gives 手动挡, "2" gives 自动挡, and any other value gives an
     * empty string. It calls equals on gbType, so init must have set it to a non-null value first.
     */
    public String getGbType() {
        if (gbType.equals("1")) {
            return "手动挡";
        } else if (gbType.equals("2")) {
            return "自动挡";
        }
        return "";
    }

    /**
     * 车辆标签
     */
    public class CarTag implements Serializable {
        public int height;
        public String imageUrl;
        public int width;
        public String type;
        public String text;

        /**
         * Width and height are read as ints through getValueOfInt, the rest as strings; a null
         * object leaves all five fields at their defaults of 0 and null.
         */
        public void init(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.height = JsonUtil.getValueOfInt(jsonObject, "height");
            this.imageUrl = JsonUtil.getValueOfStr2(jsonObject, "imageUrl");
            this.width = JsonUtil.getValueOfInt(jsonObject, "width");
            this.type = JsonUtil.getValueOfStr2(jsonObject, "type");
            this.text = JsonUtil.getValueOfStr2(jsonObject, "text");
        }


        /**
         * return 如果是文字标签,return true
         */
        public boolean isTextTag() {
            // The constant is on the left, so a null type yields false; every type other than "1"
            // counts as a non-text tag.
            return "1".equals(type);
        }
    }


    /**
     * One service label of the vehicle with a name and two colour strings; as an inner class it
     * needs an enclosing VehicleInfo, which init supplies by constructing it from inside
     * VehicleInfo.
     */
    public class ServiceTags implements Serializable {
        public String name;
        public String color;
        public String colorHex;

        /**
         * A null object leaves all three fields null.
         */
        public void init(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.name = JsonUtil.getValueOfStr2(jsonObject, "name");
            this.color = JsonUtil.getValueOfStr2(jsonObject, "color");
            this.colorHex = JsonUtil.getValueOfStr2(jsonObject, "colorHex");
        }
    }

    /**
     * 门店列表
     */
    public class StoreList implements Serializable {
        public String brandInfo;
        public String carDetailUrl;
        public List<String> carTags = new ArrayList<>();
        public String dayPrice;
        public String displacement;
        public String gbType;
        public String isOnDoor;
        public String optimization;
        public String optimizationPicUrl;
        public String preferentialPrice;
        public List<CarTags> serviceTags = new ArrayList<>();
        public String sevenPrice;
        public String storeDistanceDesc;
        public String storeId;
        public String thirtyPrice;
        public String totalPrice;
        public String vehicleCode;
        public String vendorName;
        public String storeName;
        public String vendorId;
        public String discountText;

        /**
         * Parses one store entry with mostly the same keys as the vehicle plus store-only ones
         * such as optimization and storeDistanceDesc; the displayed storeName is taken from the
         * companyName key, not from a storeName key.
         */
        public void init(JSONObject jsonObject) {
            this.brandInfo = JsonUtil.getValueOfStr2(jsonObject, "brandInfo");
            this.carDetailUrl = JsonUtil.getValueOfStr2(jsonObject, "carDetailUrl");
            JSONArray carTagsJsonArray = JsonUtil.getValueOfJsonArray(jsonObject, "carTags");
            if (carTagsJsonArray != null) {
                if (carTagsJsonArray.length() > 0) {
                    for (int i = 0; i < carTagsJsonArray.length(); i++) {
                        try {
                            String tag = carTagsJsonArray.getString(i);
                            this.carTags.add(tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            this.dayPrice = JsonUtil.getValueOfStr2(jsonObject, "dayPrice");
            this.displacement = JsonUtil.getValueOfStr2(jsonObject, "displacement");
            this.gbType = JsonUtil.getValueOfStr2(jsonObject, "gbType");
            this.isOnDoor = JsonUtil.getValueOfStr2(jsonObject, "isOnDoor");
            this.optimization = JsonUtil.getValueOfStr2(jsonObject, "optimization");
            this.optimizationPicUrl = JsonUtil.getValueOfStr2(jsonObject, "optimizationPicUrl");
            this.preferentialPrice = JsonUtil.getValueOfStr2(jsonObject, "preferentialPrice");
            // A store's service tags are parsed into CarTags, whose colour is an int, rather than
            // into the outer ServiceTags with string colours.
            JSONArray serviceTagsJsonArray = JsonUtil.getValueOfJsonArray(jsonObject, "serviceTags");
            if (serviceTagsJsonArray != null) {
                if (serviceTagsJsonArray.length() > 0) {
                    for (int i = 0; i < serviceTagsJsonArray.length(); i++) {
                        try {
                            JSONObject json = serviceTagsJsonArray.getJSONObject(i);
                            CarTags carTags = new CarTags();
                            carTags.init(json);
                            this.serviceTags.add(carTags);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            this.sevenPrice = JsonUtil.getValueOfStr2(jsonObject, "sevenPrice");
            this.storeDistanceDesc = JsonUtil.getValueOfStr2(jsonObject, "storeDistanceDesc");
            this.storeId = JsonUtil.getValueOfStr2(jsonObject, "storeId");
            this.thirtyPrice = JsonUtil.getValueOfStr2(jsonObject, "thirtyPrice");
            this.totalPrice = JsonUtil.getValueOfStr2(jsonObject, "totalPrice");
            this.vehicleCode = JsonUtil.getValueOfStr2(jsonObject, "vehicleCode");
            this.vendorName = JsonUtil.getValueOfStr2(jsonObject, "vendorName");
            this.vendorId = JsonUtil.getValueOfStr2(jsonObject, "vendorId");
            this.storeName = JsonUtil.getValueOfStr2(jsonObject, "companyName");
            this.discountText = JsonUtil.getValueOfStr2(jsonObject, "discountText");
        }

        /**
         * Store-level service tag; color is read with getValueOfStrInt, so the JSON value is
         * turned into an int here, while name stays text.
         */
        public class CarTags implements Serializable {
            public int color;
            public String name;

            public void init(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                this.color = JsonUtil.getValueOfStrInt(jsonObject, "color");
                this.name = JsonUtil.getValueOfStr2(jsonObject, "name");
            }
        }
    }
}
