/*
 * DrawerLayout that handles the back key on release by closing every drawer instead of running the
 * default handling.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {
    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlocks the drawers and consumes the event, so super.onKeyUp only sees other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDrawers();
            setDrawerLockMode(LOCK_MODE_UNLOCKED);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
