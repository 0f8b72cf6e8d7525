package com.oblefen.androidclient.Base.MVP;

import android.content.Context;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;

/**
 * Screen with a presenter: the one from initPresenter() is attached to the screen from onCreate
 * until onDestroy; a screen that needs none returns null.
 */
public abstract class MvpBaseActivity extends BaseActivity implements MvpView {

    protected Presenter presenter;

    protected abstract Presenter initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView(this);
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
