/*
 * View side of the task screen: it receives its presenter through PresenterView and renders task
 * lists and completion results.
 */
package com.main.world.equity.contract;

import com.main.common.component.base.PresenterView;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.TaskCompleteNotifyModel;

public interface EquityTaskView extends PresenterView<EquityTaskPresenter> {

    void showTaskList(EquityTaskListModel taskListModel);

    void showTaskComplete(TaskCompleteNotifyModel model);
}
