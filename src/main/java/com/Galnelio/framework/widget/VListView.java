/*
 * A ListView that takes over a touch gesture from its children once the early scroll movement
 * looks vertical. dispatchTouchEvent resets the per-gesture state on each down.
 * onInterceptTouchEvent feeds events to a GestureDetector whose YScrollDetector decides within its
 * first two scroll callbacks. onTouchEvent turns the first move it receives without a prior down
 * into a down, so ListView's own touch handling can start mid-gesture.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.Galnelio.framework.common.CommonUtils;

public class VListView extends ListView {
    float mDefX;
    float mDefY;
    private GestureDetector mGestureDetector;
    /**
     * Counts onScroll callbacks in the current gesture; it is reset to 0 on each down, and the
     * interception checks stop once it passes 1.
     */
    int isDown = -1;
    boolean mIntercepted =  false;
    boolean mOnTouchDown = false;

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2,
                                float distanceX, float distanceY)
        {
            isDown ++;
            float absDx = Math.abs(distanceX);
            float absDy = Math.abs(distanceY);
            // Intercept when vertical distance dominates, or when horizontal movement is under the
            // 3 dp threshold while vertical movement exceeds the 4 dp one; for example distanceX
            // 10 and distanceY 20 gives true at once.
            if (absDx < absDy || (absDx < mDefX && absDy > mDefY))
            {
                return true;
            }
            return false;
        }
    }

    public VListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);  
        mDefX = CommonUtils.Dp2Px(context,3);
        mDefY = CommonUtils.Dp2Px(context,4);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }  

    public VListView(Context context, AttributeSet attrs) {
        super(context, attrs);  
        mDefX = CommonUtils.Dp2Px(context,3);
        mDefY = CommonUtils.Dp2Px(context,4);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIntercepted == false && isDown <= 1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The down is handed to ListView as well, even though the value returned here
                // comes from the detector.
                super.onInterceptTouchEvent(ev);
            }
            mIntercepted = mGestureDetector.onTouchEvent(ev);
        }
        return mIntercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //如果来的是down事件，就恢复isIntercepted为false，因为前一次的事件序列已经不是重点了、
                //已经结束了，我要开始新的事件序列了。
            case MotionEvent.ACTION_POINTER_DOWN:
                // Both down kinds clear the decision, so each new pointer gets a fresh
                // two-callback window to be intercepted.
                mIntercepted = false;
                isDown = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {  
        case MotionEvent.ACTION_DOWN:
            mOnTouchDown = true;
            break;
        case MotionEvent.ACTION_MOVE:
            
            // After this view intercepts, the down went to a child, so the first move reaching
            // this method is relabeled as a down for ListView.
            if (mOnTouchDown == false) {
                event.setAction(MotionEvent.ACTION_DOWN);
                mOnTouchDown = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            mOnTouchDown = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            mOnTouchDown = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            mOnTouchDown = true; 
            break;
        case MotionEvent.ACTION_POINTER_UP:
            mOnTouchDown = false;
            break;
        }
        return super.onTouchEvent(event);
    }  
}
