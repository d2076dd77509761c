/*
 * Reads two integer status codes from resData and maps settleStatus values to yes/no checks the
 * page can ask about; both fields stay 0 when resData is null.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

public class SettleDebtPlanConfigParser extends IBaseParser{
    // 结算和福利相关 页面配置
    public int settleStatus = 0;
    public int giftSendStatus = 0;

    public SettleDebtPlanConfigParser(String json) {
        super(json);
        if(resData != null){
            settleStatus = JsonUtil.getValueOfInt(resData,"settleStatus");
            giftSendStatus = JsonUtil.getValueOfInt(resData,"giftSendStatus");
        }
    }


    public boolean isNeedSettle(){
       return settleStatus == 1 || settleStatus == 2;
    }

    public boolean isSettleResult(){
        return settleStatus == 3 ;
    }

    public boolean isFrozen(){
        return settleStatus == 5 ;
    }

    // 是否有未领取的福利
    public boolean hasUnreceivedGift(){
        // For example settleStatus 4 with giftSendStatus 1 gives true, while settleStatus 1 gives
        // false whatever giftSendStatus is.
        return ( settleStatus == 0  || settleStatus == 4 )
              && giftSendStatus == 1;
    }
}
