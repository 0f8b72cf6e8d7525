/*
 * Adapts a list of QuotaInfo.QuotaItem entries to RecyclerView rows inflated from
 * adapter_quota_item. Items only accumulate through addItems, which refreshes the whole list. A
 * row whose count is zero keeps its row but hides both of its text views.
 */
package com.main.disk.file.transfer.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.disk.file.transfer.model.QuotaInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配额明细适配器
 */

public class QuotaAdapter extends RecyclerView.Adapter<QuotaAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty and is never reassigned, so getItemCount is zero until addItems runs.
     */
    private List<QuotaInfo.QuotaItem> items = new ArrayList<>();

    public QuotaAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<QuotaInfo.QuotaItem> items) {
        // This appends rather than replaces, so loading the same info twice shows each item twice.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_quota_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuotaInfo.QuotaItem item = items.get(position);
        // A count of 0 leaves an empty row in place, while a count of 5 shows the name and the
        // count.
        if (Integer.valueOf(item.getCount()) == 0) {
            holder.tvQuotaName.setVisibility(View.GONE);
            holder.tvQuotaCount.setVisibility(View.GONE);
        } else {
            // Visibility is reset here because holders are recycled and may arrive still hidden
            // from a zero-count item.
            holder.tvQuotaName.setVisibility(View.VISIBLE);
            holder.tvQuotaCount.setVisibility(View.VISIBLE);
            holder.tvQuotaName.setText(item.getName());
            holder.tvQuotaCount.setText(item.getCount());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.tv_quota_name)
        TextView tvQuotaName;
        @BindView(R.id.tv_quota_count)
        TextView tvQuotaCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
