/*
 * Text watcher that resizes its AutofitHelper's text on each text change; its before and after
 * callbacks do nothing.
 */
package com.main.world.circle.view;

import android.text.Editable;
import android.text.TextWatcher;

class AutofitTextWatcher implements TextWatcher {

    final AutofitHelper autofitHelper;

    AutofitTextWatcher(AutofitHelper autofitHelper) {
        this.autofitHelper = autofitHelper;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs during the change, before afterTextChanged.
        autofitHelper.resize();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
