// Stand-in for the com.draradex.apparms UI library: a clickable row with a label and a right-aligned sub text.
package com.draradex.apparms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTextRow extends LinearLayout {
    private final TextView sub;

    public IconTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        TextView label = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
        sub = new TextView(context);
        sub.setGravity(Gravity.END);
        sub.setTextColor(Color.GRAY);
        addView(sub, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setSubText(String s) {
        sub.setText(s);
    }
}
