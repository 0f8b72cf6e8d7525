/*
 * Narrow task data source used by EquityTaskPresenterImpl. Each call builds a fresh request bound
 * to the stored Context and returns that request's Observable.
 */
package com.main.world.equity.repository;

import android.content.Context;

import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.TaskCompleteNotifyModel;
import com.main.world.equity.request.EquityTaskListRequest;
import com.main.world.equity.request.TaskCompleteNotifyRequest;

public class EquityTaskRepository {

    private Context context;

    public EquityTaskRepository(Context c) {
        this.context = c;
    }

    public rx.Observable<EquityTaskListModel> getEquityTaskList() {
        return new EquityTaskListRequest(context).toObservable();
    }

    /**
     * taskId is passed to the request unchanged, with no null or empty check here.
     */
    public rx.Observable<TaskCompleteNotifyModel> getTaskCompleteNotify(String taskId) {
        return new TaskCompleteNotifyRequest(context, taskId).toObservable();
    }
}
