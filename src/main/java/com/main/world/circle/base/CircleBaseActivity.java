/*
 * Base activity for circle screens. onCreate sets the layout that the subclass returns from
 * getLayoutResource, binds its views with ButterKnife and sets a blank title. showLoading and
 * hideLoading manage the inherited loadingFragment, which LoadDialogBuilder builds lazily, and
 * both skip their work while the activity is finishing.
 */
package com.main.world.circle.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.LoadDialogBuilder;

/**
 * 圈子的基础 activity
 */
public abstract class CircleBaseActivity extends BaseActivity {

    public static final String TAG = "CircleBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before bind, because ButterKnife looks views up in the content
        // view.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        setTitle(" ");
    }

    protected void ensureLoadingDialog() {
        if (loadingFragment == null) {
            loadingFragment = new LoadDialogBuilder(this).build();
        }
    }

    public void showLoading() {
        if (isFinishing())
            return;
        ensureLoadingDialog();
        if (loadingFragment != null && !loadingFragment.isShowingInActivity(this)) {
            loadingFragment.showInActivity(this);
        }
    }

    public void hideLoading() {
        if (isFinishing())
            return;
        if (loadingFragment != null)
            loadingFragment.dismissAllowingStateLoss();
    }

    @Override
    public abstract int getLayoutResource();
}
