// Stand-in for Yoga (com.facebook.yoga): a style length in points.
package com.facebook.yoga;

public class YogaValue {
    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
