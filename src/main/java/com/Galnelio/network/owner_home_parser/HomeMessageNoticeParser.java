/*
 * Parses a home-page response into two optional sections: a message notice and a countdown message
 * tied to a goods id. The base constructor runs first, and the two blocks then read the inherited
 * resData one key at a time. Each section object is built only when its key yields a JSON object,
 * so either field may stay null and callers must check both. MessageNotice takes most of its
 * fields from a JSON string nested in homePageMessage, while link and nativeProperties come from
 * the outer object.
 */
package com.Galnelio.network.owner_home_parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

//商家首页玩法引导消息

public class HomeMessageNoticeParser extends IBaseParser {

    // 消息通知
    public MessageNotice mMessageNotice;
    public IndexMessageLongPlusFeeVo mIndexMessageLongPlusFeeVo;

    public HomeMessageNoticeParser(String JsonRes) {
        // super must run first because both blocks below read resData, which is not declared here.
        super(JsonRes);

        {
            JSONObject jsonObject= JsonUtil.getValueOfObject(resData, "indexMessageNoticeVO");
            // A null lookup leaves mMessageNotice null rather than an empty notice.
            if (jsonObject!=null) {
                mMessageNotice = new MessageNotice(jsonObject);
            }
        }
        {
            JSONObject jsonObject= JsonUtil.getValueOfObject(resData, "indexMessageLongPlusFeeVo");
            // As above, a null lookup leaves mIndexMessageLongPlusFeeVo null.
            if (jsonObject!=null) {
                mIndexMessageLongPlusFeeVo = new IndexMessageLongPlusFeeVo(jsonObject);
            }
        }

    }

    /**
     * Two notices are equal when their messageId values match; all other fields are ignored. A
     * notice without a messageId equals only itself.
     */
    public static class MessageNotice{
        //首页消息体内容
        public String homePageMessage;
        //房车车主首页校验消息(json), priority优先级(1=高，2=中，3=低)
        public String priority;
        public String createTime;
        public String title;
        public String orderNo;
        public String messageId;
        public String memRole;
        //跳转连接
        public String link;
        //跳转参数
        public String nativeProperties;

        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null, so equals(null) returns false before the cast is
            // reached.
            if (!(obj instanceof MessageNotice)) {
                return false;
            }
            String otherId = ((MessageNotice)obj).messageId;
            // For example, two notices with messageId "A" are equal even when their titles and
            // links differ.
            return messageId == null ? this == obj : messageId.equals(otherId);
        }

        public MessageNotice(){

        }
        public MessageNotice(JSONObject custom){
            homePageMessage = JsonUtil.getValueOfStr(custom, "homePageMessage");
            try {
                // If homePageMessage is empty, the nested parse is skipped and priority through
                // memRole stay null. If it is not valid JSON, the JSONObject constructor throws
                // before any of those six fields is set, so they also stay null.
                if (StringUtil.isNotEmpty(homePageMessage)) {
                    JSONObject homePageMessageObj = new JSONObject(homePageMessage);
                    priority = JsonUtil.getValueOfStr(homePageMessageObj, "priority");
                    createTime = JsonUtil.getValueOfStr(homePageMessageObj, "createTime");
                    title = JsonUtil.getValueOfStr(homePageMessageObj, "title");
                    orderNo = JsonUtil.getValueOfStr(homePageMessageObj, "orderNo");
                    messageId = JsonUtil.getValueOfStr(homePageMessageObj, "messageId");
                    memRole = JsonUtil.getValueOfStr(homePageMessageObj, "memRole");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These two keys are read outside the try block, so they are filled even when the
            // nested parse fails.
            link = JsonUtil.getValueOfStr(custom, "link");
            nativeProperties = JsonUtil.getValueOfStr(custom, "nativeProperties");
        }
    }

    public static class IndexMessageLongPlusFeeVo{
        //消息体标题
        public String title;
        //红色数字倒计时
        public long countdownSec;
        //跳转车辆详情
        public String goodsId;

        public IndexMessageLongPlusFeeVo(JSONObject custom){
            title = JsonUtil.getValueOfStr(custom, "title");
            // The countdown value is read as a string from the "countdown" key and converted to a
            // long for countdownSec.
            countdownSec = StringUtil.parseToLong(JsonUtil.getValueOfStr(custom, "countdown"));
            goodsId = JsonUtil.getValueOfStr2(custom, "goodsId");
        }
    }


}
