/*
 * Holds one cache rule for an HTTP response: the URL it is looked up by, how long a saved response
 * stays valid, a policy string and a comma-separated list of JSON keys to rename before saving. A
 * rule is first built from a config JSON object, then copied with a storage name attached for one
 * request. checkTimeOk compares a save time with the current time, and delAllKey rewrites the
 * response text before it is stored.
 */
package com.Galnelio.framework.http.resp_cache;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;

public class HttpCacheKey {

    private String TAG = "HttpRespCache";

    private String key; //本地保存信息的 SP名字
    // info
    public String url;
    public long timeOffset;
    public String policy;
    // del
    public String del_key;


    public HttpCacheKey(HttpCacheKey httpKey, String CacheName) {
        url = httpKey.url;
        timeOffset = httpKey.timeOffset;
        policy = httpKey.policy;

        del_key = httpKey.del_key;
        // The storage name is set only by this copy constructor; rules built from JSON keep a null
        // name.
        this.key =CacheName;
    }
    public HttpCacheKey(JSONObject jsonObject) {
        url = JsonUtil.getValueOfStr2(jsonObject, "url");
        timeOffset = StringUtil.parseToLong(JsonUtil.getValueOfStr2(jsonObject, "time"));
        // The config "time" is in minutes; e.g. 5 becomes 5 * 60 * 1000 = 300000 ms.
        timeOffset = timeOffset * 60 * 1000; // 转换成毫秒
        policy = JsonUtil.getValueOfStr2(jsonObject, "policy");

        del_key = JsonUtil.getValueOfStr2(jsonObject, "del_key");
    }

    public String getSpName ()
    {
        return key;
    }
    // 检查时间是否OK
    public boolean checkTimeOk (long jsonsaveTime)
    {
        long nowTime = System.currentTimeMillis();

        // The bound is inclusive: saved at 1000 with an offset of 60000, the cache is valid up to
        // and including now = 61000.
        if (nowTime <= jsonsaveTime + timeOffset) {
            // 这里说明本地缓存还有效
            return true;
        } else {
            return false;
        }
    }
    // 处理数据 del key
    public String delAllKey (String resp) {
        if (StringUtil.isNotEmpty(del_key)){
            MyLog.i(TAG, TAG + ", writeCache delAllKey-b  resp = " + resp);

            // del_key  "opNotice,test,"
            String[] keyArr = del_key.split(",");
            for (int i=0; i<keyArr.length; ++i) {
                String dk = keyArr[i];
                if (StringUtil.isNotEmpty(dk)) {
                    // Every "dk": in the text, nested objects included, becomes "del_dk":; e.g.
                    // "opNotice,test," splits into opNotice and test, and "opNotice":1 becomes
                    // "del_opNotice":1.
                    resp = resp.replaceAll("\"" + dk + "\":", "\"del_" + dk + "\":");
                }
            }
            MyLog.i(TAG, TAG + ", writeCache delAllKey-e  resp = " + resp);
        }

        return resp;
    }
}
