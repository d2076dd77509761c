package com.cytavel.devicefingerprint.fingerprint.sysUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 这个类是提供工具代码
 */
public class DecimalUtils {
    /** 默认除法运算精度 */
    private static final Integer DEF_DIV_SCALE = 2;

    /**
     * 提供精确的加法运算。
     *
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @return 两个参数的和
     */
    public static Double add(Double v1, Double v2) {
        // Going through Double.toString makes 0.1 exactly 0.1 rather than its binary expansion, so
        // add(0.1, 0.2) gives 0.3. A null argument throws NullPointerException on unboxing. NaN or
        // Infinity throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1
     *            被乘数
     * @param v2
     *            乘数
     * @return 两个参数的积
     */
    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2) {
        // Default scale 2: divide(10.0, 3.0) gives 3.33 and divide(2.0, 3.0) gives 0.67.
        return divide(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。
     *
     * 当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2, Integer scale) {
        // Zero is accepted and rounds to a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException. HALF_UP works on the decimal string, so 1.005
        // at scale 2 gives 1.01.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 此方法对一个传进的值转化成不同精度的double，传进来的值可能是 double 值，可能是整数 ，
     * 大数字或者是外国的货币数值。 这里的值也可能是多精度的数字，那么返回的也要 是指定精度的，这样，能够在一定程度上 ，
     * 减少显示上的误差。 public static double round(double value, int scale) 四舍五入
     * @param value
     *            传进的值
     * @param scale
     *            精度
     * @return 转化后的値
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(value));
        BigDecimal b1 = new BigDecimal("1");
        // Dividing by 1 only applies the scale. round(2.345, 2) gives 2.35 and round(-2.345, 2)
        // gives -2.35, because HALF_UP rounds away from zero.
        return b.divide(b1, scale, RoundingMode.HALF_UP).doubleValue();
    }

}
