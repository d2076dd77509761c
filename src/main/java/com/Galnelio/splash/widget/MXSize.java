package com.Galnelio.splash.widget;

/**
 * A width and height, e.g. of a video or of the box it is drawn in.
 */
public class MXSize {
    private final float width;
    private final float height;

    public MXSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
