// Stand-in for the com.draradex.apparms UI library: money formatting.
package com.draradex.apparms.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FinanceUtil {
    public static String formatWithScale(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
