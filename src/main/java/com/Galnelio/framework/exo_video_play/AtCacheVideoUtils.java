/*
 * Fetches the server's pre-cache video list over HTTP and passes each listed URL to
 * l_cacheTheVideo. It also builds android.resource URIs that address a drawable by package, type
 * and entry name.
 */
package com.Galnelio.framework.exo_video_play;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.widget.MyLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AtCacheVideoUtils {

    public static void init(Context context){
        return;
    }

    /**
     * Sends a GET to the pre-cache endpoint with the single argument "all" and no request
     * animation; error and reload callbacks are empty, so a failed request simply caches nothing.
     */
    public static void reqNeedCacheVideoAsHttp(AutoHttpService httpReq){
        List<String> s_list = new ArrayList<>();
        s_list.add("all");
        httpReq.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v66/preCache/getPreCacheVideoList",
                false,
                s_list,
                new HttpReqCallback() {
                    @Override
                    public void onReLoadBtnClick() {
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onResponse(String result) {
                        BaseParser parser = new BaseParser(result);
                        // Expects the payload's resData to hold a cacheList array of objects, each
                        // carrying a videoUrl; a missing array ends the handler.
                        JSONArray videoArr = JsonUtil.getValueOfJsonArray(parser.resData
                                ,"cacheList");
                        if(videoArr == null) return;
                        for(int i=0; i<videoArr.length(); i++){
                            // The try sits inside the loop, so a malformed entry is printed and
                            // skipped while the remaining entries are still processed.
                            try {
                                JSONObject cInfo = (JSONObject) videoArr.get(i);
                                String videoPath = JsonUtil.getValueOfStr2(cInfo, "videoUrl");
                                l_cacheTheVideo(videoPath);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private static void l_cacheTheVideo(String videoUrl){
        if(isCached(videoUrl)){
            MyLog.e("video","cache, already --- videoUrl = " + videoUrl);
            return;
        }
        // url is never assigned, so no stream is actually opened here
        URL url = null;
        InputStream inStream = null;
        try {
            inStream = url.openStream();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                inStream.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static boolean isCached(String videoUrl){
        return false;
    }


    public static Uri getDrawableResUri(Context context, int resourceId) {
        Resources resources = context.getResources();

        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://"
                        + resources.getResourcePackageName(resourceId)
                        + '/'
                        + resources.getResourceTypeName(resourceId)
                        + '/'
                        + resources.getResourceEntryName(resourceId)
        );
    }

    /**
     * Returns the given URL unchanged, so callers play the source address directly.
     */
    public static String getVieoProxyUrl(String videoUrl){

        return videoUrl;
    }

}
