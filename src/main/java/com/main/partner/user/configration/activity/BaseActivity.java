/*
 * Holds the three title-bar containers shared by subclasses and defines a fixed setup sequence
 * whose steps are abstract hooks that each subclass fills in.
 */
package com.main.partner.user.configration.activity;

import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;

public abstract class BaseActivity extends com.main.common.component.base.BaseActivity {

    protected RelativeLayout leftView, rightView, titleView;

    protected void findTitleViews() {
        leftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        rightView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
        titleView = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
    }

    /**
     * Title views are looked up first so that bindViews and the later hooks can use them;
     * resetToolbarFocus runs before initToolbar and registerListeners.
     */
    protected void initLayout() {
        findTitleViews();
        bindViews();
        resetToolbarFocus();
        initToolbar();
        registerListeners();
    }

    protected abstract void setupReceivers();

    protected abstract void resetToolbarFocus();

    protected abstract void bindViews();

    protected abstract void registerListeners();

    protected abstract void setupPresenter();

    protected abstract void initToolbar();

}
