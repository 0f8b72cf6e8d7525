/*
 * Binds a news item with no media into a text-only row showing the title, source, relative post
 * time and a title color that marks favourites. The item is fetched from the owning adapter on
 * each bind and kept in news.
 */
package com.main.disk.cloudcollect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.disk.cloudcollect.model.NewsItem;
import com.oblefen.androidclient.R;

class CloudCollectNewsListAdapter$ViewHolderNoImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;
    @BindView(R.id.tv_news_from)
    TextView newsFrom;


    final CloudCollectNewsListAdapter adapter;


    NewsItem news;


    public CloudCollectNewsListAdapter$ViewHolderNoImage(CloudCollectNewsListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        news = adapter.getItem(position);
        tv_title.setText(news.getSubject());
        // A null or empty source is shown as an empty string instead of being passed to setText.
        newsFrom.setText(TextUtils.isEmpty(news.getFrom()) ? "" : news.getFrom());
        // A non-empty summary selects getPostTimestamp, otherwise getPostTime is used; the value
        // is scaled by 1000L so the product is a long.
        if (!TextUtils.isEmpty(news.getSummary())) {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTimestamp() * 1000L));
        } else {
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(news.getPostTime() * 1000L));
        }
        tv_title.setTextColor(news.isFavorite() ? 0xFF999999 : 0xFF333333);
    }
}
