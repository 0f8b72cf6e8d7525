/*
 * Looks up the six views of one task row once, when TaskListAdapter creates the holder, so
 * onBindViewHolder can set them directly. It also keeps the adapter that created it.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

/**
 * 等级权益/任务列表item
 */

class TaskViewHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned once from the constructor argument, and final, so the holder always refers to the
     * adapter that inflated it.
     */
    final TaskListAdapter adapter;
    ImageView taskIcon;        // 任务图标
    TextView taskName;         // 任务标题
    TextView taskDesc;         // 任务描述
    TextView leafIncreaseText;   // 任务奖励数
    ImageView leafTipIcon;     // 奖励提示图标
    TextView stateButton;      // 任务状态按钮

    public TaskViewHolder(TaskListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.taskIcon = (ImageView) itemView.findViewById(R.id.iv_task_icon);
        this.taskName = (TextView) itemView.findViewById(R.id.tv_task_name);
        this.taskDesc = (TextView) itemView.findViewById(R.id.tv_task_desc);
        this.leafIncreaseText = (TextView) itemView.findViewById(R.id.tv_maple_leaf_increase_num);
        this.leafTipIcon = (ImageView) itemView.findViewById(R.id.iv_maple_leaf_tip);
        this.stateButton = (TextView) itemView.findViewById(R.id.tv_task_state_btn);
    }
}
