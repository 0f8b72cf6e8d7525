/*
 * Holds the banner image view of one row, found once when the row is created, together with the
 * EquityBannerAdapter that made it.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

/***
 * Banner
 */
class BannerViewHolder extends RecyclerView.ViewHolder {
    final EquityBannerAdapter adapter;
    ImageView bannerImage;

    public BannerViewHolder(EquityBannerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner_image);
    }
}
