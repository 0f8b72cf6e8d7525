/*
 * Base for calendar screens. onCreate reads key_gid from the arguments and, when the subclass opts
 * in, creates a CalendarPresenter and passes getCalendarCallback() to showDayDetail. onDestroy
 * passes the callback again to hideDayDetail and drops the presenter. The class also builds a load
 * dialog and offers helpers that show or hide the host activity's progress indicator; the hide
 * helper runs as soon as the view is created.
 */
package com.main.life.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRecordFragment;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.presenter.CalendarPresenter;
import com.main.life.calendar.presenter.CalendarView;
import com.melverel.audiolibrary.AudioSource;

/**
 * 日历界面基类
 */
public abstract class AbsCalendarFragment extends BaseRecordFragment {
    /**
     * Null when shouldUsePresenter() returns false and again after onDestroy, so every use checks
     * it first.
     */
    protected CalendarView presenter;
    protected String gid;
    protected LoadDialogFragment loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gid = getArguments().getString("key_gid");
        }
        TextUtils.isEmpty(gid);
        if (shouldUsePresenter()) {
            presenter = new CalendarPresenter();
            presenter.showDayDetail(getCalendarCallback());
        }
        loadDialog = new LoadDialogBuilder(this).build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any host-activity progress indicator is hidden as soon as this fragment's view exists.
        hideActivityLoading();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Gets the callback again from getCalendarCallback(); this pairs with the
            // showDayDetail call in onCreate only if the same object comes back.
            presenter.hideDayDetail(getCalendarCallback());
            presenter = null;
        }
        super.onDestroy();
    }

    protected void showActivityLoading() {
        Activity act = getActivity();
        // Only a BaseActivity host has the progress methods; any other host is left unchanged.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showProgressLoading();
        }
    }

    protected void hideActivityLoading() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).hideProgressLoading();
        }
    }

    public void showLoadDialog() {
        // Skips the show when the dialog is already showing in this fragment, so repeated calls do
        // not stack dialogs.
        if (loadDialog != null && !loadDialog.isShowingInFragment(this)) {
            loadDialog.showInFragment(this);
        }
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Read once in onCreate, before any view exists, to decide whether a presenter is created at
     * all.
     */
    protected abstract boolean shouldUsePresenter();

    /**
     * Called in both onCreate and onDestroy; returning the same object each time keeps the two
     * presenter calls paired.
     */
    protected abstract CalendarBaseCallback getCalendarCallback();

    /**
     * Audio results from the record base class are ignored here; subclasses may override this
     * method.
     */
    @Override
    public void onResult(AudioSource audioSource, boolean isSuccess, boolean isCancel) {
    }
}
