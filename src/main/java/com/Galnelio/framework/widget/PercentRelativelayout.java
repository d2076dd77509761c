/*
 * A RelativeLayout whose children can give their width and height as fractions of the size offered
 * to the layout. Children inflated from XML get this class's LayoutParams through
 * generateLayoutParams, which reads both fractions from styled attributes. onMeasure then turns
 * each nonzero fraction into a pixel size on the child's params before RelativeLayout measures as
 * usual.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;

public class PercentRelativelayout extends RelativeLayout {
    public PercentRelativelayout(Context context) {
        super(context);
    }

    public PercentRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            float widthPercent = 0, heightPercent = 0;
            // Children whose params are of another type, such as views added in code with plain
            // RelativeLayout params, keep fractions of 0 and keep their declared sizes.
            if (layoutParams instanceof LayoutParams) {
                widthPercent = ((LayoutParams) layoutParams).getWidthPercent();
                heightPercent = ((LayoutParams) layoutParams).getHeightPercent();
            }
            if (widthPercent != 0) {
                // The fraction is multiplied directly, so 0.5 means half: a width spec size of
                // 1080 gives 540 px. The result overwrites the declared width and is recomputed on
                // each pass.
                layoutParams.width = (int) (widthSize * widthPercent);
            }
            if (heightPercent != 0) {
                // Height follows the same rule, using the size from the height spec.
                layoutParams.height = (int) (heightSize * heightPercent);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Without this override, inflated children would get plain RelativeLayout params and no
        // fractions.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private float widthPercent;

        public float getWidthPercent() {
            return widthPercent;
        }

        public void setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
        }

        public float getHeightPercent() {
            return heightPercent;
        }

        public void setHeightPercent(float heightPercent) {
            this.heightPercent = heightPercent;
        }

        private float heightPercent;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PercentRelativelayout);
            // Styleable index 1 is read as the width fraction and index 0 as the height fraction.
            // An attribute left unset keeps the default 0, which means no percent sizing.
            widthPercent = a.getFloat(1, widthPercent);
            heightPercent = a.getFloat(0, heightPercent);
            a.recycle();
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }
    }
}
