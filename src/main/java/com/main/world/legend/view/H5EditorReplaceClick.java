/*
 * Debounced click listener the binding sets on iv_replace; doClick runs for each accepted click
 * and hands the clicked view to the menu view's setEditHtml method.
 */
package com.main.world.legend.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class H5EditorReplaceClick extends DebouncingOnClickListener {
    final H5EditorMenuView_ViewBinding binding;
    final H5EditorMenuView menuView;

    H5EditorReplaceClick(H5EditorMenuView_ViewBinding binding, H5EditorMenuView menuView) {
        super();
        this.binding = binding;
        this.menuView = menuView;
    }

    @Override
    public void doClick(View view) {
        menuView.setEditHtml(view);
    }
}
