/*
 * Parses the selected-brand JSON string into the forms the filter UI uses: a display string,
 * CarBrandModels for the picker dialog, and FilterChoosedBean chips for the head bar. The string
 * is an array whose entries hold brandId and brandName either directly or under a brandModels
 * object, with an optional typeList of typeId/typeName objects. Each parser reads the string on
 * its own and shares no state with the others. deleteTheChoosedFromHeadBar works the other way:
 * given a chip built by initAllChoosedForHeadBar, it removes that brand or type and returns the
 * new string for the caller to store.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data;

import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarBrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.SpecialOneFiltAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description:品牌的数据解析工具
 * 返回的车型品牌数据格式如下
 * [
 * {
 * "brandModels": {
 * "brandId": "1903",
 * "brandName": "特斯拉"
 * },
 * "typeList": [
 * {
 * "typeId": "0",
 * "typeName": "全部车系"
 * }
 * ]
 * },
 * {
 * "brandId": 170,
 * "brandName": "本田"
 * },
 * {
 * "brandId": 162,
 * "brandName": "奥迪"
 * },
 * {
 * "brandId": 9,
 * "brandName": "宝马"
 * }
 * ]
 */
public class BrandDataParseHelper {

    public static Map<String, Object> httpRequest_brand(Map<String, Object> filterParmsMap) {
        // 品牌条件为空，参数原样返回
        String strBrand = null;
        if (!StringUtil.isEmpty(strBrand)) {
            strBrand.equals("不限");
        }
        return filterParmsMap;
    }


    /**
     * 把品牌数据转换为指定格式，车型只存id,
     * 返回品牌数据格式如下
     * [
     * {
     * "brandId": "1903",
     * "brandName": "特斯拉",
     * "typeList": [
     * {
     * "typeId": "0"
     * }
     * ]
     * }
     * {
     * "brandId": "170",
     * "brandName": "本田"
     * }
     * ]
     *
     * @param brandLists
     * @return
     */
    private static List<Map<String, Object>> formart(String brandLists) {
        List<Map<String, Object>> map = new ArrayList<>();
        try {
            JSONArray iiJSONArray = (JSONArray) new JSONTokener(brandLists).nextValue();
            for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                JSONObject objectii = (JSONObject) iiJSONArray.get(ii);
                String brandId = JsonUtil.getValueOfStr2(objectii, "brandId");
                String brandName = JsonUtil.getValueOfStr2(objectii, "brandName");

                Map<String, Object> map1 = new HashMap<>();
                map1.put("brandId", brandId);
                map1.put("brandName", brandName);

                if (objectii.has("typeList")) {
                    JSONArray typeList = new JSONArray(objectii.getString("typeList"));
                    List<Map<String, Object>> map2 = new ArrayList<>();
                    for (int i = 0; i < typeList.length(); i++) {
                        String typeId = ((JSONObject) typeList.get(i)).getString("typeId");

                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("typeId", typeId);
                        map2.add(map3);
                    }
                    map1.put("typeList", map2);
                }
                map.add(map1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取到品牌的名字，
     *
     * @param brandLists
     * @return
     */
    private static String formartBrandNames(String brandLists) {
        String brandNames = "";
        try {
            JSONArray iiJSONArray = (JSONArray) new JSONTokener(brandLists).nextValue();
            for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                JSONObject objectii = (JSONObject) iiJSONArray.get(ii);
                String brandName = objectii.getString("brandName");

                if (StringUtil.isNotEmpty(brandNames)) {
                    brandNames += "_" + brandName;
                } else {
                    brandNames = brandName;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandNames;
    }

    /**
     * 获取格式化的车品牌数据以便在界面上显示。如 路虎 普拉多  宝马
     *
     * @param brandList
     * @return
     */
    public static String pickForButtonShow(String brandList) {
        // Builds one space-separated string: a brand with a typeList adds "brand type" for each of
        // its types, and a brand without one adds its name alone. For
        // [{"brandModels":{"brandName":"A"},"typeList":[{"typeName":"X"},{"typeName":"Y"}]},{"brandName":"B"}]
        // the result is "A X A Y B". Input that StringUtil treats as empty gives "". Exceptions
        // are caught and printed, and the text built up to that point is returned.
        String brandNames = "";
        try {

            if (StringUtil.isNotEmpty(brandList)) {
                JSONArray iiJSONArray = (JSONArray) new JSONTokener(brandList).nextValue();
                for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                    JSONObject objectii = (JSONObject) iiJSONArray.get(ii);

                    String brand_id = "";
                    String brandName = "";
                    // Entries come in two shapes: ids nested in a brandModels object, or brandId
                    // and brandName on the entry itself. After this branch both shapes are handled
                    // the same way.
                    if (objectii.has("brandModels")) {
                        JSONObject brandModelObject = JsonUtil.getValueOfObject(objectii, "brandModels");
                        brand_id = JsonUtil.getValueOfStr2(brandModelObject, "brandId");
                        brandName = JsonUtil.getValueOfStr2(brandModelObject, "brandName");
                    } else {
                        brand_id = JsonUtil.getValueOfStr2(objectii, "brandId");
                        brandName = JsonUtil.getValueOfStr2(objectii, "brandName");
                    }

                    // Separates this brand's text from the previous brand's text. The first entry
                    // adds nothing because the string is still empty.
                    if (StringUtil.isNotEmpty(brandNames)) {
                        brandNames += " ";
                    }

                    if (objectii.has("typeList")) {
                        // typeList is read with getString and parsed again because
                        // deleteTheChoosedFromHeadBar writes it back as a JSON string, not a
                        // nested array.
                        JSONArray typeList = new JSONArray(objectii.getString("typeList"));
                        for (int i = 0; i < typeList.length(); i++) {
                            String modelName = ((JSONObject) typeList.get(i)).getString("typeName");
                            // Puts spaces between types of the same brand. The first type needs
                            // none because the brand separator above already added one.
                            if (i > 0) {
                                brandNames += " ";
                            }
                            brandNames += brandName + " " + modelName;
                        }
                    } else {
                        brandNames += brandName;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandNames;
    }


    /**
     * 转换为Dialog需要的格式
     *
     * @param brandList
     * @return
     */
    public static ArrayList<CarBrandModels> parseForDialog(String brandList) {
        // Turns each entry into a CarBrandModels, with its types as CarModel items. Each result is
        // inserted at index 0, so the list comes out reversed: input [A, B, C] gives [C, B, A]. An
        // exception stops parsing, and the entries built so far are returned.
        ArrayList<CarBrandModels> data = new ArrayList<CarBrandModels>();
        try {
            if (StringUtil.isNotEmpty(brandList)) {
                JSONArray iiJSONArray = (JSONArray) new JSONTokener(brandList).nextValue();
                for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                    JSONObject objectii = (JSONObject) iiJSONArray.get(ii);

                    String brand_id = "";
                    String brandName = "";
                    if (objectii.has("brandModels")) {
                        JSONObject brandModelObject = JsonUtil.getValueOfObject(objectii, "brandModels");
                        brand_id = JsonUtil.getValueOfStr2(brandModelObject, "brandId");
                        brandName = JsonUtil.getValueOfStr2(brandModelObject, "brandName");
                    } else {
                        brand_id = JsonUtil.getValueOfStr2(objectii, "brandId");
                        brandName = JsonUtil.getValueOfStr2(objectii, "brandName");
                    }
                    CarBrandModels carBrandModels = new CarBrandModels();
                    carBrandModels.brandModels = new BrandModels(brand_id, brandName);
                    carBrandModels.arrCarModel = new ArrayList<>();
                    if (objectii.has("typeList")) {
                        JSONArray typeList = new JSONArray(objectii.getString("typeList"));
                        for (int i = 0; i < typeList.length(); i++) {
                            String modelId = ((JSONObject) typeList.get(i)).getString("typeId");
                            String modelName = ((JSONObject) typeList.get(i)).getString("typeName");
                            carBrandModels.arrCarModel.add(new CarModel(modelId, modelName));
                        }
                    } else {
                        // A brand without a typeList keeps an empty arrCarModel and is marked with
                        // model id "0" and "全部车系". This is the same id/name pair the class sample
                        // uses as a typeList entry.
                        carBrandModels.brandModels.setModelID("0");
                        carBrandModels.brandModels.setModelName("全部车系");
                    }
                    data.add(0, carBrandModels);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Appends head-bar chips to listData without clearing it first. Each type in a brand's
     * typeList gets one chip described as "brand type". A brand with no typeList gets one chip
     * with a null type id and the "全部车系" suffix. Each chip keeps the brand and type ids in
     * brandValueRecord so that deleteTheChoosedFromHeadBar can find its entry later. If parsing
     * fails partway, the chips already added stay in the list.
     */
    public static void initAllChoosedForHeadBar(List<FilterTopChoosedAdapter.FilterChoosedBean> listData, String brandList, String filterConditionKey) {
        try {
            MyLog.i("brand", "initAllChoosedForHeadBar (" + ")  brandAndModels = " + brandList);
            // Returns without touching listData when brandList is empty.
            if (!StringUtil.isNotEmpty(brandList)) {
                return;
            }
            JSONArray iiJSONArray = (JSONArray) new JSONTokener(brandList).nextValue();
            for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                JSONObject objectii = (JSONObject) iiJSONArray.get(ii);

                String brand_id = "";
                String brandName = "";
                if (objectii.has("brandModels")) {
                    JSONObject brandModelObject = JsonUtil.getValueOfObject(objectii, "brandModels");
                    brand_id = JsonUtil.getValueOfStr2(brandModelObject, "brandId");
                    brandName = JsonUtil.getValueOfStr2(brandModelObject, "brandName");
                } else {
                    brand_id = JsonUtil.getValueOfStr2(objectii, "brandId");
                    brandName = JsonUtil.getValueOfStr2(objectii, "brandName");
                }
                if (objectii.has("typeList")) {
                    JSONArray typeList = new JSONArray(objectii.getString("typeList"));
                    for (int i = 0; i < typeList.length(); i++) {
                        String modelId = ((JSONObject) typeList.get(i)).getString("typeId");
                        String modelName = ((JSONObject) typeList.get(i)).getString("typeName");

                        FilterTopChoosedAdapter.FilterChoosedBean item = new FilterTopChoosedAdapter.FilterChoosedBean();
                        item.filterConditionKey = filterConditionKey;
                        item.specialType = SpecialOneFiltAdapter.stSpecialType.SPECIAL_KEY_brand;
                        item.position = -1;
                        item.desc = brandName + " " + modelName;
                        item.brandValueRecord = new FilterTopChoosedAdapter.FilterChoosedBean.stBrandValueRecord(brand_id, modelId);
                        listData.add(item);
                    }
                } else {

                    FilterTopChoosedAdapter.FilterChoosedBean item = new FilterTopChoosedAdapter.FilterChoosedBean();
                    item.filterConditionKey = filterConditionKey;
                    item.specialType = SpecialOneFiltAdapter.stSpecialType.SPECIAL_KEY_brand;
                    item.position = -1;
                    item.desc = brandName + " " + "全部车系";
                    // A null type id matches no typeId in deleteTheChoosedFromHeadBar, so deleting
                    // this chip removes the whole brand entry.
                    item.brandValueRecord = new FilterTopChoosedAdapter.FilterChoosedBean.stBrandValueRecord(brand_id, null);
                    listData.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "brandModels": {
     * "brandId": "1903",
     * "brandName": "特斯拉"
     * },
     * "typeList": [
     * {
     * "typeId": "0",
     * "typeName": "全部车系"
     * }
     * ]
     * },
     *
     * @param brandList
     * @param item
     * @return
     */
    public static String deleteTheChoosedFromHeadBar(String brandList, FilterTopChoosedAdapter.FilterChoosedBean item) {
        // Returns the updated selection string, or "" once no entries remain. str starts as the
        // input, so an exception before the end returns brandList unchanged.
        String str = brandList;
        try {
            if (StringUtil.isNotEmpty(str)) {
                JSONArray iiJSONArray = (JSONArray) new JSONTokener(str).nextValue();
                int type_pos = -1;
                int brand_pos = -1;
                for (int ii = 0; ii < iiJSONArray.length(); ii++) {
                    JSONObject objectii = (JSONObject) iiJSONArray.get(ii);

                    String brand_id = "";
                    String brandName = "";
                    if (objectii.has("brandModels")) {
                        JSONObject brandModelObject = JsonUtil.getValueOfObject(objectii, "brandModels");
                        brand_id = JsonUtil.getValueOfStr2(brandModelObject, "brandId");
                        brandName = JsonUtil.getValueOfStr2(brandModelObject, "brandName");
                    } else {
                        brand_id = JsonUtil.getValueOfStr2(objectii, "brandId");
                        brandName = JsonUtil.getValueOfStr2(objectii, "brandName");
                    }

                    // brand_pos ends at the last entry whose id matches; type_pos likewise ends at
                    // the last matching typeId within an entry whose brand id matches.
                    if (brand_id.equals(item.brandValueRecord.brand_id)) {
                        brand_pos = ii;
                    }


                    if (objectii.has("typeList")) {
                        JSONArray typeList = new JSONArray(objectii.getString("typeList"));
                        for (int i = 0; i < typeList.length(); i++) {
                            String modelId = ((JSONObject) typeList.get(i)).getString("typeId");
                            String modelName = ((JSONObject) typeList.get(i)).getString("typeName");

                            // Both ids must match, so a type id shared by two brands is found only
                            // under the chip's own brand.
                            if (brand_id.equals(item.brandValueRecord.brand_id) && modelId.equals(item.brandValueRecord.type_id)) {
                                type_pos = i;
                            }
                        }
                    }
                }
                // When no type matched, the chip stood for a whole brand and its entry is dropped.
                // For a chip with brand "170" and a null type id, type_pos stays -1 and the entry
                // at brand_pos is removed.
                if (type_pos < 0) {
                    iiJSONArray.remove(brand_pos);
                } else {

                    // A matched type is removed from its brand's typeList. If types remain, the
                    // entry is taken out and appended at the end with the shorter typeList stored
                    // as a string, which moves it after the other brands. Removing type "5" from
                    // brand "1903" with types ["0","5"] leaves ["0"] and puts that brand last.
                    JSONObject brandItem = (JSONObject) iiJSONArray.get(brand_pos);
                    if (brandItem != null && brandItem.has("typeList")) {
                        JSONArray typeList = new JSONArray(brandItem.getString("typeList"));
                        typeList.remove(type_pos);
                        if (typeList.length() > 0) {
                            iiJSONArray.remove(brand_pos);
                            brandItem.put("typeList", typeList.toString());
                            iiJSONArray.put(brandItem);
                        } else {
                            // Removing the last type removes the brand entry too, so no brand is
                            // kept with an empty typeList.
                            iiJSONArray.remove(brand_pos);
                        }
                    }
                }
                // An emptied array becomes "" rather than "[]".
                if (iiJSONArray.length() == 0) {
                    str = "";
                } else {
                    str = iiJSONArray.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
