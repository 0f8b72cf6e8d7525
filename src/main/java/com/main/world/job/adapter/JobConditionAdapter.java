/*
 * Shows a list of strings in a RecyclerView as single-choice chips. The row at selectedPosition
 * gets the blue background and white text, and every other row gets the white background and the
 * filter text color. setItems replaces the list and setSelectedPosition moves the highlight; both
 * call notifyDataSetChanged, so every visible row is rebound. A tap passes the row's position and
 * the whole list to the StringListClickListener. The adapter never changes selectedPosition
 * itself, so the caller must call setSelectedPosition to move the highlight.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class JobConditionAdapter extends RecyclerView.Adapter<JobConditionAdapter.ViewHolder> {
    private Context context;
    private List<String> items = new ArrayList<>();
    private StringListClickListener clickListener;

    /**
     * Index of the highlighted row. A value outside 0..items.size()-1, such as -1, leaves every
     * row unhighlighted.
     */
    private int selectedPosition;

    public JobConditionAdapter(Context context,int currentPosition) {
        this.context = context;
        this.selectedPosition = currentPosition;
    }

    public void setItems(List<String> list) {
        // A null list keeps the current items but still triggers a full rebind. An empty list
        // clears them.
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_job_condition, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvContent.setText(items.get(position));
        if (position == selectedPosition) {
            holder.tvContent.setBackgroundResource(R.drawable.job_filter_bg_blue);
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.find_job_press_white);
            holder.tvContent.setTextColor(ContextCompat.getColor(context,R.color.job_filter_text_color));
        }
        // The position is captured at bind time. Every data change here goes through
        // notifyDataSetChanged, which rebinds rows, so the captured index stays in step with
        // items.
        holder.tvContent.setOnClickListener(view -> notifyItemClick(position, view));
    }

    /**
     * Without a registered listener, a tap does nothing.
     */
    private void notifyItemClick(int p, View view) {
        if (clickListener != null) {
            clickListener.onClick(view, p, items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("rawtypes")
    public void setOnItemClickListener(StringListClickListener listener) {
        this.clickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content) TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
