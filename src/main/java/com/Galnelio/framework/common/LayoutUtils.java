/*
 * Sizes views from computed values: one scales a view to a given width while keeping an aspect
 * ratio, and the other sets a TextView's width to its text width plus a margin.
 */
package com.Galnelio.framework.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LayoutUtils {
    public static int setLayoutParamsOfZoom(View v, float w, float h, float popWidth) {
        if (w > 0 && h > 0) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) popWidth;
            // The height keeps the h/w ratio at the new width and is rounded by adding 0.5: w=300,
            // h=200, popWidth=600 gives 400.5, which becomes 400 and is returned.
            params.height = (int) (Math.abs((h / w) * popWidth + 0.5f));
            v.setLayoutParams(params);
            v.setVisibility(View.VISIBLE);
            return params.height;
        } else {
            v.setVisibility(View.GONE);
            return 0;
        }
    }

    /**
     * 根据文字宽度加上边距，手动设置TextView的宽度.
     */
    public static void autoTextViewWidth(TextView tv, String text, int size, int margin) {
        float textWidth = CommonUtils.getTextViewWidth(tv.getContext(), text, size);
        // The margin goes through CommonUtils.Dp2Px before it is added to the text width.
        float plusTanWidth = textWidth + CommonUtils.Dp2Px(tv.getContext(), margin);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        params.width = (int) plusTanWidth;
        tv.setLayoutParams(params);
    }
}
