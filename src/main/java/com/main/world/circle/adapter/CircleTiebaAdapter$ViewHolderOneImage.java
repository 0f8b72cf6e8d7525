/*
 * Binds a post row that shows a single media thumbnail with a video marker, the like and reply
 * counts, and the author's avatar. bindView runs the shared bindData step, reads the same
 * PostModel from the adapter, and writes into the views that Butter Knife injected. The adapter
 * sends posts with one or two images here, so only the first image is ever shown.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.world.circle.model.MediaItem;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 一张图片显示
 */
class CircleTiebaAdapter$ViewHolderOneImage extends CirclePostViewHolder {

    @BindView(R.id.iv_image1)
    GifImageView oneImage;//支持gif

    @BindView(R.id.tv_like_count_count)
    TextView likeCount;

    @BindView(R.id.tv_comment_count_count)
    TextView replyCount;

    @BindView(R.id.tv_like_count)
    ImageView likeTv;//点赞

    @BindView(R.id.iv_user_icon)
    ImageView userIcon;//头像

    @BindView(R.id.iv_video)
    ImageView videoLabel;//是否显示播放视频标示

    final CircleTiebaAdapter adapter;

    public CircleTiebaAdapter$ViewHolderOneImage(CircleTiebaAdapter adapter, View view) {
        super(adapter, view, PostViewType.TIEBA);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View convertView) {
        // The shared binding runs before the row-specific fields are filled in.
        super.bindData(position);
        PostModel postModel = (PostModel) adapter.getItem(position);
        // With an empty list, both the thumbnail and the video label keep what an earlier bind of
        // this recycled row left in them.
        if (!postModel.getImageList().isEmpty()) {
            MediaItem image = postModel.getImageList().get(0);//只显示一个帖子图片即可
            adapter.loadImage(image.getUrl(), oneImage);
            if (image.isVideo()) {//设置是否显示播放视频按钮
                videoLabel.setVisibility(View.VISIBLE);
            } else {
                videoLabel.setVisibility(View.GONE);
            }
        }

        if (likeCount != null) {
            // A count of zero or less hides the view and empties its text, so a reused row does
            // not keep the old number.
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
        if (userIcon != null) {
            // Loads the avatar with the adapter's context through ImageLoader.loadDefaultLoading,
            // a different route from the one the default row holder uses.
            ImageLoader.loadDefaultLoading(adapter.context, postModel.getUserFace(), userIcon);
        }

        if (likeTv != null) {

        }
    }
}
