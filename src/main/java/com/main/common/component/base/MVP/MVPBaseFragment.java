/*
 * Base fragment that ties a presenter to onCreate and onDestroy, unregisters from the event bus on
 * destroy, and manages one lazily built loading dialog. createWithGid instantiates a fragment
 * through its no-argument constructor and stores gid in its arguments, where onCreate reads it
 * back. Both show methods build the dialog once and show it only when it is not already shown in
 * this fragment. hideLoading2 dismisses it only if it is showing.
 */
package com.main.common.component.base.MVP;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;

public abstract class MVPBaseFragment<P extends Presenter> extends BaseFragment {

    public String gid;
    public P presenter;
    protected LoadDialogFragment loadDialog;

    /**
     * Returns null when reflection fails, for example when the class has no public no-argument
     * constructor; the exception is only printed.
     */
    public static <F extends MVPBaseFragment> F createWithGid(Class<F> fClass, String gid) {
        F fragment = null;
        try {
            fragment = fClass.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("key_common_gid", gid);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gid = getArguments().getString("key_common_gid");
        }
        if (shouldUsePresenter()) {
            presenter = createPresenter();
            // createPresenter must not return null when shouldUsePresenter is true.
            presenter.attach(asView());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach(asView());
            presenter = null;
        }
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract boolean shouldUsePresenter();

    @SuppressWarnings("unchecked")
    protected <Ui extends MvpView> Ui asView() {
        return (Ui) this;
    }

    protected void showLoading2() {
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this)
                    .setAllCancelable(true)
                    .setBackCancelable(true)
                    .build();
        }

        if (!loadDialog.isShowingInFragment(this)) {
            loadDialog.showInFragment(this);
        }
    }
    /**
     * The cancelable argument reaches setBackCancelable only when this call builds the dialog.
     * setTouchOutsideCancelable is applied before every show, so a reused dialog keeps its first
     * back setting.
     */
    public void showLoadingDialog(boolean cancelable){
        if (loadDialog == null){
            loadDialog = new LoadDialogBuilder(this)
                    .setAllCancelable(true)
                    .setBackCancelable(cancelable)
                    .build();
        }
        if (!loadDialog.isShowingInFragment(this)) {
            loadDialog.setTouchOutsideCancelable(cancelable);
            loadDialog.showInFragment(this);
        }
    }

    public void hideLoading2(){
        if (loadDialog != null && loadDialog.isShowingInFragment(this)) {
            loadDialog.dismiss();
        }
    }
}
