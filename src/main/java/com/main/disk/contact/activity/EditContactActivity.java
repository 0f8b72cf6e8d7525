/*
 * Screen for creating or editing a contact, either a private one or a cloud one, built around a
 * DeviceContact parsed from a JSON intent extra. onCreate reads the mode from intent flags, then
 * fills five adapter-backed lists (phones, emails, IMs, addresses, websites), a birthday row and a
 * company row from that contact. Label changes arrive as ContactItemEvent and a cropped avatar
 * arrives as CropResultEvent, both over the event bus registered in onCreate and unregistered in
 * onDestroy. Saving validates emails and copies the fields and adapter lists back into the
 * contact. It then serialises the contact with ContactConverter.toJson and hands it to
 * PrivateContactPresenter, whose callbacks in saveCallback close this screen and open the detail
 * screen. The static launch helpers set the extras that onCreate reads.
 */
package com.main.disk.contact.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LinearListView;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.crop.CropIntentBuilder;
import com.main.common.view.crop.CropResultEvent;
import com.main.disk.contact.adapter.ContactEditAdapter;
import com.main.disk.contact.adapter.ContactFieldType;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.event.ContactItemEvent;
import com.main.disk.contact.event.ContactRefreshEvent;
import com.main.disk.contact.event.PrivateContactUpdateEvent;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsSyncEvent;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.main.disk.contacts.model.PrivateContactSaveModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EditContactActivity extends BaseActivity {
    /** 数据 -> 联系人对象 */
    DeviceContact contact;
    /** 用户ID MEMBER_ID */
    String memberId;
    /** 是否新建联系人 */
    private boolean isNew;
    /** 是否云端录入 */
    private boolean isCloudEdit;
    /** 是否有生日 */
    private boolean hasBirth;
    /** 联系人成员ID参数 */
    public static final String MEMBER_ID = "member_id";
    /** 联系人JSON参数 */
    public static final String PRIVATE_CONTACT = "private_contact";
    /** 是否新建 */
    public static final String IS_NEW = "is_new";
    /** 是否云端录入 */
    public static final String IS_CLOUD_EDIT = "is_cloud_edit";
    @BindView(R.id.mobile_list)
    LinearListView mobileList;
    @BindView(R.id.email_list)
    LinearListView emailList;
    @BindView(R.id.chat_list)
    LinearListView chatList;
    @BindView(R.id.address_list)
    LinearListView addressList;
    @BindView(R.id.website_list)
    LinearListView websiteList;
    @BindView(R.id.layout_birth)
    LinearLayout layoutBirth;
    @BindView(R.id.layout_company)
    LinearLayout layoutCompany;
    /** 头像 */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_add_mobile)
    TextView tvAddMobile;
    @BindView(R.id.tv_add_mail)
    TextView tvAddMail;
    @BindView(R.id.tv_add_chat)
    TextView tvAddChat;
    @BindView(R.id.tv_add_birth)
    TextView tvAddBirth;
    @BindView(R.id.tv_add_company)
    TextView tvAddCompany;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_add_website)
    TextView tvAddWebsite;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.iv_remove_birth)
    ImageView ivRemoveBirth;
    @BindView(R.id.iv_remove_company)
    ImageView ivRemoveCompany;
    @BindView(R.id.fl_avatar)
    FrameLayout flAvatar;
    @BindView(R.id.tv_edit_avatar)
    RoundedButton tvEditAvatar;
    /**
     * Bound to tv_edit but used as the save button; its enabled state and colour track whether the
     * name field holds non-blank text.
     */
    @BindView(R.id.tv_edit)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Each adapter owns the editable rows of one field type; saveContact writes their item lists
     * back into the contact, so the rows shown are what gets saved.
     */
    ContactEditAdapter mobileAdapter;
    ContactEditAdapter emailAdapter;
    ContactEditAdapter chatAdapter;
    ContactEditAdapter addressAdapter;
    ContactEditAdapter websiteAdapter;
    /** 拍照输出Uri */
    Uri avatarUri;
    /**
     * Local path of the cropped avatar being uploaded; showAvatarUploaded loads this file into the
     * avatar view when the upload reports success.
     */
    String avatarPath;

    /**
     * Created in onCreate and released in onDestroy; every save and avatar upload goes through it
     * and reports back to saveCallback.
     */
    private PrivateContactPresenter presenter;
    /**
     * Receives presenter results on behalf of this screen; each handler first dismisses the
     * loading indicator shown by saveContact or uploadAvatar before reacting to the outcome.
     */
    private PrivateContactViewAdapter saveCallback = new PrivateContactViewAdapter() {
        @Override
        public void showSaveResult(PrivateContactSaveModel result) {
            hideProgressLoading();
            ToastUtils.showResource(EditContactActivity.this, R.string.save_success, 1);
            // Posts refresh events so other screens reload their contact lists, then closes any
            // open detail screen so that only the one launched next remains. The cloud detail
            // screen opens with the memberId this screen was started with, not an id taken from
            // the result.
            PrivateContactUpdateEvent.post();
            ContactRefreshEvent.post();
            //关闭已打开的详情界面
            AppManager.finishMatching(ContactDetailActivity.class);
            //打开详情界面
            //云端录入
            ContactDetailActivity.launchYun(EditContactActivity.this, memberId);
            //通知云端联系人更新列表
            ContactsSyncEvent.post();
            finish();
        }

        @Override
        public void showSaveError(String msg) {
            hideProgressLoading();
            ToastUtils.show(EditContactActivity.this, msg, 2);
        }

        @Override
        public void showUpdateResult(PrivateContactSaveModel result) {
            hideProgressLoading();
            ToastUtils.showResource(EditContactActivity.this, R.string.save_success, 1);
            // Same sequence as showSaveResult, except the private detail screen opens with the
            // member id carried in the result rather than the memberId field.
            PrivateContactUpdateEvent.post();
            ContactRefreshEvent.post();
            //关闭已打开的详情界面
            AppManager.finishMatching(ContactDetailActivity.class);
            //打开详情界面
            ContactDetailActivity.launchPrivate(EditContactActivity.this, result.getMemberId());
            finish();
        }

        @Override
        public void showBatchError(String msg) {
            hideProgressLoading();
            ToastUtils.show(EditContactActivity.this, msg, 2);
        }

        @Override
        public void showAvatarUploaded(ContactPrivateUploadAvatarModel result) {
            hideProgressLoading();
            // An empty avatar list counts as a failed upload. On success only the first returned
            // avatar is stored in the contact, and the view shows the local cropped file instead
            // of loading the uploaded one.
            if (!result.getAvatars().isEmpty()) {
                tvEditAvatar.setVisibility(View.GONE);
                Glide.with(EditContactActivity.this).load(new File(avatarPath))
                        .placeholder(R.drawable.face_default).into(ivAvatar);
                contact.setAvatar(result.getAvatars().get(0));
                ToastUtils.showResource(EditContactActivity.this, R.string.transfer_upload_success, 1);
            } else {
                ToastUtils.showResource(EditContactActivity.this, R.string.transfer_upload_fail, 2);
            }
            hideProgressLoading();
        }

        @Override
        public void showAvatarError(String msg) {
            hideProgressLoading();
            ToastUtils.showResource(EditContactActivity.this, R.string.transfer_upload_fail, 2);
            hideProgressLoading();
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_private_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A malformed JSON extra is only logged; contact then stays null and is replaced by a
        // blank one further down.
        try {
            String source = getIntent().getStringExtra(PRIVATE_CONTACT);
            if (!TextUtils.isEmpty(source)) {
                contact = ContactConverter.parseContact(new JSONObject(source), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Missing IS_NEW means a new contact, and missing IS_CLOUD_EDIT means private mode. Cloud
        // mode hides the avatar frame, so the avatar dialog cannot be opened there.
        isNew = getIntent().getBooleanExtra(IS_NEW, true);
        isCloudEdit = getIntent().getBooleanExtra(IS_CLOUD_EDIT, false);
        // memberId is attached to the contact before a cloud save and picks the detail screen
        // opened after showSaveResult.
        memberId = getIntent().getStringExtra(MEMBER_ID);
        tvSave.setText(R.string.save);
        if (isCloudEdit) {
            tvTitle.setText(R.string.contacts_edit_cloud_contact);
            flAvatar.setVisibility(View.GONE);
        } else {
            tvTitle.setText(isNew ? R.string.contact_new_contact : R.string.contact_edit_contact);
            flAvatar.setVisibility(View.VISIBLE);
        }

        // Registration must come before any crop or label event can be delivered; onDestroy
        // removes it again.
        EventBusUtils.registerIfAbsent(this);
        presenter = new PrivateContactPresenter(saveCallback, new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        // This fallback must run before the init calls below, because each of them reads lists or
        // fields from contact.
        if (contact == null) {
            contact = new DeviceContact();
        }
        // The stored thumbnail is loaded only when one exists; otherwise the layout's default
        // image stays in place.
        if (contact.getAvatar() != null && !TextUtils.isEmpty(contact.getAvatar().getThumbnail())) {
            Glide.with(this).load(this.contact.getAvatar().getThumbnail())
                    .placeholder(R.drawable.face_default).into(ivAvatar);
        }
        // resetToolbarFocus fills the name and sets the save button's initial state; the remaining
        // calls build each section of the form from contact.
        resetToolbarFocus();
        initMobileList();
        initEmailList();
        initChatList();
        initBirthday();
        initCompany();
        initAddressList();
        initWebsiteList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opens the keyboard on the name field after a 500 ms delay.
        KeyboardUtils.showSoftInput(etName, 500L);
    }

    private void resetToolbarFocus() {
        // Only an existing contact prefills the name, with the cursor placed after the last
        // character.
        if (!isNew) {
            etName.setText(ContactConverter.getDisplayName(contact.getStructuredName(), ""));
            etName.setSelection(etName.getText().length());
        }
        // Save starts disabled and greyed when the name is empty; the watcher below keeps the
        // button in step after every edit.
        if (TextUtils.isEmpty(etName.getText())) {
            tvSave.setEnabled(false);
            tvSave.setTextColor(getResources().getColor(R.color.color_DDDEDF));
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Newlines are stripped so the name stays on one line; for example, a pasted
                // "Ann\nLee" becomes "AnnLee". Calling setText re-enters this callback, but the
                // second pass finds no newline and only updates the button.
                String newstr = str.replaceAll("\n", "");
                if (TextUtils.equals(newstr, editable.toString())) {
                } else {
                    etName.setText(newstr);
                    etName.setSelection(newstr.length());
                }

                // Whitespace-only names count as empty, so "   " keeps save disabled.
                if (TextUtils.isEmpty(newstr.trim())) {
                    tvSave.setEnabled(false);
                    tvSave.setTextColor(getResources().getColor(R.color.color_DDDEDF));
                } else {
                    tvSave.setEnabled(true);
                    tvSave.setTextColor(getResources().getColor(R.color.main_button_backgroud));
                }
            }
        });
    }

    /**
     * 手机列表
     */
    private void initMobileList() {
        // The add button stays visible while the row count is below the type's limit. For example,
        // with a limit of 3, two rows keep it shown and a third row hides it.
        mobileAdapter = new ContactEditAdapter(this, contact.getPhoneNumbers(), ContactFieldType.MOBILE);
        mobileList.setAdapter(mobileAdapter);
        if (mobileAdapter.getCount() < ContactFieldType.MOBILE.getLimit()) {
            tvAddMobile.setVisibility(View.VISIBLE);
        } else {
            tvAddMobile.setVisibility(View.GONE);
        }
        // The limit is checked again on every data change the list reports, so adding or removing
        // rows keeps the add button in step.
        mobileList.setDataChangeLisener(new LinearListView.DataChangeListener() {
            @Override
            public void onDataChanged() {
                if (mobileAdapter.getCount() < ContactFieldType.MOBILE.getLimit()) {
                    tvAddMobile.setVisibility(View.VISIBLE);
                } else {
                    tvAddMobile.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataInvalidated() {
            }
        });
    }

    /**
     * 邮箱列表
     */
    private void initEmailList() {
        // Same limit handling as the phone list, applied to email rows.
        emailAdapter = new ContactEditAdapter(this, contact.getEmails(), ContactFieldType.EMAIL);
        emailList.setAdapter(emailAdapter);
        if (emailAdapter.getCount() < ContactFieldType.EMAIL.getLimit()) {
            tvAddMail.setVisibility(View.VISIBLE);
        } else {
            tvAddMail.setVisibility(View.GONE);
        }
        emailList.setDataChangeLisener(new LinearListView.DataChangeListener() {
            @Override
            public void onDataChanged() {
                if (emailAdapter.getCount() < ContactFieldType.EMAIL.getLimit()) {
                    tvAddMail.setVisibility(View.VISIBLE);
                } else {
                    tvAddMail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataInvalidated() {
            }
        });
    }

    /**
     * im列表
     */
    private void initChatList() {
        // Same limit handling as the phone list, applied to IM rows.
        chatAdapter = new ContactEditAdapter(this, contact.getIms(), ContactFieldType.CHAT);
        chatList.setAdapter(chatAdapter);
        if (chatAdapter.getCount() < ContactFieldType.CHAT.getLimit()) {
            tvAddChat.setVisibility(View.VISIBLE);
        } else {
            tvAddChat.setVisibility(View.GONE);
        }
        chatList.setDataChangeLisener(new LinearListView.DataChangeListener() {
            @Override
            public void onDataChanged() {
                if (chatAdapter.getCount() < ContactFieldType.CHAT.getLimit()) {
                    tvAddChat.setVisibility(View.VISIBLE);
                } else {
                    tvAddChat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataInvalidated() {
            }
        });
    }

    /**
     * 生日
     */
    private void initBirthday() {
        // Only an existing contact shows its stored birthday. hasBirth then marks that a birthday
        // event exists, so showBirthPicker starts from it instead of from today. New contacts keep
        // the row hidden until the add button is pressed.
        if (!isNew && contact.findBirthday() != null) {
            hasBirth = true;
            layoutBirth.setVisibility(View.VISIBLE);
            tvBirth.setText(contact.findBirthday().getValue());
        }
    }

    private void initCompany() {
        // Only the first organization is shown and edited; the company row appears when it has a
        // company or department value, and the department goes into the position field.
        if (!isNew && !contact.getOrganizations().isEmpty()) {
            DeviceOrganization organization = (DeviceOrganization) contact.getOrganizations().get(0);
            if (!TextUtils.isEmpty(organization.getOrganization()) || !TextUtils.isEmpty(organization.getDepartment())) {
                tvAddCompany.setVisibility(View.GONE);
                layoutCompany.setVisibility(View.VISIBLE);
                etCompany.setText(organization.getOrganization());
                etPosition.setText(organization.getDepartment());
            }
        }
    }

    /**
     * 地址列表
     */
    private void initAddressList() {
        // Same limit handling as the phone list, applied to address rows.
        addressAdapter = new ContactEditAdapter(this, contact.getAddresses(), ContactFieldType.ADDRESS);
        addressList.setAdapter(addressAdapter);
        if (addressAdapter.getCount() < ContactFieldType.ADDRESS.getLimit()) {
            tvAddAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddAddress.setVisibility(View.GONE);
        }
        addressList.setDataChangeLisener(new LinearListView.DataChangeListener() {
            @Override
            public void onDataChanged() {
                if (addressAdapter.getCount() < ContactFieldType.ADDRESS.getLimit()) {
                    tvAddAddress.setVisibility(View.VISIBLE);
                } else {
                    tvAddAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataInvalidated() {
            }
        });
    }

    /**
     * 网站列表
     */
    private void initWebsiteList() {
        // Same limit handling as the phone list, applied to website rows.
        websiteAdapter = new ContactEditAdapter(this, contact.getWebsites(), ContactFieldType.WEBSITE);
        websiteList.setAdapter(websiteAdapter);
        if (websiteAdapter.getCount() < ContactFieldType.WEBSITE.getLimit()) {
            tvAddWebsite.setVisibility(View.VISIBLE);
        } else {
            tvAddWebsite.setVisibility(View.GONE);
        }
        websiteList.setDataChangeLisener(new LinearListView.DataChangeListener() {
            @Override
            public void onDataChanged() {
                if (websiteAdapter.getCount() < ContactFieldType.WEBSITE.getLimit()) {
                    tvAddWebsite.setVisibility(View.VISIBLE);
                } else {
                    tvAddWebsite.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataInvalidated() {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 点击事件列表
     *
     * @param view
     */
    @OnClick({R.id.tv_add_mobile, R.id.tv_add_mail, R.id.tv_add_chat,
            R.id.tv_add_birth, R.id.tv_birth, R.id.iv_remove_birth,
            R.id.tv_add_company, R.id.iv_remove_company, R.id.tv_add_address,
            R.id.tv_add_website, R.id.fl_avatar, R.id.tv_edit, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The add cases append a blank row, the birthday and company cases toggle their rows, and
        // the last three start the avatar, save or back flows.
        switch (view.getId()) {
            case R.id.tv_add_mobile:
                // A new row takes the first entry of its type's label array as its default label.
                // Focus is set to the current count before the row is added, so with two rows
                // focus goes to index 2, which is the new row.
                DevicePhoneNumber phoneNumber = new DevicePhoneNumber();
                phoneNumber.setLabel(getResources().getStringArray(ContactFieldType.MOBILE.getLabelArrayRes())[0]);
                mobileAdapter.setFocusPosition(mobileAdapter.getCount());
                mobileAdapter.addItem(phoneNumber);
                break;
            case R.id.tv_add_mail:
                DeviceEmail deviceEmail = new DeviceEmail();
                deviceEmail.setLabel(getResources().getStringArray(ContactFieldType.EMAIL.getLabelArrayRes())[0]);
                emailAdapter.setFocusPosition(emailAdapter.getCount());
                emailAdapter.addItem(deviceEmail);
                break;
            case R.id.tv_add_chat:
                DeviceIm deviceIm = new DeviceIm();
                deviceIm.setLabel(getResources().getStringArray(ContactFieldType.CHAT.getLabelArrayRes())[0]);
                // The IM protocol is derived from the label and the type mirrors it; -1 means no
                // built-in protocol matched, so the label text itself is kept as the custom
                // protocol.
                deviceIm.setProtocol(ContactConverter.toImTypeCode(deviceIm));
                deviceIm.setType(deviceIm.getProtocol());
                if (deviceIm.getProtocol() == -1) {
                    deviceIm.setCustomProtocol(getResources().getStringArray(ContactFieldType.CHAT.getLabelArrayRes())[0]);
                }
                chatAdapter.setFocusPosition(chatAdapter.getCount());
                chatAdapter.addItem(deviceIm);
                break;
            case R.id.tv_add_birth:
                // Showing the row does not create a birthday; an event is added only once a date
                // is picked in onBirthPicked.
                layoutBirth.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(tvAddBirth);
                break;
            case R.id.tv_birth:
                KeyboardUtils.hideSoftInput(tvBirth);
                showBirthPicker();
                break;
            case R.id.tv_add_company:
                layoutCompany.setVisibility(View.VISIBLE);
                tvAddCompany.setVisibility(View.GONE);
                etCompany.requestFocus();
                break;
            case R.id.tv_add_address:
                DeviceAddress address = new DeviceAddress();
                address.setLabel(getResources().getStringArray(ContactFieldType.ADDRESS.getLabelArrayRes())[0]);
                addressAdapter.setFocusPosition(addressAdapter.getCount());
                addressAdapter.addItem(address);
                break;
            case R.id.tv_add_website:
                DeviceWebsite webpage = new DeviceWebsite();
                webpage.setLabel(getResources().getStringArray(ContactFieldType.WEBSITE.getLabelArrayRes())[0]);
                websiteAdapter.setFocusPosition(websiteAdapter.getCount());
                websiteAdapter.addItem(webpage);
                break;
            case R.id.iv_remove_birth:
                layoutBirth.setVisibility(View.GONE);
                // The birthday event is removed from the contact immediately and the row is reset
                // to its hint, so a later save sends no birthday.
                if (contact.getEvents() != null && !contact.getEvents().isEmpty()) {
                    contact.getEvents().remove(contact.findBirthday());
                }
                hasBirth = false;
                tvBirth.setText("");
                tvBirth.setHint(R.string.please_opt);
                break;
            case R.id.iv_remove_company:
                layoutCompany.setVisibility(View.GONE);
                tvAddCompany.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(tvAddCompany);
                // The first organization is cleared rather than removed; saveContact skips
                // organizations while the row is hidden, so they are saved blank.
                if (contact.getOrganizations() != null && !contact.getOrganizations().isEmpty()) {
                    DeviceOrganization organization1 = (DeviceOrganization) contact.getOrganizations().get(0);
                    organization1.setOrganization("");
                    organization1.setDepartment("");
                }
                break;
            case R.id.fl_avatar:
                showAvatarDialog();
                break;
            case R.id.tv_edit:
                saveContact();
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * 选取头像
     */
    public void showAvatarDialog() {
        // Item 0 takes a photo and item 1 picks a local image; onAvatarDialogClicked maps these
        // indices to the two flows.
        final String[] avaters = new String[]{getString(R.string.send_add_make_img), getString(R.string.send_add_local_img)};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(avaters, (dialog1, which) -> {
                    onAvatarDialogClicked(dialog1, which);
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onAvatarDialogClicked(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                takePhotoWithPermission();
                break;
            case 1:
                pickLocalImage();
                break;
            default:
                break;
        }
    }

    /**
     * 申请相机权限后拍照
     */
    protected void takePhotoWithPermission() {
        // The camera starts only from the granted callback, and its output Uri is kept in
        // avatarUri for cropping later; a denial does nothing.
        checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] perms, int code, int state, boolean flag) {
                // The camera opens once the permission is granted; 4022 is the request code checked
                // in onActivityResult.
                avatarUri = CommonUtils.launchCamera(EditContactActivity.this, 4022);
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] perms, int code, int state) {
                return false;
            }
        });
    }

    private void pickLocalImage() {
        // Local images go through the picker's select-and-crop flow with the same crop cache
        // directory that startCrop signs with, so the result arrives as a CropResultEvent checked
        // against it.
        LocalImageSelectGridActivity.launchForSelectAndCropImage(this, 600,
                600,
                FragmentUtils.getCropCacheDir(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode: " + requestCode + " resultCode: " + resultCode);
        // Cancelled results, including a cancelled camera, end here. Only the camera request code
        // with RESULT_OK (-1) and a stored output Uri moves on to cropping.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 4022 && resultCode == -1 && avatarUri != null) {
            cropAvatar(avatarUri);
        }
    }

    private void cropAvatar(Uri imageUri) {
        // A Uri without a path is ignored; otherwise the photo is first announced to the media
        // scanner and then cropped.
        if (imageUri == null || TextUtils.isEmpty(imageUri.getPath())) {
            return;
        }
        scanMediaFile(imageUri);
        startCrop(imageUri);
    }

    private void startCrop(Uri uri) {
        // Input and output are the same Uri, so the crop overwrites the photo. The crop cache
        // directory passed as the sign is what isValidCropFile later checks the result key
        // against.
        new CropIntentBuilder(uri)
                .setOutput(uri)
                .setSign(FragmentUtils.getCropCacheDir(this))
                .setMaxSize(600, 600)
                .start(this, 0);
    }

    //手动刷新图库
    private void scanMediaFile(Uri imageUri) {
        String state = Environment.getExternalStorageState();
        // The scan is skipped when external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(state)) return;
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(imageUri);
        sendBroadcast(scanIntent);
    }

    public void onEventMainThread(CropResultEvent event) {
        // Results without a path, or whose key fails the crop-cache check, are dropped; valid ones
        // are uploaded right away.
        if (event == null || event.path == null) {
            return;
        }
        if (!FragmentUtils.isValidCropFile(this, event.key)) {
            return;
        }
        uploadAvatar(event.path);
    }

    private void uploadAvatar(String filePath) {
        // Without a network nothing is uploaded and a toast is shown; otherwise each upload is
        // sent under a fresh random UUID name.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        presenter.uploadAvatar(UUID.randomUUID().toString(), new File(filePath));
        avatarPath = filePath;
        showProgressLoading(getString(R.string.transfer_uploading));
    }


    /**
     * 生日选择器
     */
    private void showBirthPicker() {
        try {
            // When a birthday exists, its stored yyyy-MM-dd value seeds the picker, otherwise
            // today's date does. A value that fails to parse throws, and the picker is then not
            // shown at all.
            TwoChoiceTimePickFragment fragment1 = TwoChoiceTimePickFragment.showDialog(getSupportFragmentManager(), hasBirth ? new SimpleDateFormat("yyyy-MM-dd").parse(contact.findBirthday().getValue()) : new Date(),
                    false, false, true, true, true);
            fragment1.setListener((dates, stud) -> {
                onBirthPicked(fragment1, dates, stud);
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the picker listener with the chosen date parts and the 12-hour flag; the dialog
     * is dismissed only after the contact has been updated.
     */
    private void onBirthPicked(TwoChoiceTimePickFragment fragment1, int[] dates, boolean is12) {
        // Each pick replaces the BIRTHDAY event (type 3); the date is stored in ISO form, e.g.
        // 1990-05-17.
        String date = DateTimeUtils.formatIsoDate(TimePickFragment.toDateTime(dates, is12).getTime());
        tvBirth.setText(date);
        // The old birthday is removed first, so repeated picks replace it rather than stacking
        // several birthday events.
        DeviceEvent oldBirthday = contact.findBirthday();
        if (oldBirthday != null) {
            contact.getEvents().remove(oldBirthday);
        }
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setType(3);
        deviceEvent.setLabel("BIRTHDAY");
        deviceEvent.setValue(date);
        contact.addEvent(deviceEvent);
        hasBirth = true;
        fragment1.dismiss();
    }

    /**
     * 保存联系人
     */
    private void saveContact() {
        // Saving needs the network; without it neither the contact nor the UI is changed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // Empty email rows are allowed, but any non-empty one that fails CommonUtils.isEmail stops
        // the whole save with a toast before the contact is modified.
        if (emailAdapter.getItems() != null && !emailAdapter.getItems().isEmpty()) {
            for (int i = 0; i < emailAdapter.getItems().size(); i++) {
                String email = ((DeviceEmail) emailAdapter.getItems().get(i)).getItemName();
                if (!TextUtils.isEmpty(email) && !CommonUtils.isEmail(email)) {
                    ToastUtils.showResource(this, R.string.email_error, 2);
                    return;
                }
            }
        }
        // The name is replaced only when the text differs from the current display name. A changed
        // name becomes a new structured name that holds the whole text as the given name, so
        // earlier name parts are dropped.
        if (!TextUtils.equals(etName.getText().toString(), ContactConverter.getDisplayName(contact.getStructuredName(), ""))) {
            DeviceStructuredName p = new DeviceStructuredName();
            p.setGivenName(etName.getText().toString());
            contact.setStructuredName(p);
        }
        // Blank input becomes an empty string; for example, "  " is saved as "".
        String companyName = etCompany.getText().toString().trim();
        if (TextUtils.isEmpty(companyName.replace(" ", "").replace("\n", ""))) {
            companyName = "";
        }
        String position = etPosition.getText().toString().trim();
        if (TextUtils.isEmpty(position.replace(" ", "").replace("\n", ""))) {
            position = "";
        }
        // Company values are written only while the row is visible. A hidden row leaves
        // organizations untouched, which after iv_remove_company means the values cleared there.
        if (layoutCompany.getVisibility() == View.VISIBLE) {
            if (contact.getOrganizations() != null && !contact.getOrganizations().isEmpty()) {
                DeviceOrganization organization = (DeviceOrganization) contact.getOrganizations().get(0);
                organization.setOrganization(companyName);
                organization.setDepartment(position);
            } else {
                DeviceOrganization organization = new DeviceOrganization();
                organization.setOrganization(companyName);
                organization.setDepartment(position);
                contact.addOrganization(organization);
            }
        }
        // The adapter item lists replace the contact's lists, so rows added, edited or relabelled
        // in the UI are what get serialised.
        contact.setPhoneNumbers(mobileAdapter.getItems());
        contact.setEmails(emailAdapter.getItems());
        contact.setIms(chatAdapter.getItems());
        contact.setAddresses(addressAdapter.getItems());
        contact.setWebsites(websiteAdapter.getItems());
        // In cloud mode a non-empty member id is set on the contact, so it is included in the
        // JSON.
        if (isCloudEdit && !TextUtils.isEmpty(memberId)) {
            contact.setMemberId(memberId);
        }
        String json = ContactConverter.toJson(contact);

        // The loading indicator stays until a saveCallback handler hides it. Cloud mode calls
        // modifyPrivateContact, and the private modes choose between the other two presenter calls
        // by isNew.
        showProgressLoading(getString(R.string.saving));
        if (isCloudEdit) {
            presenter.modifyPrivateContact(json);
        } else {
            if (isNew) {
                presenter.updatePrivateContact(json);
            } else {
                presenter.savePrivateContact(json, memberId);
            }
        }
    }

    /**
     * 更新指定位置条目的标签
     */
    public void onEventMainThread(ContactItemEvent event) {
        // event.getCount() carries the row index and getName() the new label. The loops act only
        // when that index exists, so an out-of-range index changes nothing; for example, index 1
        // in a two-row list relabels the second row. Focus stays on the edited row after the
        // redraw.
        if (event != null) {
            switch (event.getItem()) {
                case MOBILE:
                    for (int i = 0; i < mobileAdapter.getItems().size(); i++) {
                        if (i == event.getCount()) {
                            DevicePhoneNumber number3 = (DevicePhoneNumber) mobileAdapter.getItems().get(i);
                            number3.setLabel(event.getName());
                            // The phone type code is recomputed from the new label, so the type
                            // matches the label.
                            number3.setType(ContactConverter.toPhoneTypeCode(number3));
                            mobileAdapter.setFocusPosition(i);
                            mobileAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case EMAIL:
                    for (int i = 0; i < emailAdapter.getItems().size(); i++) {
                        if (i == event.getCount()) {
                            DeviceEmail email = (DeviceEmail) emailAdapter.getItems().get(i);
                            email.setLabel(event.getName());
                            emailAdapter.setFocusPosition(i);
                            emailAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case CHAT:
                    for (int i = 0; i < chatAdapter.getItems().size(); i++) {
                        if (i == event.getCount()) {
                            DeviceIm im = (DeviceIm) chatAdapter.getItems().get(i);
                            im.setLabel(event.getName());
                            // As when adding a chat row, the protocol is derived from the label
                            // and the type mirrors it; a -1 result stores the label as the custom
                            // protocol.
                            im.setProtocol(ContactConverter.toImTypeCode(im));
                            im.setType(im.getProtocol());
                            if (im.getProtocol() == -1) {
                                im.setCustomProtocol(event.getName());
                            }
                            chatAdapter.setFocusPosition(i);
                            chatAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case ADDRESS:
                    for (int i = 0; i < addressAdapter.getItems().size(); i++) {
                        if (i == event.getCount()) {
                            DeviceAddress address = (DeviceAddress) addressAdapter.getItems().get(i);
                            address.setLabel(event.getName());
                            addressAdapter.setFocusPosition(i);
                            addressAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case WEBSITE:
                    for (int i = 0; i < websiteAdapter.getItems().size(); i++) {
                        if (i == event.getCount()){
                            DeviceWebsite website = (DeviceWebsite) websiteAdapter.getItems().get(i);
                            website.setLabel(event.getName());
                            websiteAdapter.setFocusPosition(i);
                            websiteAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the event bus registration removed, so no more crop or
        // label events reach this screen.
        if (presenter != null) {
            presenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * 新建联系人
     *
     * @param context
     */
    public static void launchForNew(Context context) {
        // Starts with IS_NEW true and no contact JSON, so onCreate builds a blank contact.
        // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
        // requires it for such starts.
        Intent intent = new Intent(context, EditContactActivity.class);
        intent.putExtra(IS_NEW, true);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 编辑联系人
     *
     * @param context
     */
    public static void launchForEdit(Context context, String contact, String memberId) {
        // Passes the contact JSON and member id with IS_NEW false, so the name, birthday and
        // company are prefilled from the contact.
        Intent intent = new Intent(context, EditContactActivity.class);
        intent.putExtra(IS_NEW, false);
        intent.putExtra(PRIVATE_CONTACT, contact);
        intent.putExtra(MEMBER_ID, memberId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 云端编辑联系人
     *
     * @param context
     */
    public static void launchForCloudEdit(Context context, String contact, String memberId) {
        Intent intent = new Intent(context, EditContactActivity.class);
        // Same extras as launchForEdit plus IS_CLOUD_EDIT, which hides the avatar, changes the
        // title and sends the save through modifyPrivateContact.
        intent.putExtra(IS_NEW, false);
        intent.putExtra(IS_CLOUD_EDIT, true);
        intent.putExtra(PRIVATE_CONTACT, contact);
        intent.putExtra(MEMBER_ID, memberId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
