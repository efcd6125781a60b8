// Stand-in for the com.draradex.apparms UI library: reads the display cutout (notch) of an activity's window.
package com.draradex.apparms;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import java.util.List;

public class NotchUtil {
    private static Rect cutout(Activity a) {
        if (Build.VERSION.SDK_INT < 28) return null;
        WindowInsets in = a.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout c = in == null ? null : in.getDisplayCutout();
        if (c == null) return null;
        List<Rect> rects = c.getBoundingRects();
        return rects.isEmpty() ? null : rects.get(0);
    }

    public static boolean hasNotchInScreen(Activity a) {
        return cutout(a) != null;
    }

    public static int[] getNotchSize(Activity a) {
        Rect r = cutout(a);
        return r == null ? new int[]{0, 0} : new int[]{r.width(), r.height()};
    }
}
