/*
 * Builds the list of quarter-hour "HHMM" slots for one day, removes the slots that fall inside the
 * day's blocked ranges, and finds which slot to preselect. createHHMMArray starts from the full
 * list of 96 slots and filters it through isInTimeBE. getCurrentItem then searches the resulting
 * list. The class keeps no state between calls, so they can come in any order.
 */
package com.Galnelio.v460_calendar.time_choose_v662;

import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.time_choose.stDayTime;

import java.util.ArrayList;
import java.util.List;

public class HHMMArrayFactory {
    /**
     * Yields 96 entries in time order: each hour's stDayTime.formatXX text followed by 00, 15, 30
     * and 45.
     */
    private List<String> createEmptyHMArray(){
        List<String> ret = new ArrayList<>();
        for(int m = 0;m < 24;m++){
            String XX = stDayTime.formatXX(m);
            ret.add(XX+"00");
            ret.add(XX+"15");
            ret.add(XX+"30");
            ret.add(XX+"45");
        }

        return ret;
    }

    public List<String> createHHMMArray(stDayTime top_sync_theDayTime, boolean isUseService){
        List<String> ret = createEmptyHMArray();

        // A null day keeps all 96 slots.
        if(null != top_sync_theDayTime) {
            for (int m = 0; m < ret.size(); m++) {
                String hhmm = ret.get(m);
                if (isInTimeBE(top_sync_theDayTime.mUnRentBE, hhmm)) {
                    // Removing shifts the later items left, so m is stepped back to test the item
                    // that now sits at this index instead of skipping it.
                    ret.remove(m);
                    m--; continue;
                }

                // The second range list is applied only when isUseService is true.
                if(isUseService && isInTimeBE(top_sync_theDayTime.mNoServiceBE, hhmm)){
                    ret.remove(m);
                    m--; continue;
                }
            }
        }
        return ret;
    }

    private boolean isInTimeBE(List<String> beArray, String hhmm){
        // Appending "00" puts the slot in HHMMSS form so it compares with the range bounds, e.g.
        // "0930" becomes 93000.
        int hhmmInt = StringUtil.parseToInt(hhmm+"00");
        for(int m = 0;m < beArray.size();m++){
            // Each entry is two numbers joined by "_". A slot matches when it lies between them
            // inclusive, so "090000_120000" covers 0900 through 1200.
            String e_s[] = beArray.get(m).split("_");
            int e = StringUtil.parseToInt(e_s[0]);
            int s = StringUtil.parseToInt(e_s[1]);

            if(hhmmInt >= e && hhmmInt <= s)
                return true;
        }

        return false;
    }

    public int getCurrentItem(List<String> top_sync_hhmmArray, String ymdHms){
        if(StringUtil.isNotEmpty(ymdHms)) {

            // Only the first four characters are parsed, so the string must begin with the HHMM to
            // match, e.g. "0930" gives 930.
            int currentHHMMInt = StringUtil.parseToInt(ymdHms.substring(0, 4));

            // The ±100000 starting values lie beyond any difference of two HHMM numbers, so the
            // first item on each side always replaces them.
            int minAvgFront = -100000, currentItem_front = -1;
            int minAvgLast = 100000, currentItem_last = -1;

            for (int m = 0; m < top_sync_hhmmArray.size(); m++) {

                // Differences are in HHMM digits, not minutes. For [0900, 0915, 1000] and target
                // 0930 they are -30, -15 and 70, so index 2 is returned.
                int t_avg = StringUtil.parseToInt(top_sync_hhmmArray.get(m)) - currentHHMMInt;
                if (t_avg == 0)
                    return m;
                else if (t_avg < 0) {
                    if (t_avg > minAvgFront) {
                        minAvgFront = t_avg;
                        currentItem_front = m;
                    }
                } else {
                    if (t_avg < minAvgLast) {
                        currentItem_last = m;
                        minAvgLast = t_avg;
                    }
                }
            }

            // The nearest later slot wins over the nearest earlier one, and the strict comparisons
            // keep the first of equal distances.
            if (-1 != currentItem_last)
                return currentItem_last;

            if (-1 != currentItem_front)
                return currentItem_front;
        }

        // Reached for an empty string or an empty list.
        return 0;
    }
}
