package com.watermark.androidwm.bean;

import android.graphics.Color;

/**
 * Stand-in for AndroidWM's WatermarkText: one line of watermark text. The position is a fraction
 * of the image's width and height (the text's left and top), the size is in sp.
 */
public class WatermarkText {
    private final String mText;
    private double mPositionX;
    private double mPositionY;
    private int mTextAlpha = 255;
    private double mTextSize = 20;
    private int mTextColor = Color.BLACK;
    private int mBackgroundColor = Color.TRANSPARENT;
    private float mShadowBlur;
    private float mShadowDx;
    private float mShadowDy;
    private int mShadowColor;

    public WatermarkText(String text) {
        mText = text;
    }

    public WatermarkText setPositionX(double x) {
        mPositionX = x;
        return this;
    }

    public WatermarkText setPositionY(double y) {
        mPositionY = y;
        return this;
    }

    public WatermarkText setTextAlpha(int alpha) {
        mTextAlpha = alpha;
        return this;
    }

    public WatermarkText setTextSize(double size) {
        mTextSize = size;
        return this;
    }

    public WatermarkText setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public WatermarkText setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public WatermarkText setTextShadow(float blurRadius, float dx, float dy, int color) {
        mShadowBlur = blurRadius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
        return this;
    }

    public String getText() {
        return mText;
    }

    public double getPositionX() {
        return mPositionX;
    }

    public double getPositionY() {
        return mPositionY;
    }

    public int getTextAlpha() {
        return mTextAlpha;
    }

    public double getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public float getShadowBlur() {
        return mShadowBlur;
    }

    public float getShadowDx() {
        return mShadowDx;
    }

    public float getShadowDy() {
        return mShadowDy;
    }

    public int getShadowColor() {
        return mShadowColor;
    }
}
