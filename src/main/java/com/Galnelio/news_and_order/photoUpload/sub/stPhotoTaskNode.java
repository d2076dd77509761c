/*
 * A task is built either from fresh values, which stamps the current user type, or from saved
 * JSON. getJonForSave writes back the same eight keys that the JSON constructor reads, so a task
 * survives a save and reload. isSameWith matches a task by order number and unique number alone.
 * getPostImgUrl and getPostImgKind each map the same three page types to a path or a kind, and
 * give "" for any other page type.
 */
package com.Galnelio.news_and_order.photoUpload.sub;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo waiting for the background upload: the page type decides the upload address and picture
 * kind, serialNumber is the photo's slot on that page. It is saved as JSON while the app is closed,
 * and has backThreadCount tries left.
 */
public class stPhotoTaskNode {
    public int typePage;
    public int serialNumber;
    public String picPath;
    public String orderNo;
    public String photoType;
    public String uniqueNo;
    /** The side that took the photo, "1" renter or "2" owner, as the user was when it was queued. */
    public String userType;
    /**
     * The default of 10 applies to new tasks and to saved JSON that lacks the key; in this class
     * the count is only stored, saved and logged.
     */
    public int backThreadCount = 10;

    public stPhotoTaskNode(int typePage, int serialNumber, String picPath, String orderNo, String photoType, String uniqueNo) {
        this.typePage = typePage;
        this.serialNumber = serialNumber;
        this.picPath = picPath;
        this.orderNo = orderNo;
        this.photoType = photoType;
        this.uniqueNo = uniqueNo;
        // Read once at creation, so the stored value stays as it was when queued even if the
        // user's side changes later.
        this.userType = AppMMkvData.getUserMMKV().getUserType();
    }

    public stPhotoTaskNode(JSONObject o) {
        // optInt turns a missing or non-numeric key into 0; string keys go through
        // JsonUtil.getValueOfStr2.
        typePage = o.optInt("typePage");
        serialNumber = o.optInt("serialNumber");
        picPath = JsonUtil.getValueOfStr2(o, "picPath");
        orderNo = JsonUtil.getValueOfStr2(o, "orderNo");
        photoType = JsonUtil.getValueOfStr2(o, "photoType");
        uniqueNo = JsonUtil.getValueOfStr2(o, "uniqueNo");
        userType = JsonUtil.getValueOfStr2(o, "userType");
        // Falls back to 10, the same as the field's default, so a task saved without this key gets
        // its full tries back.
        backThreadCount = o.optInt("backThreadCount", 10);
    }

    /**
     * org.json drops a key whose value is null, so a null string field is absent from the saved
     * object.
     */
    public JSONObject getJonForSave() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("typePage", typePage);
        o.put("serialNumber", serialNumber);
        o.put("picPath", picPath);
        o.put("orderNo", orderNo);
        o.put("photoType", photoType);
        o.put("uniqueNo", uniqueNo);
        o.put("userType", userType);
        o.put("backThreadCount", backThreadCount);
        return o;
    }

    /**
     * Both sides go through formatNull before comparing. Page type and slot are not compared, so
     * two tasks with equal order and unique numbers match.
     */
    public boolean isSameWith(String orderNo, String uniqueNo) {
        return StringUtil.formatNull(orderNo).equals(StringUtil.formatNull(this.orderNo))
                && StringUtil.formatNull(uniqueNo).equals(StringUtil.formatNull(this.uniqueNo));
    }

    /**
     * Relative paths, checked for the same three page types and in the same order as
     * getPostImgKind.
     */
    public String getPostImgUrl() {
        if (typePage == SuperUploadPhotosActivity.TYPE_GET_RETURN) {
            return "v47/trans/car/condition/photo/upload";
        } else if (typePage == SuperUploadPhotosActivity.TYPE_CHUXIAN) {
            return "v47/trans/claim/photo/upload";
        } else if (typePage == SuperUploadPhotosActivity.TYPE_WEIZHANG) {
            return "v47/trans/illegal/photo/upload";
        }
        // Any other page type gives an empty path.
        return "";
    }

    public String getPostImgKind() {
        if (typePage == SuperUploadPhotosActivity.TYPE_GET_RETURN) {
            return "5";
        } else if (typePage == SuperUploadPhotosActivity.TYPE_CHUXIAN) {
            return "6";
        } else if (typePage == SuperUploadPhotosActivity.TYPE_WEIZHANG) {
            return "7";
        }
        return "";
    }

    public void printLog() {
        // Logged at error level under the tag "thread", including the local file path.
        MyLog.e("thread", "task: orderNo = " + orderNo + ", serialNumber = " + serialNumber + ", picPath = " + picPath
                + ", tries left = " + backThreadCount);
    }
}
