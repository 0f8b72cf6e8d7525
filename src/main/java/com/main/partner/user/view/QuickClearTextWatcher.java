/*
 * On each text change, asks the layout's optional callback whether to force the clear button
 * visible and stores the answer. It then has the layout recompute the button's visibility.
 */
package com.main.partner.user.view;

import android.text.Editable;
import android.text.TextWatcher;

class QuickClearTextWatcher implements TextWatcher {

    final QuickClearAndPasswordLayout layout;

    QuickClearTextWatcher(QuickClearAndPasswordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (layout.forceShowQuickClearCallback != null) {
            // With no callback set, the flag keeps whatever value it already had.
            layout.forceShowQuickClear = layout.forceShowQuickClearCallback.shouldForceShowQuickClear(s, start, count, after);
        }
        layout.updateQuickClearVisibility();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
