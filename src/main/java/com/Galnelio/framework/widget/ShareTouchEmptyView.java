/*
 * An invisible touch catcher that forwards every touch event to a ShareTouchCb and also flags
 * short taps. The start of a press is kept in lastTouchTime: DOWN sets it and later events push it
 * back, so movement makes a press look older.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Galnelio.widget.MyLog;

/**
 * 描    述：消费全部触摸事件并转发给回调，短按时通知 onShortTouch
 */
public class ShareTouchEmptyView extends View {

    private static final int MIN_TOUCH_DELAY_TIME = 400;
    private long lastTouchTime;

    public ShareTouchEmptyView(Context context) {
        super(context);
    }

    public ShareTouchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareTouchEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShareTouchEmptyView(Context context, AttributeSet attrs, int defStyle, int n) {
        super(context, attrs, defStyle, n);
    }

    public interface ShareTouchCb{
        void onShortTouch();

        void dispatchTouchEvent(MotionEvent event);
    }

    private ShareTouchCb mShareTouchCb;

    public void setShareTouchCb(ShareTouchCb shareTouchCb) {
        this.mShareTouchCb = shareTouchCb;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        long curTouchTime = System.currentTimeMillis();
        MyLog.i("map", "ShareTouchEmptyView, dispatchTouchEvent curTouchTime = " + curTouchTime + "; event.getAction()  = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = curTouchTime;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Each MOVE ages the press by 100 ms. With down at 0 ms and up at 250 ms, one move
            // fires onShortTouch (250+100=350 ≤ 400), but two moves do not (450).
            lastTouchTime = lastTouchTime - 100;
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            if (curTouchTime - lastTouchTime <= MIN_TOUCH_DELAY_TIME){
                lastTouchTime = curTouchTime;
                if(mShareTouchCb != null){
                    mShareTouchCb.onShortTouch();
                }
            }
        }else {
            // Any other action, such as CANCEL, ages the press by 200 ms.
            lastTouchTime = lastTouchTime - 200;
        }
        if(mShareTouchCb != null) {
            mShareTouchCb.dispatchTouchEvent(event);
        }
        // Returning true claims every event, so touches stop here instead of reaching views behind
        // this one.
        return true;
    }
}
