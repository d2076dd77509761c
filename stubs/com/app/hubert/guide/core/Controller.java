package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Stand-in for NewbieGuide's Controller: lays a dimmed layer over the activity's content with the
 * page's highlights cut out and its layout on top. A tap moves to the next page, and after the
 * last page the guide is removed. The times a label was shown are kept in SharedPreferences; once
 * they reach the show count the guide is not shown again.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private final SharedPreferences mPrefs;
    private FrameLayout mLayer;
    private int mCurrent = -1;

    Controller(Builder builder) {
        mBuilder = builder;
        mPrefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        int shown = mPrefs.getInt(mBuilder.label, 0);
        // With no pages added, this stub returns quietly, whereas NewbieGuide's Builder throws an
        // IllegalStateException when no page was added.
        if (mBuilder.pages.isEmpty() || shown >= mBuilder.showCounts || mLayer != null) {
            return;
        }
        mPrefs.edit().putInt(mBuilder.label, shown + 1).apply();
        mLayer = new GuideLayer(mBuilder.activity);
        mLayer.setOnClickListener(v -> showPage(mCurrent + 1));
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        content.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage(int index) {
        if (mLayer == null) {
            return;
        }
        if (index >= mBuilder.pages.size()) {
            remove();
            return;
        }
        mCurrent = index;
        mLayer.removeAllViews();
        GuidePage page = mBuilder.pages.get(index);
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(mBuilder.activity).inflate(page.getLayoutRes(), mLayer, false);
            mLayer.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        mLayer.invalidate();
        if (page.getEnterAnimation() != null) {
            mLayer.startAnimation(page.getEnterAnimation());
        }
        if (index > 0 && mBuilder.onPageChangedListener != null) {
            mBuilder.onPageChangedListener.onPageChanged(index);
        }
    }

    public void remove() {
        final View layer = mLayer;
        if (layer == null) {
            return;
        }
        mLayer = null;
        Animation exit = mBuilder.pages.get(Math.max(mCurrent, 0)).getExitAnimation();
        if (exit == null) {
            detach(layer);
            return;
        }
        layer.startAnimation(exit);
        layer.postDelayed(() -> detach(layer), exit.getDuration());
    }

    private void detach(View layer) {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayer extends FrameLayout {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(0xB2, 0, 0, 0));
            if (mCurrent < 0) {
                return;
            }
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            for (HighLight highLight : mBuilder.pages.get(mCurrent).getHighLights()) {
                RectF rect = new RectF(highLight.getRectF());
                rect.offset(-origin[0], -origin[1]);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mClearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), mClearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, mClearPaint);
                        break;
                }
            }
        }
    }
}
