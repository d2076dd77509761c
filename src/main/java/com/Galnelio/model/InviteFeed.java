/*
 * Wraps an invitee bean and sorts the response code into two groups for the caller to act on.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Invitebean;
import com.Galnelio.utils.StringUtil;

public class InviteFeed extends Feed {
    public Invitebean invitebean;//被邀请人实体

    /**
     * True for any of seven codes from 140002 to 140008; null or empty resCode gives false.
     */
    public boolean isDispose() {
         if (StringUtil.isEmpty(resCode)) {
            return false;
        }
         return resCode.equals("140002")||
                 resCode.equals("140003")||
                 resCode.equals("140004")||
                 resCode.equals("140006")||
                 resCode.equals("140007")||
                 resCode.equals("140008")||
                 resCode.equals("140005");
    }
    
    /**
     * True for 500005, 500036 or 140001, which none of isDispose's codes overlap.
     */
    public boolean isRefurbish() {
        if (StringUtil.isEmpty(resCode)) {
           return false;
       }
        return resCode.equals("500005")||
                resCode.equals("500036")||
                resCode.equals("140001");
   }
}
