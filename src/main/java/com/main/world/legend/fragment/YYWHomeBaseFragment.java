package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.view.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the home feed fragments: inflates {@link #getLayoutResource()}, binds its views, keeps
 * the host context and the page's floating button, and shows or hides a loading dialog.
 */
public abstract class YYWHomeBaseFragment extends Fragment {

    protected Context context;
    protected FloatingActionButton floatingButton;
    /** Set once the page has shown its first loaded list. */
    public boolean active;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public void setFloatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
    }

    public FloatingActionButton getFloatingButton() {
        return floatingButton;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleState(isVisibleToUser);
    }

    /**
     * Called when the page showing this fragment becomes visible or hidden (by its pager, or by
     * the host screen for the current page); pages that load lazily override it. By default it
     * hands the state to refreshOnVisible.
     */
    public void setVisibleState(boolean isVisibleToUser) {
        refreshOnVisible(isVisibleToUser);
    }

    /**
     * Called with true when the page should show fresh data on becoming visible; list pages that
     * reload on show override it.
     */
    public void refreshOnVisible(boolean visible) {
    }

    /** Called when the host asks the page to show fresh data; list pages override it. */
    public void onRefreshData() {
    }

    public void showLoading12() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(getActivity());
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
