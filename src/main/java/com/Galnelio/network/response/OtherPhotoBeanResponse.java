/*
 * Parses the other-qualification photo response into the given feed. After the base class reads
 * the shared envelope, parseLocalResponse sets feed.promptTxt. It then builds a fresh list of
 * OtherPhotoBean entries from "currentCarOwnerPhotoVoList" and replaces feed.list once the loop
 * completes.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OtherPhotoBeanFeed;
import com.Galnelio.model.bean.OtherPhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**************************************************************************
 * 其他资质返回
 *************************************************************************/
public class OtherPhotoBeanResponse extends AbsBaseResponse {


    public OtherPhotoBeanFeed parseResponse(OtherPhotoBeanFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);
        return feed;
    }

    private OtherPhotoBeanFeed parseLocalResponse(OtherPhotoBeanFeed feed, String target) {
        try {
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            JSONObject dataObj = obj.getJSONObject("data");
            JSONArray jsonArr = JsonUtil.getValueOfJsonArray(dataObj, "currentCarOwnerPhotoVoList");
            // promptTxt is written before the list is built, so it is kept even if a later photo
            // entry fails to parse.
            feed.promptTxt = JsonUtil.getValueOfStr(dataObj, "promptTxt");
            List<OtherPhotoBean> list = new ArrayList<OtherPhotoBean>();

            // A missing or empty array still reaches the assignment below, so feed.list becomes a
            // new empty list rather than keeping its old contents.
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    OtherPhotoBean ownerPhoto = new OtherPhotoBean();

                    // getJSONObject(i) throws JSONException when an element is not an object; that
                    // abandons the list, and feed.list keeps its previous value.
                    ownerPhoto.carOwnerphotoId = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i),
                            "carOwnerphotoId");
                    ownerPhoto.imagePath = JsonUtil
                            .getValueOfStr(jsonArr.getJSONObject(i), "imagePath");
                    ownerPhoto.proposal = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "proposal");
                    ownerPhoto.status = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "status");
                    ownerPhoto.statusTxt = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "statusTxt");
                    ownerPhoto.updateTime = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "updateTime");

                    list.add(ownerPhoto);
                }
            }
            feed.list = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }
}
