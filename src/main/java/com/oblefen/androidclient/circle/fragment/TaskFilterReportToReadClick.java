/*
 * Click listener for the to-read report view that calls the fragment's onReportToRead, which
 * checks that view and notifies listeners.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

final class TaskFilterReportToReadClick implements View.OnClickListener {
    final TaskFilterFragment target;

    TaskFilterReportToReadClick(final TaskFilterFragment target) {
        this.target = target;
    }

    @Override public void onClick(View view) {
        target.onReportToRead();
    }
}
