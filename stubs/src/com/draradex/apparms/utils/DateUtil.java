// Stand-in for the com.draradex.apparms UI library: date formatting.
package com.draradex.apparms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
