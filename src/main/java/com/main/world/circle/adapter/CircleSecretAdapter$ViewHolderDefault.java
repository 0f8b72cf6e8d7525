/*
 * Fills a row of the Secret post list. After the shared bindData it turns the title white, sets
 * the reply and like counts and picks the row background. A post with pictures gets its first
 * picture loaded over a position-based background with the mask shown; a post without pictures
 * gets only the position-based background, with the mask hidden.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.main.world.circle.factory.SecretBackgrounds;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

class CircleSecretAdapter$ViewHolderDefault extends CirclePostViewHolder {
        @BindView(R.id.iv_background)
        ImageView background;
        @BindView(R.id.iv_background_mask)
        ImageView mask;
        final CircleSecretAdapter secretAdapter;

        public CircleSecretAdapter$ViewHolderDefault(CircleSecretAdapter postAdapter, View itemView) {
            super(postAdapter, itemView, PostViewType.SECRET);
            this.secretAdapter = postAdapter;
            // The mask starts hidden until a post with pictures is bound.
            mask.setVisibility(View.GONE);
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            bindData(position);
            PostModel model = (PostModel) secretAdapter.getItem(position);
            if (titleView != null) {
                titleView.setTextColor(secretAdapter.context.getResources().getColor(R.color.white));
            }
            if (commentCountView != null) {
                // A post with 3 replies shows "3", while zero replies leaves the counter empty.
                if (model.getReplies() > 0) {
                    commentCountView.setText(String.valueOf(model.getReplies()));
                } else {
                    commentCountView.setText("");
                }
            }
            if (likeCountView != null) {
                likeCountView.setText(model.getSupports() > 0 ? String.valueOf(model.getSupports()) : "");
            }

            String[] pics = model.getPics100();
            if (pics != null && pics.length > 0) {
                mask.setVisibility(View.VISIBLE);
                // The first picture address is rewritten by replacing "i=100" with "i=480", and
                // the result also serves as the view tag.
                String tag = pics[0].replace("i=100", "i=480");
                // The placeholder background is reset only when the view holds a different
                // address, so rebinding the same post keeps the loaded picture instead of flashing
                // the placeholder.
                if (!tag.equals(background.getTag())) {
                    background.setImageResource(SecretBackgrounds.getBackgroundRes(position));
                }
                background.setTag(tag);
                secretAdapter.loadImage(tag, background, false);
            } else {
                // Without pictures, both the background and the mask are reset, so the row no
                // longer shows the mask from an earlier post.
                background.setImageResource(SecretBackgrounds.getBackgroundRes(position));
                mask.setVisibility(View.GONE);
            }
        }

    }
