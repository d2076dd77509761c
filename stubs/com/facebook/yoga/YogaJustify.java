// Stand-in for Yoga (com.facebook.yoga), whose layout engine is native code that cannot load here.
package com.facebook.yoga;

public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY
}
