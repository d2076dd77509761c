/*
 * Parses a login result: after the base class parse, it reads token, nickName, portrait and
 * portraitUp from "data" with the strict org.json getters and stores them on the feed as a
 * LoginResult.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.LoginResultFeed;
import com.Galnelio.model.bean.LoginResult;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginResultResponse extends AbsBaseResponse {

    public String TAG = "LoginResultResponse";

    public LoginResultFeed parseResponse(LoginResultFeed feed,String result){
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private LoginResultFeed parseLocalResponse(LoginResultFeed feed,String result){
        try {
            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();
            JSONObject data = obj.getJSONObject("data");

            LoginResult loginResult = new LoginResult();

            // getString throws when a key is absent, so all four keys must be present; otherwise
            // the catch logs the exception and feed.loginResult is not set.
            loginResult.token = data.getString("token");
            loginResult.nickName = data.getString("nickName");
            loginResult.portrait = data.getString("portrait");
            loginResult.portraitUp = data.getString("portraitUp");

            feed.loginResult = loginResult;
        } catch (Exception e) {
           MyLog.d(TAG,e.toString());
        }
        return feed;
    }
}
