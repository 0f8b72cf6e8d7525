package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.request.ResumeReportRequest;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报云简历: the report screen for a user's cloud resume.
 */
public class CloudResumeReportActivity extends TopicReportActivity {
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_RESUME_ID = "resume_id";

    private String resumeId;
    private Subscription subscription;

    public static void launch(Context context, String userId, String resumeId) {
        Intent intent = new Intent(context, CloudResumeReportActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_RESUME_ID, resumeId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeId = getIntent().getStringExtra(EXTRA_RESUME_ID);
    }

    @Override
    protected void onSubmit(String image) {
        ResumeReportRequest request = new ResumeReportRequest(this, resumeId, selectedReasonIndex + 1,
                formatReportContent(et_report.getText().toString().trim()), et_contact.getText().toString(), image);
        subscription = Observable.fromCallable(() -> (MessageBase) request.parseResponse(HttpMethod.Post))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressLoading();
                    if (result.isUploading()) {
                        onReportFinish();
                    } else {
                        ToastUtils.show(this, TextUtils.isEmpty(result.getMessage())
                                ? getString(R.string.home_report_user_fail) : result.getMessage());
                    }
                }, e -> {
                    hideProgressLoading();
                    ToastUtils.show(this, R.string.home_report_user_fail);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
