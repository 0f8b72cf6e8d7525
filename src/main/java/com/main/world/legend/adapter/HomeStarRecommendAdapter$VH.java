/*
 * Binds one row of the star-user recommendation list to its model, read from the owning adapter's
 * data by position. It loads the avatar with Glide, fills name, introduction and a topic line
 * chosen by the item's order value, and sets sex, level and tag views through the adapter's
 * helpers. The follow button is shown only when the adapter was built with showFollowButton, and
 * clicks are passed to the adapter's click listener with the bound position.
 */
package com.main.world.legend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.model.FeedItemModel;
import com.main.world.legend.view.GlobalRoundedButton;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;

public class HomeStarRecommendAdapter$VH extends ViewHolderBase {
    @BindView(R.id.head_iv)
    CircleImageView head_iv;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.star_iv)
    GlobalRoundedButton star_iv;

    @BindView(R.id.introduction_tv)
    TextView introduction_tv;

    @BindView(R.id.topics_tv)
    TextView topics_tv;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.iv_vip_status)
    ImageView ivVipStatus;

    /**
     * Owning adapter; supplies data, context, the follow-button switch, the tag and level helpers
     * and the click listener.
     */
    final HomeStarRecommendAdapter adapter;

    public HomeStarRecommendAdapter$VH(HomeStarRecommendAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(final int position) {
        FeedItemModel item = adapter.data.get(position);
        // Selected items get the default face instead of their avatar.
        loadAvatar(head_iv, item.getLink(), item.selected);
        if (!item.selected) {
            name_tv.setText(item.summaryOrEmpty());
        } else {
            name_tv.setText(TextUtils.isEmpty(item.text) ? "" : item.text);
        }
        // The introduction shows the text field whatever the selection state, so a selected row
        // shows the same text in both name and introduction.
        introduction_tv.setText(TextUtils.isEmpty(item.text) ? "" : item.text);
        bindTopicsText(item);
        if (!item.hasState()) {
            ivSex.setVisibility(View.GONE);
        } else {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(item.isStateActive() ? R.mipmap.ic_sexual_male : R.mipmap.ic_sexual_female);
        }
        // VIP
        int flags = 0;
        // Nonzero flags win; otherwise a hidden item falls back to its position, and every other
        // item gets 0.
        if (item.getFlags() != 0) {
            flags = item.getFlags();
        } else if (item.isHidden()) {
            flags = item.getPosition();
        }
        adapter.setLevelIcon(flags, ivVipStatus);

        // 星级用户推荐 - 1.活跃用户，2.推荐用户，3.人气用户，其他不显示任何标签
        adapter.setFollowTag(item.getOrder(), tvRecommend);
        // The lambda captures the position given at bind time, so the listener receives the index
        // the row had when it was last bound.
        star_iv.setOnClickListener((View v) -> {
            onStarClick(position, v);
        });
        if (adapter.showFollowButton) {
            star_iv.setVisibility(View.VISIBLE);
            // Level 1 shows an unselected button whose text depends on the unread flag
            // (mutual-follow wording when unread); any other level shows the follow wording in
            // selected state.
            if (item.getLevel() == 1) {
                String followTip = item.isUnread() ? adapter.context.getString(R.string.mutual_follow) : adapter.context.getString(R.string.circle_follow_tip);
                star_iv.setText(followTip);
                star_iv.setSelected(false);
            } else {
                star_iv.setText(adapter.context.getString(R.string.circle_follow));
                star_iv.setSelected(true);
            }
        } else {
            star_iv.setVisibility(View.GONE);
        }
    }

    private void onStarClick(int position, View v) {
        // The adapter's listener must have been set before a click, since it is called without a
        // null check.
        adapter.clickListener.onClick(position);
    }

    private void bindTopicsText(FeedItemModel item) {
        // Orders 1 and 2 show the icon string when present, order 3 shows a count built from the
        // type value, and any other order hides the view with INVISIBLE, which keeps its space in
        // the row layout.
        switch (item.getOrder()) {
            case 1:
            case 2:
                if (!TextUtils.isEmpty(item.getIcon())) {
                    String desc = item.getIcon();
                    topics_tv.setText(desc);
                    topics_tv.setVisibility(View.VISIBLE);
                } else {
                    topics_tv.setText("没有留下任何传说");
                }
                break;
            case 3:
                topics_tv.setText(adapter.context.getString(R.string.home_be_stared_count, item.getType()));
                topics_tv.setVisibility(View.VISIBLE);
                break;
            default:
                topics_tv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void loadAvatar(ImageView imageView, String avatarUrl, boolean selected) {
        // Clearing Glide on the view cancels any pending load, so a recycled row does not later
        // receive the image requested for a previous item.
        if (TextUtils.isEmpty(avatarUrl) || selected) {
            com.bumptech.glide.Glide.with(adapter.context).clear(imageView);
            imageView.setImageResource(R.drawable.face_default);
            return;
        }
        // A Glide load keyed by CacheKeyGlideUrl with the default face as placeholder and no
        // crossfade animation.
        com.bumptech.glide.Glide.with(adapter.context)
                .load(CacheKeyGlideUrl.from(avatarUrl))
                .placeholder(R.drawable.face_default)
                .dontAnimate()
                .into(imageView);
    }
}
