/*
 * Feeds a list of posts to a list view as Tieba-style rows, choosing one of three row layouts per
 * post. getItemViewType sorts each post into pinned, one-or-two-attachment, or default. getView
 * then inflates or reuses a row for that type and finds or makes its holder, and the holder's bind
 * fills the row from the post at that position. The holders read posts through getItem and the
 * items list of CircleBaseAdapter, and open a post through openPost when the like icon is tapped.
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

public class CircleTiebaAdapter extends CircleBaseAdapter {

    public CircleTiebaAdapter(Activity context) {
        super(context);
    }

    /**
     * A recycled row keeps its holder only if its tag already holds a holder of the wanted kind;
     * otherwise a fresh holder is built over the same view. For example, a view handed back for a
     * type 0 post whose tag holds no ViewHolderDefault gets a new ViewHolderDefault.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CircleBaseViewHolder holder = null;
        switch (this.getItemViewType(i)) {
            case 0:
                if (null == view) {
                    view = View.inflate(context, R.layout.item_circle_subject_list_tieba_default, null);
                    holder = new ViewHolderDefault(view);
                } else {
                    if (view.getTag() instanceof ViewHolderDefault) {
                        holder = (ViewHolderDefault) view.getTag();
                    } else {
                        holder = new ViewHolderDefault(view);
                    }
                }
                break;
            case 1:
                if (null == view) {
                    view = View.inflate(context, R.layout.item_circle_subject_list_tieba_top, null);
                    holder = new ViewHolderTop(view);
                } else {
                    if (view.getTag() instanceof ViewHolderTop) {
                        holder = (ViewHolderTop) view.getTag();
                    } else {
                        holder = new ViewHolderTop(view);
                    }
                }
                break;
            case 2:
                if (null == view) {
                    view = View.inflate(context, R.layout.item_circle_subject_list_tieba_one_image, null);
                    holder = new ViewHolderOneImage(view);
                } else {
                    if (view.getTag() instanceof ViewHolderOneImage) {
                        holder = (ViewHolderOneImage) view.getTag();
                    } else {
                        holder = new ViewHolderOneImage(view);
                    }
                }
                break;

        }
        if (holder != null) {
            holder.bind(i, context, view);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType can return, 0 to 2, because the list view
        // keeps one recycle pool per type.
        return 3; //0-1-2
    }

    @Override
    public int getItemViewType(int position) {
        // Pinned wins over the attachment count, so a pinned post with two attachments still gets
        // type 1. One or two attachments give the single-image row, type 2, while zero or three
        // and more fall through to the default row, type 0.
        PostModel model = items.get(position);
        if (model.isTop()) {
            return 1;
        } else if (model.getAttachments().size() == 1 || model.getAttachments().size() == 2) {
            return 2;
        }
        return 0;
    }


    /**
     * Holder for the default row, which shows up to three attachment thumbnails, each with its own
     * video mark, plus the like and reply counts.
     */
    class ViewHolderDefault extends CircleBaseViewHolder {

        @BindView(R.id.iv_user_icon)
        ImageView userIcon;
        @BindView(R.id.tv_like_count)
        ImageView likeTv;
        @BindView(R.id.tv_like_count_count)
        TextView likeCount;
        @BindView(R.id.tv_comment_count_count)
        TextView replyCount;
        @BindView(R.id.linear_images)
        View imagesView;
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<GifImageView> imageViewList;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> imageLabels;

        public ViewHolderDefault(View view) {
            super(view, ViewType.TIEBA);
            // Passing null removes whatever touch listener the row view carries once the base
            // constructor has run.
            itemView.setOnTouchListener(null);
        }

        @Override
        public void bind(int i, Context context, View view) {
            bindPosition(i);
            // The background is set on every bind so that a reused row always ends up gray.
            view.setBackgroundResource(R.color.common_gray);
            final PostModel item = (PostModel) getItem(i);
            // The base holder's title view is emptied rather than filled, so this row type shows
            // no title text.
            if (rtTitle != null) {
                rtTitle.setText("");
            }
            if (likeCount != null) {
                // A count of zero or less clears the text and hides the view, so a recycled row
                // never keeps the count of the post it showed before. For example, 5 likes shows
                // "5", while 0 likes hides the view.
                if (item.getLikeCount() > 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(String.valueOf(item.getLikeCount()));
                } else {
                    likeCount.setText("");
                    likeCount.setVisibility(View.GONE);
                }
            }
            if (replyCount != null) {
                if (item.getReplies() > 0) {
                    replyCount.setVisibility(View.VISIBLE);
                    replyCount.setText(String.valueOf(item.getReplies()));
                } else {
                    replyCount.setText("");
                    replyCount.setVisibility(View.GONE);
                }
            }
            if (likeTv != null) {
                // The lambda captures the final item, so each bind replaces the listener and a tap
                // opens the post this row shows now, with 1 as the third argument to openPost.
                likeTv.setOnClickListener(v -> {
                    openPost(item.getGid(), item.getTid(), 1);
                });
            }
            if (userIcon != null) {
                loadImage(item.getUserFace(), userIcon, R.drawable.face_default);
            }
            List<Attachment> attachments = item.getAttachments();
            if (attachments.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                // sizeShown caps the count at the three slots. Five attachments fill slots 0 to 2.
                // Two attachments fill slots 0 and 1, and the second loop then hides slot 2 and
                // its video mark.
                int sizeShown = Math.min(attachments.size(), imageViewList.size());
                int pos = 0;
                for (; pos < sizeShown; pos++) {
                    GifImageView imageView = imageViewList.get(pos);
                    imageView.setVisibility(View.VISIBLE);
                    Attachment attachment = attachments.get(pos);
                    loadImage(attachment.getUrl(), imageView);
                    imageLabels.get(pos).setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
                }
                for (; pos < imageViewList.size(); pos++) {
                    // INVISIBLE leaves the empty slot taking its space in the layout, unlike the
                    // GONE used for its video mark.
                    imageViewList.get(pos).setVisibility(View.INVISIBLE);
                    imageLabels.get(pos).setVisibility(View.GONE);
                }
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Pinned rows only bind the position and set the avatar through setAvatar with a selector
     * drawable; no counts or images are filled.
     */
    class ViewHolderTop extends CircleBaseViewHolder {

        public ViewHolderTop(View view) {
            super(view, ViewType.TIEBA);
        }

        @Override
        public void bind(int i, Context context, View view) {
            bindPosition(i);
            PostModel itm = (PostModel) getItem(i);
            if (itemView != null) {
                setAvatar(itm, R.drawable.selector_of_recent_chat_nickname);
            }

        }
    }

    class ViewHolderOneImage extends CircleBaseViewHolder {

        @BindView(R.id.tv_like_count)
        ImageView likeTv;
        @BindView(R.id.tv_like_count_count)
        TextView likeCount;
        @BindView(R.id.tv_comment_count_count)
        TextView replyCount;
        @BindView(R.id.iv_user_icon)
        ImageView userIcon;

        @BindView(R.id.iv_video)
        ImageView videoLabel;
        @BindView(R.id.iv_image1)
        GifImageView oneImage;


        public ViewHolderOneImage(View view) {
            super(view, ViewType.TIEBA);
        }

        @Override
        public void bind(int i, Context context, View view) {
            super.bindPosition(i);
            PostModel post = (PostModel) getItem(i);
            // Only the first attachment is shown, even when the post has two, and its video mark
            // follows that attachment's isVideo flag.
            if (!post.getAttachments().isEmpty()) {
                Attachment attachment = post.getAttachments().get(0);
                loadImage(attachment.getUrl(), oneImage);
                videoLabel.setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
            }
            // The same zero-hides rule as in the default row applies, so recycled rows drop stale
            // counts.
            if (likeCount != null) {
                if (post.getLikeCount() > 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(String.valueOf(post.getLikeCount()));
                } else {
                    likeCount.setText("");
                    likeCount.setVisibility(View.GONE);
                }
            }
            if (replyCount != null) {
                if (post.getReplies() > 0) {
                    replyCount.setVisibility(View.VISIBLE);
                    replyCount.setText(String.valueOf(post.getReplies()));
                } else {
                    replyCount.setText("");
                    replyCount.setVisibility(View.GONE);
                }
            }
            if (userIcon != null) {
                com.d.a.b.d_2.a().a(post.getUserFace(), userIcon, displayOptions);
            }
            if (likeTv != null) {
                likeTv.setOnClickListener(v -> {
                    openPost(post.getGid(), post.getTid(), 1);
                });
            }
        }
    }

}
