/*
 * Two animators drive the arc together: a linear one turns the start angle through 360 degrees
 * forever, and a second runs 0 to 1 on every repeat, which the update listener maps to the sweep
 * angle. The appearing flag picks whether that value grows or shrinks the sweep and flips on each
 * repeat. At the end of a shrink phase the colour index and the start offset move on, so the next
 * growth begins where the tail stopped. start and stop run both animators together, while
 * progressiveStop replaces the sweep animator with a one-shot shrink to zero before stopping.
 * Instances come only from Builder.
 */
package com.cytavel.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The indeterminate drawable of HMUICircularProgressBar: an arc that turns round while its sweep
 * grows from the minimum to the maximum angle and shrinks back, taking the next colour each time
 * it grows again.
 */
public class HMUICircularProgressDrawable extends Drawable implements Animatable {

    /**
     * ROUNDED draws round stroke caps, NORMAL flat butt caps.
     */
    public enum Style { NORMAL, ROUNDED }

    /**
     * Told once the progressive stop's shrink has ended and stop has run.
     */
    public interface OnEndListener {
        void onEnd(HMUICircularProgressDrawable drawable);
    }

    /**
     * Base durations at speed 1; the speeds divide them, so speed 2 gives a 1000 ms turn and a 300
     * ms sweep phase.
     */
    private static final long ROTATION_DURATION = 2000L;
    private static final long SWEEP_DURATION = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator rotationAnimator;
    private final ValueAnimator sweepAnimator;
    /**
     * Replaced on each progressiveStop; null until the first one.
     */
    private ValueAnimator endAnimator;

    private int colorIndex;
    private float rotation;
    private float sweep;
    /**
     * Added to the rotation; moved forward by max minus min after each shrink phase and kept below
     * 360.
     */
    private float offset;
    private boolean appearing = true;
    private boolean running;

    private HMUICircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                         int minSweepAngle, int maxSweepAngle, Style style) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        // The first growing phase starts here, at the minimum sweep.
        this.sweep = minSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(style == Style.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // The first colour is used until the first shrink phase ends; an empty colors array fails
        // here.
        paint.setColor(colors[0]);

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration((long) (ROTATION_DURATION / rotationSpeed));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidateSelf();
        });

        // No interpolator is set, so the platform default easing shapes each grow and shrink,
        // unlike the linear rotation.
        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAnimator.setDuration((long) (SWEEP_DURATION / sweepSpeed));
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            float range = this.maxSweepAngle - this.minSweepAngle;
            // With the defaults 20 and 300 the range is 280; f = 0.25 gives 90 while growing and
            // 230 while shrinking.
            sweep = appearing ? this.minSweepAngle + f * range : this.maxSweepAngle - f * range;
            invalidateSelf();
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Only the end of a shrink phase changes colour, so each colour lasts one grow and
                // one shrink.
                if (!appearing) {
                    colorIndex = (colorIndex + 1) % HMUICircularProgressDrawable.this.colors.length;
                    paint.setColor(HMUICircularProgressDrawable.this.colors[colorIndex]);
                    // the tail has caught up with the head: grow again from where the tail is
                    offset = (offset + HMUICircularProgressDrawable.this.maxSweepAngle - HMUICircularProgressDrawable.this.minSweepAngle) % 360f;
                }
                // Flips on every repeat, so phases alternate grow, shrink, grow.
                appearing = !appearing;
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // While growing, the tail stays at rotation plus offset and the head moves on; while
        // shrinking, the start is pushed on by max minus sweep so the head stays put and the tail
        // catches up. Example: sweep 160 while shrinking starts 140 degrees further on and still
        // ends at start plus 300.
        float start = rotation + offset;
        if (!appearing) {
            start += maxSweepAngle - sweep;
        }
        canvas.drawArc(arcBounds, start, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float half = strokeWidth / 2f;
        // The stroke is centred on the path, so the arc is inset by half its width: a 40 px square
        // with a 4 px stroke gets an arc box from 2 to 38.
        arcBounds.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The anti-aliased arc leaves transparent pixels around it, so the drawable is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Repeated calls while running are ignored, so the animators are not restarted mid-cycle.
        if (running) {
            return;
        }
        running = true;
        rotationAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Sweep, phase, colour and offset are not reset; a later start replays both animators from
        // their first value but keeps those fields.
        rotationAnimator.cancel();
        sweepAnimator.cancel();
        // running is already false here, so when the cancelled shrink reports its end and calls
        // stop, that call returns at once; the end listener is still told.
        if (endAnimator != null) {
            endAnimator.cancel();
        }
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void progressiveStop() {
        progressiveStop(null);
    }

    /**
     * Shrinks the arc to nothing, then stops and tells the listener.
     */
    public void progressiveStop(final OnEndListener listener) {
        // Nothing happens when the drawable is not running or a shrink is already under way.
        if (!running || endAnimator != null && endAnimator.isRunning()) {
            return;
        }
        // The sweep animator stops writing sweep, but rotation keeps turning while the arc
        // shrinks.
        sweepAnimator.cancel();
        // The shrink scales the sweep shown now by a value running from 1 to 0: from 160, a value
        // of 0.5 draws 80.
        final float from = sweep;
        endAnimator = ValueAnimator.ofFloat(1f, 0f);
        // Matches one speed-adjusted sweep phase, 600 ms at sweep speed 1.
        endAnimator.setDuration(sweepAnimator.getDuration());
        endAnimator.addUpdateListener(a -> {
            sweep = from * (float) a.getAnimatedValue();
            invalidateSelf();
        });
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stop();
                if (listener != null) {
                    listener.onEnd(HMUICircularProgressDrawable.this);
                }
            }
        });
        endAnimator.start();
    }

    /**
     * Defaults: one colour, a 4 dp stroke, a sweep from 20 to 300 degrees, both speeds 1, round
     * caps.
     */
    public static class Builder {
        private int[] colors;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private float strokeWidth;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;
        private Style style = Style.ROUNDED;

        public Builder(Context context) {
            // 4 dp in px: 12 px at density 3.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
            colors = new int[]{0xFF0088FF};
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            // The array is stored as given, so later changes to it change the built drawable's
            // colours.
            this.colors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public HMUICircularProgressDrawable build() {
            return new HMUICircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed,
                    minSweepAngle, maxSweepAngle, style);
        }
    }
}
