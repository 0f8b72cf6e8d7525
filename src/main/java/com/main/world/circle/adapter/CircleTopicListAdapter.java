/*
 * Supplies a list view with circle posts, choosing one of six row layouts for each post and
 * reusing recycled rows. getItemViewType picks the layout. getView inflates or recycles a matching
 * row, keeps its holder in the view tag, and has that holder bind the post. The three inner
 * holders fill one-image, up-to-three-image and visit-time rows. Their thumbnails load through
 * Glide, or through ImageLoader for image type "3" on Wi-Fi. items is shared with the base adapter
 * and shrinks through the remove methods, which redraw the list.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.LabelGifImageView;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.MediaItem;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.ImageLoader;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CircleTopicListAdapter extends CirclePostBaseAdapter {
    /**
     * With 0, top posts get their own layout (type 3); any other value lets them fall through to
     * the image-based types.
     */
    private int viewMode = 0;

    public CircleTopicListAdapter(Activity context, int viewMode) {
        super(context);
        this.viewMode = viewMode;
    }

    /**
     * Checks run in order and the first match wins: a nonzero stat gives 4, a top post in mode 0
     * gives 3, no images gives 0, at most two pics100 entries gives 1, an empty post gives 5, and
     * anything else gives 2. Example: stat 0, not top, three images and three pics100 entries, not
     * empty, gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        PostModel postModel = items.get(position);
        int type = 2;
        if (postModel.getStat() != 0) {
            type = 4;
        } else if (postModel.isTop() && viewMode == 0) {
            type = 3;
        } else if (postModel.getImageList().isEmpty()) {
            type = 0;
        } else if (postModel.getPics100() != null && postModel.getPics100().length <= 2) {
            type = 1;
        } else if (postModel.isEmpty()) {
            type = 5;
        }
        return type;
    }


    /**
     * Must exceed the largest type from getItemViewType (5), since the list keeps recycled rows
     * apart by type.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item whose tid and gid both match; a null argument does nothing.
     */
    public void removePost2(PostModel postModel) {
        if (postModel == null) {
            return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            PostModel localPostModel = items.get(i);
            if (localPostModel.tid.equals(postModel.tid) && localPostModel.gid.equals(postModel.gid)) {
                removeItem(i);
                // Stopping matters: removal shifts later items down and shrinks the list, so going
                // on with the old count would run past its end.
                break;
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CirclePostViewHolder holder = null;
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_no_image, null);
                    holder = new CircleTopicViewHolder(this, convertView);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_one_image, null);
                    holder = new ViewHolderOneImage(convertView);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_more_image, null);
                    holder = new ViewHolderMoreImage(convertView);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_top,
                            null);
                    holder = new CircleTopicSimpleViewHolder(this,convertView);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_circle_renect_visit_list,
                            null);
                    holder = new ViewHolderTime(convertView);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.list_empty_layout,
                            null);
                    holder = new CircleVisitTimeViewHolder(this, convertView);
                    break;
            }
            // The tag lets the recycled branch below find the holder again.
            if (convertView != null) {
                convertView.setTag(holder);
            }

        } else {
            // The tag is checked again on reuse. If it holds another holder class, a fresh holder
            // is built on this view for this bind, without replacing the tag.
            Object tag = convertView.getTag();
            switch (viewType) {
                case 0: {
                    if (tag instanceof CircleTopicViewHolder) {
                        holder = (CircleTopicViewHolder) tag;
                    } else {
                        holder = new CircleTopicViewHolder(this,convertView);
                    }
                    break;
                }
                case 1: {
                    if (tag instanceof ViewHolderOneImage) {
                        holder = (ViewHolderOneImage) tag;
                    } else {
                        holder = new ViewHolderOneImage(convertView);
                    }
                    break;
                }
                case 2: {
                    if (tag instanceof ViewHolderMoreImage) {
                        holder = (ViewHolderMoreImage) tag;
                    } else {
                        holder = new ViewHolderMoreImage(convertView);
                    }
                    break;
                }
                case 3: {
                    if (tag instanceof CircleTopicSimpleViewHolder) {
                        holder = (CircleTopicSimpleViewHolder) tag;
                    } else {
                        holder = new CircleTopicSimpleViewHolder(this,convertView);
                    }
                    break;
                }
                case 4: {
                    if (tag instanceof ViewHolderTime) {
                        holder = (ViewHolderTime) tag;
                    } else {
                        holder = new ViewHolderTime(convertView);
                    }
                    break;
                }
                case 5: {
                    if (tag instanceof CircleVisitTimeViewHolder) {
                        holder = (CircleVisitTimeViewHolder) tag;
                    } else {
                        holder = new CircleVisitTimeViewHolder(this, convertView);
                    }
                    break;
                }
            }
        }
        // Holder stays null only for a type outside 0 to 5, and then the view is returned unbound.
        if (holder != null) {
            holder.bindView(position, context, convertView);
        }
        return convertView;
    }

    /**
     * The URL is wrapped in CacheKeyGlideUrl, and ic_dynamic_default_image shows until the load
     * ends.
     */
    public void loadImage(ImageView imageView, String url) {
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(R.drawable.ic_dynamic_default_image)
                .into(imageView);
    }

    /**
     * Row for posts with at most two pics100 entries; it shows only the first image, plus a video
     * marker when that item is a video.
     */
    class ViewHolderOneImage extends CirclePostViewHolder {
        @BindView(R.id.iv_thumbnail)
        GifImageView oneImage;


        @BindView(R.id.iv_video)
        RoundedImageView videoLabel;

        public ViewHolderOneImage(View view) {
            super(CircleTopicListAdapter.this, view, PostViewType.DEFAULT);
            videoLabel.setVisibility(View.GONE);
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            // The base bindData fills the fields that all post rows share, before the image is
            // set.
            super.bindData(position);
            PostModel postModel = (PostModel) CircleTopicListAdapter.this.getItem(position);
            if (!postModel.getImageList().isEmpty()) {
                MediaItem mdeia = postModel.getImageList().get(0);

                // Type "3" on the first entry loads through ImageLoader, but only on Wi-Fi. Any
                // other type, a null type array or a non-Wi-Fi connection goes through loadImage
                // with its placeholder.
                if (postModel.getImageType() != null && "3".equals(postModel.getImageType()[0]) && NetworkUtils.isWifiConnected(DiskApplication.getInstance().getApplicationContext())) {
                    ImageLoader.loadUrl(CircleTopicListAdapter.this.context, mdeia.getUrl(), oneImage);
                } else {
                    CircleTopicListAdapter.this.loadImage(oneImage, mdeia.getUrl());
                }
                videoLabel.setVisibility(mdeia.isVideo() ? View.VISIBLE : View.GONE);
                // With colored set, posts already read are drawn at half opacity.
                if (CircleTopicListAdapter.this.colored) {
                    oneImage.setAlpha(postModel.isReaded() ? 0.5f : 1.0f);
                }
            }
            // timeView is shown whenever iconView exists, whatever the image list held.
            if (iconView != null) {
                timeView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Row with three fixed thumbnail slots, each paired by index with a video marker in
     * videoLabels.
     */
    class ViewHolderMoreImage extends CirclePostViewHolder {
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<LabelGifImageView> imageViewList;

        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<RoundedImageView> videoLabels;

        public ViewHolderMoreImage(View view) {
            super(CircleTopicListAdapter.this, view, PostViewType.DEFAULT);
            ButterKnife.bind(this, view);
            for (int i = 0; i < videoLabels.size(); i++) {
                videoLabels.get(i).setVisibility(View.GONE);
            }

        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            bindData(position);

            PostModel postModel = (PostModel) CircleTopicListAdapter.this.getItem(position);
            List<MediaItem> imageList = postModel.getImageList();
            if (imageList != null) {
                // At most three slots are filled. Five images give count 3; one image fills slot 0
                // and leaves slots 1 and 2 to the second loop.
                int count = Math.min(imageList.size(), imageViewList.size());
                int i = 0;
                for (; i < count; i++) {
                    GifImageView imageView = imageViewList.get(i);
                    imageView.setVisibility(View.VISIBLE);
                    if (CircleTopicListAdapter.this.colored) {
                        imageView.setAlpha(postModel.isReaded() ? 0.5f : 1.0f);
                    }
                    MediaItem mediaItem = imageList.get(i);
                    // The type entry is read at the same index as the image, so each slot picks
                    // ImageLoader or loadImage on its own.
                    if (postModel.getImageType() != null && "3".equals(postModel.getImageType()[i]) && NetworkUtils.isWifiConnected(DiskApplication.getInstance().getApplicationContext())) {
                        ImageLoader.loadUrl(CircleTopicListAdapter.this.context, mediaItem.getUrl(), imageView);
                    } else {
                        CircleTopicListAdapter.this.loadImage(imageView, mediaItem.getUrl());
                    }


                    videoLabels.get(i).setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
                }
                // Unused slots become INVISIBLE rather than GONE, so they keep their space and the
                // filled thumbnails keep their size and place.
                for (; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                    videoLabels.get(i).setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Row for posts with a nonzero stat. It builds one line from the visit time and stat, and it
     * does not call bindData.
     */
    class ViewHolderTime extends CirclePostViewHolder {
        @BindView(R.id.tv_renect_visit)
        TextView tv_renect_visit;

        public ViewHolderTime(View view) {
            super(CircleTopicListAdapter.this, view, PostViewType.VISIT_TIME);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(int position, Context context, View convertView) {
            PostModel postModel = (PostModel) CircleTopicListAdapter.this.getItem(position);
            // The timestamp is treated as seconds: times 1000 plus one second, so 60 becomes 61000
            // ms before formatting.
            String timeText = TimeFormatter.getInstance().formatRelativeAgo(postModel.getTimestamp() * 1000L + 1000L);
            // A visitDate of "unknown" picks the string without a time and passes only stat.
            // Otherwise both the relative time and stat fill the time string.
            if ("unknown".equals(postModel.getVisitDate())) {
                tv_renect_visit.setText(context.getString(R.string.post_more_renect_visit_before, postModel.getStat()));
            } else {
                tv_renect_visit.setText(context.getString(R.string.post_more_renect_visit_time, timeText,
                        postModel.getStat()));
            }
        }
    }
}
