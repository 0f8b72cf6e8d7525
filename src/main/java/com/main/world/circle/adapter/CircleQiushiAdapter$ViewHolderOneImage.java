/*
 * Fills a Qiushi post row that shows a single media preview; the adapter uses it for posts with
 * one or two images. After the shared bindData it sets the reply and like counters and loads the
 * avatar through ImageLoader with its default loading image. It then shows the first media item,
 * with a video badge when that item is a video.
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

class CircleQiushiAdapter$ViewHolderOneImage extends CirclePostViewHolder {
        @BindView(R.id.tv_like_count_count)
        TextView likeTvCount;
        @BindView(R.id.tv_comment_count_count)
        TextView replyCount;
        @BindView(R.id.iv_user_icon)
        ImageView userIcon;
        @BindView(R.id.iv_image1)
        GifImageView oneImage;
        @BindView(R.id.iv_video)
        ImageView videoLabel;
        final CircleQiushiAdapter qiushiAdapter;

        public CircleQiushiAdapter$ViewHolderOneImage(CircleQiushiAdapter postAdapter, View itemView) {
            super(postAdapter, itemView, PostViewType.QIUSHI);
            this.qiushiAdapter = postAdapter;
            // Removes any touch listener from the title, as the default Qiushi layout does.
            if (titleView != null) {
                titleView.setOnTouchListener(null);
            }
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            // The shared binding runs first so the counters set below replace whatever it wrote.
            super.bindData(position);
            PostModel model = (PostModel) qiushiAdapter.getItem(position);
            if (commentCountView != null) {
                commentCountView.setText("");
            }
            // A post with 2 replies shows "2", while zero replies leaves the label empty.
            if (replyCount != null) {
                if (model.getReplies() > 0) {
                    replyCount.setText(String.valueOf(model.getReplies()));
                } else {
                    replyCount.setText("");
                }
            }

            if (userIcon != null) {
                // The avatar is loaded with ImageLoader.loadDefaultLoading, not with the adapter's
                // placeholder loader that the default layout uses.
                ImageLoader.loadDefaultLoading(qiushiAdapter.context, model.getUserFace(), userIcon);
            }

            if (likeCountView != null) {
                // The click listener goes on the shared likeCountView, while likeTvCount only
                // shows the number.
                likeCountView.setOnClickListener(new PostClickListener(qiushiAdapter, model));
            }
            if (likeTvCount != null) {
                likeTvCount.setText(model.getSupports() > 0 ? String.valueOf(model.getSupports()) : "");
            }

            // Only item 0 is displayed, so a post with two images shows just its first one here.
            if (!model.getImageList().isEmpty()) {
                MediaItem media = model.getImageList().get(0);
                qiushiAdapter.loadImage(media.getUrl(), oneImage);
                videoLabel.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
            }
        }

    }
