package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.legend.api.LegendApi;
import com.oblefen.androidclient.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报 a user or what a user posted: type 1 or 2 a topic, 3 a diary, 4 a note, 0 the user alone.
 * The reason, text, contact and picture come from the report screen.
 */
public class HomeReportActivity extends TopicReportActivity {
    public static final String EXTRA_USER_ID = "report_uid";
    public static final String EXTRA_TARGET_ID = "report_id";
    public static final String EXTRA_TYPE = "report_type";

    private String userId;
    private String targetId;
    private int type;
    private Subscription subscription;

    public static void launch(Context context, String userId, String targetId, int type) {
        Intent intent = new Intent(context, HomeReportActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    public static void launchFromUser(Context context, String userId) {
        launch(context, userId, null, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    @Override
    protected void onSubmit(String image) {
        subscription = new LegendApi(this).postComment(targetId, userId, selectedReasonIndex + 1,
                formatReportContent(et_report.getText().toString().trim()), et_contact.getText().toString(),
                image, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressLoading();
                    if (result.isState()) {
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
