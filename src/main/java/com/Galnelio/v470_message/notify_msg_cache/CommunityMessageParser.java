/*
 * Turns a server JSON reply into a total page count and a list of dated message groups, each
 * holding detail entries. The constructor lets the IBaseParser base handle the raw string first,
 * then reads totalPage and messageVOList from its resData. Each element of messageVOList becomes a
 * CommunityMessage, and each entry of its detailVOList becomes a CommunityMessageDetail. An
 * exception stops parsing but keeps the groups added before it. addDebug appends fixed sample
 * groups to the same messages list.
 */
package com.Galnelio.v470_message.notify_msg_cache;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityMessageParser extends IBaseParser{

    /**
     * Stays 0 when totalPage is missing or empty; otherwise holds what StringUtil.parseToInt
     * returns for it.
     */
    public int totalPage;
    /**
     * Filled in server order by the constructor and appended to by addDebug; it starts as an empty
     * list and is never null.
     */
    public List<CommunityMessage> messages = new ArrayList<>();

    public CommunityMessageParser(String strJson) {
        super(strJson);
        try {
            // resData comes from the IBaseParser constructor; when it is null the parser keeps
            // totalPage at 0 and messages empty.
            if (resData != null) {
                String totalPageStr = JsonUtil.getValueOfStr2(resData, "totalPage");
                if (StringUtil.isNotEmpty(totalPageStr)) {
                    totalPage = StringUtil.parseToInt(totalPageStr);
                }

                JSONArray messageArray = JsonUtil.getValueOfJsonArray(resData, "messageVOList");
                if (messageArray != null) {
                    for (int i = 0; i < messageArray.length(); i++) {
                        // An element that is not a JSON object fails this cast and jumps to the
                        // catch below, so later groups are dropped while earlier ones stay in
                        // messages.
                        JSONObject object = (JSONObject) messageArray.get(i);

                        CommunityMessage message = new CommunityMessage();
                        message.messageDate = JsonUtil.getValueOfStr2(object,"messageDate");
                        JSONArray detailArray = JsonUtil.getValueOfJsonArray(object,"detailVOList");

                        List<CommunityMessageDetail> list = new ArrayList<CommunityMessageDetail>();

                        if (detailArray != null) {
                            for (int j = 0; j < detailArray.length(); j++) {
                                JSONObject detailObject = (JSONObject) detailArray.get(j);

                                CommunityMessageDetail detail = new CommunityMessageDetail();
                                detail.memNo = JsonUtil.getValueOfStr2(detailObject,"memNo");
                                detail.portraitPath = JsonUtil.getValueOfStr2(detailObject,"portraitPath");
                                detail.name = JsonUtil.getValueOfStr2(detailObject,"name");
                                detail.messageTime = JsonUtil.getValueOfStr2(detailObject,"messageTime");
                                // Only the exact string "1" gives true; "0", "true", empty or
                                // missing all give false.
                                detail.praiseFlag = parseToBool(JsonUtil.getValueOfStr2(detailObject,"praiseFlag"));
                                detail.commentContent = JsonUtil.getValueOfStr2(detailObject,"commentContent");
                                detail.picture = JsonUtil.getValueOfStr2(detailObject,"picture");
                                detail.articleContent = JsonUtil.getValueOfStr2(detailObject,"articleContent");
                                detail.articlePageUrl = JsonUtil.getValueOfStr2(detailObject,"articlePageUrl");
                                detail.memIndexPageUrl = JsonUtil.getValueOfStr2(detailObject,"memIndexPageUrl");
                                detail.nativeProperties = JsonUtil.getValueOfStr2(detailObject,"nativeProperties");
                                list.add(detail);
                            }
                        }

                        // A group with no details keeps detailVOList null rather than an empty
                        // list, so readers must check for null.
                        if (list.size() > 0) {
                            message.detailVOList = list;
                        }

                        // The group is added even when it has no details, so messages keeps one
                        // entry per messageVOList element.
                        messages.add(message);
                    }
                }
            }
        } catch (Exception el) {
            // Errors are only printed, so callers get a partly filled parser instead of an
            // exception.
            el.printStackTrace();
        }
    }

    /**
     * Compares with "1" only; for example "1" gives true and "01" gives false.
     */
    private boolean parseToBool(String strings) {
        if (StringUtil.isNotEmpty(strings)) {
            if ("1".equals(strings)) {
                return  true;
            }
        }
        return false;
    }

    /**
     * Appends five groups of six identical details, 30 entries, without touching totalPage; the
     * group index sets each date and the detail index sets each time, from 10 to 15 minutes past
     * nine.
     */
    public void addDebug() {
        for (int i=0;i<5;i++) {
            CommunityMessage message = new CommunityMessage();
            message.messageDate = "2018-08-0"+(i+1);
            List<CommunityMessageDetail> list = new ArrayList<CommunityMessageDetail>();
            for (int j=0;j<6;j++){
                CommunityMessageDetail detail = new CommunityMessageDetail();
                detail.memNo = "123456789";
                detail.portraitPath = "/message/center/dingdanxiaoxi.png";
                detail.name = "张三";
                detail.messageTime = "09:"+(10+j);
                detail.praiseFlag = parseToBool("0");
                detail.commentContent = "这篇帖子写的很好";
                detail.picture = "car/15/12/102280456/1461297248716.jpg";
                detail.articleContent = "哈哈啊哈哈哈哈哈哈哈哈哈哈哈";
                detail.articlePageUrl = "http://h5.example/m/community/card?id=80";
                detail.memIndexPageUrl = "";
                detail.nativeProperties = "";
                list.add(detail);
            }
            message.detailVOList = list;
            messages.add(message);
        }
    }

    /**
     * As a non-static inner class, an instance needs an enclosing CommunityMessageParser.
     */
    public class CommunityMessage {
        public String messageDate;
        public List<CommunityMessageDetail> detailVOList;
    }

    /**
     * Also non-static, so it is tied to the parser instance that created it.
     */
    public class CommunityMessageDetail{
        public String memNo; //评论用户
        public String portraitPath;
        public String name;
        public boolean praiseFlag;
        public String messageTime;
        public String commentContent;
        public String picture;
        public String articleContent;
        public String articlePageUrl;
        public String memIndexPageUrl;
        public String nativeProperties;
    }

}
