package com.main.common.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer layout of the main screen; closeMenu closes any open drawer.
 */
public class JDDrawerLayout extends DrawerLayout {

    public JDDrawerLayout(Context context) {
        super(context);
    }

    public JDDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeMenu() {
        closeDrawers();
    }
}
