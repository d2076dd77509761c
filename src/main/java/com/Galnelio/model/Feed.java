package com.Galnelio.model;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

/**
 * @ClassName: Feed
 * @Description:同服务器交互的json中共有部分提取
 */
public class Feed implements Serializable {

    public String resCode;//返回码
    public String resMsg;//响应消息
    public String resData;//返回的json字符串

    /**
     * True only when resCode is exactly "000000"; a null or empty code counts as not successful.
     */
    public boolean isSucessed() {
        if (StringUtil.isEmpty(resCode)) {
            return false;
        }
        return resCode.equals("000000") ? true : false;
    }

    /**
     * The exact negation of isSucessed, so a missing resCode counts as failed.
     */
    public boolean isFailed() {
        return !isSucessed();
    }
}
