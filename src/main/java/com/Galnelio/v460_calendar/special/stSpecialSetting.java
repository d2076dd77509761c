/*
 * Holds a server-sent special period and checks whether a requested start-end span overlaps it
 * with too few hours, returning the configured notice text then and null otherwise.
 */
package com.Galnelio.v460_calendar.special;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class stSpecialSetting {
    public String beginEndDate; //特殊设置实际范围
    public int specialSettingReplyMin;  //回复时间，分钟
    public String specialSettingTxt;  //特殊设置文案

    public stSpecialSetting(JSONObject oSpecialSetting){
        // -1 marks the setting unusable; it remains when the object is null or the value is
        // missing or not an integer, and check then returns null.
        specialSettingReplyMin = -1;
        if(oSpecialSetting!=null){
            beginEndDate = JsonUtil.getValueOfStr(oSpecialSetting,"beginEndDate");
            try {
                specialSettingReplyMin = Integer.parseInt(JsonUtil.getValueOfStr(oSpecialSetting,"specialSettingReplyMin"));
            }catch (Exception ex){
                specialSettingReplyMin = -1;
            }
            specialSettingTxt = JsonUtil.getValueOfStr(oSpecialSetting,"specialSettingTxt");
        }
    }

    public String check(Date start,Date end) {
        if(StringUtil.isEmpty(beginEndDate) || specialSettingReplyMin<=0)
            return null;

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // beginEndDate holds two yyyyMMddHHmmss stamps joined by "_"; a missing part or bad
            // stamp throws, is caught, and gives null.
            String[] ymd = beginEndDate.split("_");
            Date startSpecialDate = format.parse(ymd[0]);
            Date endSpecialDate = format.parse(ymd[1]);

            if(start.after(startSpecialDate) && start.before(endSpecialDate))
                ;
            else
                start = null;

            if(end.after(startSpecialDate) && end.before(endSpecialDate))
                ;
            else
                end = null;

            // Endpoints strictly inside the window are kept and the others replaced by the window
            // bounds; when neither lies inside, no text is returned.
            if(start!=null || end!=null){
                if(start==null)
                    start=startSpecialDate;

                if(end==null)
                    end=endSpecialDate;

                //判断 回复时间是否满足回复（不足一小时的部分满15分钟按一小时计）
                long lHours=((end.getTime()-start.getTime())/1000/60+45)/60;

                // With specialSettingReplyMin 2 the limit is (2-1)*24+8 = 32 hours, so a clipped
                // span under 32 hours returns the text.
                if(lHours<((specialSettingReplyMin-1)*24+8))
                    return specialSettingTxt;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

}
