package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for NewbieGuide's HighLight: an area left clear of the guide's dimming, given as a view
 * or as a rectangle in screen coordinates, in one of the shapes.
 */
public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, ROUND_RECTANGLE
    }

    private final View mView;
    private final RectF mRect;
    private final Shape mShape;
    private final int mRound;

    HighLight(View view, RectF rect, Shape shape, int round) {
        mView = view;
        mRect = rect;
        mShape = shape;
        mRound = round;
    }

    /** The area in screen coordinates. */
    public RectF getRectF() {
        if (mView == null) {
            return mRect;
        }
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + mView.getWidth(), location[1] + mView.getHeight());
    }

    public Shape getShape() {
        return mShape;
    }

    public int getRound() {
        return mRound;
    }
}
