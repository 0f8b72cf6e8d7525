/*
 * Binds a thread row that shows one thumbnail: the text fields from the item, the first image
 * through Glide with its video badge, and a same-day relative time. The adapter also routes
 * threads with two images here, so only the first of them is shown.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.MediaItem;
import com.main.world.circle.model.ThreadItem;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

class HotDynamicFragmentAdapter$ViewHolderOneImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.iv_thumbnail)
    ImageView imageView;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;
    @BindView(R.id.iv_video)
    ImageView videlLabel;

    ThreadItem item;

    View itemView;

    final HotDynamicFragmentAdapter adapter;

    public HotDynamicFragmentAdapter$ViewHolderOneImage(HotDynamicFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void bindItem(int position) {
        item = adapter.getItem(position);
        tv_title.setText(item.getSubject());
        tv_author.setText(item.getAuthorName());
        tv_circle_name.setText(item.getGpName());
        // 加载图片
        MediaItem mediaItem = item.getImages().isEmpty() ? null : item.getImages().get(0);

        // With no images nothing is loaded, and only the video badge is hidden.
        if (mediaItem != null) {
            GlideApp.with(adapter.context).load(
                mediaItem.getUrl())
                //注入监听器
                .listener(new ImageLoadListener(mediaItem.getUrl(),imageView))
                .into(imageView);
            videlLabel.setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
        } else {
            videlLabel.setVisibility(View.GONE);
        }
        // Seconds are scaled to milliseconds; threads whose last post is not today get no time
        // text.
        if(TimeFormatter.getInstance().isToday(item.getLastPostTime()*1000L)){
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getLastPostTime()*1000L));
            datetimeTv.setVisibility(View.VISIBLE);
        }else{
            datetimeTv.setVisibility(View.GONE);
        }
        // Removes any left, top, right or bottom drawable from the circle name on every bind.
        tv_circle_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }
}
