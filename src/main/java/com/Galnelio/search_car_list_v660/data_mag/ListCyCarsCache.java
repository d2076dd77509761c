/*
 * Keeps one process-wide cache of car search results and fills it page by page from the server.
 * getCarsDataFromServer chooses from the page number whether to replace the cached list, append to
 * it, or answer from it. It posts the request, then on the UI thread copies the parsed list and
 * the response's extra fields (banners, tips, calendar, filter results) into the shared
 * V620stCyCarCache. Most getters return null, empty or false until the first list request creates
 * that cache. A count-only request uses its own path and reports through its own callback without
 * touching the cache.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import android.app.Activity;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.parser.BannerV2Model;
import com.Galnelio.search_car_list_v660.parser.ResultRecommendCar;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ListCyCarsCache {

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static ListCyCarsCache mListCarsCache;
    /**
     * Stays null until the first list request creates it; every cached page and response field is
     * stored here.
     */
    private V620stCyCarCache mCarCache;
    /**
     * Sends isFirst=1 on the next request of either kind, then flips to false; only reset() sets
     * it back.
     */
    private boolean isFirst = true;

    public V620stCyCarCache getmCarCache() {
        return mCarCache;
    }
    /**
     * Page of the last list request that went to the server; isHaveMoreData checks this page.
     */
    private int mCurrentPageNum;

    public static ListCyCarsCache getInstance(){
        if (mListCarsCache == null){
            mListCarsCache = new ListCyCarsCache();
        }
        return mListCarsCache;
    }

    /**
     * Empties the cache contents but keeps the object, so later requests skip the creation branch
     * that forces page 1.
     */
    public void clearAllCache(){
        MyLog.e("car-cache","list-DataCache , clearAllCache()");
        if(mCarCache != null){
            mCarCache.clear();
        }
    }

    /**
     * Only re-arms the isFirst flag; cached data is left as it is.
     */
    public void reset() {
        isFirst = true;

    }

    public ArrayList<V500Car> getAllData() {
        if(mCarCache == null){
            return new ArrayList<>();
        }
        return mCarCache.getCarsDataList();
    }

    public FilterConditionBean.stTimeResultVo getCalenDarData() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.mTimeResultVo;
    }

    public boolean isOpen(){
        return mCarCache.isopen;
    }

    /**
     * True when the last response's schema is empty, "Y" or "Z", and false for anything else, e.g.
     * "X".
     */
    public boolean schemaToCy(){
        //返回结果无
        if (StringUtil.isEmpty(mCarCache.schema)){
            return true;
        }
        else {
            return "Y".equals(mCarCache.schema)||"Z".equals(mCarCache.schema);
        }
    }
    public String getnoOpenText(){
        if(mCarCache == null){
            return null;
        }
        return mCarCache.noOpenText;
    }

    public String getnoFindText(){
        if(mCarCache == null){
            return null;
        }
        return mCarCache.noFindText;
    }

    public String getnoFindTextStyle(){
        if(mCarCache == null){
            return null;
        }
        return mCarCache.notFindTextStyle;
    }

    public String get_clearTimeRetryHasCarShowText(){
        if(mCarCache == null){
            return null;
        }
        return mCarCache.clearTimeRetryHasCarShowText;
    }

    public String get_newUserCouponAmt(){
        if(mCarCache == null){
            return null;
        }
        return mCarCache.newUserCouponAmt;
    }

    public List<V500CarListParser.City> getCitylist(){
        return mCarCache.mCityList;
    }

    public JSONObject getConditionResultData() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.mfilterConditionResultVo;
    }

    public V500CarListParser.CebianLanCarCountVo getLastCebianLanCarCount() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.mCebianLanCarCount;
    }

    /**
     * Scans the whole cached list in order and keeps the cars tagged with this page number, so the
     * server order is kept; a page that is not cached gives an empty list.
     */
    public List<V500Car> getAllData(int pageNum) {
        List<V500Car> list = new ArrayList<>();

        if(mCarCache == null) {
            return list;
        }

        List<V500Car> allData = mCarCache.getCarsDataList();
        for(int i=0; i<allData.size(); i++) {
            if(allData.get(i).pageNum == pageNum) {
                list.add(allData.get(i));
            }
        }
        return list;
    }

    public boolean isHaveMoreData(){
        if(mCarCache == null){
            return false;
        }
        return isHaveMorePage(mCurrentPageNum);
    }

    public boolean isHaveMorePage(int pageNum){
        if(mCarCache == null){
            return false;
        }
        return mCarCache.isHaveMorePage(pageNum);
    }

    /**
     * Returns the value of postRequestAsQueue, or null when no request is sent: a negative page,
     * or a later page already cached. List results reach para.httpReqCb; count-only results reach
     * cb.
     */
    public String getCarsDataFromServer(final Activity act, AutoHttpService http_d, V500ReqPara para, String searchType,final boolean onlyReqCount, final FiltersPageWidget.OnReqCountCb cb) {
        // A negative page sends nothing and calls no callback.
        if (para.pageNum < 0) return null;

        final boolean isClear;
        if(!onlyReqCount){
            // The first list request creates the cache and always replaces; a first call with
            // pageNum 3 is rewritten to page 1, so the list starts at its beginning.
            if (mCarCache == null) {
                mCarCache = new V620stCyCarCache(para.sceneCode, para.reqJson.toString());
                isClear = true;

                if(para.pageNum != 1) para.pageNum = 1;
            }else if(1 == para.pageNum){
                isClear = true;
            }else{
                isClear = false;

                // Unless forced, a later page that is already cached is answered on the UI thread
                // with the total cached size, and no request is sent.
                if(!para.forceReq && mCarCache.isContains(para.pageNum)){ // 看是不是再缓存中
                    if(null != para.httpReqCb){
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                para.httpReqCb.callback(mCarCache.getCarsDataListSize());
                            }
                        });
                    }
                    MyLog.e("", "cache, sucess");
                    return null;
                }
            }
            mCurrentPageNum = para.pageNum;
        }else{
            // A count-only request never clears the cache or moves mCurrentPageNum.
            isClear = false;
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("searchType", searchType);
        map.put("cityCode",     para.cityCode);
        map.put("sceneCode",    para.sceneCode);
        if(para.reqSearchContent != null && StringUtil.isNotEmpty(para.reqSearchContent)){
            map.put("searchContent",    para.reqSearchContent);
        }
        if(StringUtil.isNotEmpty(para.aiSearchFlag)){
            map.put("aiSearchFlag",    para.aiSearchFlag);
        }
        if(para.reqJson != null) map.put("filterCondition", para.reqJson);
        map.put("pageNum", para.pageNum);
        if(para.pageSize > 0)  map.put("pageSize",para.pageSize);
        // isFirst is read and cleared here for count-only requests as well, so a count request can
        // use up the "1".
        if(isFirst){
            map.put("isFirst", "1");
            isFirst = false;
        }else {
            map.put("isFirst", "0");

        }
        map.put("onlyReqCount", onlyReqCount?"1":"0");

        List<String> tags = new ArrayList<>();
        tags.add("share");
        String path;
        // A count request swaps the tag list to "all" and uses the preSearch path; only list
        // requests send the AB test schema.
        if(onlyReqCount){
            tags.clear();
            tags.add("all");
            path = "v65/653/preSearch/car/count";
        }else{
            map.put("schema", GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_CarSearch));
            path = "v65/653/search/car/list";
        }
        CommonUtils.logMap(map);
        MyLog.i("carListReq", "carListReq: search/car/list req_map = " + map.toString());
        return http_d.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, path,
                map, false, tags,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        MyLog.e("", "req--------car-------list--11111, onlyReqCount = " + onlyReqCount);
                        // The count result is delivered on the thread that runs onResponse and is
                        // not posted to the UI thread; a failed parse yields -999.
                        if(onlyReqCount){
                            BaseParser parser = new BaseParser(response);
                            if(parser.isSucessed()){
                                String rs = JsonUtil.getValueOfStr(parser.resData, "carCount");
                                int carCount = StringUtil.parseToInt(rs);
                                cb.onResult(carCount);
                            }else{
                                cb.onResult(-999);
                            }
                            return;
                        }


                        MyLog.i("carListReq", "carListReq: resp -1");
                        // The response is parsed before the switch to the UI thread; every change
                        // to the cache and every httpReqCb call then happens on that thread.
                        final V500CarListParser v50CarListParser = new V500CarListParser(response);
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.i("carListReq", "carListReq: resp -2");
                                // Any code other than "000000" counts as failure; a replace
                                // request empties the list only when a callback is set, and then
                                // reports -1.
                                if(v50CarListParser.resCode.equals("000000")){
                                    doCallback(v50CarListParser, isClear);
                                }else if(null != para.httpReqCb){
                                    if(isClear) mCarCache.setCarsDataList(null, -1);
                                    para.httpReqCb.callback(-1);
                                }
                                MyLog.i("carListReq", "carListReq: resp -3");
                            }
                        });
                    }

                    private  void doCallback(V500CarListParser v500Car, boolean isClear){
                        MyLog.e("","list, lll() isClear = " + isClear);
                        // Append branch: this page's cars are added and their overlays are moved
                        // into whole-list positions.
                        if(!isClear){
                            mCarCache.addCarsDataList(v500Car.mCarList, para.pageNum);
                            // 如果 有 banner
                            if(v500Car.bannerV2Model != null && v500Car.bannerV2Model.bannerList.size() > 0){
                                // The banner model is created once so that banners from later
                                // pages accumulate in it.
                                if(mCarCache.bannerV2Model == null){
                                    mCarCache.bannerV2Model = new BannerV2Model();
                                }
                                BannerV2Model model = v500Car.bannerV2Model;
                                for(int i = 0; i < model.bannerList.size(); i++){
                                    BannerV2Model.bannerListModel bannerListModel = model.bannerList.get(i);
                                    // The size is read after the add, so size minus this page's
                                    // count is where the page begins when all its cars were
                                    // appended; with 40 cached, 20 new and a page index of 5, the
                                    // banner lands at 25.
                                    bannerListModel.showIndex = mCarCache.getCarsDataListSize() - v500Car.mCarList.size() + bannerListModel.showIndex ;
                                    MyLog.i("ListCyCarsCache","model.showIndex:"+bannerListModel.showIndex);
                                    mCarCache.bannerV2Model.bannerList.add(bannerListModel);
                                }

                            }
                            //如果 有 v620carTypeRecommendModel
                            if(v500Car.v620carTypeRecommendModel != null
                                    && v500Car.v620carTypeRecommendModel.showIndex > -1
                                    && v500Car.v620carTypeRecommendModel.carTypeRecommendVoList.size() > 0){
                                mCarCache.v620carTypeRecommendModel = v500Car.v620carTypeRecommendModel;
                                mCarCache.v620carTypeRecommendModel.showIndex = mCarCache.getCarsDataListSize() - v500Car.mCarList.size() + v500Car.v620carTypeRecommendModel.showIndex;
                            }
                            //如果 有 tagRecommendModel
                            if(v500Car.tagRecommendModelVo != null
                                    && v500Car.tagRecommendModelVo.showIndex > -1
                                    && StringUtil.isNotEmpty(v500Car.tagRecommendModelVo.tagKey)){
                                mCarCache.tagRecommendModelVo = v500Car.tagRecommendModelVo;
                                mCarCache.tagRecommendModelVo.showIndex = mCarCache.getCarsDataListSize() - v500Car.mCarList.size() + v500Car.tagRecommendModelVo.showIndex;
                            }
                        }else{
                            // Replace branch: the recommend models are overwritten even when null,
                            // but the earlier banner model is kept when the response has none.
                            mCarCache.v640FilterItemBannerResVo = v500Car.filterItemBannerResVo;
                            mCarCache.v620couponGetModel = v500Car.v620couponGetModel;
                            mCarCache.setCarsDataList(v500Car.mCarList, para.pageNum);
                            if(v500Car.bannerV2Model != null){
                                mCarCache.bannerV2Model = v500Car.bannerV2Model;
                            }

                            mCarCache.v620carTypeRecommendModel = v500Car.v620carTypeRecommendModel;
                            mCarCache.tagRecommendModelVo = v500Car.tagRecommendModelVo;
                        }
                        // Every successful list response, appended or replaced, overwrites the
                        // fields below.
                        mCarCache.mCurrentMaxPageNum = para.pageNum;
                        mCarCache.mMaxCount = v500Car.mCount;
                        mCarCache.mTotalPage = v500Car.mTotalPage;
                        mCarCache.hasNextPage = v500Car.hasNextPage;
                        mCarCache.mTimeResultVo = v500Car.mTimeAddrCheckResult.mTimeResultVo;
                        mCarCache.weeklyRentDiscountObj = v500Car.mTimeAddrCheckResult.mTimeResultVo.weeklyRentDiscountObj;
                        mCarCache.mfilterConditionResultVo = v500Car.filterConditionResultVo;
                        mCarCache.isopen = v500Car.isOpen();
                        mCarCache.noOpenText = v500Car.noOpenText;
                        mCarCache.queryId = v500Car.queryId;
                        mCarCache.newUserCouponAmt = v500Car.newUserCouponAmt;
                        mCarCache.schema = v500Car.schema;
                        mCarCache.holidayRentSearchTipVo = v500Car.holidayRentSearchTipVo;
                        mCarCache.searchTimeTip = v500Car.searchTimeTip;
                        mCarCache.searchTimeTipExpireFlag = v500Car.searchTimeTipExpireFlag;
                        mCarCache.mBannerList = v500Car.mBannerList;
                        // The city list is refreshed only when the service is reported closed;
                        // otherwise the earlier list stays.
                        if(!mCarCache.isopen){
                            mCarCache.mCityList = v500Car.mCityList;
                        }
                        mCarCache.noFindText = v500Car.notFindText;
                        mCarCache.notFindTextStyle = v500Car.notFindTextStyle;
                        // Only page 1 updates this text, so a later page keeps the first page's
                        // value.
                        if(1 == para.pageNum) {
                            mCarCache.clearTimeRetryHasCarShowText = v500Car.clearTimeRetryHasCarShowText;
                        }
                        mCarCache.recommendCars = v500Car.recommendCars;
                        mCarCache.mVideoInfo = v500Car.mVideoInfo;


                        // The callback receives the total cached size, not this page's count. The
                        // side-bar count is stored after it, so code run inside the callback still
                        // reads the previous response's value.
                        if(null != para.httpReqCb) para.httpReqCb.callback(mCarCache.getCarsDataListSize());
                        mCarCache.mCebianLanCarCount  = v500Car.cebianLanCarCountVo;
                    }
                    @Override
                    public void onReLoadBtnClick() {}
                    @Override
                    public void onErrorResponse() {
                        // On a network failure, count-only reports -999; a list request empties
                        // the list on the UI thread if it was a replace, then reports -1.
                        if(onlyReqCount){
                            cb.onResult(-999);
                            return;
                        }
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isClear){
                                    mCarCache.setCarsDataList(null, -1);
                                }
                                if(null != para.httpReqCb) {
                                    para.httpReqCb.callback(-1);
                                }
                            }
                        });
                    }
                });
    }

    public List<V500CarListParser.stBannerInfo> getBannerData() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.getBannerData();
    }

    /**
     * Returns "" rather than null before the cache exists.
     */
    public String getQueryId() {
        if(mCarCache == null){
            return "";
        }
        return mCarCache.getQueryId();
    }

    public String getSearchTimeTip() {
        if(mCarCache == null){
            return "";
        }
        return mCarCache.getSearchTimeTip();
    }

    public JSONObject getWeeklyRentDiscountObj() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.getWeeklyRentDiscountObj();
    }

    public boolean getSearchTimeTipExpireFlag(){
        if(mCarCache == null){
            return false;
        }
        return mCarCache.searchTimeTipExpireFlag;
    }

    /**
     * Not guarded by the cache check; it stays 0 until a list request reaches the server.
     */
    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public List<ResultRecommendCar> getResultRecommendCars() {
        if(mCarCache == null){
            return null;
        }
        return mCarCache.getResultRecommendCars();
    }
}
