/*
 * Inflates a head layout into itself, fills its fields through ButterKnife, and writes a summary
 * of following and follower counts. It also stores a red-dot flag per user in shared preferences
 * and shows or hides an EnhancedRedCircleView under this class's simple name.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class HomeMyFollowHeadView extends LinearLayout {
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.red_circle)
    EnhancedRedCircleView redCircle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private View contentView;

    public HomeMyFollowHeadView(Context context) {
        this(context, null);
    }

    public HomeMyFollowHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        contentView = inflate(getContext(), R.layout.layout_my_follow_head, HomeMyFollowHeadView.this);
        // inflate with this view as root returns this view, so bind fills this view's @BindView
        // fields through HomeMyFollowHeadView_ViewBinding.
        ButterKnife.bind(contentView);
    }

    /**
     * Zero or negative counts are left out. For example, (3, 0) shows only the followed text, and
     * (3, 5) shows both joined by a full-width comma. With (0, 0) the description is empty and the
     * title is left unchanged.
     */
    public void showStarCounts(int followedCount, int followerCount) {
        StringBuilder builder = new StringBuilder();
        if (followedCount > 0) {
            builder.append(getResources().getString(R.string.home_star_people, followedCount));
        }
        if (followedCount > 0 && followerCount > 0) {
            builder.append("，");
        }
        if (followerCount > 0) {
            builder.append(getResources().getString(R.string.home_be_stared_people, followerCount));
        }
        if (followedCount > 0) {
            tvTitle.setText(R.string.home_star_people_title);
        } else if (followerCount > 0) {
            tvTitle.setText(R.string.home_star_people_title);
        }
        tvDescription.setText(builder.toString());
    }


    /**
     * Saves the flag in the "isShowRedDot" preferences under the current user's id, then shows or
     * hides the red circle under this class's simple name.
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
        // contentView is this view itself, so the whole header is hidden or shown.
        contentView.setVisibility(contentVisible ? VISIBLE : GONE);
    }
}
