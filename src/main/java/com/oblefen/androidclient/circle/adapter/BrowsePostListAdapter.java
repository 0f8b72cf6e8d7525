/*
 * Shows a list of posts grouped under headers that give a visit time or an earlier-visit count.
 * setPosts empties the grouping, and groupPosts walks the posts in order: a post with a positive
 * sort index opens a section keyed by its subtitle and becomes that section's header post, and
 * later posts with the same subtitle are added to that section. For each row, getItemViewType
 * picks a layout type from the top flag and the attachments, createViewHolder inflates or reuses a
 * holder of the matching class, and that holder's bindItem fills title, author, time, reply count,
 * badge icon and images.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.world.circle.model.Attachment;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.LabelGifImageView;
import com.main.world.dynamic.view.ViewFinder;
import com.oblefen.androidclient.yywHome.util.KeywordHighlighter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BrowsePostListAdapter extends SectionedListAdapter<PostModel> {

    /**
     * Passed to ViewHolderBase to choose which common views it looks up; TIEBA and VISIT_TIME
     * change that lookup, and every other value takes the default path.
     */
    public enum ViewType {
        DEFAULT, QIUSHI, TIEBA, MOMENT, SECRET, VISIT_TIME
    }

    /**
     * 0 lets top posts use the top layout (type 3); any other value sends them through the
     * attachment-based types.
     */
    private int viewMode = 0;
    /**
     * Highlight term for titles; while it is empty, titles are shown as plain text.
     */
    private String keyword = "";

    public BrowsePostListAdapter(Context context, int viewMode) {
        super(context);
        this.viewMode = viewMode;
    }

    /**
     * Resolves url through ImageUrlHelper first, then hands the result, together with the default
     * image drawable, to the call chain that ends at iv.
     */
    public void loadImage(ImageView iv, String url) {
        i_2.b(context).a(ImageUrlHelper.getInstance().getImageUrl(url))
                .j().a(R.drawable.ic_dynamic_default_image)
                .a(iv);
    }

    /**
     * Replaces rather than appends: all three grouping structures are emptied before regrouping,
     * so sections from an earlier load never survive.
     */
    public void setPosts(List<PostModel> posts) {
        headers.clear();
        sections.clear();
        postsByHeader.clear();
        groupPosts(posts);
    }

    /**
     * Maps each section's subtitle to the post that opened it; bindHeader reads the sort index and
     * sort key from that post. A second opening post with the same subtitle adds another header,
     * and both headers then share the new empty list and the newer header post.
     */
    private HashMap<String, PostModel> postsByHeader = new HashMap<>();

    /**
     * Adds to the current grouping without clearing it. Posts must arrive ordered so that each
     * post with a sort index of 0 or less follows a post with the same subtitle and a positive
     * sort index; otherwise sections.get returns null and the add fails. Example: A(subtitle x,
     * index 2), B(x, 0), C(x, 0) gives one header x whose section holds B and C, while A is only
     * the header post.
     */
    public void groupPosts(List<PostModel> posts) {
        if (posts != null && posts.size() > 0) {
            for (PostModel post : posts) {
                String subTitle = post.getSubtitle();
                if (post.getSortIndex() > 0) {
                    headers.add(subTitle);
                    sections.put(subTitle, new ArrayList<PostModel>());
                    postsByHeader.put(subTitle, post);
                } else {
                    sections.get(subTitle).add(post);
                }
            }
        }
        // Runs even for null or empty input, so the list still refreshes after setPosts has
        // cleared it.
        notifyDataSetChanged();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.layout_of_news_listview_pinned_header;
    }

    /**
     * Returns 3 for top posts in view mode 0, 0 for posts with no attachments, 1 when the image
     * URL array exists and holds at most two entries, and 2 otherwise, which includes a null
     * array. Example: a non-top post with attachments and three image URLs gets type 2.
     */
    @Override
    public int getItemViewType(int section, int position) {
        PostModel post = getChildItem(section, position);
        if (post.isTop() && viewMode == 0) {
            return 3;
        }
        if (post.getAttachments().isEmpty()) {
            return 0;
        } else {
            if (post.getImageUrls() != null && post.getImageUrls().length <= 2) {
                //at most two image urls
                return 1;
            } else {
                //otherwise the multi-image layout
                return 2;
            }
        }
    }

    /**
     * Covers types 0 through 4, each of which has its own layout in getLayoutForType and its own
     * holder in createViewHolder.
     */
    @Override
    public int getItemViewTypeCount() {
        return 5;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        int layoutRes = 0;
        switch (viewType) {
            case 0:
                layoutRes = R.layout.item_circle_subject_list_no_image;
                break;
            case 1:
                layoutRes = R.layout.item_circle_subject_list_one_image;
                break;
            case 2:
                layoutRes = R.layout.item_circle_subject_list_more_image;
                break;
            case 3:
                layoutRes = R.layout.item_circle_subject_list_top;
                break;
            case 4:
                layoutRes = R.layout.item_circle_renect_visit_list;
                break;
            // Any type value outside 0 to 4 falls back to a news-list layout.
            default:
                layoutRes = R.layout.item_news_list_more_image;
                break;
        }

        return layoutRes;
    }

    /**
     * The header text comes from the post that opened the section. The subtitle unknown selects
     * the earlier-visit string with the sort index; otherwise the sort key is read as seconds,
     * turned into milliseconds plus one second, formatted, and shown with the sort index.
     */
    @Override
    protected void bindHeader(int section, View view, ViewGroup parent) {
        TextView tvHeader = (TextView) ViewFinder.find(view, R.id.header_text);
        PostModel post = postsByHeader.get(headers.get(section));
        String title;
        if (post.getSubtitle().equals("unknown")) {
            title = context.getString(R.string.post_more_renect_visit_before, post.getSortIndex());
        } else {
            // Widening to long before multiplying keeps large second counts from overflowing int;
            // for example sortKey 60 gives 61000 ms.
            long time = ((long) post.getSortKey()) * 1000 + 1000;
            Spanned spanned = TimeFormatter.getInstance().formatSpanned(context, time);
            title = context.getString(R.string.post_more_renect_visit_time, spanned, post.getSortIndex());
        }
        tvHeader.setText(title);
    }

    /**
     * Row holder for a visit-time entry; passing VISIT_TIME makes the base constructor null every
     * common view, so none of them is looked up.
     */
    class ViewHolderTime extends ViewHolderBase {
        @BindView(R.id.tv_renect_visit)
        TextView tv_renect_visit;

        public ViewHolderTime(View itemView) {
            super(itemView, ViewType.VISIT_TIME);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the same text as bindHeader, but for a child row: the earlier-visit count for
         * subtitle unknown, otherwise the formatted time plus the sort index. The base bindItem is
         * not called.
         */
        @Override
        public void bindItem(int section, int position) {
            PostModel post = getChildItem(section, position);
            long time = ((long) post.getSortKey()) * 1000 + 1000;
            Spanned preTime = TimeFormatter.getInstance().formatSpanned(context, time);
            String title;
            if (post.getSubtitle().equals("unknown")) {
                int n = post.getSortIndex();
                title = context.getString(R.string.post_more_renect_visit_before, n);
            } else {
                int n = post.getSortIndex();
                title = context.getString(R.string.post_more_renect_visit_time, preTime, n);
            }
            tv_renect_visit.setText(title);

        }
    }

    /**
     * Single-thumbnail row; its fields are filled by the ButterKnife.bind call in the base
     * constructor, which runs before the video label is hidden below.
     */
    class ViewHolderOneImage extends ViewHolderBase {
        @BindView(R.id.iv_thumbnail)
        GifImageView oneImage;
        @BindView(R.id.iv_video)
        ImageView videoLabel;

        public ViewHolderOneImage(View itemView) {
            super(itemView, ViewType.DEFAULT);
            // Starts with the label hidden, so a row shows it only after bindItem sees a video
            // attachment.
            videoLabel.setVisibility(View.GONE);
        }

        /**
         * Only the first attachment is shown, even when the post has two image URLs. The badge
         * icon set by the base binding is then hidden and the publish time forced visible.
         */
        @Override
        public void bindItem(int section, int position) {
            super.bindItem(section, position);
            PostModel post = getChildItem(section, position);
            if (!post.getAttachments().isEmpty()) {
                Attachment a = post.getAttachments().get(0);
                loadImage(oneImage, a.getUrl());
                videoLabel.setVisibility(a.isVideo() ? View.VISIBLE : View.GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
                publishTimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Three-slot image row; imageViewList and videoLabels are parallel lists indexed together.
     */
    class ViewHolderMoreImage extends ViewHolderBase {
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<LabelGifImageView> imageViewList;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;

        public ViewHolderMoreImage(View itemView) {
            super(itemView, ViewType.DEFAULT);
            ButterKnife.bind(this, itemView);
            // Hides every label until bindItem decides per attachment.
            for (int i = 0; i < videoLabels.size(); i++) {
                videoLabels.get(i).setVisibility(View.GONE);
            }
        }

        /**
         * Fills min(attachments, slots) slots and blanks the rest. Example: two attachments fill
         * slots 0 and 1, and slot 2 becomes INVISIBLE, keeping its space, with its label gone;
         * five attachments fill all three slots and the last two are not shown. Null attachments
         * leave the slots as they were.
         */
        @Override
        public void bindItem(int section, int position) {
            super.bindItem(section, position);
            PostModel post = getChildItem(section, position);
            List<Attachment> attachments = post.getAttachments();
            if (attachments == null) {
                return;
            }
            int count = Math.min(attachments.size(), imageViewList.size());
            int i;
            for (i = 0; i < count; i++) {
                ImageView imageView = imageViewList.get(i);
                imageView.setVisibility(View.VISIBLE);
                Attachment a = attachments.get(i);
                loadImage(imageView, a.getUrl());
                videoLabels.get(i).setVisibility(a.isVideo() ? View.VISIBLE : View.GONE);
            }
            for (; i < imageViewList.size(); i++) {
                imageViewList.get(i).setVisibility(View.INVISIBLE);
                videoLabels.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The no-image and top holders add nothing to the base binding; they differ only in the layout
     * they are created with.
     */
    class NoImageViewHolder extends ViewHolderBase {
        public NoImageViewHolder(View itemView) {
            super(itemView, ViewType.DEFAULT);
        }

        @Override
        public void bindItem(int section, int position) {
            super.bindItem(section, position);
        }
    }

    class TopViewHolder extends ViewHolderBase {
        public TopViewHolder(View itemView) {
            super(itemView, ViewType.DEFAULT);
        }

        @Override
        public void bindItem(int section, int position) {
            super.bindItem(section, position);
        }
    }

    /**
     * With no recycled view, inflates the layout for the type and creates its holder; with a
     * recycled view, reuses the tagged holder when its class matches the type, else builds a new
     * holder on that view. A type outside 0 to 4 yields null on both paths.
     */
    @Override
    protected BaseViewHolder createViewHolder(int section, int position, View itemView, int viewType) {
        ViewHolderBase holder = null;
        if (itemView == null) {
            switch (viewType) {
                case 0:
                    itemView = View.inflate(context, R.layout.item_circle_subject_list_no_image, null);
                    holder = new NoImageViewHolder(itemView);
                    break;
                case 1:
                    itemView = View.inflate(context, R.layout.item_circle_subject_list_one_image, null);
                    holder = new ViewHolderOneImage(itemView);
                    break;
                case 2:
                    itemView = View.inflate(context, R.layout.item_circle_subject_list_more_image, null);
                    holder = new ViewHolderMoreImage(itemView);
                    break;
                case 3:
                    itemView = View.inflate(context, R.layout.item_circle_subject_list_top, null);
                    holder = new TopViewHolder(itemView);
                    break;
                case 4:
                    itemView = View.inflate(context, R.layout.item_circle_renect_visit_list, null);
                    holder = new ViewHolderTime(itemView);
                    break;
            }
            // itemView is still null here only for an unknown type, and then nothing is tagged.
            if (itemView != null) {
                itemView.setTag(holder);
            }
        } else {
            Object tag = itemView.getTag();
            switch (viewType) {
                case 0:
                    if (tag instanceof NoImageViewHolder) {
                        holder = (NoImageViewHolder) tag;
                    } else {
                        holder = new NoImageViewHolder(itemView);
                    }
                    break;
                case 1:
                    if (tag instanceof ViewHolderOneImage) {
                        holder = (ViewHolderOneImage) tag;
                    } else {
                        holder = new ViewHolderOneImage(itemView);
                    }
                    break;
                case 2:
                    if (tag instanceof ViewHolderMoreImage) {
                        holder = (ViewHolderMoreImage) tag;
                    } else {
                        holder = new ViewHolderMoreImage(itemView);
                    }
                    break;
                case 3:
                    if (tag instanceof TopViewHolder) {
                        holder = (TopViewHolder) tag;
                    } else {
                        holder = new TopViewHolder(itemView);
                    }
                    break;
                case 4:
                    if (tag instanceof ViewHolderTime) {
                        holder = (ViewHolderTime) tag;
                    } else {
                        holder = new ViewHolderTime(itemView);
                    }
                    break;
            }
        }
        return holder;
    }

    /**
     * The argument is the text to mark up, despite its name; the adapter's keyword field is the
     * term passed first to the highlighter.
     */
    public Spannable highlightKeyword(String keyword) {
        return KeywordHighlighter.getInstance().highlight(this.keyword, keyword);
    }

    /**
     * Common row holder: looks up the title, author, time, count and icon views once and binds
     * them for every subclass. Any of them may be null, either because VISIT_TIME or TIEBA skips a
     * lookup or because the layout lacks the id, so bindItem checks each one before use.
     */
    public abstract class ViewHolderBase extends BaseViewHolder {

        public ViewType viewType;
        TextView titleView;
        TextView authorView;
        TextView publishTimeView;
        TextView commentCountView;
        TextView likeCountView;
        ImageView iconView;

        public ViewHolderBase(View itemView, ViewType type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewType = type;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
            if (viewType == ViewType.TIEBA) {
                commentCountView = null;
                likeCountView = null;
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            } else if (viewType == ViewType.VISIT_TIME) {
                commentCountView = null;
                likeCountView = null;
                iconView = null;
                titleView = null;
                authorView = null;
                publishTimeView = null;
            } else {
                commentCountView = (TextView) itemView.findViewById(R.id.tv_comment_count);
                likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
            // The holder is stored on its own view so createViewHolder can recover it when the
            // view is recycled.
            itemView.setTag(this);
        }

        @Override
        public void bindItem(int section, int position) {
            PostModel post = getChildItem(section, position);
            if (titleView != null) {
                if (TextUtils.isEmpty(keyword)) {
                    titleView.setText(post.getTitle());
                } else {
                    titleView.setText(highlightKeyword(post.getTitle()));
                }
                // Resets to the default color first, since a recycled view may still carry a
                // previous post's color; applyTitleColor may then override it.
                titleView.setTextColor(context.getResources().getColor(R.color.circle_item_title_color));
                applyTitleColor(post, R.color.circle_item_title_color);
            }
            if (authorView != null) {
                authorView.setText(post.getCreatorName());
            }
            if (publishTimeView != null) {
                publishTimeView.setText(TimeFormatter.getInstance().formatTime(post.getCreateTime()));
            }
            // Zero or negative reply counts clear the text, so a recycled row shows no old count.
            if (commentCountView != null) {
                if (post.getReplies() > 0) {
                    commentCountView
                            .setText(context.getString(R.string.reply) + " " + post.getReplies());
                } else {
                    commentCountView.setText("");
                }
            }
            // The badge follows a fixed priority: top, level 1, level 2, favorite, essence,
            // closed. A post that is only recommended passes the outer test but matches no branch,
            // so the icon ends up hidden.
            if (iconView != null) {
                if (post.isTop() || post.isRecommended() || post.getLevel() == 1 || post.getLevel() == 2 || post.isFavorite() || post.isEssence() || post.isClosed()) {
                    iconView.setVisibility(View.VISIBLE);
                    if (post.isTop()) {
                        iconView.setImageResource(R.drawable.icon_topic_top_new);
                    } else if (post.getLevel() == 1) {
                        iconView.setImageResource(R.drawable.icon_topic_activity_new);
                    } else if (post.getLevel() == 2) {
                        iconView.setImageResource(R.drawable.icon_topic_vote_new);
                    } else if (post.isFavorite()) {
                        iconView.setImageResource(R.drawable.icon_topic_lock_new);
                    } else if (post.isEssence()) {
                        iconView.setImageResource(R.drawable.icon_topic_hot_new);
                    } else if (post.isClosed()){
                        iconView.setImageResource(R.drawable.icon_topic_new_new);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reads post.shareUrl as a color string for Color.parseColor. An empty value keeps the
         * current color; an unparseable one makes parseColor throw IllegalArgumentException, and
         * the catch applies defColor instead.
         */
        void applyTitleColor(PostModel post, int defColor) {
            try {
                if (!TextUtils.isEmpty(post.shareUrl)) {
                    titleView.setTextColor(Color.parseColor(post.shareUrl));
                }
            } catch (IllegalArgumentException e) {
                titleView.setTextColor(context.getResources().getColor(defColor));
            }
        }
    }
}
