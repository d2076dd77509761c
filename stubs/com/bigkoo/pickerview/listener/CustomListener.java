package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's CustomListener: the caller's own layout is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
