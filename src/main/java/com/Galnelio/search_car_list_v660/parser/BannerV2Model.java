/*
 * Parses a "bannerList" JSON array into bannerListModel entries, each with link, image, position
 * and event fields. Each entry may also carry a tag group, kept twice: as parsed tagSearchGroupVo
 * fields and as the raw JSONObject. init appends to bannerList and skips any element whose parsing
 * throws. The raw JSONObject is transient, so bannerListModel writes and reads it as a JSON string
 * through its own serialization hooks. The nested classes are inner, not static, so each instance
 * holds a reference to the BannerV2Model that created it, and serializing an item also serializes
 * that outer model.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerV2Model  implements Serializable{

    public List<bannerListModel> bannerList = new ArrayList<>();

    public class tagSearchGroupVo implements Serializable {
        public String group;
        public String tagKey;
        public String tagName;
        public String tagValue;
    }
    public class bannerListModel implements Serializable {
        public String bannerKey;
        public String goType;
        public String goUrl;
        public String imagePath;
        public int showIndex;
        public String eventId;
        /**
         * Default serialization skips this field; writeObject and readObject carry it in its
         * toString() form instead.
         */
        public transient JSONObject tagSearchGroupVo;
        public tagSearchGroupVo mTagSearchGroupVo = null;

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            // Must come after defaultWriteObject, because readObject reads the extra string at the
            // same position in the stream; a null field is written as null.
            out.writeObject(tagSearchGroupVo == null ? null : tagSearchGroupVo.toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String json = (String) in.readObject();
            try {
                // A string that fails to parse surfaces as an IOException wrapping the
                // JSONException, so the whole deserialization fails rather than yielding a
                // half-built item.
                tagSearchGroupVo = json == null ? null : new JSONObject(json);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Does not clear bannerList first, so calling it twice on one instance lists each banner
     * twice. A null argument or an empty array adds nothing.
     */
    public void init(JSONObject tmp){
        if (tmp != null){
            JSONArray tmpArray  = JsonUtil.getValueOfJsonArray(tmp,"bannerList");
            if (tmpArray != null && tmpArray.length() > 0)
            {
                for(int i = 0; i < tmpArray.length(); i++)
                {
                    try{
                        JSONObject itemJson = tmpArray.getJSONObject(i);
                        bannerListModel itemModel = new bannerListModel();
                        itemModel.bannerKey = JsonUtil.getValueOfStr2(itemJson, "bannerKey");
                        itemModel.goType = JsonUtil.getValueOfStr2(itemJson, "goType");
                        itemModel.goUrl = JsonUtil.getValueOfStr2(itemJson, "goUrl");
                        itemModel.imagePath = JsonUtil.getValueOfStr2(itemJson, "imagePath");
                        itemModel.showIndex = JsonUtil.getValueOfInt(itemJson, "showIndex");
                        itemModel.eventId = JsonUtil.getValueOfStr2(itemJson, "eventId");
                        JSONObject mTagSearchGroupVoJson = JsonUtil.getValueOfObject(itemJson, "tagSearchGroupVo");

                        // Without a tag group, both mTagSearchGroupVo and tagSearchGroupVo stay
                        // null.
                        if (mTagSearchGroupVoJson != null){
                            tagSearchGroupVo mTagSearchGroupVo = new tagSearchGroupVo();
                            mTagSearchGroupVo.group = JsonUtil.getValueOfStr2(mTagSearchGroupVoJson,"group");
                            mTagSearchGroupVo.tagKey = JsonUtil.getValueOfStr2(mTagSearchGroupVoJson,"tagKey");
                            mTagSearchGroupVo.tagName = JsonUtil.getValueOfStr2(mTagSearchGroupVoJson,"tagName");
                            mTagSearchGroupVo.tagValue = JsonUtil.getValueOfStr2(mTagSearchGroupVoJson, "tagValue");
                            itemModel.mTagSearchGroupVo = mTagSearchGroupVo;
                            itemModel.tagSearchGroupVo = mTagSearchGroupVoJson;
                        }
                        bannerList.add(itemModel);

                    }catch (Exception e){
                        // The catch sits inside the loop, so a malformed entry, such as a
                        // non-object at index 1 of three, drops only that entry while indexes 0
                        // and 2 are still added.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
