/*
 * Adds or multiplies two doubles as BigDecimals parsed from Double.toString, so add(0.1, 0.2)
 * gives 0.3 rather than 0.30000000000000004.
 */
package com.sellenex.util;

import java.math.BigDecimal;

/**
 * Exact decimal sums and products of money values.
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
