/*
 * Supplies rows for a secret-style post list with two layouts: pinned posts and all others.
 * getView picks the layout from the pinned flag and reuses a matching holder from a recycled row's
 * tag or builds one. It then gives the row a background drawable chosen by position and binds it.
 * The default row shows reply and like counts and a background loaded from the post's first image
 * URL. When the post has no image URL, it falls back to the positional drawable and hides the
 * mask.
 */
package com.oblefen.androidclient.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.helper.CircleDrawableHelper;
import com.oblefen.androidclient.circle.model.PostModel;

public class CircleSecretAdapter extends CircleBaseAdapter {

    public CircleSecretAdapter(Activity context) {
        super(context);
        // Prepares CircleDrawableHelper before any getBackgroundRes call in getView or bind.
        CircleDrawableHelper.init();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CircleBaseViewHolder holder = null;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_secret_default, null);
                    holder = new ViewHolderDefault(convertView);
                } else {
                    Object object = convertView.getTag();
                    if (object instanceof ViewHolderDefault) {
                        holder = (ViewHolderDefault) object;
                    } else {
                        holder = new ViewHolderDefault(convertView);
                    }
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_secret_top, null);
                    holder = new SecretTopViewHolder(convertView);
                } else {
                    Object object = convertView.getTag();
                    if (object instanceof SecretTopViewHolder) {
                        holder = (SecretTopViewHolder) object;
                    } else {
                        holder = new SecretTopViewHolder(convertView);
                    }
                }
                break;
        }
        // convertView is non-null here because getItemViewType returns only 0 or 1, and each of
        // those inflates a row when none is recycled.
        convertView.setBackgroundResource(CircleDrawableHelper.getBackgroundRes(position));
        if (holder != null) {
            holder.bind(position, context, convertView);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTop() ? 1 : 0;
    }

    class SecretTopViewHolder extends CircleBaseAdapter.CircleBaseViewHolder {

        public SecretTopViewHolder(View view) {
            super(view, ViewType.SECRET);
        }

        @Override
        public void bind(int position, Context context, View view) {
            bindPosition(position);
            if (titleView != null) {
                titleView.setTextColor(CircleSecretAdapter.this.context.getResources().getColor(R.color.white));
            }

        }
    }

    class ViewHolderDefault extends CircleBaseViewHolder {
        @BindView(R.id.iv_background)
        ImageView background;

        @BindView(R.id.iv_background_mask)
        ImageView mask;

        public ViewHolderDefault(View view) {
            super(view, ViewType.SECRET);
            // mask is assigned by the view binding, which must have run during the base
            // constructor or this call would throw. The mask starts hidden until bind finds an
            // image.
            mask.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position, Context context, View view) {
            bindPosition(position);
            PostModel item = (PostModel) CircleSecretAdapter.this.getItem(position);
            if (titleView != null) {
                titleView.setTextColor(CircleSecretAdapter.this.context.getResources().getColor(R.color.white));
            }
            if (subtitleView != null) {
                // Here the subtitle carries the reply count, with zero or less shown as empty.
                if (item.getReplies() > 0) {
                    subtitleView.setText(String.valueOf(item.getReplies()));
                } else {
                    subtitleView.setText("");
                }
            }
            if (footerView != null) {
                footerView.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "");
                // The footer tap always sends action 1 for the post captured in this bind.
                footerView.setOnClickListener(view1 -> onPostAction(item.getGid(), item.getTid(), 1));
            }
            String[] imageUrls = item.getImageUrls();
            if (imageUrls != null && imageUrls.length > 0) {
                mask.setVisibility(View.VISIBLE);
                // Only the first URL is used, and every occurrence of "i=100" in it becomes
                // "i=480", so "...?i=100" turns into "...?i=480".
                String url = imageUrls[0].replace("i=100", "i=480");
                // The tag records the URL last loaded into this view. When a recycled row gets a
                // new URL, the positional drawable is shown first so the old picture does not stay
                // while loading; a repeat of the same URL keeps the current image.
                if (!url.equals(background.getTag())) {
                    background.setImageResource(CircleDrawableHelper.getBackgroundRes(position));
                }
                background.setTag(url);
                loadImage(url, background, false);
            } else {
                // With no image URLs the background reverts to the positional drawable and the
                // mask hides, so a recycled row drops its previous picture.
                background.setImageResource(CircleDrawableHelper.getBackgroundRes(position));
                mask.setVisibility(View.GONE);
            }
        }
    }

}
