/*
 * Binds a titled record into a RecordHomeAdapter row: the raw title, a category line with an
 * optional description, and an icon loaded from the remark when it is set. Nothing more is bound
 * if the adapter has no item at that position.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;

import com.main.life.lifetime.model.LifeEntry;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class TitleRecordViewHolder extends RecordHomeAdapter.BaseRecordViewHolder {
    final RecordHomeAdapter adapter;

    TitleRecordViewHolder(RecordHomeAdapter adapter, View contentView) {
        adapter.super(contentView);
        this.adapter = adapter;
    }


    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        LifeEntry item = adapter.getItem(position);
        if (item == null) return;
        tvTitle.setText(item.getRawTitle());

        tvCategory.setVisibility(View.VISIBLE);
        // With no category name, the subtitle serves as the category and the description is
        // hidden. Otherwise the category name is shown, and the subtitle, if present, goes to the
        // description line.
        if (TextUtils.isEmpty(item.getCategoryName())) {
            tvCategory.setText(item.getSubtitle());
            tvDesc.setVisibility(View.GONE);
        } else {
            tvCategory.setText(item.getCategoryName());
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(item.getSubtitle());
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        }

        // The icon area is hidden for an empty remark and shown otherwise, so reused rows never
        // keep an old icon.
        if (TextUtils.isEmpty(item.getRemark())) {
            clIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithNoListener(adapter.context, item.getRemark(), ivIcon, R.drawable.home_default_loading);
            clIcon.setVisibility(View.VISIBLE);
        }
    }


}
