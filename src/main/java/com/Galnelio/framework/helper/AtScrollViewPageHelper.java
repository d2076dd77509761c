/*
 * Auto-advances a ViewPager2 carousel. start schedules a NEXT_PAGE message; each one moves to the
 * next index, wrapping to zero, and schedules the next one after 2500 ms. While the user drags,
 * setUserScrolled cancels the timer and turns auto mode off, so syncPos can record where the
 * finger leaves the pager. On release, a RESET_MODE message 800 ms later turns auto mode back on
 * and restarts the timer. bind must come before start, and release cancels pending messages.
 */
package com.Galnelio.framework.helper;

import android.os.Handler;
import android.os.Message;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 横向ViewPager控制工具类, 只处理在手指未滑动时的自动滑动居中 和外部请求居中
 */
public class AtScrollViewPageHelper {

    private ViewPager2 mViewPager2;
    private final int NEXT_PAGE = 201;
    private final int RESET_MODE = 202;
    private final int SLEEP_TIME = 2500;
    private int mMaxCount = 0;


    public void bind(ViewPager2 viewPager2, int maxCount) {
        mViewPager2 = viewPager2;
        mMaxCount = maxCount;
    }

    public void start() {
        mHandler.removeMessages(NEXT_PAGE);
        if (mMaxCount <= 1) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(NEXT_PAGE, SLEEP_TIME);
    }

    public void syncPos(int pos) {
        if (!mAutoScrollMode) {
            mShowIndex = pos;
        }
    }

    public void release() {
        mHandler.removeMessages(NEXT_PAGE);
        mHandler.removeMessages(RESET_MODE);
        mHandler.removeCallbacks(null);
    }

    private void l_aotoScroll() {
        mViewPager2.setCurrentItem(mShowIndex);
        mHandler.removeMessages(NEXT_PAGE);
        mHandler.sendEmptyMessageDelayed(NEXT_PAGE, SLEEP_TIME);
    }

    /**
     * 当前显示的位置
     */
    private int mShowIndex = 0;
    /**
     * 自动滑动模式
     */
    private boolean mAutoScrollMode = true;


    /**
     * The no-argument Handler binds to the Looper of the thread that creates this helper, so
     * instances must be built on a Looper thread, and every message is handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (NEXT_PAGE == msg.what) {
                // Example with mMaxCount 3: index 2 becomes 3, which wraps to 0, so the pager
                // returns to the first page.
                mShowIndex++;
                if (mShowIndex >= mMaxCount) {
                    mShowIndex = 0;
                }
                l_aotoScroll();
            } else if (RESET_MODE == msg.what) {
                mAutoScrollMode = true;
                mHandler.removeMessages(NEXT_PAGE);
                mHandler.sendEmptyMessageDelayed(NEXT_PAGE, SLEEP_TIME);
            }
        }
    };

    /**
     * 手指滑动
     */
    public void setUserScrolled(boolean scrolling) {
        if (scrolling) {
            mHandler.removeMessages(NEXT_PAGE);
            mHandler.removeMessages(RESET_MODE);
            mAutoScrollMode = false;
        } else {
            if (!mAutoScrollMode) {
                mHandler.removeMessages(NEXT_PAGE);
                mHandler.removeMessages(RESET_MODE);
                mHandler.sendEmptyMessageDelayed(RESET_MODE, 800L);
            }
        }

    }
}
