/*
 * Wraps double and float arithmetic in BigDecimal built from each value's shortest decimal string,
 * so 0.1 is taken as exactly 0.1 rather than its binary approximation. Results go back to double,
 * or to a plain string for display.
 */
package hd.zhbc.ipark.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的精确运算（BigDecimal）
 */
public class MoneyUtil {

    private static final int DEFAULT_SCALE = 10;

    public static double divide(double a, double b) {
        return divide(a, b, DEFAULT_SCALE);
    }

    /**
     * 除法，结果保留scale位小数，四舍五入
     */
    public static double divide(double a, double b, int scale) {
        // Example: divide(1, 3) at the default scale of 10 gives 0.3333333333. A zero divisor
        // makes BigDecimal throw ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static int compare(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String format(float value, int scale) {
        // Float.toString keeps 0.1f as "0.1", so format(0.1f, 2) gives "0.10" without exponent
        // notation.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
