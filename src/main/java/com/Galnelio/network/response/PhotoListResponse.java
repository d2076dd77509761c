/*
 * Reads an array of photos from the reply's "data" field into the feed's photoItemArrayList, after
 * the base class has parsed the shared fields. Errors are logged and the feed is returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.model.PhotoListFeed;
import com.Galnelio.model.bean.PhotoItem;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoListResponse extends AbsBaseResponse {

    public String TAG = "PhotoListResponse";

    public PhotoListFeed parseResponse(PhotoListFeed feed, String result) {
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private PhotoListFeed parseLocalResponse(PhotoListFeed feed, String result) {
        try {
            // arraylist
            JSONObject jsonObj = (JSONObject) new JSONTokener(result).nextValue();
            JSONArray data = JsonUtil.getValueOfJsonArray(jsonObj, "data");

            if (null != data) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject ja = (JSONObject) data.get(i);
                    PhotoItem item = new PhotoItem();
                    // -1 is passed to parseToInt as the fallback for the serial number string.
                    item.serialNumber = StringUtil.parseToInt(JsonUtil.getValueOfStr(ja, "serialNumber"), -1);
                    // Unlike the V44 parser, each URL goes through checkImgUrl before it is
                    // stored.
                    item.url = AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr(ja, "url"));
                    // Items are appended to the existing list, and a bad element part way through
                    // keeps the ones already added.
                    feed.photoItemArrayList.add(item);
                }
            }

        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }
        return feed;
    }

}
