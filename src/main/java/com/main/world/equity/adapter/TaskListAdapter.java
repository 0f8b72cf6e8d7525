/*
 * Lists tasks with their name, description, points reward, icon and a state button. The list given
 * to the constructor is held by reference and never changed here. Each bind sets the button's
 * label, colours and enabled flag from the task's completion value, and routes button taps to the
 * TaskItemClickListener.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.NumberFormatUtils;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.task.EquityTaskManager;
import com.oblefen.androidclient.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<EquityTaskListModel.TaskBean> tasks;

    private TaskItemClickListener taskClickListener;

    public TaskListAdapter(Context context, List<EquityTaskListModel.TaskBean> list) {
        this.context = context;
        this.tasks = list;
    }

    public void setTaskItemClickListener(TaskItemClickListener listener) {
        this.taskClickListener = listener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_equity_task, parent, false);
        return new TaskViewHolder(this, view);
    }

    @Override
    public int getItemCount() {
        return null == tasks ? 0 : tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which returns 0, so every row shares one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        final EquityTaskListModel.TaskBean bean = tasks.get(position);
        // A null entry still takes up a position, but its row is hidden. The VISIBLE call below
        // restores rows that a recycled holder had hidden.
        if (bean == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.taskName.setText(bean.getName());
        holder.taskDesc.setText(bean.getDesc());
        String increaseText = String.format(context.getString(R.string.task_increase_points),
                NumberFormatUtils.formatWan((double) bean.getPoints(), false, 2));
        holder.leafIncreaseText.setText(increaseText);

        holder.taskIcon.setImageResource(EquityTaskManager.getTaskIcon(bean.getTask_id()));

        // Each handled case sets enabled state, text, colour and background together. A value
        // outside 0 to 2 changes none of them, so the button keeps the state of its previous
        // binding.
        switch (bean.getComplete()) {
            case 0: // 未完成
                holder.stateButton.setEnabled(true);
                holder.stateButton.setText(R.string.task_un_complete);
                holder.stateButton.setTextColor(Color.parseColor("#2777F8"));
                holder.stateButton.setBackgroundResource(R.drawable.shape_task_state_btn_normal_bg);
                break;
            case 1: // 完成待领取
                holder.stateButton.setEnabled(true);
                holder.stateButton.setText(R.string.task_receive_reward);
                holder.stateButton.setTextColor(Color.parseColor("#FFFFFF"));
                holder.stateButton.setBackgroundResource(R.drawable.shape_task_state_btn_nu_open_bg);
                break;
            case 2: // 已完成
                // The button is disabled here, so the click listener set below does not fire for
                // tasks in this state.
                holder.stateButton.setEnabled(false);
                holder.stateButton.setText(R.string.task_complete);
                holder.stateButton.setTextColor(Color.parseColor("#4D1A2734"));
                holder.stateButton.setBackgroundResource(R.drawable.shape_task_state_btn_complete_bg);
                break;
            default:
                break;
        }

        // Set again on every bind, so the lambda captures the current bean rather than one from
        // the holder's earlier position.
        holder.stateButton.setOnClickListener((v) -> onTaskClick(bean, v));

    }

    private void onTaskClick(EquityTaskListModel.TaskBean taskBean, View v) {
        if (taskClickListener != null) {
            taskClickListener.onTaskItemClick(taskBean);
        }
    }

}
