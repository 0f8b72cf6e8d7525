/*
 * Binds the eleven CheckedTextView fields of TaskFilterFragment to views found by id in an
 * inflated layout, and wires click handling for the three report views. inject must run before the
 * fragment reads any of these fields. reset clears them all again, so the fragment then holds no
 * view references.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife.Finder;

import com.oblefen.androidclient.R;

public class TaskFilterFragment$$ViewInjector {
    public static void inject(Finder finder, final TaskFilterFragment target, Object source) {
        View view;
        // findRequiredView fails with an error carrying the given description when the id is
        // absent, so every one of these ids must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.tv_report_to_read, "field 'mReportToReadTv' and method 'onReportToRead'");
        target.mReportToReadTv = (CheckedTextView) view;
        // Each report view forwards its clicks to the matching fragment handler, which checks that
        // view and then notifies the filter listener.
        view.setOnClickListener(new TaskFilterReportToReadClick(target));
        view = finder.findRequiredView(source, R.id.tv_report_read, "field 'mReportReadTv' and method 'onReportRead'");
        target.mReportReadTv = (CheckedTextView) view;
        view.setOnClickListener(new TaskFilterReportReadClick(target));
        view = finder.findRequiredView(source, R.id.tv_report_publish, "field 'mReportPublishTv' and method 'onReportPublish'");
        target.mReportPublishTv = (CheckedTextView) view;
        view.setOnClickListener(new TaskFilterReportPublishClick(target));
        // The remaining views only get their field set here; any click handling for them is
        // assigned by the fragment itself.
        view = finder.findRequiredView(source, R.id.tv_task_favorite, "field 'mTaskFavoriteTv'");
        target.mTaskFavoriteTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_plan, "field 'mTaskPlanTv'");
        target.mTaskPlanTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_notice, "field 'mTaskNoticeTv'");
        target.mTaskNoticeTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_attendance, "field 'mTaskAttendanceTv'");
        target.mTaskAttendanceTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_statistics, "field 'mTaskStatisticsTv'");
        target.mTaskStatisticsTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_to_do, "field 'mAllToDoTv'");
        target.mAllToDoTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_done, "field 'mDoneTv'");
        target.mDoneTv = (CheckedTextView) view;
        view = finder.findRequiredView(source, R.id.tv_task_publish, "field 'mTaskPublishTv'");
        target.mTaskPublishTv = (CheckedTextView) view;
    }

    /**
     * Sets every injected field to null; after this, fragment methods that touch these views would
     * fail until inject runs again.
     */
    public static void reset(TaskFilterFragment target) {
        target.mReportToReadTv = null;
        target.mReportReadTv = null;
        target.mReportPublishTv = null;
        target.mTaskFavoriteTv = null;
        target.mTaskPlanTv = null;
        target.mTaskNoticeTv = null;
        target.mTaskAttendanceTv = null;
        target.mTaskStatisticsTv = null;
        target.mAllToDoTv = null;
        target.mDoneTv = null;
        target.mTaskPublishTv = null;
    }
}
