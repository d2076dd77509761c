/*
 * Base for the response parsers: the constructor reads the common envelope of code, message and
 * cache flag, and keeps the data object in resData for subclass constructors, which read it after
 * super returns.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class IBaseParser {
    public String resCode; //返回码
    public String resMsg; //返回msg
    public String resCache;//0：实时数据  1：缓存数据

    /**
     * Any failure, such as null input, invalid JSON or a top-level array, is swallowed and leaves
     * every field null, so isSucessed then returns false.
     */
    public IBaseParser(String json) {
        try {
            Object obj = new JSONTokener(json).nextValue();
            JSONObject jsonTo = (JSONObject) obj;
            resCode = JsonUtil.getValueOfStr2(jsonTo, "resCode");
            resMsg = JsonUtil.getValueOfStr2(jsonTo, "resMsg");
            resCache = JsonUtil.getValueOfStr2(jsonTo, "resCache");
            JSONObject tmpResData = JsonUtil.getValueOfObject(jsonTo, "data");
            if (tmpResData != null) {
                resData = tmpResData;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-parses like the constructor but leaves resCache untouched, and keeps the old resData when
     * the new text has no data object.
     */
    public void init(String json) {
        try {
            Object obj = new JSONTokener(json).nextValue();
            JSONObject jsonTo = (JSONObject) obj;
            resCode = JsonUtil.getValueOfStr2(jsonTo, "resCode");
            resMsg = JsonUtil.getValueOfStr2(jsonTo, "resMsg");
            JSONObject tmpResData = JsonUtil.getValueOfObject(jsonTo, "data");
            if (tmpResData != null) {
                resData = tmpResData;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Success means exactly 000000; null or any other code is failure.
     */
    public boolean isSucessed() {
        return resCode != null && resCode.equals("000000") ? true : false;
    }

    public JSONObject resData; //返回内容

    //change string to boolean
    public boolean Str2Boolean(String str) {
        return (StringUtil.isNotEmpty(str) && str.equals("1")) ? true : false;
    }

    /**
     * Only 1 means cached; a missing flag counts as live data, so isNotCache returns true.
     */
    public boolean isCache() {
        return "1".equals(resCache);
    }

    public boolean isNotCache() {
        return !isCache();
    }

}
