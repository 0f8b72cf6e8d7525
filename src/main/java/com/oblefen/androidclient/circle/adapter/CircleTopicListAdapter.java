/*
 * Feeds posts to a list view as topic rows in five layouts: no picture, one picture, several
 * pictures, pinned, and a visit-time divider. getItemViewType picks the layout from the post.
 * getView inflates a new row and stores its holder in the view tag, or reuses a recycled row and
 * its holder when the tag matches. Each holder's bind then fills the row from the post at that
 * position. displayMode, fixed in the constructor, decides whether pinned posts get their own
 * layout, and removeAt and removeModel change the shared items list and refresh the list.
 */
package com.oblefen.androidclient.circle.adapter;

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

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.world.circle.model.Attachment;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.LabelGifImageView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CircleTopicListAdapter extends CircleBaseAdapter {
    /**
     * A value of 0 gives pinned posts the pinned layout, type 3. Any other value routes them by
     * their attachments like ordinary posts.
     */
    private int displayMode = 0;

    public CircleTopicListAdapter(Activity context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    @Override
    public int getViewTypeCount() {
        // This covers types 0 to 4 as returned by getItemViewType; the list view keeps a separate
        // recycle pool for each.
        return 5; // 0-1-2-3-4
    }

    @Override
    public int getItemViewType(int position) {
        PostModel model = items.get(position);

        // The checks run in order, so a nonzero sort index yields a time row even for a pinned
        // post. Past the pinned check, no attachments gives 0, and a null image-url array or more
        // than two urls gives 2. For example, 3 urls give type 2, while 1 or 2 urls give type 1.
        if (model.getSortIndex() != 0) {
            return 4;
        } else if (model.isTop() && displayMode == 0) {
            return 3;
        } else if (model.getAttachments().isEmpty()) {
            return 0;
        } else if (model.getImageUrls() == null || model.getImageUrls().length > 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Removes by index, so postion must lie within items, then redraws the whole list.
     */
    public void removeAt(int postion) {
        items.remove(postion);
        notifyDataSetChanged();
    }

    public void removeModel(PostModel post) {
        if (post == null) {
            return;
        }
        int i;
        int size = items.size();
        PostModel item;
        // The loop stops at the first post with equal tid and gid. With no match, i ends equal to
        // size and nothing is removed. Only the first match goes, so a second equal entry stays in
        // the list.
        for (i = 0; i < size; i++) {
            item = items.get(i);
            if (item.tid.equals(post.tid) && item.gid.equals(post.gid)) {
                break;
            }
        }
        if (i < size) {
            removeAt(i);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CircleBaseViewHolder holder;

        int type = this.getItemViewType(i);

        // A new row stores its holder as the view tag, so a later call that gets this view back
        // recycled can take the holder from it.
        if (view == null) {
            switch (type) {
                //没有图片
                case 0:
                    view = View.inflate(context, R.layout.item_circle_subject_list_no_image, null);
                    holder = new ViewHolderNoImage(view);
                    break;
                //一张图
                case 1:
                    view = View.inflate(context, R.layout.item_circle_subject_list_one_image, null);
                    holder = new ViewHolderOneImage(view);
                    break;
                //>2张图
                case 2:
                    view = View.inflate(context, R.layout.item_circle_subject_list_more_image, null);
                    holder = new ViewHolderMoreImage(view);
                    break;
                //置顶帖
                case 3:
                    view = View.inflate(context, R.layout.item_circle_subject_list_top, null);
                    holder = new ViewHolderPinned(view);
                    break;
                case 4:
                    view = View.inflate(context, R.layout.item_circle_renect_visit_list, null);
                    holder = new ViewHolderTime(view);
                    break;
                default:
                    holder = null;
                    break;
            }
            if (null != view) {
                view.setTag(holder);
            }
        } else {
            // The instanceof checks matter because a recycled view's tag may hold a holder of
            // another kind. In that case a fresh holder of the wanted type is built over the view.
            Object obj = view.getTag();

            switch (type) {
                case 0:
                    if (obj instanceof ViewHolderNoImage) {
                        holder = (ViewHolderNoImage) obj;
                    } else {
                        holder = new ViewHolderNoImage(view);
                    }
                    break;
                case 1:
                    if (obj instanceof ViewHolderOneImage) {
                        holder = (ViewHolderOneImage) obj;
                    } else {
                        holder = new ViewHolderOneImage(view);
                    }
                    break;
                case 2:
                    if (obj instanceof ViewHolderMoreImage) {
                        holder = (ViewHolderMoreImage) obj;
                    } else {
                        holder = new ViewHolderMoreImage(view);
                    }
                    break;
                case 3:
                    if (obj instanceof ViewHolderPinned) {
                        holder = (ViewHolderPinned) obj;
                    } else {
                        holder = new ViewHolderPinned(view);
                    }
                    break;
                case 4:
                    if (obj instanceof ViewHolderTime) {
                        holder = (ViewHolderTime) obj;
                    } else {
                        holder = new ViewHolderTime(view);
                    }
                    break;
                default:
                    holder = null;
                    break;

            }
        }
        if (holder != null) {
            holder.bind(i, context, view);
        }
        return view;
    }

    /**
     * 配图的图片加载显示
     */
    public void loadImage(ImageView imageView, String url) {
        // Resolves the url through ImageUrlHelper before passing it on, then passes
        // ic_dynamic_default_image and the target view further down the same call chain.
        i_2.b(context).a(ImageUrlHelper.getInstance().getUrl(url)).j()
                .a(R.drawable.ic_dynamic_default_image).a(imageView);
    }


    class ViewHolderNoImage extends CircleBaseViewHolder {
        public ViewHolderNoImage(View view) {
            super(view, ViewType.DEFAULT);
        }

        @Override
        public void bind(int i, Context context, View view) {
            // This row has no pictures to fill, so binding the position is all it does.
            super.bindPosition(i);
        }
    }

    
    class ViewHolderOneImage extends CircleBaseViewHolder {
        @BindView(R.id.iv_thumbnail)
        GifImageView oneImage;
        @BindView(R.id.iv_video)
        ImageView videoLabel;

        public ViewHolderOneImage(View view) {
            super(view, ViewType.DEFAULT);
            // The video mark starts hidden and is shown in bind only when the first attachment is
            // a video.
            videoLabel.setVisibility(View.GONE);
        }

        @Override
        public void bind(int i, Context context, View view) {
            super.bindPosition(i);
            PostModel item = (PostModel) getItem(i);
            if (!item.getAttachments().isEmpty()) {
                Attachment attachment = item.getAttachments().get(0);
                loadImage(oneImage, attachment.getUrl());
                videoLabel.setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
            }
            // When the base holder has a placeholder view, bind hides it and shows the content
            // view instead.
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    
    class ViewHolderMoreImage extends CircleBaseViewHolder {
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<LabelGifImageView> imageViewList;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;

        public ViewHolderMoreImage(View view) {
            super(view, ViewType.DEFAULT);
            // This sets imageViewList and videoLabels on this holder so that the loop below can
            // hide every video mark from the start.
            ButterKnife.bind(this, view);
            for (int i = 0; i < videoLabels.size(); i++) {
                videoLabels.get(i).setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(int i, Context context, View view) {
            bindPosition(i);
            PostModel item = (PostModel) getItem(i);

            List<Attachment> attachments = item.getAttachments();
            if (attachments != null) {
                // With three slots, one attachment fills slot 0 and the second loop hides slots 1
                // and 2. A null attachment list skips both loops, leaving the slots as they were.
                int sizeShown = Math.min(attachments.size(), imageViewList.size());
                int pos = 0;
                for (; pos < sizeShown; pos++) {
                    GifImageView imageView = imageViewList.get(pos);
                    imageView.setVisibility(View.VISIBLE);
                    Attachment attachment = attachments.get(pos);
                    loadImage(imageView, attachment.getUrl());
                    videoLabels.get(pos).setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
                }
                for (; pos < imageViewList.size(); pos++) {
                    imageViewList.get(pos).setVisibility(View.INVISIBLE);
                    videoLabels.get(pos).setVisibility(View.GONE);
                }
            }
        }
    }


    
    class ViewHolderPinned extends CircleBaseViewHolder {
        public ViewHolderPinned(View view) {
            super(view, ViewType.DEFAULT);
        }

        @Override
        public void bind(int i, Context context, View view) {
            bindPosition(i);
        }
    }

    /***
     * 时间回访
     */
    
    class ViewHolderTime extends CircleBaseViewHolder {
        @BindView(R.id.tv_renect_visit)
        TextView tv_renect_visit;

        public ViewHolderTime(View view) {
            super(view, ViewType.VISIT_TIME);
            // Binds tv_renect_visit on this holder before any bind call writes to it.
            ButterKnife.bind(this, view);

        }

        @Override
        public void bind(int i, Context context, View view) {
            PostModel model = (PostModel) getItem(i);
            // The sort key is scaled by 1000 and then raised by 1000, so a key of 60 becomes 61000
            // before it is formatted against the adapter's context.
            Spanned timeStr = TimeFormatter.getInstance().formatTime(CircleTopicListAdapter.this.context, model.getSortKey() * 1000L + 1000L);
            // A subtitle of exactly "unknown" leaves out the formatted time and fills the string
            // with the sort index alone; any other subtitle puts both the time and the index in
            // the text.
            if (model.getSubtitle().equals("unknown")) {
                tv_renect_visit.setText(context.getString(R.string.post_more_renect_visit_before, model.getSortIndex()));

            } else {
                tv_renect_visit.setText(context.getString(R.string.post_more_renect_visit_time, timeStr, model.getSortIndex()));
            }
        }
    }
    
}
