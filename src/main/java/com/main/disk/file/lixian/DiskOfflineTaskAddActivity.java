package com.main.disk.file.lixian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.OfflineAgreementActivity;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.main.disk.file.lixian.bootstrap.LixianPreloader;
import com.main.disk.file.lixian.service.LixianManager;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds offline-download tasks from links (one a line). The launch variants first ask whether the
 * user has accepted the offline-download agreement and show it when not; baseLunchNoCheck opens
 * the screen directly.
 */
public class DiskOfflineTaskAddActivity extends BaseActivity {

    private String taskCid;
    private String unionCode;
    private EditText contentEdit;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2002) {
                onTaskAdded((FileListResult) msg.obj);
            }
        }
    };

    public static void launch(Context context, String taskCid) {
        checkAndLaunch(context, taskCid, null, null, false);
    }

    public static void launchWithContent(Context context, String content) {
        checkAndLaunch(context, null, content, null, false);
    }

    public static void launchWithContent(Context context, String content, String taskCid) {
        checkAndLaunch(context, taskCid, content, null, false);
    }

    public static void launchWithContentAndLock(Context context, String content, boolean checkLock) {
        checkAndLaunch(context, null, content, null, checkLock);
    }

    /**
     * Opens the agreement first when the server says the user has not accepted it yet.
     */
    private static void checkAndLaunch(Context context, String taskCid, String content, String unionCode, boolean checkLock) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        RadarProtocolRequest request = new RadarProtocolRequest(context, HttpMethod.Get);
        request.putString("action", "link");
        // A refusal (not yet accepted) comes as a result, so that the agreement opens.
        request.setRetryOnError(false);
        request.createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (((BaseRxModel) model).isState()) {
                        baseLunchNoCheck(context, taskCid, content, unionCode, checkLock);
                    } else {
                        OfflineAgreementActivity.launch(context, taskCid, content, unionCode, checkLock);
                    }
                }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    public static void baseLunchNoCheck(Context context, String taskCid, String content, String unionCode, boolean checkLock) {
        Intent intent = new Intent(context, DiskOfflineTaskAddActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("cid", taskCid);
        intent.putExtra("content", content);
        intent.putExtra("union_code", unionCode);
        intent.putExtra("check_lock", checkLock);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_offline_task_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isCanLock = getIntent().getBooleanExtra("check_lock", false);
        super.onCreate(savedInstanceState);
        setTitle(R.string.disk_offline_download);
        taskCid = getIntent().getStringExtra("cid");
        unionCode = getIntent().getStringExtra("union_code");
        contentEdit = (EditText) findViewById(R.id.et_offline_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            contentEdit.setText(content);
        }
        findViewById(R.id.btn_offline_add).setOnClickListener(v -> addTasks());
    }

    private void addTasks() {
        List<String> urls = new ArrayList<>();
        for (String line : contentEdit.getText().toString().split("\n")) {
            if (!TextUtils.isEmpty(line.trim())) {
                urls.add(line.trim());
            }
        }
        if (urls.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showProgressLoading();
        new LixianManager(this, handler).addTasks(urls, taskCid, unionCode);
    }

    private void onTaskAdded(FileListResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getError());
        if (result.isState()) {
            // the task list reloads on this event
            LixianPreloader.register();
            finish();
        }
    }
}
