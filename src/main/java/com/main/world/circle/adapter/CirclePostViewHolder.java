/*
 * Binds one post row from a CirclePostBaseAdapter, reading the adapter's keyword and colored flag.
 * The constructor looks up the row's views and nulls out those the given PostViewType does not
 * show, then stores itself as the view's tag. bindData fills only the views that are still
 * non-null. Subclasses implement bindView, usually by calling bindData and then adjusting the
 * title color.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.main.common.utils.TimeFormatter;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public abstract class CirclePostViewHolder {
  public PostViewType postType;
  TextView titleView;
  TextView authorView;
  TextView timeView;
  CircleImageView faceView;
  TextView commentCountView;
  TextView likeCountView;
  ImageView iconView;
  final CirclePostBaseAdapter adapter;

  public CirclePostViewHolder(CirclePostBaseAdapter adapter, View view, PostViewType postType) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
    this.postType = postType;
    titleView = (TextView) view.findViewById(R.id.tv_title);
    authorView = (TextView) view.findViewById(R.id.tv_author);
    timeView = (TextView) view.findViewById(R.id.tv_publish_time);
    faceView = (CircleImageView) view.findViewById(R.id.ri_circle_face);
    // TIEBA rows have no counters but keep the icon. VISIT_TIME rows keep only the face view, so
    // bindData skips everything else for them. Any other type finds all of the views.
    if (this.postType == PostViewType.TIEBA) {
      commentCountView = null;
      likeCountView = null;
      iconView = (ImageView) view.findViewById(R.id.iv_icon);
    } else if (this.postType == PostViewType.VISIT_TIME) {
      commentCountView = null;
      likeCountView = null;
      iconView = null;
      titleView = null;
      authorView = null;
      timeView = null;
    } else {
      commentCountView = (TextView) view.findViewById(R.id.tv_comment_count);
      likeCountView = (TextView) view.findViewById(R.id.tv_like_count);
      iconView = (ImageView) view.findViewById(R.id.iv_icon);
    }
    // The tag lets an adapter fetch this holder again when the row view is recycled.
    view.setTag(this);
  }

  public void bindData(int position) {
    // A position at or past the adapter's count leaves the row as it was.
    if (position >= adapter.getCount()) {
      return;
    }
    final PostModel data = (PostModel) adapter.getItem(position);

    // faceView is never nulled by the constructor, so it is used without a check. An empty face
    // URL hides it.
    if (TextUtils.isEmpty(data.getUserFace())) {
      faceView.setVisibility(View.GONE);
    } else {
      faceView.setVisibility(View.VISIBLE);
      ImageLoader.loadDefaultLoading(adapter.context, data.getUserFace(), faceView);
    }

    // Read posts are drawn at half opacity only in colored mode.
    if (adapter.colored) {
      faceView.setAlpha(data.isReaded() ? 0.5f : 1f);
    }

    if (titleView != null) {
      if (TextUtils.isEmpty(adapter.keyword)) {
        titleView.setText(data.getTitle());
      } else {
        titleView.setText(adapter.highlightKeyword(data.getTitle()));
      }

      // This color is overwritten right after by setTitleColor whenever the post carries a
      // highlight color that parses.
      if (adapter.colored) {
        titleView.setTextColor(data.isReaded() ? adapter.context.getResources().getColor(R.color.circle_item_info_color) : adapter.context.getResources().getColor(R.color.circle_item_title_color));
      } else {
        titleView.setTextColor(adapter.context.getResources().getColor(R.color.circle_item_title_color));
      }
      setTitleColor(data, R.color.circle_item_title_color);
    }

    if (authorView != null) {
      authorView.setText(data.getCreatorName());
      if (adapter.colored) {
        authorView.setTextColor(data.isReaded() ? adapter.context.getResources().getColor(R.color.circle_item_info_color) : adapter.context.getResources().getColor(R.color.circle_item_title_color));
      } else {
        authorView.setTextColor(adapter.context.getResources().getColor(R.color.circle_item_title_color));
      }
    }

    if (timeView != null) {
      timeView.setText(TimeFormatter.getInstance().formatRelativeAgo(data.getCreateTime()));
    }

    // A post with no replies shows empty text rather than a zero. For example, 3 replies shows the
    // reply label, a space and 3.
    if (commentCountView != null) {
      if (data.getReplies() > 0)
        commentCountView.setText(adapter.context.getString(R.string.reply) + " " + data.getReplies());
      else
        commentCountView.setText("");
    }

    if (iconView != null) {

      // Only the first true flag in the order top, isActivityOne, isActivityTwo, closed, hot, new
      // picks the image.
      if (data.isTop() || data.isEssence() || data.isActivityOne() || data.isActivityTwo() || data.isClosed() || data.isHot() || data.isNew()) {
        iconView.setVisibility(View.VISIBLE);
        if (adapter.colored) {
          iconView.setAlpha(data.isReaded() ? 0.5f : 1f);
        }
        if (data.isTop()) {
          iconView.setImageResource(R.drawable.jh_club_top);
        } else if (data.isActivityOne()) {
          iconView.setImageResource(R.drawable.jh_club_function);
        } else if (data.isActivityTwo()) {
          iconView.setImageResource(R.drawable.jh_club_vote);
        } else if (data.isClosed()) {
          iconView.setImageResource(R.drawable.jh_club_locked);
        } else if (data.isHot()) {
          iconView.setImageResource(R.drawable.jh_club_hot);
        } else if (data.isNew()) {
          iconView.setImageResource(R.drawable.jh_club_new);
        } else {
          // a digest-only post has no icon of its own
          iconView.setVisibility(View.GONE);
        }
      } else {
        iconView.setVisibility(View.GONE);
      }

    }
  }

  public abstract void bindView(int position, Context context, View contentView);

  /**
   * Uses the post's highlight string as the title color when it is non-empty. If Color.parseColor
   * rejects it, the title falls back to the same read or unread colors bindData uses. An empty
   * highlight leaves the current color alone.
   */
  void setTitleColor(PostModel data, int colorRes) {
    try {
      if (!TextUtils.isEmpty(data.highlight))
        titleView.setTextColor(Color.parseColor(data.highlight));
    } catch (IllegalArgumentException e) {
      if (adapter.colored) {
        titleView.setTextColor(data.isReaded() ? adapter.context.getResources().getColor(R.color.circle_item_info_color) : adapter.context.getResources().getColor(R.color.circle_item_title_color));
      } else {
        titleView.setTextColor(adapter.context.getResources().getColor(R.color.circle_item_title_color));
      }
    }
  }

}
