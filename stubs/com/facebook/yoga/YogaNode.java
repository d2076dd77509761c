// Stand-in for Yoga (com.facebook.yoga). The served package's layout engine is native code that
// cannot load under Robolectric; this node keeps the style values it is given and lays nothing out.
package com.facebook.yoga;

public class YogaNode {
    private float aspectRatio = Float.NaN;
    private YogaValue width = new YogaValue(Float.NaN);
    private YogaValue height = new YogaValue(Float.NaN);

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setWidth(float width) {
        this.width = new YogaValue(width);
    }

    public YogaValue getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = new YogaValue(height);
    }
}
