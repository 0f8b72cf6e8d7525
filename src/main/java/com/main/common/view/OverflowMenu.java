/*
 * A popup menu built with CustomPopupMenuStyle that tracks whether it is open: menuShown is set
 * after show and cleared by the dismiss listener registered in the constructor.
 */
package com.main.common.view;

import android.content.Context;
import android.view.View;

import com.oblefen.androidclient.R;

/**
 * 溢出(右上角圆点)菜单
 */
public class OverflowMenu extends PopupMenu {
    boolean menuShown = false;

    public OverflowMenu(Context context, int menuId, View anchor) {
        super(context, anchor, menuId, R.attr.popupMenuStyle, R.style.CustomPopupMenuStyle);
        setOnDismissListener(this::onMenuDismissed);
    }

    private void onMenuDismissed(PopupMenu menu) {
        menuShown = false;
    }

    @Override
    public void show() {
        super.show();
        // Set only after super.show returns, so it is still false if show throws.
        menuShown = true;
    }
}
