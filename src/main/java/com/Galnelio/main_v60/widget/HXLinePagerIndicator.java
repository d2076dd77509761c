/*
 * Draws a tab underline either in one solid color or as a gradient across the line, replacing the
 * parent's drawing. The line rect, corner radius and paint come from LinePagerIndicatorEx.
 */
package com.Galnelio.main_v60.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * 首页导航项下方彩色线，渐变色
 *
 */
public class HXLinePagerIndicator extends LinePagerIndicatorEx {
    /**
     * Zero selects gradient mode; any non-zero ARGB value switches to a solid line.
     */
    private int oneColor = 0;
    /**
     * Paired with positions {0, 1}, so any array passed to setColor must hold exactly two colors
     * for LinearGradient to accept it.
     */
    private int[] colorArr = {0x00FFD100, 0xFFFFD100};

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setColor(int[] colors) {
        colorArr = colors;
    }
    /**
     * Passing 0 returns to gradient mode, so fully transparent black cannot be the solid color.
     */
    public void oneColorMode(int color) { oneColor = color; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oneColor != 0) {
            getPaint().setColor(oneColor);
            canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
        } else {
            //设置渐变  transparent #ffd100
            LinearGradient mLinearGradient = new LinearGradient(getLineRect().left, getLineRect().top,
                    getLineRect().right, getLineRect().bottom,
                    colorArr, new float[]{0, 1}, Shader.TileMode.CLAMP);

            getPaint().setShader(mLinearGradient);
            canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
        }
    }
}
