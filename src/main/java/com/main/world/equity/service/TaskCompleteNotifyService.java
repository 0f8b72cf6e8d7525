/*
 * Background worker that reports a finished task: each intent carrying a non-empty task_id sets
 * taskId, builds a presenter over a repository bound to the application context, and calls
 * completeTask, whose result reaches TaskCompleteListener.
 */
package com.main.world.equity.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.world.equity.contract.EquityTaskPresenter;
import com.main.world.equity.contract.EquityTaskPresenterImpl;
import com.main.world.equity.contract.EquityTaskView;
import com.main.world.equity.repository.EquityTaskRepository;

/**
 * 任务完成后通知服务器
 */
@Deprecated
public class TaskCompleteNotifyService extends IntentService {

    String taskId = "";
    /**
     * Created once per service instance and handed this, so the listener reads taskId from this
     * object.
     */
    EquityTaskView listener = new TaskCompleteListener(this);
    private EquityTaskPresenter syncTask;

    public TaskCompleteNotifyService() {
        super("TaskCompleteNotifyService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("task_id"))) {
            taskId = intent.getStringExtra("task_id");
            syncTask = new EquityTaskPresenterImpl(listener, new EquityTaskRepository(getApplicationContext()));
            syncTask.completeTask(taskId);
        }
    }

}
