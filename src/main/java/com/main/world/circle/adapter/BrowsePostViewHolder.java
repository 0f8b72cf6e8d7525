/*
 * Base holder for post rows in the browse list. The constructor looks up the row's views according
 * to a PostType and leaves null the fields that type does not show. onBindItem then fills
 * whichever views are non-null from the PostModel the adapter returns for a group and child
 * position. Title text is highlighted through the adapter when it has a non-empty keyword, and a
 * post can set its own title color with a color string. The holder stores itself as the item
 * view's tag so a recycled view can give it back.
 */
package com.main.world.circle.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public abstract class BrowsePostViewHolder extends ItemViewHolder {
    /**
     * Owning adapter; it supplies the post data, the search keyword, title highlighting and the
     * Context used while binding.
     */
    final BrowsePostListAdapter adapter;
    public PostType type;
    TextView titleView;
    TextView authorView;
    TextView publishTimeView;
    CircleImageView avatarView;
    TextView commentCountView;
    TextView likeCountView;
    ImageView iconView;

    public BrowsePostViewHolder(BrowsePostListAdapter adapter, View itemView, PostType type) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        this.type = type;

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        authorView = (TextView) itemView.findViewById(R.id.tv_author);
        publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
        avatarView = (CircleImageView) itemView.findViewById(R.id.ri_circle_face);

        // TIEBA rows have no comment or like count but keep the status icon. VISIT_TIME rows keep
        // only the avatar, so every text view is nulled and skipped in onBindItem. All other types
        // look up both counts and the icon.
        if (this.type == PostType.TIEBA) {
            commentCountView = null;
            likeCountView = null;
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        } else if (this.type == PostType.VISIT_TIME) {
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

        // Tagging the view with this holder lets a recycling adapter fetch it back with getTag
        // instead of building a new one.
        itemView.setTag(this);
    }

    @Override
    public void onBindItem(int position, int subPosition) {
        // position and subPosition are the group and child indexes, passed straight to the
        // adapter.
        PostModel postModel = adapter.getChild(position, subPosition);
        if (titleView != null) {
            if (TextUtils.isEmpty(adapter.keyword)) {
                titleView.setText(postModel.getTitle());
            } else {
                titleView.setText(adapter.highlightText(postModel.getTitle()));
            }


            // Resets to the default color first, because a recycled holder may still carry the
            // previous post's highlight color; setTitleColor then overrides it only when this post
            // has its own.
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.circle_item_title_color));
            setTitleColor(postModel, R.color.circle_item_title_color);
        }
        // An empty face URL hides the avatar entirely instead of showing a placeholder.
        if (TextUtils.isEmpty(postModel.getUserFace())) {
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultLoading(adapter.context, postModel.getUserFace(), avatarView);
        }
        if (authorView != null)
            authorView.setText(postModel.getCreatorName());
        if (publishTimeView != null)
            publishTimeView.setText(TimeFormatter.getInstance().formatRelativeAgo(postModel.getCreateTime()));

        if (commentCountView != null) {
            // A zero or negative count clears the text so a recycled row shows nothing; with 3
            // replies the row shows the reply label, a space and 3.
            if (postModel.getReplies() > 0) {
                commentCountView.setText(adapter.context.getString(R.string.reply) + " " + postModel.getReplies());
            } else {
                commentCountView.setText("");
            }
        }

        if (iconView != null) {
            // Flags are tried in priority order: top, first activity, second activity, closed,
            // hot, new. A post that is both top and hot shows the top icon. A post whose only flag
            // is essence reaches the inner else and keeps the icon hidden.
            if (postModel.isTop() || postModel.isEssence() || postModel.isActivityOne() || postModel.isActivityTwo() || postModel.isClosed() || postModel.isHot() || postModel.isNew()) {
                iconView.setVisibility(View.VISIBLE);
                if (postModel.isTop()) {
                    iconView.setImageResource(R.drawable.jh_club_top);
                } else if (postModel.isActivityOne()) {
                    iconView.setImageResource(R.drawable.jh_club_function);
                } else if (postModel.isActivityTwo()) {
                    iconView.setImageResource(R.drawable.jh_club_vote);
                } else if (postModel.isClosed()) {
                    iconView.setImageResource(R.drawable.jh_club_locked);
                } else if (postModel.isHot()) {
                    iconView.setImageResource(R.drawable.jh_club_hot);
                } else if (postModel.isNew()) {
                    iconView.setImageResource(R.drawable.jh_club_new);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Applies the post's highlight string as the title color when it is non-empty.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the catch
     * then applies colorRes instead. An empty highlight leaves the current color alone. This is
     * only called when titleView is non-null.
     */
    void setTitleColor(PostModel postModel, int colorRes) {
        try {
            if (!TextUtils.isEmpty(postModel.highlight)) {
                titleView.setTextColor(Color.parseColor(postModel.highlight));
            }
        } catch (IllegalArgumentException ie) {
            titleView.setTextColor(adapter.context.getResources().getColor(colorRes));
        }

    }
}
