/*
 * Renders a card for one circle member: avatar, name, id, a VIP badge, last visit time,
 * manage-power and ban rows, and a followed-circle count. The host fills it through bindUser and
 * the public setters; onActivityCreated hands this fragment to UserCardActions.updateUI, which
 * gives the host its chance to call them. Taps on the manage-power and ban rows go to that same
 * listener. The follow-count row opens the member's followed-circle list once both bindUser and
 * setCircleInfo have supplied data.
 */
package com.oblefen.androidclient.circle.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.FriendAllFollowCircleActivity;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.oblefen.androidclient.circle.model.CircleMemberModel;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;

import java.util.Calendar;

public class CircleUserCardFragment extends BaseFragment {
    private MessageInfo mUser;
    private CircleMemberModel.CircleMember userCircleInfo;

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
     * Set through setActionListener. OnClick calls it directly, so it must be set before the
     * manage-power or ban row is tapped.
     */
    private UserCardActions mActionListener;

    @OnClick({R.id.rl_manage_power, R.id.rl_ban_speech})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_manage_power:
                mActionListener.circleAppoint();
                break;
            case R.id.rl_ban_speech:
                mActionListener.prohibitCancel();
                break;
        }
    }

    public void setActionListener(UserCardActions listener) {
        mActionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_user_card;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a listener nothing fills the card, since no other code here calls the setters.
        if (mActionListener != null) {
            mActionListener.updateUI(this);
        }
    }

    /**
     * A count of one or more shows as the number followed by a suffix, for example 3 gives "3个".
     * Zero or a negative count hides the whole row. Any exception is printed and swallowed.
     */
    public void setFollowCircleCount(int followCircleCount) {
        try {
            if (followCircleCount >= 1) {
                tv_follow_circle_num.setText(followCircleCount + "个");
            } else {
                fl_follow_circle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fl_follow_circle)
    public void onFollowCircleLayoutClick() {
        if (mUser != null && userCircleInfo != null) {
            int sex = 0;
            // The gender text is compared with the localized man and woman strings and mapped to 1
            // or 0, and anything else maps to -1. For example, a member whose gender matches the
            // woman string gets 0.
            if (userCircleInfo.getGender().equals(getString(R.string.man))) {
                sex = 1;
            } else if (userCircleInfo.getGender().equals(getString(R.string.woman))) {
                sex = 0;
            } else {
                sex = -1;
            }
            FriendAllFollowCircleActivity.launch(getActivity(), mUser.getUserId(), sex);
        }
    }

    public void setBanSpeechState(boolean isBan, boolean isAdmin) {
        // Returns early when the views are not bound. A banned member gets the row and the silent
        // label, and the row is tappable only for admins. Otherwise the row and label are hidden
        // and the text is cleared.
        if (rl_ban_speech == null || tv_ban_speech == null) return;
        if (isBan) {
            rl_ban_speech.setVisibility(View.VISIBLE);
            if (!isAdmin) {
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

    public void updateManagePower(String powerName, CircleMemberPermission circlePower, CircleMemberModel.CircleMember userCircleInfo) {
        tv_manage_power.setText(powerName);
        // The power name is set in both cases, but the row is shown and made clickable only when
        // the role equals "2" and the permission equals 1.
        if (userCircleInfo.getRole().equals("2") && circlePower.getPermission() == 1) {
            rl_manage_power.setVisibility(View.VISIBLE);
            Drawable drawableRight = getResources().getDrawable(R.drawable.ic_commons_right_arrows);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            rl_manage_power.setClickable(true);
        } else {
            rl_manage_power.setVisibility(View.GONE);
        }
    }

    public void setRecentVisitTime(long timeStemp) {
        // Zero or a negative value leaves the row unchanged. The value is multiplied by 1000, so
        // it is read as seconds; for example, 90 becomes 90000 ms before relative formatting.
        if ((timeStemp) > 0) {
            //最近来访时间展示
            lr_recent_visit_time.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStemp * 1000);
            tv_circle_visit_time.setText(TimeFormatter.getInstance().formatRelativeTime(calendar.getTime()));
        }
    }

    public void bindUser(MessageInfo model) {
        mUser = model;
        // A null model is stored but changes no view. The follow-row visibility set here can later
        // be overridden when setFollowCircleCount hides the row for counts below one.
        if (mUser != null) {
            fl_follow_circle.setVisibility(mUser.isShowFollowCircle() ? View.VISIBLE : View.GONE);
            mUserNameTv.setText(model.getUserName());
            mUIDTv.setText(model.getUserId());
            ImageLoader.getInstance().displayImage(model.getAvatar(), mUserIconIv);
            mUserIconIv.setOnClickListener(this::onAvatarClick);
            updateVipIcon();
        }
    }

    public interface UserCardActions {
        void prohibitCancel();

        void circleAppoint();

        void updateUI(CircleUserCardFragment cardFragment);
    }

    void onAvatarClick(View view) {
        // Relies on mUser, which bindUser sets before it attaches this listener.
        ImagePreviewLauncher.launch(getActivity(), mUser.getAvatar());
    }

    public void setCircleInfo(CircleMemberModel.CircleMember circleModel) {
        if (circleModel != null) {
            // A blank count leaves userCircleInfo unset, so the follow-row click does nothing. A
            // count that is not a plain integer makes parseInt throw NumberFormatException, which
            // is not caught here.
            if (!circleModel.getFollowCircleCount().trim().isEmpty()) {
                userCircleInfo = circleModel;
                setFollowCircleCount(Integer.parseInt(circleModel.getFollowCircleCount()));
            }
        }
    }


    private void updateVipIcon() {
        // Badges are checked in this order: forever, pretty number, yearly, then plain VIP, and
        // the first match wins. With no match the icon is hidden.
        if (mUser != null) {
            if (mUser.isForeverVip()) {
                mVipIcon.setImageResource(R.mipmap.common_forever_icon);
            } else if (mUser.isPrettyNumber()) {
                mVipIcon.setImageResource(R.mipmap.common_pretty_icon);
            } else if (mUser.isYearVip()) {
                mVipIcon.setImageResource(R.mipmap.common_vipyear_icon);
            } else if (mUser.isVip()) {
                mVipIcon.setImageResource(R.mipmap.common_vip_icon);
            } else {
                mVipIcon.setVisibility(View.GONE);
            }
        }
    }
}
