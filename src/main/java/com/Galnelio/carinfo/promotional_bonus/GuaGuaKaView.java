/*
 * Draws a grey cover bitmap set up by init2 and erases it along the finger path with a clearing
 * paint. Touches build one path per gesture, drawn onto the cover on each move and again on
 * release. Only on release is the cleared share measured; reaching the threshold sets mActivated,
 * which stops drawing the cover and stops consuming touches. init2 must run before the view
 * handles touches, and calling it again gives a new cover and rearms the callback.
 */
package com.Galnelio.carinfo.promotional_bonus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 刮刮卡: a grey cover over the bonus value. Dragging a finger scratches it away; once
 * SCRATCHED_PERCENT of the cover is gone the rest is cleared and the callback fires, once.
 */
public class GuaGuaKaView extends View {

    public interface GgkActivatedCb {
        void onActivated();
    }

    /**
     * Threshold, in percent of sampled pixels, that must be cleared before the card counts as
     * scratched.
     */
    private static final int SCRATCHED_PERCENT = 50;

    private Bitmap mCover;
    private Canvas mCoverCanvas;
    private final Paint mScratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private GgkActivatedCb mCb;
    private boolean mActivated = false;

    public GuaGuaKaView(Context context) {
        super(context);
        mScratchPaint.setStyle(Paint.Style.STROKE);
        mScratchPaint.setStrokeCap(Paint.Cap.ROUND);
        mScratchPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR mode makes every stroke set the cover's pixels to fully transparent instead of
        // painting a colour, which is what the alpha test in scratchedPercent counts.
        mScratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Sizes the card to width x height px, covers it and centres it in its RelativeLayout parent.
     */
    public void init2(int width, int height, GgkActivatedCb cb) {
        mCb = cb;
        mActivated = false;
        mCover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCoverCanvas = new Canvas(mCover);
        mCoverCanvas.drawColor(Color.parseColor("#C0C0C0"));
        // The stroke is a quarter of the card height, e.g. 40 px wide on a 160 px tall card.
        mScratchPaint.setStrokeWidth(height / 4f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once activated the cover is no longer drawn, which uncovers the whole card at once.
        if (mCover != null && !mActivated) {
            canvas.drawBitmap(mCover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCover == null || mActivated) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a new path on each touch down keeps earlier gestures from being redrawn
                // with the new one.
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                mCoverCanvas.drawPath(mPath, mScratchPaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mCoverCanvas.drawPath(mPath, mScratchPaint);
                // Measured only on release, so the callback can fire only when a finger lifts.
                if (scratchedPercent() >= SCRATCHED_PERCENT) {
                    mActivated = true;
                    invalidate();
                    if (mCb != null) {
                        mCb.onActivated();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Share of cleared pixels, sampled on a 4 px grid.
     */
    private int scratchedPercent() {
        int total = 0, cleared = 0;
        // A 400 x 200 px cover is checked at 100 x 50 = 5000 points.
        for (int x = 0; x < mCover.getWidth(); x += 4) {
            for (int y = 0; y < mCover.getHeight(); y += 4) {
                total++;
                if (Color.alpha(mCover.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        // Integer division rounds down, e.g. 2499 cleared of 5000 samples gives 49, still below
        // the threshold.
        return total == 0 ? 0 : cleared * 100 / total;
    }
}
