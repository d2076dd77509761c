/*
 * Holds a car's peak-hour ranges and the premium notices for door-to-door delivery and pickup
 * during them. isInHighBusyArr tests a time value against those ranges, while the two read methods
 * return the notices the constructor built from the prices.
 */
package com.Galnelio.v460_calendar.time_choose;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class stHighBusy implements Serializable {

    //高峰时段存储:开始_结束
    private List<String>    mHighBusyArr = new ArrayList<>();

    private String          get_thanInfo;

    private String          back_thanInfo;

    public stHighBusy(List<String> high_busy_time,String get_than_price, String return_than_price){
        // Keeps the caller's list itself, so later changes to it show here.
        mHighBusyArr = high_busy_time;

        // A notice stays null when its price is empty or "0".
        if(StringUtil.isNotEmpty(get_than_price) && !"0".equals(get_than_price)){
            get_thanInfo = "高峰时段，送车上门费用溢价" + get_than_price;
        }

        if(StringUtil.isNotEmpty(return_than_price) && !"0".equals(return_than_price)){
            back_thanInfo = "高峰时段，上门取车费用溢价" + return_than_price;
        }
    }

    public boolean isInHighBusyArr(int nowHms){
        boolean isInHighBusy = false;
        // Each entry is "begin_end" as integers in the same unit as nowHms, with both ends
        // counting; a malformed entry throws.
        for(int i=0; i < mHighBusyArr.size(); i++){
            String[] sArr = mHighBusyArr.get(i).split("_");
            int begHms = Integer.parseInt(sArr[0]);
            int endHms = Integer.parseInt(sArr[1]);

            if(nowHms >= begHms && nowHms <= endHms){
                isInHighBusy = true;
                break;
            }
        }

        return isInHighBusy;
    }

    public String readGetThanInfo(){
        return get_thanInfo;
    }

    public String readBackThanInfo(){
        return back_thanInfo;
    }
}
