// Stand-in for Yoga (com.facebook.yoga), whose layout engine is native code that cannot load here.
package com.facebook.yoga;

public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND
}
