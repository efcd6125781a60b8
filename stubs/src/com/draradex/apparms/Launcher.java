// Stand-in for the com.draradex.apparms UI library: starts an activity from an activity or fragment.
package com.draradex.apparms;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

public class Launcher {
    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent;

    private Launcher(Activity a, Fragment f, Class<?> target) {
        activity = a;
        fragment = f;
        intent = new Intent(a != null ? a : f.requireContext(), target);
    }

    public static Launcher with(Activity a, Class<?> target) {
        return new Launcher(a, null, target);
    }

    public static Launcher with(Fragment f, Class<?> target) {
        return new Launcher(null, f, target);
    }

    public Launcher putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public void execute() {
        if (fragment != null) fragment.startActivity(intent);
        else activity.startActivity(intent);
    }

    public void execute(int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }
}
