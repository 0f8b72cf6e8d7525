/*
 * Debounced listener for the iv_keyboard button; unlike the other menu listeners it ignores the
 * clicked view and calls the menu view's onClickKeyboardBtn, which takes no arguments.
 */
package com.main.world.legend.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class H5EditorKeyboardClick extends DebouncingOnClickListener {
    final H5EditorMenuView_ViewBinding binding;
    final H5EditorMenuView menuView;

    H5EditorKeyboardClick(H5EditorMenuView_ViewBinding binding, H5EditorMenuView menuView) {
        super();
        this.binding = binding;
        this.menuView = menuView;
    }

    @Override
    public void doClick(View view) {
        menuView.onClickKeyboardBtn();
    }
}
