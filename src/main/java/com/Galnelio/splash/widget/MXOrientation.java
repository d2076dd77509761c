/*
 * Four rotations in whole degrees; 90 and 270 count as horizontal, 0 and 180 as vertical, and
 * getDegree returns the value as a float.
 */
package com.Galnelio.splash.widget;

public enum MXOrientation {
    DEGREE_0(0),
    DEGREE_90(90),
    DEGREE_180(180),
    DEGREE_270(270);

    private int degree;


    public boolean isHorizontal() {
        return this == DEGREE_90 || this == DEGREE_270;
    }

    public boolean isVertical() {
        return this == DEGREE_0 || this == DEGREE_180;
    }

    MXOrientation(int degree) {
        this.degree = degree;
    }

    public float getDegree() {
        return degree;
    }

}
