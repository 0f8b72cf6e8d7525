/*
 * Wraps an appcompat MenuBuilder in a MenuPopupHelper anchored to one view, and registers itself
 * as callback of both so that item selection, closing and submenu opening come back through this
 * class. Items are added through getMenu or inflateMenu before show. A selected item is passed to
 * the MenuItemClickListener, and every close the presenter reports is passed to the
 * DismissListener.
 */
package com.main.common.view;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Provides an easy way to create and use popup menu
 */
public class PopupMenu implements MenuBuilder.Callback, MenuPresenter.Callback {
    private Context context;
    private MenuBuilder menuBuilder;
    private MenuPopupHelper popupHelper;
    private View anchorView;
    private DismissListener dismissListener;
    private MenuItemClickListener menuItemClickListener;

    public PopupMenu(Context context, View anchor,
                     int gravity, int popupStyleAttr,
                     int popupStyleRes) {
        this.context = context;
        menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(this);
        anchorView = anchor;
        // The false argument makes the popup list all items instead of acting as an overflow-only
        // menu; the style attribute and resource set the popup's look.
        popupHelper = new MenuPopupHelper(context, menuBuilder, anchorView, false, popupStyleAttr, popupStyleRes);
        popupHelper.setGravity(gravity);
        popupHelper.setForceShowIcon(true);
        // Without this callback, onCloseMenu and onOpenSubMenu would never reach this class.
        popupHelper.setPresenterCallback(this);
    }

    public Menu getMenu() {
        return menuBuilder;
    }

    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(context);
    }

    public void inflateMenu(@MenuRes int aRes) {
        getMenuInflater().inflate(aRes, menuBuilder);
    }

    /**
     * 显示
     */
    public void show() {
        popupHelper.show();
    }

    /**
     * @see MenuItemClickListener
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * @see DismissListener
     */
    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no listener set, the item is reported as not handled.
        return menuItemClickListener != null &&
                menuItemClickListener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu == null) return false;
        // A submenu with no visible items is claimed as handled, but nothing is shown.
        if (!subMenu.hasVisibleItems()) return true;
        // The submenu popup uses the default style and gravity, not the ones passed to the
        // constructor.
        new MenuPopupHelper(context, subMenu, anchorView).show();
        return true;
    }

}
