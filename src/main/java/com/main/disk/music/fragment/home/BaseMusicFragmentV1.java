/*
 * Base fragment that fixes the setup order and manages one music presenter and one loading dialog
 * per fragment. The layout comes from getLayoutResId. onActivityCreated runs onInitArguments (only
 * when arguments exist), then onInitData, initViews and initEvents. Subclasses call initPresenter
 * before getPresenter and detach it with attachPresenter.
 */
package com.main.disk.music.fragment.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.presenter.MusicView;

public abstract class BaseMusicFragmentV1 extends BaseFragment {

    /**
     * Created at most once by initPresenter. getPresenter throws until then.
     */
    private MusicView presenter;
    /**
     * Built on first use and reused for every later show and hide.
     */
    LoadDialogFragment loadDialog;

    protected Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // attachedContext is null after onDetach, so callbacks that arrive after detaching must not
            // use it.
            attachedContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext = null;
    }

    @Override
    public int getLayoutResource() {
        return getLayoutResId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onInitData runs before initViews, so data loads started there begin before the subclass
        // has built its views.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            onInitArguments(getArguments());
        }
        onInitData(savedInstanceState);
        initViews();
        initEvents();
    }

    protected abstract void onInitData(Bundle savedInstanceState);

    protected abstract void onInitArguments(Bundle bundle);

    protected abstract void initViews();

    protected abstract int getLayoutResId();

    protected abstract void initEvents();

    protected void initPresenter(MusicBaseCallback baseCallback) {
        // Later calls keep the first presenter, even when they pass a different callback.
        if (presenter == null) {
            presenter = MusicPresenter.create(baseCallback);
        }
    }

    protected void attachPresenter(MusicBaseCallback baseCallback) {
        // Unlinks the callback from the presenter but keeps the field set, so getPresenter still
        // returns it afterwards.
        if (presenter != null) {
            MusicPresenter.detach(presenter, baseCallback);
        }
    }

    protected MusicView getPresenter() {
        // Throws if initPresenter has not run yet.
        if (presenter == null) {
            throw new RuntimeException("请先调用initMusicPresenter()方法.");
        }
        return presenter;
    }

    protected void showLoading5() {
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this).build();
        }
        loadDialog.showInFragment(this);
    }

    protected void hideLoading5() {
        // Does nothing if the dialog was never shown, so it can be called freely from end
        // callbacks.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

}
