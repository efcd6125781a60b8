// Stand-in for the com.draradex.apparms UI library: shows short toasts from any thread.
package com.draradex.apparms.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void showToast(String msg) {
        Runnable r = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else HANDLER.post(r);
    }
}
