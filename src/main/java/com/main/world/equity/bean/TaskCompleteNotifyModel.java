/*
 * Holds a task id and whether the completion notice succeeded; isRxError always returns false, so
 * this result never reports itself as an error.
 */
package com.main.world.equity.bean;

import com.main.common.component.base.RxResult;

/**
 * @描述: 任务完成对应的数据模型
 */
public class TaskCompleteNotifyModel implements RxResult {

    public String taskId;

    /**
     * 任务完成通知状态
     */
    private boolean notifySuccess;

    public boolean isNotifySuccess() {
        return notifySuccess;
    }

    public void setNotifySuccess(boolean notifySuccess) {
        this.notifySuccess = notifySuccess;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
