/*
 * Binds a thread row with up to three thumbnails. Title, author and circle name come from the item
 * at the position. Each shown image is loaded through Glide with an ImageLoadListener and gets a
 * badge when it is a video. The time text appears only for threads whose last post is today.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.MediaItem;
import com.main.world.circle.model.ThreadItem;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.List;

class HotDynamicFragmentAdapter$ViewHolderMoreImage extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
    List<ImageView> iv_image;
    @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
    List<ImageView> videoLabels;
    @BindView(R.id.tv_publish_time)
    TextView datetimeTv;

    ThreadItem item;

    final HotDynamicFragmentAdapter adapter;

    public HotDynamicFragmentAdapter$ViewHolderMoreImage(HotDynamicFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        item = adapter.getItem(position);
        tv_title.setText(item.getSubject());
        tv_author.setText(item.getAuthorName());
        tv_circle_name.setText(item.getGpName());

        // Only min(count, 3) slots are touched; with 5 images the first 3 are shown and the rest
        // are ignored.
        int count = item.getImages().size();
        for (int i = 0, real = Math.min(count, iv_image.size()); i < real; i++) {
            MediaItem mediaItem = item.getImages().get(i);
            if (i < count) {
                iv_image.get(i).setVisibility(View.VISIBLE);
                GlideApp.with(adapter.context).load(
                    mediaItem.getUrl())
                    .listener(new ImageLoadListener(mediaItem.getUrl(), iv_image.get(i)))
                    .into(iv_image.get(i));
                // Set for each loaded slot, so the badge reflects the current media item rather
                // than whatever the recycled row showed before.
                videoLabels.get(i).setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
            } else {
                iv_image.get(i).setVisibility(View.INVISIBLE);
                videoLabels.get(i).setVisibility(View.GONE);
            }
        }

        // Post times are in seconds and are scaled to milliseconds. Rows not from today hide the
        // time view instead of keeping the text from a recycled row.
        if(TimeFormatter.getInstance().isToday(item.getLastPostTime()*1000L)){
            datetimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getLastPostTime()*1000L));
            datetimeTv.setVisibility(View.VISIBLE);
        }else{
            datetimeTv.setVisibility(View.GONE);
        }
    }
}
