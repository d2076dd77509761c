/*
 * Parses one photo's detail record and works out whether it has a displayable image and a fallback
 * status label.
 */
package com.Galnelio.model.bean;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

public class PhotoDetailBean {
    /**
     * Never set here; it stays false unless callers change it.
     */
    public boolean isLoadSucess = false;
    public boolean isHaveHttpData = false;
    public String imagePath;
    public String proposal;
    public String statusTxt;
    public String updateTime;
    public String markImagePath;

    public PhotoDetailBean(JSONObject jObject) {
        if (jObject != null) {
            imagePath = JsonUtil.getValueOfStr(jObject, "imagePath");
            proposal = JsonUtil.getValueOfStr(jObject, "proposal");
            statusTxt = JsonUtil.getValueOfStr(jObject, "statusTxt");
            updateTime = JsonUtil.getValueOfStr(jObject, "updateTime");
            markImagePath = JsonUtil.getValueOfStr(jObject, "markImagePath");
            // Having an image from either path sets isHaveHttpData. Only then does a record with
            // updateTime but no statusTxt or proposal get the label "使用中".
            if (StringUtil.isNotEmpty(getShowImageUrl())) {
                isHaveHttpData = true;
                if(StringUtil.isNotEmpty(updateTime) && StringUtil.isEmpty(statusTxt) && StringUtil.isEmpty(proposal)) {
                    // 没有状态
                    statusTxt = "使用中";
                }
            }
        }

    }

    /**
     * Prefers imagePath, then markImagePath, otherwise null, and passes the choice through
     * checkImgUrl.
     */
    public String getShowImageUrl() {
        return AtzucheReleaseSwitch.checkImgUrl(StringUtil.isNotEmpty(imagePath) ? imagePath : (StringUtil.isNotEmpty(markImagePath) ? markImagePath : null));
    }
}
