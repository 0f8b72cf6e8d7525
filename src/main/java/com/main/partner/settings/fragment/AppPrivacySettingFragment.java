/*
 * Shows a screen of privacy switches, each deciding whether one field of the user's public profile
 * is shown, and sends each toggle through a PrivacyPresenter. onActivityCreated builds the
 * presenter over a PrivacyRepository, passing this fragment as its contract, and asks it to load
 * the settings. A successful load handled in onGetPrivacySettings fills every switch from the
 * UserPublicProfile and binds a save handler to each. Each save handler writes 1 or 0 into that
 * one shared profile and passes it with a field key to setPrivacyField. Toggles made while offline
 * are undone with a network-error toast instead of being sent, and the presenter is released when
 * the view is destroyed.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.partner.settings.model.UserPublicProfile;
import com.main.partner.settings.mvp.PrivacyPresenter;
import com.main.partner.settings.mvp.PrivacyPresenterContract;
import com.main.partner.settings.mvp.PrivacyRepository;
import com.main.partner.settings.mvp.PrivacyView;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.R;

/**
 * 应用隐私设置
 */

public class AppPrivacySettingFragment extends BaseFragment implements PrivacyPresenterContract {
    /**
     * Each switch mirrors one integer flag of UserPublicProfile. applySettings checks a switch
     * when its flag equals 1, and its save handler writes 1 when checked and 0 when not. Several
     * switches use keys whose names differ from the view names. For example, hobbyView sends
     * interest, vocationView sends job and incomeView sends salary.
     */
    @BindView(R.id.privacy_sex)
    CustomSwitchSettingView sexView;
    @BindView(R.id.privacy_emotion)
    CustomSwitchSettingView emotionView;
    @BindView(R.id.privacy_blood)
    CustomSwitchSettingView bloodView;
    @BindView(R.id.privacy_height)
    CustomSwitchSettingView heightView;
    @BindView(R.id.privacy_weight)
    CustomSwitchSettingView weightView;
    @BindView(R.id.privacy_signature)
    CustomSwitchSettingView signatureView;
    @BindView(R.id.privacy_birthday)
    CustomSwitchSettingView birthAndConstellationView;

    /**
     * addressView, hometownView and deliveryAddressView send location, location_birth and
     * location_link. The plain address key belongs to detailAddressView further down.
     */
    @BindView(R.id.privacy_address)
    CustomSwitchSettingView addressView;
    @BindView(R.id.privacy_hometown)
    CustomSwitchSettingView hometownView;
    @BindView(R.id.privacy_delivery_address)
    CustomSwitchSettingView deliveryAddressView;

    @BindView(R.id.privacy_wechat)
    CustomSwitchSettingView weChatView;
    @BindView(R.id.privacy_alipay)
    CustomSwitchSettingView alipayView;
    @BindView(R.id.privacy_weibo)
    CustomSwitchSettingView weiboView;
    @BindView(R.id.privacy_phone)
    CustomSwitchSettingView phoneView;
    @BindView(R.id.privacy_email)
    CustomSwitchSettingView emailView;
    @BindView(R.id.privacy_website)
    CustomSwitchSettingView websiteView;
    @BindView(R.id.privacy_favorites)
    CustomSwitchSettingView favoritesView;
    @BindView(R.id.privacy_post)
    CustomSwitchSettingView postView;
    @BindView(R.id.privacy_reply)
    CustomSwitchSettingView replyView;
    @BindView(R.id.privacy_legend)
    CustomSwitchSettingView legendView;
    @BindView(R.id.privacy_group_count)
    CustomSwitchSettingView groupView;

    @BindView(R.id.privacy_income)
    CustomSwitchSettingView incomeView;
    @BindView(R.id.privacy_vocation)
    CustomSwitchSettingView vocationView;
    @BindView(R.id.privacy_hobby)
    CustomSwitchSettingView hobbyView;
    @BindView(R.id.privacy_education)
    CustomSwitchSettingView educationView;
    @BindView(R.id.privacy_detail_address)
    CustomSwitchSettingView detailAddressView;

    /**
     * The only view here that is not a switch. No handler is attached to it in this fragment, and
     * applySettings leaves it untouched.
     */
    @BindView(R.id.privacy_resume)
    CustomSettingView resumeView;

    /**
     * Null until onActivityCreated runs, which is why onDestroyView checks it before calling
     * release. loadPrivacySettings and every save handler dereference it without a check.
     */
    PrivacyPresenter presenter;

    public static AppPrivacySettingFragment newInstance() {
        return new AppPrivacySettingFragment();
    }

    @Override
    public void setPresenter(PrivacyView presenter) {
        bindPresenter((PrivacyView) presenter);
    }

    public void bindPresenter(PrivacyView presenter) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_app_privacy_settings;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repository is built from the current context, and the presenter is given this
        // fragment. Because the fragment implements PrivacyPresenterContract, its callbacks below
        // are the ones the presenter can report to.
        PrivacyRepository repository = new PrivacyRepository(getContext());
        presenter = new PrivacyPresenter(this, repository);
        // Revert handlers are attached only when the device is offline at this moment. When it is
        // online, this fragment attaches no handler until applySettings runs, so a toggle made
        // before loading finishes is neither reverted nor saved.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setupListeners();
        }
        // Loading is requested whether or not the network check above passed.
        loadPrivacySettings();
    }

    /**
     * Gives every switch a handler that only undoes toggles made while offline. resumeView is a
     * CustomSettingView and is left out. applySettings later sets a save handler on each of these
     * same switches once a profile has loaded.
     */
    private void setupListeners() {
        signatureView.setOnCheckedChangeListener(isCheck -> revertSignatureCheck(isCheck));
        birthAndConstellationView.setOnCheckedChangeListener(isCheck -> revertBirthdayCheck(isCheck));
        sexView.setOnCheckedChangeListener(isCheck -> revertSexCheck(isCheck));
        bloodView.setOnCheckedChangeListener(isCheck -> revertBloodCheck(isCheck));
        emotionView.setOnCheckedChangeListener(isCheck -> revertMarriageCheck(isCheck));
        legendView.setOnCheckedChangeListener(isCheck -> revertTopicCountCheck(isCheck));
        replyView.setOnCheckedChangeListener(isCheck -> revertReplyCountCheck(isCheck));
        postView.setOnCheckedChangeListener(isCheck -> revertQtopicCountCheck(isCheck));
        groupView.setOnCheckedChangeListener(isCheck -> revertFollowGroupCheck(isCheck));
        hometownView.setOnCheckedChangeListener(isCheck -> revertHometownCheck(isCheck));
        addressView.setOnCheckedChangeListener(isCheck -> revertAddressCheck(isCheck));
        deliveryAddressView.setOnCheckedChangeListener(isCheck -> revertDeliveryAddressCheck(isCheck));
        weChatView.setOnCheckedChangeListener(isCheck -> revertWeChatCheck(isCheck));
        weiboView.setOnCheckedChangeListener(isCheck -> revertWeiboCheck(isCheck));
        alipayView.setOnCheckedChangeListener(isCheck -> revertAlipayCheck(isCheck));
        phoneView.setOnCheckedChangeListener(isCheck -> revertPhoneCheck(isCheck));
        emailView.setOnCheckedChangeListener(isCheck -> revertEmailCheck(isCheck));
        websiteView.setOnCheckedChangeListener(isCheck -> revertWebsiteCheck(isCheck));
        favoritesView.setOnCheckedChangeListener(isCheck -> revertFavoritesCheck(isCheck));
        heightView.setOnCheckedChangeListener(isCheck -> revertHeightCheck(isCheck));
        weightView.setOnCheckedChangeListener(isCheck -> revertWeightCheck(isCheck));

        incomeView.setOnCheckedChangeListener(isCheck -> revertIncomeCheck(isCheck));
        vocationView.setOnCheckedChangeListener(isCheck -> revertVocationCheck(isCheck));
        hobbyView.setOnCheckedChangeListener(isCheck -> revertHobbyCheck(isCheck));
        educationView.setOnCheckedChangeListener(isCheck -> revertEducationCheck(isCheck));
        detailAddressView.setOnCheckedChangeListener(isCheck -> revertDetailAddressCheck(isCheck));

    }

    /**
     * Offline, the switch is set back to !isCheck, so a switch just turned on goes back off, and a
     * network-error toast is shown. Online, the handler does nothing, and the new position stays
     * on screen only.
     */
    private void revertSignatureCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            signatureView.setCheck(!isCheck);
            return;
        }
    }

    private void revertBirthdayCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            birthAndConstellationView.setCheck(!isCheck);
            return;
        }
    }

    private void revertSexCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            sexView.setCheck(!isCheck);
            return;
        }
    }

    private void revertBloodCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            bloodView.setCheck(!isCheck);
            return;
        }
    }

    /**
     * emotionView stands for the marriage flag, which applySettings reads with getIsMarried and
     * saveMarriage sends as is_marry.
     */
    private void revertMarriageCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            emotionView.setCheck(!isCheck);
            return;
        }
    }

    /**
     * legendView carries the topic count flag and postView the qtopic count flag. The revert
     * handlers keep the same pairing as applySettings and the save handlers.
     */
    private void revertTopicCountCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            legendView.setCheck(!isCheck);
            return;
        }
    }

    private void revertReplyCountCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            replyView.setCheck(!isCheck);
            return;
        }
    }

    private void revertQtopicCountCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            postView.setCheck(!isCheck);
            return;
        }
    }

    /**
     * groupView holds the follow_group flag, not a count, despite the view id.
     */
    private void revertFollowGroupCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            groupView.setCheck(!isCheck);
            return;
        }
    }

    private void revertHometownCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            hometownView.setCheck(!isCheck);
            return;
        }
    }

    private void revertAddressCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            addressView.setCheck(!isCheck);
            return;
        }
    }

    private void revertDeliveryAddressCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            deliveryAddressView.setCheck(!isCheck);
            return;
        }
    }

    private void revertWeChatCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weChatView.setCheck(!isCheck);
            return;
        }
    }

    private void revertWeiboCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weiboView.setCheck(!isCheck);
            return;
        }
    }

    private void revertAlipayCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            alipayView.setCheck(!isCheck);
            return;
        }
    }

    private void revertPhoneCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            phoneView.setCheck(!isCheck);
            return;
        }
    }

    private void revertEmailCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            emailView.setCheck(!isCheck);
            return;
        }
    }

    private void revertWebsiteCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            websiteView.setCheck(!isCheck);
            return;
        }
    }

    private void revertFavoritesCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            favoritesView.setCheck(!isCheck);
            return;
        }
    }

    private void revertHeightCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            heightView.setCheck(!isCheck);
            return;
        }
    }

    private void revertWeightCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weightView.setCheck(!isCheck);
            return;
        }
    }

    private void revertIncomeCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            incomeView.setCheck(!isCheck);
            return;
        }
    }

    private void revertVocationCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            vocationView.setCheck(!isCheck);
            return;
        }
    }

    private void revertHobbyCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            hobbyView.setCheck(!isCheck);
            return;
        }
    }

    private void revertEducationCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            educationView.setCheck(!isCheck);
            return;
        }
    }

    private void revertDetailAddressCheck(boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            detailAddressView.setCheck(!isCheck);
            return;
        }
    }

    /**
     * Delegates straight to the presenter. It must be called only after onActivityCreated has
     * created the presenter, or the null field throws NullPointerException.
     */
    void loadPrivacySettings() {
        presenter.loadPrivacySettings();
    }

    /**
     * A flag equal to 1 turns its switch on, and any other value, including 0, turns it off. For
     * example, getSign() returning 1 checks signatureView, and getHeight() returning 0 leaves
     * heightView unchecked. Every save lambda below captures this same profile object, so a flag
     * changed by one handler is still set when another handler sends the profile.
     */
    private void applySettings(UserPublicProfile profile) {
        signatureView.setCheck(profile.getSign() == 1);
        birthAndConstellationView.setCheck(profile.getBirthday() == 1);
        sexView.setCheck(profile.getGender() == 1);
        emotionView.setCheck(profile.getIsMarried() == 1);

        addressView.setCheck(profile.getLocation() == 1);
        deliveryAddressView.setCheck(profile.getLocationLink() == 1);

        phoneView.setCheck(profile.getPubMobile() == 1);
        emailView.setCheck(profile.getPubEmail() == 1);
        websiteView.setCheck(profile.getHomepage() == 1);

        groupView.setCheck(profile.getFollowGroup() == 1);
        favoritesView.setCheck(profile.getLike() == 1);

        weChatView.setCheck(profile.getWechat() == 1);
        weiboView.setCheck(profile.getWeibo() == 1);
        alipayView.setCheck(profile.getAlipay() == 1);

        // hometownView reads locationBirth, while addressView above reads location.
        hometownView.setCheck(profile.getLocationBirth() == 1);

        replyView.setCheck(profile.getReplyCount() == 1);
        legendView.setCheck(profile.getTopicCount() == 1);
        postView.setCheck(profile.getQtopicCount() == 1);
        bloodView.setCheck(profile.getBloodType() == 1);

        heightView.setCheck(profile.getHeight() == 1);
        weightView.setCheck(profile.getWeight() == 1);

        incomeView.setCheck(profile.getSalary() == 1);
        educationView.setCheck(profile.getEducation() == 1);
        hobbyView.setCheck(profile.getInterest() == 1);
        // detailAddressView is the switch for the profile's address flag. addressView uses
        // location instead.
        detailAddressView.setCheck(profile.getAddress() == 1);
        vocationView.setCheck(profile.getJob() == 1);

        // The save handlers are attached only after every switch has its loaded state, so none of
        // the setCheck calls above can reach a save handler. A revert handler from setupListeners
        // may still be attached while those calls run.
        signatureView.setOnCheckedChangeListener(isCheck -> saveSignature(profile, isCheck));
        birthAndConstellationView.setOnCheckedChangeListener(isCheck -> saveBirthday(profile, isCheck));
        sexView.setOnCheckedChangeListener(isCheck -> saveSex(profile, isCheck));
        bloodView.setOnCheckedChangeListener(isCheck -> saveBlood(profile, isCheck));
        emotionView.setOnCheckedChangeListener(isCheck -> saveMarriage(profile, isCheck));
        legendView.setOnCheckedChangeListener(isCheck -> saveTopicCount(profile, isCheck));
        replyView.setOnCheckedChangeListener(isCheck -> saveReplyCount(profile, isCheck));
        postView.setOnCheckedChangeListener(isCheck -> saveQtopicCount(profile, isCheck));
        groupView.setOnCheckedChangeListener(isCheck -> saveFollowGroup(profile, isCheck));
        hometownView.setOnCheckedChangeListener(isCheck -> saveHometown(profile, isCheck));
        addressView.setOnCheckedChangeListener(isCheck -> saveAddress(profile, isCheck));
        deliveryAddressView.setOnCheckedChangeListener(isCheck -> saveDeliveryAddress(profile, isCheck));
        weChatView.setOnCheckedChangeListener(isCheck -> saveWeChat(profile, isCheck));
        weiboView.setOnCheckedChangeListener(isCheck -> saveWeibo(profile, isCheck));
        alipayView.setOnCheckedChangeListener(isCheck -> saveAlipay(profile, isCheck));
        phoneView.setOnCheckedChangeListener(isCheck -> savePhone(profile, isCheck));
        emailView.setOnCheckedChangeListener(isCheck -> saveEmail(profile, isCheck));
        websiteView.setOnCheckedChangeListener(isCheck -> saveWebsite(profile, isCheck));
        favoritesView.setOnCheckedChangeListener(isCheck -> saveFavorites(profile, isCheck));
        heightView.setOnCheckedChangeListener(isCheck -> saveHeight(profile, isCheck));
        weightView.setOnCheckedChangeListener(isCheck -> saveWeight(profile, isCheck));

        incomeView.setOnCheckedChangeListener(isCheck -> saveIncome(profile, isCheck));
        vocationView.setOnCheckedChangeListener(isCheck -> saveVocation(profile, isCheck));
        hobbyView.setOnCheckedChangeListener(isCheck -> saveHobby(profile, isCheck));
        educationView.setOnCheckedChangeListener(isCheck -> saveEducation(profile, isCheck));
        detailAddressView.setOnCheckedChangeListener(isCheck -> saveDetailAddress(profile, isCheck));

    }

    /**
     * Offline, the toggle is undone and nothing is sent. Online, the flag becomes 1 or 0 in the
     * shared profile, and the whole profile goes to setPrivacyField with the key sign. For
     * example, turning the switch off while online sets sign to 0 before the call.
     */
    private void saveSignature(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            signatureView.setCheck(!isCheck);
            return;
        }
        profile.setSign(isCheck ? 1 : 0);
        // The key names the field that changed. The profile passed with it carries every flag,
        // including earlier toggles whose save reported failure, since nothing rolls those back.
        presenter.setPrivacyField(profile, "sign");
    }

    private void saveBirthday(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            birthAndConstellationView.setCheck(!isCheck);
            return;
        }
        profile.setBirthday(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "birthday");
    }

    /**
     * The sex switch sends the key gender.
     */
    private void saveSex(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            sexView.setCheck(!isCheck);
            return;
        }
        profile.setGender(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "gender");
    }

    /**
     * Blood type uses the key blood_type, with an underscore, unlike its getter name.
     */
    private void saveBlood(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            bloodView.setCheck(!isCheck);
            return;
        }
        profile.setBloodType(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "blood_type");
    }

    /**
     * The marriage flag is sent as is_marry, matching getIsMarried in applySettings.
     */
    private void saveMarriage(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            emotionView.setCheck(!isCheck);
            return;
        }
        profile.setIsMarried(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "is_marry");
    }

    private void saveTopicCount(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            legendView.setCheck(!isCheck);
            return;
        }
        profile.setTopicCount(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "topic_count");
    }

    private void saveReplyCount(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            replyView.setCheck(!isCheck);
            return;
        }
        profile.setReplyCount(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "reply_count");
    }

    /**
     * postView's handler. The key qtopic_count is distinct from topic_count, which legendView
     * sends.
     */
    private void saveQtopicCount(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            postView.setCheck(!isCheck);
            return;
        }
        profile.setQtopicCount(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "qtopic_count");
    }

    private void saveFollowGroup(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            groupView.setCheck(!isCheck);
            return;
        }
        profile.setFollowGroup(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "follow_group");
    }

    /**
     * Hometown is stored as locationBirth and sent as location_birth.
     */
    private void saveHometown(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            hometownView.setCheck(!isCheck);
            return;
        }
        profile.setLocationBirth(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "location_birth");
    }

    /**
     * addressView sends location, which is a different key from the address key sent by
     * saveDetailAddress.
     */
    private void saveAddress(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            addressView.setCheck(!isCheck);
            return;
        }
        profile.setLocation(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "location");
    }

    /**
     * The delivery address switch sends location_link.
     */
    private void saveDeliveryAddress(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            deliveryAddressView.setCheck(!isCheck);
            return;
        }
        profile.setLocationLink(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "location_link");
    }

    private void saveWeChat(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weChatView.setCheck(!isCheck);
            return;
        }
        profile.setWechat(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "wechat");
    }

    private void saveWeibo(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weiboView.setCheck(!isCheck);
            return;
        }
        profile.setWeibo(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "weibo");
    }

    private void saveAlipay(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            alipayView.setCheck(!isCheck);
            return;
        }
        profile.setAlipay(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "alipay");
    }

    /**
     * The phone switch sends pub_mobile, and the email switch below sends pub_email.
     */
    private void savePhone(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            phoneView.setCheck(!isCheck);
            return;
        }
        profile.setPubMobile(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "pub_mobile");
    }

    private void saveEmail(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            emailView.setCheck(!isCheck);
            return;
        }
        profile.setPubEmail(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "pub_email");
    }

    /**
     * The website switch maps to the homepage flag.
     */
    private void saveWebsite(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            websiteView.setCheck(!isCheck);
            return;
        }
        profile.setHomepage(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "homepage");
    }

    /**
     * The favorites switch maps to the like flag.
     */
    private void saveFavorites(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            favoritesView.setCheck(!isCheck);
            return;
        }
        profile.setLike(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "like");
    }

    private void saveHeight(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            heightView.setCheck(!isCheck);
            return;
        }
        profile.setHeight(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "height");
    }

    private void saveWeight(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            weightView.setCheck(!isCheck);
            return;
        }
        profile.setWeight(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "weight");
    }

    /**
     * The income switch is stored as salary.
     */
    private void saveIncome(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            incomeView.setCheck(!isCheck);
            return;
        }
        profile.setSalary(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "salary");
    }

    /**
     * The vocation switch is stored as job.
     */
    private void saveVocation(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            vocationView.setCheck(!isCheck);
            return;
        }
        profile.setJob(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "job");
    }

    /**
     * The hobby switch is stored as interest.
     */
    private void saveHobby(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            hobbyView.setCheck(!isCheck);
            return;
        }
        profile.setInterest(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "interest");
    }

    private void saveEducation(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            educationView.setCheck(!isCheck);
            return;
        }
        profile.setEducation(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "education");
    }

    /**
     * detailAddressView writes the address flag, the one applySettings reads with getAddress.
     */
    private void saveDetailAddress(UserPublicProfile profile, boolean isCheck) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            detailAddressView.setCheck(!isCheck);
            return;
        }
        profile.setAddress(isCheck ? 1 : 0);
        presenter.setPrivacyField(profile, "address");
    }

    /**
     * Contract hooks for the presenter, routed to BaseFragment's showLoading and hideLoading.
     */
    @Override
    public void showRequestLoading() {
        showLoading();
    }

    @Override
    public void hideRequestLoading() {
        hideLoading();
    }

    /**
     * getState() false marks a failed load. The profile's message is shown, and applySettings is
     * skipped, so the switches keep whatever handlers they had before and are not bound to save.
     */
    @Override
    public void onGetPrivacySettings(UserPublicProfile profile) {
        if (profile.getState()) {
            applySettings(profile);
        } else {
            ToastUtils.show(getContext(), profile.getMessage());
        }
    }

    /**
     * Only failures are reported, with the response message. Neither the switch nor the shared
     * profile is rolled back here, so after a failure both keep the toggled value, and a later
     * save of any field sends it again.
     */
    @Override
    public void onSetPrivacyFinished(BaseResponse baseResponse) {
        if (!baseResponse.getState()) {
            ToastUtils.show(getContext(), baseResponse.getMessage());
        }
    }

    /**
     * super runs first, then the presenter is released. The null check covers a view destroyed
     * before onActivityCreated created the presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
    }
}
