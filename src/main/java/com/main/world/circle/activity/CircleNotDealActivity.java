package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.CircleNoticeHandledEvent;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.circle.mvp.presenter.NoticePresenter;
import com.main.world.circle.mvp.view.DealNoticeView;
import com.oblefen.androidclient.R;

/**
 * A circle notice that waits for an answer (a request to join and the like): the manager agrees or
 * refuses it; the notice list is told when it has been dealt with.
 */
public class CircleNotDealActivity extends MVPBaseActivity<NoticePresenter> implements DealNoticeView {
    private static final int RESULT_AGREE = 1;
    private static final int RESULT_REFUSE = 0;

    private CircleNewNoticeModel notice;
    private AlertDialog dealDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notice = (CircleNewNoticeModel) getTransactionData(CircleNotDealActivity.class.getSimpleName());
        if (notice == null) {
            finish();
            return;
        }
        setTitle(notice.bodyData.gpName);
        showDealDialog();
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    private void showDealDialog() {
        CircleNewNoticeModel.BodyData body = notice.bodyData;
        String message = TextUtils.isEmpty(body.userName) ? body.message : body.userName + "\n" + body.message;
        dealDialog = new AlertDialog.Builder(this)
                .setTitle(body.gpName)
                .setMessage(message)
                .setPositiveButton(R.string.circle_notice_agree, (dialog, which) -> deal(RESULT_AGREE))
                .setNegativeButton(R.string.circle_notice_refuse, (dialog, which) -> deal(RESULT_REFUSE))
                .setOnCancelListener(dialog -> finish())
                .create();
        dealDialog.setCanceledOnTouchOutside(false);
        dealDialog.show();
    }

    private void deal(int result) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            finish();
            return;
        }
        showLoading();
        // the notice's id is the key of the notice to deal with
        presenter.postNotice(notice.gid, notice.nid, result, 0, null);
    }

    @Override
    public void dealNoticeSuccess(SimpleResponse response) {
        resetToolbarFocus();
        if (!TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.show(this, response.getMessage());
        }
        CircleNoticeHandledEvent.post(notice.nid);
        finish();
    }

    @Override
    public void dealNoticeFail(SimpleResponse response) {
        resetToolbarFocus();
        ToastUtils.show(this, response.getMessage(), 2);
        finish();
    }

    @Override
    public void onDestroy() {
        if (dealDialog != null && dealDialog.isShowing()) {
            dealDialog.dismiss();
        }
        if (isFinishing()) {
            removeTransactionData(CircleNotDealActivity.class.getSimpleName());
        }
        super.onDestroy();
    }

    public static void launch(Context context, CircleNewNoticeModel notice) {
        setTransactionData(CircleNotDealActivity.class.getSimpleName(), notice);
        Intent intent = new Intent(context, CircleNotDealActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
