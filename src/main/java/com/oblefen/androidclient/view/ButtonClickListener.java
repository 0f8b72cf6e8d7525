package com.oblefen.androidclient.view;

import android.view.View;

/**
 * A click on a UIButton's row: passed on to the button's listener, when one is set.
 */
class ButtonClickListener implements View.OnClickListener {

    private final UIButton button;

    ButtonClickListener(UIButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.itemListener != null) {
            button.itemListener.onClick(button);
        }
    }
}
