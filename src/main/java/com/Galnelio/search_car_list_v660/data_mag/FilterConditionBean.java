/*
 * Parses one search-page configuration response into ready-to-use parts: default search texts,
 * shortcut filter tags (a default list plus lists keyed by group), car-type entries, base filter
 * option tables, dynamic filter groups, a member badge and an order time block with price
 * calendars. Each nested type takes the root or its own JSON object and reads its fields once in
 * its constructor, so a bean is a snapshot of one response. Two parts are built by field
 * initializers from resData and run before the constructor body; the rest are built in the
 * constructor. The default shortcut list is stored in a static field, which each new bean replaces
 * and which the group lookup falls back to.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarMinMaxRent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each bad array element is caught and logged, and parsing goes on, so one malformed entry drops
 * only that entry and not the whole response.
 */
public class FilterConditionBean extends IBaseParser {

    /**
     * Filled from the defaultSearchTextVo object in the constructor, not from the root.
     */
    public String timeText;
    public String brandText;
    public String addrText;

    /**
     * Inner class built by a field initializer from resData, so it sees whatever resData the
     * superclass constructor left. When that is null, both fields stay null.
     */
    public class stViewModeConfig {
        public String sceneName;// 场景名称
        public String addressType;// 地址类型

        /**
         * Reads addressType as a boolean string and gives false when it can't be parsed.
         */
        public boolean isAddressTypeOfZZZC() {
            return StringUtil.parseToBoolean(addressType, false);
        }

        public stViewModeConfig(JSONObject json) {
            if (json != null) {
                sceneName = JsonUtil.getValueOfStr2(json, "sceneName");
                addressType = JsonUtil.getValueOfStr(json, "addressType");
            }
        }
    }
    /**
     * Instance initializers run after super(strRes) and before the constructor body, so this is
     * built before any of the constructor's own parsing.
     */
    public stViewModeConfig mViewModeConfig = new stViewModeConfig(resData);

    /**
     * 快捷筛选标签配置
     */
    public class stShortcutTagConfigList {
         /**
          * Built from one element of a shortcutTagConfigList array, or from the synthetic object
          * made in appendUnlimitedMileageTag.
          */
         public class ShortcutTag {
            // 筛选标签类型的key
            public String tagKey;
            // 筛选标签的值
            public String tagValue;
            // 筛选标签的名称
            public String tagName;
            // 分组标签 相同的组内的标签是单选的，不同组的可以同时生效
            public String group;
            // 标签的样式
            public int style;
            // 标签的描述信息
            public String tagDescInfo;
            // 筛选标签icon地址
            public String tagHotImageUrl;
            /**
             * Filled from the string field bannerFlag, parsed as a boolean.
             */
            public boolean isBannerFlag;

            public ShortcutTag(JSONObject json) {
                tagKey = JsonUtil.getValueOfStr2(json, "tagKey");
                tagValue = JsonUtil.getValueOfStr2(json, "tagValue");
                tagName = JsonUtil.getValueOfStr2(json, "tagName");
                group = JsonUtil.getValueOfStr2(json, "group");
                style = JsonUtil.getValueOfInt(json, "style");
                tagDescInfo = JsonUtil.getValueOfStr2(json, "tagDescInfo");
                tagHotImageUrl = JsonUtil.getValueOfStr2(json, "tagHotImageUrl");
                isBannerFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(json, "bannerFlag"));
            }
        }

        // 快捷筛选标签列表
        public List<ShortcutTag> dataList = new ArrayList<>();

        // 屏蔽的快捷标签
        private boolean isBlockedShortcutTag(String tagName) {
            // Exact match on the tag name only. A tag whose name differs in any character, or a
            // null name, is kept.
            return StringUtil.equals(tagName, "凹凸自营") || StringUtil.equals(tagName, "深度试驾") || StringUtil.equals(tagName, "消毒送取");
        }

        // 添加不限里程快捷标签
        private void appendUnlimitedMileageTag() {
            // Skips the append if a tag with this name, or with key mileageLimit and value 3, is
            // already present. This keeps the list free of duplicates when the server already
            // sends it.
            for (int i = 0; i < dataList.size(); i++) {
                ShortcutTag bean = dataList.get(i);
                if (StringUtil.equals(bean.tagName, "不限里程") || (StringUtil.equals(bean.tagKey, "mileageLimit") && StringUtil.equals(bean.tagValue, "3"))) {
                    return;
                }
            }
            try {
                JSONObject object = new JSONObject();
                object.put("tagKey", "mileageLimit");
                object.put("tagValue", "3");
                object.put("tagName", "不限里程");
                // The appended tag goes in group 6 and sets no style, description or icon, so
                // those take whatever JsonUtil returns for missing keys.
                object.put("group", "6");
                dataList.add(new ShortcutTag(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Also used for each dynamic group entry, so every group element must hold its own
         * shortcutTagConfigList array.
         */
        public stShortcutTagConfigList(JSONObject json) {
            JSONArray listJson = JsonUtil.getValueOfJsonArray(json, "shortcutTagConfigList");
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    try {
                        ShortcutTag bean = new ShortcutTag((JSONObject) listJson.get(i));
                        if (!isBlockedShortcutTag(bean.tagName)) {
                            dataList.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when the array is absent or every tag was blocked, so the mileage tag ends
            // up last in the list and the list does not stay empty.
            appendUnlimitedMileageTag();
        }
    }
    /**
     * Static, so it is shared by every instance and replaced each time a bean is constructed.
     * Before the first construction it is null.
     */
    public static stShortcutTagConfigList m_stShortcutTagConfigList;

    // 新参数-动态快捷标签（根据搜索路径存储，包括动态组）
    public class DynamicShortcutTagConfigGroupList {
        //动态标签配置列表（key为json中的groupKey）
        public Map<String, stShortcutTagConfigList> dynamicShortcutTagList = new HashMap<>();

        /**
         * For each element of dynamicShortcutTagConfigGroupList, the element itself is parsed as a
         * full tag list, and the result is stored under its groupKey.
         */
        public DynamicShortcutTagConfigGroupList(JSONObject json) {
            JSONArray listJson = JsonUtil.getValueOfJsonArray(json, "dynamicShortcutTagConfigGroupList");
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    try {
                        JSONObject item = (JSONObject) listJson.get(i);
                        String groupKeyStr = JsonUtil.getValueOfStr2(item, "groupKey");
                        // A repeated groupKey replaces the earlier group, because HashMap.put
                        // keeps the last value.
                        dynamicShortcutTagList.put(groupKeyStr, new stShortcutTagConfigList(item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The fallback reads the static default list at call time. The result therefore comes from
         * the most recently constructed bean, and it is null if none has been built.
         */
        public stShortcutTagConfigList getTheShortcutTags(String groupKey) {
            stShortcutTagConfigList tags = dynamicShortcutTagList.get(groupKey);
            if (tags == null) {
                tags = m_stShortcutTagConfigList; // 找不到试试默认组
            }
            return tags;
        }

    }
    public DynamicShortcutTagConfigGroupList mDynamicShortcutTagConfigGroupList;

    /**
     * 会员+ 的浮标
     */
    public static class MemberPlusSuspensionVo {
        public String suspensionPic;// 会员+悬浮标
        public String suspensionToUrl;// 会员+跳转连接
        /**
         * Takes the root object and steps down into memberPlusSuspensionVo. If either level is
         * missing, both fields stay null.
         */
        public MemberPlusSuspensionVo(JSONObject json) {
            if (json == null){
                return;
            }
            json = JsonUtil.getValueOfObject(json, "memberPlusSuspensionVo");
            if (json != null){
                suspensionPic = JsonUtil.getValueOfStr2(json, "suspensionPic");
                suspensionToUrl = JsonUtil.getValueOfStr2(json, "suspensionToUrl");
            }
        }
    }
    public MemberPlusSuspensionVo mMemberPlusSuspensionVo;

    /**
     * 推荐车型标签的配置bean
     */
    public static class CarTagConfig {
        // 标签类型的key
        public String tagKey;
        // 标签的值
        public String tagValue;
        // 标签的名称
        public String tagName;
        // 分组标签 相同的组内的标签是单选的，不同组的可以同时生效
        public String group;
        // 标签的样式
        public int style;
        // 标签的描述信息
        public String tagDescInfo;
        // 标签的icon地址
        public String tagHotImageUrl;

        /**
         * With a null argument, every field keeps its default: null strings and style 0.
         */
        public CarTagConfig(JSONObject json) {
            if (json == null){
                return;
            }
            tagKey = JsonUtil.getValueOfStr2(json, "tagKey");
            tagValue = JsonUtil.getValueOfStr2(json, "tagValue");
            tagName = JsonUtil.getValueOfStr2(json, "tagName");
            group = JsonUtil.getValueOfStr2(json, "group");
            style = JsonUtil.getValueOfInt(json, "style");
            tagDescInfo = JsonUtil.getValueOfStr2(json, "tagDescInfo");
            tagHotImageUrl = JsonUtil.getValueOfStr2(json, "tagHotImageUrl");
        }
    }
    /**
     * Inner class holding the car-type entries in server order, minus the hidden ones.
     */
    public class CarTypeConfigVoList {
        public class CarTypeConfigVo {
            // 车型类型的key
            public String typeKey;
            // 车型名称
            public String typeName;
            // 车型icon右上角角标url
            public String rightIconUrl;
            // 车型介绍标签的样式
            public String typeStyle;
            // 全款车辆起步价的描述
            public String startPriceDesc;
            // 汽车icon图片的地址
            public String iconInfo_url;
            // 深色模式汽车icon图片的地址（为空时使用iconInfo_url）
            public String iconInfo_url_dark;
            // 汽车icon图片的高
            public int iconInfo_height_px;
            // 动态筛选列表key
            public String filterItemGroupKey;
            // 快捷搜索标签动态组key
            public String shortcutTagGroupKey;

            /**
             * When iconInfo is absent, both icon URLs stay null and the height stays 0.
             */
            public CarTypeConfigVo(JSONObject json) {
                typeStyle = JsonUtil.getValueOfStr2(json, "typeStyle");
                rightIconUrl = JsonUtil.getValueOfStr2(json, "rightIconUrl");
                typeKey = JsonUtil.getValueOfStr2(json, "typeKey");
                typeName = JsonUtil.getValueOfStr2(json, "typeName");
                startPriceDesc = JsonUtil.getValueOfStr2(json, "startPriceDesc");
                filterItemGroupKey = JsonUtil.getValueOfStr2(json, "filterItemGroupKey");
                shortcutTagGroupKey = JsonUtil.getValueOfStr2(json, "shortcutTagGroupKey");
                JSONObject iconInfo = JsonUtil.getValueOfObject(json, "iconInfo");
                if (iconInfo != null){
                    iconInfo_url = JsonUtil.getValueOfStr2(iconInfo, "iconUrl");
                    iconInfo_url_dark = JsonUtil.getValueOfStr2(iconInfo, "darkIconUrl");
                    // Dark mode falls back to the normal icon, so callers can use
                    // iconInfo_url_dark without their own empty check.
                    if (StringUtil.isEmpty(iconInfo_url_dark)){
                        iconInfo_url_dark = iconInfo_url;
                    }
                    // The height arrives as a string and is converted with StringUtil.parseToInt.
                    iconInfo_height_px = StringUtil.parseToInt(JsonUtil.getValueOfStr2(iconInfo, "height"));
                }
            }
        }
        public List<CarTypeConfigVo> data = new ArrayList<>();

        public CarTypeConfigVoList(JSONObject json) {
            JSONArray listJson = JsonUtil.getValueOfJsonArray(json, "carTypeConfigList");
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    try {
                        CarTypeConfigVo bean = new CarTypeConfigVo((JSONObject) listJson.get(i));
                        // Substring match, so any type name that contains the marker is dropped,
                        // not only exact matches. A null name is kept.
                        if (bean.typeName != null && bean.typeName.contains("尝新")) {// 不展示尝新车型
                            continue;
                        }
                        data.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public CarTypeConfigVoList carTypeConfigVoList;

    // 筛选基础数据
    public class FilterBaseData {
        /**
         * Kept as the raw JSON array and not parsed here.
         */
        public JSONArray carPriceConfigList;
        public Map<String, FilterConditionConfig> data = new HashMap<>();

        public FilterBaseData(JSONObject json) {
            // Replaces the root with the nested filterBaseData object before both arrays are read
            // from it.
            json = JsonUtil.getValueOfObject(json, "filterBaseData");
            carPriceConfigList = JsonUtil.getValueOfJsonArray(json, "carPriceConfigList");
            JSONArray list = JsonUtil.getValueOfJsonArray(json, "filterConditionConfigList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    try {
                        JSONObject item = (JSONObject) list.get(i);
                        // The map key comes from configKey, while getHttpKey returns a separate
                        // filterConditionKey. A repeated configKey keeps the last entry.
                        String key = JsonUtil.getValueOfStr(item, "configKey");
                        data.put(key, new FilterConditionConfig(item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public class FilterConditionConfig {
            private String filterConditionKey;
            public List<ItemConfig> itemConfigList = new ArrayList<>();

            /**
             * Only the first item is checked. The config counts as key-mode when that item has a
             * non-empty key, and an empty list gives false.
             */
            public boolean isMapDataMode() {
                if (itemConfigList.size() > 0) {
                    return StringUtil.isNotEmpty(itemConfigList.get(0).key);
                }
                return false;
            }

            public String getHttpKey() {
                return filterConditionKey;
            }

            /**
             * Looks up the desc of each item whose value appears in a comma-separated string.
             * Wrapping both sides in commas stops value 1 matching inside 11. Example: s is 1,3
             * and the items have values 1, 2, 3 with descs A, B, C. Then wrapped is ,1,3,, items 1
             * and 3 match, and the result is A,C.
             */
            public String findDescByKey(String s) {
                if (StringUtil.isNotEmpty(s)) {
                    // Joined descs follow itemConfigList order, not the order of the values in s.
                    String wrapped = "," + s + ",";
                    String desc = "";
                    for (int i = 0; i < itemConfigList.size(); i++) {
                        String s1 = "," + itemConfigList.get(i).value + ",";
                        if (wrapped.contains(s1) || StringUtil.equals(wrapped, s1)) {
                            if (StringUtil.isNotEmpty(desc)) {
                                desc += ",";
                            }
                            desc += itemConfigList.get(i).desc;
                        }
                    }
                    if (StringUtil.isNotEmpty(desc)) {
                        return desc;
                    }
                }
                // Reached for an empty s or when nothing matched, so 9 gives 9? and a null s gives
                // null? by string concatenation.
                return s + "?";
            }

            /**
             * Items keep their server order, which isMapDataMode and findDescByKey both depend on.
             */
            public FilterConditionConfig(JSONObject json) {
                filterConditionKey = JsonUtil.getValueOfStr(json, "filterConditionKey");
                JSONArray list = JsonUtil.getValueOfJsonArray(json, "itemConfigList");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        try {
                            itemConfigList.add(new ItemConfig((JSONObject) list.get(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public class ItemConfig {
            public String key;
            public String desc;
            public String value;
            public boolean bannerFlag;

            /**
             * Uses getValueOfStr, not getValueOfStr2 as most other parsers here do. bannerFlag
             * arrives as a string and is parsed as a boolean.
             */
            public ItemConfig(JSONObject json) {
                key = JsonUtil.getValueOfStr(json, "key");
                value = JsonUtil.getValueOfStr(json, "value");
                desc = JsonUtil.getValueOfStr(json, "desc");
                bannerFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(json, "bannerFlag"));
            }
        }
    }
    public FilterBaseData filterBaseData;

    // 动态筛选项
    public class DynamicFilterGroupList {

        /**
         * Entries of filterItemTypeList. positionKey is kept as a string and is not checked
         * against any FilterItem.
         */
        public class FilterItemType {
            // 筛选类型key
            public String positionKey;
            // 每个类型的展示名称
            public String name;
            // 每个类型的左侧标icon地址
            public String nameIconUrl;

            public FilterItemType(JSONObject json) {
                positionKey = JsonUtil.getValueOfStr2(json, "positionKey");
                name = JsonUtil.getValueOfStr2(json, "name");
                nameIconUrl = JsonUtil.getValueOfStr2(json, "nameIconUrl");
            }

            @Override
            public String toString() {
                return "positionKey = " + positionKey +
                        "; name = " + name;
            }
        }

        /**
         * Entries of filterItemList, kept in server order.
         */
        public class FilterItem {
            // 筛选类型key
            public String filterItemKey;
            // 筛选区统一展示的名称
            public String filterItemName;
            // 点击筛选区域展开后的二级列表展示的类型
            public String uiShowMode;
            // 筛选列表的选择方式（筛选区域展开后的二级列表的选择方式）
            public String uiChoseMode;
            // 是否必选
            public boolean isMustChoose;
            // 默认选中项的筛选条件值
            public List<String> defChooseList;
            // 筛选详情页的描述信息
            public String tips;

            public FilterItem(JSONObject json) {
                filterItemKey = JsonUtil.getValueOfStr2(json, "filterItemKey");
                filterItemName = JsonUtil.getValueOfStr2(json, "filterItemName");
                // defChooseList stays null when the array is absent, but is an empty list when the
                // array is present and empty. A non-string element fails the cast and is skipped.
                JSONArray array = JsonUtil.getValueOfJsonArray(json, "defChooseList");
                if (array != null) {
                    defChooseList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            defChooseList.add((String) array.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                uiShowMode = JsonUtil.getValueOfStr2(json, "uiShowMode");
                uiChoseMode = JsonUtil.getValueOfStr2(json, "uiChoseMode");
                isMustChoose = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(json, "isMustChoose"));
                tips = JsonUtil.getValueOfStr2(json, "tips");
            }

            @Override
            public String toString() {
                return "filterItemKey = " + filterItemKey +
                        "; filterItemName = " + filterItemName +
                        "; uiShowMode = " + uiShowMode +
                        "; uiChoseMode = " + uiChoseMode +
                        "; isMustChoose = " + isMustChoose +
                        "; tips = " + tips;
            }
        }

        public String groupKey;
        public List<FilterItemType> filterTypeList = new ArrayList<>();
        public List<FilterItem> filterContentList = new ArrayList<>();

        /**
         * The two arrays are parsed separately and may differ in length. groupKey is also the key
         * under which the constructor stores this group.
         */
        public DynamicFilterGroupList(JSONObject json) {
            groupKey = JsonUtil.getValueOfStr(json, "groupKey");

            JSONArray list = JsonUtil.getValueOfJsonArray(json, "filterItemTypeList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    try {
                        filterTypeList.add(new FilterItemType((JSONObject) list.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            list = JsonUtil.getValueOfJsonArray(json, "filterItemList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    try {
                        filterContentList.add(new FilterItem((JSONObject) list.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    // 动态筛选项（key为json中的groupKey）
    public Map<String, DynamicFilterGroupList> dynamicFilterGroupMap = new HashMap<>();

    // 时间返回字段
    public static class stTimeResultVo {
        public String defRentTime;  //起租日期
        public String defRevertTime;//返租日期

        public String startTime;
        public String endTime;

        public String replyMin;//回复时长
        public String serverTime;//服务器时间

        public JSONArray haveSrvPriceCalendar;   //含送取车服务的价格日历
        public JSONArray noSrvPriceCalender;   //不含送取车服务的价格日历
        public JSONObject weeklyRentDiscountObj = null;  //周租优惠的信息

        private boolean mIsHaveData = false;// 是否已解析数据

        /**
         * Static nested class that steps into orderTimeResultVo. init is reached whenever the root
         * is non-null, whether or not that child object was found.
         */
        public stTimeResultVo(JSONObject json) {
            if (json != null) {
                json = JsonUtil.getValueOfObject(json, "orderTimeResultVo");
                init(json);
            }
        }

        /**
         * Public, so it can be called again later to overwrite every field from another object. It
         * does not reset fields that the new object lacks beyond what JsonUtil returns for them.
         */
        public void init(JSONObject json) {
            defRentTime = JsonUtil.getValueOfStr(json, "rentTime");
            defRevertTime = JsonUtil.getValueOfStr(json, "revertTime");

            startTime = JsonUtil.getValueOfStr(json, "startTime");
            endTime = JsonUtil.getValueOfStr(json, "endTime");

            replyMin = JsonUtil.getValueOfStr(json, "replyMin");
            serverTime = JsonUtil.getValueOfStr(json, "serverTime");

            haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(json, "haveSrvPriceCalendar");
            noSrvPriceCalender = JsonUtil.getValueOfJsonArray(json, "noSrvPriceCalender");

            // A fresh object is built on every init, bundling three fields read at the same level.
            // It exists even when all three are absent.
            try {
                weeklyRentDiscountObj = new JSONObject();
                weeklyRentDiscountObj.put("floorContent", JsonUtil.getValueOfStr2(json, "floorContent"));
                weeklyRentDiscountObj.put("floorContentUrl", JsonUtil.getValueOfStr2(json, "floorContentUrl"));
                weeklyRentDiscountObj.put("weeklyRentDiscountReqVos", JsonUtil.getValueOfJsonArray(json, "weeklyRentDiscountReqVos"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set only after the whole body has run, so isHaveData reports that init completed,
            // not that any field was present.
            mIsHaveData = true;
        }

        /**
         * Makes a new peer on each call, passing replyMin and null.
         */
        public stVCalendarMinMaxRent getMinMaxRentPeer() {
            return new stVCalendarMinMaxRent(replyMin, null);
        }

        /**
         * Expects a 14-digit string of year, month, day, hour, minute and second, read in the
         * default time zone. A null or malformed value throws, is caught, and the current device
         * time is returned instead.
         */
        public Date getServerDate() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                return sdf.parse(serverTime);
            } catch (Exception e) {

            }
            return new Date();
        }

        //获取价格日历表
        public JSONArray getPriceCalendar(boolean isGetCarService, boolean isReturnCarService) {//是否获取用车服务,是否获取还车服务
            // Picks a calendar by service choice. When the with-service calendar is missing, the
            // one without service is returned, which may be null. When both services are on, the
            // with-service calendar is returned as it is, and when both are off, the one without
            // service.
            JSONArray priceCalendar = new JSONArray();
            if (haveSrvPriceCalendar == null) {
                return noSrvPriceCalender;
            } else if (isGetCarService && isReturnCarService) {
                return haveSrvPriceCalendar;
            } else if (!isGetCarService && !isReturnCarService) {
                return noSrvPriceCalender;
            } else if (initPriceJson(priceCalendar)) {
                // Rows are matched by index. If the source calendar is longer than the built one,
                // get(i) throws for the extra rows, which are caught and skipped.
                if (isGetCarService) {
                    if (haveSrvPriceCalendar != null) {
                        for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                            try {
                                JSONObject calendarJson = haveSrvPriceCalendar.getJSONObject(i);
                                JSONObject priceJson = (JSONObject) priceCalendar.get(i);

                                priceJson.put("getCarServiceTime", calendarJson.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (noSrvPriceCalender != null) {
                        for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                            try {
                                JSONObject calendarJson = noSrvPriceCalender.getJSONObject(i);
                                JSONObject priceJson = (JSONObject) priceCalendar.get(i);

                                priceJson.put("getCarServiceTime", calendarJson.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Filled separately from the pick-up time, so each row ends up with one field
                // chosen by each flag.
                if (isReturnCarService) {
                    if (haveSrvPriceCalendar != null) {
                        for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                            try {
                                JSONObject calendarJson = haveSrvPriceCalendar.getJSONObject(i);
                                JSONObject priceJson = (JSONObject) priceCalendar.get(i);

                                priceJson.put("returnCarServiceTime", calendarJson.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (noSrvPriceCalender != null) {
                        for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                            try {
                                JSONObject calendarJson = noSrvPriceCalender.getJSONObject(i);
                                JSONObject priceJson = (JSONObject) priceCalendar.get(i);

                                priceJson.put("returnCarServiceTime", calendarJson.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return priceCalendar;
            } else {
                return priceCalendar;
            }
        }

        /**
         * Fills the target only while it is empty, and prefers the with-service calendar. It
         * returns false when neither calendar exists or the target already holds rows.
         */
        private boolean initPriceJson(JSONArray priceCalendar) {
            if (haveSrvPriceCalendar != null && priceCalendar.length() == 0) {
                for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("day", haveSrvPriceCalendar.getJSONObject(i).getString("day"));
                        json.put("flag", haveSrvPriceCalendar.getJSONObject(i).getString("flag"));
                        json.put("isHoliday", haveSrvPriceCalendar.getJSONObject(i).getString("isHoliday"));
                        json.put("price", haveSrvPriceCalendar.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Appended after the try, so a row that fails partway is still added with only
                    // the fields copied before the failure.
                    priceCalendar.put(json);
                }
                return true;
            } else if (noSrvPriceCalender != null && priceCalendar.length() == 0) {
                for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("day", noSrvPriceCalender.getJSONObject(i).getString("day"));
                        json.put("flag", noSrvPriceCalender.getJSONObject(i).getString("flag"));
                        json.put("isHoliday", noSrvPriceCalender.getJSONObject(i).getString("isHoliday"));
                        json.put("price", noSrvPriceCalender.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    priceCalendar.put(json);
                }
                return true;
            } else {
                return false;
            }
        }

        public boolean isHaveData() {
            return mIsHaveData;
        }

        /**
         * Copies other's startTime and endTime into defRentTime and defRevertTime, not other's
         * default times. The calendar arrays are shared by reference, so later changes to them
         * show in both objects. startTime, endTime and weeklyRentDiscountObj are not copied.
         */
        public void copy(stTimeResultVo other) {
            this.mIsHaveData = other.mIsHaveData;

            this.defRentTime = other.startTime;
            this.defRevertTime = other.endTime;
            this.serverTime = other.serverTime;
            this.replyMin = other.replyMin;

            this.haveSrvPriceCalendar = other.haveSrvPriceCalendar;
            this.noSrvPriceCalender = other.noSrvPriceCalender;
        }
    }

    /**
     * Also a field initializer built from resData, so it exists before the constructor body runs.
     */
    public stTimeResultVo mTimeResultVo = new stTimeResultVo(resData);

    // 构造函数
    public FilterConditionBean(String strRes) {
        super(strRes);
        // The default search texts are read from the nested defaultSearchTextVo object, not from
        // the root.
        JSONObject json = JsonUtil.getValueOfObject(resData, "defaultSearchTextVo");
        timeText = JsonUtil.getValueOfStr(json, "timeText");
        brandText = JsonUtil.getValueOfStr(json, "brandText");
        addrText = JsonUtil.getValueOfStr(json, "addrText");

        mDynamicShortcutTagConfigGroupList = new DynamicShortcutTagConfigGroupList(resData);
        // Replaces the shared static list for every other instance and every existing group
        // lookup.
        m_stShortcutTagConfigList = new stShortcutTagConfigList(resData);
        mMemberPlusSuspensionVo = new MemberPlusSuspensionVo(resData);
        carTypeConfigVoList = new CarTypeConfigVoList(resData);
        filterBaseData = new FilterBaseData(resData);

        // Each group is stored under its own groupKey, and a repeated key keeps the last group in
        // the array.
        JSONArray listJson = JsonUtil.getValueOfJsonArray(resData, "dynamicFilterGroupList");
        dynamicFilterGroupMap.clear();
        if (listJson != null) {
            for (int i = 0; i < listJson.length(); i++) {
                try {
                    DynamicFilterGroupList dynamicFilterGroupBean = new DynamicFilterGroupList((JSONObject) listJson.get(i));
                    dynamicFilterGroupMap.put(dynamicFilterGroupBean.groupKey, dynamicFilterGroupBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
