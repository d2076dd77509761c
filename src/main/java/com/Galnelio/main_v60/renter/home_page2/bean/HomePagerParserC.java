/*
 * Parses the renter home page response into header fields, a top entrance list and one page of
 * feed items. The constructor reads the scalar fields only for non-empty json. It then always
 * fills topEntranceModel and homeFlowDataList from resData, which the base parser provides.
 * mergeFolDataList gathers pages into mAllHomeFlowDataList: call it with null on the first page to
 * add that page's own items, then with each later page's parser to append its items. goType
 * decides the three mode checks.
 */
package com.Galnelio.main_v60.renter.home_page2.bean;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePagerParserC extends IBaseParser
{
    /**
     * Feed items from all merged pages; homeFlowDataList holds only this response's page.
     */
    private ArrayList<HomeFlowDataVO> mAllHomeFlowDataList = new ArrayList<>();
    private ArrayList<HomeFlowDataVO> homeFlowDataList = new ArrayList<>();

    public TopEntranceModel topEntranceModel = new TopEntranceModel();

    /**
     * Default scene code, replaced by the parsed value whenever the json is non-empty.
     */
    public String sceneCode = "10011";
    public String goType;
    public String quickPackageGoUrl;
    public String searchButtonText;
    public String searchHits;
    public String carCountTps;
    public boolean hasNextPage;
    public boolean loginFlag;
    public String newUserCouponAmt;
    public String backGroundImageUrl;

    public ArrayList<HomeFlowDataVO> getAllHomeFlowDataList() {
        return mAllHomeFlowDataList;
    }

    /**
     * Example: page 1 with 10 items merged with null gives 10, and merging a page-2 parser with 8
     * items then gives 18. It returns this so calls can chain; merging with null twice adds the
     * same items twice.
     */
    public HomePagerParserC mergeFolDataList(HomePagerParserC parser) {
        if (parser == null) {
            mAllHomeFlowDataList.addAll(homeFlowDataList);
        } else {
            mAllHomeFlowDataList.addAll(parser.getHomeFlowDataList());
        }
        return this;
    }

    public HomePagerParserC(String json)
    {
        super(json);
        // With empty json these fields keep their defaults: sceneCode "10011", booleans false,
        // other strings null.
        if(StringUtil.isNotEmpty(json))
        {
            sceneCode = JsonUtil.getValueOfStr2(resData, "sceneCode");
            loginFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(resData, "loginFlag"));
            goType = JsonUtil.getValueOfStr2(resData, "goType");
            quickPackageGoUrl = JsonUtil.getValueOfStr2(resData, "quickPackageGoUrl");
            searchButtonText = JsonUtil.getValueOfStr2(resData, "searchButtonText");
            searchHits = JsonUtil.getValueOfStr2(resData, "searchHits");
            carCountTps = JsonUtil.getValueOfStr2(resData, "carCountTps");
            hasNextPage = JsonUtil.getValueOfStrBoolean(resData, "hasNextPage");
            newUserCouponAmt = JsonUtil.getValueOfStr2(resData, "newUserCouponAmt");
            backGroundImageUrl = JsonUtil.getValueOfStr2(resData, "backGroundImageUrl");
        }

        // Runs whether or not the json was empty and reads the base class's resData.
        topEntranceModel.init(resData);

        JSONArray dataList = JsonUtil.getValueOfJsonArray(resData, "dataList");
        if(dataList != null)
        {
            for(int i=0; i<dataList.length(); i++)
            {
                // An entry that fails, for example a non-object whose cast throws, is logged and
                // skipped, so the list can be shorter than dataList.
                try
                {
                    HomeFlowDataVO homeFlowDataVO = new HomeFlowDataVO((JSONObject)dataList.get(i));
                    homeFlowDataList.add(homeFlowDataVO);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getCount()
    {
        // Counts only this page's items, not the merged list.
        return homeFlowDataList.size();
    }

    public ArrayList<HomeFlowDataVO> getHomeFlowDataList()
    {
        return homeFlowDataList;
    }

    // 开门直到自驾
    public boolean isOpenATZC()
    {
        // Any goType other than "3", including null, counts as open.
        return !"3".equals(goType);
    }

    // 可提前租自驾
    public boolean isKJTCZC()
    {
        return "2".equals(goType);
    }

    // 只可自驾
    public boolean isOpenZZZC()
    {
        // The checks overlap: goType "1" or "2" also passes isOpenATZC.
        return "1".equals(goType);
    }

    //------------------------------- 瀑布流模型 START -------------------------------
    public class HomeFlowDataVO {
        // 新车 or 推荐文章
        public String flowDataType;
        // 新车 Bean
        public EveryDayNewCarVo everyDayNewCarVo;
        // 推荐文章 Bean
        public HomeArticleVo homeArticleVo;

        /**
         * Both sub-models are built for every item whatever flowDataType says; callers read the
         * one that fits the type.
         */
        public HomeFlowDataVO(JSONObject object)
        {
            flowDataType = JsonUtil.getValueOfStr2(object, "flowDataType");
            everyDayNewCarVo = new EveryDayNewCarVo(object);
            homeArticleVo = new HomeArticleVo(object);
        }

        public String get_tieZi_ID(){
             // Items of type "1" have no article id; any other type, including null, returns the
             // article's id.
             return "1".equals(flowDataType) ? null : homeArticleVo.id;
        }

        public class HomeArticleVo {
            // 推荐文章 成员变量
            public String id;
            public String title;
            public String imageUrl;
            public String goUrl;
            public int width;
            public int height;

            public String articleTagID; // 话题ID
            public String articleTagName;// 话题
            public String articleTagStyle; // 0: 放料 or 1: 竞车

            public String contentTag; // 标签ID
            public String contentTagName; // 标签
            public String contentTagIcon;// 标签icon

            public String nickName;
            public String userHead;
            public int countPraise;
            public boolean isPraised;
            public boolean isVideo;

            public HomeArticleVo(JSONObject object) {
                JSONObject value = JsonUtil.getValueOfObject(object, "homeArticleVo");
                id = JsonUtil.getValueOfStr2(value, "id");
                title = JsonUtil.getValueOfStr2(value, "title");
                imageUrl = JsonUtil.getValueOfStr2(value, "imageUrl");
                goUrl = JsonUtil.getValueOfStr2(value, "goUrl");
                width = JsonUtil.getValueOfStrInt(value, "width");
                height = JsonUtil.getValueOfStrInt(value, "height");

                // The topic id comes from the key "articleTag".
                articleTagID = JsonUtil.getValueOfStr2(value, "articleTag");
                articleTagName = JsonUtil.getValueOfStr2(value, "articleTagName");
                articleTagStyle = JsonUtil.getValueOfStr2(value, "articleTagStyle");

                contentTag = JsonUtil.getValueOfStr2(value, "contentTag");
                contentTagName = JsonUtil.getValueOfStr2(value, "contentTagName");
                contentTagIcon = JsonUtil.getValueOfStr2(value, "contentTagIcon");

                nickName = JsonUtil.getValueOfStr2(value, "nickName");
                userHead = JsonUtil.getValueOfStr2(value, "userHead");
                countPraise = JsonUtil.getValueOfStrInt(value, "countPraise");
                // Praise state and the video flag come from the keys "praise" and "videoTag".
                isPraised = JsonUtil.getValueOfStrBoolean(value, "praise");
                isVideo = JsonUtil.getValueOfStrBoolean(value, "videoTag");
            }

            /**
             * Overwrites both praise values on this item in place; nothing is sent or saved here.
             */
            public void setPraiseValue(int countPraise, boolean isPraised) {
                this.countPraise = countPraise;
                this.isPraised = isPraised;
            }
        }

        public class EveryDayNewCarVo {
            // 新车 成员变量
            public String imageUrl;
            public String goUrl;
            public int width;
            public int height;
            public boolean showDateFlag;

            public EveryDayNewCarVo(JSONObject object) {
                JSONObject value = JsonUtil.getValueOfObject(object, "everyDayNewCarVo");
                // Without an everyDayNewCarVo object, every field keeps its default: null strings,
                // zero sizes and a false flag.
                if (value != null) {
                    imageUrl = JsonUtil.getValueOfStr2(value, "imageUrl");
                    goUrl = JsonUtil.getValueOfStr2(value, "goUrl");
                    showDateFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(value, "showDateFlag"));

                    width = JsonUtil.getValueOfStrInt(value, "width");
                    height = JsonUtil.getValueOfStrInt(value, "height");
                }
            }
        }
    }
    //------------------------------- 瀑布流模型 END --------------------------------

    //------------------------------- 模型 START ------------------------------------

    public class TopEntranceModel {

        public ArrayList<EntranceData> entranceDatas;

        public class EntranceData {
            public String sceneCode;
            public String smallImagePath;
            public String sceneName;
            public String subName;
            public String imagePath;
            public String goUrl;

            public String isShowNaviBar;
            public String isShowStatusBar;
            public String nativeProperties;
        }

        public void init(JSONObject response) {
            // 只要entranceList为空，都不更新状态。
            try {
                JSONObject entranceModelObject = JsonUtil.getValueOfObject(response, "entranceListModel");
                JSONArray entranceListArray = JsonUtil.getValueOfJsonArray(entranceModelObject, "entranceList");
                // A missing or empty list leaves entranceDatas as it was, which for a new parser
                // is null.
                if(entranceListArray != null && entranceListArray.length() > 0) {
                    entranceDatas = new ArrayList<>();
                    for (int entranceIndex = 0; entranceIndex < entranceListArray.length(); entranceIndex++) {
                        JSONObject entranceListObject = entranceListArray.getJSONObject(entranceIndex);
                        EntranceData entranceData = new EntranceData();
                        // sceneName is read from the key "name"; smallImagePath and
                        // nativeProperties use getValueOfStr2, the other fields getValueOfStr.
                        entranceData.sceneCode = JsonUtil.getValueOfStr(entranceListObject, "sceneCode");
                        entranceData.smallImagePath = JsonUtil.getValueOfStr2(entranceListObject, "smallImagePath");
                        entranceData.sceneName = JsonUtil.getValueOfStr(entranceListObject, "name");
                        entranceData.subName = JsonUtil.getValueOfStr(entranceListObject, "subName");
                        entranceData.imagePath = JsonUtil.getValueOfStr(entranceListObject, "imagePath");
                        entranceData.goUrl = JsonUtil.getValueOfStr(entranceListObject, "goUrl");
                        entranceData.isShowNaviBar = JsonUtil.getValueOfStr(entranceListObject, "isShowNaviBar");
                        entranceData.isShowStatusBar = JsonUtil.getValueOfStr(entranceListObject, "isShowStatusBar");
                        entranceData.nativeProperties = JsonUtil.getValueOfStr2(entranceListObject, "nativeProperties");
                        entranceDatas.add(entranceData);
                    }
                }
            } catch (Exception e) {
                // If getJSONObject fails on a non-object entry, the loop stops and entranceDatas
                // keeps only the entries before it.
                e.printStackTrace();
            }
        }

    }

    //---------------------------------- 模型 END ----------------------------------
}
