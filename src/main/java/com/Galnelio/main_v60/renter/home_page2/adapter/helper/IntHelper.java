/*
 * Maps a string value to a drawable resource id: the digits "1" to "9" to images int1 to int9, and
 * the years "2023" to "2030" to their year images. Any other value falls back to a default, int0
 * for digits and the transparent color resource for years. A null value throws
 * NullPointerException, since switching on a String calls its hashCode.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.helper;

import com.Galnelio.auto.R;

public class IntHelper {
    public static int getIntResId(String value) {
        int resId = R.drawable.int0;
        // Only exact single-digit strings match, so "0", "12", " 1" and "" all return int0.
        switch (value) {
            case "1":
                resId = R.drawable.int1;
                break;
            case "2":
                resId = R.drawable.int2;
                break;
            case "3":
                resId = R.drawable.int3;
                break;
            case "4":
                resId = R.drawable.int4;
                break;
            case "5":
                resId = R.drawable.int5;
                break;
            case "6":
                resId = R.drawable.int6;
                break;
            case "7":
                resId = R.drawable.int7;
                break;
            case "8":
                resId = R.drawable.int8;
                break;
            case "9":
                resId = R.drawable.int9;
                break;

        }
        return resId;
    }

    public static int getYearResId(String value) {
        // The fallback is a color resource id, not a drawable, so a caller gets a color id for any
        // year outside 2023 to 2030.
        int resId = R.color.transparent;
        switch (value) {
            case "2023":
                resId = R.drawable.int2023;
                break;
            case "2024":
                resId = R.drawable.int2024;
                break;
            case "2025":
                resId = R.drawable.int2025;
                break;
            case "2026":
                resId = R.drawable.int2026;
                break;
            case "2027":
                resId = R.drawable.int2027;
                break;
            case "2028":
                resId = R.drawable.int2028;
                break;
            case "2029":
                resId = R.drawable.int2029;
                break;
            case "2030":
                resId = R.drawable.int2030;
                break;

        }
        return resId;
    }
}
