/*
 * Sends home-page analytics events through AtLog.w, each identified by a number and a map of
 * string parameters. Most methods send one event directly; post impressions instead go through
 * logList_tieZi_ID, which keeps per-id visibility in a static map so an id's PV is sent once until
 * the map is cleared and its UV on first view and on each return to view.
 */
package com.Galnelio.main_v60.renter.home_page2;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * des   : 日志工具类
 */
public class RenterMainLogUtils {

    /**
     * Maps each post id to whether it was visible at the last report; the map is static and
     * unsynchronized, so it is shared by all callers.
     */
    private static HashMap<String,Boolean> tieZiLogMap = new HashMap<>();

    /***2005****/
    public static void logPagePV(){
        // Parameterless events send an empty map.
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2005, stringMap);
    }
    /***2006****/
    public static void logPageUV(){
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2006, stringMap);
    }
    /***2007****/
    public static void logSearch_cityClick(){
        Map<String, String> stringMap = new HashMap<>();
        //{new_cityCode}
        stringMap.put("new_cityCode", UserMMKV.getInstance().getChooseCityCode());
        AtLog.w(6,2007, stringMap);
    }
    /***2008****/
    public static void logSearch_dateClick(){
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2008, stringMap);
    }
    /***2009****/
    public static void logSearch_brandTypeClick(){
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2009, stringMap);
    }
    /***2010****/
    public static void logTopEntranceClick(HomePagerParserC.TopEntranceModel.EntranceData data){
        Map<String, String> stringMap = new HashMap<>();
        //{sceneCode,sceneName,url}
        stringMap.put("sceneCode", data.sceneCode);
        stringMap.put("sceneName", data.sceneName);
        stringMap.put("url", data.goUrl);
        AtLog.w(6,2010, stringMap);
    }
    /***2011****/
    public static void logList_TTSXC_Click(String goUrl){
        Map<String, String> stringMap = new HashMap<>();
        //{goUrl}
        stringMap.put("goUrl", goUrl);
        AtLog.w(6,2011, stringMap);
    }
    /***2012****/
    private static void logList_tieZi_PV(String id){
        Map<String, String> stringMap = new HashMap<>();
        //{id}
        stringMap.put("id", id);
        AtLog.w(6,2012, stringMap);
    }
    /***2013****/
    private static void logList_tieZi_UV(String id){
        Map<String, String> stringMap = new HashMap<>();
        //{id}
        stringMap.put("id", id);
        AtLog.w(6,2013, stringMap);
    }
    /***2014****/
    public static void logNavCilck_def(){
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2014, stringMap);
    }
    /***2015****/
    public static void logNavCilck_toTop(){
        Map<String, String> stringMap = new HashMap<>();
        AtLog.w(6,2015, stringMap);
    }
    /***2016****/
    public static void logToFindCar_DZ(String sceneCode){
        Map<String, String> stringMap = new HashMap<>();
        //{sceneCode}
        stringMap.put("sceneCode", sceneCode);
        AtLog.w(6,2016, stringMap);
    }
    /***2017****/
    public static void logToFindCar_TC(String sceneCode){
        Map<String, String> stringMap = new HashMap<>();
        //{sceneCode}
        stringMap.put("sceneCode", sceneCode);
        AtLog.w(6,2017, stringMap);
    }

    /****************帖子****************/
    public static void logList_tieZi_ID_clean(){
        // After clearing, the next visible report for any id counts as a first sighting and sends
        // PV again.
        tieZiLogMap.clear();
    }

    /*****************帖子上报可能重复*****************/
    public static void logList_tieZi_ID(String id , boolean visibility , int index){
        if (StringUtil.isNotEmpty(id)){
            if (visibility){
                // First sighting sends PV and UV; an id already visible sends nothing, one last
                // seen hidden sends UV only. For id a: visible gives PV and UV, visible again
                // nothing, hidden then visible gives UV.
                if (!tieZiLogMap.containsKey(id)){
                    logList_tieZi_PV(id);
                    logList_tieZi_UV(id);
                }else{
                    if (!tieZiLogMap.get(id)) {
                        logList_tieZi_UV(id);
                    }
                }
                tieZiLogMap.put(id,visibility);
            }else{
                // Unseen ids are not recorded when hidden, so their first visible report still
                // sends PV.
                if (tieZiLogMap.containsKey(id)){
                    tieZiLogMap.put(id,visibility);
                }
            }
        }
    }
}
