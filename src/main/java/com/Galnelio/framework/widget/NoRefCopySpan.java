/*
 * A no-op ClickableSpan; being a NoCopySpan, it is left out when text holding it is copied into a
 * new Spannable.
 */
package com.Galnelio.framework.widget;

import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 描    述：点击不做处理的 ClickableSpan，并实现 NoCopySpan
 */
public class NoRefCopySpan extends ClickableSpan implements NoCopySpan {
    public NoRefCopySpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    @Override
    public void onClick(View widget) {
    }
}
