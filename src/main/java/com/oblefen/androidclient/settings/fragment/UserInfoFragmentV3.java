/*
 * Shows the signed-in user's profile and lets each field be edited in place. onActivityCreated
 * builds a SettingsPresenter over a UserInfoModel, wires throttled click handlers, requests the
 * profile for UserSession's user id and starts a one-shot location fix. Each editor (text dialog,
 * option picker, birthday picker, region wheel, avatar crop) clears the shared updateParams map,
 * puts one field in it (birthday puts two) and calls submitUserInfo. The presenter answers through
 * the UserInfoContract callbacks, which rebind every row through bindUserInfo and post update
 * events. Cropped avatars arrive as an EventBus CropEvent, so the fragment stays registered on the
 * bus until onDestroy.
 */
package com.oblefen.androidclient.settings.fragment;

import com.main.common.component.base.BaseFragment;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.e.a.u;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.circle.fragment.SexChoiceFragment;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.service.LocationHelper;
import com.oblefen.androidclient.settings.activity.AppPrivacySettingActivity;
import com.oblefen.androidclient.settings.activity.UserSignatureEditActivity;
import com.oblefen.androidclient.settings.event.UserFaceChangeEvent;
import com.oblefen.androidclient.settings.event.UserInfoUpdateEvent;
import com.oblefen.androidclient.settings.event.UserNameChangeEvent;
import com.oblefen.androidclient.settings.mvp.SettingsPresenter;
import com.oblefen.androidclient.settings.mvp.UserInfoContract;
import com.oblefen.androidclient.settings.mvp.UserInfoModel;
import com.oblefen.androidclient.settings.view.UserInfoMessageViewV2;
import com.oblefen.androidclient.uidisk.event.FileRefreshEvent;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ConnectivityUtils;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.view.crop.CropEvent;
import com.melverel.androidclient.user.model.NickNameChangeInfo;
import com.melverel.androidclient.user.model.PrivacySetting;
import com.melverel.androidclient.user.model.UserInfo;
import com.melverel.calendar.library.CalendarTimeUtils;
import com.melverel.calendar.utils.CalendarDateUtils;
import com.melverel.diary.utils.DiaryUtils;
import com.melverel.message.entity.MsgPic;
import com.melverel.ohdroid.timepickerlibrary.newlib.model.TimeSelectModel;
import com.melverel.ohdroid.timepickerlibrary.newlib.utils.LunarUtils;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.DateTimePickerDialog;
import com.melverel.user.view.DialogEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.schedulers.Schedulers;

/**
 * Acts as the view side of UserInfoContract: every request goes out through presenter, and each
 * answer comes back in one of the *Finish callbacks below.
 */
public class UserInfoFragmentV3 extends BaseFragment implements UserInfoContract.UserInfoView {
    /**
     * onActivityCreated replaces this with a new SettingsPresenter, so a presenter handed in
     * earlier through setPresenter or attachPresenter does not survive that call.
     */
    private UserInfoContract.UserInfoPresenter presenter;

    /**
     * 用户名
     */
    private String nickName;

    @BindView(R.id.ic_user_icon)
    RoundedImageView mUserIcon;               // 头像

    /**
     * Tapping this row does not open an editor directly; it first asks the presenter for the
     * rename allowance, and the dialog choice is made in handleChangeNameResult.
     */
    @BindView(R.id.user_name)
    UserInfoMessageViewV2 mUserName;          // 用户名称

    @BindView(R.id.user_birthday)
    UserInfoMessageViewV2 mUserBirthday;      // 用户生日信息

    @BindView(R.id.user_sex)
    UserInfoMessageViewV2 mUserSex;           // 用户性别

    @BindView(R.id.user_marry)
    UserInfoMessageViewV2 mUserMarry;         // 用户婚姻

    @BindView(R.id.user_address)
    UserInfoMessageViewV2 mUserAddress;       // 用户住址

    @BindView(R.id.user_location_link)
    UserInfoMessageViewV2 mUserLocationLink;  // 用户联系地址

    @BindView(R.id.user_phone)
    UserInfoMessageViewV2 mUserPhone;         // 用户手机号

    @BindView(R.id.user_email)
    UserInfoMessageViewV2 mUserEmail;         // 用户邮箱

    @BindView(R.id.user_homepage)
    UserInfoMessageViewV2 mUserHomepage;      // 用户主页

    @BindView(R.id.user_like_celeb)
    UserInfoMessageViewV2 mUserLikeCeleb;     // 用户喜爱名人

    @BindView(R.id.user_like_music)
    UserInfoMessageViewV2 mUserLikeMusic;     // 用户喜爱音乐
    @BindView(R.id.user_like_animal)
    UserInfoMessageViewV2 mUserLikeAnimal;    // 用户喜爱动物
    @BindView(R.id.user_like_book)
    UserInfoMessageViewV2 mUserLikeBook;      // 用户喜爱图书
    @BindView(R.id.user_like_video)
    UserInfoMessageViewV2 mUserLikeVideo;     // 用户喜爱视频

    @BindView(R.id.user_blood)
    UserInfoMessageViewV2 mUserBlood;         // 用户血型信息

    @BindView(R.id.user_hometown)
    UserInfoMessageViewV2 mUserHomeTown;      // 用户出生地信息

    @BindView(R.id.user_wechat)
    UserInfoMessageViewV2 mUserWechat;        // 用户微信信息

    @BindView(R.id.user_weibo)
    UserInfoMessageViewV2 mUserWeiBo;         // 用户微博信息

    @BindView(R.id.user_alipay)
    UserInfoMessageViewV2 mUserAlipay;        // 用户支付宝信息

    /**
     * Opens AppPrivacySettingActivity; the privacy flags it edits come back inside UserInfo and,
     * in bindUserInfo, decide the first argument of each row's showTip.
     */
    @BindView(R.id.privacy_btn)
    RoundedButton mPrivacyBtn;                // 隐私设置按钮

    /**
     * Latest successful profile stored by bindUserInfo; most click handlers read it directly, so
     * they depend on the first load having completed.
     */
    private UserInfo userInfo;
    /**
     * Region tree parsed lazily from R.raw.location by loadProvinceData and shared by the wheel
     * dialog and by location matching.
     */
    private ProvinceListModel provinceList;
    /**
     * Created in startLocation and started only after location permission is granted; stopped
     * after the first callback or when a region is confirmed.
     */
    private LocationHelper locationService;

    /**
     * Signature row; a tap opens UserSignatureEditActivity with the current value of the signature
     * field.
     */
    @BindView(R.id.user_mine_sign)
    LinearLayout mUserMineSign;

    /**
     * Free-text detail address, sent under the "address" key and shown with the same privacy flag
     * as the contact region row.
     */
    @BindView(R.id.user_location_link_input)
    UserInfoMessageViewV2 mUserLocationLinkInput;

    /**
     * Tapping this area opens the avatar action list built in showFaceDialog.
     */
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;

    /**
     * 第一次加载
     */
    private boolean firstLoad = true;
    /**
     * 地址选择字段
     */
    private String locationType;
    /**
     * Passed as is to UserSignatureEditActivity.launch when the signature row is tapped.
     */
    private String signature;
    /**
     * Province, city and district positions; set either by the first successful location match or
     * by the last confirmed wheel selection.
     */
    private int[] locationIndexes;
    /**
     * Code of the deepest region matched or picked; the region dialog's OK handler submits it
     * under the key held in locationType.
     */
    private String selectedRegion = null;

    @Override
    public void setPresenter(Object presenter) {
        // The cast means any object that is not a UserInfoPresenter fails here with a
        // ClassCastException.
        this.attachPresenter((UserInfoContract.UserInfoPresenter) presenter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_of__user_info;
    }

    /**
     * Order matters: updateParams must exist before any click handler can submit, and
     * startLocation must create locationService before requestLocationPermission receives it,
     * otherwise null is passed and no fix is ever started.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEventMainThread receive CropEvent; onDestroy undoes it.
        EventBusHelper.register(this);

        UserInfoModel model = new UserInfoModel(getActivity());
        presenter = new SettingsPresenter(this, model);
        updateParams = new HashMap<>();

        initClickListeners();
        loadUserInfo();
        //处理地址三级联动
        startLocation();
        requestLocationPermission(locationService);

    }

    /**
     * Shows progress and asks for the current user's profile; the answer lands in
     * getUserInfoFinish, which hides progress again.
     */
    private void loadUserInfo() {
        if (presenter != null) {
            showProgress();
            presenter.requestUserInfo(UserSession.getUserId());
        }
    }

    /**
     * Holds exactly one request's worth of fields; every editor clears it before filling, so a
     * submission never carries values left over from an earlier edit.
     */
    private Map<String, String> updateParams;

    /**
     * 更改用户信息
     */
    private void submitUserInfo() {
        // Sends whatever updateParams currently holds; the reply arrives in updateUserInfoFinish.
        presenter.requestUpdateUserInfo(updateParams);
    }

    /**
     * 点击事件
     */
    private void initClickListeners() {
        // Every row uses throttleFirst of one second so a quick double tap opens a single dialog,
        // and an empty error handler so errors from the click stream are absorbed silently.
        RxView.clicks(mUserName)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    // Offline taps only show a network toast; online taps ask the server for the
                    // rename allowance, answered in getChangeUserNameInfoFinish.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        presenter.requestChangeNameInfo();
                    } else {
                        ToastUtils.showNetworkError(getActivity());
                    }
                }, throwable -> {});

        RxView.clicks(mUserBirthday)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    // parseMillis returning 0, as for a missing birthday, makes the picker open on
                    // today's date instead of the epoch.
                    long timeInMillis = CalendarTimeUtils.parseMillis(userInfo.getBirthday());
                    Date time = timeInMillis == 0 ? new Date() : new Date(timeInMillis);
                    showBirthdayPicker(time, userInfo.isLunar());
                }, throwable -> {});

        RxView.clicks(mUserSex)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    String[] stringArray = getResources().getStringArray(R.array.user_sex);
                    String[] keyArray = getResources().getStringArray(R.array.user_sex_key);
                    // checkedItem starts at 0 and moves to the key that matches the stored gender;
                    // passing false below means choosing that same entry sends nothing.
                    int checkedItem = 0;
                    ArrayList<TimeSelectModel> itemList = new ArrayList<>();
                    for (int i = 0; i < keyArray.length; i++) {
                        itemList.add(new TimeSelectModel("gender", keyArray[i], stringArray[i]));
                        if (userInfo.getGenderKey().equals(keyArray[i])) {
                            checkedItem = i;
                        }
                    }
                    showOptionPickerWithTitle(itemList, checkedItem, R.string.sex_choose, false);
                }, throwable -> {});

        RxView.clicks(mUserBlood)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    String[] stringArray = getResources().getStringArray(R.array.user_blood);
                    String[] keyArray = getResources().getStringArray(R.array.user_blood_key);
                    // If no blood type is stored, empty becomes true and checkedItem stays 0, so
                    // showOptionPicker submits even when the preselected first entry is chosen;
                    // with a stored type, choosing the current entry is ignored.
                    boolean empty = false;
                    int checkedItem = 0;
                    ArrayList<TimeSelectModel> itemList = new ArrayList<>();
                    for (int i = 0; i < keyArray.length; i++) {
                        itemList.add(new TimeSelectModel("blood_type", keyArray[i], stringArray[i]));
                        if (!TextUtils.isEmpty(userInfo.getBloodType())) {
                            if (userInfo.getBloodTypeKey().equals(keyArray[i])) {
                                checkedItem = i;
                            }
                        } else {
                            empty = true;
                        }
                    }
                    showOptionPicker(itemList, checkedItem, empty);
                }, throwable -> {});

        RxView.clicks(mUserMarry)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    String[] stringArray = getResources().getStringArray(R.array.is_marry);
                    String[] keyArray = getResources().getStringArray(R.array.is_marry_key);
                    // Same rule as blood type: with no stored marital status, picking the
                    // preselected first entry still sends an update.
                    boolean empty = false;
                    int checkedItem = 0;
                    ArrayList<TimeSelectModel> list = new ArrayList<>();
                    for (int i = 0; i < keyArray.length; i++) {
                        list.add(new TimeSelectModel("is_marry", keyArray[i], stringArray[i]));
                        if (!TextUtils.isEmpty(userInfo.getMarry())) {
                            if (userInfo.getMarryKey().equals(keyArray[i])) {
                                checkedItem = i;
                            }
                        } else {
                            empty = true;
                        }
                    }
                    showOptionPicker(list, checkedItem, empty);
                }, throwable -> {});

        RxView.clicks(mUserHomeTown)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    // locationType is set before the dialog opens because the OK handler in
                    // showLocationDialog reads it as the update key; the stored code is passed so
                    // the wheel can start on it and an unchanged pick is skipped.
                    locationType = "location_birth";
                    showLocationPicker(userInfo.getHometownCode());
                }, throwable -> {});

        // 所在地
        RxView.clicks(mUserAddress)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    locationType = "location";
                    showLocationPicker(userInfo.getLocationCode());
                }, throwable -> {});

        // 联系地址
        RxView.clicks(mUserLocationLink)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    locationType = "location_link";
                    showLocationPicker(userInfo.getLocationLinkCode());
                }, throwable -> {});

        // 头像
        RxView.clicks(faceLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showFaceDialog(), throwable -> {});

        //联系详细地址
        RxView.clicks(mUserLocationLinkInput)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_detail_address, "address", mUserLocationLinkInput.getTipText()), throwable -> {});

        // Text rows pass their currently shown tip as the original value, so confirming without
        // edits sends no request.
        RxView.clicks(mUserWechat)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_wechar, "wechat", mUserWechat.getTipText()), throwable -> {});

        RxView.clicks(mUserWeiBo)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_micro_blog, "weibo", mUserWeiBo.getTipText()), throwable -> {});

        RxView.clicks(mUserAlipay)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_alipay, "alipay", mUserAlipay.getTipText()), throwable -> {});

        // Only this row passes an input type, switching the field to a phone keypad; the other
        // rows keep the layout's default.
        RxView.clicks(mUserPhone)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_phone_number, "pub_mobile", mUserPhone.getTipText(), InputType.TYPE_CLASS_PHONE), throwable -> {});

        RxView.clicks(mUserEmail)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_email, "pub_email", mUserEmail.getTipText()), throwable -> {});

        RxView.clicks(mUserHomepage)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.privacy_website, "homepage", mUserHomepage.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeCeleb)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.user_info_like_celeb, "like_celeb", mUserLikeCeleb.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeMusic)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.user_info_like_music, "like_music", mUserLikeMusic.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeAnimal)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.user_info_like_animal, "like_animal", mUserLikeAnimal.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeBook)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.user_info_like_book, "like_book", mUserLikeBook.getTipText()), throwable -> {});

        RxView.clicks(mUserLikeVideo)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> showInputDialog(R.string.user_info_like_video, "like_video", mUserLikeVideo.getTipText()), throwable -> {});

        // Privacy changes made in that activity reach this screen only through a later profile
        // load.
        RxView.clicks(mPrivacyBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> startActivity(new Intent(getActivity(), AppPrivacySettingActivity.class)), throwable -> {});

        RxView.clicks(mUserMineSign)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    // The user id comes from UserSession rather than fragment arguments.
                    UserSignatureEditActivity.launch(getActivity(), UserSession.getUserId(), signature);
                }, throwable -> {});
    }

    /**
     * Offers the face_more entries: index 0 picks and crops a 600x600 image tagged with this
     * fragment, index 1 opens the current avatar in the picture browser, and any other index only
     * closes the list.
     */
    private void showFaceDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(getResources().getStringArray(R.array.face_more), (dialog1, which) -> {
                    dialog1.dismiss();
                    switch (which) {
                        case 0:
                            // The tag returns inside CropEvent and lets onEventMainThread ignore
                            // crops started by other screens.
                            LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 600, 600, FragmentTagUtils.tagOf(this));
                            break;
                        case 1:
                            // Browsing needs a loaded profile for the face URL and user name, so
                            // before the first successful load this choice does nothing.
                            if (userInfo != null) {
                                ArrayList<MsgPic> msgPics = new ArrayList<>();
                                // A single-picture list with an empty title, opened at position 0.
                                MsgPic msgPic = MsgPic.create(userInfo.getFaceUrl(), userInfo.getUserName());
                                msgPic.setTitle("");
                                msgPics.add(msgPic);
                                MsgPictureBrowserActivity.launch(getActivity(), msgPics, 0);
                            }
                            break;
                        default:
                            break;
                    }
                }).setCancelable(true).create();
        dialog.show();
    }

    /**
     * Called by EventBus on the main thread; events without a path, or carrying another fragment's
     * tag, are dropped, and the rest go to uploadFace.
     */
    public void onEventMainThread(CropEvent event) {
        if (event == null || event.path == null) {
            return;
        }
        if (FragmentTagUtils.isSameTag(this, event.tag)) {
            uploadFace(event.path);
        }
    }

    /**
     * 上传头像
     */
    private void uploadFace(String filepath) {
        // Offline uploads stop with a network toast; otherwise a non-null path goes to the
        // presenter and the answer arrives in updateUserFaceFinish.
        if (!ConnectivityUtils.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (filepath != null) {
            hideProgress();
            presenter.requestUploadFace(filepath);
        }
    }

    @Override
    public void getChangeUserNameInfoFinish(NickNameChangeInfo data) {
        // Progress is hidden first, then the rename allowance decides which dialog appears.
        hideProgress();
        handleChangeNameResult(data);
    }

    /**
     * Last name handed to updateUserName from the rename dialog.
     */
    private String newNickName;

    /**
     * 处理修改用户昵称的返回结果
     */
    private void handleChangeNameResult(NickNameChangeInfo data) {
        // Null data is ignored and a failed check shows the server message. On success,
        // remainTimes above 0 shows the count-and-days notice with only an acknowledge button,
        // while 0 or less shows the limit tip whose positive button opens showNickNameDialog; for
        // example remainDays 30 and remainTimes 2 gives the notice formatted with 30 and 2.
        if (null != data) {
            if (data.isSuccess()) {
                if (data.getRemainTimes() > 0) {
                    showNickNameLimitMessage(data.getRemainDays(), data.getRemainTimes());
                } else {
                    showNickNameLimitTip(data.getRemainDays());
                }
            } else {
                ToastUtils.show(getActivity(), data.getMessage());
            }
        }
    }

    /**
     * 修改昵称超限Tip
     */
    private void showNickNameLimitTip(int remainDays) {
        // DiaryUtils.isFinishing keeps the dialog from being built for an activity that is going
        // away.
        if (!DiaryUtils.isFinishing(getActivity())) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.setting_user_nickname_note)
                    .setMessage(getString(R.string.nick_name_modify_limit_tip))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.nick_name_modify, (dialog1, which) -> showNickNameDialog()).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 修改昵称已有超限记录Tip
     */
    private void showNickNameLimitMessage(int remainDays, int remainTimes) {
        // The resource is formatted with remainDays first and remainTimes second, so its
        // placeholders must follow that order.
        if (!DiaryUtils.isFinishing(getActivity())) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.setting_user_nickname_note)
                    .setMessage(getString(R.string.nick_name_modify_limit_message, remainDays, remainTimes))
                    .setPositiveButton(R.string.nick_name_modify_i_know, null).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 修改昵称输入对话框
     */
    private void showNickNameDialog() {
        // Prefilled with the current nickName, with the cursor moved to the end so typing appends.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_input, null);
        DialogEditText editText = (DialogEditText) view.findViewById(R.id.input);
        editText.setText(nickName);
        editText.setSelection(editText.getText().toString().length());
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.setting_user_nickname_title)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    editText.hideKeyboard();
                    String newName = editText.getText().toString().trim();
                    // Input is trimmed first, so blank and empty input both show info_name_empty;
                    // an unchanged name just closes the dialog; any other name is remembered in
                    // newNickName and submitted.
                    if (TextUtils.isEmpty(newName)) {
                        ToastUtils.showResource(getActivity(), R.string.info_name_empty, 0);
                    } else if (TextUtils.isEmpty(newName.trim())) {
                        ToastUtils.showResource(getActivity(), R.string.info_name_blank_empty, 0);
                    } else if (TextUtils.equals(nickName, newName)) {
                        dialog1.dismiss();
                    } else {
                        newNickName = newName;
                        updateUserName(newNickName);
                    }
                }).setNegativeButton(R.string.cancel, (dialog12, which) -> editText.hideKeyboard()).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Focus and the keyboard are requested only once the dialog is showing.
        editText.requestFocus();
        editText.showKeyboard();
        DialogUtils.styleButtons(dialog);
    }

    /**
     * 修改个人用户姓名
     */
    public void updateUserName(String newName) {
        // Sends a one-field request under "user_name"; on success bindUserInfo updates the name
        // row, the account and posts UserNameChangeEvent.
        showProgress();
        updateParams.clear();
        updateParams.put("user_name", newName);
        submitUserInfo();
    }

    /**
     * Delegates with inputType 0, which the full overload treats as keep the layout's own input
     * type.
     */
    private void showInputDialog(int tipId, String key, String originalValue) {
        showInputDialog(tipId, key, originalValue, 0);
    }

    /**
     * Skipped when the activity is finishing. The trimmed text is compared with the original
     * before shortening, so " abc " against "abc" closes the dialog with no request; changed text
     * is cut to its first 50 characters, so a 60-character entry sends 50, and goes out alone
     * under key.
     */
    private void showInputDialog(int tipId, String key, String originalValue, int inputType) {
        if (!DiaryUtils.isFinishing(getActivity())) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_input, null);
            DialogEditText editText = (DialogEditText) view.findViewById(R.id.input);
            editText.setText(originalValue);
            editText.setSelection(editText.getText().toString().length());
            if (inputType != 0) {
                editText.setInputType(inputType);
            }
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(tipId))
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        editText.hideKeyboard();
                        String newValue = editText.getText().toString().trim();
                        if (TextUtils.equals(originalValue, newValue)) {
                            dialog1.dismiss();
                        } else {
                            String value = newValue.trim().length() > 50 ? newValue.trim().substring(0, 50) : newValue.trim();
                            updateParams.clear();
                            updateParams.put(key, value);
                            submitUserInfo();
                        }
                    }).setNegativeButton(R.string.cancel, (dialog12, which) -> editText.hideKeyboard()).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            editText.requestFocus();
            editText.showKeyboard();
            DialogUtils.styleButtons(dialog);
        }
    }

    @Override
    public void getUserInfoFinish(UserInfo result) {
        // Progress is hidden before checking the outcome whatever the result.
        hideProgress();
        if (result.isSuccess()) {
            bindUserInfo(result);
        } else {
            // On failure the server message is shown, or a fixed fallback when it is empty, and
            // the host activity is finished instead of leaving rows without userInfo.
            ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? "获取个人资料失败" : result.getMessage());
            getActivity().finish();
        }
    }

    @Override
    public void updateUserInfoFinish(UserInfo result) {
        // Success rebinds all rows, posts UserInfoUpdateEvent and toasts; failure only toasts,
        // leaving the previous values on screen.
        hideProgress();
        if (result.isSuccess()) {
            bindUserInfo(result);
            UserInfoUpdateEvent.post();
            ToastUtils.show(getActivity(), getString(R.string.calendar_set_success));
        } else {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.setting_fail) : result.getMessage());
        }
    }

    /**
     * Skips when the result is null or the views are not bound (mUserName null). Stores the result
     * as userInfo, then writes each row; each showTip's first argument is true while firstLoad is
     * set or when the matching privacy flag is public, and the birthday row joins the formatted
     * date with the constellation.
     */
    private void bindUserInfo(UserInfo result) {
        if (result != null && mUserName != null) {
            if (result.isSuccess()) {
                userInfo = result;
                PrivacySetting privacySetting = result.getPrivacySetting();

                // 用户头像
                loadFace(result.getFaceUrl());

                //姓名
                if (!TextUtils.equals(nickName, result.getUserName())) {
                    nickName = result.getUserName();
                    mUserName.setTip(result.getUserName());
                    Account2 dataHolder = DiskApplication.getInstance().getAccount();
                    if (dataHolder != null && !TextUtils.isEmpty(result.getUserName())) {
                        dataHolder.setUserName(result.getUserName());
                        UserNameChangeEvent.post(result.getUserName());
                    }
                }

                // 生日
                mUserBirthday.showTip(firstLoad || privacySetting.isBirthdayPublic(),
                        joinDisplayNames(formatBirthday(result.isLunar(), result.getBirthday()), result.getConstellation()));

                // 性别
                mUserSex.showTip(firstLoad || privacySetting.isGenderPublic(), result.getGender());
                // 婚姻
                mUserMarry.showTip(firstLoad || privacySetting.isMarryPublic(), result.getMarry());
                // 地址
                mUserAddress.showTip(firstLoad || privacySetting.isLocationPublic(), result.getLocation());
                // The contact region and the detail address below share isLocationLinkPublic.
                mUserLocationLink.showTip(firstLoad || privacySetting.isLocationLinkPublic(), result.getLocationLink());
                mUserLocationLinkInput.showTip(firstLoad || privacySetting.isLocationLinkPublic(), result.getAddress());
                // 手机号
                mUserPhone.showTip(firstLoad || privacySetting.isMobilePublic(), result.getMobile());
                // 邮箱
                mUserEmail.showTip(firstLoad || privacySetting.isEmailPublic(), result.getEmail());
                //个人主页
                mUserHomepage.showTip(firstLoad || privacySetting.isHomepagePublic(), result.getHomepage());
                //like
                mUserLikeCeleb.showTip(firstLoad || privacySetting.isLikesPublic(), result.getLikeCeleb());
                // All five like rows share the single isLikesPublic flag.
                mUserLikeMusic.showTip(firstLoad || privacySetting.isLikesPublic(), result.getLikeMusic());
                mUserLikeAnimal.showTip(firstLoad || privacySetting.isLikesPublic(), result.getLikeAnimal());
                mUserLikeBook.showTip(firstLoad || privacySetting.isLikesPublic(), result.getLikeBook());
                mUserLikeVideo.showTip(firstLoad || privacySetting.isLikesPublic(), result.getLikeVideo());
                //血型
                String blood = result.getBloodType();
                // In non-English locales a non-empty blood type other than the localized "other"
                // text gets 型 appended, so "A" shows as "A型"; only the displayed text changes.
                if (!LocaleManager.getInstance(getActivity()).isEnglish() && !TextUtils.isEmpty(blood) &&
                        !blood.equals(getString(R.string.other))) {
                    blood += "型";
                }
                mUserBlood.showTip(firstLoad || privacySetting.isBloodPublic(), blood);
                //出生地
                mUserHomeTown.showTip(firstLoad || privacySetting.isHometownPublic(), result.getHometown());
                //微信
                mUserWechat.showTip(firstLoad || privacySetting.isWechatPublic(), result.getWechat());
                //微博
                mUserWeiBo.showTip(firstLoad || privacySetting.isWeiboPublic(), result.getWeibo());
                //支付宝
                mUserAlipay.showTip(firstLoad || privacySetting.isAlipayPublic(), result.getAlipay());

            } else {
                // A result that reaches here unsuccessful only shows its message; userInfo keeps
                // the previous profile.
                ToastUtils.show(getActivity(), result.getMessage(), 3);
            }
        }

    }

    /**
     * Joins two display parts with "、": ("X", "Y") gives "X、Y", ("", "Y") gives "Y", ("X", "")
     * gives "X" and two empty parts give "".
     */
    private String joinDisplayNames(String s1, String s2) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(s1)) {
            builder.append(s1);
            if (!TextUtils.isEmpty(s2)) {
                builder.append("、");
                builder.append(s2);
            }
            return builder.toString();
        } else {
            if (!TextUtils.isEmpty(s2)) {
                return builder.append(s2).toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Empty input gives "". Otherwise each "-" part is parsed as an int, so "1990-5-3" and
     * "1990-05-03" both give {1990, 5, 3}, and a non-numeric part throws NumberFormatException. A
     * true first argument returns the lunar label plus values[1] and values[2] from LunarUtils;
     * false returns the calendar label plus a Date built with year minus 1900 and month minus 1,
     * as java.util.Date's constructor expects, giving 3 May 1990.
     */
    private String formatBirthday(boolean privacy, String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            String[] split = TextUtils.split(result, "-");
            int[] ints = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                ints[i] = Integer.valueOf(split[i]);
            }
            String[] values = LunarUtils.toLunarStrings(ints, getActivity());
            return privacy ? getString(R.string.lunar) + values[1] + values[2] :
                    getString(R.string.calendar) + CalendarDateUtils.formatDate(new Date(ints[0] - 1900, ints[1] - 1, ints[2]));
        }
    }

    /**
     * The listener joins values[0..2] as year-month-day and reads values[3] as the calendar type,
     * where 1 matches a true alunar. Nothing is sent when the type is unchanged and the Gregorian
     * formatting of old and new dates matches, so a stored "1990-05-03" and a picked 1990-5-3
     * count as unchanged; otherwise "birthday" and "calendar_type" go out together. The dialog is
     * dismissed in both cases.
     */
    void showBirthdayPicker(Date date, boolean alunar) {
        DateTimePickerDialog dialog = DateTimePickerDialog.showDialog(getActivity().getSupportFragmentManager(), date, alunar, alunar, true, false, true);
        dialog.setThemeColor(ThemeUtils.getThemeColor(getActivity()));
        dialog.setOnTimeSelectedListener((values, changed) -> {
            StringBuilder builder = new StringBuilder();
            builder.append(values[0]).append("-").append(values[1]).append("-").append(values[2]);
            boolean checked = 1 == values[3];
            if (alunar == checked && TextUtils.equals(formatBirthday(false, userInfo.getBirthday()), formatBirthday(false, builder.toString()))) {
                //如果没做修改直接关闭
            } else {
                updateParams.clear();
                updateParams.put("birthday", builder.toString());
                updateParams.put("calendar_type", String.valueOf(values[3]));
                submitUserInfo();
            }
            dialog.dismiss();
        });
    }

    /**
     * Uses please_opt as the title; blood type and marital status come through here, gender calls
     * the titled version directly.
     */
    private void showOptionPicker(ArrayList<TimeSelectModel> strings, int selectedPosition, boolean firstSameSelected) {
        showOptionPickerWithTitle(strings, selectedPosition, R.string.please_opt, firstSameSelected);
    }

    /**
     * Shows the names in a SexChoiceFragment; the chosen position maps back to its
     * TimeSelectModel, whose field and key become the single update parameter, for example
     * "blood_type" with the picked key. With firstSameSelected false, choosing selectedPosition
     * sends nothing.
     */
    private void showOptionPickerWithTitle(ArrayList<TimeSelectModel> strings, int selectedPosition, int titleId, boolean firstSameSelected) {
        List<String> items = new ArrayList<>();
        for (TimeSelectModel timeSelectModel : strings) {
            items.add(timeSelectModel.getName());
        }
        new SexChoiceFragment().setDateText(titleId).setSelectedIndex(selectedPosition).enableCancel(true).setItems(items).setCancelOnTouchOutside(true)
                .setListener(position -> {
                    if (!firstSameSelected && position == selectedPosition) {
                        //如果没做修改直接关闭
                    } else {
                        TimeSelectModel model = strings.get(position);
                        updateParams.clear();
                        updateParams.put(model.getField(), model.getKey());
                        submitUserInfo();
                    }
                }).show(getFragmentManager(), "");
    }

    /**
     * Removes the wheel fragment from R.id.time_fragment through the activity's platform
     * FragmentManager, the same manager showLocationDialog adds it with; commitAllowingStateLoss
     * avoids an exception after state is saved. It runs from the lambda handed to the dialog
     * builder in showLocationDialog.
     */
    private void removeTimeFragment() {
        android.app.Fragment fragment = getActivity().getFragmentManager().findFragmentById(R.id.time_fragment);
        if (fragment != null) {
            getActivity().getFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 关闭dialog
     */
    private void dismissLocationDialog(boolean isForce) {
        // With isForce, c() is called unconditionally; otherwise only when b() returns true. The
        // field is cleared either way, so a second call does nothing.
        if (locationDialog != null) {
            if (isForce) {
                locationDialog.c();
            } else if (locationDialog.b()) {
                locationDialog.c();
            }
            locationDialog = null;
        }
    }

    @Override
    public void updateUserFaceFinish(UserInfo result) {
        // On success the new URL is copied to the application's Account2, to the cached userInfo
        // when loaded, reloaded into the avatar and broadcast with UserFaceChangeEvent; on failure
        // the server message or setting_update_face_lost is used. Both outcomes toast and post a
        // FileRefreshEvent.
        hideProgress();
        String msg;
        if (result.isSuccess()) {
            String faceUrl = result.getFaceUrl();
            DiskApplication.getInstance().getAccount().setFaceUrl(faceUrl);
            if (userInfo != null) {
                userInfo.setFaceUrl(faceUrl);
            }
            loadFace(faceUrl);
            msg = getString(R.string.setting_update_face_finish);
            UserFaceChangeEvent.post(faceUrl);
        } else {
            msg = result.getMessage() == null ? getString(R.string.setting_update_face_lost) : result.getMessage();
        }
        ToastUtils.show(getActivity(), msg);
        postRefreshEvent();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onActivityCreated; the presenter is detached only if one
        // was created.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Static, so callers without an instance can post a FileRefreshEvent on greenrobot's default
     * EventBus.
     */
    public static void postRefreshEvent() {
        de.greenrobot.event.EventBus.getDefault().post(new FileRefreshEvent());
    }

    private void loadFace(String faceUrl) {
        // An empty URL or unbound view leaves the current image in place. The URL goes through
        // ImageUrlHelper.convertUrl, face_default is the default drawable, and
        // RoundedCornerTransform gets a 4dp radius converted with dp2px.
        if (!TextUtils.isEmpty(faceUrl) && mUserIcon != null) {
            i_2.a(this).a(ImageUrlHelper.getInstance().convertUrl(faceUrl)).c(R.drawable.face_default).b(R.drawable.face_default).d()
                    .a(new com.bumptech.glide.h.c_2(faceUrl))
                    .a(new g_2[]{new RoundedCornerTransform(getActivity(), ClickUtils.dp2px(getActivity(), 4f), 0)})
                    .a(mUserIcon);
        }
    }

    public void attachPresenter(UserInfoContract.UserInfoPresenter p) {
        // Only stores the reference; no view is attached to the presenter here.
        this.presenter = p;
    }

    public static UserInfoFragmentV3 newInstance() {
        // An empty uid means no "search_uid" entry is written.
        return newInstance("");
    }

    /**
     * new UserInfoFragment instance.
     */
    public static UserInfoFragmentV3 newInstance(String uid) {
        // An arguments bundle is set in every case, so getArguments is non-null even when no uid
        // is given.
        UserInfoFragmentV3 fragment = new UserInfoFragmentV3();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("search_uid", uid);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dialog currently open for region choice; set by showLocationDialog and cleared by
     * dismissLocationDialog.
     */
    a_2 locationDialog;

    /**
     * 展示地址信息选择
     */
    public void showLocationPicker(String checkedItem) {
        // When the host is a BaseActivity its soft keyboard is hidden before the region dialog
        // opens.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.hideInput();
        }
        showLocationDialog(checkedItem);
    }

    private void loadProvinceData() {
        // Parsed only once; on JSONException the trace is printed and the field stays null, so the
        // next call tries again.
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(ClickUtils.readRawText(getActivity(), R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestLocationPermission(LocationHelper locationHelper) {
        // Asks for fine location; on grant the helper is started if non-null. Both callbacks
        // return false, and a denial leaves the fix unstarted, so no location-based preselection
        // happens.
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, "", new PermissionRequest.PermissionListener() {
            @Override
            public boolean onGranted(PermissionRequest request, String permission, int finalPermissionIndex, int totalPermissionCount, boolean hasFoundDiskInfoActivity) {
                if (locationHelper != null) {
                    locationHelper.start();
                }
                return false;
            }

            @Override
            public boolean onDenied(PermissionRequest request, String permission, int finalPermissionIndex, int totalPermissionCount) {
                return false;
            }
        });
    }

    /**
     * 设置定位监听
     */
    private void startLocation() {
        // The listener stops the service on its first callback whatever the status, so one fix at
        // most is used. On SUCCESS the region data is loaded and the match runs on a new thread;
        // only the first indexes are kept, and a wheel selection confirmed earlier has already set
        // locationIndexes, so a late fix cannot replace it.
        locationService = new LocationHelper();
        locationService.setOnLocationListener((status, latitude, longitude, address) -> {
            locationService.stop();
            if (status == LocationHelper.SUCCESS) {
                loadProvinceData();
                resolveLocationIndexes(address).b(Schedulers.newThread()).a(rx.a.b.a_2.a()).a(indexes -> {
                    if (locationIndexes == null) {
                        locationIndexes = indexes;
                        Log.d("devlog 地理位置监听", address.getProvince() + address.getCity() + address.getDistrict());
                    }
                }, (rx.c.b_2<Throwable>) Throwable::printStackTrace);

            }
        });
    }

    /**
     * 根据定位结果匹配省、市、区在列表中的下标
     */
    private rx.b_2<int[]> resolveLocationIndexes(AMapLocation address) {
        // Provinces are filtered against the located province name, then the cities under matching
        // provinces against the city name, then their districts against the district name; an
        // empty located name matches nothing at its level.
        rx.b_2<ProvinceModel> provinceObs = rx.b_2.a(provinceList.a()).c(provinceModel -> !TextUtils.isEmpty(address.getProvince()) && provinceModel.a().equals(address.getProvince()));
        rx.b_2<CityModel> cityObs = provinceObs.e(provinceModel -> rx.b_2.a(provinceModel.c())).c(cityModel -> !TextUtils.isEmpty(address.getCity()) && cityModel.a().equals(address.getCity()));
        rx.b_2<DistrictModel> districtObs = cityObs.e(cityModel -> rx.b_2.a(cityModel.c())).c(districtModel -> !TextUtils.isEmpty(address.getDistrict()) && districtModel.a().equals(address.getDistrict()));

        // Each level defaults to 0; a matched level stores its position within its parent list,
        // and selectedRegion is overwritten from province to city to district, ending at the
        // deepest match. Example: province at position 5 and city at position 2 matched, district
        // null, gives {5, 2, 0} with selectedRegion taken from the city.
        rx.b_2<int[]> observable = rx.b_2.a(provinceObs, cityObs, districtObs, (provinceModel, cityModel, districtModel) -> {
            int[] results = new int[3];
            results[0] = 0;
            results[1] = 0;
            results[2] = 0;
            if (provinceModel != null) {
                results[0] = provinceList.a().indexOf(provinceModel);
                selectedRegion = provinceModel.b();
            }
            if (cityModel != null) {
                results[1] = provinceModel.c().indexOf(cityModel);
                selectedRegion = cityModel.b();
            }
            if (districtModel != null) {
                results[2] = cityModel.c().indexOf(districtModel);
                selectedRegion = districtModel.b();
            }
            return results;
        });
        return observable;
    }

    public void showLocationDialog(String checkedItem) {
        // Loads region data first because the wheel fragment and the OK handler both read
        // provinceList.
        loadProvinceData();
        com.e.a.f_2 contentView = new u(R.layout.layout_location_fragment_container);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        // The same vcard_cornerRadius pixel size is passed four times.
        contentView.d(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);

        a_2 dialog = a_2.a(getActivity()).a(contentView).d(Gravity.BOTTOM).c(R.color.float_back_color).b(false).a(true)
                .a((com.e.a.m) menu -> removeTimeFragment()).c();
        dialog.a();

        // Stored before the wheel is added so dismissLocationDialog can reach it from both header
        // buttons.
        locationDialog = dialog;

        // The wheel receives 4, the region tree and the stored code, and goes into
        // R.id.time_fragment through the activity's platform FragmentManager, which
        // removeTimeFragment later uses.
        androidwheelview.dusunboy.github.com.library.b_2 fragment = androidwheelview.dusunboy.github.com.library.b_2.a(4, provinceList, checkedItem);
        getActivity().getFragmentManager().beginTransaction().add(R.id.time_fragment, fragment).commitAllowingStateLoss();

        TextView date = (TextView) dialog.a(R.id.time_header_title);
        date.setVisibility(View.VISIBLE);
        date.setText(getString(R.string.please_opt));
        // Cancel closes without force and submits nothing.
        dialog.a(R.id.time_header_cancel).setOnClickListener(v -> dismissLocationDialog(false));
        dialog.a(R.id.time_header_ok).setOnClickListener(v -> {
            // Location updates are stopped once a choice is confirmed.
            if (locationService != null) {
                locationService.stop();
            }
            String currentText = fragment.a();
            int[] currentIndexes = fragment.b();
            Log.d("devlog 三级联动", currentText);
            // Confirmed indexes replace locationIndexes, and because startLocation only fills a
            // null value, a pending location result cannot overwrite them.
            this.locationIndexes = currentIndexes;

            // Walks the indexes downward; selectedRegion ends at the deepest level whose list is
            // non-empty. Example: {2, 0, 5} takes district 5 of city 0 of province 2, but if that
            // city has no districts the city's value is used.
            List<ProvinceModel> provinces = provinceList.a();
            if (currentIndexes.length > 0 && provinces.size() > 0) {
                selectedRegion = provinces.get(currentIndexes[0]).b();
                List<CityModel> cities = provinces.get(currentIndexes[0]).c();
                if (currentIndexes.length > 1 && cities.size() > 0) {
                    selectedRegion = cities.get(currentIndexes[1]).b();
                    List<DistrictModel> districtModels = cities.get(currentIndexes[1]).c();
                    if (currentIndexes.length > 2 && districtModels.size() > 0) {
                        selectedRegion = districtModels.get(currentIndexes[2]).b();
                    }
                }
                // Sent only when non-empty and different from the code passed in, under the key
                // set by the row click; dismissLocationDialog runs after the OK tap whether or not
                // anything was sent.
                if (!TextUtils.isEmpty(selectedRegion) && !TextUtils.equals(checkedItem, selectedRegion)) {
                    updateParams.clear();
                    updateParams.put(locationType, selectedRegion);
                    submitUserInfo();
                }
            }
            dismissLocationDialog(false);
        });
    }

}
