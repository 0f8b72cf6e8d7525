/*
 * Click listener for the read-report view that calls the fragment's onReportRead, which checks
 * that view and notifies listeners.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

final class TaskFilterReportReadClick implements View.OnClickListener {
    final TaskFilterFragment target;

    TaskFilterReportReadClick(final TaskFilterFragment target) {
        this.target = target;
    }

    @Override public void onClick(View view) {
        target.onReportRead();
    }
}
