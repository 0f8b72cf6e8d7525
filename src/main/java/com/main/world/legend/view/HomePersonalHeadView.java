/*
 * Profile header that combines the background view with the avatar, name, VIP badge, gender icon,
 * user id, four count cells and the action buttons. The constructor inflates and binds the layout
 * first, then hooks the avatar tap, which previews the stored face URL. Callers feed data through
 * setters. The count cells and action buttons turn clicks into calls on two listener objects that
 * are set separately, so clicks made before a listener is set do nothing. Which action buttons
 * become visible depends on whether the shown user is the current account.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserStatModel;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

/**
 * 背景图+人物信息
 */
public class HomePersonalHeadView extends FrameLayout {
    private FragmentActivity sign;

    @BindView(R.id.hpv_head_bg)
    HomePersonalHeadBgView homePersonalHeadBgView;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.iv_head_sex)
    ImageView ivSex;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_edit_data)
    TextView tvEditData;
    @BindView(R.id.tv_follow_it)
    TextView tvFollowIt;
    @BindView(R.id.tv_jump_data)
    TextView tvJumpData;

    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_follow)
    TextView tvFollows;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.btn_dynamic)
    View btnDynamic;
    @BindView(R.id.btn_follow)
    View btnFollow;
    @BindView(R.id.btn_fans)
    View btnFans;
    @BindView(R.id.btn_like)
    View btnLike;

    /**
     * Receives clicks on the edit, profile and follow buttons; may be null.
     */
    private ViewStateListener jumpIconListener;
    /**
     * Receives clicks on the four count cells; may be null.
     */
    private EditorStateListener jumpRelationListener;

    /**
     * Image URL used by the avatar-tap preview; it is set by setFaceL or setFace, not by
     * setHeadAndBg alone.
     */
    private String face;

    public HomePersonalHeadView(@NonNull Context context) {
        this(context, null);
    }

    public HomePersonalHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePersonalHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // initView must run first because it binds ivHead, which initHeadClick subscribes to.
        initHeadClick();
    }

    private void initHeadClick() {
        // throttleFirst passes the first tap and drops any further taps for 1000 ms, so a double
        // tap opens the preview once.
        RxView.clicks(ivHead)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // When offline, a network error toast is shown instead of the preview; when
                    // online, nothing happens while face is null or empty.
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.showNetworkError(getContext());
                    } else {
                        if (!TextUtils.isEmpty(face)) {
                            ImageUtils2.previewSingleImage(getContext(), face);
                        }
                    }
                });
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.layout_personal_head, this);
        ButterKnife.bind(rootView);
    }

    public void setHeadFaceVisible(boolean visible) {
        ivHead.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFaceL(String face) {
        this.face = face;
    }

    public void setFace(String face) {
        // Stores the URL for the tap preview, then loads it into the avatar and the background.
        setFaceL(face);
        setHeadAndBg(face);
    }

    public void setHeadAndBg(String face) {
        // With an empty URL the avatar falls back to the default drawable and the background view
        // is left untouched.
        if (!TextUtils.isEmpty(face)) {
            ImageLoader.loadFaceImage(getContext(), face, ivHead);
            homePersonalHeadBgView.setFace(face);
        } else {
            ivHead.setImageResource(R.drawable.face_default);
        }
    }

    public void setNameAndVip(String name, int vipType) {
        // An empty name drops the compound drawable padding so no gap is left beside the empty
        // text.
        if (TextUtils.isEmpty(name)) {
            tvName.setCompoundDrawablePadding(0);
        }
        tvName.setText(name);
        setVipIcon(vipType);
    }

    private void setVipIcon(int vipType) {
        int vipLevelResId = AccountManager2.getVipHomeIconRes(vipType);
        setLevel(vipLevelResId);
    }

    private void setLevel(int vipLevelResId) {
        // A resource id of 0 means no badge for this VIP type; the previous image is then kept
        // rather than cleared.
        if (vipLevelResId != 0) {
            ivVipIcon.setImageResource(vipLevelResId);
        }
    }

    public void setUserId(String userId) {
        // The user id is inserted into the me_vip_id_hint format string.
        String content = getContext().getString(R.string.me_vip_id_hint, userId);
        tvUserId.setText(content);
    }

    public Drawable getDrawable() {
        return homePersonalHeadBgView.getDrawable();
    }

    public void setUserRelation(UserStatModel userStatModel) {
        // Each count goes through formatCount before display.
        tvDynamic.setText(userStatModel.formatCount(userStatModel.getTopicsCount()));
        tvFollows.setText(userStatModel.formatCount(userStatModel.getFollowing()));
        tvFans.setText(userStatModel.formatCount(userStatModel.getFollower()));
        tvLike.setText(userStatModel.formatCount(userStatModel.getLikeNum()));
        // Click handlers are reassigned on every call, and each one looks up jumpRelationListener
        // at click time.
        btnDynamic.setOnClickListener(this::onDynamicClick);
        btnFollow.setOnClickListener(this::onFollowClick);
        btnFans.setOnClickListener(this::onFansClick);
        btnLike.setOnClickListener(this::onLikeClick);
    }

    /**
     * Cell-to-callback mapping: dynamic calls onEnter, follow calls onExit, fans calls onResume
     * and like calls onPause.
     */
    private void onDynamicClick(View view) {
        if (jumpRelationListener != null) {
            jumpRelationListener.onEnter();
        }
    }

    private void onFollowClick(View view) {
        if (jumpRelationListener != null) {
            jumpRelationListener.onExit();
        }
    }

    private void onFansClick(View view) {
        if (jumpRelationListener != null) {
            jumpRelationListener.onResume();
        }
    }

    private void onLikeClick(View view) {
        if (jumpRelationListener != null) {
            jumpRelationListener.onPause();
        }
    }

    public void setSign(FragmentActivity sign) {
        this.sign = sign;
    }

    public void setSex(int sex) {
        // 0 shows the female icon, 1 shows the male icon, and any other value hides the icon.
        if (sex == 0) {
            ivSex.setImageResource(R.mipmap.ic_sexual_female);
            ivSex.setVisibility(View.VISIBLE);
        } else if (sex == 1) {
            ivSex.setImageResource(R.mipmap.ic_sexual_male);
            ivSex.setVisibility(View.VISIBLE);
        } else {
            ivSex.setVisibility(View.GONE);
        }
    }

    public void setIconJump(UserInfoModel2 userInfoModel) {
        // For the signed-in user's own profile only the edit button is shown. For anyone else the
        // profile and follow buttons are shown, and the follow button is styled by isStar.
        if (AccountManager2.isCurrentUser(userInfoModel.getUserId())) {
            tvEditData.setVisibility(View.VISIBLE);
            tvEditData.setOnClickListener(this::onEditDataClick);
        } else {
            tvJumpData.setVisibility(View.VISIBLE);
            tvFollowIt.setVisibility(View.VISIBLE);
            setFollowItIconStyle(userInfoModel.isStar());
            tvJumpData.setOnClickListener(this::onJumpDataClick);
            tvFollowIt.setOnClickListener(this::onFollowItClick);
        }
    }

    /**
     * The edit, profile and follow buttons map to onShow, onReset and onHide of jumpIconListener.
     */
    private void onEditDataClick(View view) {
        if (jumpIconListener != null) {
            jumpIconListener.onShow();
        }
    }

    private void onJumpDataClick(View view) {
        if (jumpIconListener != null) {
            jumpIconListener.onReset();
        }
    }

    private void onFollowItClick(View view) {
        if (jumpIconListener != null) {
            jumpIconListener.onHide();
        }
    }

    public void setFollowItIconStyle(boolean flag) {
        // true gives the already-followed text with dark text on a white background; false gives
        // the follow text with white text on the other background.
        if (flag) {
            tvFollowIt.setText(R.string.life_user_has_follow);
            tvFollowIt.setBackgroundResource(R.drawable.shape_white_btn_bg);
            tvFollowIt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A2734));
        } else {
            tvFollowIt.setText(R.string.life_user_follow);
            tvFollowIt.setBackgroundResource(R.drawable.shape_hot_circle_jump_bg);
            tvFollowIt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void setOnJumpIconClickListener(ViewStateListener viewStateListener) {
        this.jumpIconListener = viewStateListener;
    }

    public void setOnJumpRelationClickListener(EditorStateListener viewStateListener) {
        this.jumpRelationListener = viewStateListener;
    }
}
