package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView: a dialog at the bottom of the screen with the
 * caller's layout above one wheel (a NumberPicker) for each chosen field of year, month, day,
 * hour, minute and second. returnData hands the wheels' time to the listener; fields without a
 * wheel keep the value of the date that was set.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog mDialog;
    private final View mRoot;
    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, int layoutRes,
                          CustomListener customListener) {
        mListener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                mWheels[i] = new NumberPicker(context);
                mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());
                wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        setRange(0, 1900, 2100);
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        root.addView(wheels);
        mRoot = root;
        // This stub always shows the picker in a Dialog at the bottom of the window;
        // Android-PickerView by default adds it to the activity's decor view unless it is built as
        // a dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(mDate);
    }

    private void setRange(int index, int min, int max) {
        if (mWheels[index] != null) {
            mWheels[index].setMinValue(min);
            mWheels[index].setMaxValue(max);
        }
    }

    /** The wheel value of a field; months show 1 to 12. */
    private int wheelValue(int index, Calendar calendar) {
        return calendar.get(FIELDS[index]) + (index == 1 ? 1 : 0);
    }

    private Calendar selected() {
        Calendar calendar = (Calendar) mDate.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != 2) {
                calendar.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = mWheels[2] != null ? mWheels[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void updateDayRange() {
        if (mWheels[2] != null) {
            mWheels[2].setMinValue(1);
            mWheels[2].setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != 2) {
                mWheels[i].setValue(wheelValue(i, mDate));
            }
        }
        updateDayRange();
        if (mWheels[2] != null) {
            mWheels[2].setValue(mDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void returnData() {
        if (mListener != null) {
            // The view handed back here is the picker's own root layout; Android-PickerView passes
            // the view that was given to show(View), if any.
            mListener.onTimeSelect(selected().getTime(), mRoot);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
