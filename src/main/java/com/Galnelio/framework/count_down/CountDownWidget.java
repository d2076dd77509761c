package com.Galnelio.framework.count_down;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counts seconds down, once a second, from a start value to an end value, showing the rest as
 * "hh:mm:ss" (or "mm:ss" with mIsHideHour; "h小时m分s秒" in Chinese mode, where the new rule
 * leaves out leading zero units) in up to two text views, or as hour, minute and second boxes
 * inside a row. Each second's text also goes to the each-second callback; the end callback
 * runs once when the end is reached.
 */
public class CountDownWidget {

    public interface CountDownEndCb {
        void timeEnded();
    }

    public interface CountDownEachSecCb {
        void currentSecRest(String hasCountDownTime);
    }

    public boolean mIsHideHour = false;

    private final Activity mActivity;
    private TextView mTv;
    private TextView mTv2;
    private TextView[] mBoxes;
    private boolean mChinese = false;
    private boolean mNewRule = false;
    private CountDownEachSecCb mEachSecCb;
    private CountDownEndCb mEndCb;
    private long mRestSec;
    private long mEndSec;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRestSec--;
            show();
            if (mRestSec <= mEndSec) {
                CountDownEndCb cb = mEndCb;
                mEndCb = null;
                if (cb != null) {
                    cb.timeEnded();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownWidget(Activity activity, TextView tv) {
        this(activity, tv, null);
    }

    public CountDownWidget(Activity activity, TextView tv, TextView tv2) {
        mActivity = activity;
        mTv = tv;
        mTv2 = tv2;
    }

    /**
     * Fills row with three boxes (hours, minutes, seconds) of the given text size (sp), colour
     * and background, with ":" between them. format is "hhmmss".
     */
    public CountDownWidget(Activity activity, LinearLayout row, String format, float textSize, int textColor, int bgResId) {
        mActivity = activity;
        row.removeAllViews();
        mBoxes = new TextView[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                row.addView(newText(":", textSize, textColor));
            }
            mBoxes[i] = newText("00", textSize, textColor);
            mBoxes[i].setBackgroundResource(bgResId);
            row.addView(mBoxes[i]);
        }
    }

    private TextView newText(String text, float textSize, int textColor) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(textColor);
        return tv;
    }

    public void setTextModeToChinese(boolean chinese) {
        mChinese = chinese;
    }

    public void enableNewRule(boolean enable) {
        mNewRule = enable;
    }

    public void setCountDownEachSecCb(CountDownEachSecCb cb) {
        mEachSecCb = cb;
    }

    /**
     * Shows the text view instead of the earlier one.
     */
    public void updateTv(TextView tv) {
        mTv = tv;
        show();
    }

    public void beginCountDown(long startSec, long endSec, CountDownEndCb cb) {
        mHandler.removeCallbacks(mTick);
        mRestSec = startSec;
        mEndSec = endSec;
        mEndCb = cb;
        show();
        if (mRestSec <= mEndSec) {
            mEndCb = null;
            if (cb != null) {
                cb.timeEnded();
            }
        } else {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /**
     * Stops counting; the end callback does not run.
     */
    public void release() {
        mHandler.removeCallbacks(mTick);
        mEndCb = null;
        mEachSecCb = null;
    }

    private void show() {
        long rest = Math.max(mRestSec, 0);
        long h = rest / 3600;
        long m = rest % 3600 / 60;
        long s = rest % 60;
        if (mBoxes != null) {
            mBoxes[0].setText(two(h));
            mBoxes[1].setText(two(m));
            mBoxes[2].setText(two(s));
        }
        String text = format(h, m, s);
        if (mTv != null) {
            mTv.setText(text);
        }
        if (mTv2 != null) {
            mTv2.setText(text);
        }
        if (mEachSecCb != null) {
            mEachSecCb.currentSecRest(text);
        }
    }

    String format(long h, long m, long s) {
        if (mChinese) {
            StringBuilder sb = new StringBuilder();
            if (!mIsHideHour && (h > 0 || !mNewRule)) {
                sb.append(h).append("小时");
            }
            long min = mIsHideHour ? h * 60 + m : m;
            if (min > 0 || sb.length() > 0 || !mNewRule) {
                sb.append(min).append("分");
            }
            return sb.append(s).append("秒").toString();
        }
        if (mIsHideHour) {
            return two(h * 60 + m) + ":" + two(s);
        }
        return two(h) + ":" + two(m) + ":" + two(s);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
