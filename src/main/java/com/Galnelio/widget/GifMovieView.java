/*
 * Draws a GIF decoded by Movie, scaled to fit the view width. Before start it shows the frame at
 * time 0. After start, each draw picks the frame for the time elapsed since start and schedules
 * the next draw.
 */
package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF file, scaled to the view's width, in a loop once started.
 */
public class GifMovieView extends View {
    private Movie mMovie;
    private long mStart;
    private boolean mPlaying;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer is the usual requirement for Movie.draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieFile(String path) {
        // Movie.decodeFile returns null for a file it cannot decode, and onDraw then draws
        // nothing.
        mMovie = Movie.decodeFile(path);
        invalidate();
    }

    public void start() {
        mPlaying = true;
        mStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() == 0) {
            return;
        }
        // A zero duration, as with a single frame, falls back to 1000 ms so the modulo never
        // divides by zero. With 2500 ms, 6000 ms after start shows time 1000.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime(mPlaying ? (int) ((SystemClock.uptimeMillis() - mStart) % duration) : 0);
        // One factor from the width is used for both axes: a 540 px view and a 270 px GIF give 2x.
        float scale = (float) getWidth() / mMovie.width();
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mPlaying) {
            // Nothing in this class sets mPlaying back to false, so once started the redraws
            // continue.
            postInvalidateOnAnimation();
        }
    }
}
