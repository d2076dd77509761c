/*
 * Gives a view press feedback: setScaleView installs a touch listener that scales the view up on
 * finger down and calls resetScale on up or cancel, and resetScale can also be called on its own
 * to put the scale back to 1.
 */
package com.Galnelio.framework.anim;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指按下变大，手指抬起恢复原来的大小
 */
public class ViewBigSmallAnim
{
    /**
     * 给控件设置手指按下变大，手指抬起恢复原来的大小功能
     * @param scale 放大的倍数
     * @return 控件
     */
    public static View setScaleView(final View view, final float scale)
    {
        // This replaces any touch listener the view already had, because a view holds only one
        // OnTouchListener.
        view.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        break;

                    // Cancel is handled like up so that the view does not stay enlarged when a
                    // parent such as a scrolling list takes over the gesture.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        resetScale(view);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still runs after the scaling.
                return false;
            }
        });
        return view;

    }

    /**
     * 恢复，比例为1
     * @param view 控件
     * @return 控件
     */
    public static View resetScale(View view)
    {

        view.setScaleX(1f);
        view.setScaleY(1f);
        return view;
    }
}
