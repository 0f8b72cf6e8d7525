/*
 * Shows circle posts as moment rows, with top posts in a separate layout. getView asks
 * getItemViewType for the type, then inflates a new row with a matching holder or reuses the
 * holder tagged on a recycled view, and hands position, context and view to that holder's
 * bindView. Default rows turn the post's attachments into media items with buildMediaItems and
 * fill up to three image slots; top rows only color the title and set a background.
 */
package com.oblefen.androidclient.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;

import com.oblefen.androidclient.R;
import com.main.world.circle.model.Attachment;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.dynamic.model.DynamicModel;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CircleMomentsAdapter extends CircleBaseAdapter {

    private Activity activity;

    public CircleMomentsAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Two types, 1 for top posts and 0 for the rest; getItemViewType has to stay within this
     * range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        PostModel post = dataList.get(position);
        if (post.isTop()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CircleBaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                // A recycled view whose tag is not a ViewHolderDefault, such as one built for a
                // top row, gets a fresh holder.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_moments, null);
                    holder = new ViewHolderDefault(convertView);
                } else {
                    Object tag = convertView.getTag();
                    if (tag instanceof ViewHolderDefault) {
                        holder = (ViewHolderDefault) tag;
                    } else {
                        holder = new ViewHolderDefault(convertView);
                    }
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_moment_top, null);
                    holder = new ViewHolderTop(convertView);
                } else {
                    Object tag = convertView.getTag();
                    if (tag instanceof ViewHolderTop) {
                        holder = (ViewHolderTop) tag;
                    } else {
                        holder = new ViewHolderTop(convertView);
                    }
                }
                break;
        }
        // holder stays null only if the type is neither 0 nor 1, and then the row is returned
        // unbound.
        if (holder != null) {
            holder.bindView(position, context, convertView);
        }
        return convertView;
    }

    /**
     * imageViewList and videoLabels are parallel three-slot lists; imagesView is their container,
     * hidden when there is nothing to show.
     */
    class ViewHolderDefault extends CircleBaseViewHolder {
        @BindView(R.id.vs_image)
        View imagesView;
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<GifImageView> imageViewList;
        @BindView(R.id.iv_user_icon)
        ImageView userIcon;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;

        public ViewHolderDefault(View view) {
            super(view, ViewType.MOMENT);
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            setPosition(position);
            PostModel post = (PostModel) getItem(position);
            if (userIcon != null) {
                com.d.a.b.d_2.a().a(post.getUserFace(), userIcon, displayOptions);
            }
            List<Attachment> attachments = post.getAttachments();
            ArrayList<DynamicModel.DynamicImage> imageModels = buildMediaItems(attachments, post.getTid());
            // only as many images as there are image views
            int size = imageModels == null ? 0 : Math.min(imageModels.size(), imageViewList.size());
            // Example: three media items fill all three slots; one item fills slot 0 and makes
            // slots 1 and 2 INVISIBLE with their labels gone. Zero items hide the whole container.
            if (size > 0) {
                imagesView.setVisibility(View.VISIBLE);
                int i;
                for (i = 0; i < size; i++) {
                    GifImageView imageView = imageViewList.get(i);
                    imageView.setVisibility(View.VISIBLE);
                    loadImage(imageModels.get(i).getUrl(), imageView);
                    videoLabels.get(i).setVisibility(imageModels.get(i).video ? View.VISIBLE : View.GONE);
                }
                for (; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                    videoLabels.get(i).setVisibility(View.GONE);
                }
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolderTop extends CircleBaseViewHolder {
        public ViewHolderTop(View view) {
            super(view, ViewType.MOMENT);
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            setPosition(position);
            // The title color is set only when the layout has a title view, while the background
            // is applied to every top row.
            if (titleView != null) {
                PostModel model = (PostModel) getItem(position);
                setTitleColor(model, R.drawable.selector_of_recent_chat_nickname);
            }
            convertView.setBackgroundResource(R.drawable.selector_circle_style_top_tieba);
        }
    }

    /**
     * Keeps only attachments whose URL contains the fixed host substring, in their original order,
     * so the result can be shorter than the attachment list. Middle and large URLs are made by
     * replacing i=100 with i=480 and i=800; a URL without i=100 keeps the same value for all
     * three. Null or empty input gives an empty list, never null.
     */
    public ArrayList<DynamicModel.DynamicImage> buildMediaItems(List<Attachment> attachs, String tid) {
        ArrayList<DynamicModel.DynamicImage> mediaItems = new ArrayList<>();
        if (attachs != null && attachs.size() > 0) {
            for (int i = 0; i < attachs.size(); i++) {
                DynamicModel.DynamicImage dynamicImage = new DynamicModel.DynamicImage();
                Attachment attach = attachs.get(i);
                if (attach.getUrl().contains("115.com")) {
                    dynamicImage.setUrl(attach.getUrl());
                    dynamicImage.setMiddleUrl(attach.getUrl().replace("i=100", "i=480"));
                    dynamicImage.setLargeUrl(attach.getUrl().replace("i=100", "i=800"));
                    dynamicImage.setTid(tid);
                    dynamicImage.video = attach.isVideo();
                    mediaItems.add(dynamicImage);
                }
            }
        }
        return mediaItems;
    }
}
