/*
 * Holds the chosen pick-up and return times and adds them, or fallback times, to a request map
 * under "rentTimeVo".
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TimeModel implements Serializable {

    public static final String USER_BLANKING_TIME = "0";//用户选择的筛选时间为不限时间

    //车辆使用时间可预订的时间
    private String endTime;//还车时间
    private String startTime;//提车时间
    /**
     * Not written by httpRequest; it is only stored and read back.
     */
    private String searchText = "";//搜索框查询的字符串

    private void setAllProperty(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 上传租车时间，未设置时使用默认时间
     */
    public Map<String, Object> httpRequest(Map<String, Object> params, String defStartTime, String defEndTime) {
        Map<String, String> tModel = new HashMap<>();
        // Both stored times must be non-empty to be used. If either is empty, the caller's
        // defaults are sent instead, and only when both of those are non-empty.
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime)) {
            // Both set to USER_BLANKING_TIME means no time limit, so nothing is added and the
            // defaults are not used either.
            if (USER_BLANKING_TIME.equals(startTime) && USER_BLANKING_TIME.equals(endTime)) {
                return params;
            }
            tModel.put("startTime", startTime);
            tModel.put("endTime", endTime);
            params.put("rentTimeVo", tModel);
        } else {
            if (StringUtil.isNotEmpty(defStartTime) && StringUtil.isNotEmpty(defEndTime)) {
                tModel.put("startTime", defStartTime);
                tModel.put("endTime", defEndTime);
                params.put("rentTimeVo", tModel);
            }
        }
        return params;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Empty strings rather than null, so the next request falls back to the defaults.
     */
    public void clearAtt() {
        setStartTime("");
        setEndTime("");
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
