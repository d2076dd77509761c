/*
 * Builds a bottom-anchored choice sheet entirely in code. builder() creates the vertical layout,
 * with a hidden title row first and the cancel row last, then wraps it in a Dialog. setTitle,
 * addSheetItem and show all use the fields that builder() fills, so builder() must run first. Each
 * item is inserted just before the last child, so the cancel row stays at the bottom. Clicking an
 * item closes the sheet and then reports the item's number to its listener.
 */
package com.Galnelio.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen: an optional title, one row per item, and a
 * cancel row. Built in code: new ActionSheetDialog(ctx).builder(), then setTitle, addSheetItem,
 * show().
 */
public class ActionSheetDialog {

    /**
     * The colour string is passed to Color.parseColor in row(), so each constant's value must be a
     * form it accepts, such as "#RRGGBB".
     */
    public enum SheetItemColor {
        Black("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView titleView;
    /**
     * Counts the items added so far and supplies each item's number.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The title row is always added, even when no title is set, so the first child is always
        // the title and the last is always cancel.
        titleView = row("", "#999999");
        titleView.setVisibility(TextView.GONE);
        content.addView(titleView);
        TextView cancel = row("取消", "#333333");
        cancel.setOnClickListener(v -> dialog.dismiss());
        content.addView(cancel);

        dialog = new Dialog(context);
        // The platform requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The sheet spans the full width and is as tall as its rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextView.VISIBLE);
        return this;
    }

    /** Items are numbered from 1 in the order they are added. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The pre-increment gives the first item 1 and the third item 3.
        final int which = ++itemCount;
        TextView item = row(text, color.color);
        item.setOnClickListener(v -> {
            dialog.dismiss();
            // With a null listener, clicking the item only closes the sheet.
            if (listener != null) {
                listener.onClick(which);
            }
        });
        // above the cancel row
        content.addView(item, content.getChildCount() - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // This is 14dp of padding in pixels; at density 2.0 it is 28 px on every side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
