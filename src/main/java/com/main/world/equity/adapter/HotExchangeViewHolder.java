/*
 * Caches the four views of one goods row (image, name and the two price labels) by looking each up
 * once when the row is created, so later binding can set them directly. It also keeps a reference
 * to the HotExchangeAdapter that created it.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

/***
 * 热门兑换
 */
class HotExchangeViewHolder extends RecyclerView.ViewHolder {
    final HotExchangeAdapter adapter;
    ImageView goodsImage;
    TextView goodsName;
    TextView vipPrice;
    TextView noVipPrice;

    public HotExchangeViewHolder(HotExchangeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.goodsImage = itemView.findViewById(R.id.iv_goods_image);
        this.goodsName = itemView.findViewById(R.id.tv_goods_name);
        this.vipPrice = itemView.findViewById(R.id.tv_vip_price);
        this.noVipPrice = itemView.findViewById(R.id.tv_no_vip_price);
    }
}
