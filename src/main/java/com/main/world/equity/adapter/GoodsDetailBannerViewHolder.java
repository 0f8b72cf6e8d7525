/*
 * Holds the single image view of a goods-detail banner page, filled in by ButterKnife when the
 * holder is constructed.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class GoodsDetailBannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    ImageView imageView;

    GoodsDetailBannerViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so imageView is set before the adapter binds any
        // position.
        ButterKnife.bind(this, itemView);
    }
}
