/*
 * Binds a diary entry into a record row of RecordHomeAdapter. The remark is loaded as an icon
 * image when present and the raw title is shown. The category and description lines depend on the
 * adapter's selected type. A position with no item keeps only what the base binding set.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;

import com.main.life.lifetime.model.LifeEntry;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class DiaryRecordViewHolder extends RecordHomeAdapter.BaseRecordViewHolder {
    final RecordHomeAdapter adapter;

    DiaryRecordViewHolder(RecordHomeAdapter adapter, View convertView) {
        adapter.super(convertView);
        this.adapter = adapter;
    }


    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        LifeEntry item = adapter.getItem(position);
        if (item == null) return;
        // The hide control is shown on every diary row that has an item.
        ivHide.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(item.getRemark())) {
            clIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithNoListener(adapter.context, item.getRemark(), ivIcon, R.drawable.home_default_loading);
            clIcon.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(item.getRawTitle());

        tvCategory.setVisibility(View.VISIBLE);
        // When the adapter's selected type is 7, the category label is the fixed diary string and
        // the subtitle moves to the description line, which is hidden if the subtitle is empty.
        // For any other type the subtitle becomes the category and the description is hidden.
        if (adapter.selectedType == 7) {
            tvCategory.setText(adapter.context.getString(R.string.calendar_multi_mode_setting_diary));
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(item.getSubtitle());
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        } else {
            tvCategory.setText(item.getSubtitle());
            tvDesc.setVisibility(View.GONE);
        }
    }
}
