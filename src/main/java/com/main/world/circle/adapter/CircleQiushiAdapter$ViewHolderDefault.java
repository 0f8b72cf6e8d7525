/*
 * Fills a Qiushi post row that shows up to three media thumbnails, plus like, dislike and reply
 * counters. The adapter builds the holder over an inflated or recycled row, and its _ViewBinding
 * counterpart assigns the view fields. bindView first runs the shared bindData and then replaces
 * the counters, the avatar and the image strip for the post at that position.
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

class CircleQiushiAdapter$ViewHolderDefault extends CirclePostViewHolder {
        @BindView(R.id.iv_user_icon)
        ImageView userIcon;
        @BindView(R.id.tv_like_count)
        TextView likeTv;
        @BindView(R.id.tv_unlike_count)
        TextView unlikeTv;
        @BindView(R.id.tv_like_count_count)
        TextView likeTvCount;
        @BindView(R.id.tv_comment_count_count)
        TextView replyCount;
        @BindView(R.id.linear_images)
        View imagesView;
        /**
         * Both lists are bound from three ids, so index i in videoLabels is the video badge for
         * thumbnail i in imageViewList, and bindView relies on this pairing.
         */
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<GifImageView> imageViewList;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;
        final CircleQiushiAdapter qiushiAdapter;

        public CircleQiushiAdapter$ViewHolderDefault(CircleQiushiAdapter postAdapter, View itemView) {
            super(postAdapter, itemView, PostViewType.QIUSHI);
            this.qiushiAdapter = postAdapter;
            // Removes any touch listener from the title, so in this layout the title no longer
            // reacts to touches.
            if (titleView != null) {
                titleView.setOnTouchListener(null);
            }
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            // The shared bindData runs first so that the lines below win over any text or colour
            // it set on the shared views.
            bindData(position);
            PostModel model = (PostModel) qiushiAdapter.getItem(position);
            if (titleView != null) {
                titleView.setTextColor(qiushiAdapter.context.getResources().getColor(R.color.common_black_color_in_qiushi));
            }
            if (commentCountView != null) {
                // The shared comment counter is blanked because this layout shows the reply total
                // in replyCount instead.
                commentCountView.setText("");
            }
            if (replyCount != null) {
                // A post with 4 replies shows "4", while zero replies leaves the label empty
                // rather than showing "0".
                if (model.getReplies() > 0) {
                    replyCount.setText(String.valueOf(model.getReplies()));
                } else {
                    replyCount.setText("");
                }
            }
            if (likeTv != null) {
                // The like and dislike views each get a PostClickListener built from the same
                // adapter and model, and that listener decides what a click does.
                likeTv.setOnClickListener(new PostClickListener(qiushiAdapter, model));
            }

            if (likeTvCount != null) {
                likeTvCount.setText(model.getSupports() > 0 ? String.valueOf(model.getSupports()) : "");
            }

            if (unlikeTv != null) {
                unlikeTv.setText(model.getAgainsts() > 0 ? String.valueOf(model.getAgainsts()) : "");
                unlikeTv.setOnClickListener(new PostClickListener(qiushiAdapter, model));
            }

            if (userIcon != null) {
                qiushiAdapter.loadImageWithPlaceholder(model.getUserFace(), userIcon, R.drawable.face_default);
            }

            List<MediaItem> images = model.getImageList();
            // Through CircleQiushiAdapter this holder only receives posts with zero images or with
            // three or more, because posts with one or two images use the one-image layout.
            if (images.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                // The count is capped at the three slots: five images fill all three slots and
                // leave none over, and one image fills only slot 0.
                int size = Math.min(images.size(), imageViewList.size());
                for (int i = 0; i < size; i++) {
                    GifImageView imageView = imageViewList.get(i);
                    imageView.setVisibility(View.VISIBLE);
                    MediaItem item = images.get(i);
                    qiushiAdapter.loadImage(item.getUrl(), imageView);
                    videoLabels.get(i).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
                }
                // Unused slots become INVISIBLE, so they keep their space in the strip, and their
                // badges become GONE, so a recycled row never shows an earlier post's picture.
                for (int i = size; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                    videoLabels.get(i).setVisibility(View.GONE);
                }
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }

    }
