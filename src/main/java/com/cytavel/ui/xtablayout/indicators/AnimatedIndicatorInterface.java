/*
 * Declares a time-driven tab indicator: callers set start and end left, right and top edges, color
 * and height, set a play time, then draw onto a Canvas.
 */
package com.cytavel.ui.xtablayout.indicators;

import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {
    long DEFAULT_DURATION = 500L;
    long getDuration();
    void setCurrentPlayTime(long playTime);
    /**
     * Each pair gives a start and an end value for one edge of the indicator.
     */
    void setIntValues(int startLeft, int endLeft, int startRight, int endRight, int startTop, int endTop);
    void setSelectedTabIndicatorColor(int color);
    void setSelectedTabIndicatorHeight(int height);
    void draw(Canvas canvas);

}
