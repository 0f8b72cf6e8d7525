/*
 * Listener the binding sets on the iv_bold button; clicks that pass ButterKnife's debounce call
 * doClick, which hands the button view to the menu view's setEditHtml.
 */
package com.main.world.legend.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class H5EditorBoldClick extends DebouncingOnClickListener {
    final H5EditorMenuView_ViewBinding binding;
    final H5EditorMenuView menuView;

    H5EditorBoldClick(H5EditorMenuView_ViewBinding binding, H5EditorMenuView menuView) {
        super();
        this.binding = binding;
        this.menuView = menuView;
    }

    @Override
    public void doClick(View view) {
        menuView.setEditHtml(view);
    }
}
