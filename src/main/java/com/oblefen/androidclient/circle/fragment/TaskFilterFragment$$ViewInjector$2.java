package com.oblefen.androidclient.circle.fragment;

import android.view.View;

/**
 * Forwards a click on the report read view to onReportRead.
 */
final class TaskFilterFragment$$ViewInjector$2 implements View.OnClickListener {
    final TaskFilterFragment target;

    TaskFilterFragment$$ViewInjector$2(final TaskFilterFragment target) {
        this.target = target;
    }

    @Override public void onClick(View view) {
        target.onReportRead();
    }
}
