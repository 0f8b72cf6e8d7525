/*
 * Callback TaskListAdapter invokes with the task whose state button was tapped.
 */
package com.main.world.equity.adapter;

import com.main.world.equity.bean.EquityTaskListModel;

public interface TaskItemClickListener {
    void onTaskItemClick(EquityTaskListModel.TaskBean taskBean);
}
