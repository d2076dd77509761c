/*
 * Keeps the haveSrv and noSrv day-by-day price calendars from the response, plus reply limits,
 * server time and default rent and revert times. getPriceCalendar returns one calendar as is or,
 * when the two flags differ, builds a merged copy: initPriceJson lays down day, flag, holiday and
 * price entries, then the getCarServiceTime and returnCarServiceTime values are taken from
 * whichever calendar each flag selects. getServerDate turns the server's time string into a Date.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindCarCalendarParser extends IBaseParser {
    public JSONArray haveSrvPriceCalendar = null;
    public JSONArray noSrvPriceCalender = null;
    public String replyMin;
    public String replyMax;
    public String serverTime;
    public String defRentTime;  //默认取车时间
    public String defRevertTime;//默认还车时间

    /**
     * init runs here after super, so the explicit null initializers of the fields, which run after
     * the base constructor, cannot reset what it sets. When StringUtil.isNotEmpty rejects json,
     * init is skipped and every field stays null.
     */
    public FindCarCalendarParser(String json) {
        super(json);
        if (StringUtil.isNotEmpty(json)) {
            init(resData);
        }
    }

    /**
     * The response keys rentTime and revertTime land in defRentTime and defRevertTime.
     */
    public void init(JSONObject json) {
        haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(json, "haveSrvPriceCalendar");
        noSrvPriceCalender = JsonUtil.getValueOfJsonArray(json, "noSrvPriceCalender");
        replyMin = JsonUtil.getValueOfStr(json, "replyMin");
        replyMax = JsonUtil.getValueOfStr(json, "replyMax");
        serverTime = JsonUtil.getValueOfStr(json, "serverTime");
        defRentTime = JsonUtil.getValueOfStr(json, "rentTime");
        defRevertTime = JsonUtil.getValueOfStr(json, "revertTime");
    }

    /**
     * Expects serverTime as fourteen digits from year down to second; a null or unparsable value
     * yields the current device time instead of null.
     */
    public Date getServerDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = format.parse(serverTime);
        } catch (Exception e) {
            return new Date();
        }
        return date;
    }

    /**
     * Choice of result: with no haveSrv calendar the noSrv one is returned as is, which may be
     * null; both flags true returns haveSrv and both false returns noSrv, and these are the stored
     * arrays, not copies. Differing flags build a new array. Example: start true and end false
     * give each day haveSrv's getCarServiceTime and noSrv's returnCarServiceTime.
     */
    public JSONArray getPriceCalendar(boolean isStartServer, boolean isEndServer) {
        JSONArray mPriceJson = new JSONArray();
        if (haveSrvPriceCalendar == null) {
            return noSrvPriceCalender;
        } else if (isStartServer && isEndServer) {
            return haveSrvPriceCalendar;
        } else if (!isStartServer && !isEndServer) {
            return noSrvPriceCalender;
        }

        // haveSrv is non-null and mPriceJson is empty at this point, so the template is always
        // built from haveSrv and this test is true. Days are matched by index; if a source
        // calendar is longer than the template, get(i) throws and that day is logged and skipped.
        if (initPriceJson(mPriceJson)) {
            if (isStartServer) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject json = haveSrvPriceCalendar.getJSONObject(i);
                            JSONObject newJson = (JSONObject) mPriceJson.get(i);
                            newJson.put("getCarServiceTime", json.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject json = noSrvPriceCalender.getJSONObject(i);
                            JSONObject newJson = (JSONObject) mPriceJson.get(i);
                            newJson.put("getCarServiceTime", json.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            if (isEndServer) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject json = haveSrvPriceCalendar.getJSONObject(i);
                            JSONObject newJson = (JSONObject) mPriceJson.get(i);
                            newJson.put("returnCarServiceTime", json.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject json = noSrvPriceCalender.getJSONObject(i);
                            JSONObject newJson = (JSONObject) mPriceJson.get(i);
                            newJson.put("returnCarServiceTime", json.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return mPriceJson;
    }

    /**
     * Fills an empty array with one new object per day, copying the four fields as strings from
     * haveSrv if present, else from noSrv. A field that fails to read stops the copying for that
     * day, but the partly filled object is still appended so indexes stay aligned. Returns false
     * without changes when both calendars are null or the array is not empty.
     */
    private boolean initPriceJson(JSONArray mPriceJson) {
        if (haveSrvPriceCalendar != null && mPriceJson.length() == 0) {
            for (int a = 0; a < haveSrvPriceCalendar.length(); a++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("day", haveSrvPriceCalendar.getJSONObject(a).getString("day"));
                    json.put("flag", haveSrvPriceCalendar.getJSONObject(a).getString("flag"));
                    json.put("isHoliday", haveSrvPriceCalendar.getJSONObject(a).getString("isHoliday"));
                    json.put("price", haveSrvPriceCalendar.getJSONObject(a).getString("price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPriceJson.put(json);
            }
            return true;
        } else if (noSrvPriceCalender != null && mPriceJson.length() == 0) {
            for (int a = 0; a < noSrvPriceCalender.length(); a++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("day", noSrvPriceCalender.getJSONObject(a).getString("day"));
                    json.put("flag", noSrvPriceCalender.getJSONObject(a).getString("flag"));
                    json.put("isHoliday", noSrvPriceCalender.getJSONObject(a).getString("isHoliday"));
                    json.put("price", noSrvPriceCalender.getJSONObject(a).getString("price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPriceJson.put(json);
            }
            return true;
        }
        return false;
    }

    /**
     * An empty haveSrv array counts as absent here, while getPriceCalendar treats it as present
     * because it only tests for null.
     */
    public boolean isHaveSrvCal() {
        return (haveSrvPriceCalendar != null && haveSrvPriceCalendar.length() > 0);
    }

}
