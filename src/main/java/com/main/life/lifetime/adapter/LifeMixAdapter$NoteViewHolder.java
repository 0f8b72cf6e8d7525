/*
 * Renders a notepad-type life entry row. onBindItem reads the entry from the adapter and fills the
 * type label, category name, title, update time, privacy label and an optional picture, then wires
 * the more icon and the row click. A tap on the more icon sends the entry to the adapter's
 * sendItemEvent. A tap on the row reaches the adapter's item click listener at most once per 500
 * ms.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.utils.PrivacyLabelHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class LifeMixAdapter$NoteViewHolder extends ItemViewHolder {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_open)
    TextView openView;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_type_note)
    TextView mTypeName;
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;
    final LifeMixAdapter adapter;

    LifeMixAdapter$NoteViewHolder(LifeMixAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        applyBackground(rl_content_layout);
    }

    @Override
    public void onBindItem(int section, int position) {
        LifeEntry lifeEntry = adapter.getItem(section, position);
        if (lifeEntry == null) {
            return;
        }
        // Unlike the other holders' type labels, this one gets no trailing space.
        mTvTypeTextView.setText(adapter.context.getString(R.string.notepad));
        mTypeName.setText(lifeEntry.getCategoryName());
        mTvTitle.setText(lifeEntry.getRawTitle());

        // The update time goes to the formatter unchanged, without the factor of 1000 the calendar
        // row applies to its create time.
        mTvDate.setText(TimeFormatter.getInstance().formatTime(lifeEntry.getUpdateMillis()));
        // Uses setPrivacyLabel rather than the hidden-state variant that the diary row calls.
        PrivacyLabelHelper.instance.setPrivacyLabel(adapter.context, openView, lifeEntry.isPublic(), lifeEntry.isPublicNotPending());
        // An empty remark hides the picture. Otherwise the remark is loaded as the image, with a
        // loading placeholder shown until it arrives.
        if (TextUtils.isEmpty(lifeEntry.getRemark())) {
            mIvPicture.setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithNoListener(adapter.context, lifeEntry.getRemark(), mIvPicture, R.drawable.home_default_loading);
            mIvPicture.setVisibility(View.VISIBLE);
        }
        mIvMore.setVisibility(View.VISIBLE);
        mIvMore.setOnClickListener(view -> onMoreClick(lifeEntry, view));
        // throttleFirst lets the first click through and drops repeats for 500 ms, so a double tap
        // opens the entry only once.
        com.jakewharton.rxbinding.view.RxView.clicks(getView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onDelayedClick(lifeEntry, aVoid));
        // The spacer is hidden only under the last row of a section; for example, in a section of
        // size 2, position 1 hides it.
        if (position == adapter.getSectionSize(section) - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void onMoreClick(LifeEntry lifeEntry, View view) {
        adapter.sendItemEvent(lifeEntry);
    }

    private void onDelayedClick(LifeEntry lifeEntry, Void aVoid) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(lifeEntry);
        }
    }


}
