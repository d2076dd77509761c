/*
 * Reads an invite response: after the base class parse, the four invite strings in "data" become
 * an Invitebean stored on the feed.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.InviteFeed;
import com.Galnelio.model.bean.Invitebean;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class InviteRespose extends AbsBaseResponse {

    public String TAG = "InviteRespose";

    public InviteFeed parseResponse(InviteFeed feed,String result){
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private InviteFeed parseLocalResponse(InviteFeed feed,String result){

        try {
            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();

            // getJSONObject throws if "data" is missing, which leaves feed.invitebean unassigned;
            // the individual keys below are optional and become null when absent.
            JSONObject data = obj.getJSONObject("data");

            Invitebean invitebean = new Invitebean();

            invitebean.groupOrderNo = JsonUtil.getValueOfStr(data,"groupOrderNo");
            invitebean.inviteCnt = JsonUtil.getValueOfStr(data,"inviteCnt");
            invitebean.inviteSuccCnt = JsonUtil.getValueOfStr(data,"inviteSuccCnt");
            invitebean.toast = JsonUtil.getValueOfStr(data,"toast");

            feed.invitebean = invitebean;
        }catch (Exception e){
            MyLog.d(TAG,e.toString());
        }

        return feed;
    }
}
