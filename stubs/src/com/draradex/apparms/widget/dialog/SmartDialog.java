// Stand-in for the com.draradex.apparms UI library: a title-less dialog around a custom view, sized to a share of the screen width.
package com.draradex.apparms.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SmartDialog {
    private final Activity activity;
    private final Dialog dialog;
    private BaseCustomViewController controller;
    private float widthScale;

    private SmartDialog(Activity a) {
        activity = a;
        dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static SmartDialog with(Activity a) {
        return new SmartDialog(a);
    }

    public SmartDialog setCustomViewController(BaseCustomViewController c) {
        controller = c;
        return this;
    }

    public SmartDialog setWidthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public SmartDialog show() {
        View view = controller.onCreateView();
        controller.onInitView(view, this);
        dialog.setContentView(view);
        dialog.show();
        if (widthScale > 0) {
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = (int) (widthScale * activity.getResources().getDisplayMetrics().widthPixels);
            w.setAttributes(lp);
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public abstract static class BaseCustomViewController {
        public abstract View onCreateView();

        public abstract void onInitView(View view, SmartDialog dialog);
    }
}
