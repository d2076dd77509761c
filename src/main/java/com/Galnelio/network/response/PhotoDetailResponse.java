/*
 * Parses a photo detail reply into the feed: a prompt text, a process URL and native properties
 * string, a list of certificate entries from "infos", and four PhotoDetailBean objects for the
 * current and updated owner photos and their second set. The base class reads the common fields
 * first. Exceptions are printed, and the feed is returned with whatever was set before the
 * failure.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.model.bean.PhotoDetailBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoDetailResponse extends AbsBaseResponse {

    public PhotoDetailFeed parseResponse(PhotoDetailFeed feed, String result) {
       super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private PhotoDetailFeed parseLocalResponse(PhotoDetailFeed feed, String result) {
        try {
            JSONObject jsonObj = (JSONObject) new JSONTokener(result).nextValue();
            JSONObject data = JsonUtil.getValueOfObject(jsonObj, "data");
            feed.promptTxt = JsonUtil.getValueOfStr(data, "promptTxt");
            // These two values are read before the loop because every certificate entry copies
            // them, so each item carries the same processUrl and nativeProperties as the feed.
            feed.processUrl = JsonUtil.getValueOfStr2(data, "processUrl");
            feed.nativeProperties = JsonUtil.getValueOfStr2(data, "nativeProperties");

            JSONArray infos = JsonUtil.getValueOfJsonArray(data, "infos");
            if (null != infos && infos.length() > 0) {
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject infoObj = JsonUtil.getValueOfObject(infos,i);
                    PhotoDetailFeed.CertificateInfo item = new PhotoDetailFeed.CertificateInfo();
                    item.propertName = JsonUtil.getValueOfStr2(infoObj,"propertName");
                    item.propertValue = JsonUtil.getValueOfStr2(infoObj,"propertValue");
                    item.status = JsonUtil.getValueOfStr2(infoObj,"status");
                    item.processUrl = feed.processUrl;
                    item.nativeProperties = feed.nativeProperties;
                    // Entries are appended, not replaced, so parsing twice into one feed doubles
                    // the list.
                    feed.infos.add(item);
                }
            }

            JSONObject currentCarOwnerPhotoVo = JsonUtil.getValueOfObject(data, "currentCarOwnerPhotoVo");
            JSONObject updateCarOwnerPhotoVo = JsonUtil.getValueOfObject(data, "updateCarOwnerPhotoVo");
            JSONObject secondCurrentCarOwnerPhotoVo = JsonUtil.getValueOfObject(data, "secondCurrentCarOwnerPhotoVo");
            JSONObject secondUpdateCarOwnerPhotoVo = JsonUtil.getValueOfObject(data, "secondUpdateCarOwnerPhotoVo");
            // A bean is built for each of the four keys even when the sub-object is absent, and
            // what it holds then depends on the PhotoDetailBean constructor.
            feed.currentCarOwnerPhotoVo = new PhotoDetailBean(currentCarOwnerPhotoVo);
            feed.updateCarOwnerPhotoVo = new PhotoDetailBean(updateCarOwnerPhotoVo);
            feed.secondCurrentCarOwnerPhotoVo = new PhotoDetailBean(secondCurrentCarOwnerPhotoVo);
            feed.secondUpdateCarOwnerPhotoVo = new PhotoDetailBean(secondUpdateCarOwnerPhotoVo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }

}
