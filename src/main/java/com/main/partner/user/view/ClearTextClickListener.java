/*
 * Clicking the clear button empties the wrapped inner EditText and moves focus back to it, so
 * typing can resume at once.
 */
package com.main.partner.user.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final QuickClearEditText editText;

    ClearTextClickListener(QuickClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.editText.setText(null);
        editText.editText.requestFocus();
    }
}
