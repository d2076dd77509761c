/*
 * A TextView that draws an outline around its text by drawing the text twice in onDraw. The first
 * pass is a thick bold stroke in strokeColor, and the second is a plain fill in textColor at the
 * same spot. setAttributes reads both colours once at construction. onDraw never calls super, so
 * normal TextView drawing (padding, gravity, line wrapping) does not happen.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.Galnelio.auto.R;

public class AtStrokeTextView extends AppCompatTextView {
    int strokeColor;
    int textColor;

    /**
     * This is the view's own paint, so the colour, width and style set in onDraw stay on it after
     * drawing.
     */
    TextPaint mTextPaint = getPaint();

    public AtStrokeTextView(Context context) {
        super(context);
        setAttributes(null);
    }

    public AtStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    public AtStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AtStrokeTextView);
        // Indexes 0 and 1 are the first two entries of the styleable, with defaults of white
        // stroke and black text. The one-argument constructor passes no attributes, so the defaults apply.
        strokeColor = a.getColor(0, Color.WHITE);
        textColor = a.getColor(1, Color.BLACK);
        a.recycle();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getHeight();
        // The baseline sits 12 canvas pixels below half the view height; a view 60px high draws at
        // y 42, from x 0.
        int dimen2 = (top / 2 + 12);
        mTextPaint.setColor(strokeColor);
        // FILL_AND_STROKE with width 4 widens every glyph by about 2px on each side, which forms
        // the visible outline.
        mTextPaint.setStrokeWidth(4);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(true);
        canvas.drawText(getText().toString(), 0, dimen2, mTextPaint);

        // The second pass uses the same position with stroke width 0 and no fake bold, so the
        // thinner text sits inside the first pass and leaves a rim of strokeColor.
        mTextPaint.setColor(textColor);
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(false);
        canvas.drawText(getText().toString(), 0, dimen2, mTextPaint);
    }
}
