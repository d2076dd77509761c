package com.Galnelio.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Folds a long text to a few lines with a pair of TextViews from the layout: the small one shows
 * the first lines with an ellipsis, the big one (hidden) the whole text. A tap on either switches
 * to the other.
 */
public class ExpandableTextView {

    public interface OnExpandListener {
        void onExpand(boolean isExpand);
    }

    public static void toggleEllipsize(final TextView smallTv, final TextView bigTv, String text, int maxLines,
                                       final OnExpandListener listener) {
        smallTv.setText(text);
        smallTv.setMaxLines(maxLines);
        smallTv.setEllipsize(TextUtils.TruncateAt.END);
        bigTv.setText(text);
        resetToSmallTv(smallTv, bigTv);
        smallTv.setOnClickListener(v -> {
            smallTv.setVisibility(View.GONE);
            bigTv.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onExpand(true);
            }
        });
        bigTv.setOnClickListener(v -> {
            resetToSmallTv(smallTv, bigTv);
            if (listener != null) {
                listener.onExpand(false);
            }
        });
    }

    public static void resetToSmallTv(TextView smallTv, TextView bigTv) {
        smallTv.setVisibility(View.VISIBLE);
        bigTv.setVisibility(View.GONE);
    }
}
