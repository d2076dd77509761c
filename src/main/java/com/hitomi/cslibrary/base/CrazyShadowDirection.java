package com.hitomi.cslibrary.base;

/**
 * 阴影方向
 */
public @interface CrazyShadowDirection {
    /**
     * 向左的阴影
     */
    int LEFT = 1;
    /**
     * 向上的阴影
     */
    int TOP = 1 << 1;
    /**
     * 向右的阴影
     */
    int RIGHT = 1 << 2;
    /**
     * 向下的阴影
     */
    int BOTTOM = 1 << 3;
    /**
     * 向左上的阴影
     */
    int LEFT_TOP = 1 << 4;
    /**
     * 向右上的阴影
     */
    int TOP_RIGHT = 1 << 5;
    /**
     * 向右下的阴影
     */
    int RIGHT_BOTTOM = 1 << 6;
    /**
     * 向左下的阴影
     */
    int BOTTOM_LEFT = 1 << 7;
    /**
     * 向左上下的阴影
     */
    int BOTTOM_LEFT_TOP = 1 << 8;
    /**
     * 向左上右的阴影
     */
    int LEFT_TOP_RIGHT = 1 << 9;
    /**
     * 向上右下的阴影
     */
    int TOP_RIGHT_BOTTOM = 1 << 10;
    /**
     * 向右下左的阴影
     */
    int RIGHT_BOTTOM_LEFT = 1 << 11;
    /**
     * 上下左右的阴影
     */
    int ALL = 1 << 12;
}
