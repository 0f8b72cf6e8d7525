package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.TopicReportAdapter;
import com.main.world.circle.request.ReportTopicRequest;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;

import java.util.Arrays;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报: the user picks one reason, types what is wrong and how to be reached, and submits.
 * This screen reports a circle topic (extras gid and tid); subclasses report other things by
 * overriding {@link #onSubmit(String)} and call {@link #onReportFinish()} once it went through.
 */
public class TopicReportActivity extends BaseActivity {

    /** Position of the chosen reason in the reason list; the first one until the user picks. */
    protected int selectedReasonIndex = 0;
    protected EditText et_report;
    protected EditText et_contact;

    private String[] reasons;
    private TopicReportAdapter reasonAdapter;
    private String gid;
    private String tid;
    private Subscription reportSubscription;

    public static void launch(Context context, String gid, String tid) {
        Intent intent = new Intent(context, TopicReportActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report);
        // Callers pass the ids as strings or as numbers.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gid = extras.get("gid") == null ? null : String.valueOf(extras.get("gid"));
            tid = extras.get("tid") == null ? null : String.valueOf(extras.get("tid"));
        }
        et_report = (EditText) findViewById(R.id.et_report);
        et_contact = (EditText) findViewById(R.id.et_contact);
        reasons = getResources().getStringArray(R.array.topic_report_reasons);
        reasonAdapter = new TopicReportAdapter(this);
        reasonAdapter.setData(Arrays.asList(reasons));
        reasonAdapter.setCheckedPosition(selectedReasonIndex);
        ListView reasonList = (ListView) findViewById(R.id.report_category);
        reasonList.setAdapter(reasonAdapter);
        reasonList.setOnItemClickListener((parent, view, position, id) -> {
            selectedReasonIndex = position;
            reasonAdapter.setCheckedPosition(position);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            showProgressLoading();
            onSubmit(null);
        });
    }

    /** The report text as sent: what the user typed, or the chosen reason when nothing was typed. */
    protected String formatReportContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return reasons[selectedReasonIndex];
        }
        return content;
    }

    /** Sends the report of the topic; image is the key of an attached picture, or null. */
    protected void onSubmit(String image) {
        ReportTopicRequest request = new ReportTopicRequest(this, gid, tid, null, selectedReasonIndex + 1,
                formatReportContent(et_report.getText().toString().trim()), et_contact.getText().toString(), image);
        reportSubscription = Observable.fromCallable(() -> (MessageBase) request.parseResponse(HttpMethod.Post))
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
                    ToastUtils.showError(this, e instanceof Exception ? (Exception) e : new Exception(e));
                });
    }

    /** The report went through: tell the user and close the screen. */
    protected void onReportFinish() {
        ToastUtils.show(this, R.string.report_succ);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
        }
    }
}
