/*
 * Handles a click on the layout's clear button. It runs the optional external listener first, then
 * clears and focuses the edit text if there is one, then refreshes the views.
 */
package com.main.partner.user.view;

import android.view.View;

class QuickClearClickListener implements View.OnClickListener {

    final QuickClearAndPasswordLayout layout;

    QuickClearClickListener(QuickClearAndPasswordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The external listener runs before clearing, so it still sees the old text.
        if (layout.quickClearClickListener != null) {
            layout.quickClearClickListener.onClick(v);
        }
        if (layout.editText != null) {
            layout.editText.setText(null);
            layout.editText.requestFocus();
        }
        layout.updateViews();
    }
}
