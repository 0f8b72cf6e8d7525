package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DateTimeUtils;
import com.main.partner.vip.vip.mvp.model.VipCouponDetailModel;
import com.main.partner.vip.vip.view.CouponDetailDialog;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons of one list on the coupon screen (usable or not): name, description, amount and
 * end date; a tap shows the coupon's detail dialog.
 */
public class VipCouponListAdapter extends RecyclerView.Adapter<VipCouponListAdapter.ViewHolder> {

    private Context context;
    private List<VipCouponDetailModel> coupons = new ArrayList<>();

    public VipCouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_coupon_list, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VipCouponDetailModel item = coupons.get(position);
        TextView nameTv = (TextView) holder.findView(R.id.tv_type);
        TextView descTv = (TextView) holder.findView(R.id.tv_desc);
        TextView moneyTv = (TextView) holder.findView(R.id.tv_money);
        TextView dateTv = (TextView) holder.findView(R.id.tv_date);
        nameTv.setText(item.getName());
        descTv.setText(item.getDesc());
        moneyTv.setText(item.getCash_cny());
        // end_time is in seconds, as CouponDetailDialog reads it.
        dateTv.setText(DateTimeUtils.formatWithPattern(Long.valueOf(item.getEnd_time()) * 1000, "yyyy.MM.dd HH:mm"));
        holder.itemView.setOnClickListener(view -> new CouponDetailDialog(context, item).show());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Replaces the rows; a null list empties them.
     */
    public void setList(List<VipCouponDetailModel> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseRecylerViewHolder {
        public ViewHolder(final Context context, final View itemView) {
            super(context, itemView);
        }
    }
}
