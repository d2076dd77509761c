package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hitomi.cslibrary.base.CrazyShadowDirection;

/**
 * Stand-in for CrazyShadow: show() gives the view a background that draws a soft shadow of the
 * base colour along the sides its direction names, inside the view's bounds, with the view's own
 * background (or white) on the rounded area within; hide() gives the old background back. Every
 * impl name draws this way, in the view's background.
 */
public class CrazyShadow {
    private final View mView;
    private final Drawable mOriginal;
    private final Drawable mShadow;

    private CrazyShadow(Builder builder, View view) {
        mView = view;
        mOriginal = view.getBackground();
        mShadow = new ShadowDrawable(builder, mOriginal);
    }

    public void show() {
        mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mView.setBackground(mShadow);
    }

    public void hide() {
        mView.setBackground(mOriginal);
    }

    public static class Builder {
        private int mDirection = CrazyShadowDirection.ALL;
        private float mShadowRadius;
        private float mCorner;
        private int mBaseShadowColor = Color.argb(0x44, 0, 0, 0);

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDirection(int direction) {
            mDirection = direction;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            mShadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            mCorner = corner;
            return this;
        }

        public Builder setBaseShadowColor(int baseShadowColor) {
            mBaseShadowColor = baseShadowColor;
            return this;
        }

        public Builder setImpl(String impl) {
            return this;
        }

        public CrazyShadow action(View view) {
            return new CrazyShadow(this, view);
        }
    }

    private static class ShadowDrawable extends Drawable {
        private final Builder mBuilder;
        private final Drawable mContent;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ShadowDrawable(Builder builder, Drawable content) {
            mBuilder = builder;
            mContent = content;
            mPaint.setColor(Color.WHITE);
            mPaint.setShadowLayer(builder.mShadowRadius, 0, 0, builder.mBaseShadowColor);
        }

        private boolean has(int... directions) {
            for (int direction : directions) {
                if (mBuilder.mDirection == direction) {
                    return true;
                }
            }
            return mBuilder.mDirection == CrazyShadowDirection.ALL;
        }

        @Override
        public void draw(Canvas canvas) {
            float r = mBuilder.mShadowRadius;
            Rect b = getBounds();
            RectF area = new RectF(
                    b.left + (has(CrazyShadowDirection.LEFT, CrazyShadowDirection.LEFT_TOP, CrazyShadowDirection.BOTTOM_LEFT,
                            CrazyShadowDirection.BOTTOM_LEFT_TOP, CrazyShadowDirection.LEFT_TOP_RIGHT,
                            CrazyShadowDirection.RIGHT_BOTTOM_LEFT) ? r : 0),
                    b.top + (has(CrazyShadowDirection.TOP, CrazyShadowDirection.LEFT_TOP, CrazyShadowDirection.TOP_RIGHT,
                            CrazyShadowDirection.BOTTOM_LEFT_TOP, CrazyShadowDirection.LEFT_TOP_RIGHT,
                            CrazyShadowDirection.TOP_RIGHT_BOTTOM) ? r : 0),
                    b.right - (has(CrazyShadowDirection.RIGHT, CrazyShadowDirection.TOP_RIGHT, CrazyShadowDirection.RIGHT_BOTTOM,
                            CrazyShadowDirection.LEFT_TOP_RIGHT, CrazyShadowDirection.TOP_RIGHT_BOTTOM,
                            CrazyShadowDirection.RIGHT_BOTTOM_LEFT) ? r : 0),
                    b.bottom - (has(CrazyShadowDirection.BOTTOM, CrazyShadowDirection.RIGHT_BOTTOM, CrazyShadowDirection.BOTTOM_LEFT,
                            CrazyShadowDirection.BOTTOM_LEFT_TOP, CrazyShadowDirection.TOP_RIGHT_BOTTOM,
                            CrazyShadowDirection.RIGHT_BOTTOM_LEFT) ? r : 0));
            canvas.drawRoundRect(area, mBuilder.mCorner, mBuilder.mCorner, mPaint);
            if (mContent != null) {
                mContent.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                mContent.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
