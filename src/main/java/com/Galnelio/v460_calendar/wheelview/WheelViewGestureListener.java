/*
 * Forwards fling gestures from a GestureDetector to the owning WheelView, passing only the
 * vertical fling velocity to scrollBy and always consuming the event.
 */
package com.Galnelio.v460_calendar.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelViewGestureListener(WheelView wheelview) {
        wheelView = wheelview;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        wheelView.scrollBy(f1);
        return true;
    }
}
