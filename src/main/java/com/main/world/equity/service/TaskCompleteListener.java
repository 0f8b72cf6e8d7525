/*
 * Turns a successful task-complete notification into a local COMPLETED state for the owning
 * service's task; other callbacks keep the no-op defaults.
 */
package com.main.world.equity.service;

import com.main.world.equity.bean.TaskCompleteNotifyModel;
import com.main.world.equity.contract.NoOpEquityTaskView;
import com.main.world.equity.task.TaskStatus;
import com.oblefen.androidclient.network.SettingUtil;

class TaskCompleteListener extends NoOpEquityTaskView {
    final TaskCompleteNotifyService service;

    TaskCompleteListener(TaskCompleteNotifyService service) {
        this.service = service;
    }

    @Override
    public void showTaskComplete(TaskCompleteNotifyModel completeNotifyModel) {
        super.showTaskComplete(completeNotifyModel);
        // Null models and unsuccessful notifications leave the stored state untouched.
        if (completeNotifyModel != null && completeNotifyModel.isNotifySuccess()) {
            // service.taskId is read when the callback fires.
            SettingUtil.getInstance2().setTaskCompleteState(service.taskId, TaskStatus.COMPLETED.value);
        }
    }

}
