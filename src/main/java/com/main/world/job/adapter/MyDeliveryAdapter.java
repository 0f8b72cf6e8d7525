/*
 * Lists delivery records in a RecyclerView, showing a single placeholder row when the list is
 * empty. For an empty list, getItemCount reports 1 and getItemViewType returns 14.
 * onCreateViewHolder then builds an EmptyViewHolder, and onBindViewHolder fills it with the
 * no-delivery-record text. Otherwise each position is type 15 and is bound from the DeliveryBean
 * at that index. Tapping a row's cl_layout passes its position and the whole list to the
 * MyDeliveryClickListener when one is set.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TimeFormatter;
import com.main.world.job.bean.MyDeliveryListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MyDeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyDeliveryListModel.DataBean.DeliveryBean> items = new ArrayList<>();
    private boolean hasMore;
    private MyDeliveryClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType: 14 for the empty-state row and 15 for a
        // delivery row.
        switch (viewType) {
            case 14:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            case 15:
                View v = LayoutInflater.from(context).inflate(R.layout.adapter_item_my_delivery, parent, false);
                return new ViewHolder(v);
            default:
                return new ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 14:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.textView.setVisibility(hasMore? View.VISIBLE: View.GONE);
                emptyViewHolder.textView.setText(R.string.job_no_delivery_record);
                break;
            case 15:
                MyDeliveryListModel.DataBean.DeliveryBean bean = items.get(position);
                // Type 15 occurs only for a non-empty list, so items.get(position) is in range.
                // The create time is multiplied by 1000L because TimeFormatter takes milliseconds,
                // and the long operand keeps the product from overflowing int: 1,700,000,000
                // seconds becomes 1,700,000,000,000 ms. The row click captures position at bind
                // time.
                ImageLoader.loadFaceRounded(context, bean.getGroup_pic(), ((ViewHolder)holder).ivCompany, 2);
                ((ViewHolder)holder).tvCompanyName.setText(bean.getCompany_name());
                ((ViewHolder)holder).tvJobName.setText(bean.getJob_name());
                ((ViewHolder)holder).tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(bean.getCreate_time() * 1000L));
                ((ViewHolder)holder).clLayout.setOnClickListener(view -> notifyItemClick(position, view));
                break;
            default:
                break;
        }
    }

    /**
     * With no listener set, a tap is ignored.
     */
    private void notifyItemClick(int p, View view) {
        if (clickListener != null) {
            clickListener.onClick(view, p, items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type: 14 while the list is empty, 15 once it has any item.
        return items.size() == 0 ? 14 : 15;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-state view is shown.
        return items.size()==0? 1: items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_company) ImageView ivCompany;
        @BindView(R.id.tv_company_name) TextView tvCompanyName;
        @BindView(R.id.tv_job_name) TextView tvJobName;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.cl_layout) ConstraintLayout clLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
