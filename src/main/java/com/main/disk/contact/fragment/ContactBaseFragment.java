package com.main.disk.contact.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.contact.analysis.ContactDiskPresenter;

/**
 * Base of the contact fragments: inflates getLayoutId(), keeps the presenter from getPresenter()
 * in mvpPresenter while the fragment lives, and shows the loading dialogs and the empty view.
 */
public abstract class ContactBaseFragment extends BaseFragment implements MvpView {

    protected Presenter mvpPresenter;
    private LoadDialogFragment messageDialog;
    private TextView emptyView;

    public abstract int getLayoutId();

    @Override
    public int getLayoutResource() {
        return getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(shouldShowToolbar());
        if (!isLazyLoad()) {
            attachPresenter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A lazy fragment builds its presenter only once it has a view.
        if (isLazyLoad() && mvpPresenter == null) {
            attachPresenter();
        }
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detach(this);
            mvpPresenter = null;
        }
        super.onDestroy();
    }

    private void attachPresenter() {
        mvpPresenter = getPresenter();
        if (mvpPresenter != null) {
            mvpPresenter.attach(this);
        }
    }

    protected Presenter getPresenter() {
        return createPresenter();
    }

    protected Presenter createPresenter() {
        return new ContactDiskPresenter();
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected void showProgressDialog() {
        showLoading();
    }

    protected void showMessageProgress(String message) {
        if (!isAdded()) {
            return;
        }
        if (messageDialog == null) {
            messageDialog = new LoadDialogBuilder(this).build();
        }
        messageDialog.setProgressText(message);
        if (!messageDialog.isShowingInFragment(this)) {
            messageDialog.showInFragment(this);
        }
    }

    protected void hideMessageProgress() {
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }
    }

    protected void showEmptyView(ViewGroup root, int textResId, int iconResId) {
        showEmptyView(root, getString(textResId), iconResId);
    }

    /**
     * Shows the text (with the icon above it when iconResId is not 0) centred over the root.
     */
    protected void showEmptyView(ViewGroup root, String text, int iconResId) {
        if (root == null) {
            return;
        }
        if (emptyView == null) {
            emptyView = new TextView(root.getContext());
            emptyView.setGravity(Gravity.CENTER);
        }
        if (emptyView.getParent() != root) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            root.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(text);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView(ViewGroup root) {
        if (root != null && emptyView != null && emptyView.getParent() == root) {
            root.removeView(emptyView);
        }
    }
}
