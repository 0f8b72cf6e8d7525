/*
 * Click listener for the report-publish view that calls the fragment's onReportPublish, which
 * checks that view and notifies listeners.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

final class TaskFilterReportPublishClick implements View.OnClickListener {
    final TaskFilterFragment target;

    TaskFilterReportPublishClick(final TaskFilterFragment target) {
        this.target = target;
    }

    @Override public void onClick(View view) {
        target.onReportPublish();
    }
}
