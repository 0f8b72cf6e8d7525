/*
 * Base activity for calendar screens that hides the optional loading view, reads the group id from
 * the launching intent and, only when a subclass opts in, builds a presenter and attaches the
 * callback from createCallback. onCreate runs these steps in that order after the superclass's
 * onCreate. onDestroy detaches and drops the presenter before the superclass teardown.
 */
package com.melverel.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.Optional;

import com.oblefen.androidclient.Base.BaseLayoutActivity;
import com.oblefen.androidclient.R;
import com.main.life.calendar.presenter.CalendarPresenter;
import com.melverel.calendar.mvp.presenter.CalendarPresenterImpl;
import com.melverel.calendar.mvp.view.CalendarPresenterCallback;

public abstract class CalendarBaseActivity extends BaseLayoutActivity {

    @Optional
    @InjectView(R.id.loading_layout)
    protected View mLoading;

    protected String groupId;


    protected CalendarPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mLoading is optional, so it stays null when the layout has no loading_layout view.
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }

        parseIntent(getIntent());

        // usesPresenter returns false here, so presenter stays null unless a subclass overrides
        // it.
        if (usesPresenter()) {
            presenter = new CalendarPresenterImpl();
            presenter.attachView(createCallback());
        }
    }

    protected void parseIntent(Intent intent) {
        if (intent != null) {
            // groupId stays null when the intent carries no "key_gid" extra.
            groupId = intent.getStringExtra("key_gid");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_common;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The callback passed to detachView comes from a new createCallback call, not from a
            // stored reference to the attached one.
            presenter.detachView(createCallback());
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 显示加载进度条
     */
    protected void showLoading() {
        showProgressLoading();
    }

    /**
     * 关闭加载进度条
     */
    protected void hideLoading() {
        hideProgressLoading();
    }

    protected boolean usesPresenter() {
        return false;
    }

    protected CalendarPresenterCallback createCallback() {
        return null;
    }
}
