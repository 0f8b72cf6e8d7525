/*
 * Shows order items as rows whose look depends on the goods type, on the listType fixed at
 * construction and on each item's status. addItems appends to the backing list and clear empties
 * it; both make the RecyclerView rebind every row. onBindViewHolder fills a row in three passes
 * (goods type, then listType, then expired status), and each later pass overwrites what an earlier
 * one set. Tapping an unexpired row opens EquityOrderDetailActivity and tapping an expired one
 * shows a dialog. In listType 1 the button also reports the item to the OrderClickListener.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.DateTimeUtils;
import com.main.world.equity.activity.EquityOrderDetailActivity;
import com.main.world.equity.bean.OrderListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    /**
     * Set through setClickListener and may stay null; button taps in listType 1 then do nothing.
     */
    OrderClickListener clickListener;
    private Context context;
    /**
     * Values 1 to 4 select the background, title colour and button text in onBindViewHolder. Any
     * other value leaves those as the layout or the row's previous binding left them.
     */
    private int listType;

    private List<OrderListModel.DataBean.ListBean> items = new ArrayList<>();

    public OrderListAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
    }

    /**
     * Appends rather than replaces, so calling it for the next page keeps the earlier rows. beans
     * must not be null, because addAll is called on it directly.
     */
    public void addItems(List<OrderListModel.DataBean.ListBean> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * This notifies the RecyclerView, so the emptied list is shown at once.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListModel.DataBean.ListBean item = items.get(position);
        ImageLoader.loadRounded(context, item.getGoods_image(), holder.ivGoods, R.drawable.ic_dynamic_default_image, 4);
        holder.tvGoods.setText(item.getGoods_name());

        String category = String.format(context.getString(R.string.order_goods_category), item.getGoods_category());
        holder.tvCategory.setText(category);

        // An expiry of 0 shows the long-term-effective text. Any other value is treated as
        // seconds, turned into milliseconds and formatted as a date-time.
        if (item.getGoods_expire() == 0) {
            String expire = String.format(context.getString(R.string.order_goods_expired_time), context.getString(R.string.long_term_effective));
            holder.tvExpireDate.setText(expire);
        } else {
            // The L suffix makes the product a long. A seconds value such as 1,700,000,000 becomes
            // 1,700,000,000,000 ms instead of wrapping around in int arithmetic.
            String expire = String.format(context.getString(R.string.order_goods_expired_time), DateTimeUtils.formatChineseDateTime(item.getGoods_expire() * 1000L));
            holder.tvExpireDate.setText(expire);
        }

        String exchangeDate = String.format(context.getString(R.string.order_goods_exchange_time), DateTimeUtils.formatChineseDateTime(item.getAdd_time() * 1000L));
        holder.tvExchangeDate.setText(exchangeDate);

        int goodsType = item.getGoods_type();
        // Goods types 2 and 4 show the delivery state and progress in place of the expiry line.
        // Both branches set all three visibilities, because a recycled row keeps whatever the
        // previous item left.
        if (goodsType == 2 || goodsType == 4) {
            holder.tvExpressState.setVisibility(View.VISIBLE);
            holder.tvExpress.setVisibility(View.VISIBLE);
            holder.tvExpireDate.setVisibility(View.GONE);

            int deliveryStatus = item.getDelivery_status();
            // Only the statuses 0, 1 and 100 set text here; any other value leaves the label as it
            // was.
            if (deliveryStatus == 0) {
                holder.tvExpressState.setText(R.string.not_shipped);
            } else if (deliveryStatus == 1) {
                holder.tvExpressState.setText(R.string.shipped);
            } else if (deliveryStatus == 100) {
                holder.tvExpressState.setText(R.string.arrived);
            }

            String progress = String.format(context.getString(R.string.order_goods_express_info), item.getDelivery_progress());
            holder.tvExpress.setText(progress);

        } else {
            holder.tvExpressState.setVisibility(View.GONE);
            holder.tvExpress.setVisibility(View.GONE);
            holder.tvExpireDate.setVisibility(View.VISIBLE);
            // For type 1 with a non-zero use time, the exchange-date label is overwritten with the
            // use time. Otherwise it is rewritten with the same exchange time already set above.
            if (item.getGoods_type() == 1 && item.getGoods_use_time() != 0) {
                String useDateTime = String.format(context.getString(R.string.order_goods_use_time), DateTimeUtils.formatChineseDateTime(item.getGoods_use_time() * 1000L));
                holder.tvExchangeDate.setText(useDateTime);
            } else {
                String useDateTime = String.format(context.getString(R.string.order_goods_exchange_time), DateTimeUtils.formatChineseDateTime(item.getAdd_time() * 1000L));
                holder.tvExchangeDate.setText(useDateTime);
            }
        }

        // Runs after the goods-type branch, so its changes win. Case 3 hides the delivery state
        // even for types 2 and 4, and case 4 forces the arrived text for those types.
        switch (listType) {
            case 1:
                holder.mLinearLayout.setBackgroundResource(R.drawable.rights_ticket_bg);
                holder.tvGoods.setTextColor(context.getResources().getColor(R.color.color_1A2734));
                holder.tvButtonText.setText(R.string.use_immediately);
                holder.buttonLayout.setOnClickListener(v -> onItemClick(item, v));
                break;
            case 2:
                holder.mLinearLayout.setBackgroundResource(R.drawable.rights_ticket_bg);
                holder.tvGoods.setTextColor(context.getResources().getColor(R.color.color_1A2734));
                holder.tvButtonText.setText(R.string.view_logistics);
                break;
            case 3:
                holder.mLinearLayout.setBackgroundResource(R.drawable.rights_ticket_bg_grey);
                holder.tvGoods.setTextColor(context.getResources().getColor(R.color.color_50_1a2734));
                holder.tvButtonText.setText(R.string.circle_coin_overdue);
                holder.tvExpressState.setVisibility(View.GONE);
                break;
            case 4:
                holder.mLinearLayout.setBackgroundResource(R.drawable.rights_ticket_bg_grey);
                holder.tvGoods.setTextColor(context.getResources().getColor(R.color.color_50_1a2734));
                if (item.getGoods_type() == 2 || item.getGoods_type() == 4) {
                    holder.tvButtonText.setText(R.string.view_logistics);
                    holder.tvExpressState.setText(R.string.arrived);
                } else {
                    // Type 1 gets the coupon-used text, and every other type outside 2 and 4 gets
                    // the issued text.
                    holder.tvButtonText.setText(item.getGoods_type() == 1 ? R.string.coupon_used : R.string.issued);
                }
                break;
            default:
                break;
        }

        // Applied last, so it overrides listType. A status of 2 dims the row to 60% opacity, hides
        // the delivery state and relabels the button.
        if (item.getStatus() == 2) {
            holder.itemView.setAlpha(0.6f);
            holder.tvExpressState.setVisibility(View.GONE);
            holder.tvButtonText.setText(R.string.coupon_expired);
            // Both branches replace the row's click listener and set alpha explicitly. A recycled
            // row therefore never keeps the dialog handler or the dimming of its previous item.
            holder.itemView.setOnClickListener(this::showExpiredDialog);
        } else {
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setOnClickListener(v -> openOrderDetail(item, v));
        }
    }

    private void onItemClick(OrderListModel.DataBean.ListBean item, View v) {
        if (clickListener != null)
            clickListener.onClick(item);
    }

    private void showExpiredDialog(View view) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_sample_content, null);
        TextView tv = dialogView.findViewById(R.id.message);
        tv.setText(R.string.goods_has_expired);

        // Because the dialog is not cancelable, back presses and outside taps are ignored. Only
        // the positive button, which has no action beyond dismissing, closes it.
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(R.string.diary_alert_ok, null)
                .setCancelable(false)
                .show();
    }

    private void openOrderDetail(OrderListModel.DataBean.ListBean item, View view) {
        EquityOrderDetailActivity.launch(context, item.getOrder_id());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ButterKnife.bind fills these fields by constructing OrderListAdapter$ViewHolder_ViewBinding
     * for this holder. They must stay non-private so that class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_layout)
        LinearLayout mLinearLayout;

        @BindView(R.id.iv_goods)
        ImageView ivGoods;

        @BindView(R.id.tv_goods)
        TextView tvGoods;

        @BindView(R.id.tv_category)
        TextView tvCategory;

        @BindView(R.id.tv_expire_date)
        TextView tvExpireDate;

        @BindView(R.id.tv_express)
        TextView tvExpress;

        @BindView(R.id.tv_exchange_date)
        TextView tvExchangeDate;

        @BindView(R.id.tv_button_text)
        TextView tvButtonText;

        @BindView(R.id.tv_express_state)
        TextView tvExpressState;

        @BindView(R.id.button_layout)
        LinearLayout buttonLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
