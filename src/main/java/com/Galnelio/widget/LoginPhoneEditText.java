/*
 * Keeps the text grouped as 3-4-4 by rebuilding it after each edit.
 */
package com.Galnelio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The mobile-number field of the log-in screens: it shows the digits grouped 3-4-4
 * ("138 0013 8000"), so callers strip the spaces before they send the number.
 */
public class LoginPhoneEditText extends AppCompatEditText {
    /**
     * Set while the text is being replaced, because s.replace triggers afterTextChanged again.
     */
    private boolean mFormatting;

    public LoginPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                // Removes spaces, then inserts one before the characters at index 3 and 7, so
                // "13800138000" becomes "138 0013 8000". Only spaces are removed; any other
                // characters are kept.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Text that is already grouped is left alone, so the edit does not loop.
                if (!sb.toString().equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), sb);
                    mFormatting = false;
                }
            }
        });
    }
}
