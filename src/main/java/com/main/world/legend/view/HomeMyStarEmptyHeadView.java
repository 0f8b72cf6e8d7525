/*
 * A head that shows following and follower counts, a recommendation row of five avatars, and a
 * confirm button. A tap on the star head calls the listener's onStart and the confirm button calls
 * onStop. The avatar row appears only when at least five users are recommended. The red-dot flag
 * uses the same preferences file, user-id key and red-circle tag, HomeMyFollowHeadView's simple
 * name, as HomeMyFollowHeadView.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AccountManager2;
import com.main.common.view.XButton;
import com.main.world.legend.model.UserListModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;

public class HomeMyStarEmptyHeadView extends LinearLayout {
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.red_circle)
    EnhancedRedCircleView redCircle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private View contentView;
    @BindView(R.id.iv_avatar_1)
    ImageView ivAvatar1;
    @BindView(R.id.iv_avatar_2)
    ImageView ivAvatar2;
    @BindView(R.id.iv_avatar_3)
    ImageView ivAvatar3;
    @BindView(R.id.iv_avatar_4)
    ImageView ivAvatar4;
    @BindView(R.id.iv_avatar_5)
    ImageView ivAvatar5;
    @BindView(R.id.btn_confirm)
    XButton btnConfirm;
    @BindView(R.id.tv_head_recommend)
    TextView tvRecommend;
    @BindView(R.id.layoutRecommendAvatar)
    View layoutRecommendAvatar;
    @BindView(R.id.layoutStarHead)
    View layoutStarHead;

    private UserListModel recommendData;

    public HomeMyStarEmptyHeadView(Context context) {
        this(context, null);
    }

    public HomeMyStarEmptyHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        contentView = inflate(getContext(), R.layout.layout_my_star_empty_head, HomeMyStarEmptyHeadView.this);
        // inflate returns this view, so bind fills its fields; clicks are wired only after that,
        // once the fields are set.
        ButterKnife.bind(contentView);
        bindClicks();
    }

    private void bindClicks() {
        layoutStarHead.setOnClickListener((View view) -> {
            onStarHeadClick(view);
        });
        btnConfirm.setOnClickListener((View view) -> {
            onConfirmClick(view);
        });
    }

    /**
     * There is no null check, so setOnItemClickListener must be called before the user can tap.
     */
    private void onStarHeadClick(View view) {
        itemClickListener.onStart();
    }

    private void onConfirmClick(View view) {
        itemClickListener.onStop();
    }

    /**
     * recommendData and its user list must not be null.
     */
    public void setRecommendData(UserListModel recommendData) {
        this.recommendData = recommendData;
        refreshAvatars();
    }

    private void refreshAvatars() {
        // Only the first five users are shown. For example, 7 users fill all five avatars, and 4
        // users hide the row.
        if (recommendData.getUsers().size() >= 5) {
            loadAvatar(ivAvatar1, recommendData.getUsers().get(0).getLink());
            loadAvatar(ivAvatar2, recommendData.getUsers().get(1).getLink());
            loadAvatar(ivAvatar3, recommendData.getUsers().get(2).getLink());
            loadAvatar(ivAvatar4, recommendData.getUsers().get(3).getLink());
            loadAvatar(ivAvatar5, recommendData.getUsers().get(4).getLink());
            layoutRecommendAvatar.setVisibility(View.VISIBLE);
        } else {
            layoutRecommendAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Glide loads through CacheKeyGlideUrl, shows the default face while loading and skips the
     * fade animation. An empty link shows the default face directly.
     */
    private void loadAvatar(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(getContext()).load(CacheKeyGlideUrl.from(url)).placeholder(R.drawable.face_default)
                    .dontAnimate().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.face_default);
        }
    }

    public void setRecommendTitleVisible(boolean recommendTitleVisible) {
        tvRecommend.setVisibility(recommendTitleVisible ? VISIBLE : GONE);
    }

    /**
     * Unlike the follow head, zero counts are shown here: (0, 0) gives both texts joined by a
     * comma, and only negative counts are left out.
     */
    public void showStarCounts(int followedCount, int followerCount) {
        StringBuilder builder = new StringBuilder();
        if (followedCount >= 0) {
            builder.append(getResources().getString(R.string.home_star_people, followedCount));
        }
        if (followedCount >= 0 && followerCount >= 0) {
            builder.append("，");
        }
        if (followerCount >= 0) {
            builder.append(getResources().getString(R.string.home_be_stared_people, followerCount));
        }
        if (followedCount >= 0) {
            tvTitle.setText(R.string.home_star_people_title);
        } else if (followerCount >= 0) {
            tvTitle.setText(R.string.home_star_people_title);
        }
        tvDescription.setText(builder.toString());
    }


    /**
     * Writes the same preference key as HomeMyFollowHeadView and shows or hides the red circle
     * under that class's name.
     */
    public void updateRedDot(boolean isShowRedDot) {
        String hashCode = HomeMyFollowHeadView.class.getSimpleName();
        SharedPreferences shared_home_tabs = DiskApplication.getInstance().getSharedPreferences("isShowRedDot", Context.MODE_PRIVATE);
        if (isShowRedDot) {
            shared_home_tabs.edit().putBoolean(AccountManager2.getUserId(), true).apply();
        } else {
            shared_home_tabs.edit().putBoolean(AccountManager2.getUserId(), false).apply();
        }
        if (isShowRedDot) {
            redCircle.show(hashCode);
        } else {
            redCircle.hide(hashCode);
        }
    }

    public void setContentVisible(boolean contentVisible) {
        contentView.setVisibility(contentVisible ? VISIBLE : GONE);
    }

    /**
     * Receives the head and confirm clicks as onStart and onStop.
     */
    private LifecycleListener itemClickListener;

    public void setOnItemClickListener(LifecycleListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
