/*
 * Gives calendar fragments a shared lifecycle: it reads the group id from the arguments,
 * optionally creates a presenter and attaches the subclass's callback view, and builds a loading
 * dialog. Subclasses decide through hasPresenter and getPresenterView whether a presenter exists
 * and which callback it talks to. An inline loading view is hidden once the view is created and
 * toggled with showLoading/hideLoading, while the dialog is shown and dismissed separately. The
 * presenter is detached and dropped in onDestroy, so calls on it after that point would find null.
 */
package com.melverel.calendar.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.audiolibrary.AudioRecordResult;
import com.main.life.calendar.presenter.CalendarPresenter;
import com.melverel.calendar.mvp.presenter.CalendarPresenterImpl;
import com.melverel.calendar.mvp.view.CalendarDataCallback;

public abstract class AbsCalendarFragment extends BaseFragment {

    protected CalendarPresenter presenter;
    protected String groupId;
    protected LoadingDialog loadingDialog;

    @BindView(R.id.loading_layout) View mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            groupId = getArguments().getString("key_gid");
        }

        if (TextUtils.isEmpty(groupId)) {
        }

        // Subclass hooks are called during onCreate, so getPresenterView must work before the
        // subclass's own onCreate body or view exist.
        if (hasPresenter()) {
            presenter = new CalendarPresenterImpl();
            presenter.attachView(getPresenterView());
        }

        // The dialog is built once per fragment instance and reused by showLoadingDialog and
        // dismissLoadingDialog.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).create();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts every view with the inline loading indicator hidden; subclasses call showLoading
        // when they begin work.
        hideLoading();

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The same callback that was attached in onCreate is passed back, so getPresenterView
            // should return a stable object.
            presenter.detachView(getPresenterView());
            presenter = null;
        }
        super.onDestroy();
    }

    protected void showLoading() {
        // The loading layout is bound optionally, so layouts without it simply skip the visibility
        // change.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    protected abstract boolean hasPresenter();

    protected abstract CalendarDataCallback getPresenterView();

    public void showLoadingDialog() {
        // isShownIn guards against stacking the same dialog twice when a load is triggered again
        // while it is already visible.
        if (loadingDialog != null && !loadingDialog.isShownIn(this)) {
            loadingDialog.showIn(this);
        }
    }

    public void dismissLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onResult(AudioRecordResult result, boolean isCache, boolean isFromAdvanced) {

    }


}
