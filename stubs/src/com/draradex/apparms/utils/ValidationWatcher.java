// Stand-in for the com.draradex.apparms UI library: TextWatcher that only needs afterTextChanged.
package com.draradex.apparms.utils;

import android.text.TextWatcher;

public abstract class ValidationWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
