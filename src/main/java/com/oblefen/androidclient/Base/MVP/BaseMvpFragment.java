package com.oblefen.androidclient.Base.MVP;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;

/**
 * Fragment with a presenter: inflates getLayoutId(), attaches the presenter from createPresenter()
 * to itself while it lives (once created, or once it has a view when it loads lazily).
 */
public abstract class BaseMvpFragment extends BaseFragment implements MvpView {

    protected Presenter presenter;

    public abstract int getLayoutId();

    protected abstract Presenter createPresenter();

    @Override
    public int getLayoutResource() {
        return getLayoutId();
    }

    /** False for a fragment that works without a presenter. */
    protected boolean usePresenter() {
        return true;
    }

    /** True to build the presenter only once the fragment has its view. */
    protected boolean isLazyLoad() {
        return false;
    }

    /** False to inflate the layout without binding its views. */
    protected boolean isBindViewEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLazyLoad()) {
            attachPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isBindViewEnabled() && getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isLazyLoad() && presenter == null) {
            attachPresenter();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView(this);
            presenter = null;
        }
        super.onDestroy();
    }

    private void attachPresenter() {
        if (!usePresenter()) {
            return;
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
