/*
 * Binds one purchase-record row per online order item. It shows a relative purchase time, the
 * payment description, an icon, the product name and the price. The icon is chosen by matching the
 * item's icon key string against a fixed table. Keys missing from the table fall back to a default
 * goods image.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderDetailModel;
import com.oblefen.androidclient.R;

public class VipBuyRecordAdapter extends SimpleListAdapter<InvoiceOrderDetailModel.DataBean.OnlineBean> {

    public VipBuyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_vip_buy_record_list;
    }

    @Override
    public View bindView(int position, View convertView, final ViewHolder holder) {
        // Reads the inherited data list directly instead of calling getItem.
        final InvoiceOrderDetailModel.DataBean.OnlineBean item = data.get(position);
        TextView timeTv = (TextView) holder.findView(R.id.tv_time);
        TextView buyStatusTv = (TextView) holder.findView(R.id.tv_buy_status);
        ImageView dueImg = (ImageView) holder.findView(R.id.iv_level);
        TextView nameTv = (TextView) holder.findView(R.id.tv_name);
        TextView moneyTv = (TextView) holder.findView(R.id.tv_money);

        // order_time is parsed as epoch seconds. Multiplying by 1000L makes the product a long, so
        // 3,000,000 s gives 3,000,000,000 ms instead of wrapping past Integer.MAX_VALUE.
        try {
            int orderTim = Integer.parseInt(item.getOrder_time());
            timeTv.setText(String.format(context.getString(R.string.buy_time_s), TimeFormatter.getInstance().formatRelativeAgo(orderTim * 1000L)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The status view is made visible on every bind, whatever state the layout or a recycled
        // view left it in.
        buyStatusTv.setVisibility(View.VISIBLE);
        buyStatusTv.setText(item.getPay_des());

        int dueImgRes;

        // The icon key maps to a level medal or a product drawable. A key that is not listed,
        // including an empty string, uses goods_default_img, while a null key throws
        // NullPointerException at the switch.
        switch (item.getIcon()) {
            case "sign-vipmedal-exp-week":
                dueImgRes = R.mipmap.vip_icon_heitie;
                break;
            case "sign-vipmedal-lh":
                dueImgRes = R.mipmap.vip_icon_zuanshi;
                break;
            case "sign-vipmedal-exp":
                dueImgRes = R.mipmap.vip_icon_qintong;
                break;
            case "sign-vipmedal-enabled":
                dueImgRes = R.mipmap.vip_icon_baiyin;
                break;
            case "sign-vipmedal-quarter":
                dueImgRes = R.mipmap.vip_icon_huangjin;
                break;
            case "sign-vipmedal-half":
                dueImgRes = R.mipmap.vip_icon_bojin;
                break;
            case "sign-vipmedal-card":
                dueImgRes = R.drawable.buy_record_youku;
                break;
            case "icon-logo":
                dueImgRes = R.drawable.buy_record_office;
                break;
            case "icon-gift-space":
                dueImgRes = R.drawable.buy_record_space;
                break;
            case "icon-fengbi":
                dueImgRes = R.drawable.buy_record_fengbi;
                break;
            case "icon-sqcode":
                dueImgRes = R.drawable.buy_recoerd_sq_code;
                break;
            case "icon-gift-tenyear":
                dueImgRes = R.drawable.buy_record_ten_year;
                break;
            case "icon-unioncode":
                dueImgRes = R.drawable.buy_record_unioncode;
                break;
            default:
                dueImgRes = R.drawable.goods_default_img;
        }
        dueImg.setImageResource(dueImgRes);
        nameTv.setText(item.getProd_name());
        // The price string is shown as-is after the yuan sign, with no numeric formatting.
        moneyTv.setText(String.format("¥%s", item.getSale_price_cny()));
        return convertView;
    }
}
