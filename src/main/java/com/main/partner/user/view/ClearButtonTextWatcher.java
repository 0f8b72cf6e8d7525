/*
 * Forwards every text change to the owning QuickClearEditText. When quick clear is enabled and a
 * clear button exists, it shows that button for non-empty text and hides it otherwise.
 */
package com.main.partner.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {
    final QuickClearEditText editText;

    ClearButtonTextWatcher(QuickClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Notifying first means the owner hears of each change even when quick clear is off or has
        // no button.
        editText.notifyTextChanged(s, start, lengthBefore, lengthAfter);
        // 处理清除按钮显示or隐藏
        if (editText.quickClearEnabled && this.editText.quickClearButton != null) {
            if (s != null && s.length() > 0) {
                this.editText.quickClearButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the button's space, so nothing shifts as text comes
                // and goes.
                this.editText.quickClearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
