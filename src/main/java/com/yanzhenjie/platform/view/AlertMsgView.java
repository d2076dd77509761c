/*
 * Shows a dismissible top message with a title and content taken from an AlertMsgModel.
 * Construction inflates the layout and hides the view. populate then fills both text views,
 * colours the title and shows the view. A tap anywhere calls dismiss, which reports the current
 * title and content to TrackerUtil before hiding again, so the model stored by populate is the
 * state that dismiss reads.
 */
package com.yanzhenjie.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.R;
import com.yanzhenjie.permission.model.AlertMsgModel;
import com.yanzhenjie.platform.TrackerUtil;

public class AlertMsgView extends LinearLayout {

    private TextView mTitleTv;
    private TextView mContentTv;

    public AlertMsgView(Context context) {
        super(context);
        initView();
    }

    public AlertMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlertMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AlertMsgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private AlertMsgModel alertMsg;

    private void initView() {
        // Inflating with this as root attaches the layout as children, so the lookups below find
        // the two text views inside this view.
        View view = inflate(getContext(), R.layout.permission_top_dialog, this);
        mTitleTv = view.findViewById(R.id.titleTv);
        mContentTv = view.findViewById(R.id.contentTv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts hidden, so nothing shows until populate is called.
        setVisibility(GONE);
    }

    public void populate(AlertMsgModel alertMsg) {
        this.alertMsg = alertMsg;
        display(mTitleTv, getTitle());
        display(mContentTv, getContent());
        // A null model hides both texts, because they read as empty, and leaves the title colour
        // unchanged, yet the view still becomes visible.
        populateTitleColor(alertMsg);
        setVisibility(VISIBLE);
    }

    private void populateTitleColor(AlertMsgModel alertMsg) {
        if (alertMsg != null) {
            // Warnings get an opaque red title; other messages get a fixed colour.
            if (alertMsg.isWarn()) {
                mTitleTv.setTextColor(Color.argb(0xff, 0xff, 0x00, 0x00));
            } else {
                mTitleTv.setTextColor(Color.parseColor("#242729"));
            }
        }
    }

    private void display(TextView textView, String str) {
        if (textView == null) {
            return;
        }
        // An empty or null string hides the text view rather than leaving a blank line.
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(str);
            textView.setVisibility(VISIBLE);
        }
    }

    public void dismiss() {
        TrackerUtil.trackTopDialogDismiss(getContext(), getTitle(), getContent());
        setVisibility(GONE);
    }

    private String getTitle() {
        // Without a model an empty title is returned, so display hides the text view and dismiss
        // can still report.
        if (alertMsg == null) return "";
        return alertMsg.getTopTitle();
    }

    private String getContent() {
        if (alertMsg == null) return "";
        return alertMsg.getTopContent();
    }

}
