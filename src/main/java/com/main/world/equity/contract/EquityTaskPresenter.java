/*
 * Presenter contract: load the task list, and report a task as completed by its id.
 */
package com.main.world.equity.contract;

import com.main.common.component.base.Releasable;

public interface EquityTaskPresenter extends Releasable {

    void loadTaskList();

    void completeTask(String taskId);
}
