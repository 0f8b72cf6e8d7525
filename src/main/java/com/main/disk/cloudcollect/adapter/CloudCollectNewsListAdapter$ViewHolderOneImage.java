/*
 * Binds a news item with one or two media entries into a row that shows a single thumbnail, taken
 * from the first entry, plus the title, source and relative time. The image is loaded through the
 * adapter's loadImage, and a duration label appears only for videos.
 */
package com.main.disk.cloudcollect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.BaseGifImageView;
import com.main.disk.cloudcollect.model.CloudCollectNewsImage;
import com.main.disk.cloudcollect.model.NewsItem;
import com.oblefen.androidclient.R;

class CloudCollectNewsListAdapter$ViewHolderOneImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_thumbnail)
    BaseGifImageView imageView;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;
    @BindView(R.id.video_duration)
    TextView videoDuration;
    @BindView(R.id.top_linear)
    LinearLayout bgLayout;
    @BindView(R.id.tv_news_from)
    TextView newsFrom;

    final CloudCollectNewsListAdapter adapter;


    NewsItem news;

    public CloudCollectNewsListAdapter$ViewHolderOneImage(CloudCollectNewsListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        news = adapter.getItem(position);
        tv_title.setText(news.getSubject());
        newsFrom.setText(TextUtils.isEmpty(news.getFrom()) ? "" : news.getFrom());
        // Only the first media entry is used, so two entries still show one thumbnail. An empty
        // media list gives null and the image block is skipped.
        CloudCollectNewsImage img = news.getMedia().isEmpty() ? null : news.getMedia().get(0);
        if (img != null) {
            imageView.setIsGif(img.isGif());

            // Non-videos and videos without a duration set the label to GONE rather than
            // INVISIBLE, so it takes no layout space.
            if (img.isVideo() && !TextUtils.isEmpty(img.getDuration())) {
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(img.getDuration());
            } else {
                videoDuration.setVisibility(View.GONE);
            }

            adapter.loadImage(imageView, img.getUrl());

        }
        // A non-empty summary picks getPostTimestamp, otherwise getPostTime is used; the 1000L
        // factor keeps the multiplication in long.
        if (!TextUtils.isEmpty(news.getSummary())) {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTimestamp() * 1000L));
        } else {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTime() * 1000L));
        }

        // Favourites get the opaque lighter gray 0xFF999999, other items the darker 0xFF333333.
        tv_title.setTextColor(news.isFavorite() ? 0xFF999999 : 0xFF333333);

    }
}
