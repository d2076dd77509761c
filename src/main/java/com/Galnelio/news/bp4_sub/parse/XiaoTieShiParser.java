/*
 * Reads a tips response: the superclass parses the JSON string, then the title, the noShow flag
 * and the contentList strings are taken from resData.
 */
package com.Galnelio.news.bp4_sub.parse;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class XiaoTieShiParser extends IBaseParser {
    public List<String> contentList = new ArrayList<>();
    /**
     * Runs after the super constructor returns and before the constructor body.
     */
    public String  title=JsonUtil.getValueOfStr2(resData,"title");
    public boolean isShowChooseReceiveView=false;
    public XiaoTieShiParser(String szJsonStr) {
        super(szJsonStr);
        int ishow = JsonUtil.getValueOfInt(resData, "noShow");
        // A noShow of 0 shows the opt-out row; any other value hides it.
        isShowChooseReceiveView=ishow==0;
        JSONArray contentList1 = JsonUtil.getValueOfJsonArray(resData, "contentList");
        if (contentList1!=null){
            for (int i = 0; i < contentList1.length(); i++) {
                try {
                    // A non-string entry makes the cast throw, and that entry is logged and
                    // skipped.
                    contentList.add((String) contentList1.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
