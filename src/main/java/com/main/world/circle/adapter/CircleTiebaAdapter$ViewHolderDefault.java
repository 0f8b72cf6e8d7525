/*
 * Binds a forum-style post row that shows the post's like and reply counts, the author's avatar,
 * and up to three media thumbnails, each with a video marker. The adapter calls bindView with a
 * row position. bindView first runs the shared bindData step, then reads the same PostModel from
 * the adapter to fill the view fields that Butter Knife injects. The thumbnail slot list and the
 * label list are matched by index, so slot i and label i always describe the same media item.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.main.world.circle.model.MediaItem;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

class CircleTiebaAdapter$ViewHolderDefault extends CirclePostViewHolder {

    @BindView(R.id.linear_images)
    View imagesView;

    @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
    List<GifImageView> imageViewList;

    @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
    List<ImageView> imageLabels;

    @BindView(R.id.iv_user_icon)
    ImageView userIcon;

    @BindView(R.id.tv_like_count_count)
    TextView likeCount;

    @BindView(R.id.tv_comment_count_count)
    TextView replyCount;

    @BindView(R.id.tv_like_count)
    ImageView likeTv;

    final CircleTiebaAdapter adapter;

    public CircleTiebaAdapter$ViewHolderDefault(CircleTiebaAdapter adapter, View view) {
        super(adapter, view, PostViewType.TIEBA);
        this.adapter = adapter;
        // Clears any touch listener on titleView after the superclass constructor has run, so
        // touches on the title in this row layout get the view's default handling.
        titleView.setOnTouchListener(null);
    }

    @Override
    public void bindView(int position, Context context, View convertView) {
        // The shared binding runs first, so the row-specific visibility and text set below take
        // effect after it.
        bindData(position);
        convertView.setBackgroundResource(R.color.common_gray);
        PostModel postModel = (PostModel) adapter.getItem(position);
        if (commentCountView != null) {
            commentCountView.setText("");
        }
        if (likeCount != null) {
            // A count of zero or less hides the view and also empties its text, so a recycled row
            // never shows the previous post's number.
            if (postModel.getSupports() > 0) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(String.valueOf(postModel.getSupports()));
            } else {
                likeCount.setText("");
                likeCount.setVisibility(View.GONE);
            }
        }
        if (replyCount != null) {
            if (postModel.getReplies() > 0) {
                replyCount.setVisibility(View.VISIBLE);
                replyCount.setText(String.valueOf(postModel.getReplies()));
            } else {
                replyCount.setText("");
                replyCount.setVisibility(View.GONE);
            }
        }
        if (likeTv != null) {

        }
        if (userIcon != null) {
            adapter.loadImageWithPlaceholder(postModel.getUserFace(), userIcon, R.drawable.face_default);
        }
        List<MediaItem> images = postModel.getImageList();
        // Assumes getImageList never returns null; an empty list hides the whole strip.
        if (images.size() > 0) {
            imagesView.setVisibility(View.VISIBLE);
            // Caps the loop at the number of slots: five images fill all three slots, and two
            // images fill slots 0 and 1.
            int mediaCount = Math.min(images.size(), imageViewList.size());
            int i = 0;
            while (i < mediaCount) {
                GifImageView imageView = imageViewList.get(i);
                imageView.setVisibility(View.VISIBLE);
                MediaItem image = images.get(i);
                adapter.loadImage(image.getUrl(), imageView);
                ImageView label = imageLabels.get(i);
                if (image.isVideo()) { //设置是否显示视频图标
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
                i++;
            }
            // Leftover slots become INVISIBLE rather than GONE, so they still take up layout space
            // and filled thumbnails keep the same size. Their video labels are removed entirely.
            while (i < imageViewList.size()) {
                imageViewList.get(i).setVisibility(View.INVISIBLE);
                imageLabels.get(i).setVisibility(View.GONE);
                i++;
            }
        } else {
            // Only the container is hidden here; the slots keep whatever visibility an earlier
            // bind gave them.
            imagesView.setVisibility(View.GONE);
        }
    }
}
