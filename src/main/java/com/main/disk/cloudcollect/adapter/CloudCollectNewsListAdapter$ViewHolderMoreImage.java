/*
 * Binds a news item into a row with up to three image slots, each paired by index with a duration
 * label; the adapter uses this holder for items with three or more media entries. bindItem reads
 * the item from the owning adapter and fills the title, source and relative time. Image loading is
 * handed to the adapter's loadImage.
 */
package com.main.disk.cloudcollect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.BaseGifImageView;
import com.main.disk.cloudcollect.model.CloudCollectNewsImage;
import com.main.disk.cloudcollect.model.NewsItem;
import com.oblefen.androidclient.R;

import java.util.List;

class CloudCollectNewsListAdapter$ViewHolderMoreImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The three image views in slot order; image index i lines up with video_duration index i.
     */
    @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
    List<BaseGifImageView> iv_image;
    @BindViews({R.id.video_duration1, R.id.video_duration2, R.id.video_duration3})
    List<TextView> video_duration;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;
    @BindView(R.id.tv_news_from)
    TextView newsFrom;

    final CloudCollectNewsListAdapter adapter;

    NewsItem news;

    public CloudCollectNewsListAdapter$ViewHolderMoreImage(CloudCollectNewsListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        news = adapter.getItem(position);
        tv_title.setText(news.getSubject());
        newsFrom.setText(TextUtils.isEmpty(news.getFrom()) ? "" : news.getFrom());
        int mediaCount = news.getMedia().size();
        // Caps the filled slots at the number of image views, so five media entries fill three
        // slots and the remaining two are not shown.
        int size = Math.min(mediaCount, iv_image.size());
        for (int i = 0; i < size; ++i) {
            CloudCollectNewsImage img = news.getMedia().get(i);
            // Always true inside this loop because size is no larger than mediaCount.
            if (i < mediaCount) {
                iv_image.get(i).setVisibility(View.VISIBLE);
                iv_image.get(i).setIsGif(img.isGif());

                // The duration label appears only for a video with a non-empty duration. Otherwise
                // it is set to GONE, so it takes no layout space.
                if (img.isVideo() && !TextUtils.isEmpty(img.getDuration())) {
                    video_duration.get(i).setVisibility(View.VISIBLE);
                    video_duration.get(i).setText(img.getDuration());
                } else {
                    video_duration.get(i).setVisibility(View.GONE);
                }

                adapter.loadImage(iv_image.get(i), img.getUrl());
            } else {
                iv_image.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // With a non-empty summary the time comes from getPostTimestamp, otherwise from
        // getPostTime. Either value is multiplied by 1000L, so the multiplication runs in long and
        // cannot overflow int.
        if (!TextUtils.isEmpty(news.getSummary())) {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTimestamp() * 1000L));
        } else {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTime() * 1000L));
        }

        // Opaque ARGB colors: favourites get the lighter gray title 0xFF999999, other items the
        // darker 0xFF333333.
        tv_title.setTextColor(news.isFavorite() ? 0xFF999999 : 0xFF333333);

    }
}
