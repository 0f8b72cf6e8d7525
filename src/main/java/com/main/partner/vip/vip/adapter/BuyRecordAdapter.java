/*
 * Binds one purchase-record row per order: it formats the order time, shows the payment
 * description, picks an icon from the order's icon key, and prints the product name and a
 * yuan-prefixed sale price. The base SimpleListAdapter supplies getItem, the context field and a
 * ViewHolder for the layout that getLayoutResId returns, and calls bindView for each visible row.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.partner.vip.vip.mvp.model.BuyRecordListModel;
import com.oblefen.androidclient.R;

public class BuyRecordAdapter extends SimpleListAdapter<BuyRecordListModel.DataBean.OrderListBean> {
    public BuyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        BuyRecordListModel.DataBean.OrderListBean item = getItem(position);

        // Each lookup goes through the base ViewHolder, so these views are resolved against the
        // row being bound, including a recycled row.
        TextView buyTimeTv = holder.findView(R.id.tv_time);
        TextView buyStatusTv = holder.findView(R.id.tv_buy_status);
        ImageView vipLevelIv = holder.findView(R.id.iv_level);
        TextView vipNameTv = holder.findView(R.id.tv_name);
        TextView vipPriceTv = holder.findView(R.id.tv_money);

        try {
            // order_time is a string of seconds, parsed as int and widened to milliseconds by the
            // 1000L factor, so "1600000000" becomes 1600000000000 ms without int overflow. A
            // non-numeric or null string raises NumberFormatException, which is caught, and the
            // time text is then not set for this row.
            buyTimeTv.setText(String.format(context.getString(R.string.buy_time_s), TimeFormatter.getInstance().formatTime(Integer.parseInt(item.getOrder_time()) * 1000L)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Made visible explicitly because InvoiceOrderAdapter uses the same item layout and hides
        // this status view there.
        buyStatusTv.setVisibility(View.VISIBLE);
        buyStatusTv.setText(item.getPay_des());


        int itemImg;
        // Known icon keys map to mipmap or drawable images, and any other key falls back to
        // goods_default_img. A switch on a null String throws NullPointerException, so getIcon
        // must not return null.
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
        // The price string is printed as it comes after the yuan sign, with no number formatting:
        // "12.00" shows as "¥12.00".
        vipPriceTv.setText(String.format("¥%s", item.getSale_price_cny()));

        return convertView;
    }

    @Override
    public int getLayoutResId() {
        // Same row layout as InvoiceOrderAdapter, which also shows a selection icon in it.
        return R.layout.item_vip_buy_record_list;
    }
}
