/*
 * Reuses the parent report screen for job reports. launch passes the target id and a report type
 * through the Intent, and onCreate reads them back and builds a JobPresenter2. The view callbacks
 * store the presenter, show errors as toasts, toggle the progress indicator and, on success, toast
 * and close the screen. onSubmit sends the chosen reason code, the report text and the contact
 * through presenter.saveResume, and onDestroy releases the presenter.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

/**
 * 招聘举报的投诉
 */
public class JobReportActivity extends TopicReportActivity {

    /**
     * Indexed by the reason position the user picks, so the number of entries must match the
     * reason list shown by the parent screen, or the lookup in onSubmit goes out of bounds.
     */
    protected static int[] reportTypes = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Assigned only through bindPresenter in the view below, so it stays null until the presenter
     * built in onCreate reports itself; onSubmit relies on that having happened.
     */
    RecruitPresenter presenter;

    /**
     * The two extras use the same keys that onCreate reads back; a launch without report_type_tag
     * leaves onCreate with the default of 9.
     */
    public static void launch(Context context, String targetId, int reportType){
        Intent intent = new Intent(context, JobReportActivity.class);
        intent.putExtra("id_tag", targetId);
        intent.putExtra("report_type_tag", reportType);
        context.startActivity(intent);
    }

    private JobView2 view = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void showError(int code, String message) {
            ToastUtils.show(JobReportActivity.this, message);
        }

        @Override
        public void showFlag(boolean flag) {
            if (flag) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            JobReportActivity.this.presenter = presenter;
        }

        // A successful report shows a long toast and closes the screen, while errors only toast
        // the server message and keep the form open.
        @Override
        public void showCheckResult(ApiResult result) {
        ToastUtils.showResource(JobReportActivity.this, R.string.report_succ, Toast.LENGTH_LONG);
            finish();
        }
    };
    private String targetId;
    private int reportType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report);
        targetId = getIntent().getStringExtra("id_tag");
        reportType = getIntent().getIntExtra("report_type_tag", 9);
        // The new presenter is not stored here; this activity gets its reference only through the
        // view's setPresenter callback.
        new JobPresenter2(view, new JobApiDelegator(
                new JobApiImpl(this), new UnsupportedJobApi(this)));
    }

    @Override
    protected void onSubmit(String tag) {
        // selectedReasonIndex picks the numeric code from reportTypes. The report text is trimmed, but the
        // contact text is sent as typed.
        presenter.saveResume(targetId,
                reportTypes[selectedReasonIndex],
                formatReportContent(et_report.getText().toString().trim()),
                (et_contact.getText().toString()), tag, reportType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
