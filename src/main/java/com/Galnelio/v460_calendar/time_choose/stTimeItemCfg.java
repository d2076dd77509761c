/*
 * Describes one status band of the time picker as an inclusive range of quarter-hour indices, with
 * a resource id and a colour for drawing it. The two static helpers convert between hhmm or hhmmss
 * strings and those indices.
 */
package com.Galnelio.v460_calendar.time_choose;

public class stTimeItemCfg {

    int[]                               minAndMaxVal      = new int[2];
    stDayTime.emVccDayStatus   mStatus;

    public int                  midPointResId;
    public int                  mainColor;

    public stTimeItemCfg(stDayTime.emVccDayStatus st, String fmin ,String fmax, int tipResId, int cbg ){
        mStatus = st;
        minAndMaxVal[0]  = hmsToInt(fmin);
        minAndMaxVal[1] = hmsToInt(fmax);
        midPointResId = tipResId;
        mainColor = cbg;
    }

    public boolean isInThis(int hmsInt){
        return hmsInt >= minAndMaxVal[0] && hmsInt <= minAndMaxVal[1];
    }

    /**
     * Reverse of hmsToInt: 37 gives hour 9 and minute 15, so "091500".
     */
    public static String intToHms(int fmin){
        int h = fmin / 4;
        int m = fmin % 4 * 15;

        String ret = stDayTime.formatXX(h) + stDayTime.formatXX(m) + "00";
        return ret;
    }

    /**
     * hhmm 或 hhmmss 转为一刻钟序号，如 0925 -> 37
     */
    public static int hmsToInt(String hms){
        int hmsValue = Integer.parseInt(hms);
        if(hms.length() > 4) {
            // Seconds are dropped, so "092500" also gives 37, and minutes round down to the
            // quarter.
            hmsValue = hmsValue / 100;
        }

        int min = hmsValue % 100;
        int ret = (hmsValue /100) * 4   +  (min / 15);

        return ret;
    }
}
