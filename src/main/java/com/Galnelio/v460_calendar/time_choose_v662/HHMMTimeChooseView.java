/*
 * A wheel of one day's quarter-hour slots that reports each selection together with a reminder
 * text. setTheDayTime rebuilds the slot list through HHMMArrayFactory and reselects a slot.
 * Selecting or scrolling calls notifyHHMMChooseInfo, which forms the full time string through
 * readTime_YmdHms, looks it up in the map from setBusyTimeTip, and passes the slot and the text to
 * the callback. The map is written and read under LOCK.
 */
package com.Galnelio.v460_calendar.time_choose_v662;

import android.content.Context;
import android.util.AttributeSet;

import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.time_choose.stDayTime;
import com.Galnelio.v460_calendar.wheelview.WheelView;
import com.Galnelio.widget.MyLog;

import java.util.List;
import java.util.Map;

public class HHMMTimeChooseView extends WheelView {
    public interface TimeChoosedCallback{
        void onChoosed(String HHMM, String noService);
    }
    /**
     * Non-null only after setTheDayTime, which also builds top_sync_hhmmArray in the same call.
     */
    private stDayTime top_sync_theDayTime;
    private HHMMArrayFactory top_sync_HHMMArrayFactory = new HHMMArrayFactory();
    private List<String> top_sync_hhmmArray;

    /**
     * Keys are full time strings in the form returned by readTime_YmdHms.
     */
    private Map<String, String> mAllTimeRemindTip;
    private TimeChoosedCallback top_sync_timeChoosedCallback;
    private boolean top_sync_isUseService = false;

    private final String LOCK = "LOCK";

    /**
     * The map must not be null, because its toString is logged. Afterwards the current selection
     * is reported again, so the callback gets the new tip at once.
     */
    public void setBusyTimeTip(Map<String, String> allTimeRemindTip){
        synchronized (LOCK) {
            mAllTimeRemindTip=allTimeRemindTip;
            MyLog.e("a","shen, notifyHHMMChooseInfo setBusyTimeTip mAllTimeRemindTip = "+mAllTimeRemindTip.toString());
        }
        notifyHHMMChooseInfo(getSelectedPosition());
    }
///////////////////////////////////////////////////////////////////////////////////////////////////
    public HHMMTimeChooseView(Context context) {
        super(context);
    }

    public HHMMTimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void setTimeChoosedCallback(TimeChoosedCallback timeChoosedCallback){
        top_sync_timeChoosedCallback = timeChoosedCallback;
        // Both final selection and every scroll step report the slot, so the callback also fires
        // while the wheel is moving.
        setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                notifyHHMMChooseInfo(selectedIndex);
            }

            @Override
            public void onItemScrolled(int selectedIndex, String item) {
                notifyHHMMChooseInfo(selectedIndex);
            }
        });
    }

    /**
     * moreTxt stays "" when no time is selected or no map is set. It becomes null when the map has
     * no entry for that time.
     */
    private void notifyHHMMChooseInfo(int selectedIndex){
        String ymdhms = readTime_YmdHms();
        String moreTxt = "";
        MyLog.e("a","shen, notifyHHMMChooseInfo selectedIndex = "+selectedIndex+"; readTime_YmdHms = "+ymdhms);
        if(StringUtil.isNotEmpty(ymdhms)) {
            synchronized (LOCK) {
                if(mAllTimeRemindTip != null) {
                    moreTxt = mAllTimeRemindTip.get(ymdhms);
                }
            }
        }
        MyLog.e("a","shen, notifyHHMMChooseInfo moreTxt = "+moreTxt);
        // The callback is called without a null check, so setTimeChoosedCallback must come before
        // any selection on a built slot list.
        if(null != top_sync_hhmmArray && selectedIndex >= 0 && selectedIndex < top_sync_hhmmArray.size()) {
            top_sync_timeChoosedCallback.onChoosed(top_sync_hhmmArray.get(selectedIndex), moreTxt);
        }
    }

    public void setTheDayTime(stDayTime theDayTime, String currentYMDHms, boolean isUseService){
        top_sync_theDayTime = theDayTime;
        top_sync_isUseService = isUseService;

        // The old slot text is read before the list is replaced, so the wheel can return to the
        // same time or the nearest one in the new list.
        int currentItem = getSelectedPosition();
        String selectedItem = null;
        if(null != top_sync_hhmmArray && currentItem < top_sync_hhmmArray.size()){
            selectedItem = top_sync_hhmmArray.get(currentItem);
        }

        top_sync_hhmmArray = top_sync_HHMMArrayFactory.createHHMMArray(theDayTime, top_sync_isUseService);

        // currentYMDHms takes precedence over the old slot. With neither, the first slot is
        // chosen.
        if(StringUtil.isNotEmpty(currentYMDHms))
            currentItem = top_sync_HHMMArrayFactory.getCurrentItem(top_sync_hhmmArray, currentYMDHms);
        else if(StringUtil.isNotEmpty(selectedItem)){
            currentItem = top_sync_HHMMArrayFactory.getCurrentItem(top_sync_hhmmArray, selectedItem);
        }else
            currentItem = 0;

        // HHMM mode is switched on before the new items and index are handed to the wheel.
        setMode_HHMM(true);
        setItems(top_sync_hhmmArray, currentItem);
    }

    public String readTime_YmdHms(){
        if(null == top_sync_theDayTime) return "";
        int currentItem = getSelectedPosition();
        // The list exists whenever top_sync_theDayTime does, since setTheDayTime sets both.
        if(currentItem < 0 || currentItem >= top_sync_hhmmArray.size()) return "";
        String YMD = top_sync_theDayTime.getYMD();
        // A slot "0930" yields getYMD() followed by "093000".
        String hhmmss = top_sync_hhmmArray.get(currentItem)+"00";
        return YMD+hhmmss;
    }

    public stDayTime readTheDayTime(){
        return top_sync_theDayTime;
    }

    //当前选中的是否可租
    public boolean getIsCurrentCanRent(){
        // Returns true whichever slot is selected.
        return true;
    }

}
