/*
 * Builds its two children in code: a centred icon image and a rounded red count badge pinned to
 * the top end. The badge starts hidden. setRedReminderTxt parses the count and either shows it or
 * hides the badge.
 */
package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The message icon with a red badge of the unread count in its top-right corner. An empty or
 * "0" count hides the badge; counts above 99 show "99+".
 */
public class MsgRedRemindView extends FrameLayout {
    private final ImageView mBgImg;
    private final TextView mRedTxt;

    public MsgRedRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by density. At density 3 the badge is 42 px tall
        // with a 21 px corner radius.
        float density = context.getResources().getDisplayMetrics().density;
        mBgImg = new ImageView(context);
        addView(mBgImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRedTxt = new TextView(context);
        mRedTxt.setTextColor(Color.WHITE);
        // This size is in sp.
        mRedTxt.setTextSize(9);
        mRedTxt.setGravity(Gravity.CENTER);
        mRedTxt.setMinWidth((int) (14 * density));
        mRedTxt.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        // The radius is half the 14dp height. Since the minimum width equals the height, a single
        // digit sits in a circle.
        badge.setCornerRadius(7 * density);
        mRedTxt.setBackground(badge);
        mRedTxt.setVisibility(View.GONE);
        addView(mRedTxt, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (14 * density), Gravity.TOP | Gravity.END));
    }

    public void setBgImg(int resId) {
        mBgImg.setImageResource(resId);
    }

    public void setRedReminderTxt(String count) {
        int n;
        try {
            // Null, blank, non-numeric, negative, or values outside the int range all hide the
            // badge. Example: " 7 " shows "7" and "150" shows "99+".
            n = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n <= 0) {
            mRedTxt.setVisibility(View.GONE);
        } else {
            mRedTxt.setText(n > 99 ? "99+" : String.valueOf(n));
            mRedTxt.setVisibility(View.VISIBLE);
        }
    }
}
