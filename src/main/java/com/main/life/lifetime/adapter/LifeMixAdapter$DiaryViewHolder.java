/*
 * Renders a diary-type life entry row. onBindItem reads the entry from the adapter and sets the
 * type label, the date (through the adapter's bindDateText), the privacy label, an optional
 * picture and the title, then wires two click paths. A tap on the more icon hands the entry to the
 * adapter's sendItemEvent. A tap on the row reaches the adapter's item click listener at most once
 * per 500 ms.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.utils.PrivacyLabelHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class LifeMixAdapter$DiaryViewHolder extends ItemViewHolder {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvTime;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_open)
    TextView openView;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.relativeLayout)
    View relativeLayout;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;
    final LifeMixAdapter adapter;

    LifeMixAdapter$DiaryViewHolder(LifeMixAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        applyBackground(relativeLayout);
    }

    @Override
    public void onBindItem(int section, int position) {
        LifeEntry lifeEntry = adapter.getItem(section, position);
        if (lifeEntry == null) {
            return;
        }
        mTvTypeTextView.setText(adapter.context.getString(R.string.calendar_multi_mode_setting_diary) + " ");
        adapter.bindDateText(lifeEntry, mTvTime);
        // Uses the hidden-state variant of the privacy label, unlike the note row, which calls
        // setPrivacyLabel.
        PrivacyLabelHelper.instance.setPrivacyLabelWithHidden(adapter.context, openView, lifeEntry.isPublic(), lifeEntry.isPublicNotPending());
        // The remark holds the picture address. An empty remark hides the image view instead of
        // loading anything into it.
        if (TextUtils.isEmpty(lifeEntry.getRemark())) {
            mIvPicture.setVisibility(View.GONE);
        } else {
            ImageLoader.loadWithNoListener(adapter.context, lifeEntry.getRemark(), mIvPicture, R.drawable.home_default_loading);
            mIvPicture.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(lifeEntry.getRawTitle());
        mIvMore.setVisibility(View.VISIBLE);
        mIvMore.setOnClickListener(view -> onMoreClick(lifeEntry, view));
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so a
        // quick double tap opens the entry only once.
        com.jakewharton.rxbinding.view.RxView.clicks(getView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onDelayedClick(lifeEntry, aVoid));
        // The spacer is hidden only after the last row of its section, so the final entry of each
        // day has no trailing gap.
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
