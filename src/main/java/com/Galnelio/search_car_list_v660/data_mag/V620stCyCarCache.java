/*
 * Holds one car search's results and the side data parsed with them, keyed by a scene code and a
 * request JSON string. Callers compare a new search with the stored key through isNeedNew and
 * rebind the key with setCarCacheData. They then fill the car list page by page with
 * addCarsDataList, or replace it with setCarsDataList, and each car is stamped with its page
 * number. Paging state lives in mCurrentMaxPageNum, mMaxCount and hasNextPage, which this class
 * reads but sets only in the constructor and in clear. The car list, banners, query id and
 * recommended cars are read or written under one shared lock.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.search_car_list_v660.parser.BannerV2Model;
import com.Galnelio.search_car_list_v660.parser.HolidayRentSearchTipVo;
import com.Galnelio.search_car_list_v660.parser.ResultRecommendCar;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.search_car_list_v660.parser.V620carTypeRecommendModel;
import com.Galnelio.search_car_list_v660.parser.V620couponGetModel;
import com.Galnelio.search_car_list_v660.parser.V620tagRecommendModelVo;
import com.Galnelio.search_car_list_v660.parser.V640FilterItemBannerResVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class V620stCyCarCache {
    private ArrayList<V500Car> carsDataList;
    public V640FilterItemBannerResVo v640FilterItemBannerResVo;
    /**
     * Highest page number already loaded; -1 means none, so isContains of any page from 0 up is
     * false after construction or clear.
     */
    int mCurrentMaxPageNum;
    /**
     * Total car count reported for the search; isHaveMoreData compares it with the size of the
     * loaded list.
     */
    int mMaxCount;
    public List<V500CarListParser.stBannerInfo> mBannerList;
    public FilterConditionBean.stTimeResultVo mTimeResultVo;
    public BannerV2Model bannerV2Model;
    public V620carTypeRecommendModel v620carTypeRecommendModel;
    public List<V500CarListParser.City> mCityList;
    public JSONObject mfilterConditionResultVo;
    public String noOpenText;
    public String noFindText;
    public String notFindTextStyle;
    public boolean isopen;
    public String searchTimeTip;
    public boolean searchTimeTipExpireFlag;
    public HolidayRentSearchTipVo holidayRentSearchTipVo;
    public String clearTimeRetryHasCarShowText;
    public V620tagRecommendModelVo tagRecommendModelVo;
    public V620couponGetModel v620couponGetModel;
    public String newUserCouponAmt;
    public JSONObject weeklyRentDiscountObj;

    /**
     * Monitor for the synchronized blocks below; every guarded accessor locks this same field.
     */
    String carsDataListLOCK= "carsDataList";
    public List<ResultRecommendCar> recommendCars;
    String reqJson;
    String sceneCode;

    int mTotalPage;
    /**
     * 1 means another page is available; any other value means there is none.
     */
    int hasNextPage;
    public stVideoInfo mVideoInfo;
    public V500CarListParser.CebianLanCarCountVo mCebianLanCarCount;
    public String schema;
    public String queryId;


    public V620stCyCarCache(String sceneCode,String reqJson) {
        carsDataList = new ArrayList<V500Car>();
        // Starts with no page loaded and a total of zero, so isHaveMoreData is false until the
        // count is set.
        mCurrentMaxPageNum = -1;
        mMaxCount = 0;
        this.isopen = true;
        mTotalPage=0;
        this.reqJson=reqJson;
        this.sceneCode=sceneCode;

        hasNextPage=0;
    }

    /**
     * Rebinds only the key; the cars and paging counters stay as they are, so call clear when the
     * old results must go.
     */
    public void setCarCacheData(String sceneCode,String reqJson){
        this.reqJson=reqJson;
        this.sceneCode=sceneCode;

    }


    /**
     * Resets paging and empties the list, but keeps banners, tips, the query id and the request
     * key.
     */
    public void clear() {
        mCurrentMaxPageNum = -1;
        mMaxCount = 0;
        carsDataList.clear();
    }

    public boolean isHaveMoreData() {
        // For example, with mMaxCount 45 and 20 cars loaded this is true; once 45 cars are loaded
        // it is false.
        return mMaxCount > carsDataList.size();
    }


    public boolean isHaveMorePage(int pageNum) {
        return hasNextPage==1;
    }


    public boolean isNeedNew(String sceneCode,String reqJsonNew ){
        // True when either the request JSON or the scene code differs from the stored pair; a null
        // stored reqJson or sceneCode makes the equals call throw NullPointerException.
        return !reqJson.equals(reqJsonNew) ||!this.sceneCode.equals(sceneCode) ;
    }


    public boolean isContains(int pageNum) {
        // Pages count as cached up to the highest loaded one; with mCurrentMaxPageNum 2, pages 0
        // to 2 return true and page 3 returns false.
        return mCurrentMaxPageNum >= pageNum;
    }

    public ArrayList<V500Car> getCarsDataList(){
        // Returns the cache's own list, so callers see later additions; the lock covers only
        // reading the reference.
        synchronized (carsDataListLOCK) {
        return carsDataList;
        }
    }
    public int getCarsDataListSize(){
        synchronized (carsDataListLOCK) {
            return carsDataList.size();
        }
    }



    public void addCarsDataList(List<V500Car> carsDataList_add,int pageNum){
        synchronized (carsDataListLOCK) {
            // Each incoming car gets pageNum set in place before being appended, so every cached
            // car records the page it came from.
            for (int i = 0; i < carsDataList_add.size(); i++) {
                carsDataList_add.get(i).setPageNum(pageNum);
                carsDataList.add(carsDataList_add.get(i));
            }
        }
    }

    public void setCarsDataList(ArrayList<V500Car> carsDataList,int pageNum){
        synchronized (carsDataListLOCK) {
           // A null argument empties the current list instead of storing null, so getCarsDataList
           // never returns null.
           if(carsDataList==null){
               this.carsDataList.clear();
           }else {

                   for (int i = 0; i < carsDataList.size(); i++) {
                       carsDataList.get(i).setPageNum(pageNum);
                   }


               // Keeps the caller's list object itself after tagging its cars, so later changes
               // the caller makes to it show up in the cache.
               this.carsDataList=carsDataList;
           }
        }
    }

//获取banner信息
    public List<V500CarListParser.stBannerInfo>  getBannerData(){
        synchronized (carsDataListLOCK) {
            return mBannerList;
        }
    }
    public String getQueryId(){
        synchronized (carsDataListLOCK) {
            return queryId;
        }
    }

    public String getSearchTimeTip(){
        return searchTimeTip;
    }
    public JSONObject getWeeklyRentDiscountObj(){
        return weeklyRentDiscountObj;
    }

    public List<ResultRecommendCar> getResultRecommendCars() {
        synchronized (carsDataListLOCK) {
            return recommendCars;
        }
    }
}
