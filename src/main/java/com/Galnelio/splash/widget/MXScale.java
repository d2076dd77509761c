/*
 * Two fill modes for video; the splash tool configures its texture view with CENTER_CROP.
 */
package com.Galnelio.splash.widget;

/**
 * 视频填充模式
 */
public enum MXScale {
    FILL_PARENT,
    CENTER_CROP
}
