package com.telvotor.bluetooth.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number as text with a fixed count of decimals, rounded half up: format(3.1623, 2) is "3.16".
 */
public final class NumberFormatUtil {
    private NumberFormatUtil() {
    }

    public static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
