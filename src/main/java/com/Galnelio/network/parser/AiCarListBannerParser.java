/*
 * Parses a banner response: after the base constructor has put the response's data object into
 * resData, the constructor copies a tag string, a default text and a questionnaire URL, then wraps
 * the nested popup object. haveData decides whether there is anything to show by checking the URL
 * alone.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

/**
 * AI找车 成功找车返回提示
 */
public class AiCarListBannerParser extends IBaseParser {
    // AI 标签
    public String aiTags;
    // 默认提示文案
    public String defaultText;
    // 问卷调查页面 URL
    public String questionUrl;

    /**
     * 答卷弹窗内容：标题、内容、按钮和底部文案
     */

    public AiWinPopVo aiWinPopVo;

    public static class AiWinPopVo {
        public String title;
        public String content;
        public String button;
        public String bottom;

        /**
         * A null object leaves all four texts null; the instance itself is still created.
         */
        public AiWinPopVo(JSONObject object) {
            if (object != null) {
                title = JsonUtil.getValueOfStr(object, "title");
                content = JsonUtil.getValueOfStr(object, "content");
                button = JsonUtil.getValueOfStr(object, "button");
                bottom = JsonUtil.getValueOfStr(object, "bottom");
            }
        }
    }

    /**
     * Only questionUrl counts here; the tags, text and popup may be filled while this still
     * returns false.
     */
    public boolean haveData() {
        return StringUtil.isNotEmpty(questionUrl);
    }

    public AiCarListBannerParser(String json) {
        super(json);
        aiTags = JsonUtil.getValueOfStr(resData, "aiTags");
        defaultText = JsonUtil.getValueOfStr(resData, "defaultText");
        questionUrl = JsonUtil.getValueOfStr(resData, "questionUrl");
        // aiWinPopVo is always assigned a new instance, so callers check its fields rather than
        // the reference.
        aiWinPopVo = new AiWinPopVo(JsonUtil.getValueOfObject(resData, "aiWinPopVo"));
    }
}
