/*
 * Formats a chosen pickup and return time range into a TextView, and checks that range before an
 * order is placed. Times are yyyyMMddHHmmss digit strings, and "0" in either slot means no time
 * limit. checkTimeBE can clear the array and show a dialog whose confirm button calls back to the
 * caller.
 */
package com.Galnelio.framework.common;

import android.app.Activity;
import android.widget.TextView;

import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AtTimeCheckUtils {

    public static void checkAndFormartTime(TextView textView, stVCalendarChoosed calendarChoosed, String calendarDefTime)
    {
        if (null == calendarChoosed || calendarChoosed.isEmpty())
        {
            textView.setText(calendarDefTime);
        }
        else {
            // A "0" in either the pickup or return slot shows the no-time-limit label instead of a
            // formatted range.
            if ("0".equals(calendarChoosed.readGetCarYmdHms()) || "0".equals(calendarChoosed.readBackCarYmdHms())) {
                textView.setText("不限时间");
            } else {
                textView.setText(DateUtils.getDateyyyyMMddHHmmss3(calendarChoosed.readGetCarYmdHms(), false) + " - " + DateUtils.getDateyyyyMMddHHmmss3(calendarChoosed.readBackCarYmdHms(), false));
            }
        }
    }


    /**
     * 时间检测后返回的回调
     */
    public interface ICheckReturnCb
    {
        void onTimeError();
    }


    /**
     * Lead time in hours: a start must fall later than now plus this many hours.
     */
    private static int ORDER_PREV_HOUR = 2;

    /**
     * Returns false if the start is not later than now plus two hours, or if the start is not
     * before the end. Fixed-width yyyyMMddHHmmss strings compare as numbers in time order, so a
     * start 1 hour 59 minutes from now fails. Non-digit strings throw NumberFormatException. With
     * bRemove, both slots are set to null, which skips the second check; without it, both checks
     * can show a dialog.
     */
    public static boolean checkTimeBE(Activity activity, String[] timeArray, boolean bRemove, boolean bPrompt, final ICheckReturnCb cb)
    {
        boolean bResult = true;

        if ("0".equals(timeArray[0]) || "0".equals(timeArray[1]) ) {  //不限时间
            return true;
        }

        //开始时间过期检测
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(new Date().getTime()+ORDER_PREV_HOUR * 3600000));
        if (null != timeArray[0]) {
            if (Long.valueOf(timeArray[0]) <= (Long.valueOf(nowDate))) {
                bResult = false;

                if (bPrompt) {
                    showErrorDialog(activity, "您设置的时间已失效，请提前"+ORDER_PREV_HOUR+"小时下单", cb);
                }
                if (bRemove) {
                    timeArray[0] = null;
                    timeArray[1] = null;
                }
            }
        }

        //开始时间，还车时间检测
        if (StringUtil.isNotEmpty(timeArray[0])
                && !"0".equals(timeArray[0])
                && StringUtil.isNotEmpty(timeArray[1])
                && Long.valueOf(timeArray[0]) >= Long.valueOf(timeArray[1])) {
            bResult = false;

            if (bPrompt) {
                showErrorDialog(activity, "还车时间应该晚于取车时间", cb);
            }
            if (bRemove) {
                timeArray[0] = null;
                timeArray[1] = null;
            }
        }

        return bResult;
    }

    /**
     * Only the confirm button has a label, and only confirming reaches cb; cancel and back do
     * nothing.
     */
    private static void showErrorDialog(Activity activity, final String msg, final ICheckReturnCb cb)
    {
        V460DialogTool.showDialog(activity,
            new V460DialogTool.stTitleMsgData("温馨提示", "", msg),
            null,
            new V460DialogTool.stTwoBtnData("重新设置时间", null),
            new V460DialogTool.DialogOptCb() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (null != cb)
                        cb.onTimeError();
                }

                @Override
                public void onBack() {

                }
            });
    }
}
