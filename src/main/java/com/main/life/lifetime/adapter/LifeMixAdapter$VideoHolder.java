/*
 * Renders a photo or video life entry row. onBindItem reads the entry from the adapter, sets the
 * type label and date, shows the duration and video icon only for videos, and loads the thumbnail
 * with Glide, either from a local file or from the remark address. A tap on the row reaches the
 * adapter's item click listener at most once per 500 ms. A long press and a tap on the more view
 * both go to the item long click listener.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifeEntry;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LifeMixAdapter$VideoHolder extends ItemViewHolder {
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_video_ico)
    ImageView mVideoIco;
    @BindView(R.id.tv_time)
    TextView mTimeLong;
    @BindView(R.id.iv_img)
    ImageView img;
    /**
     * Typed as a plain View and bound to the tv_user_follow id. A tap on it calls the item long
     * click listener.
     */
    @BindView(R.id.tv_user_follow)
    View mIvMore;
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;
    final LifeMixAdapter adapter;

    LifeMixAdapter$VideoHolder(LifeMixAdapter adapter, View itemView) {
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
        mTvTypeTextView.setText(adapter.context.getString(R.string.life_photo_title) + " ");
        mDate.setText(TimeFormatter.getInstance().formatTime(lifeEntry.getUpdateMillis()) + " ");
        mIvMore.setOnClickListener(view -> onMoreLongClick(lifeEntry, view));
        if (lifeEntry.isVideo()) {
            // Video rows show the record_surplus_time string filled with the entry's file
            // attribute. Non-video rows hide both the duration and the icon, so a recycled row
            // does not keep them.
            mTimeLong.setText(adapter.context.getString(R.string.record_surplus_time, lifeEntry.getFileAttr()));
            mTimeLong.setVisibility(View.VISIBLE);
            mVideoIco.setVisibility(View.VISIBLE);
        } else {
            mTimeLong.setVisibility(View.GONE);
            mVideoIco.setVisibility(View.GONE);
        }

        // A local image file is preferred; only when there is none is the remark loaded as a URL
        // through CacheKeyGlideUrl. Both paths skip animation, show the same placeholder and use
        // DiskCacheStrategy.RESOURCE, which stores the decoded result on disk rather than the
        // source data.
        if (lifeEntry.hasImageFile()) {
            GlideApp.with(adapter.context)
                    .load(new File(lifeEntry.getImagePath()))
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .into(img);
        } else {
            GlideApp.with(adapter.context)
                    .load(CacheKeyGlideUrl.from(lifeEntry.getRemark()))
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .into(img);
        }

        com.jakewharton.rxbinding.view.RxView.clicks(getView()).
                throttleFirst(500L, TimeUnit.MILLISECONDS).
                subscribe(aVoid -> onDelayedClick(lifeEntry, aVoid));
        // Returning true from the long-click handler consumes the gesture, so the throttled row
        // click does not also fire after a long press.
        getView().setOnLongClickListener(view -> onItemLongClick(lifeEntry, view));
        if (position == adapter.getSectionSize(section) - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a plain tap on the more view by calling the same long click listener that
     * onItemLongClick uses.
     */
    private void onMoreLongClick(LifeEntry lifeEntry, View view) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(lifeEntry);
        }
    }

    private void onDelayedClick(LifeEntry lifeEntry, Void aVoid) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(lifeEntry);
        }

    }

    private boolean onItemLongClick(LifeEntry lifeEntry, View view) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(lifeEntry);
        }
        return true;
    }
}
