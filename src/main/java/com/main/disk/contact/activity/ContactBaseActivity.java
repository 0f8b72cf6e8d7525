package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.contact.analysis.ContactDiskPresenter;

/**
 * Base of the contact screens: titles the toolbar from getTitleResId(), holds the contact
 * presenter in contactPresenter (attached for the screen's life) and shows the loading dialogs.
 */
public abstract class ContactBaseActivity extends BaseActivity implements MvpView {

    protected Presenter contactPresenter;
    protected Toolbar mToolbar;
    protected TextView mTitleText;
    protected TextView mSubTitleText;
    private boolean taskLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = toolbar;
        mTitleText = toolbarTitle;
        mSubTitleText = toolbarSubTitle;
        setTitle(getTitleResId());
        // A screen with its own toolbar colours keeps light status icons.
        setDarkStatusIcon(!hasCustomToolbarStyle());
        initActionBarIndicator();
        contactPresenter = new ContactDiskPresenter();
        contactPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        if (contactPresenter != null) {
            contactPresenter.detach(this);
            contactPresenter = null;
        }
        super.onDestroy();
    }

    public static void launch(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The string resource shown as the screen's title.
     */
    public abstract int getTitleResId();

    protected boolean hasCustomToolbarStyle() {
        return false;
    }

    protected void initActionBarIndicator() {
        setHomeIndicator();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    protected void showLoading() {
        showProgressLoading();
    }

    protected void hideLoading() {
        hideProgressLoading();
    }

    protected void showTaskLoading(String message) {
        taskLoading = true;
        showProgressLoading(message);
    }

    protected void hideTaskLoading() {
        taskLoading = false;
        hideProgressLoading();
    }

    protected boolean isTaskLoading() {
        return taskLoading;
    }
}
