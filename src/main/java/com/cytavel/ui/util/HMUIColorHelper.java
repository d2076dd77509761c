package com.cytavel.ui.util;

import android.graphics.Color;

/**
 * <pre>
 *     desc   : Color的颜色处理辅助类
 * </pre>
 */

public class HMUIColorHelper {


    /**
     * 按比例设置颜色的透明度
     *
     * @param color  The ARGB color to modify alpha in
     * @param amount 0.0f - 1.0f The alpha ratio, from 0%－100%
     * @return The color with the new alpha
     */
    public static int setColorAlpha(int color, float amount) {
        return setColorAlpha(color, amount, true);
    }

    /**
     * 按比例设置颜色的透明度
     *
     * @param color               The ARGB color to modify alpha in
     * @param amount              0.0f - 1.0f The alpha ratio, from 0%－100%
     * @param fillWithNewAlphaWay true 表示以完全不透明为基准按比例设置透明度，false表示按原透明度的比例设置
     * @return The color with the new alpha
     */

    public static int setColorAlpha(int color, float amount, boolean fillWithNewAlphaWay) {
        // The & 0xFF removes the sign bits left by the arithmetic shift, keeping alpha in 0..255.
        int alpha = (fillWithNewAlphaWay ? 0xFF : ((color >> 24) & 0xFF));
        // Compound assignment truncates the product: 255 * 0.5 = 127.5 becomes 127 (0x7F).
        alpha *= amount;
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * 将颜色数据按比例转换状态，只适用于同类型的颜色数据的转换，例如 WHITE ---> BLACK
     */
    public static int computeColor(int fromColor, int toColor, float fraction) {
        // Fractions outside 0..1 stop at the from or to color.
        fraction = Math.max(Math.min(fraction, 1.0f), 0.0f);
        int fromA = Color.alpha(fromColor);
        int toA = Color.alpha(toColor);
        // Truncation is toward zero, so halfway from 0 to 255 gives 127, but from 255 to 0 gives
        // 128.
        int a = (int) ((toA - fromA) * fraction) + fromA;

        int fromR = Color.red(fromColor);
        int toR = Color.red(toColor);
        int r = (int) ((toR - fromR) * fraction) + fromR;

        int fromG = Color.green(fromColor);
        int toG = Color.green(toColor);
        int g = (int) ((toG - fromG) * fraction) + fromG;

        int fromB = Color.blue(fromColor);
        int toB = Color.blue(toColor);
        int b = (int) ((toB - fromB) * fraction) + fromB;

        return Color.argb(a, r, g, b);
    }

    public static String colorToString(int color) {
        return String.format("#%08X", color);
    }

}
