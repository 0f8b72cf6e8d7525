/*
 * Gives device screens an optional white theme on top of BaseActivity: when whiteTheme is true the
 * toolbar turns transparent with white title, close text and back arrow, the status bar becomes
 * transparent with light icons, and the toolbar is pushed down by the status bar height. When it
 * is false, each hook defers to the parent. onCreate styles the toolbar and sets the subclass
 * title, and onPostCreate then applies the status bar changes, so whiteTheme must hold its value
 * before onCreate runs.
 */
package com.main.partner.device.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.oblefen.androidclient.R;

public abstract class BaseDeviceActivity extends BaseActivity {

    /**
     * Read by onCreate, onPostCreate, setHomeIndicator and getColorOrDefault, so it has to be set
     * before the base lifecycle calls reach them.
     */
    protected boolean whiteTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (whiteTheme) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The close view can be absent from a layout, so it is checked before it is styled.
            if (toolbarClose != null) {
                toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }

        int titleRes = getTitleResId();
        // A zero or negative id means the subclass wants no title set here.
        if (titleRes > 0)
            setTitle(titleRes);
    }

    @Override
    protected void setHomeIndicator() {
        if (whiteTheme) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        } else {
            super.setHomeIndicator();
        }
    }

    @Override
    protected int getColorOrDefault(int resId) {
        if (whiteTheme) {
            return ContextCompat.getColor(this, R.color.white);
        } else {
            return super.getColorOrDefault(resId);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!whiteTheme) {
            return;
        }
        setStatusBarTintEnabled(false);
        setStatusBarTintColor(0);
        resetToolbarFocus();
        StatusBarHelper.setDarkText(getWindow(), false);
    }

    @TargetApi(21)
    private void resetToolbarFocus() {
        setStatusBarTintEnabled(false);
        setStatusBarTintColor(0);

        // translucent status bar
        if (isLollipopOrOver()) {
            // change status bar color
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // push the toolbar below the status bar
        int margin = 0;
        // Adds the status bar height so the toolbar is not drawn under the now transparent status
        // bar; when neither condition holds, the margin stays 0.
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            margin += getSystemBarConfig().getStatusBarHeight();
        }
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = margin;
    }

    /**
     * Title string resource for the toolbar; return 0 to skip setting one.
     */
    public abstract int getTitleResId();
}
