/*
 * RecyclerView adapter for coin records. Each row shows a type title, a relative time and an info
 * line, colored orange when the record is an addition and black/grey otherwise. setRecords
 * replaces the backing list, addRecords appends to it, and both trigger a full refresh.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TimeFormatter;
import com.main.partner.vip.vip.mvp.model.VipCoinRecordModel;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VipCoinRecordAdapter extends RecyclerView.Adapter<VipCoinRecordAdapter.ViewHolder> {

    private Context context;
    private List<VipCoinRecordModel> records;

    public VipCoinRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    @Override
    public VipCoinRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VipCoinRecordAdapter.ViewHolder holder, int position) {
        bindRecordItem(holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied
        // to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_coin_recycler_item, null);
        return new ViewHolder(context, view);
    }

    public void bindRecordItem(final ViewHolder holder, int position) {
        final VipCoinRecordModel item = records.get(position);
        TextView titleTv = (TextView) holder.findView(R.id.tv_title);
        TextView infoTv = (TextView) holder.findView(R.id.tv_info);
        TextView timeTv = (TextView) holder.findView(R.id.tv_time);
        titleTv.setText(item.getTypeTitle());
        timeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getAddTime()));
        infoTv.setText(item.getActionTypeInfo());
        // Colors are set in both branches so a recycled holder never keeps the previous record's
        // colors.
        if (item.isAdd()) {
            titleTv.setTextColor(Color.parseColor("#FC9029"));
            infoTv.setTextColor(Color.parseColor("#FC9029"));
        } else {
            titleTv.setTextColor(Color.parseColor("#000000"));
            infoTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * A null list is ignored. A different list first clears the old one, then the adapter keeps
     * the caller's list by reference, so later addRecords calls append into that caller's list.
     * Passing the same list again only triggers a refresh.
     */
    public void setRecords(List<VipCoinRecordModel> records) {
        if (records == null) {
            return;
        }
        if (this.records != records) {
            this.records.clear();
        }
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list setRecords last installed. A null argument changes nothing.
     */
    public void addRecords(List<VipCoinRecordModel> newRecords) {
        if (newRecords == null) {
            return;
        }
        this.records.addAll(newRecords);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseRecylerViewHolder {
        public ViewHolder(final Context context, final View itemView) {
            super(context, itemView);
        }
    }
}
