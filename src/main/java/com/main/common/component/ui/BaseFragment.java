package com.main.common.component.ui;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.ScrollToTop;

/**
 * A list page of a pager: it inflates {@link #getLayoutId()} and binds its views (see the base),
 * then builds itself in three steps once the view exists -- views, their setup, then data (with the
 * fragment's arguments). A tap on its tab again scrolls it back to the top.
 */
public abstract class BaseFragment extends com.main.common.component.base.BaseFragment implements ScrollToTop {

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void initData(Bundle savedInstanceState, Bundle extras);

    protected abstract void onScrollToTop();

    @Override
    public int getLayoutResource() {
        return getLayoutId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        setupViews();
        initData(savedInstanceState, getArguments());
    }

    @Override
    public void scrollToTop() {
        onScrollToTop();
    }
}
