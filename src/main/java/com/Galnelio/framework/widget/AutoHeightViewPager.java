/*
 * A ViewPager that, after normal measuring, resizes its height to fit one child. That child is the
 * one whose child index equals the current item. measureHeight turns the child's measured height
 * into the final height according to the pager's height spec.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        // Null when the pager has fewer children than the current item number; the height then
        // becomes 0 unless the spec is EXACTLY.
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            // The child is re-measured with the pager's own specs so its measured height is fresh
            // before measureHeight reads it.
            child.measure(widthMeasureSpec, heightMeasureSpec);//先measure才能获得当前高度
        }
        height = measureHeight(heightMeasureSpec, child);// 重新计算viewpager高度

        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 计算最大高度
     *
     * @param mMeasureSpec viewpager   MeasureSpec
     * @param child        children
     * @return height
     */
    private int measureHeight(int mMeasureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(mMeasureSpec);
        int specSize = MeasureSpec.getSize(mMeasureSpec);
        // EXACTLY keeps the given size and AT_MOST caps the child's height at the limit; for
        // example, a limit of 800 with a 500px child gives 500. UNSPECIFIED uses the child's
        // height as is.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int mHeight = 0;
            if (child != null) mHeight = child.getMeasuredHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(mHeight, specSize);
            } else {
                result = mHeight;
            }
        }

        return result;
    }


    /**
     * Measures the view with no size limits. Afterwards the view's measured width and height hold
     * its natural size, and callers can read them from the view.
     */
    public void measeureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
    }
}
