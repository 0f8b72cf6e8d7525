/*
 * Binds a media entry into a record row of RecordHomeAdapter: a play badge for videos, a thumbnail
 * and a title built from the remind time. The thumbnail comes from a local image file or from the
 * remark URL. The icon area is hidden whenever the chosen source is empty, so reused rows do not
 * show a stale image.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;

import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifeEntry;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.io.File;

public class FileRecordViewHolder extends RecordHomeAdapter.BaseRecordViewHolder {
    final RecordHomeAdapter adapter;

    FileRecordViewHolder(RecordHomeAdapter adapter, View contentView) {
        adapter.super(contentView);
        this.adapter = adapter;
    }


    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        LifeEntry item = adapter.getItem(position);
        if (item == null) return;

        // The play badge is set both ways on every bind, because the holder is reused across
        // items.
        ivPlay.setVisibility(item.isVideo()?View.VISIBLE:View.GONE);

        // Entries that have an image file load it from the local path; all others treat the remark
        // as a remote URL.
        boolean fromPic = item.hasImageFile();
        if (fromPic) {//加载本地图片
            String path = item.getImagePath();
            if(TextUtils.isEmpty(path)){
                clIcon.setVisibility(View.GONE);
            }else {
                clIcon.setVisibility(View.VISIBLE);
                // Both branches skip the load animation and cache only the decoded resource on
                // disk (DiskCacheStrategy.RESOURCE), with the same placeholder shown meanwhile.
                GlideApp.with(adapter.context).load(new File(path)).dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(ivIcon);
            }
        } else {
            String iconUrl = item.getRemark();
            if(TextUtils.isEmpty(iconUrl)){
                clIcon.setVisibility(View.GONE);
            }else {
                clIcon.setVisibility(View.VISIBLE);
                GlideApp.with(adapter.context).load(CacheKeyGlideUrl.from(iconUrl)).dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(ivIcon);
            }
        }

        // The day label is formatted using the adapter's isEnglish flag and inserted into the
        // moment_of_date string template.
        tvTitle.setText(adapter.context.getString(R.string.moment_of_date, TimeFormatter.getInstance()
                .formatDayLabel(item.getRemindTime(), adapter.isEnglish)));
    }
}
