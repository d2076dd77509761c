/*
 * A car tag, given as an image URL or as text with its image size, that is filled from a JSON
 * object by init.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Package: com.Galnelio.model
 * @ClassName: CarTagBean
 */
public class CarTagBean implements Serializable{
    /**
     * 1600x1200：1
     * 6400x400:2
     * 0：默认标签
     */
    public int type;
    /**
     * 标签文图url
     */
    public String url;

    /**
     * 车标签大标题文字
     */
    public String text;
    /**
     * 标签图宽
     */
    public int width;

    /**
     * 标签图高
     */
    public int height;

    /**
     * 此位置是否被选中标签
     * 0:没选中
     * 大于0:选中,进行排序
     */
    public int checkFlag;

    /**
     * A null object leaves every field unchanged, at 0 or null for a new instance. Otherwise each
     * field is read through JsonUtil under a key of the same name.
     */
    public void init(JSONObject jsonObject) {
        if (jsonObject != null) {
            type = JsonUtil.getValueOfInt(jsonObject, "type");
            url = JsonUtil.getValueOfStr2(jsonObject, "url");
            text = JsonUtil.getValueOfStr2(jsonObject, "text");
            width = JsonUtil.getValueOfInt(jsonObject, "width");
            height = JsonUtil.getValueOfInt(jsonObject, "height");
            checkFlag = JsonUtil.getValueOfInt(jsonObject, "checkFlag");
        }
    }
}
