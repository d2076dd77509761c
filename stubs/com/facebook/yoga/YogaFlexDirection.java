// Stand-in for Yoga (com.facebook.yoga), whose layout engine is native code that cannot load here.
package com.facebook.yoga;

public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE
}
