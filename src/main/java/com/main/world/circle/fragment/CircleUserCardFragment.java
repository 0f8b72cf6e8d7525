/*
 * Shows one member's card in a circle: avatar, name, id, status icon, last visit time, role row,
 * mute row and the count of circles the member follows. The host pushes data in through
 * bindUserInfo, bindCircleStats and the update methods. It does this when it receives the updateUI
 * callback in onActivityCreated, once the views are bound. Taps on the role and mute rows go to
 * the CircleUserCardCallback. The follow-circle row opens FriendAllFollowCircleActivity, using
 * userInfo and circleStats together.
 */
package com.main.world.circle.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.partner.user.model.VipInfo;
import com.oblefen.androidclient.circle.activity.FriendAllFollowCircleActivity;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.R;

import java.util.Calendar;

public class CircleUserCardFragment extends BaseFragment {

    @BindView(R.id.ci_circle_user_image)
    RoundedImageView mUserIconIv;
    @BindView(R.id.tv_circle_user_name)
    TextView mUserNameTv;
    @BindView(R.id.iv_vip_icon)
    ImageView mVipIcon;
    @BindView(R.id.tv_user_id)
    TextView mUIDTv;
    @BindView(R.id.lr_recent_visit_time)
    View lr_recent_visit_time;
    @BindView(R.id.rl_manage_power)
    View rl_manage_power;
    @BindView(R.id.rl_ban_speech)
    View rl_ban_speech;
    @BindView(R.id.tv_circle_visit_time)
    TextView tv_circle_visit_time;
    @BindView(R.id.tv_manage_power)
    TextView tv_manage_power;
    @BindView(R.id.tv_ban_speech)
    TextView tv_ban_speech;
    @BindView(R.id.tv_follow_circle_num)
    TextView tv_follow_circle_num;
    @BindView(R.id.fl_follow_circle)
    View fl_follow_circle;

    /**
     * Kept only when its nickname is not blank; its note later decides the gender code sent by the
     * follow-circle row.
     */
    private CircleMemberModel circleStats;

    @OnClick({R.id.rl_manage_power, R.id.rl_ban_speech})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_power:
                actionListener.circleAppoint();
                break;
            case R.id.rl_ban_speech:
                actionListener.prohibitCancel();
                break;
        }
    }

    /**
     * Set by the host. OnClick calls it without a null check, so it must be set before those rows
     * can be tapped.
     */
    private CircleUserCardCallback actionListener;

    public void setActionListener(CircleUserCardCallback listener) {
        actionListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a listener, nothing fills the card.
        if (actionListener != null)
            actionListener.updateUI(this);
    }

    public void setFollowCircleCount(int circleCount) {
        try {
            // Example: 3 shows "3个", while 0 or less hides the whole row instead. Exceptions, such
            // as views not yet bound, are printed and swallowed.
            if (circleCount >= 1) {
                tv_follow_circle_num.setText(circleCount + "个");
            } else {
                fl_follow_circle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fl_follow_circle)
    public void onFollowCircleLayoutClick() {
        // Needs both userInfo and circleStats; until both are bound, the tap does nothing.
        if (userInfo != null && circleStats != null) {
            // 1 for man, 0 for woman, -1 otherwise
            int isMale = -1;
            // The note is compared with the localized man and woman strings: a match gives 1 or 0,
            // and anything else gives -1.
            if (circleStats.getNote().equals(getString(R.string.man))) {
                isMale = 1;
            } else if (circleStats.getNote().equals(getString(R.string.woman))) {
                isMale = 0;
            }
            FriendAllFollowCircleActivity.launch(getActivity(), userInfo.getUserId(), isMale);
        }
    }

    public void updateBanSpeech(boolean flag, boolean isBan) {
        // Returns early if the views are not bound.
        if (rl_ban_speech == null) return;
        if (tv_ban_speech == null) return;
        if (flag) {
            rl_ban_speech.setVisibility(View.VISIBLE);
            // flag decides visibility and isBan decides whether the row is tappable: flag true
            // with isBan false shows the mute row disabled.
            if (!isBan) {
                rl_ban_speech.setEnabled(false);
            } else {
                rl_ban_speech.setEnabled(true);
            }

            tv_ban_speech.setVisibility(View.VISIBLE);
            tv_ban_speech.setText(getActivity().getResources().getString(R.string.circle_silent));
        } else {
            rl_ban_speech.setVisibility(View.GONE);
            tv_ban_speech.setVisibility(View.GONE);
            tv_ban_speech.setText("");
        }
    }

    public void hideManagePower() {
        rl_manage_power.setVisibility(View.GONE);
    }

    public void updateManagePower(String circleRole, CirclePermissionModel permission, CircleMemberModel circleMemberModel) {
        tv_manage_power.setText(circleRole);
        // The row is shown and made clickable only when the permission is both manager and owner;
        // the role text is set either way.
        if (permission.isManager() && permission.isOwner()) {
            rl_manage_power.setVisibility(View.VISIBLE);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_commons_right_arrows);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rl_manage_power.setClickable(true);
        } else {
            rl_manage_power.setVisibility(View.GONE);
        }
    }

    public void updateRecentVisitTime(long timestamp) {
        // A zero or negative timestamp leaves the row as it was.
        if (timestamp > 0) {
            lr_recent_visit_time.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            // The timestamp is in seconds: 90 becomes 90000 ms before relative formatting.
            calendar.setTimeInMillis(timestamp * 1000);
            tv_circle_visit_time.setText(TimeFormatter.getInstance().formatRelativeTime(calendar.getTime()));
        }
    }

    private FriendInfo userInfo;

    public void bindUserInfo(FriendInfo userInfo) {
        this.userInfo = userInfo;
        // A null user is stored and the views are left untouched.
        if (this.userInfo == null) return;
        // This can show the follow row again after setFollowCircleCount hid it, so the result
        // depends on which call runs last.
        fl_follow_circle.setVisibility(this.userInfo.isAllowChat() ? View.VISIBLE : View.GONE);
        mUserNameTv.setText(userInfo.getNickName());
        mUIDTv.setText(userInfo.getUserId());
        ImageLoader.loadCircleImage(getContext(), userInfo.getAvatar(), mUserIconIv, R.drawable.ic_default_error_pic);
        // The avatar listener is attached only once a non-null user is bound.
        mUserIconIv.setOnClickListener(this::onAvatarClick);
        updateVipIcon();
    }

    void onAvatarClick(View v) {
        ImageUtils2.previewSingleImage(getActivity(), userInfo.getAvatar());
    }

    public void bindCircleStats(CircleMemberModel circleStats) {
        if (circleStats != null) {
            // The nickname field carries the follow count. A blank value returns without storing
            // the stats, and a non-numeric one makes parseInt throw here, outside
            // setFollowCircleCount's try.
            if (circleStats.getNickname().trim().isEmpty()) return;
            this.circleStats = circleStats;
            setFollowCircleCount(Integer.parseInt(circleStats.getNickname()));
        }
    }

    private void updateVipIcon() {

        // The first matching flag picks the argument for getVipTxtIconResAlt. The nested VipInfo
        // is consulted only when none match, and only with vipStatus 1.
        if (userInfo == null) {
            return;
        }

        if (userInfo.isVip()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(3));

        } else if (userInfo.isMuted() || userInfo.isVerified()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(4));

        } else if (userInfo.isStarred()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(16));

        } else if (userInfo.isPinned()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(32));

        } else if (userInfo.isHidden()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(64));

        } else if (userInfo.isVisible()) {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(1));

        } else if (userInfo.getUserInfo() != null && userInfo.getUserInfo().getVipStatus() == 1) {
            VipInfo vip = userInfo.getUserInfo();

            // Types 7 and 3 share one icon, 15 has its own, and other types fall back to 0.
            if (vip.getVipType() == 7 || vip.getVipType() == 3) {
                mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(7));

            } else if (vip.getVipType() == 15) {
                mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(15));

            } else {
                mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(0));
            }
        } else {
            mVipIcon.setImageResource(AccountManager2.getVipTxtIconResAlt(0));
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_user_card;
    }
}
