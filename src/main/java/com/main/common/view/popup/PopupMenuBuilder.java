package com.main.common.view.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an {@link ActionMenu}: rows of title, icon and action in the order added, the anchor it
 * drops down from, and how it looks and closes.
 */
public class PopupMenuBuilder {

    final Context context;
    final List<ActionMenu.Item> items = new ArrayList<>();
    View anchor;
    boolean showArrow = true;
    boolean showDivider = true;
    boolean checkable = true;
    boolean cancelable = true;
    boolean dimBackground = true;
    boolean compact = false;
    Runnable onShowListener;
    private MenuItem menuItem;
    private Drawable menuIcon;

    public PopupMenuBuilder(Context context) {
        this.context = context;
    }

    public PopupMenuBuilder addItem(String title, int iconRes, Runnable action) {
        items.add(new ActionMenu.Item(title, iconRes, action));
        return this;
    }

    public PopupMenuBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Anchors the menu to an action bar item: the item shows the icon, and a tap on it opens the
     * menu.
     */
    public PopupMenuBuilder attach(MenuItem item, Drawable icon) {
        this.menuItem = item;
        this.menuIcon = icon;
        return this;
    }

    public PopupMenuBuilder setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public PopupMenuBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    /** Whether the tapped row stays marked (activated) the next time the menu opens. */
    public PopupMenuBuilder setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    /** Whether a tap outside the menu closes it. */
    public PopupMenuBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PopupMenuBuilder setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    /** Whether the rows are tightened (less space above and below each); false keeps the normal spacing. */
    public PopupMenuBuilder setCompact(boolean compact) {
        this.compact = compact;
        return this;
    }

    /** Runs each time just before the menu opens. */
    public PopupMenuBuilder setOnShowListener(Runnable listener) {
        this.onShowListener = listener;
        return this;
    }

    public ActionMenu build() {
        ActionMenu menu = new ActionMenu(this);
        if (menuItem != null) {
            ImageView view = new ImageView(context);
            view.setImageDrawable(menuIcon);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(v -> menu.show());
            menuItem.setActionView(view);
            menu.setAnchor(view);
        }
        return menu;
    }
}
