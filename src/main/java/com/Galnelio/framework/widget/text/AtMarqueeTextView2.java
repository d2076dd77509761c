package com.Galnelio.framework.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line message that rolls to the next message: after next(), the text set next slides in
 * from below; closeAnim() shows it in place.
 */
public class AtMarqueeTextView2 extends AppCompatTextView {

    private static final long ROLL_MS = 400;

    public AtMarqueeTextView2(Context context) {
        super(context);
    }

    public AtMarqueeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void next() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, getHeight(), 0);
        anim.setDuration(ROLL_MS);
        startAnimation(anim);
    }

    public void closeAnim() {
        clearAnimation();
    }
}
