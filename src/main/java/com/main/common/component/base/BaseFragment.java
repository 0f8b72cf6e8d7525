package com.main.common.component.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. It inflates {@link #getLayoutResource()}, binds the views, and
 * offers a loading dialog.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Context context;

    private LoadDialogFragment loadingDialog;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    /** The fragment's layout; 0 for a fragment that makes its view itself. */
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutResource();
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showLoading() {
        showLoadingDialog(null);
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** Shows the loading dialog, with the message when one is given. */
    private void showLoadingDialog(String message) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadDialogBuilder(this).build();
        }
        if (message != null) {
            loadingDialog.setProgressText(message);
        }
        if (!loadingDialog.isShowingInFragment(this)) {
            loadingDialog.showInFragment(this);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * The loading of the page's content; a subclass that turns {@link #showLoading()} off still
     * gets it, and may show it only while it is on screen.
     */
    protected void showLoading12() {
        showLoadingDialog(null);
    }

    /** The loading of the page's list, like {@link #showLoading12()}. */
    protected void showListLoading() {
        showLoadingDialog(null);
    }

    /** Hides what {@link #showLoading12()}, {@link #showListLoading()} or showLoadingMessage showed. */
    protected void dismissLoading() {
        dismissLoadingDialog();
    }

    protected void showLoadingMessage(String message) {
        showLoadingDialog(message);
    }

    protected void showLoadingMessage() {
        showLoadingDialog(null);
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
