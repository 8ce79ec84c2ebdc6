package com.alnevel.library.bridge.view;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Score/number helpers: lenient parsing (empty or non-numeric text is 0) and display without
 * trailing zeros, e.g. 2.0 is "2" and 2.50 is "2.5".
 */
public class NumberUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when the value has a fractional part, e.g. 7.5.
     */
    public static boolean isDecimal(double value) {
        // The remainder by 1 keeps only the fraction: 7.5 % 1 is 0.5 and 7.0 % 1 is 0.0.
        return value % 1 != 0;
    }

    public static double toDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 3.5 " gives 3.5, while "abc" falls to the
            // catch and gives 0.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static float toFloat(String text) {
        return (float) toDouble(text);
    }

    public static float parseFloat(String text) {
        return toFloat(text);
    }

    public static String format(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 formats as "0.1" rather than its
        // long binary expansion.
        return strip(BigDecimal.valueOf(value));
    }

    public static String format(float value) {
        return formatNumber(value);
    }

    /**
     * Numeric text is written without trailing zeros; any other text is returned unchanged.
     */
    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Null stays null through the check above, and "1e3" is accepted and shown as "1000".
            return strip(new BigDecimal(text.trim()));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String clearZeroDot(double value) {
        return format(value);
    }

    public static String formatNumber(float value) {
        // Float.toString keeps the float's short form, so 2.1f gives "2.1", not the digits of its
        // widened double.
        return strip(new BigDecimal(Float.toString(value)));
    }

    public static String formatNumber(String text) {
        return format(text);
    }

    public static String parseNumber(String text) {
        return format(text);
    }

    public static String toDisplayScore(String text) {
        return format(text);
    }

    private static String strip(BigDecimal value) {
        // Any zero, such as "0.00", prints as "0". toPlainString avoids exponent form, so 100,
        // stripped to 1E+2, still prints "100".
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
