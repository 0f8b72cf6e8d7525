/*
 * Shows and edits the signed-in user's profile. It loads the profile through a presenter, renders
 * each field into a row, and turns taps on rows into dialogs whose confirmed value is sent back as
 * a one-field update. Every edit path clears the shared updateParams map, puts a single key such
 * as "gender", "birthday" or a location type, and calls submitUpdateParams, which forwards the map
 * to the presenter only when the network is up. A successful update is re-posted as a FolderEvent,
 * which this fragment also receives and feeds into applyUserInfo to refresh the rows. Avatar crops
 * and tag edits come back as EventBus events filtered by this fragment's request sign, and the
 * presenter must be bound through setPresenter before loading or submitting.
 */
package com.main.partner.settings.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DialogUtil;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.common.view.crop.CropResultEvent;
import com.main.disk.file.uidisk.event.RefreshEvent;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.message.entity.MsgPic;
import com.oblefen.androidclient.settings.activity.AppPrivacySettingActivity;
import com.main.partner.settings.activity.UserSignatureEditActivity;
import com.main.partner.settings.activity.UserWorkAndIncomeListActivity;
import com.main.partner.settings.event.FolderEvent;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.settings.event.UserInfoSubmitEvent;
import com.main.partner.settings.event.ValueEvent;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.settings.mvp.ProfilePresenter;
import com.main.partner.settings.mvp.ProfilePresenterContract;
import com.main.partner.settings.mvp.ProfileView;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.settings.view.UserInfoMessageViewV2;
import com.main.partner.user.model.Account2;
import com.main.partner.user.user.model.ProfileDisplayOptions;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.view.DialogEditText;
import com.main.world.circle.event.PartnerResumeEvent;
import com.main.world.circle.fragment.ChoiceDialogFragment;
import com.main.world.circle.fragment.SexChoiceFragment;
import com.main.world.legend.event.TagListEvent;
import com.main.world.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.melverel.ohdroid.timepickerlibrary.newlib.model.TimeSelectModel;
import com.melverel.ohdroid.timepickerlibrary.newlib.util.CalendarHelper;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * @Description: 个人资料及隐私设置
 */

public class UserInfoFragmentV3 extends UserInfoBaseFragment implements ProfilePresenterContract {

    /**
     * Each UserInfoMessageViewV2 row below is bound by ButterKnife from the fragment layout;
     * applyUserInfo fills its tip text and bindClickListeners attaches its editor.
     */
    @BindView(R.id.user_name)
    UserInfoMessageViewV2 mUserName;
    @BindView(R.id.user_sex)
    UserInfoMessageViewV2 mUserSex;
    @BindView(R.id.user_birthday)
    UserInfoMessageViewV2 mUserBirthday;
    @BindView(R.id.user_blood)
    UserInfoMessageViewV2 mUserBlood;
    @BindView(R.id.user_marry)
    UserInfoMessageViewV2 mUserMarry;
    @BindView(R.id.user_hometown)
    UserInfoMessageViewV2 mUserHomeTown;
    @BindView(R.id.user_address)
    UserInfoMessageViewV2 mUserAddress;
    @BindView(R.id.user_location_link)
    UserInfoMessageViewV2 mUserLocationLink;
    @BindView(R.id.user_location_link_input)
    UserInfoMessageViewV2 mUserLocationLinkInput;
    @BindView(R.id.user_wechat)
    UserInfoMessageViewV2 mUserWechat;
    @BindView(R.id.user_weibo)
    UserInfoMessageViewV2 mUserWeiBo;
    @BindView(R.id.user_alipay)
    UserInfoMessageViewV2 mUserAlipay;
    @BindView(R.id.user_phone)
    UserInfoMessageViewV2 mUserPhone;
    @BindView(R.id.user_email)
    UserInfoMessageViewV2 mUserEmail;
    @BindView(R.id.user_homepage)
    UserInfoMessageViewV2 mUserHomepage;
    @BindView(R.id.user_like_celeb)
    UserInfoMessageViewV2 mUserLikeCeleb;
    @BindView(R.id.user_like_music)
    UserInfoMessageViewV2 mUserLikeMusic;
    @BindView(R.id.user_like_animal)
    UserInfoMessageViewV2 mUserLikeAnimal;
    @BindView(R.id.user_like_book)
    UserInfoMessageViewV2 mUserLikeBook;
    @BindView(R.id.user_like_video)
    UserInfoMessageViewV2 mUserLikeVideo;

    /**
     * Shows the avatar through loadFaceImage; taps on the surrounding faceLayout open the avatar
     * action menu.
     */
    @BindView(R.id.ic_user_icon)
    RoundedImageView mUserIcon;
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;
    @BindView(R.id.privacy_btn)
    RoundedButton mPrivacyBtn;

    @BindView(R.id.user_mine_sign)
    LinearLayout mUserMineSign;

    @BindView(R.id.user_height)
    UserInfoMessageViewV2 mUserHeight;
    @BindView(R.id.user_weight)
    UserInfoMessageViewV2 mUserWeight;
    @BindView(R.id.user_education)
    UserInfoMessageViewV2 mUserEducation;
    @BindView(R.id.user_vocation)
    UserInfoMessageViewV2 mUserVocation;
    @BindView(R.id.user_income)
    UserInfoMessageViewV2 mUserIncome;
    /**
     * Interest tag list; taps on an item and taps on its blank space both open the same tag
     * editor.
     */
    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;

    @BindView(R.id.ll_user_hobby)
    View llUserHobby;

    /**
     * Rebuilt on each education tap; it holds the choices offered in the current education dialog.
     */
    private ArrayList<TimeSelectModel> educationItems;

    /**
     * Latest successfully loaded profile. It is null until the first applyUserInfo, and most tap
     * handlers dereference it.
     */
    private com.main.partner.user.user.model.UserInfo userInfo;
    /**
     * Nickname currently shown. It is used to skip redundant account updates and to prefill the
     * nickname editor.
     */
    private String userName;
    /**
     * Handed to the signature editor as its starting text; it is not assigned anywhere in this
     * class.
     */
    private String signature;
    /**
     * Request key that the next location pick is written under. It is set to "location_birth",
     * "location" or "location_link" by the row that opened the picker.
     */
    private String locationType;
    /**
     * This flag is not reassigned in this class, so every isSelf-or-option visibility check in
     * applyUserInfo evaluates to true.
     */
    private boolean isSelf = true;// 为 true 时忽略隐私开关，显示全部资料

    /**
     * Filled only through setPresenter/bindPresenter. loadUserInfo skips its work while this is
     * null, but the submit and click paths call it directly.
     */
    private ProfileView presenter;
    /**
     * Shared payload for a single request. Each edit clears it and puts one field before
     * submitting, so a request carries only that field unless a UserInfoSubmitEvent sends whatever
     * is left in it.
     */
    private Map<String, String> updateParams;
    private String pendingName;
    /**
     * Province/city/district tree, parsed lazily from the raw location resource by
     * loadLocationData and reused for later picks.
     */
    private ProvinceListModel provinceList;
    /**
     * Interest tags passed to the tag editor. They are replaced by TagListEvent results and
     * refreshed from each loaded profile.
     */
    private TagViewList tagList;

    /**
     * Contract entry point through which the presenter registers itself; it delegates to
     * bindPresenter.
     */
    @Override
    public void setPresenter(ProfileView presenter) {
        bindPresenter((ProfileView) presenter);
    }

    public static UserInfoFragmentV3 newInstance() {
        return newInstanceWithUid("");
    }

    /**
     * Builds the fragment with an argument bundle. The "search_uid" key is added only for a
     * non-empty uid, so newInstance, which passes "", stores no key.
     */
    public static UserInfoFragmentV3 newInstanceWithUid(String uid) {
        UserInfoFragmentV3 userInfoFragment = new UserInfoFragmentV3();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("search_uid", uid);
        }
        userInfoFragment.setArguments(bundle);

        return userInfoFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers on the event bus so the onEventMainThread handlers below start receiving
        // events.
        EventBusUtils.registerIfAbsent(this);
        ProfileDataSourceImpl profileDataSource = new ProfileDataSourceImpl(getActivity());
        // The new presenter is not stored here. The presenter field is filled only when
        // setPresenter is called, and loadUserInfo below does nothing if that has not happened.
        new ProfilePresenter(this, profileDataSource);

        // The map and tag list are created before listeners and loading are set up, since click
        // handlers and event callbacks write into them.
        updateParams = new HashMap<>();
        tagList = new TagViewList();
        bindClickListeners();
        loadUserInfo();
    }

    /**
     * Shows the loading indicator and asks for the current account's profile; the answer arrives
     * in getUserInfoFinish.
     */
    private void loadUserInfo() {
        if (null != presenter) {
            showLoading12();
            presenter.showUserInfo(AccountManager2.getUserId(), false);
        }

    }

    /**
     * Sends the current contents of updateParams. When offline, it shows a network-error toast and
     * leaves the map as is; the next edit clears it.
     */
    private void submitUpdateParams() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            presenter.showUserInfoUpdate(updateParams);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * Wires every editable row. Each RxView click stream uses throttleFirst(1, SECONDS), so a
     * second tap within one second is dropped and a double tap cannot open two dialogs. The error
     * consumers are empty except for education, which logs. Handlers such as birthday, sex, height
     * and weight read userInfo, so they assume the profile has already loaded.
     */
    private void bindClickListeners() {
        com.jakewharton.rxbinding.view.RxView.clicks(mUserName)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNameClicked, UserInfoFragmentV3::onNameError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserBirthday)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onBirthdayClicked, UserInfoFragmentV3::onBirthdayError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserSex)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSexClicked, UserInfoFragmentV3::onSexError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserBlood)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onBloodClicked, UserInfoFragmentV3::onBloodError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserMarry)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onMarryClicked, UserInfoFragmentV3::onMarryError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserHomeTown)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onHometownClicked, UserInfoFragmentV3::onHometownError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserAddress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onAddressClicked, UserInfoFragmentV3::onAddressError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLocationLink)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLocationLinkClicked, UserInfoFragmentV3::onLocationLinkError);

        com.jakewharton.rxbinding.view.RxView.clicks(faceLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onFaceClicked, UserInfoFragmentV3::onFaceError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLocationLinkInput)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLocationInputClicked, UserInfoFragmentV3::onLocationInputError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserWechat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onWechatClicked, UserInfoFragmentV3::onWechatError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserWeiBo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onWeiboClicked, UserInfoFragmentV3::onWeiboError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserAlipay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onAlipayClicked, UserInfoFragmentV3::onAlipayError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onPhoneClicked, UserInfoFragmentV3::onPhoneError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserEmail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onEmailClicked, UserInfoFragmentV3::onEmailError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserHomepage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onHomepageClicked, UserInfoFragmentV3::onHomepageError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLikeCeleb)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCelebClicked, UserInfoFragmentV3::onCelebError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLikeMusic)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onMusicClicked, UserInfoFragmentV3::onMusicError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLikeAnimal)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onAnimalClicked, UserInfoFragmentV3::onAnimalError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLikeBook)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onBookClicked, UserInfoFragmentV3::onBookError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserLikeVideo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onVideoClicked, UserInfoFragmentV3::onVideoError);

        com.jakewharton.rxbinding.view.RxView.clicks(mPrivacyBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onPrivacyClicked, UserInfoFragmentV3::onPrivacyError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserMineSign)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSignatureClicked, UserInfoFragmentV3::onSignatureError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserHeight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onHeightClicked, UserInfoFragmentV3::onHeightError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserWeight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onWeightClicked, UserInfoFragmentV3::onWeightError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserEducation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onEducationClicked, UserInfoFragmentV3::logEducationError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserVocation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onVocationClicked, UserInfoFragmentV3::onVocationError);

        com.jakewharton.rxbinding.view.RxView.clicks(mUserIncome)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onIncomeClicked, UserInfoFragmentV3::onIncomeError);

        // The hobby row, tag items and blank space in the tag list all launch the tag editor with
        // the current tagList.
        llUserHobby.setOnClickListener(this::onHobbyClicked);
        mTRecyclerView.setOnItemClickListener(this::onTagItemClicked);
        mTRecyclerView.setOnBlankClickListener(this::onTagBlankClicked);
    }

    /**
     * Asks the presenter about changing the nickname. The SignResult reply reaches
     * handleChangeNameResult through getChangeUserNameInfoFinish, and that method decides which
     * dialog follows.
     */
    private void onNameClicked(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            presenter.showNameChange();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private static void onNameError(Throwable throwable) {
    }

    private void onBirthdayClicked(Void aVoid) {
        // A parsed value of 0 is treated as no birthday, and the picker then opens on today. The
        // stored lunar flag chooses the calendar the picker starts in.
        long birth = com.main.life.calendar.library.CalendarTimeUtils.parseDate(userInfo.getBirthday());
        showBirthdayPicker(birth == 0 ? new Date() : new Date(birth), userInfo.isLunarCalendar());
    }

    private static void onBirthdayError(Throwable throwable) {
    }

    /**
     * Builds one TimeSelectModel per key with property "gender". selectKey becomes the index of
     * the user's current gender key, or stays 0 when none matches. isNeedChanged is false, so
     * confirming the already selected index sends nothing.
     */
    private void onSexClicked(Void aVoid) {
        String[] sexContents = getResources().getStringArray(R.array.user_sex);
        String[] sexKeys = getResources().getStringArray(R.array.user_sex_key);
        ArrayList<TimeSelectModel> sexItems = new ArrayList<>();

        // 添加进去的Item是要与原始的Item比较
        int selectKey = 0;
        for (int i = 0; i < sexKeys.length; i++) {
            sexItems.add(new TimeSelectModel("gender", sexKeys[i], sexContents[i]));
            // Compares the stored gender with the key array, not the display text, and expects
            // getGender() to be non-null.
            if (userInfo.getGender().equals(sexKeys[i])) {
                selectKey = i;
            }
        }
        showChoiceDialog(sexItems, selectKey, R.string.sex_choose, false);
    }

    private static void onSexError(Throwable throwable) {
    }

    /**
     * Unlike gender, an empty displayed blood type sets changedIfNotDiff. Confirming the
     * preselected first entry then still submits; for example, with no blood type shown,
     * confirming index 0 sends blood_type as key 0. When a blood type is set, only a different
     * index submits.
     */
    private void onBloodClicked(Void aVoid) {
        String[] bloodContents = getResources().getStringArray(R.array.user_blood);
        String[] bloodKeys = getResources().getStringArray(R.array.user_blood_key);
        boolean changedIfNotDiff = false;
        ArrayList<TimeSelectModel> bloodItems = new ArrayList<>();

        // 添加进去的Item是要与原始的Item比较
        int selectKey = 0;
        for (int i = 0; i < bloodKeys.length; i++) {
            bloodItems.add(new TimeSelectModel("blood_type", bloodKeys[i], bloodContents[i]));
            if (!TextUtils.isEmpty(userInfo.getBloodTypeShow())) {
                if (userInfo.getBloodType().equals(bloodKeys[i])) {
                    selectKey = i;
                }
            } else {
                changedIfNotDiff = true;
            }
        }
        showChoiceDialog(bloodItems, selectKey, R.string.user_info_choose_blood_title, changedIfNotDiff);
    }

    private static void onBloodError(Throwable throwable) {
    }

    /**
     * Same rule as blood type, but keyed on the displayed marriage text and sending property
     * "is_marry".
     */
    private void onMarryClicked(Void aVoid) {
        String[] marryContents = getResources().getStringArray(R.array.is_marry);
        String[] marryKeys = getResources().getStringArray(R.array.is_marry_key);
        boolean changedIfNotDiff = false;
        ArrayList<TimeSelectModel> marryItems = new ArrayList<>();

        // 添加进去的Item是要与原始的Item比较
        int selectKey = 0;
        for (int i = 0; i < marryKeys.length; i++) {
            marryItems.add(new TimeSelectModel("is_marry", marryKeys[i], marryContents[i]));
            if (!TextUtils.isEmpty(userInfo.getMarriageShow())) {
                if (userInfo.getMarriage().equals(marryKeys[i])) {
                    selectKey = i;
                }
            } else {
                changedIfNotDiff = true;
            }
        }
        showChoiceDialog(marryItems, selectKey, R.string.user_info_choose_marry_title, changedIfNotDiff);
    }

    private static void onMarryError(Throwable throwable) {
    }

    /**
     * Each location row records which request key the result belongs to before opening the picker,
     * and passes the stored value as the picker's initial data.
     */
    private void onHometownClicked(Void aVoid) {
        locationType = "location_birth";
        showLocationPicker(userInfo.getLocationBirth());
    }

    private static void onHometownError(Throwable throwable) {
    }

    private void onAddressClicked(Void aVoid) {
        locationType = "location";
        showLocationPicker(userInfo.getLocation());
    }

    private static void onAddressError(Throwable throwable) {
    }

    private void onLocationLinkClicked(Void aVoid) {
        locationType = "location_link";
        showLocationPicker(userInfo.getLocationLink());
    }

    private static void onLocationLinkError(Throwable throwable) {
    }

    private void onFaceClicked(Void aVoid) {
        showFaceMoreDialog();
    }

    private static void onFaceError(Throwable throwable) {
    }

    /**
     * Free-text rows prefill the editor with the row's current tip text and send the edited text
     * under the given property key, here "address".
     */
    private void onLocationInputClicked(Void aVoid) {
        showInputDialog(R.string.privacy_detail_address, "address", mUserLocationLinkInput.getTipText());
    }

    private static void onLocationInputError(Throwable throwable) {
    }

    private void onWechatClicked(Void aVoid) {
        showInputDialog(R.string.privacy_wechar, "wechat", mUserWechat.getTipText());
    }

    private static void onWechatError(Throwable throwable) {
    }

    private void onWeiboClicked(Void aVoid) {
        showInputDialog(R.string.privacy_please_input_micro_blog, "weibo", mUserWeiBo.getTipText());
    }

    private static void onWeiboError(Throwable throwable) {
    }

    private void onAlipayClicked(Void aVoid) {
        showInputDialog(R.string.privacy_alipay, "alipay", mUserAlipay.getTipText());
    }

    private static void onAlipayError(Throwable throwable) {
    }

    private void onPhoneClicked(Void aVoid) {
        // Phone and email prefill from the raw userInfo values rather than the displayed tip.
        // Phone also switches the keyboard to TYPE_CLASS_PHONE.
        showInputDialogWithType(R.string.privacy_phone_number, "pub_mobile", userInfo.getPubMobile(), InputType.TYPE_CLASS_PHONE);
    }

    private static void onPhoneError(Throwable throwable) {
    }

    private void onEmailClicked(Void aVoid) {
        showInputDialog(R.string.privacy_email, "pub_email", userInfo.getPubEmail());
    }

    private static void onEmailError(Throwable throwable) {
    }

    private void onHomepageClicked(Void aVoid) {
        showInputDialog(R.string.privacy_website, "homepage", mUserHomepage.getTipText());
    }

    private static void onHomepageError(Throwable throwable) {
    }

    private void onCelebClicked(Void aVoid) {
        showInputDialog(R.string.user_info_like_celeb, "like_celeb", mUserLikeCeleb.getTipText());
    }

    private static void onCelebError(Throwable throwable) {
    }

    private void onMusicClicked(Void aVoid) {
        showInputDialog(R.string.user_info_like_music, "like_music", mUserLikeMusic.getTipText());
    }

    private static void onMusicError(Throwable throwable) {
    }

    private void onAnimalClicked(Void aVoid) {
        showInputDialog(R.string.user_info_like_animal, "like_animal", mUserLikeAnimal.getTipText());
    }

    private static void onAnimalError(Throwable throwable) {
    }

    private void onBookClicked(Void aVoid) {
        showInputDialog(R.string.user_info_like_book, "like_book", mUserLikeBook.getTipText());
    }

    private static void onBookError(Throwable throwable) {
    }

    private void onVideoClicked(Void aVoid) {
        showInputDialog(R.string.user_info_like_video, "like_video", mUserLikeVideo.getTipText());
    }

    private static void onVideoError(Throwable throwable) {
    }

    private void onPrivacyClicked(Void aVoid) {
        // Opens the separate privacy settings screen; nothing is submitted from here.
        Intent intent = new Intent(getActivity(), AppPrivacySettingActivity.class);
        startActivity(intent);
    }

    private static void onPrivacyError(Throwable throwable) {
    }

    private void onSignatureClicked(Void aVoid) {
        // Opens the signature editor for the current account with the cached signature text.
        UserSignatureEditActivity.launch(getActivity(), AccountManager2.getUserId(), signature);
    }

    private static void onSignatureError(Throwable throwable) {
    }

    /**
     * Offers heights 10–300 as 291 entries, where index i carries key "i" and content "10 + i".
     * The preselected index is height − 10, so 170 cm gives index 160; an unset height (-1) starts
     * at index 150, which shows 160. Both branches set the flag to true, so every confirmation
     * submits. Because isKey is true, the content (the centimetre number text) is what gets sent.
     */
    private void onHeightClicked(Void aVoid) {
        boolean isHeightZero = false;
        ArrayList<TimeSelectModel> heightItems = new ArrayList<>();

        // 添加进去的Item是要与原始的Item比较
        int selectKey = 0;
        // Integer.valueOf requires the stored height to be a numeric string.
        if (Integer.valueOf(userInfo.getHeight()) == -1) {
            selectKey = 150;
            isHeightZero = true;
        } else {
            selectKey = Integer.valueOf(userInfo.getHeight()) - 10;
            isHeightZero = true;
        }
        for (int i = 0, keys = 10; i < 291; i++, keys++) {
            heightItems.add(new TimeSelectModel("height", String.valueOf(i), String.valueOf(keys)));
        }
        showScrollChoiceDialog(heightItems, selectKey, R.string.privacy_height_title, isHeightZero, true, R.string.ok);
    }

    private static void onHeightError(Throwable throwable) {
    }

    /**
     * Uses the same 10–300 scale as height: 65 kg gives index 55, and an unset weight (-1) starts
     * at index 40, showing 50. The kg number text is sent as "weight".
     */
    private void onWeightClicked(Void aVoid) {
        boolean isWeightZero = false;
        ArrayList<TimeSelectModel> weightItems = new ArrayList<>();

        // 添加进去的Item是要与原始的Item比较
        int selectKey = 0;
        if (Integer.valueOf(userInfo.getWeight()) == -1) {
            selectKey = 40;
            isWeightZero = true;
        } else {
            selectKey = Integer.valueOf(userInfo.getWeight()) - 10;
            isWeightZero = true;
        }
        for (int i = 0, keys = 10; i < 291; i++, keys++) {
            weightItems.add(new TimeSelectModel("weight", String.valueOf(i), String.valueOf(keys)));
        }
        showScrollChoiceDialog(weightItems, selectKey, R.string.privacy_weight_title, isWeightZero, true, R.string.ok);
    }

    private static void onWeightError(Throwable throwable) {
    }

    /**
     * The stored education may be either display text or a numeric key. When it equals a display
     * entry, it is rewritten in userInfo to the matching key so it can be parsed as an index. An
     * unset value (-1) preselects index 4. The flag is true whenever the arrays are non-empty, so
     * any confirmation sends the chosen key under "education".
     */
    private void onEducationClicked(Void aVoid) {
        String[] educations = getResources().getStringArray(R.array.education);
        String[] educationKeys = getResources().getStringArray(R.array.education_key);
        educationItems = new ArrayList<>();

        boolean isEducationZero = false;
        // 添加进去的Item是要与原始的Item比较
        for (int i = 0; i < educationKeys.length; i++) {
            educationItems.add(new TimeSelectModel("education", educationKeys[i], educations[i]));
            // Relies on the education and education_key arrays being parallel and of the same
            // length.
            if (userInfo.getEducation().equals(educations[i])) {
                userInfo.setEducation(educationKeys[i]);
            }
            isEducationZero = true;
        }
        // Parsing succeeds only if the value matched a display entry above or was already numeric.
        int selectKey = Integer.valueOf(userInfo.getEducation());
        if (selectKey == -1) {
            selectKey = 4;
        }
        showChoiceDialog(educationItems, selectKey, R.string.privacy_education_title, isEducationZero);
    }

    private static void logEducationError(Throwable throwable) {
        com.common.log.Logger.b("e_mUserEducation", throwable.toString());
    }

    private void onVocationClicked(Void aVoid) {
        // Vocation and income open the same list screen, told apart by the second argument: 0 for
        // the vocation row, 1 for the income row.
        UserWorkAndIncomeListActivity.launch(getContext(), 0);
    }

    private static void onVocationError(Throwable throwable) {
    }

    private void onIncomeClicked(Void aVoid) {
        UserWorkAndIncomeListActivity.launch(getContext(), 1);
    }

    private static void onIncomeError(Throwable throwable) {
    }

    private void onHobbyClicked(View view) {
        // The editor gets the current tagList; its result is consumed in
        // onEventMainThread(TagListEvent).
        TagMainLauncher.launchCleared(this, tagList);
    }

    private void onTagItemClicked(TagViewModel tagViewModel, View view, int i, boolean clickAdd) {
        TagMainLauncher.launchCleared(this, tagList);
    }

    private void onTagBlankClicked() {
        TagMainLauncher.launchCleared(this, tagList);
    }

    private void showFaceMoreDialog() {
        // Menu items come from R.array.face_more; the chosen position is handled in
        // onFaceMoreSelected.
        new AlertDialog.Builder(getActivity()).setItems(getResources().getStringArray(R.array.face_more),
                this::onFaceMoreSelected)
                .setCancelable(true).create().show();
    }

    /**
     * Position 0 picks and crops a new 600×600 image and tags the request with this fragment's
     * sign, so onEventMainThread(CropResultEvent) can recognise the result. Position 1 opens the
     * current avatar in the picture browser, but only once a profile has loaded. Other positions
     * do nothing.
     */
    private void onFaceMoreSelected(DialogInterface dialogInterface, int position) {
        dialogInterface.dismiss();
        switch (position) {
            case 0:
                LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 600, 600,
                        FragmentUtils.getRequestSign(UserInfoFragmentV3.this));
                break;
            case 1:
                if (userInfo != null) {
                    ArrayList<MsgPic> mList = new ArrayList<>();
                    MsgPic pic = MsgPic.newForumPic(userInfo.getUserFace(), userInfo.getUserName());
                    pic.setDescription("");
                    mList.add(pic);
                    MsgPictureBrowserActivity.launch(getActivity(), mList, 0);
                }
                break;
        }
    }

    /**
     * Shows the resume name chosen elsewhere in the vocation row. Only the row text changes here;
     * nothing is submitted, and the event must carry a resume.
     */
    public void onEventMainThread(PartnerResumeEvent event) {
        ResumeModel resumeModel = event.getResume();
        mUserVocation.setTip(resumeModel.getName());
    }

    /**
     * Lets other screens trigger a send of whatever updateParams currently holds.
     */
    public void onEventMainThread(UserInfoSubmitEvent event) {
        if (event != null) {
            submitUpdateParams();
        }
    }

    /**
     * Receives both the FolderEvent this fragment posts after a successful update and any posted
     * elsewhere, and re-renders the rows from it.
     */
    public void onEventMainThread(FolderEvent event) {
        if (event != null) {
            applyUserInfo(event.getFolder());
        }
    }

    /**
     * Ignores crops without a path and crops requested by other screens by comparing the event key
     * with this fragment's request sign. A matching crop is uploaded as the new avatar.
     */
    public void onEventMainThread(CropResultEvent event) {
        if (event == null || event.path == null) {
            return;
        }
        //减少处理其他地方的头像裁剪事件，
        if (!FragmentUtils.isRequestSignMatched(UserInfoFragmentV3.this, event.key)) {
            return;
        }
        uploadFace(event.path);
    }

    /**
     * Applies tags from the tag editor. The names are submitted as the interest field, and the
     * local list and recycler are replaced with the new tags without waiting for the server reply.
     */
    public void onEventMainThread(TagListEvent event) {
        if (!FragmentUtils.isRequestSignMatched(UserInfoFragmentV3.this, event.getTitle())) {
            return;
        }
        //兴趣问题
        applyInterestTags(event);
        tagList = new TagViewList(event.getTags());
        mTRecyclerView.addTags(tagList.getTagViewModels(), false);

    }

    private void applyInterestTags(TagListEvent event) {
        // Joins tag names with a comma after each one, so tags "a" and "b" give "a,b,". An empty
        // list sends an empty string.
        StringBuffer topic = new StringBuffer();
        for (TagItem item : event.getTags()) {
            topic.append(item.getName()).append(",");
        }
        updateParams.clear();
        updateParams.put("interest", topic.toString());
        submitUpdateParams();
    }

    private void uploadFace(String faceUrl) {
        // When offline, shows a network-error toast and stops; a null path is ignored. The upload
        // result arrives in updateUserFaceFinish.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (faceUrl != null) {
            hideLoading();
            presenter.showFaceUpdate(faceUrl);
        }
    }

    /**
     * A null result is ignored, and state false shows the server message. With state true and
     * remaining modify times above 0, an acknowledgement dialog shows the days and remaining
     * count. With none remaining, a tip is shown whose positive button opens the nickname editor.
     */
    private void handleChangeNameResult(SignResult result) {
        if (null == result) {
            return;
        }

        if (result.isState()) {
            if (result.getRemainModifyTimes() > 0) {
                showNickNameLimitMessage(result.getDays(), result.getRemainModifyTimes());
            } else {
                showNickNameModifyTip(result.getDays());
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    /**
     * 昵称修改提示
     */
    private void showNickNameModifyTip(int days) {
        // Skipped when the host activity is gone, so no dialog is built on a finishing window.
        if (!com.main.life.diary.util.DiaryUtils.isActivityGone(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog dialog = builder.setTitle(R.string.setting_user_nickname_note)
                    .setMessage(getString(R.string.nick_name_modify_limit_tip))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.nick_name_modify, this::onNickNameTipConfirmed)
                    .create();

            // The back button closes the dialog, but touches outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void onNickNameTipConfirmed(DialogInterface dialogInterface, int i) {
        // The positive button of the tip dialog is the only path shown here that opens the
        // nickname editor.
        showNickNameEditDialog();
    }

    /**
     * 提示昵称修改限制
     */
    private void showNickNameLimitMessage(int days, int remainModifyTimes) {
        if (!com.main.life.diary.util.DiaryUtils.isActivityGone(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog dialog = builder.setTitle(R.string.setting_user_nickname_note)
                    .setMessage(getString(R.string.nick_name_modify_limit_message, days, remainModifyTimes))
                    .setPositiveButton(R.string.nick_name_modify_i_know, null)
                    .create();

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Prefills the editor with the current nickname and puts the cursor at the end. Focus and the
     * keyboard are requested after show(), and the width is adjusted last.
     */
    private void showNickNameEditDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_input, null);
        DialogEditText editText = (DialogEditText) v.findViewById(R.id.input);
        editText.setText(userName);
        editText.setSelection(editText.getText().toString().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.setTitle(R.string.setting_user_nickname_title)
                .setView(v)
                .setPositiveButton(R.string.ok, (dialog1, which) -> onNickNameEditConfirmed(editText, dialog1, which))
                .setNegativeButton(R.string.cancel, (dialog12, which) -> onNickNameEditCancelled(editText, dialog12, which))
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        editText.requestFocus();
        editText.scheduleShowKeyboard();
        DialogUtil.setDialogWidth(dialog);
    }

    /**
     * Input is trimmed, and an empty name shows a toast and sends nothing. An unchanged name just
     * closes the dialog; any other name is kept in pendingName and submitted as "user_name".
     */
    private void onNickNameEditConfirmed(DialogEditText finalEditText, DialogInterface d, int w) {
        finalEditText.hideKeyboard();
        String name = finalEditText.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showResource(getActivity(), R.string.info_name_empty, 3);
        } else if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showResource(getActivity(), R.string.info_name_blank_empty, 3);
        } else {
            if (TextUtils.equals(userName, name)) {
                d.dismiss();
                return;
            }
            pendingName = name;
            updateUserName(pendingName);
        }
    }

    private static void onNickNameEditCancelled(DialogEditText finalEditText, DialogInterface d1, int w1) {
        finalEditText.hideKeyboard();
    }

    /**
     * Public entry point for a nickname submit: it shows the loading indicator, clears the map and
     * puts a single "user_name" entry.
     */
    public void updateUserName(String userName) {
        showLoading12();
        updateParams.clear();
        updateParams.put("user_name", userName);
        submitUpdateParams();
    }

    private void showInputDialog(final int id, final String prop, String tip) {
        // Type 0 means the layout's default input type is kept.
        showInputDialogWithType(id, prop, tip, 0);
    }

    /**
     * Builds an edit dialog for one profile field, prefilled with tip and the cursor at the end.
     * Its positive button hands the typed text, the original tip and the property key to
     * onInputConfirmed.
     */
    private void showInputDialogWithType(final int id, final String prop, String tip, final int type) {
        if (com.main.life.diary.util.DiaryUtils.isActivityGone(getActivity())) {
            return;
        }

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_input, null);
        DialogEditText editText = (DialogEditText) v.findViewById(R.id.input);
        editText.setText(tip);
        editText.setSelection(editText.getText().toString().length());
        if (type != 0) {
            editText.setInputType(type);
        }
        final String finalTip = tip;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.setTitle(getString(id))
                .setView(v)
                .setPositiveButton(R.string.ok, (dialog1, which) ->
                        onInputConfirmed(editText, finalTip, prop, dialog1, which))
                .setNegativeButton(R.string.cancel, (dialog12, which) ->
                        onInputCancelled(editText, dialog12, which))
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        editText.requestFocus();
        editText.scheduleShowKeyboard();
        DialogUtil.setDialogWidth(dialog);
    }

    /**
     * Compares the trimmed input with the original prefill, so re-confirming the same value sends
     * nothing. Clearing the field sends an empty string under the property.
     */
    private void onInputConfirmed(DialogEditText finalEditText, String finalTip, String prop,
                                  DialogInterface d, int w) {
        finalEditText.hideKeyboard();

        String tip = finalEditText.getText().toString().trim();

        if (TextUtils.equals(finalTip, tip)) {
            d.dismiss();
            return;
        }

        // Values longer than 50 characters are cut to the first 50, so a 60-character entry sends
        // 50.
        if (tip.trim().length() > 50) {
            tip = tip.trim().substring(0, 50);
        } else {
            tip = tip.trim();
        }
        updateParams.clear();
        updateParams.put(prop, tip);
        submitUpdateParams();
    }

    private static void onInputCancelled(DialogEditText finalEditText, DialogInterface d1, int w1) {
        finalEditText.hideKeyboard();
    }

    @Override
    public void getUserInfoFinish(com.main.partner.user.user.model.UserInfo userInfo) {
        hideLoading();
        if (userInfo.isState()) {
            applyUserInfo(userInfo);
        } else {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(userInfo.getMessage()) ? "获取个人资料失败" : userInfo.getMessage());
            if (!(getActivity() instanceof MainBossActivity)) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void updateUserInfoFinish(com.main.partner.user.user.model.UserInfo userInfo) {
        hideLoading();
        if (userInfo.isState()) {
            FolderEvent.post(userInfo);
            ToastUtils.showResource(getActivity(), R.string.calendar_set_success, 1);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(userInfo.getMessage()) ? getString(R.string.setting_fail)
                            : userInfo.getMessage(),
                    !TextUtils.isEmpty(userInfo.getMessage())
                            && userInfo.getMessage().contains(getString(R.string.please_re_enter))
                            ? 3 : 2);
        }

    }

    @Override
    public void updateUserFaceFinish(com.main.partner.user.user.model.UserInfo userInfo) {
        hideLoading();
        if (userInfo.isState()) {
            String faceUrl = userInfo.getUserFace();
            DiskApplication.getInstance().getAccount().setFaceUrl(faceUrl);

            if (this.userInfo != null) {
                this.userInfo.setUserFace(faceUrl);
            }

            loadFaceImage(faceUrl);
            ToastUtils.showResource(getActivity(), R.string.setting_update_face_finish, 1);
            TextEvent.post(faceUrl);
        } else if (userInfo.getMessage() == null) {
            ToastUtils.showResource(getActivity(), R.string.setting_update_face_lost, 2);

        } else {
            ToastUtils.show(getActivity(), userInfo.getMessage(), 2);
        }

        postUserInfoRefresh();
    }


    @Override
    public void getJobFinish(UserPageListBaseModel userPageJobListModel) {
    }

    @Override
    public void getTopicList(TagViewList topicList) {

    }

    @Override
    public void getChangeUserNameInfoFinish(SignResult signResult) {
        hideLoading();
        handleChangeNameResult(signResult);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_user_info;
    }


    /**
     * Renders a profile. It returns early for a null profile or while the views are unbound
     * (mUserName null), and a failed profile shows its message instead. Each row uses
     * setTipVisible(isSelf || option, text), so with isSelf true every value is shown regardless
     * of the privacy options.
     */
    private void applyUserInfo(com.main.partner.user.user.model.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (mUserName == null) {
            return;
        }
        if (userInfo.isState()) {
            this.userInfo = userInfo;
            ProfileDisplayOptions options = userInfo.getDisplayOptions();
            loadFaceImage(userInfo.getUserFace());
            // 设置昵称内容
            if (!TextUtils.equals(userName, userInfo.getUserName())) {
                userName = userInfo.getUserName();
                mUserName.setTip(userInfo.getUserName());
                Account2 account = DiskApplication.getInstance().getAccount();
                if (account != null && !TextUtils.isEmpty(userInfo.getUserName())) {
                    account.setUserName(userInfo.getUserName());
                    ValueEvent.post(userInfo.getUserName());
                }
            }
            // The birthday row shows the formatted date joined with the constellation.
            mUserBirthday.setTipVisible(isSelf || options.isBirthday(),
                    joinWithSeparator(formatBirthday(userInfo.isLunarCalendar(), userInfo.getBirthday()), userInfo.getConstellation()));
            mUserSex.setTipVisible(isSelf || options.isGender(), userInfo.getGenderShow());
            mUserMarry.setTipVisible(isSelf || options.isMarry(), userInfo.getMarriageShow());
            mUserAddress.setTipVisible(isSelf || options.isLocation(), userInfo.getLocationShow());
            mUserLocationLink.setTipVisible(isSelf || options.isLocationLink(), userInfo.getLocationLinkShow());
            mUserLocationLinkInput.setTipVisible(isSelf || options.isLocationLink(), userInfo.getAddress());
            mUserPhone.setTipVisible(isSelf || options.isPubMobile(), userInfo.getMobileShow());
            mUserEmail.setTipVisible(isSelf || options.isPubEmail(), userInfo.getEmailShow());
            mUserHomepage.setTipVisible(isSelf || options.isHomepage(), userInfo.getHomepage());
            mUserLikeCeleb.setTipVisible(isSelf || options.isLike(), userInfo.getLikeCeleb());
            mUserLikeMusic.setTipVisible(isSelf || options.isLike(), userInfo.getLikeMusic());
            mUserLikeAnimal.setTipVisible(isSelf || options.isLike(), userInfo.getLikeAnimal());
            mUserLikeBook.setTipVisible(isSelf || options.isLike(), userInfo.getLikeBook());
            mUserLikeVideo.setTipVisible(isSelf || options.isLike(), userInfo.getLikeVideo());
            String content = userInfo.getBloodTypeShow();

            // In non-English locales, a non-empty blood type gets the 型 suffix unless it equals
            // the "other" string, so "A" becomes "A型".
            if (!LocaleManager.getInstance(getActivity()).isEnglish() && !TextUtils.isEmpty(content) && !content.equals(getString(R.string.other))) {
                content = content + "型";
            }
            mUserBlood.setTipVisible(isSelf || options.isBloodType(), content);
            // 思乡的字段
            mUserHomeTown.setTipVisible(isSelf || options.isLocationBirth(), userInfo.getLocationBirthShow());
            // 微信
            mUserWechat.setTipVisible(isSelf || options.isWechat(), userInfo.getWechat());
            // 微博
            mUserWeiBo.setTipVisible(isSelf || options.isWeibo(), userInfo.getWeibo());
            // 支付宝
            mUserAlipay.setTipVisible(isSelf || options.isAlipay(), userInfo.getAlipay());

            // Keeps the editor's starting tags in step with the loaded profile.
            if (null != tagList) {
                tagList.replaceTags(userInfo.getTags());
            }

            // 获取身高
            if (Integer.valueOf(userInfo.getHeight()) != -1) {
                mUserHeight.setTipVisible(isSelf || options.isHeight(), userInfo.getHeight() + "cm");
            }

            // 获取体重
            if (Integer.valueOf(userInfo.getWeight()) != -1) {
                mUserWeight.setTipVisible(isSelf || options.isWeight(), userInfo.getWeight() + "kg");
            }

            mUserIncome.setTipVisible(isSelf || options.isSalary(), userInfo.getIncome());

            // Interest tags are added to the recycler only when the row is visible.
            if (isSelf || options.isInterest()) {
                mTRecyclerView.addTags(userInfo.getTags(), false);
            }

            mUserVocation.setTipVisible(isSelf || options.isJob(), userInfo.getVocation());

            // The stored education must be a numeric key within the R.array.education bounds,
            // since it is used directly as an array index; -1, unset, shows nothing.
            if (!TextUtils.isEmpty(userInfo.getEducation())) {
                // For example, a stored key "2" shows educationContents[2].
                String[] educationContents = getResources().getStringArray(R.array.education);
                int key = Integer.valueOf(userInfo.getEducation());
                //显示用户设置了的值
                if (key != -1) {
                    mUserEducation.setTipVisible(isSelf || options.isEducation(), educationContents[key]);
                }
            }
        } else {
            //获取用户信息失败
            ToastUtils.show(getActivity(), userInfo.getMessage(), 3);
        }

    }

    /**
     * Joins birth date and constellation with "、". Both present gives "date、sign", only one gives
     * that one alone, and neither gives "".
     */
    private String joinWithSeparator(String birth, String constellation) {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(birth)) {
            result.append(birth);
            if (!TextUtils.isEmpty(constellation)) {
                result.append("、").append(constellation);
            }
            return result.toString();
        }
        if (!TextUtils.isEmpty(constellation)) {
            return result.append(constellation).toString();
        }

        return "";
    }

    /**
     * Expects "year-month-day" with at least three numeric parts. The solar branch prefixes
     * R.string.calendar to a date built with Date(year − 1900, month − 1, day), so "1990-5-20"
     * becomes Date(90, 4, 20). The lunar branch prefixes R.string.lunar to entries 1 and 2 of the
     * CalendarHelper strings, which are computed on both paths.
     */
    private String formatBirthday(boolean lunar, String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] arr = TextUtils.split(birthday, "-");
        int[] number = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            number[i] = Integer.valueOf(arr[i]);
        }
        String[] date = CalendarHelper.getLunarDateStrings(number, getActivity());
        return (!lunar) ? new StringBuilder().append(getString(R.string.calendar))
                .append(DateFormatUtils.formatYearMonthDayRes(new Date(number[0] - 1900, number[1] - 1, number[2]))).toString()
                : new StringBuilder().append(getString(R.string.lunar))
                .append(date[1]).append(date[2]).toString();
    }

    void showBirthdayPicker(Date date, boolean isLunar) {
        // Opens the picker at date, in the calendar chosen by isLunar, and routes its result to
        // onBirthdayPicked.
        TwoChoiceTimePickFragment fragment = TwoChoiceTimePickFragment.showDialog(getActivity().getSupportFragmentManager(),
                date, isLunar, isLunar, true, false, true);
        fragment.setListener((values, lunar) -> onBirthdayPicked(isLunar, fragment, values, lunar));

    }

    /**
     * values holds year, month, day and a calendar type, and a type of 1 is compared against the
     * original lunar flag. "birthday" and "calendar_type" are sent only when the calendar type
     * changed or the date differs. Both dates go through formatBirthday in solar mode, so they are
     * compared as text of the same kind. The picker is dismissed in every case.
     */
    private void onBirthdayPicked(boolean isLunar, TwoChoiceTimePickFragment fragment,
                                  int[] values, boolean isLunar2) {
        StringBuilder sb = new StringBuilder();
        sb.append(values[0]).append("-").append(values[1]).append("-").append(values[2]);
        if (isLunar != (1 == values[3])
                || !TextUtils.equals(formatBirthday(false, userInfo.getBirthday()), formatBirthday(false, sb.toString()))) {

            updateParams.clear();
            updateParams.put("birthday", sb.toString());
            updateParams.put("calendar_type", String.valueOf(values[3]));
            submitUpdateParams();

        }
        fragment.dismiss();
    }

    /**
     * 显示常规选择框
     */
    private void showChoiceDialog(ArrayList<TimeSelectModel> items, int selectedKey, int textId, boolean isNeedChanged) {
        // Plain choice lists send the item key, because isKey is false.
        showChoiceDialogWithKey(items, selectedKey, textId, isNeedChanged, false);
    }

    /**
     * 显示常规选择框
     * 可以控制传到属性是内容还是key
     */
    private void showChoiceDialogWithKey(ArrayList<TimeSelectModel> items, int selectedKey,
                                         int textId, final boolean isNeedChanged, final boolean isKey) {
        // The display contents feed the choice fragment, preselected at selectedKey. Confirming
        // calls onChoiceSelected with the chosen index.
        List<String> modelList = new ArrayList<>();
        for (TimeSelectModel model : items) {
            modelList.add(model.getContent());
        }
        final SexChoiceFragment sexChoiceFragment = new SexChoiceFragment();
        sexChoiceFragment.setDateTextResId(textId).setSelectedIndex(selectedKey).withCancelable(true).setData(modelList)
                .setCanceledOnTouchOutside2(true).setConfirmListener(index -> onChoiceSelected(isNeedChanged, selectedKey, items, isKey, index)).show(getFragmentManager(), "");
    }

    private void onChoiceSelected(boolean isNeedChanged, int selectedKey,
                                  ArrayList items, boolean isKey, int index) {
        // Submits only when isNeedChanged forces it or the index moved. isKey true sends the
        // item's content and false sends its key, always under the item's property name.
        if (isNeedChanged || (index != selectedKey)) {
            TimeSelectModel select = (TimeSelectModel) items.get(index);
            String value = isKey ? select.getContent() : select.getKey();
            updateParams.clear();
            updateParams.put(select.getProperty(), value);
            submitUpdateParams();
        }
    }

    /**
     * 显示滚动 选择框
     */
    private void showScrollChoiceDialog(ArrayList<TimeSelectModel> items, int selectedKey, int textId, boolean isNeedChanged,
                                        final boolean isKey, int okStringId) {
        // Same as showChoiceDialogWithKey, but with a caller-supplied confirm text.
        List<String> modelList = new ArrayList<>();
        for (TimeSelectModel model : items) {
            modelList.add(model.getContent());
        }
        final SexChoiceFragment sexChoiceFragment = new SexChoiceFragment();
        sexChoiceFragment.setDateTextResId(textId).setSelectedIndex(selectedKey).withCancelable(true).setData(modelList).setConfirmTextResId(okStringId)
                .setCanceledOnTouchOutside2(true).setConfirmListener(index -> onScrollChoiceSelected(isNeedChanged, selectedKey, items, isKey, index)).show(getFragmentManager(), "");
    }

    private void onScrollChoiceSelected(boolean isNeedChanged, int selectedKey, ArrayList items,
                                        boolean isKey, int index) {
        // Same submit rule as onChoiceSelected, used by the height and weight scrollers.
        if (isNeedChanged || (index != selectedKey)) {
            TimeSelectModel select = (TimeSelectModel) items.get(index);
            String value = isKey ? select.getContent() : select.getKey();
            updateParams.clear();
            updateParams.put(select.getProperty(), value);
            submitUpdateParams();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and releases the presenter before the base teardown, so event
        // handlers stop running on the destroyed fragment.
        EventBusUtils.unregisterIfRegistered(this);
        if (null != presenter) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * 通知其他页面，更新用户信息
     */
    public static void postUserInfoRefresh() {
        // Static, so any code can post a RefreshEvent on the default bus.
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }


    private void loadFaceImage(String faceUrl) {
        // Skips an empty URL or an unbound view. Otherwise loads through Glide with the default
        // face as placeholder and error image, no animation and 4 dp rounded corners.
        if (TextUtils.isEmpty(faceUrl) || mUserIcon == null) {
            return;
        }
        GlideApp.with(this)
                .load(CacheKeyGlideUrl.from(faceUrl))
                .error(R.drawable.face_default)
                .placeholder(R.drawable.face_default)
                .dontAnimate()
                .transform(new RoundedCornersTransform(getActivity(), AppUtils.dpToPx(getActivity(), 4.0F), 0))
                .into(mUserIcon);
    }

    public void bindPresenter(ProfileView profileView) {
        // Stores the presenter that loadUserInfo, submitUpdateParams and the click handlers use.
        presenter = profileView;
    }

    /**
     * 收起输入法并显示地区选择框
     */
    public void showLocationPicker(String tip) {
        // Hides the soft keyboard first when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideInput();
        }
        showLocationChoiceDialog(tip);
    }

    private void loadLocationData() {
        // Parses the raw location JSON once. On JSONException, the stack trace is printed and
        // provinceList stays null, so the next call tries again.
        if (provinceList == null) {
            //所有省市地区数据加载
            try {
                provinceList = new ProvinceListModel(AppUtils.readRawResource(getActivity(), R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示地区选择框
     */
    public void showLocationChoiceDialog(String tip) {
        // Ensures the location data is parsed before the dialog opens; tip is the stored value
        // given to the dialog as its initial data.
        loadLocationData();
        ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
        choiceDialogFragment
                .withCancelable(true)
                .withCanceledOnTouchOutside(true)
                .withTitle(getString(R.string.select_location))
                .withData(tip)
                .setConfirmListener(() -> onLocationChosen(choiceDialogFragment))
                .show(getFragmentManager(), "");
    }

    /**
     * Walks the chosen positions from province to city to district and keeps the deepest code that
     * exists. Positions [3, 1, 0] give district 0 of city 1 of province 3, and if that city has no
     * districts the city code is used. An empty selection, an empty province list or an empty code
     * sends nothing; otherwise the code is sent under locationType.
     */
    private void onLocationChosen(ChoiceDialogFragment choiceDialogFragment) {
        String valStr = choiceDialogFragment.getWheelFragment().getSelectedText();
        int[] selected = choiceDialogFragment.getWheelFragment().getSelectedPositions();
        com.common.log.Logger.b("mkdev 三级联动", valStr);

        List<ProvinceModel> provinceModels = provinceList.a();
        if (selected.length <= 0 || provinceModels.size() <= 0) {
            return;
        }
        // 按选中层级依次取省、市、区的编码，取最深一级
        String locationCode = provinceModels.get(selected[0]).getCode();
        List<CityModel> cityModels = provinceModels.get(selected[0]).a();
        if (selected.length > 1 && cityModels.size() > 0) {
            locationCode = cityModels.get(selected[1]).getCode();
            List<DistrictModel> areaModels = cityModels.get(selected[1]).a();
            if (selected.length > 2 && areaModels.size() > 0) {
                locationCode = areaModels.get(selected[2]).getCode();
            }
        }
        if (TextUtils.isEmpty(locationCode)) {
            return;
        }
        updateParams.clear();
        updateParams.put(locationType, locationCode);
        submitUpdateParams();
    }

}
