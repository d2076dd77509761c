/*
 * Draws one rounded rectangle, mLineRect, whose left and right edges move between the current and
 * next tab as the pager scrolls. onPositionDataProvide supplies each tab's geometry,
 * onPageScrolled recomputes the rectangle and invalidates, and onDraw only paints it. Until tab
 * data and a first scroll arrive, the rectangle stays empty.
 */
package com.Galnelio.main_v60.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 导航项下方的指示线，随页面滑动从当前项移到下一项：左端按 startInterpolator，右端按 endInterpolator。
 * mode 0 与导航项等宽，1 与其内容等宽，2 固定宽度 lineWidth 居中。
 */
public class LinePagerIndicatorEx extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Default mode: the line spans the full tab, from mLeft to mRight.
     */
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Defaults to 0, which gives a zero-height rectangle, so nothing shows until setLineHeight is
     * called.
     */
    private float mLineHeight;
    private float mLineWidth;
    private float mYOffset;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Fill style is set in the constructor; the color is set by callers through getPaint.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;

    public LinePagerIndicatorEx(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without tab data the rectangle keeps its last position.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = positionAt(position);
        // On the last tab, position + 1 is clamped back to the last entry, so next equals current
        // and the line stays put.
        PositionData next = positionAt(position + 1);
        float startFraction = mStartInterpolator.getInterpolation(positionOffset);
        float endFraction = mEndInterpolator.getInterpolation(positionOffset);
        // Each edge moves by its own interpolator's fraction, so the line can stretch and shrink
        // mid-scroll. For example, with lefts of 0 and 100, an offset of 0.5 and a linear
        // interpolator, the left edge is at 50.
        mLineRect.left = left(current) + (left(next) - left(current)) * startFraction;
        mLineRect.right = right(current) + (right(next) - right(current)) * endFraction;
        // Measured up from the view's bottom. For example, height 40, yOffset 4 and lineHeight 6
        // give bottom 36 and top 30.
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    private PositionData positionAt(int index) {
        // Clamps the index into [0, size - 1]: with four tabs, 4 becomes 3 and -1 becomes 0.
        return mPositionDataList.get(Math.max(0, Math.min(index, mPositionDataList.size() - 1)));
    }

    private float left(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) return data.mContentLeft;
        // Centres a line of width mLineWidth in the tab. For example, mLeft 100, width 80 and
        // lineWidth 20 give left 130 and right 150.
        if (mMode == MODE_EXACTLY) return data.mLeft + (data.width() - mLineWidth) / 2;
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) return data.mContentRight;
        if (mMode == MODE_EXACTLY) return data.mLeft + (data.width() + mLineWidth) / 2;
        return data.mRight;
    }

    /**
     * Selecting a page draws nothing here; only onPageScrolled moves the line.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    /**
     * None of these setters invalidates or recomputes the rectangle, so a change shows only after
     * the next onPageScrolled.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Returns the live rectangle, so changing it changes what the next onDraw paints.
     */
    public RectF getLineRect() {
        return mLineRect;
    }
}
