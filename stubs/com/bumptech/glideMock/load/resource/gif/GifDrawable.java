package com.bumptech.glideMock.load.resource.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's GifDrawable under the glideMock name: shows and animates a GIF that Glide
 * 4.16 decoded, by handing drawing, bounds and playback to Glide's GifDrawable.
 */
public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final com.bumptech.glide.load.resource.gif.GifDrawable gif;

    public GifDrawable(com.bumptech.glide.load.resource.gif.GifDrawable gif) {
        this.gif = gif;
        gif.setCallback(this);
    }

    /** How many times the animation plays, as Glide's GifDrawable.setLoopCount takes it. */
    public void setLoopCount(int loopCount) {
        gif.setLoopCount(loopCount);
    }

    @Override
    public void draw(Canvas canvas) {
        gif.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        gif.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return gif.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return gif.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        gif.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        gif.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return gif.getOpacity();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        gif.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        gif.start();
    }

    @Override
    public void stop() {
        gif.stop();
    }

    @Override
    public boolean isRunning() {
        return gif.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
