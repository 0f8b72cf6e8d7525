/*
 * Base fragment that can build a presenter, hand it this fragment as its view, and release it on
 * destroy. onCreate also reads a group id from the arguments. Subclasses choose through
 * usePresenter whether createPresenter is called at all.
 */
package com.oblefen.androidclient.Base.MVP;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment2;
import com.oblefen.androidclient.R;

/**
 * 带有MVP模式的音频Fragment基类
 */
public abstract class MVPAudioBaseFragment<Presenter extends BasePresenter> extends BaseFragment2{
    protected Presenter presenter;
    @BindView(R.id.loading_layout)
    protected View mLoading;
    protected String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, groupId stays null.
        if(getArguments()!=null)
        groupId = getArguments().getString("key_common_gid");
            // When usePresenter returns false, presenter stays null, and onDestroy's null check
            // skips the detach.
            if (usePresenter()) {
                presenter = createPresenter();
                presenter.attachView(getUi());
            }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView(getUi());
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * The cast targets this fragment itself, so a subclass must implement the view type its
     * presenter expects, or the call fails at runtime.
     */
    @SuppressWarnings("unchecked")
    protected <Ui extends BaseView> Ui getUi() {
        return (Ui) this;
    }

    protected abstract boolean usePresenter();

    protected abstract Presenter createPresenter();


}
