/*
 * Binds one row of the flat note list. It reads the note at a position from the owning adapter and
 * shows its title, a relative update time, an optional cover image and an optional abstract line.
 */
package com.main.life.note.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.life.note.model.NoteModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class NoteAndEmptyAdapterV1$NoteViewHolder extends ViewHolderBase {

    final NoteAndEmptyAdapterV1 adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.cl_icon)
    View clIcon;

    public NoteAndEmptyAdapterV1$NoteViewHolder(NoteAndEmptyAdapterV1 adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        NoteModel item = adapter.getItem(position);
        // A missing item returns early and leaves the recycled views unchanged.
        if (item == null) {
            return;
        }
        tvTitle.setText(item.getTitle());
        // The relative text is built from the update time, not the creation time.
        tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdateTime()));
        // With no cover, the whole icon container is hidden. Otherwise the image loads, with the
        // loading drawable shown until it arrives.
        if (TextUtils.isEmpty(item.getCoverPicture())) {
            clIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithNoListener(adapter.context, item.getCoverPicture(), ivIcon, R.drawable.home_default_loading);
            clIcon.setVisibility(View.VISIBLE);
        }
        // An abstract, when present, is shown in the category view; an empty or null abstract
        // hides that view.
        if (!TextUtils.isEmpty(item.getAbstractStr())) {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(item.getAbstractStr());
        } else {
            tvCategory.setVisibility(View.GONE);
        }
    }
}
