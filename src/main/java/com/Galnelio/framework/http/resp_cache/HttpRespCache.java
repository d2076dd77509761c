/*
 * Decides whether an HTTP request has a cache rule and, if so, reads or writes its stored response
 * in a per-request preferences store. Rules load lazily from a raw JSON resource into a static map
 * keyed by URL path, under a class-wide lock. makeHttpKey turns a request URL and its parameter
 * map into a key whose storage name joins MD5 hashes of the URL and the parameters. readCache then
 * hands a still-fresh response to the callback, and writeCache saves a response with the current
 * time.
 */
package com.Galnelio.framework.http.resp_cache;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRespCache {
    /**
     * When the parameter map holds true under this key, makeHttpKey returns null and the request
     * is not cached.
     */
    public final static String NO_CACHE = "NO_CACHE";

    private String TAG = "HttpRespCache";
    /**
     * Shared by every instance; filled by initConfig and filled again on a later lookup if it is
     * still empty, for example after a failed load.
     */
    private static Map<String, HttpCacheKey> mAllHttpCacheKeyList = new HashMap<>();
    private final boolean IS_NOT_USE_NEW_HTTP_RESP = true; //  是否不使用 该类

    public HttpCacheKey makeHttpKey (String httpUrl, Map<String, Object> map) {

        boolean noCache = false;
        if (map != null) {
            Object obj = map.get(NO_CACHE);
            if (obj != null) {
                // The value must be a Boolean; any other type makes this cast throw.
                noCache = (boolean)obj;
                MyLog.i(TAG, TAG + ", noCache = " + noCache);
            }
        }
        if (noCache) {
            return null;
        }

        HttpCacheKey httpCacheKey = find(httpUrl);
        if (httpCacheKey != null) {
            MyLog.i(TAG, TAG + ", find ok, httpCacheKey.timeOffset = " + httpCacheKey.timeOffset);

            String CacheName = "";
            String parm = "";

            // 处理参数
            if (map != null) {
                // 去除无用的
                map.remove(NO_CACHE);
                // NO_CACHE is removed first so it does not change the hash, which also removes it
                // from the caller's map. The hash comes from map.toString(), so the name depends
                // on the map's iteration order.
                parm = CommonUtils.md5(map.toString());
            }

            MyLog.i(TAG, TAG + ", httpUrl = " + httpUrl);
            MyLog.i(TAG, TAG + ", parm = " + parm);
            // With no parameter map the name is just md5(url); otherwise the two hashes are joined
            // with no separator.
            CacheName = CommonUtils.md5(httpUrl) + parm ;

            return new HttpCacheKey(httpCacheKey, CacheName);
        }
        return null;
    }

    // 初始化
    private void initConfig () {
        // Any failure here, such as a missing resource or malformed JSON, is only printed, and the
        // map keeps whatever it held.
        try {
            // 把文件当作 res来处理，配置文件放在raw 下
            InputStream in = GalnelioApplication.getAppContext().getResources().openRawResource(R.raw.at_http_cache);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);

            // 使用Encoding 读取内容
            String data = EncodingUtils.getString(buffer, "utf-8");
            in.close();

            BaseParser parser = new BaseParser(data);
            JSONArray jsonArray = JsonUtil.getValueOfJsonArray(parser.resData, "cacheHttpList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject json = (JSONObject) jsonArray.get(i);

                    HttpCacheKey httpCacheKey = new HttpCacheKey(json);
                    // A later entry with the same url replaces an earlier one; urls are stored as
                    // written, so lookups must use the path without the front-server prefix.
                    mAllHttpCacheKeyList.put(httpCacheKey.url, httpCacheKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpCacheKey find(String httpUrl) {
        synchronized (HttpRespCache.class) {
        if (mAllHttpCacheKeyList == null || mAllHttpCacheKeyList.size() <=0) {
            initConfig ();
        }

        // 去除服务器头部
        String fServer = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();

        String subUrl = httpUrl;
        // Only a leading front-server URL is stripped; with front server S, the URL S + "a/b" is
        // looked up as "a/b", and a URL on another host is looked up in full.
        if (subUrl.startsWith(fServer)) {
            subUrl = subUrl.substring(fServer.length());
        }
        HttpCacheKey httpCacheKey = mAllHttpCacheKeyList.get(subUrl);
        return httpCacheKey;
        }
    }

    // 缓存 OK， 返回true， 缓存失败 ，返回false
    public synchronized boolean readCache(HttpCacheKey httpKey, HttpRespCacheCallback cb) {

        if (httpKey == null) {
            return false;
        }

        MyLog.i(TAG, TAG + ", readCache httpKey.url = " + httpKey.url);

        // 读取缓存的文件
        FtLocalDataSaveTool mDataSaveTool = new FtLocalDataSaveTool(GalnelioApplication.getAppContext(), httpKey.getSpName(), "sp");
        String resp = mDataSaveTool.read("resp");
        // If the save time is still inside the rule's offset, "resCache":"1", is inserted before
        // every "resCode":, so {"resCode":"0"} becomes {"resCache":"1","resCode":"0"}, and the
        // result goes to the callback.
        String saveTimeStr = mDataSaveTool.read("saveTime");

        // 判断本地的保存时间是否有效
        if (httpKey.checkTimeOk(StringUtil.parseToLong(saveTimeStr))) {
            // 这里说明本地缓存还有效
            resp = resp.replaceAll("\"resCode\":", "\"resCache\":\"1\",\"resCode\":");
            MyLog.i(TAG, TAG + ", readCache, onResponse(resp) = " + resp);
            // The callback runs on the calling thread while this instance's lock is held.
            cb.onResponse(resp);

            return true;
        } else {
            MyLog.i(TAG, TAG + ", readCache, time over");
            return false;
        }
    }

    // 写入缓存
    public synchronized void writeCache(HttpCacheKey httpKey, String response) {
        // Keys from makeHttpKey always carry a storage name; a rule taken straight from config has
        // none and is ignored.
        if (httpKey == null || httpKey.getSpName() == null) {
            return;
        }

        MyLog.i(TAG, TAG + ", writeCache httpKey.url = " + httpKey.url);

        FtLocalDataSaveTool dataSaveTool = new FtLocalDataSaveTool(GalnelioApplication.getAppContext(), httpKey.getSpName(), "sp");
        // Listed keys are renamed before storage, so later cached reads see del_ names; saveTime
        // follows as a decimal millisecond string that readCache parses.
        dataSaveTool.write("resp", httpKey.delAllKey(response));
        dataSaveTool.write("saveTime", "" + System.currentTimeMillis());
    }

    public interface HttpRespCacheCallback {
        public void onResponse(String resp);
    }
}
