/*
 * Parses the owner car-photo update response into an OwerUpdateCarpicBean and arranges the photos
 * into fixed slots. After the base envelope is read, the count, guide link and header text are
 * copied. Each "carPicList" entry becomes a CarpicBean, with a preview URL built from its picKey.
 * One slot per entry of OwerUpdateCarPicActivity.type5_carPicType_arr is then created, numbered
 * photos are merged into matching slots, and unnumbered ones are appended after them. The bean is
 * attached to the feed last.
 */
package com.Galnelio.network.response;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.OwerUpdateCarpicFeed;
import com.Galnelio.model.bean.OwerUpdateCarpicBean;
import com.Galnelio.publish.ower_car_details.OwerUpdateCarPicActivity;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OwerUpdateCarpicResponse extends AbsBaseResponse {

    public OwerUpdateCarpicFeed parseResponse(OwerUpdateCarpicFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);
        return feed;
    }

    private OwerUpdateCarpicFeed parseLocalResponse(OwerUpdateCarpicFeed feed, String target) {
        try {
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            JSONObject dataObj = JsonUtil.getValueOfObject(obj, "data");
            OwerUpdateCarpicBean updateCarpicBean = new OwerUpdateCarpicBean();
            updateCarpicBean.carPicCount = JsonUtil.getValueOfInt(dataObj, "carPicCount");
            updateCarpicBean.guideUrl = JsonUtil.getValueOfStr(dataObj, "guideUrl");

            updateCarpicBean.headTxt = JsonUtil.getValueOfStr(dataObj, "headTxt");

            JSONArray jsonArr = JsonUtil.getValueOfJsonArray(dataObj, "carPicList");
            // The slot layout is built only when the array has entries; otherwise carpicBeanList
            // gets no slots, carBasicsPicCount is not assigned, and only the three header fields
            // are set.
            if (jsonArr != null && jsonArr.length() > 0) {
                List<OwerUpdateCarpicBean.CarpicBean> list = new ArrayList<OwerUpdateCarpicBean.CarpicBean>();

                for (int i = 0; i < jsonArr.length(); i++) {
                    OwerUpdateCarpicBean.CarpicBean carpicBean = new OwerUpdateCarpicBean.CarpicBean();
                    carpicBean.cover = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "cover");
                    carpicBean.picKey = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "picKey");
                    // The preview URL is built only for a non-empty picKey from these parts in
                    // order: the front server URL, "carupload/viewCarPic?token=", the stored user
                    // token, "&picKey=", the picKey and a fixed resize parameter. For example,
                    // picKey "k1" ends in "&picKey=k1&resize=image/resize,l_400".
                    if(StringUtil.isNotEmpty(carpicBean.picKey)){
                        carpicBean.jointServerPickey = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() +
                                "carupload/viewCarPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + carpicBean.picKey + "&resize=image/resize,l_400" ;
                    }
                    carpicBean.picNum = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "picNum");
                    carpicBean.status = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "status");
                    carpicBean.reason = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "reason");
                    carpicBean.personPicName = JsonUtil.getValueOfStr(jsonArr.getJSONObject(i), "personPicName");
                    list.add(carpicBean);
                }


                // 解析完毕之后，把这些图片分配到规定的位置。

                updateCarpicBean.carBasicsPicCount = OwerUpdateCarPicActivity.type5_carPicType_arr.length;
                // carBasicsPicCount equals the number of fixed photo types. Each slot is a
                // CarpicBean created from the string form of its type, as returned by
                // PostCarBxPicTool.emBxPicType_to_string, in array order.
                for(int k=0; k<updateCarpicBean.carBasicsPicCount; k++){
                    String key = PostCarBxPicTool.emBxPicType_to_string(OwerUpdateCarPicActivity.type5_carPicType_arr[k]);
                    updateCarpicBean.carpicBeanList.add(new OwerUpdateCarpicBean.CarpicBean(key));
                }

                // Numbered photos are matched to slots by picNum. The inner loop does not stop at
                // the first match, so every slot with an equal picNum is merged. A photo whose
                // picNum matches no slot is left out of carpicBeanList.
                for(int i=0; i<list.size(); i++){
                    if(StringUtil.isNotEmpty(list.get(i).picNum)){
                        // 搜索。
                        for(int j=0; j<updateCarpicBean.carpicBeanList.size(); j++){
                            OwerUpdateCarpicBean.CarpicBean carpicBean = updateCarpicBean.carpicBeanList.get(j);
                            // Slots must carry a non-null picNum, since equals is called on it.
                            if(carpicBean.picNum.equals(list.get(i).picNum)){
                                carpicBean.merge(list.get(i));
                            }
                        }
                    } else {
                        // 添加一个
                        OwerUpdateCarpicBean.CarpicBean bean = list.get(i);
                        // Photos with an empty picNum go after all fixed slots, keeping response
                        // order; for example, with 3 slots the first such photo lands at index 3,
                        // because merges add no entries.
                        if(bean != null){
                            updateCarpicBean.carpicBeanList.add( bean );
                        }
                    }
                }


            }
             // Set even when carPicList was empty, so the feed gets a bean whenever parsing
             // reaches this line.
             feed.updateCarpicBean = updateCarpicBean ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }
}
