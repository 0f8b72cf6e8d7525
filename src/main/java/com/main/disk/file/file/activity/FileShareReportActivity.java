/*
 * Reports a file share through the form inherited from `TopicReportActivity`. `launch` passes the
 * share data with report type 5. `onCreate` keeps the data only for type 5 and builds a
 * `SharePresenterImpl` wired to `reportCallback`. `onSubmit` sends the chosen reason, the data,
 * contact, content and image through `submitReport`. The callback then either posts `MessageEvent`
 * and ends the report, or shows an error toast.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.event.MessageEvent;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.main.world.circle.activity.TopicReportActivity;
import com.oblefen.androidclient.R;

/**
 * 举报文件分享
 *
 */

public class FileShareReportActivity extends TopicReportActivity {


        /**
         * Maps the selected reason position to the value sent: index 0 sends 1 and index 7 sends
         * 8.
         */
        protected static int[] reportTypes = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

    private SharePresenterImpl reportRequest;
    /**
     * Stays 5 when there is no intent or no extra; any other type leaves `reportData` null.
     */
    int reportType=5;
    String reportData;


    public static void launch(Context context, String data) {
        Intent intent = new Intent(context, FileShareReportActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("report_type",5);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            reportType=getIntent().getIntExtra("report_type",5);
            if (reportType==5){
                reportData=getIntent().getStringExtra("data");
            }

        }
        ShareRepository shareRepository = new ShareRepository(this);
        // `reportCallback` is set by a field initializer, which runs before `onCreate`, so the
        // presenter never receives null here.
        reportRequest = new SharePresenterImpl(reportCallback, shareRepository);
    }

    @Override
    protected void onSubmit(String image) {
        // Offline submits only show a network error and send nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        reportRequest.submitReport(reportTypes[selectedReasonIndex], reportData, et_contact.getText().toString(),
                formatReportContent(et_report.getText().toString().trim()), image);
    }

    /**
     * Both branches hide the progress loader. Success also posts `MessageEvent` with this class
     * name before `onReportFinish`. Failure shows the server message, or `home_report_user_fail`
     * when that message is empty.
     */
    private FileTransferForwarder reportCallback = new FileTransferForwarder() {

        @Override
        public void onSendEvent(BaseRxModel data) {
            if (data.isState()) {
                MessageEvent.post("FileShareReportActivity");
                hideProgressLoading();

                onReportFinish();

            } else {
                hideProgressLoading();
                ToastUtils.show(FileShareReportActivity.this, TextUtils.isEmpty(data.getMessage()) ? getString(R.string.home_report_user_fail) : data.getMessage());
            }
        }
    };
}
