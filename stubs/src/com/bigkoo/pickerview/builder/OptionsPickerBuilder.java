// Stand-in for the Android-PickerView library: fluent settings for an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic = new boolean[3];
    private final int[] select = new int[3];
    private int cancelColor = Color.GRAY, submitColor = Color.BLUE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) {
        cyclic[0] = c1;
        cyclic[1] = c2;
        cyclic[2] = c3;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int o1) {
        select[0] = o1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int o1, int o2, int o3) {
        select[0] = o1;
        select[1] = o2;
        select[2] = o3;
        return this;
    }

    /**
     * Ignores its argument, as do the three setters below; the library applies these to the
     * selected and unselected text colors, the divider lines and the row spacing.
     */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, cyclic, select, cancelColor, submitColor);
    }
}
