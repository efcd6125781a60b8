// Stand-in for the Android-PickerView library: a bottom dialog with up to three cascading NumberPicker columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic;
    private final int[] select;
    private final int cancelColor, submitColor;
    private List<T> options1;
    private List<? extends List<T>> options2;
    private List<? extends List<? extends List<T>>> options3;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean[] cyclic, int[] select,
                             int cancelColor, int submitColor) {
        this.context = context;
        this.listener = listener;
        this.cyclic = cyclic.clone();
        this.select = select.clone();
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Builds its columns from Android NumberPickers and shows them in a plain Dialog docked to the
     * screen bottom. The library instead draws its own wheel views, by default inside the
     * activity's decor view, and applies the builder's text, divider and spacing settings, which
     * this stub never receives.
     */
    public void show() {
        int n = options3 != null ? 3 : options2 != null ? 2 : 1;
        NumberPicker[] p = new NumberPicker[n];
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < n; i++) {
            p[i] = new NumberPicker(context);
            p[i].setWrapSelectorWheel(cyclic[i]);
            columns.addView(p[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(p[0], options1, select[0]);
        if (n > 1) fill(p[1], options2.get(p[0].getValue()), select[1]);
        if (n > 2) fill(p[2], options3.get(p[0].getValue()).get(p[1].getValue()), select[2]);
        p[0].setOnValueChangedListener((picker, old, v) -> {
            if (n > 1) fill(p[1], options2.get(v), 0);
            if (n > 2) fill(p[2], options3.get(v).get(0), 0);
        });
        if (n > 2) p[1].setOnValueChangedListener((picker, old, v) -> fill(p[2], options3.get(p[0].getValue()).get(v), 0));

        LinearLayout bar = new LinearLayout(context);
        Button cancel = button(bar, "取消", cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = button(bar, "确定", submitColor);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(p[0].getValue(), n > 1 ? p[1].getValue() : 0, n > 2 ? p[2].getValue() : 0, v);
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(columns);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Button button(LinearLayout bar, String text, int color) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(color);
        bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData d ? d.getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }
}
