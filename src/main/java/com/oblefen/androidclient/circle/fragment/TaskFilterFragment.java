/*
 * Shows a panel of checkable task and report filters for one circle, keeps the shared TaskFilter
 * in step with what the user checks, and labels the options with counts. Counts arrive either from
 * CircleApproveApi through TaskCountCallback or as a sticky TaskCountEvent on EventBus. Both paths
 * write filter.counts and then call updateCounts. Each selection changes the check marks and
 * rewrites filter.type and filter.category. notifyFilterChanged then hands the filter to the host
 * activity and posts it on EventBus. The views must be injected in onCreateView before any method
 * that touches them runs.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.api.CircleApproveApi;
import com.oblefen.androidclient.circle.api.CircleApproveCallback;
import com.oblefen.androidclient.circle.event.TaskCountEvent;
import com.oblefen.androidclient.circle.model.TaskFilter;

public class TaskFilterFragment extends Fragment implements View.OnClickListener {


    @InjectView(R.id.tv_report_to_read)
    CheckedTextView mReportToReadTv;
    @InjectView(R.id.tv_report_read)
    CheckedTextView mReportReadTv;
    @InjectView(R.id.tv_report_publish)
    CheckedTextView mReportPublishTv;
    @InjectView(R.id.tv_task_favorite)
    CheckedTextView mTaskFavoriteTv;
    @InjectView(R.id.tv_task_plan)
    CheckedTextView mTaskPlanTv;
    @InjectView(R.id.tv_task_notice)
    CheckedTextView mTaskNoticeTv;
    @InjectView(R.id.tv_task_attendance)
    CheckedTextView mTaskAttendanceTv;
    @InjectView(R.id.tv_task_statistics)
    CheckedTextView mTaskStatisticsTv;
    @InjectView(R.id.tv_task_to_do)
    CheckedTextView mAllToDoTv;
    @InjectView(R.id.tv_task_done)
    CheckedTextView mDoneTv;
    @InjectView(R.id.tv_task_publish)
    CheckedTextView mTaskPublishTv;

    /**
     * Holds the current selection and counts. TaskCountCallback writes its counts field directly,
     * and the same object is handed to the listener and posted on every change.
     */
    TaskFilter filter;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private FilterListener filterListener;
    private String circleId;
    /**
     * Count loader created in onCreate with countCallback, so results come back through
     * TaskCountCallback.
     */
    private CircleApproveApi presenter;

    /**
     * Stores circleId and filter straight into fields; no Bundle arguments are set here.
     */
    public static TaskFilterFragment newInstance(String circleId, TaskFilter filter) {
        TaskFilterFragment fragment = new TaskFilterFragment();
        fragment.circleId = circleId;
        fragment.filter = filter;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // countCallback is already set here because field initializers run when the fragment is
        // constructed.
        presenter = new CircleApproveApi(countCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_filter, container, false);
        // Injection must come before initView, which reads the CheckedTextView fields.
        ButterKnife.inject(this, v);
        initView(v);
        return v;
    }

    private void initView(View view) {
        // Checks to-do first; updateCheckedState then replaces this with the check that matches
        // the stored filter.
        mAllToDoTv.setChecked(true);
        bindClickListeners();
        updateCheckedState();
        // Requests fresh counts. The updateCounts call below draws whatever counts the filter
        // already carries, and returns early if there are none.
        presenter.loadTaskCount(circleId);
        updateCounts();
    }

    /**
     * Routes these five views to onClick; the report views get their clicks from the injector's
     * handlers instead.
     */
    private void bindClickListeners() {
        mAllToDoTv.setOnClickListener(this);
        mDoneTv.setOnClickListener(this);
        mTaskPublishTv.setOnClickListener(this);
        mTaskFavoriteTv.setOnClickListener(this);
        mTaskNoticeTv.setOnClickListener(this);
    }

    private void updateCheckedState() {
        // A missing filter is replaced with a default one before its fields are read.
        if (filter == null)
            filter = new TaskFilter();
        // Maps the stored type to a task view: 0 to-do, 2 publish, 6 done, 7 favourite. Any other
        // type leaves the task checks as they are.
        switch (filter.type) {
            case 0:
                checkTaskView(mAllToDoTv);
                break;
            case 2:
                checkTaskView(mTaskPublishTv);
                break;
            case 6:
                checkTaskView(mDoneTv);
                break;
            case 7:
                checkTaskView(mTaskFavoriteTv);
                break;
        }

        // Category 2 selects a report view by the same type codes; for example, type 6 checks the
        // read-report view. Category 4 checks only the notice view.
        if (filter.category == 2) {
            switch (filter.type) {
                case 1:
                    checkReportView(mReportToReadTv);
                    break;
                case 2:
                    checkReportView(mReportPublishTv);
                    break;
                case 6:
                    checkReportView(mReportReadTv);
                    break;
            }
        } else if (filter.category == 4) {
            checkNoticeView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticky registration delivers the last posted TaskCountEvent at once if one is pending.
        // Registering only while resumed keeps events from reaching a paused fragment.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TaskCountEvent event) {
        if (event != null) {
            // Null or empty counts leave the current counts in place.
            if (event.counts != null && event.counts.size() > 0) {
                filter.counts = event.counts;
                updateCounts();
            }
            // Removing the sticky event means it is applied once and not replayed at the next
            // resume.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Calls the host listener when one is attached, and also posts the filter on EventBus for
     * other subscribers.
     */
    public void notifyFilterChanged() {
        if (filterListener != null)
            filterListener.onFilterPress(filter);
        EventBus.getDefault().post(filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FilterListener; otherwise the cast fails and a
            // ClassCastException naming the activity is thrown.
            filterListener = (FilterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        filterListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only TextView sources are handled, and each selection resets the filter before the
        // clicked option is applied.
        if (v instanceof TextView) {
            selectTaskView((TextView) v);
            notifyFilterChanged();
        }
    }

    @OnClick(R.id.tv_report_to_read)
    public void onReportToRead() {
        checkReportView(mReportToReadTv);
        notifyFilterChanged();
    }

    @OnClick(R.id.tv_report_read)
    public void onReportRead() {
        checkReportView(mReportReadTv);
        notifyFilterChanged();
    }

    @OnClick(R.id.tv_report_publish)
    public void onReportPublish() {
        checkReportView(mReportPublishTv);
        notifyFilterChanged();
    }


    /**
     * Checks one of the four task views and unchecks the other three. Unlike selectTaskView it
     * leaves the filter untouched, and any other view is ignored.
     */
    public void checkTaskView(TextView clickedTv) {
        if (clickedTv == mAllToDoTv) {
            mAllToDoTv.setChecked(true);
            mDoneTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
        } else if (clickedTv == mDoneTv) {
            mDoneTv.setChecked(true);
            mAllToDoTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
        } else if (clickedTv == mTaskPublishTv) {
            mTaskPublishTv.setChecked(true);
            mDoneTv.setChecked(false);
            mAllToDoTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
        } else if (clickedTv == mTaskFavoriteTv) {
            mTaskPublishTv.setChecked(false);
            mDoneTv.setChecked(false);
            mAllToDoTv.setChecked(false);
            mTaskFavoriteTv.setChecked(true);
        }
    }

    /**
     * Checks one report view and writes its type: 1, 6 or 2. For any view the category becomes 2,
     * and the to-do, done, publish, favourite and notice checks are cleared.
     */
    public void checkReportView(TextView clickedTv) {
        if (clickedTv == mReportToReadTv) {
            mReportToReadTv.setChecked(true);
            mReportReadTv.setChecked(false);
            mReportPublishTv.setChecked(false);
            filter.type = 1;
        } else if (clickedTv == mReportReadTv) {
            mReportReadTv.setChecked(true);
            mReportToReadTv.setChecked(false);
            mReportPublishTv.setChecked(false);
            filter.type = 6;
        } else if (clickedTv == mReportPublishTv) {
            mReportPublishTv.setChecked(true);
            mReportToReadTv.setChecked(false);
            mReportReadTv.setChecked(false);
            filter.type = 2;
        }
        filter.category = 2;
        uncheckTaskViews();
        mTaskFavoriteTv.setChecked(false);
        mTaskNoticeTv.setChecked(false);
    }

    /**
     * Leaves only the notice view checked among the task and report options; the filter is not
     * changed here.
     */
    private void checkNoticeView() {
        uncheckTaskViews();
        uncheckReportViews();
        mTaskNoticeTv.setChecked(true);
        mTaskFavoriteTv.setChecked(false);
    }

    public void selectTaskView(TextView selectedTv) {
        // Resetting first sets type to 0, category to 0 and the keyword to "", so each branch
        // starts from those values. The notice branch then sets category 4 while type stays 0.
        resetFilter();
        uncheckReportViews();

        if (selectedTv == mAllToDoTv) {
            mAllToDoTv.setChecked(true);
            mDoneTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
            mTaskNoticeTv.setChecked(false);
            filter.type = 0;
        } else if (selectedTv == mDoneTv) {
            mDoneTv.setChecked(true);
            mAllToDoTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
            mTaskNoticeTv.setChecked(false);
            if (mDoneTv.isChecked())
                filter.type = 6;
        } else if (selectedTv == mTaskPublishTv) {
            mTaskPublishTv.setChecked(true);
            mDoneTv.setChecked(false);
            mAllToDoTv.setChecked(false);
            mTaskFavoriteTv.setChecked(false);
            mTaskNoticeTv.setChecked(false);
            if (mTaskPublishTv.isChecked())
                filter.type = 2;
        } else if (selectedTv == mTaskFavoriteTv) {
            mTaskFavoriteTv.setChecked(true);
            mAllToDoTv.setChecked(false);
            mDoneTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskNoticeTv.setChecked(false);
            if (mTaskFavoriteTv.isChecked())
                filter.type = 7;
        } else if (selectedTv == mTaskNoticeTv) {
            mTaskFavoriteTv.setChecked(false);
            mAllToDoTv.setChecked(false);
            mDoneTv.setChecked(false);
            mTaskPublishTv.setChecked(false);
            mTaskNoticeTv.setChecked(true);
            filter.category = 4;
        }
    }

    /**
     * Also rechecks to-do, which the chosen branch then unchecks if another view was picked.
     */
    private void resetFilter() {
        mAllToDoTv.setChecked(true);
        mDoneTv.setChecked(false);
        mTaskPublishTv.setChecked(false);
        filter.type = 0;
        filter.category = 0;
        filter.keyword = "";
    }

    /**
     * 更新待处理的hint
     */
    final void updateCounts() {
        // Keys map to labels as follows: 1 and 8 feed to-do, 6 done, 2 publish, 11 to-read, 66
        // read and 22 report publish. A count of "0" shows the bare label at 18sp; any other count
        // is appended to the label at 16sp.
        SparseArray<String> counts = filter.counts;
        if (counts.size() == 0)    // Don't bother
            return;
        String taskCount = counts.get(1);
        String todoTaskCount = counts.get(8);
        // To-do uses key 1 unless its count is "0", and then falls back to key 8. For example,
        // 1→"0" and 8→"5" gives the label plus "5" with no colour span, while 1→"3" gives a
        // coloured "3".
        if (!"0".equals(taskCount)) {
            todoTaskCount = taskCount;
        }
        if ("0".equals(todoTaskCount)) {
            mAllToDoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mAllToDoTv.setText(getString(R.string.task_item_todo).trim());
        } else {
            Spannable text;
            if (todoTaskCount.equals(taskCount)) {
                text = buildCountText(getString(R.string.task_item_todo), todoTaskCount, mAllToDoTv.isChecked());
                mAllToDoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mAllToDoTv.setText(text);
            } else {
                mAllToDoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mAllToDoTv.setText(getString(R.string.task_item_todo) + todoTaskCount);
            }
        }
        String doTaksCount = counts.get(6);

        if ("0".equals(doTaksCount)) {
            mDoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mDoneTv.setText(getString(R.string.task_item_done).trim());
        } else {
            mDoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Spannable text = buildCountText(getString(R.string.task_item_done), doTaksCount, mDoneTv.isChecked());
            mDoneTv.setText(text);
        }
        String publishCount = counts.get(2);
        if ("0".equals(publishCount)) {
            mTaskPublishTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTaskPublishTv.setText(getString(R.string.task_item_i_start_up).trim());
        } else {
            mTaskPublishTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Spannable text = buildCountText(getString(R.string.task_item_i_start_up), publishCount, mTaskPublishTv.isChecked());
            mTaskPublishTv.setText(text);
        }

        String unreadReportCount = counts.get(11);
        if ("0".equals(unreadReportCount)) {
            mReportToReadTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mReportToReadTv.setText(getString(R.string.report_to_read).trim());
        } else {
            mReportToReadTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Spannable text = buildCountText(getString(R.string.report_to_read), unreadReportCount, mReportToReadTv.isChecked());
            mReportToReadTv.setText(text);
        }

        String readReportCount = counts.get(66);
        if ("0".equals(readReportCount)) {
            mReportReadTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mReportReadTv.setText(getString(R.string.report_read).trim());
        } else {
            mReportReadTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Spannable text = buildCountText(getString(R.string.report_read), readReportCount, mReportReadTv.isChecked());
            mReportReadTv.setText(text);
        }

        String publishReportCount = counts.get(22);
        if ("0".equals(publishReportCount)) {
            mReportPublishTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mReportPublishTv.setText(getString(R.string.task_item_i_start_up).trim());
        } else {
            mReportPublishTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Spannable text = buildCountText(getString(R.string.task_item_i_start_up), publishReportCount, mReportPublishTv.isChecked());
            mReportPublishTv.setText(text);
        }

    }

    /**
     * Appends count to name and colours only the count part: grey by default, red when name starts
     * with the to-do or to-read label, and white when the view is checked. For a 4-character name
     * and count "12", the span covers indices 4 to 6.
     */
    public Spannable buildCountText(String name, String count, boolean isSelected) {
        int preCountColor = getResources().getColor(R.color.color_999999);
        if (name.startsWith(getString(R.string.task_item_todo).trim()) || name.startsWith(getString(R.string.report_to_read).trim()))
            preCountColor = getResources().getColor(R.color.red_light);

        if (isSelected)
            preCountColor = getResources().getColor(R.color.white);
        SpannableStringBuilder str = new SpannableStringBuilder(name);
        str.append(count);
        str.setSpan(new ForegroundColorSpan(preCountColor), name.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }


    /**
     * Clears only to-do, done and publish; callers clear favourite and notice separately.
     */
    private void uncheckTaskViews() {
        mAllToDoTv.setChecked(false);
        mDoneTv.setChecked(false);
        mTaskPublishTv.setChecked(false);
    }

    private void uncheckReportViews() {
        mReportToReadTv.setChecked(false);
        mReportReadTv.setChecked(false);
        mReportPublishTv.setChecked(false);
    }


    /**
     * Built with this fragment, so TaskCountCallback can write filter.counts and call updateCounts
     * on this instance.
     */
    CircleApproveCallback countCallback = new TaskCountCallback(this);
}
