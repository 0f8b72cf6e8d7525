package com.oblefen.androidclient.circle.fragment;

import android.view.View;

/**
 * Forwards a click on the report publish view to onReportPublish.
 */
final class TaskFilterFragment$$ViewInjector$3 implements View.OnClickListener {
    final TaskFilterFragment target;

    TaskFilterFragment$$ViewInjector$3(final TaskFilterFragment target) {
        this.target = target;
    }

    @Override public void onClick(View view) {
        target.onReportPublish();
    }
}
