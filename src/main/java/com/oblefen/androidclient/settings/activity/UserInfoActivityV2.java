/*
 * Shows one user's profile and lets each field be edited: avatar, nickname, birthday, sex, marital
 * status, blood type, three places, contact fields and five "like" fields. onCreate takes the uid
 * from the intent extra or from the logged-in account, builds the presenter, binds the row clicks,
 * asks for the profile and sets up a location lookup. Each row opens a text dialog, a bottom-sheet
 * single choice, a date picker or a region picker. Each confirmed edit clears the shared params
 * map, puts its own key(s) into it and sends it through saveUserInfo. The presenter answers
 * through the UserInfoView callbacks, which redraw every row from the returned result; a new
 * avatar arrives as a CropEvent on the event bus and is uploaded on its own path.
 */
package com.oblefen.androidclient.settings.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.e.a.a_2;
import com.e.a.f_2;
import com.e.a.m;
import com.e.a.u;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.service.LocationHelper;
import com.oblefen.androidclient.settings.helper.UserFaceHelper;
import com.main.partner.settings.model.UserSignResult;
import com.oblefen.androidclient.settings.presenter.SettingsPresenter;
import com.oblefen.androidclient.settings.presenter.UserInfoContract;
import com.oblefen.androidclient.settings.presenter.UserInfoModel;
import com.oblefen.androidclient.settings.view.UserInfoMessageView;
import com.oblefen.androidclient.uidisk.event.FileRefreshEvent;
import com.oblefen.androidclient.uidisk.view.NameInputView;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.DialogHelper;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.view.crop.CropEvent;
import com.oblefen.androidclient.yywHome.util.HomeTracker;
import com.melverel.androidclient.user.entity.UserInfoResult;
import com.melverel.androidclient.user.entity.UserNameResult;
import com.melverel.androidclient.user.entity.UserPrivacy;
import com.melverel.calendar.library.CalendarTimeUtils;
import com.melverel.calendar.util.CalendarDateUtils;
import com.melverel.message.entity.MsgPic;
import com.melverel.ohdroid.timepickerlibrary.newlib.model.TimeSelectModel;
import com.melverel.ohdroid.timepickerlibrary.newlib.util.LunarCalendar;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.DateTimePickerDialog;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TimeSelectFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.c.h;
import rx.schedulers.Schedulers;

@Deprecated
public class UserInfoActivityV2 extends BaseActivity implements UserInfoContract.UserInfoView {

    /**
     * Bottom sheet opened most recently by selectMarry or showDistrictDialog; dismissPicker closes
     * it and resets this to null.
     */
    a_2 bottomDialog;

    /**
     * 搜索的用户ID
     */
    public static final String SEARCH_UID = "search_uid";

    @BindView(R.id.ic_user_icon)
    ImageView mUserIcon;
    @BindView(R.id.user_name)
    UserInfoMessageView mUserName;
    @BindView(R.id.user_birthday)
    UserInfoMessageView mUserBirthday;
    @BindView(R.id.user_sex)
    UserInfoMessageView mUserSex;
    @BindView(R.id.user_marry)
    UserInfoMessageView mUserMarry;
    @BindView(R.id.user_blood)
    UserInfoMessageView mUserBlood;
    @BindView(R.id.user_hometown)
    UserInfoMessageView mUserHomeTown;
    @BindView(R.id.user_address)
    UserInfoMessageView mUserAddress;
    @BindView(R.id.user_location_link)
    UserInfoMessageView mUserLocationLink;
    @BindView(R.id.user_location_link_input)
    UserInfoMessageView mUserLocationLinkInput;
    @BindView(R.id.user_phone)
    UserInfoMessageView mUserPhone;
    @BindView(R.id.user_email)
    UserInfoMessageView mUserEmail;
    @BindView(R.id.user_homepage)
    UserInfoMessageView mUserHomepage;
    @BindView(R.id.user_wechat)
    UserInfoMessageView mUserWechat;
    @BindView(R.id.user_weibo)
    UserInfoMessageView mUserWeiBo;
    @BindView(R.id.user_alipay)
    UserInfoMessageView mUserAlipay;
    @BindView(R.id.user_like_celeb)
    UserInfoMessageView mUserLikeCeleb;
    @BindView(R.id.user_like_music)
    UserInfoMessageView mUserLikeMusic;
    @BindView(R.id.user_like_animal)
    UserInfoMessageView mUserLikeAnimal;
    @BindView(R.id.user_like_book)
    UserInfoMessageView mUserLikeBook;
    @BindView(R.id.user_like_video)
    UserInfoMessageView mUserLikeVideo;
    @BindView(R.id.privacy_btn)
    RoundedButton mPrivacyBtn;
    @BindView(R.id.user_mine_sign)
    LinearLayout mUserMineSign;

    @BindView(R.id.face_layout)
    LinearLayout faceLayout;

    /**
     * Built in onCreate from a SettingsPresenter over a UserInfoModel; setPresenter can replace
     * it.
     */
    private UserInfoContract.UserInfoPresenter presenter;//控制器
    /**
     * Stays null until showUserInfo accepts a successful result. The birthday, sex, blood and
     * marriage click handlers read it without a null check, so they rely on the first load having
     * finished.
     */
    private UserInfoResult userInfo;//本地用户信息
    /**
     * One map shared by every edit. Each edit clears it before putting its own values, so a
     * request carries only the field just changed (birthday puts two keys).
     */
    private Map<String, String> params;

    private String uid;//UID
    private String signature;//个性签名
    private String nickName;//昵称
    private String newNickName;
    /**
     * Only assigned here, so every "showAll || privacy..." test in showUserInfo is true and every
     * row is shown whatever the privacy flags say.
     */
    private boolean showAll = true;//是否可查看所有信息
    //位置信息表单key
    private String locationKey;
    /**
     * Holds the name of the deepest region level resolved, written both by the GPS lookup and by
     * the picker's ok button.
     */
    private String locationName = null;//位置名称
    /**
     * Province, city and district positions; the GPS result fills it only while it is still null.
     */
    private int[] locationIndexes;//各级的位置
    /**
     * Parsed once by loadLocationData from the raw location resource; stays null if parsing
     * failed.
     */
    private ProvinceListModel provinceList;

    /**
     * Created in startLocationListener, and passed to checkAndStartLocalService so a permission
     * denial can release it.
     */
    private LocationHelper locationService;//定位服务

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_info_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.setting_information_title);//个人信息
        EventBusHelper.register(this);

        // An empty extra means "show my own profile", so the uid falls back to the logged-in
        // account. finish() does not return from onCreate, so the steps below still run after the
        // toast.
        uid = getIntent().getStringExtra(SEARCH_UID);
        if (TextUtils.isEmpty(uid)) {
            //当前登录帐号
            Account2 userAccount = DiskApplication.getInstance().getAccount();
            if (userAccount != null && !TextUtils.isEmpty(userAccount.getUid())) {
                uid = userAccount.getUid();
            } else {
                //如果用户ID为空，直接退出Activity
                ToastUtils.show(UserInfoActivityV2.this, "用户ID为空");
                finish();
            }
        }

        // The presenter has to exist before bindClicks and loadUserInfo, since both call into it.
        UserInfoModel infoModel = new UserInfoModel(this);
        this.presenter = new SettingsPresenter(this, infoModel);

        params = new HashMap<>();

        bindClicks();
        loadUserInfo();

        //定位信息
        startLocationListener();
        checkAndStartLocalService(locationService);
    }

    @Override
    protected boolean onNavigationClick() {
        // Back via the toolbar and back via the system key are both reported to HomeTracker before
        // normal handling.
        HomeTracker.onBack();
        return super.onNavigationClick();
    }

    @Override
    public void onBackPressed() {
        HomeTracker.onBack();
        super.onBackPressed();
    }

    private void loadUserInfo() {
        // Shows the progress indicator; getUserInfoFinish hides it when the presenter answers.
        if (presenter == null) return;
        showProgressLoading();
        presenter.loadUserInfo(uid);
    }

    private void saveUserInfo() {
        // Sends whatever params holds at this moment, so callers fill params first; the reply
        // arrives in updateUserInfoFinish.
        presenter.updateUserInfo(params);
    }

    @SuppressWarnings("unchecked")
    private void bindClicks() {
        // Each row takes only the first click in any one-second window, so a fast double tap opens
        // one dialog rather than two.
        RxView.clicks(mUserName).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> presenter.onNameClick(), throwable -> {});

        RxView.clicks(mUserBirthday).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // A toMillis result of 0 is treated as "no birthday", so the picker opens on
                    // today's date instead of the epoch.
                    long millis = CalendarTimeUtils.toMillis(userInfo.getBirthday());
                    showBirthdayPicker(millis == 0 ? new Date() : new Date(millis), userInfo.isLunar());
                }, throwable -> {});

        RxView.clicks(mUserSex).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The display names and the keys are paired by index. The row whose key equals
                    // the user's current sex key becomes the preselected one; if none matches,
                    // select stays 0. For example, keys {"a","b"} and a sex key of "b" give select
                    // = 1.
                    String[] arrayNames = getResources().getStringArray(R.array.user_sex);
                    String[] arrayValues = getResources().getStringArray(R.array.user_sex_key);
                    ArrayList<TimeSelectModel> listModels = new ArrayList<>();
                    int select = 0;
                    for (int i = 0; i < arrayValues.length; i++) {
                        listModels.add(new TimeSelectModel("gender", arrayValues[i], arrayNames[i]));
                        if (userInfo.getSexKey().equals(arrayValues[i])) {
                            select = i;
                        }
                    }
                    // Sex passes its own title; the blood and marriage pickers below use the
                    // default title from the two-argument overload.
                    selectMarry(listModels, select, getString(R.string.sex_choose));
                }, throwable -> {});

        RxView.clicks(mUserBlood).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    String[] arrayNames = getResources().getStringArray(R.array.user_blood);
                    String[] arrayValues = getResources().getStringArray(R.array.user_blood_key);
                    ArrayList<TimeSelectModel> listModels = new ArrayList<>();
                    int select = 0;
                    for (int i = 0; i < arrayValues.length; i++) {
                        listModels.add(new TimeSelectModel("blood_type", arrayValues[i], arrayNames[i]));
                        if (userInfo.getBloodKey().equals(arrayValues[i])) {
                            select = i;
                        }
                    }
                    selectMarry(listModels, select);
                }, throwable -> {});

        RxView.clicks(mUserMarry).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    String[] arrayNames = getResources().getStringArray(R.array.is_marry);
                    String[] arrayValues = getResources().getStringArray(R.array.is_marry_key);
                    ArrayList<TimeSelectModel> listModels = new ArrayList<>();
                    int select = 0;
                    for (int i = 0; i < arrayValues.length; i++) {
                        listModels.add(new TimeSelectModel("is_marry", arrayValues[i], arrayNames[i]));
                        if (userInfo.getMarryKey().equals(arrayValues[i])) {
                            select = i;
                        }
                    }
                    selectMarry(listModels, select);
                }, throwable -> {});

        RxView.clicks(mUserHomeTown).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                        // locationKey is set before opening the picker because the picker's ok
                        // button reads it to know which field it is saving.
                        locationKey = "location_birth";
                        selectLocation(userInfo.getHometown());
                }, throwable -> {});

        RxView.clicks(mUserAddress).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                        locationKey = "location";
                        selectLocation(userInfo.getAddress());
                }, throwable -> {});

        RxView.clicks(mUserLocationLink).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                        locationKey = "location_link";
                        selectLocation(userInfo.getLink());
                }, throwable -> {});

        // Opens the avatar menu: pick a new picture, or view the current one.
        RxView.clicks(faceLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> showFaceDialog(), throwable -> {});

        // The string argument is the params key for the new value. The row's current text fills
        // the dialog and is compared on ok, so an unchanged value is not sent.
        RxView.clicks(mUserLocationLinkInput).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_delivery_address, "address",
                        mUserLocationLinkInput.getTipText()), throwable -> {});

        RxView.clicks(mUserWechat).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_wechar, "wechat",
                        mUserWechat.getTipText()), throwable -> {});

        RxView.clicks(mUserWeiBo).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_micro_blog, "weibo",
                        mUserWeiBo.getTipText()), throwable -> {});

        RxView.clicks(mUserAlipay).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_alipay, "alipay",
                        mUserAlipay.getTipText()), throwable -> {});

        // Phone is the only text field given a non-default input type; the others go through
        // showInfoEditDialog, which passes 0.
        RxView.clicks(mUserPhone).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialogWithType(R.string.privacy_phone_number, "pub_mobile", mUserPhone.getTipText(), InputType.TYPE_CLASS_PHONE), throwable -> {});

        RxView.clicks(mUserEmail).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_email, "pub_email", mUserEmail.getTipText()), throwable -> {});

        RxView.clicks(mUserHomepage).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.privacy_website, "homepage", mUserHomepage.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeCeleb).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.user_info_like_celeb, "like_celeb", mUserLikeCeleb.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeMusic).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.user_info_like_music, "like_music", mUserLikeMusic.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeAnimal).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.user_info_like_animal, "like_animal", mUserLikeAnimal.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeBook).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.user_info_like_book, "like_book", mUserLikeBook.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeVideo).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInfoEditDialog(R.string.user_info_like_video, "like_video", mUserLikeVideo.getTipText()), throwable -> {});

        RxView.clicks(mPrivacyBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this, AppPrivacySettingActivity.class)), throwable -> {});

        // signature is filled only by getUserSignFinish, so it may still be null if that reply has
        // not arrived yet.
        RxView.clicks(mUserMineSign).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> UserSignatureEditActivity.launch(this, uid, signature), throwable -> {});
    }

    /**
     * Item 0 picks an image and crops it to 600 by 600; the cropped result comes back as a
     * CropEvent to onEventMainThread. Item 1 opens the current avatar in the picture browser, but
     * only once userInfo has loaded.
     */
    private void showFaceDialog() {
        new AlertDialog.Builder(this)
                .setItems(getResources().getStringArray(R.array.face_more), (dialog, which) -> {
                    dialog.dismiss();

                    switch (which) {
                        case 0:
                            LocalImageSelectGridActivity.launchForSelectAndCropImage(this, 600, 600);
                            break;
                        case 1:
                            if (userInfo != null) {
                                ArrayList<MsgPic> picsUrl = new ArrayList<>();
                                MsgPic desPic = MsgPic.create(userInfo.getFace(), userInfo.getNickName());
                                desPic.setPath("");
                                picsUrl.add(desPic);
                                MsgPictureBrowserActivity.launch(this, picsUrl, 0);
                            }
                            break;
                        default:
                            break;
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    //更新头像
    public void onEventMainThread(CropEvent event) {
        // Events with no path are ignored. Registration happens in onCreate and unregistration in
        // onDestroy.
        if (event != null && event.path != null) {
            uploadFace(event.path);
        }
    }

    private void uploadFace(String path) {
        // When offline, a generic toast is shown and nothing is uploaded; otherwise the outcome
        // arrives in updateUserFaceFinish.
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.show(this);
        } else {
            if (path != null) {
                hideProgressLoading();
                presenter.uploadFace(path);
            }
        }
    }

    /***
     * 处理更新昵称结果
     */
    private void handleChangeNameResult(UserNameResult user) {
        // Fed by getChangeUserNameInfoFinish, and a null result is ignored. On success, remain > 0
        // shows the limit and remaining count (for example limit 3 and remain 2 show both
        // numbers). remain <= 0 shows the restriction tip instead, whose positive button still
        // opens the nickname dialog. On failure, the server message is toasted.
        if (user != null) {
            if (user.isSuccess()) {
                if (user.getRemain() > 0) {
                    //修改名字剩余次数信息
                    showNickNameLimitMessage(user.getLimit(), user.getRemain());
                } else {
                    showNickNameLimitTip(user.getLimit());
                }
            } else {
                ToastUtils.show(UserInfoActivityV2.this, user.getMessage());
            }
        }
    }

    /**
     * 显示剩余更改名字次数
     *
     * @param nChangeTime   可修改次数
     * @param nChangeRemain 剩余修改次数
     */
    private void showNickNameLimitMessage(int nChangeTime, int nChangeRemain) {
        // Skips the dialog if the activity is already finishing, since it has no window to show it
        // in.
        if (!isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_user_nickname_note)//重要说明
                    .setMessage(getString(R.string.nick_name_modify_limit_message, nChangeTime, nChangeRemain))//可修改次数\n你还可以修改次数
                    .setPositiveButton(R.string.nick_name_modify_i_know, null)//我已知晓
                    .create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    private void showNickNameLimitTip(int limitTimes) {
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_user_nickname_note)//重要说明
                    .setMessage(getString(R.string.nick_name_modify_limit_tip))//修改名字受限
                    .setNegativeButton(R.string.cancel, null)//取消
                    .setPositiveButton(R.string.nick_name_modify, (dialog1, which) -> showNickNameDialog())//更改昵称
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * The input starts with the current nickName and the cursor at its end. An unchanged name only
     * closes the dialog; a new one is kept in newNickName and sent as user_name.
     */
    private void showNickNameDialog() {
        final NameInputView nameInputView = new NameInputView(this);
        nameInputView.attachActivity(this);
        nameInputView.setText(nickName);
        nameInputView.setSelection(nameInputView.getText().toString().length());

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.setting_user_nickname_title)//请输入你的昵称
                .setView(nameInputView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameInputView.hideSoftInput();
                        String name = nameInputView.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showResource(UserInfoActivityV2.this, R.string.info_name_empty, 0);//名称不能为空
                        } else if (TextUtils.isEmpty(name.trim())) {
                            ToastUtils.showResource(UserInfoActivityV2.this, R.string.info_name_blank_empty, 0);//空格不能为空
                        } else {
                            if (TextUtils.equals(nickName, name)) {
                                dialog.dismiss();
                            } else {
                                newNickName = name;
                                updateNickName(newNickName);
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {//取消
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nameInputView.hideSoftInput();
            }
        }).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // Focus and the keyboard are requested only after show(), once the input view is inside a
        // visible window.
        nameInputView.requestFocus();
        nameInputView.showSoftInput();
        DialogHelper.applyWindowStyle(alertDialog);
    }

    public void updateNickName(String newName) {
        showProgressLoading();
        // Clearing first keeps values from an earlier edit out of this request.
        params.clear();
        params.put("user_name", newName);
        saveUserInfo();
    }

    private void showInfoEditDialog(int title, String param, String oldText) {
        showInfoEditDialogWithType(title, param, oldText, 0);
    }

    /**
     * On ok, the trimmed text is compared with oldText before any cut. If it differs it is limited
     * to 50 characters: a 60-character entry sends only its first 50. It is then sent alone under
     * the param key.
     */
    private void showInfoEditDialogWithType(int title, String param, String oldText, int inputType) {
        if (!isFinishing()) {
            final NameInputView nameInputView = new NameInputView(this);
            nameInputView.attachActivity(this);
            nameInputView.setText(oldText);
            nameInputView.setSelection(nameInputView.getText().toString().length());
            //0 表示保留默认输入类型
            if (inputType != 0) {
                nameInputView.setInputType(inputType);
            }
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(title))
                    .setView(nameInputView)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {//确定
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nameInputView.hideSoftInput();
                            String newName = nameInputView.getText().toString().trim();
                            // TextUtils.equals treats two nulls as equal and never throws on null,
                            // so an empty prefill cannot crash this check.
                            if (TextUtils.equals(oldText, newName)) {
                                dialog.dismiss();
                            } else {
                                if (newName.trim().length() > 50) {
                                    newName = newName.trim().substring(0, 50);
                                }
                                params.clear();
                                params.put(param, newName);
                                saveUserInfo();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nameInputView.hideSoftInput();
                        }
                    })
                    .create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            nameInputView.requestFocus();
            nameInputView.showSoftInput();

            DialogHelper.applyWindowStyle(alertDialog);
        }

    }

    @Override
    public void getUserInfoFinish(UserInfoResult result) {
        hideProgressLoading();
        // A failed load closes the screen because there is nothing to show. The result is assumed
        // non-null here.
        if (result.isSuccess()) {
            showUserInfo(result);
        } else {
            ToastUtils.show(this, result.getMessage());
            finish();
        }
    }

    @Override
    public void updateUserInfoFinish(UserInfoResult result) {
        hideProgressLoading();
        // On success the rows are redrawn from the returned result, so the screen shows what the
        // server stored rather than what was typed.
        if (result.isSuccess()) {
            showUserInfo(result);
            ToastUtils.show(this, getString(R.string.calendar_set_success));
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.setting_fail) : result.getMessage());
        }
    }

    private void showUserInfo(UserInfoResult userInfo) {
        // The parameter shadows the field. The field is overwritten only on success, so a failed
        // update keeps the last good profile in place.
        if (userInfo == null || mUserName == null)
            return;
        if (userInfo.isSuccess()) {
            this.userInfo = userInfo;

            // privacy is dereferenced only when showAll is false, thanks to short-circuiting, so a
            // null privacy object is harmless while showAll stays true.
            final UserPrivacy privacy = userInfo.getPrivacy();

            loadFace(userInfo.getFace());

            //nickName
            nickName = userInfo.getNickName();
            mUserName.setTip(userInfo.getNickName());
            // The birthday row joins the formatted date with the extra birthday text, for example
            // "date、extra".
            mUserBirthday.setInfo(showAll || privacy.isBirthdayVisible(), joinWithSeparator(formatBirthday(userInfo.isLunar(), userInfo.getBirthday()), userInfo.getBirthdayExtra()));
            mUserSex.setInfo(showAll || privacy.isSexVisible(), userInfo.getSexName());
            mUserMarry.setInfo(showAll || privacy.isMarryVisible(), userInfo.getMarryName());

            mUserAddress.setInfo(showAll || privacy.isAddressVisible(), userInfo.getAddressName());
            mUserLocationLink.setInfo(showAll || privacy.isLinkAddressVisible(), userInfo.getLinkName());

            // The typed delivery-address row uses the same visibility flag as the linked location
            // row above it.
            mUserLocationLinkInput.setInfo(showAll || privacy.isLinkAddressVisible(), userInfo.getLinkInput());

            mUserPhone.setInfo(showAll || privacy.isPhoneVisible(), userInfo.getPhone());
            mUserEmail.setInfo(showAll || privacy.isEmailVisible(), userInfo.getEmail());
            mUserHomepage.setInfo(showAll || privacy.isHomepageVisible(), userInfo.getHomepage());

            {
                // All five "like" rows share a single visibility flag.
                mUserLikeCeleb.setInfo(showAll || privacy.isLikeVisible(), userInfo.getLikeCeleb());
                mUserLikeMusic.setInfo(showAll || privacy.isLikeVisible(), userInfo.getLikeMusic());
                mUserLikeAnimal.setInfo(showAll || privacy.isLikeVisible(), userInfo.getLikeAnimal());
                mUserLikeBook.setInfo(showAll || privacy.isLikeVisible(), userInfo.getLikeBook());
                mUserLikeVideo.setInfo(showAll || privacy.isLikeVisible(), userInfo.getLikeVideo());
            }

            mUserBlood.setInfo(showAll || privacy.isBloodVisible(), userInfo.getBloodName());

            mUserHomeTown.setInfo(showAll || privacy.isHometownVisible(), userInfo.getHometownName());

            mUserWechat.setInfo(showAll || privacy.isWechatVisible(), userInfo.getWechat());
            mUserWeiBo.setInfo(showAll || privacy.isWeiboVisible(), userInfo.getWeibo());
            mUserAlipay.setInfo(showAll || privacy.isAlipayVisible(), userInfo.getAlipay());
        } else {
            ToastUtils.show(this, userInfo.getMessage(), 3);
        }
    }

    /**
     * Joins two strings with "、" only when both are non-empty. For example ("a","b") gives "a、b",
     * ("","b") gives "b", and ("a",null) gives "a"; two empty inputs give "".
     */
    private String joinWithSeparator(String str1, String str2) {
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(str1)) {
            str.append(str1);
            if (!TextUtils.isEmpty(str2)) {
                str.append("、");
                str.append(str2);
            }
        } else if (!TextUtils.isEmpty(str2)) {
            str.append(str2);
        }
        return str.toString();
    }

    /**
     * Expects "year-month-day" made of integers, for example "1990-5-12"; a non-numeric part
     * throws NumberFormatException. Returns "" for an empty input.
     */
    private String formatBirthday(boolean isLunar, String birthDay) {
        String text = "";
        if (!TextUtils.isEmpty(birthDay)) {
            String[] birUnits = TextUtils.split(birthDay, "-");
            int[] birint = new int[birUnits.length];
            for (int i = 0; i < birUnits.length; i++) {
                birint[i] = Integer.valueOf(birUnits[i]);
            }
            String[] lunDates = LunarCalendar.convert(birint, this);
            if (isLunar) {
                // The lunar form is the lunar label followed by elements 1 and 2 of the converted
                // array.
                text = getString(R.string.lunar) + lunDates[1] + lunDates[2];
            } else {
                // The Date constructor used here counts years from 1900 and months from 0, so
                // "1990-5-12" becomes new Date(90, 4, 12).
                text = getString(R.string.calendar) + CalendarDateUtils.format(new Date(birint[0] - 1900, birint[1] - 1, birint[2]));
            }
        }
        return text;
    }

    /**
     * When a date is chosen, params gets birthday as "y-m-d" without zero padding and
     * calendar_type from the fourth element. For example {1990,5,12,0} sends "1990-5-12" and "0".
     * The dialog is then dismissed.
     */
    void showBirthdayPicker(Date current, boolean isLunar) {
        DateTimePickerDialog calendarDialog = DateTimePickerDialog.newInstance(getSupportFragmentManager(), current, isLunar, isLunar, true, false, true);
        calendarDialog.setThemeColor(ThemeUtils.getThemeColor(this));
        calendarDialog.setOnDateSelectedListener((selectTime, lunar) -> {
            params.clear();
            StringBuilder sb = new StringBuilder();
            sb.append(selectTime[0]).append("-").append(selectTime[1]).append("-").append(selectTime[2]);
            params.put("birthday", sb.toString());
            params.put("calendar_type", String.valueOf(selectTime[3]));
            saveUserInfo();
            calendarDialog.dismiss();
        });
    }

    /**
     * 使用默认标题显示单项选择
     *
     * @param datas  数据集合
     * @param select 选择项
     */
    public void selectMarry(ArrayList<TimeSelectModel> datas, int select) {
        // Same picker as the three-argument version, titled with the generic "please choose"
        // string.
        selectMarry(datas, select, getString(R.string.please_opt));
    }

    /**
     * Builds a bottom sheet with rounded corners and keeps it in bottomDialog for dismissPicker.
     * It puts a TimeSelectFragment preselected at select into R.id.time_fragment and wires the
     * header's title, cancel and ok views.
     */
    public void selectMarry(ArrayList<TimeSelectModel> datas, int select, String title) {
        f_2 view = new u(R.layout.layout_time_fragment_container);

        int corner = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        view.d(corner, corner, corner, corner);

        a_2 menu = a_2.a(this).a(view).d(Gravity.BOTTOM)
                .c(R.color.float_back_color).b(false).a(true).a((m) dialog -> {
                    // Called from the listener given to the sheet builder; see removeTimeFragment.
                    removeTimeFragment();
                }).c();
        menu.a();
        bottomDialog = menu;
        TimeSelectFragment genderFragment = TimeSelectFragment.newInstance(datas, select);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity's
        // state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.time_fragment, genderFragment).commitAllowingStateLoss();

        TextView textView = (TextView) menu.a(R.id.time_header_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        menu.a(R.id.time_header_cancel).setOnClickListener(v -> dismissPicker(false));
        menu.a(R.id.time_header_ok).setOnClickListener(v -> {
            TimeSelectModel selected = genderFragment.getSelected();
            params.clear();
            // The selected model's key and value become the only entry in the request, so this one
            // picker serves sex, blood type and marriage.
            params.put(selected.getKey(), selected.getValue());
            saveUserInfo();
            dismissPicker(false);
        });
    }

    private void removeTimeFragment() {
        // Looks up the fragment by the calendar remind-period container id and removes it only if
        // it is present; otherwise nothing happens.
        Fragment remindPeriodFragement = getSupportFragmentManager().findFragmentById(R.id.calendar_remind_period_interval_time_fragment);
        if (remindPeriodFragement != null) {
            getSupportFragmentManager().beginTransaction().remove(remindPeriodFragement).commitAllowingStateLoss();
        }
    }

    /**
     * With now true the sheet is closed unconditionally; with false the close depends on a check
     * on the sheet. Either way bottomDialog becomes null, so a second call does nothing. Every
     * call shown passes false.
     */
    private void dismissPicker(boolean now) {
        if (bottomDialog != null) {
            if (now) {
                bottomDialog.c();
            } else {
                if (bottomDialog.b()) {
                    bottomDialog.c();
                }
            }
            bottomDialog = null;
        }
    }

    @Override
    public void updateUserFaceFinish(UserInfoResult result) {
        hideProgressLoading();
        String message;
        if (result.isSuccess()) {
            // On success the new face goes to the account, to the cached userInfo if it is loaded,
            // to the icon and to UserFaceHelper. On failure a null message falls back to a stock
            // string.
            String face = result.getFace();
            DiskApplication.getInstance().getAccount().setFace(face);
            if (userInfo != null) {
                userInfo.setFace(face);
            }
            loadFace(face);

            message = getString(R.string.setting_update_face_finish);
            UserFaceHelper.saveFace(face);
        } else {
            message = result.getMessage() == null ?
                    getString(R.string.setting_update_face_lost) : result.getMessage();
        }
        ToastUtils.show(this, message);

        // Posted whether the upload succeeded or not.
        sendUpdateUserInfoReceiver();
    }

    public static void sendUpdateUserInfoReceiver() {
        // Posts a FileRefreshEvent on the default EventBus; it is static, so it needs no instance
        // of this screen.
        de.greenrobot.event.EventBus.getDefault().post(new FileRefreshEvent());
    }

    private void loadFace(String face) {
        // Skips an empty face and an unbound icon view. Otherwise the URL built by ImageUrlHelper
        // is loaded with the default face drawable and a rounded-corner transform of 4 dp.
        if (TextUtils.isEmpty(face) || mUserIcon == null) {
            return;
        }
        i_2.a(this)
                .a(ImageUrlHelper.getInstance().buildUrl(face))
                .c(R.drawable.face_default)
                .b(R.drawable.face_default)
                .d()
                .a(new com.bumptech.glide.h.c_2(face))
                .a(new g_2[]{new RoundedCornerTransform(this, ClickUtils.dp(this, 4.0F), 0)})
                .a(mUserIcon);
    }

    @Override
    public void getChangeUserNameInfoFinish(UserNameResult result) {
        hideProgressLoading();
        handleChangeNameResult(result);
    }

    /**
     * The signature is kept only for launching the signature editor; replies that arrive after
     * finishing, or that failed, are ignored.
     */
    public void getUserSignFinish(UserSignResult result) {
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            signature = result.getSignature();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in onCreate; the presenter is destroyed so it
        // stops reporting back to this view.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static void launch(Context context) {
        // Without a uid the screen shows the logged-in account's profile.
        launch(context, null);
    }

    public static void launch(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoActivityV2.class);
        // An empty uid is left out of the intent, so onCreate's fallback to the current account
        // applies.
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra(SEARCH_UID, uid);
        }
        context.startActivity(intent);
    }


    public void selectLocation(String location) {
        // The keyboard is hidden first so it does not sit over the bottom sheet.
        hideInput();
        showDistrictDialog(location);
    }

    private void loadLocationData() {
        // Parses only once. If a JSONException occurs, provinceList stays null and the next call
        // tries again.
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(ClickUtils.readRawResource(this, R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断定位用户权限
     *
     * @param locationHelper 定位帮助类 {@link LocationHelper}
     */
    public void checkAndStartLocalService(LocationHelper locationHelper) {
        // Asks for fine location. If the five-argument denial callback fires, the helper is
        // released so it stops working. Both callbacks return false.
        PermissionRequest.PermissionListener permissionListener = new PermissionRequest.PermissionListener() {
            @Override
            public boolean onPermissionDenied(PermissionRequest request, String permission, int requestCode, int result, boolean flag) {
                if (locationHelper != null) {
                    locationHelper.release();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String permission, int requestCode, int result) {
                return false;
            }
        };
        checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.permission_location_message,
                permissionListener);
    }

    /**
     * 开启并监听定位
     */
    private void startLocationListener() {
        locationService = new LocationHelper();
        // The helper is stopped on its first report, so this handler runs once per start.
        locationService.setListener((status, lat, lng, amapLoc) -> {
            locationService.stop();
            if (status == LocationHelper.SUCCESS) {
                //加载位置数据,自动加载
                loadLocationData();
                // On success, the region data is loaded and the fix is matched to indexes on a new
                // thread. The indexes are kept only if locationIndexes is still null, so a choice
                // already made in the picker is not overwritten.
                resolveLocationIndexes(amapLoc)
                        .b(Schedulers.newThread())
                        .a(rx.a.b.a_2.a())
                        .a(indexes -> {
                            if (locationIndexes == null) {
                                locationIndexes = indexes;
                                Log.d("dev_user 地理位置监听", amapLoc.getProvince() + amapLoc.getCity() + amapLoc.getDistrict());
                            }
                        }, (rx.c.b_2<Throwable>) Throwable::printStackTrace);

            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.get_location_failed)
                        .setNegativeButton(R.string.ok, (dialog, which) -> {
                        })
                        .show();
            }
        });
    }

    /**
     * Keeps the province whose a() equals the fix's province name, then that province's cities
     * matching the city name, then that city's districts matching the district name. An empty name
     * from the fix matches nothing at that level. The three streams are combined into one index
     * array.
     */
    private rx.b_2<int[]> resolveLocationIndexes(AMapLocation aMapLocation) {

        rx.b_2<ProvinceModel> province = rx.b_2.a(provinceList.a())
                .c(provinceModel -> !TextUtils.isEmpty(aMapLocation.getProvince())
                        && provinceModel.a().equals(aMapLocation.getProvince()));

        rx.b_2<CityModel> city = province.e(new rx.c.f_2<ProvinceModel, rx.b_2<CityModel>>() {
            @Override
            public rx.b_2<CityModel> a(ProvinceModel provinceModel) {
                return rx.b_2.a(provinceModel.c());
            }
        }).c(cityModel -> !TextUtils.isEmpty(aMapLocation.getCity())
                && cityModel.a().equals(aMapLocation.getCity()));

        rx.b_2<DistrictModel> county = city.e(new rx.c.f_2<CityModel, rx.b_2<DistrictModel>>() {
            @Override
            public rx.b_2<DistrictModel> a(CityModel cityModel) {
                return rx.b_2.a(cityModel.c());
            }
        }).c(districtModel -> !TextUtils.isEmpty(aMapLocation.getDistrict())
                && districtModel.a().equals(aMapLocation.getDistrict()));

        return rx.b_2.a(province, city, county, new h<ProvinceModel, CityModel, DistrictModel, int[]>() {
            @Override
            public int[] a(ProvinceModel provinceModel, CityModel cityModel, DistrictModel districtModel) {
                // A level with no model keeps index 0, and locationName ends as the name of the
                // deepest non-null level. For example, a province at index 3 with no city match
                // gives {3,0,0}.
                int[] array = {0, 0, 0};
                if (provinceModel != null) {
                    array[0] = provinceList.a().indexOf(provinceModel);
                    locationName = provinceModel.b();
                }
                if (cityModel != null) {
                    array[1] = provinceModel.c().indexOf(cityModel);
                    locationName = cityModel.b();
                }
                if (districtModel != null) {
                    array[2] = cityModel.c().indexOf(districtModel);
                    locationName = districtModel.b();
                }
                return array;
            }
        });
    }

    /**
     * Loads the region data, then opens the same bottom sheet as selectMarry, with a wheel
     * fragment seeded with locationStr. That fragment is added through the framework
     * getFragmentManager, not the support one.
     */
    public void showDistrictDialog(String locationStr) {

        loadLocationData();

        f_2 view = new u(R.layout.layout_location_fragment_container);

        int corner = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        view.d(corner, corner, corner, corner);

        a_2 menu = a_2.a(this).a(view).d(Gravity.BOTTOM)
                .c(R.color.float_back_color).b(false).a(true).a((m) dialog -> {
                    removeTimeFragment();
                }).c();
        menu.a();
        bottomDialog = menu;

        androidwheelview.dusunboy.github.com.library.b_2 locationFragment =
                androidwheelview.dusunboy.github.com.library.b_2.a(4, provinceList, locationStr);
        getFragmentManager().beginTransaction().add(R.id.time_fragment, locationFragment).commitAllowingStateLoss();

        TextView textView = (TextView) menu.a(R.id.time_header_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.please_opt));

        menu.a(R.id.time_header_cancel).setOnClickListener(v -> dismissPicker(false));

        menu.a(R.id.time_header_ok).setOnClickListener(v -> {
            // Stops the location helper so a later fix cannot report once the user has picked a
            // place by hand.
            if (locationService != null) {
                locationService.stop();
            }

            String location = locationFragment.a();
            int[] positions = locationFragment.b();

            Log.d("dev_user 三级联动", location);
            // The picker's positions replace any indexes set by the GPS lookup.
            locationIndexes = positions;

            //加载字符串
            List<ProvinceModel> provinceList = this.provinceList.a();
            // Each level is indexed only when positions has that many entries and the parent list
            // is non-empty. locationName ends as the deepest name reached: positions {2,5} give
            // city 5 of province 2.
            if (positions.length > 0 && provinceList.size() > 0) {
                locationName = provinceList.get(positions[0]).b();
                List<CityModel> cityList = provinceList.get(positions[0]).c();
                if (positions.length > 1 && cityList.size() > 0) {
                    locationName = cityList.get(positions[1]).b();
                    List<DistrictModel> coutyList = cityList.get(positions[1]).c();
                    if (positions.length > 2 && coutyList.size() > 0) {
                        locationName = coutyList.get(positions[2]).b();
                    }
                }
                // The value is saved under locationKey only when a name was found; the sheet
                // closes either way.
                if (!TextUtils.isEmpty(locationName)) {
                    params.clear();
                    params.put(locationKey, locationName);
                    saveUserInfo();
                }
            }
            dismissPicker(false);
        });
    }

}
