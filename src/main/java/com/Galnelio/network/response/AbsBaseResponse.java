/*
 * Copies the shared response envelope (resCode, resMsg and the data value as a string) onto the
 * given feed, which subclasses do before their own parsing. A parse failure is only printed,
 * keeping any fields already set.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.Feed;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AbsBaseResponse {
    protected Feed parseBaseResponse(Feed feed, String httpResult){
        try {
            JSONTokener jsonParser = new JSONTokener(httpResult);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            feed.resCode = JsonUtil.getValueOfStr(object,"resCode");
            feed.resMsg = JsonUtil.getValueOfStr(object,"resMsg");
            feed.resData = JsonUtil.getValueOfStr(object,"data");
        }catch (Exception e){
            e.printStackTrace();
        }
        return feed;
    }
}
