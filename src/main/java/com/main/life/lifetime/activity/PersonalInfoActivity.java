/*
 * Loads one user's profile by id through a presenter and shows only the fields that user has
 * filled in. onCreate takes the id from saved state or from the launching intent and asks the
 * presenter for the data. The answer comes back through getUserInfoFinish, which keeps the
 * UserInfo and fills four sections: basic details, contact details, likes and social tags. Each
 * section and each row is made visible only when its value is non-empty. Tapping a contact icon
 * then reads the kept UserInfo to copy an id, show a phone dialog, send mail or open a page, and
 * onDestroy releases the presenter.
 */
package com.main.life.lifetime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.WebViewUtils;
import com.main.partner.settings.mvp.ProfileView;
import com.main.partner.settings.mvp.ProfilePresenterContract;
import com.main.partner.settings.mvp.ProfilePresenter;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.settings.model.UserSignResult;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;
import com.main.world.legend.view.AddFriendDialogBuilder;
import com.oblefen.androidclient.R;

/**
 * 点击查看个人资料activity
 */
public class PersonalInfoActivity extends BaseActivity implements ProfilePresenterContract {
    /**
     * Views from activity_personal_info, bound by ButterKnife annotations. Most rows come in
     * pairs: the plain view (for example tvNickName) receives the value through setText, while the
     * matching *Text view is only made visible beside it, so both views of a pair are always shown
     * together.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_nick_name_text)
    TextView tvNickNameText;
    /**
     * This pair displays userInfo.getUserId(), the same kind of value this screen was launched
     * with.
     */
    @BindView(R.id.tv_115)
    TextView tv115;
    @BindView(R.id.tv_115_text)
    TextView tv115Text;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sex_text)
    TextView tvSexText;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_birth_text)
    TextView tvBirthText;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_home_text)
    TextView tvHomeText;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_emotion_text)
    TextView tvEmotionText;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_height_text)
    TextView tvHeightText;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_text)
    TextView tvWeightText;
    @BindView(R.id.tv_bloodType)
    TextView tvBloodType;
    @BindView(R.id.tv_bloodType_text)
    TextView tvBloodTypeText;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_education_text)
    TextView tvEducationText;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_job_text)
    TextView tvJobText;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_income_text)
    TextView tvIncomeText;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_celebrity)
    TextView tvCelebrity;
    @BindView(R.id.tv_celebrity_text)
    TextView tvCelebrityText;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_music_text)
    TextView tvMusicText;
    @BindView(R.id.tv_animal)
    TextView tvAnimal;
    @BindView(R.id.tv_animal_text)
    TextView tvAnimalText;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_book_text)
    TextView tvBookText;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_video_text)
    TextView tvVideoText;
    @BindView(R.id.tv_now_address)
    TextView tvNowAddress;
    @BindView(R.id.tv_now_address_text)
    TextView tvNowAddressText;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_express_text)
    TextView tvExpressText;
    @BindView(R.id.tv_details_address)
    TextView tvDetailsAddress;
    @BindView(R.id.tv_details_address_text)
    TextView tvDetailsAddressText;
    /**
     * Contact icons. Each is made visible in showContactInfo only when its field is non-empty, and
     * each tap is routed to onViewClicked.
     */
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.iv_webo)
    ImageView ivWebo;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_mail)
    ImageView ivMail;
    @BindView(R.id.iv_web)
    ImageView ivWeb;
    @BindView(R.id.contact_icon_layout)
    LinearLayout contactIconLayout;
    @BindView(R.id.contact_info_layout)
    RelativeLayout contactInfoLayout;
    @BindView(R.id.like_layout)
    RelativeLayout likeLayout;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_contact_info)
    TextView tvContactInfo;
    @BindView(R.id.interest_layout)
    LinearLayout interestLayout;
    /**
     * Receives the user's tag list in showInterestInfo through addTags, with false as the second
     * argument.
     */
    @BindView(R.id.interest_tag)
    TRecyclerView interestTag;

    /**
     * Assigned only in setPresenter, so it stays null until the ProfilePresenter created in
     * onCreate calls back. It is used in onCreate to request the profile and in onDestroy to
     * release it.
     */
    private ProfileView presenter;
    /**
     * The last profile whose state was true. It stays null until the first successful
     * getUserInfoFinish, and onViewClicked reads contact values from it.
     */
    private UserInfo userInfo;
    /**
     * Key shared by the launch intent extra and the saved instance state, so both ways of
     * restoring the id read the same entry.
     */
    public static final String USER_ID = "user_id";
    /**
     * Prefix for the link opened by the Weibo icon; the user's weibo value is appended to it
     * unchanged.
     */
    public static final String BASE_WEIBO_URL = "http://s.weibo.com/weibo/";

    /**
     * Id of the profile being shown. It is kept so that a recreated activity reloads the same
     * user.
     */
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new ProfilePresenter(this, new ProfileDataSourceImpl(this));
        // Saved state wins over the intent. After a configuration change or process restore, the
        // id written in onSaveInstanceState is used instead of re-reading the extra.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(USER_ID);
        } else {
            userId = getIntent().getStringExtra(USER_ID);
        }
        // Needs presenter to be non-null, so it depends on setPresenter having run during the
        // constructor call above. The result arrives later in getUserInfoFinish.
        presenter.showUserInfo(userId, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the id so the branch in onCreate can recover it when the activity is recreated.
        outState.putString(USER_ID, userId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_personal_info;
    }

    /**
     * Required by ProfilePresenterContract. This screen only displays a profile, so the tag-list,
     * update, job and sign callbacks are left empty.
     */
    @Override
    public void getTopicList(TagViewList i) {

    }

    @Override
    public void setPresenter(ProfileView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateUserInfoFinish(UserInfo userInfo) {

    }

    @Override
    public void updateUserFaceFinish(UserInfo userInfo) {

    }

    @Override
    public void getJobFinish(UserPageListBaseModel jobModel) {

    }

    @Override
    public void getChangeUserNameInfoFinish(SignResult signResult) {

    }

    public void getUserSignFinish(UserSignResult userSignResult) {

    }

    @Override
    public void getUserInfoFinish(UserInfo userInfo) {
        // A false state means the profile could not be shown. The server message is toasted and
        // the screen closes rather than showing empty sections.
        if (userInfo.isState()) {
            // Stored before any row is shown. The contact icons become tappable only inside
            // showContactInfo, so by then onViewClicked can read this field.
            this.userInfo = userInfo;
            showBasicInfo(userInfo);
            showContactInfo(userInfo);
            showHobbyInfo(userInfo);
            showInterestInfo(userInfo);
        } else {
            // Passes 2 as the toast duration argument, and the activity then finishes straight
            // away.
            ToastUtils.show(PersonalInfoActivity.this, userInfo.getMessage(), 2);
            this.finish();
        }
    }

    //展示爱好信息
    private void showHobbyInfo(UserInfo userInfo) {
        //判断爱好是否都为空
        if (!TextUtils.isEmpty(userInfo.getLikeCeleb()) ||
                !TextUtils.isEmpty(userInfo.getLikeMusic())||
                !TextUtils.isEmpty(userInfo.getLikeAnimal())||
                !TextUtils.isEmpty(userInfo.getLikeBook())||
                !TextUtils.isEmpty(userInfo.getLikeVideo())) {
            // The likes header and layout appear only when at least one of the five values is
            // non-empty. Within it, each row is shown separately, so a user with only music set
            // gets just the music row.
            likeLayout.setVisibility(View.VISIBLE);
            tvLike.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.getLikeCeleb())) {
                tvCelebrity.setVisibility(View.VISIBLE);
                tvCelebrityText.setVisibility(View.VISIBLE);
                tvCelebrity.setText(userInfo.getLikeCeleb());
            }
            if (!TextUtils.isEmpty(userInfo.getLikeMusic())) {
                tvMusic.setVisibility(View.VISIBLE);
                tvMusicText.setVisibility(View.VISIBLE);
                tvMusic.setText(userInfo.getLikeMusic());
            }
            if (!TextUtils.isEmpty(userInfo.getLikeAnimal())) {
                tvAnimal.setVisibility(View.VISIBLE);
                tvAnimalText.setVisibility(View.VISIBLE);
                tvAnimal.setText(userInfo.getLikeAnimal());
            }
            if (!TextUtils.isEmpty(userInfo.getLikeBook())) {
                tvBook.setVisibility(View.VISIBLE);
                tvBookText.setVisibility(View.VISIBLE);
                tvBook.setText(userInfo.getLikeBook());
            }
            if (!TextUtils.isEmpty(userInfo.getLikeVideo())) {
                tvVideo.setVisibility(View.VISIBLE);
                tvVideoText.setVisibility(View.VISIBLE);
                tvVideo.setText(userInfo.getLikeVideo());
            }
        }
    }

    //展示社交标签
    private void showInterestInfo(UserInfo userInfo) {
        // The tags section is shown only for a non-empty list. The list itself is handed to the
        // TRecyclerView, which builds the tag views.
        if (!userInfo.getTags().isEmpty()) {
            interestLayout.setVisibility(View.VISIBLE);
            tvInterest.setVisibility(View.VISIBLE);
            interestTag.addTags(userInfo.getTags(), false);
        }
    }

    //展示联系方式
    private void showContactInfo(UserInfo userInfo) {
        // The contact section opens when any one of nine fields is set: three text rows (current
        // location, delivery location, detailed address) and six icon fields. Views here are only
        // ever made visible, never hidden again.
        if (!TextUtils.isEmpty(userInfo.getLocationShow()) ||
                !TextUtils.isEmpty(userInfo.getLocationLinkShow()) ||
                !TextUtils.isEmpty(userInfo.getAddress()) ||
                !TextUtils.isEmpty(userInfo.getWechat()) ||
                !TextUtils.isEmpty(userInfo.getAlipay()) ||
                !TextUtils.isEmpty(userInfo.getPubMobile()) ||
                !TextUtils.isEmpty(userInfo.getPubEmail()) ||
                !TextUtils.isEmpty(userInfo.getWeibo()) ||
                !TextUtils.isEmpty(userInfo.getHomepage())
        ) {
            tvContactInfo.setVisibility(View.VISIBLE);
            contactInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.getLocationShow())) {
                tvNowAddress.setVisibility(View.VISIBLE);
                tvNowAddressText.setVisibility(View.VISIBLE);
                tvNowAddress.setText(userInfo.getLocationShow());
            }
            if (!TextUtils.isEmpty(userInfo.getLocationLinkShow())) {
                tvExpress.setVisibility(View.VISIBLE);
                tvExpressText.setVisibility(View.VISIBLE);
                tvExpress.setText(userInfo.getLocationLinkShow());
            }
            if (!TextUtils.isEmpty(userInfo.getAddress())) {
                tvDetailsAddress.setVisibility(View.VISIBLE);
                tvDetailsAddressText.setVisibility(View.VISIBLE);
                tvDetailsAddress.setText(userInfo.getAddress());
            }
            // The icon row has its own check over the six icon fields. This way a user with only
            // an address gets the text rows without an empty icon strip below them.
            if (!TextUtils.isEmpty(userInfo.getWechat()) ||
                    !TextUtils.isEmpty(userInfo.getAlipay()) ||
                    !TextUtils.isEmpty(userInfo.getPubMobile()) ||
                    !TextUtils.isEmpty(userInfo.getPubEmail()) ||
                    !TextUtils.isEmpty(userInfo.getWeibo()) ||
                    !TextUtils.isEmpty(userInfo.getHomepage())
            ) {
                contactIconLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userInfo.getWechat())) {
                    ivWechat.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userInfo.getAlipay())) {
                    ivAliPay.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userInfo.getWeibo())) {
                    ivWebo.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userInfo.getPubMobile())) {
                    ivPhone.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userInfo.getPubEmail())) {
                    ivMail.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userInfo.getHomepage())) {
                    ivWeb.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    //展示基本信息
    private void showBasicInfo(UserInfo userInfo) {
        // Each basic row follows the same rule: skipped when the value is null or empty, otherwise
        // both views are shown and the value is set.
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            tvNickName.setVisibility(View.VISIBLE);
            tvNickNameText.setVisibility(View.VISIBLE);
            tvNickName.setText(userInfo.getUserName());
        }
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            tv115.setVisibility(View.VISIBLE);
            tv115Text.setVisibility(View.VISIBLE);
            tv115.setText(userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getGenderShow())) {
            tvSex.setVisibility(View.VISIBLE);
            tvSexText.setVisibility(View.VISIBLE);
            tvSex.setText(userInfo.getGenderShow());
        }
        // Both birthday and constellation are required, and if either is empty the row stays
        // hidden. For example, birthday "1990-01-01" with constellation "X" is shown as
        // "1990-01-01（X）", using full-width parentheses.
        if (!TextUtils.isEmpty(userInfo.getBirthday()) && !TextUtils.isEmpty(userInfo.getConstellation())) {
            tvBirth.setVisibility(View.VISIBLE);
            tvBirthText.setVisibility(View.VISIBLE);
            tvBirth.setText(String.format("%s（%s）", userInfo.getBirthday(), userInfo.getConstellation()));
        }
        if (!TextUtils.isEmpty(userInfo.getLocationBirthShow())) {
            tvHome.setVisibility(View.VISIBLE);
            tvHomeText.setVisibility(View.VISIBLE);
            tvHome.setText(userInfo.getLocationBirthShow());
        }
        if (!TextUtils.isEmpty(userInfo.getMarriageShow())) {
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionText.setVisibility(View.VISIBLE);
            tvEmotion.setText(userInfo.getMarriageShow());
        }
        // Besides empty values, the literal string "-1" also hides the row. Any other value is
        // placed into the privacy_height_show format string as its argument; weight below follows
        // the same rule with privacy_weight_show.
        if (!TextUtils.isEmpty(userInfo.getHeight()) && !TextUtils.equals("-1",userInfo.getHeight())) {

            tvHeight.setVisibility(View.VISIBLE);
            tvHeightText.setVisibility(View.VISIBLE);
            tvHeight.setText(getString(R.string.privacy_height_show, userInfo.getHeight()));
        }
        if (!TextUtils.isEmpty(userInfo.getWeight()) && !TextUtils.equals("-1",userInfo.getWeight())) {
            tvWeight.setVisibility(View.VISIBLE);
            tvWeightText.setVisibility(View.VISIBLE);
            tvWeight.setText(getString(R.string.privacy_weight_show, userInfo.getWeight()));
        }
        if (!TextUtils.isEmpty(userInfo.getBloodTypeShow())) {
            tvBloodType.setVisibility(View.VISIBLE);
            tvBloodTypeText.setVisibility(View.VISIBLE);
            // The blood type value is followed by the blood_type string, joined with no separator.
            tvBloodType.setText(userInfo.getBloodTypeShow() + getString(R.string.blood_type));
        }

        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            // Education comes as a key and is turned into display text through two string arrays
            // that are paired by position. For example, if getEducation() equals education_key[2],
            // education[2] is shown. If no key matches, the row stays hidden.
            String[] educationValue = this.getResources().getStringArray(R.array.education);
            String[] educationKey = this.getResources().getStringArray(R.array.education_key);
            for (int i = 0; i < educationValue.length; i++) {
                if (userInfo.getEducation().equals(educationKey[i])) {
                    tvEducation.setVisibility(View.VISIBLE);
                    tvEducationText.setVisibility(View.VISIBLE);
                    tvEducation.setText(educationValue[i]);
                }
            }
        }
        if (!TextUtils.isEmpty(userInfo.getVocation())) {
            tvJob.setVisibility(View.VISIBLE);
            tvJobText.setVisibility(View.VISIBLE);
            tvJob.setText(userInfo.getVocation());
        }
        if (!TextUtils.isEmpty(userInfo.getIncome())) {
            tvIncome.setVisibility(View.VISIBLE);
            tvIncomeText.setVisibility(View.VISIBLE);
            tvIncome.setText(userInfo.getIncome());
        }
    }


    /**
     * Entry point for opening a profile: the id is carried in the USER_ID extra that onCreate
     * reads.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(USER_ID, userId);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK on Android. An Activity context keeps
        // the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_ali_pay, R.id.iv_wechat, R.id.iv_webo, R.id.iv_phone, R.id.iv_mail, R.id.iv_web})
    public void onViewClicked(View view) {
        // Only icons made visible by showContactInfo can be tapped, and that happens after
        // userInfo has been assigned. Each case reads the one field whose non-empty value made its
        // icon visible.
        switch (view.getId()) {
            case R.id.iv_wechat:
                // The wechat id is copied to the clipboard first, and then a dialog is built
                // showing the same id with the green logo, title, button and background resources
                // and app type 1.
                CommonUtils.copyToClipboard(userInfo.getWechat(), this);
                new AddFriendDialogBuilder(this)
                        .setLogoRes(R.mipmap.homepage_copy_wechat)
                        .setSerialNumber(userInfo.getWechat())
                        .setTitleRes(R.string.wechat_add_friend)
                        .setSubTitleRes(R.string.wechat_copied)
                        .setButtonBgRes(R.drawable.selector_common_btn_green)
                        .setBackgroundRes(R.drawable.shape_green_top_bg)
                        .setAppType(1)
                        .build()
                        .show();
                break;
            // Same flow as the wechat case: the alipay value is copied, then shown in a dialog
            // with the blue resources and app type 2.
            case R.id.iv_ali_pay:
                CommonUtils.copyToClipboard(userInfo.getAlipay(), this);
                new AddFriendDialogBuilder(this)
                        .setLogoRes(R.mipmap.homepage_copy_alipay)
                        .setSerialNumber(userInfo.getAlipay())
                        .setTitleRes(R.string.alipay_add_friend)
                        .setSubTitleRes(R.string.alipay_copied)
                        .setAppType(2)
                        .setButtonBgRes(R.drawable.selector_common_circularbtn_blue)
                        .setBackgroundRes(R.drawable.shape_blue_top_bg)
                        .build()
                        .show();
                break;
            case R.id.iv_webo:
                // Opens BASE_WEIBO_URL with the raw weibo value appended. For example, a value
                // "abc" gives BASE_WEIBO_URL + "abc".
                WebViewUtils.openUrl(this, BASE_WEIBO_URL + userInfo.getWeibo());
                break;
            case R.id.iv_phone:
                // Hands the public mobile number to DeviceUtils.showPhoneDialog, which shows the
                // phone dialog for it.
                DeviceUtils.showPhoneDialog(userInfo.getPubMobile(), this);
                break;
            case R.id.iv_mail:
                // Passes the public email address, with two empty strings for the remaining
                // arguments of AppUtils.sendEmail.
                AppUtils.sendEmail(this, userInfo.getPubEmail(), "", "");
                break;
            case R.id.iv_web:
                // The homepage value is opened as given, with no prefix added.
                WebViewUtils.openUrl(this, userInfo.getHomepage());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where setPresenter never ran, so the activity can still be
        // destroyed without a NullPointerException.
        if (presenter != null) {
            presenter.release();
        }
    }

}
