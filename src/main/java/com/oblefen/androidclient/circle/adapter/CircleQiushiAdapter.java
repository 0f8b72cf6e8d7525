/*
 * Supplies list rows for a feed of posts, with three layouts chosen per position: pinned posts,
 * unpinned posts with one or two attachments, and all others. getView asks getItemViewType for the
 * layout, then reuses the recycled row's holder when its tag holds the matching holder class, or
 * else inflates a row or wraps a new holder around it. Each holder's bind then fills text, counts,
 * avatar and attachment thumbnails from the PostModel at that position. Taps on like, unlike and
 * footer views go through PostClickListener to onPostAction with the post's gid and tid.
 */
package com.oblefen.androidclient.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.oblefen.androidclient.R;
import com.main.world.circle.model.Attachment;
import com.oblefen.androidclient.circle.model.PostModel;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CircleQiushiAdapter extends CircleBaseAdapter {

    public CircleQiushiAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null only for a view type outside the three cases, which getItemViewType never
        // returns; the null check below then skips binding.
        CircleBaseViewHolder holder = null;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_default, null);
                    holder = new ViewHolderDefault(convertView);
                } else {
                    // A recycled row arrives with whatever holder its tag carries. The instanceof
                    // test keeps a matching holder and otherwise builds a new one over that same
                    // view.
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
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_top, null);
                    holder = new TopViewHolder(convertView);
                } else {
                    Object object = convertView.getTag();
                    if (object instanceof TopViewHolder) {
                        holder = (TopViewHolder) object;
                    } else {
                        holder = new TopViewHolder(convertView);
                    }
                }
                break;
            case TYPE_ONE_IMAGE:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_one_image, null);
                    holder = new ViewHolderOneImage(convertView);
                } else {
                    Object object = convertView.getTag();
                    if (object instanceof ViewHolderOneImage) {
                        holder = (ViewHolderOneImage) object;
                    } else {
                        holder = new ViewHolderOneImage(convertView);
                    }
                }
                break;
        }
        if (holder != null) {
            // Binding runs on every call, for new and recycled rows alike, so each bind has to
            // reset every view it touches.
            holder.bind(position, context, convertView);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType, which are 0, 1 and
        // TYPE_ONE_IMAGE (2). The list recycles rows per type, and any returned value must lie
        // below this count.
        return 3;
    }

    private static final int TYPE_ONE_IMAGE = 2;

    @Override
    public int getItemViewType(int i) {
        PostModel item = items.get(i);
        // The pinned check comes first, so a pinned post with one attachment still gets type 1.
        // For unpinned posts, 1 or 2 attachments give 2, while 0 or 3 attachments give 0.
        if (item.isTop()) {
            return 1;
        } else if (item.getAttachments().size() == 1 || item.getAttachments().size() == 2) {
            // posts with one or two attachments use the single image layout
            return TYPE_ONE_IMAGE;
        } else {
            return 0;
        }
    }

    class TopViewHolder extends CircleBaseAdapter.CircleBaseViewHolder {

        public TopViewHolder(View view) {
            super(view, CircleBaseAdapter.ViewType.QIUSHI);
        }

        @Override
        public void bind(int position, Context context, View view) {
            bindPosition(position);
            if (titleView != null) {
                // The header is filled only when the layout has a title view; bindHeader gets the
                // post and the nickname selector drawable.
                PostModel topItem = (PostModel) CircleQiushiAdapter.this.getItem(position);
                bindHeader(topItem, R.drawable.selector_of_recent_chat_nickname);
            }
        }
    }

    /**
     * Holder for unpinned posts with zero or three or more attachments: it shows counts, handles
     * like and unlike taps, and loads the avatar and up to three thumbnails with video badges.
     */
    class ViewHolderDefault extends CircleBaseViewHolder {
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
         * Three fixed thumbnail slots; bind shows at most this many attachments.
         */
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<GifImageView> imageViewList;

        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;

        public ViewHolderDefault(View view) {
            super(view, ViewType.QIUSHI);
            // Removes any touch listener on the title once, when the holder is created.
            if (titleView != null) {
                titleView.setOnTouchListener(null);
            }
        }

        @Override
        public void bind(int position, Context context, View view) {
            bindPosition(position);
            PostModel item = (PostModel) CircleQiushiAdapter.this.getItem(position);
            if (titleView != null) {
                titleView.setTextColor(CircleQiushiAdapter.this.context.getResources().getColor(R.color.common_black_color_in_qiushi));
            }
            if (subtitleView != null) {
                subtitleView.setText("");
            }
            if (replyCount != null) {
                // Zero or negative counts show an empty string rather than 0, and the like and
                // share counts below follow the same rule.
                if (item.getReplies() > 0) {
                    replyCount.setText(String.valueOf(item.getReplies()));
                } else {
                    replyCount.setText("");
                }
            }
            if (likeTv != null) {
                // Both tap targets share PostClickListener, which picks action 2 for
                // tv_unlike_count and 1 for any other view.
                likeTv.setOnClickListener(new PostClickListener(item));
            }
            if (likeTvCount != null) {
                likeTvCount.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "");
            }
            if (unlikeTv != null) {
                // unlikeTv displays the share count next to its tap handler.
                unlikeTv.setText(item.getShareCount() > 0 ? String.valueOf(item.getShareCount()) : "");
                unlikeTv.setOnClickListener(new PostClickListener(item));
            }
            if (userIcon != null) {
                loadImage(item.getUserFace(), userIcon, R.drawable.face_default);
            }

            List<Attachment> attachmentList = item.getAttachments();

            // imagesView is not null-checked because the binding requires it.
            if (attachmentList.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                // With 2 attachments, count is 2: slots 0 and 1 load those URLs and show a badge
                // only for video attachments, and the second loop hides slot 2. With 5
                // attachments, only the first three are shown.
                int count = Math.min(attachmentList.size(), imageViewList.size());
                int i = 0;
                for (; i < count; i++) {
                    GifImageView thumbnailIv = imageViewList.get(i);
                    thumbnailIv.setVisibility(View.VISIBLE);
                    Attachment attachment = attachmentList.get(i);
                    loadImage((attachment.getUrl()), thumbnailIv);
                    videoLabels.get(i).setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
                }
                // Leftover slots become INVISIBLE so they keep their space, and their badges are
                // hidden; without this, a recycled row would keep its earlier thumbnails.
                for (; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                    videoLabels.get(i).setVisibility(View.GONE);
                }
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for unpinned posts with one or two attachments; only the first attachment is
     * displayed.
     */
    class ViewHolderOneImage extends CircleBaseAdapter.CircleBaseViewHolder {

        @BindView(R.id.iv_image1)
        GifImageView oneImage;

        @BindView(R.id.tv_comment_count_count)
        TextView replyCount;

        @BindView(R.id.tv_like_count_count)
        TextView likeTvCount;

        @BindView(R.id.iv_user_icon)
        ImageView userIcon;

        @BindView(R.id.iv_video)
        ImageView videoLabel;

        public ViewHolderOneImage(View view) {
            super(view, ViewType.QIUSHI);
            if (titleView != null) {
                titleView.setOnTouchListener(null);
            }
        }

        @Override
        public void bind(int position, Context context, View view) {
            super.bindPosition(position);
            PostModel item = (PostModel) CircleQiushiAdapter.this.getItem(position);

            if (subtitleView != null) {
                subtitleView.setText("");
            }
            if (replyCount != null) {
                if (item.getReplies() > 0) {
                    replyCount.setText(String.valueOf(item.getReplies()));
                } else {
                    replyCount.setText("");
                }
            }

            if (userIcon != null) {
                com.d.a.b.d_2.a().a(item.getUserFace(), userIcon, displayOptions);
            }

            if (footerView != null) {
                // The footer tap goes through PostClickListener, so its action follows the
                // footer's own view ID.
                footerView.setOnClickListener(new PostClickListener(item));
            }

            if (likeTvCount != null) {
                likeTvCount.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "");
            }

            // getItemViewType routes only posts with one or two attachments here, so this list is
            // non-empty for the rows it sends. With an empty list, the image and badge would keep
            // their previous state.
            if (!item.getAttachments().isEmpty()) {
                Attachment attachment = item.getAttachments().get(0);
                loadImage(attachment.getUrl(), oneImage);
                videoLabel.setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Captures the post at bind time. Each bind installs a fresh listener, so a recycled row's
     * taps follow its new post.
     */
    class PostClickListener implements View.OnClickListener {
        PostModel post;

        public PostClickListener(PostModel post) {
            this.post = post;
        }

        @Override
        public void onClick(View view) {
            // The unlike view sends action 2; any other view sends action 1.
            if (view.getId() == R.id.tv_unlike_count) {
                onPostAction(post.getGid(), post.getTid(), 2);
            } else {
                onPostAction(post.getGid(), post.getTid(), 1);
            }
        }
    }
}
