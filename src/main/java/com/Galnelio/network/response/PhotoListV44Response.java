/*
 * Parses three car condition photo lists, for owner, platform and renter, from arrays inside the
 * reply's "data" object and appends them to the matching feed lists. The base class parses the
 * common fields first. All three lists share one try block, so an exception is logged and the
 * lists keep only what was added before it.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PhotoListV44Feed;
import com.Galnelio.model.bean.PhotoItem;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoListV44Response extends AbsBaseResponse {

    public String TAG = "PhotoListV44Response";

    public PhotoListV44Feed parseResponse(PhotoListV44Feed feed, String result) {
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private PhotoListV44Feed parseLocalResponse(PhotoListV44Feed feed, String result) {
        try {
            JSONObject jsonObj = (JSONObject) new JSONTokener(result).nextValue();
            JSONObject data = JsonUtil.getValueOfObject(jsonObj, "data");
            JSONArray ownerList = JsonUtil.getValueOfJsonArray(data, "ownerCarConditionPhotoList");
            JSONArray platformList = JsonUtil.getValueOfJsonArray(data, "platformCarConditionPhotoList");
            JSONArray renterCarList = JsonUtil.getValueOfJsonArray(data, "renterCarConditionPhotoList");

            // Each list is parsed the same way, and an absent or empty array adds nothing. A
            // non-object element makes getJSONObject throw, which also stops the lists that
            // follow; for example, a bad owner entry leaves the platform and renter lists
            // unfilled.
            if (null != ownerList && ownerList.length() > 0) {
                for (int i = 0; i < ownerList.length(); i++) {
                    PhotoItem item = new PhotoItem();
                    JSONObject ja = ownerList.getJSONObject(i);
                    // -1 is the parseToInt fallback for the serial number. The URL is stored as
                    // received, without the checkImgUrl step that PhotoListResponse applies.
                    item.serialNumber = StringUtil.parseToInt(JsonUtil.getValueOfStr(ja, "serialNumber"), -1);
                    item.url = JsonUtil.getValueOfStr(ja, "url");
                    feed.ownerList.add(item);
                }
            }

            if (null != platformList && platformList.length() > 0) {
                for (int i = 0; i < platformList.length(); i++) {
                    PhotoItem item = new PhotoItem();
                    JSONObject ja = platformList.getJSONObject(i);
                    item.serialNumber = StringUtil.parseToInt(JsonUtil.getValueOfStr(ja, "serialNumber"), -1);
                    item.url = JsonUtil.getValueOfStr(ja, "url");
                    feed.platformList.add(item);
                }
            }

            if (null != renterCarList && renterCarList.length() > 0) {
                for (int i = 0; i < renterCarList.length(); i++) {
                    PhotoItem item = new PhotoItem();
                    JSONObject ja = renterCarList.getJSONObject(i);
                    item.serialNumber = StringUtil.parseToInt(JsonUtil.getValueOfStr(ja, "serialNumber"), -1);
                    item.url = JsonUtil.getValueOfStr(ja, "url");
                    feed.renterCarList.add(item);
                }
            }

        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }
        return feed;
    }

}
