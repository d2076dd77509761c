/*
 * A FrameLayout that draws its own shadow. The constructor pads all four sides by the shadow size,
 * so children stay inside that margin. onDraw then fills a white rounded rectangle with a shadow
 * layer inside the margin, before the children are drawn over it.
 */
package com.Galnelio.framework.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.Galnelio.framework.common.CommonUtils;

/**
 * A frame that draws a soft grey shadow round its content, inside a margin kept free for it.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final int mShadowSize;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = CommonUtils.Dp2Px(context, 8);
        // 6 dp serves both as the blur radius and as the padding on every side, so children never
        // cover the shadow ring.
        mShadowSize = CommonUtils.Dp2Px(context, 6);
        mShadowPaint.setColor(Color.WHITE);
        // A zero offset spreads the shadow evenly on all sides; black at alpha 40 keeps it faint.
        mShadowPaint.setShadowLayer(mShadowSize, 0, 0, Color.argb(40, 0, 0, 0));
        // A software layer is used because Paint shadow layers on shapes are not drawn by hardware
        // acceleration on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Without this, a ViewGroup skips onDraw and the shadow would not appear.
        setWillNotDraw(false);
        setPadding(mShadowSize, mShadowSize, mShadowSize, mShadowSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example at a density of 3, where 6 dp is 18 px: a 200x100 view gets a rectangle from
        // (18,18) to (182,82).
        mRect.set(mShadowSize, mShadowSize, getWidth() - mShadowSize, getHeight() - mShadowSize);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mShadowPaint);
        super.onDraw(canvas);
    }
}
