/*
 * View that accepts a presenter and model callbacks but does nothing with any of them.
 */
package com.main.world.equity.contract;

import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.TaskCompleteNotifyModel;

public class NoOpEquityTaskView implements EquityTaskView {

    @Override
    public void setPresenter(EquityTaskPresenter presenter) {
        // Delegates to bindPresenter, whose body is empty, so the presenter reference is not kept.
        bindPresenter(presenter);
    }

    public void bindPresenter(EquityTaskPresenter presenter) {

    }

    @Override
    public void showTaskList(EquityTaskListModel taskListModel) {

    }

    @Override
    public void showTaskComplete(TaskCompleteNotifyModel model) {

    }
}
