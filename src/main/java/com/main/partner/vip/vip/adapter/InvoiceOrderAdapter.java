/*
 * Lists orders for invoicing with a check icon per row, and keeps the total amount, comma-joined
 * ids and summary name of the checked orders in fields. getSelectedItems recomputes all three from
 * the check flag on each item. replaceItems, addItems, a row tap and selectAll call it and pass
 * the fresh results to the InvoiceSelectionListener, but only when a listener is set. With no
 * listener, the getters keep their old values until getSelectedItems is called directly.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderListModel;
import com.oblefen.androidclient.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:开票订单列表adapter
 */
public class InvoiceOrderAdapter extends SimpleListAdapter<InvoiceOrderListModel.DataBean.OrderListBean> {
    private double totalPrice;//总价格
    private String selectedIds;//选中订单号
    private String selectedNames;//选中名称列表
    /**
     * Replaced by a new list on each recomputation, never edited in place.
     */
    private List<InvoiceOrderListModel.DataBean.OrderListBean> selectedItems = new ArrayList<>();
    private InvoiceSelectionListener listener;

    public InvoiceOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceItems(List<InvoiceOrderListModel.DataBean.OrderListBean> data) {
        super.replaceItems(data);
        if (null != listener) {
            // Java evaluates the arguments left to right, so getSelectedItems refreshes
            // totalPrice, selectedIds and selectedNames before they are read here.
            listener.onSelectionChanged(getSelectedItems(), totalPrice, selectedIds, selectedNames);
        }
    }

    @Override
    public void addItems(List<InvoiceOrderListModel.DataBean.OrderListBean> data) {
        super.addItems(data);
        if (null != listener) {
            listener.onSelectionChanged(getSelectedItems(), totalPrice, selectedIds, selectedNames);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        InvoiceOrderListModel.DataBean.OrderListBean item = getItem(position);

        TextView buyTimeTv = holder.findView(R.id.tv_time);
        ImageView selectIv = holder.findView(R.id.iv_select);
        TextView buyStatusTv = holder.findView(R.id.tv_buy_status);
        ImageView vipLevelIv = holder.findView(R.id.iv_level);
        TextView vipNameTv = holder.findView(R.id.tv_name);
        TextView vipPriceTv = holder.findView(R.id.tv_money);

        try {
            // Seconds are widened to milliseconds as in the purchase-record list, and an
            // unparsable time leaves the text unset.
            buyTimeTv.setText(String.format(context.getString(R.string.buy_time_s), TimeFormatter.getInstance().formatTime(Integer.parseInt(item.getOrder_time()) * 1000L)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        selectIv.setVisibility(View.VISIBLE);
        // The check state comes from the item model, not the view, so recycled rows show the right
        // state.
        selectIv.setSelected(item.isCheck());
        // Set on every bind so the click acts on this row's item and icon.
        holder.findView(R.id.root_layout).setOnClickListener(view -> onItemClick(item, selectIv, view));
        // The status view is hidden in invoice rows.
        buyStatusTv.setVisibility(View.GONE);

        int itemImg;
        switch (item.getIcon()){
            case "sign-vipmedal-enabled":
                itemImg = R.mipmap.vip_icon_baiyin;
                break;
            case "sign-vipmedal-lh":
                itemImg = R.mipmap.vip_icon_zuanshi;
                break;
            case "sign-vipmedal-half":
                itemImg = R.mipmap.vip_icon_bojin;
                break;
            case "sign-vipmedal-quarter":
                itemImg = R.mipmap.vip_icon_huangjin;
                break;
            case "sign-vipmedal-exp":
                itemImg = R.mipmap.vip_icon_qintong;
                break;
            case "sign-vipmedal-exp-week":
                itemImg = R.mipmap.vip_icon_heitie;
                break;
            case "icon-gift-space":
                itemImg = R.drawable.buy_record_space;
                break;
            case "icon-gift-tenyear":
                itemImg = R.drawable.buy_record_ten_year;
                break;
            case "sign-vipmedal-card":
                itemImg = R.drawable.buy_record_youku;
                break;
            case "icon-logo":
                itemImg = R.drawable.buy_record_office;
                break;
            case "icon-sqcode" :
                itemImg = R.drawable.buy_recoerd_sq_code;
                break;
            case "icon-unioncode" :
                itemImg = R.drawable.buy_record_unioncode;
                break;
            case "icon-fengbi" :
                itemImg = R.drawable.buy_record_fengbi;
                break;
            default:
                itemImg = R.drawable.goods_default_img;
                break;
        }
        vipLevelIv.setImageResource(itemImg);

        vipNameTv.setText(item.getProd_name());
        // Shows the invoice amount, the same field that getSelectedItems adds into the total.
        vipPriceTv.setText(String.format("¥%s", item.getInvoice_amount_cny()));
        return convertView;
    }

    /**
     * Flips the model flag and updates only this row's icon, with no notifyDataSetChanged.
     */
    private void onItemClick(InvoiceOrderListModel.DataBean.OrderListBean item, ImageView imageView, View view) {
        item.setCheck(!item.isCheck());
        imageView.setSelected(item.isCheck());
        if (null != listener) {
            listener.onSelectionChanged(getSelectedItems(), totalPrice, selectedIds, selectedNames);
        }
    }

    /**
     * 全选/全不选
     */
    public void selectAll(boolean select) {
        // data is the base adapter's list; after every flag is set, notifyDataSetChanged redraws
        // all rows.
        for (InvoiceOrderListModel.DataBean.OrderListBean item : data) {
            item.setCheck(select);
        }
        if (null != listener) {
            listener.onSelectionChanged(getSelectedItems(), totalPrice, selectedIds, selectedNames);
        }
        notifyDataSetChanged();
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public String getSelectedNames() {
        return selectedNames;
    }

    public List<InvoiceOrderListModel.DataBean.OrderListBean> getSelectedItems() {
        // The total is rebuilt from zero on every call, so it always matches the current check
        // flags.
        totalPrice = 0;
        StringBuilder orderBuild = new StringBuilder();
        List<InvoiceOrderListModel.DataBean.OrderListBean> list = new ArrayList<>();
        for (InvoiceOrderListModel.DataBean.OrderListBean item : data) {
            if (item.isCheck()) {
                list.add(item);
                orderBuild.append(item.getId());
                orderBuild.append(",");
                try {
                    // 小数相加防止丢失精度
                    totalPrice = new BigDecimal("" + totalPrice).add(new BigDecimal(item.getInvoice_amount_cny())).doubleValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        selectedItems = list;
        // The trailing comma is dropped, so ids 12 and 34 give "12,34"; with nothing checked the
        // string stays empty.
        if (orderBuild.length() != 0) {
            orderBuild.deleteCharAt(orderBuild.length() - 1);
        }
        selectedIds = orderBuild.toString();
        // No checked orders gives "", one gives its product name, and more gives the first name
        // followed by the 及其他 suffix.
        selectedNames = selectedItems.size() == 0 ? "" : selectedItems.size() == 1 ? selectedItems.get(0).getProd_name() : (selectedItems.get(0).getProd_name()  + "及其他");
        return list;
    }

    public void setSelectionListener(InvoiceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_vip_buy_record_list;
    }
}
