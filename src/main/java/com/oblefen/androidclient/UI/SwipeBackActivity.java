package com.oblefen.androidclient.UI;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.SwipeBackLayout;

/**
 * A screen that can be closed by swiping from its edge. The main screen is the bottom of the
 * stack, so it gets no swipe layout.
 */
public abstract class SwipeBackActivity extends BaseActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isMainActivity()) {
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.init();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackHelper != null) {
            swipeBackHelper.attachToActivity();
        }
    }

    protected boolean isMainActivity() {
        return false;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper != null ? swipeBackHelper.getSwipeBackLayout() : null;
    }
}
