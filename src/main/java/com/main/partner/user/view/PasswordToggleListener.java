/*
 * Flips the layout's passwordVisible flag and applies it to the field. It then swaps the toggle
 * icon to the shown or hidden drawable and refreshes the layout's other views.
 */
package com.main.partner.user.view;

import android.view.View;

class PasswordToggleListener implements View.OnClickListener {

    final QuickClearAndPasswordLayout layout;

    PasswordToggleListener(QuickClearAndPasswordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The flipped value is stored here, so the icon choice on the next line already sees the
        // new state.
        layout.setPasswordVisible(layout.passwordVisible = !layout.passwordVisible);
        layout.passwordToggleView.setImageDrawable(layout.passwordVisible ? layout.passwordShownDrawable : layout.passwordHiddenDrawable);
        layout.updateViews();
    }
}
