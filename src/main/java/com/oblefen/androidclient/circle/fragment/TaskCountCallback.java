/*
 * Receives the circle task-count result for a TaskFilterFragment, stores the returned counts in
 * the fragment's filter and refreshes its count labels.
 */
package com.oblefen.androidclient.circle.fragment;

import android.util.SparseArray;

import com.oblefen.androidclient.circle.api.CircleApproveCallback;
import com.main.disk.cloudcollect.model.ApiResponse;

class TaskCountCallback extends CircleApproveCallback {
    final TaskFilterFragment fragment;

    TaskCountCallback(TaskFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCountLoaded(ApiResponse response) {
        // Skips the update when the host activity is gone or finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        if (response.isSuccess()) {
            fragment.filter.counts = (SparseArray<String>) response.getData();
            fragment.updateCounts();
        }

    }

    @Override
    public void onTaskCountError(Exception e) {
    }
}
