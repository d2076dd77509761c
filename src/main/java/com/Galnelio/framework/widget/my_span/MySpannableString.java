package com.Galnelio.framework.widget.my_span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A text whose phrases are styled by MyClickableSpan entries: each entry finds its phrase in the
 * text and colours it (and makes it clickable), resizes it, or puts an icon on the text's last
 * character. setText applies the entries and shows the result in a TextView.
 */
public class MySpannableString extends SpannableStringBuilder {

    public MySpannableString(CharSequence text) {
        super(text == null ? "" : text);
    }

    public void setText(TextView textView, List<MySpannableString.MyClickableSpan> spans) {
        boolean clickable = false;
        if (spans != null) {
            for (MyClickableSpan span : spans) {
                clickable |= span.applyTo(this);
            }
        }
        textView.setText(this);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * One styled phrase. A phrase is looked up from fromIndex (so a later occurrence can be
     * chosen); a phrase that is not found is left alone.
     */
    public static class MyClickableSpan extends ClickableSpan {

        public interface MyClickableSpanClick {
            void onClick();
        }

        private final Context mContext;
        private final String mText;
        private final String mUrl;
        private final int mColor;
        private final int mFromIndex;
        private final float mSizeScale;
        private final boolean mAllMatches;
        private boolean mBold;
        private boolean mUnderline;
        private final int mIconResId;
        private MyClickableSpanClick mClick;

        /** Colours text (the first occurrence); url, when set, opens on a click without listener. */
        public MyClickableSpan(Context context, String text, String url, int color) {
            this(context, text, url, color, 0);
        }

        /** As above, for the first occurrence at or after fromIndex. */
        public MyClickableSpan(Context context, String text, String url, int color, int fromIndex) {
            this(context, text, url, color, fromIndex, 1f, false, false, 0);
        }

        /** Scales text's size by sizeScale, in every occurrence when allMatches, bold when bold. */
        public MyClickableSpan(Context context, String text, float sizeScale, boolean allMatches, boolean bold) {
            this(context, text, null, 0, 0, sizeScale, allMatches, bold, 0);
        }

        /** Shows the drawable iconResId in place of the text's last character. */
        public MyClickableSpan(Context context, int iconResId) {
            this(context, null, null, 0, 0, 1f, false, false, iconResId);
        }

        private MyClickableSpan(Context context, String text, String url, int color, int fromIndex,
                                float sizeScale, boolean allMatches, boolean bold, int iconResId) {
            mContext = context;
            mText = text;
            mUrl = url;
            mColor = color;
            mFromIndex = fromIndex;
            mSizeScale = sizeScale;
            mAllMatches = allMatches;
            mBold = bold;
            mIconResId = iconResId;
        }

        public void setOnMyClickableSpanClick(MyClickableSpanClick click) {
            mClick = click;
        }

        /** Underlines the phrase. */
        public void enableIsUnderline() {
            mUnderline = true;
        }

        /** Sets the phrase in bold. */
        public void enableTextBold() {
            mBold = true;
        }

        private boolean isColourSpan() {
            return mIconResId == 0 && mSizeScale == 1f;
        }

        /** Styles the phrase in ss; true when a clickable phrase was set. */
        boolean applyTo(MySpannableString ss) {
            if (mIconResId != 0) {
                if (ss.length() > 0) {
                    ss.setSpan(new ImageSpan(mContext, mIconResId), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return false;
            }
            if (mText == null || mText.isEmpty()) {
                return false;
            }
            String all = ss.toString();
            boolean set = false;
            int start = all.indexOf(mText, Math.max(0, mFromIndex));
            while (start >= 0) {
                int end = start + mText.length();
                if (isColourSpan()) {
                    // A new span object per phrase: one span object can be set only once.
                    ss.setSpan(copy(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(mColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new RelativeSizeSpan(mSizeScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mBold) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                set = true;
                if (!mAllMatches) {
                    break;
                }
                start = all.indexOf(mText, end);
            }
            return set && isColourSpan() && (mClick != null || mUrl != null);
        }

        private MyClickableSpan copy() {
            MyClickableSpan span = new MyClickableSpan(mContext, mText, mUrl, mColor, mFromIndex, mSizeScale, mAllMatches, mBold, mIconResId);
            span.mClick = mClick;
            span.mUnderline = mUnderline;
            return span;
        }

        @Override
        public void onClick(View widget) {
            if (mClick != null) {
                mClick.onClick();
            } else if (mUrl != null && mUrl.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mColor);
            ds.setUnderlineText(mUnderline);
        }

        /** Marks text in the app's text colour, in bold when bold; url as above. */
        public MyClickableSpan(Context context, String text, String url, boolean bold) {
            this(context, text, url, androidx.core.content.ContextCompat.getColor(context, com.Galnelio.auto.R.color.color_3c3c5a),
                    0, 1f, false, bold, 0);
        }
    }
}
