package com.Galnelio.utils;

import android.text.InputFilter;
import android.widget.TextView;

/**
 * The maxLength a text field is given in its layout (its InputFilter.LengthFilter).
 */
public class TextLenthUtils {

    /** The field's max length, or Integer.MAX_VALUE when it has none. */
    public static int getMaxLength(TextView textView) {
        for (InputFilter filter : textView.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return Integer.MAX_VALUE;
    }
}
