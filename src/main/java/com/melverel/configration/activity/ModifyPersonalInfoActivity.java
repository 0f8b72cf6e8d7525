/*
 * Loads the signed-in user's profile through AccountApi, shows each field in a row, and lets the
 * user edit nickname, real name, gender, blood type, birthday, hometown, address, introduction and
 * face picture through dialogs, a date popup and other activities. Each edit calls a presenter
 * save method behind a progress dialog. Results come back through saveHandler, which was given to
 * AccountApi, to static callbacks such as onGenderSaved; these dismiss the progress, show a toast
 * and update the matching field and text view. Hometown and address share the province, city and
 * district fields: splitRegion fills them from the stored text, spinners fed by RegionManager
 * change them, and the success callbacks join them back into one string. Face pictures are taken
 * or picked, cropped, read into bytes and uploaded with faceHandler.
 */
package com.melverel.configration.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.prefs.UserPreferences;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.message.model.BaseMessageResult;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.user.api.AccountApi;
import com.oblefen.androidclient.utils.BirthdayUtils;
import com.oblefen.androidclient.utils.ConfigLoader;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.datepicker.DatePickerView;
import com.melverel.configration.account.PasswordUpdateManager;
import com.melverel.configration.friend.data.util.FriendUtils;
import com.melverel.configration.region.RegionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 *
 * 个人信息管理
 *
 */
public class ModifyPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 加载框
     */
    LoadingDialog loadingDialog;
    /**
     * Profile object whose hasBirthday, getCalendarType, getState and getMessage are read by the
     * load callback and the date popup, and whose birthday flag is set after a birthday save.
     */
    FriendItem userInfo;
    /**
     * At most one progress dialog at a time: showProgress creates it only when this is null, and
     * dismissProgress closes it and resets it to null.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout qrCodeLayout;
    FriendUtils friendFormatter;
    /**
     * User name of the signed-in account, passed to every loadPersonalInfo call.
     */
    String userAccount;
    /**
     * Set from the account in initData and replaced when request 21 returns a new nickname.
     */
    private String savedNickName;
    String constellation;
    String nickName;
    String bloodType;
    String profileExtra;
    String hometown;
    String profileNote;
    String introduction;
    String birthday; //生日
    String address;
    String realName;
    int showBirthdayFlag;
    int showAgeFlag;
    /**
     * 1 is shown as male and any other value as female, both after loading and after a gender
     * save.
     */
    int gender;
    /**
     * Value that onGenderSaved puts back into gender when a save fails.
     */
    int previousGender;
    /**
     * 1 marks a lunar birthday; the load callback sets lunarSelected from it.
     */
    int calendarType;
    d_2 displayOptions;
    private ArrayAdapter provinceAdapter;
    ArrayAdapter cityAdapter;
    ArrayAdapter districtAdapter;
    Integer pendingProvinceId;
    Integer pendingCityId;
    /**
     * Region parts shared by the hometown and address dialogs: splitRegion fills them, and the
     * save callbacks join them back into text.
     */
    String province;
    String city;
    String district;
    private Button backButton;
    AlertDialog addressDialog;
    /**
     * Holds whichever hometown or face dialog was shown last; clearCurrentDialog resets it.
     */
    AlertDialog currentDialog;
    DatePickerView datePicker;
    Button dateCancelButton;
    Button dateOkButton;
    RadioButton lunarRadio;
    RadioButton solarRadio;
    /**
     * Built once by showBirthdayPopup and then reused; while it is null, onClick ignores every
     * view.
     */
    PopupWindow datePopup;
    AlertDialog genderDialog;
    AlertDialog bloodDialog;

    /**
     * 修改个人信息类
     */
    AccountApi presenter;

    /**
     * Position in bloodTypeNames of the chosen blood type; onBloodTypeSaved reads the name at this
     * index, so it must stay within the array loaded by showBloodDialog.
     */
    int bloodIndex;
    int regionIndex;
    /**
     * Region code that the hometown and address callbacks look up from province, city and district
     * after a successful save.
     */
    int areaCode;
    String[] menuItems;
    String[] bloodTypeNames;
    private TextView accountTextView;
    TextView nicknameTextView;
    TextView realNameTextView;
    TextView genderTextView;
    TextView birthdayTextView;
    TextView constellationTextView;
    TextView bloodTextView;
    TextView hometownTextView;
    TextView introductionTextView;
    TextView addressTextView;
    /**
     * Shared by the nickname and real-name dialogs; onNicknameSaved reads its text when the result
     * arrives, not when the request was sent.
     */
    EditText inputEditText;
    AlertDialog inputDialog;
    ImageView faceImageView;
    private byte[] faceBytes;
    /**
     * Must equal the length of itemLayoutIds, because findViews fills itemLayouts up to this count
     * and bindListeners loops over the id array.
     */
    private final int itemCount = 8;

    /**
     * 临时照片路径
     */
    private String tempPhotoPath = "/sdcard/115wangpan/" + DiskApplication.getInstance().getUserAccount().getUserName() + "/upload/myphotos/temp.jpg";

    /**
     * Row ids in a fixed order; itemLayouts holds the matching views at the same indexes, and all
     * of them share rowClickListener.
     */
    private int[] itemLayoutIds = new int[]{R.id.personal_nickname_info_layout, R.id.personal_gender_info_layout, R.id.personal_blood_info_layout,
            R.id.personal_birthday_info_layout, R.id.personal_hometown_info_layout, R.id.personal_address_info_layout,
            R.id.personal_introduce_info_layout, R.id.personal_face_info_layout};
    private RelativeLayout[] itemLayouts = new RelativeLayout[itemCount];

    /**
     * Year, month and day of the last accepted birthday, 1985-1-1 until a profile loads;
     * onBirthdaySaved resets the picker to them when a save fails.
     */
    int birthYearValue = 1985;
    int birthMonthValue = 1;
    int birthDayValue = 1;
    /**
     * Calendar of the last accepted birthday, used to tick the right radio button after a failed
     * save.
     */
    boolean lunarSelected = false;
    private Uri tempFileUri = Uri.parse("file:///temp/temp_file.jpg");
    /**
     * createPresenter hands this handler to AccountApi, so every presenter result arrives through
     * it.
     */
    private Handler saveHandler = new PersonalInfoHandler(this);
    /**
     * Passed with the face bytes to each upload call.
     */
    private Handler faceHandler = new FaceUploadHandler(this);
    private View.OnClickListener clickListener = new TitleBarClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
    private View.OnClickListener rowClickListener = new InfoRowClickListener(this);
    protected DatePicker.OnDateChangedListener dateChangeListener = new BirthdayDateChangedListener(this);

    // 省市区地址
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner districtSpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers in the shared activity list; onDestroy removes it again.
        CommonsService.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_personal_info);
        // loadingDialog and presenter are used right after this call, so they must already be
        // built here; initData and createPresenter are what build them.
        initActivity();
        loadingDialog.show();
        // The result reaches onPersonalInfoLoaded, which dismisses the loading dialog and fills
        // every row.
        presenter.loadPersonalInfo(userAccount);
    }

    /**
     * 查找控件
     */
    @Override
    protected final void findViews() {
        // Looks up each row by the id at the same index, so itemLayouts[i] matches
        // itemLayoutIds[i].
        for (int i = 0; i < itemCount; i++) {
            itemLayouts[i] = new RelativeLayout(getApplicationContext());
            itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutIds[i]);
        }
        accountTextView = (TextView) findViewById(R.id.personal_account_textview);
        nicknameTextView = (TextView) findViewById(R.id.personal_nickname_textview);
        realNameTextView = (TextView) findViewById(R.id.personal_realname_textview);
        introductionTextView = (TextView) findViewById(R.id.personal_introduce_textview);
        genderTextView = (TextView) findViewById(R.id.personal_gender_textview);
        birthdayTextView = (TextView) findViewById(R.id.personal_birthday_textview);
        constellationTextView = (TextView) findViewById(R.id.personal_constellation_textview);
        bloodTextView = (TextView) findViewById(R.id.personal_blood_textview);
        hometownTextView = (TextView) findViewById(R.id.personal_hometown_textview);
        addressTextView = (TextView) findViewById(R.id.personal_address_textview);
        faceImageView = (ImageView) findViewById(R.id.personal_face);
        backButton = (Button) findViewById(R.id.back_btn);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.personal_crete_two_dimension_code);
    }


    @Override
    protected void onDestroy() {
        Log.d("Sys", "ModifyPersonalInfoActivity---onDestory...");
        super.onDestroy();
        CommonsService.activities.remove(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops references when the window detaches; code that runs later finds these fields null,
        // which is why the load callback and dismissLoading check loadingDialog first.
        itemLayouts =null;
        datePopup=null;
        faceBytes=null;
        saveHandler=null;
        faceHandler=null;
        loadingDialog=null;
    }

    /**
     * 计算文字长度，ASCII字符按半个字符计算
     */
    static double measureTextLength(CharSequence text) {
        double length = 0.0;
        // Characters from U+0001 to U+007E count as half and every other character counts as one,
        // so "ab" plus one Chinese character gives 0.5 + 0.5 + 1.0 = 2.0.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > '\0' && c < '\u007f') {
                length += 0.5;
            } else {
                length += 1.0;
            }
        }
        return length;
    }

    /**
     * 初始化省份选择
     */
    private void setupProvinceSpinner(final View view) {
        provinceSpinner = (Spinner) view.findViewById(R.id.province_spinner);
        provinceSpinner.setPrompt("请选择省份");
        // Depends on initData having loaded the region config when the region list was empty.
        String[] provinces = RegionManager.getInstance().getProvinces();
        Log.d("Key", "省列表 ： ");
        provinceAdapter = new ArrayAdapter(getApplicationContext(),
                R.layout.simple_spinner_item, provinces);
        provinceAdapter.setDropDownViewResource(R.layout.simple_item);
        provinceSpinner.setAdapter(provinceAdapter);
        // The array is copied into a list only to get indexOf for the saved province.
        List<String> listsb = new ArrayList<String>();
        for (int i = 0; i < provinces.length; i++) {
            listsb.add(provinces[i]);

        }
        provinceSpinner.setSelection(listsb.indexOf(province));
        // The listener is attached after the first selection and also gets the dialog view.
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this, view));
    }

    /**
     * 填充spinner，并选中已有的市或区
     */
    private void populateSpinner(Spinner spinner, String[] item) {

        Log.v("test", "进入selectTo");
        // A new adapter replaces whatever the spinner showed before.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                getApplicationContext(),
                R.layout.simple_spinner_item, item);
        arrayAdapter.setDropDownViewResource(R.layout.simple_item);
        spinner.setAdapter(arrayAdapter);

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < item.length; i++) {
            list.add(item[i]);
        }
        // Each saved value is searched in the same list and only applied when found; if both city
        // and district are found, the district position is applied last and wins.
        if (list.indexOf(city) >= 0) {
            spinner.setSelection(list.indexOf(city));
        }

        if (list.indexOf(district) >= 0) {
            spinner.setSelection(list.indexOf(district));
        }
    }

    static void onNicknameSaved(ModifyPersonalInfoActivity activity, Message message) {
        activity.dismissProgress();
        // message.obj must hold a BaseMessageResult, as in every save callback here.
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            activity.nickName = activity.inputEditText.getText().toString();
            // Updates the app-wide account and broadcasts the change, so other screens can refresh
            // the nickname.
            DiskApplication.getInstance().getUserAccount().setNickName(activity.nickName);
            activity.sendBroadcast(new Intent("action_update_account_info"));
            activity.nicknameTextView.setText(activity.nickName);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
        }
    }

    static void fillSubSpinner(ModifyPersonalInfoActivity activity, Spinner spinner, String[] items) {
        // items must hold at least one entry, because the first entry is read before anything
        // else.
        Log.d("Data", "s[0] : " + items[0]);
        // A first entry equal to the literal 无选择 makes the spinner unclickable; in every case the
        // final call sets the adapter to items.
        if (items[0].equals("无选择")) {
            activity.populateSpinner(spinner, new String[]{"无选择"});
            spinner.setClickable(false);
        } else if (items[0].equals("无选择")) {
            activity.populateSpinner(spinner, new String[]{"无选择"});
            activity.districtSpinner.setClickable(false);
        } else {
            spinner.setClickable(true);
        }
        activity.populateSpinner(spinner, items);
    }

    /**
     * 保存生日
     */
    private void saveBirthday(String birthday, int lunarFlag) {
        // The request goes out first and the progress dialog opens after it; onBirthdaySaved
        // closes it.
        presenter.saveBirthday(birthday, lunarFlag);
        showProgress(getString(R.string.saving));
    }

    private void setBirthday(int[] date) {
        // The date array is ordered day, month, year: {15, 3, 1990} stores year 1990, month 3 and
        // day 15.
        birthYearValue = date[2];
        birthMonthValue = date[1];
        birthDayValue = date[0];
    }

    static void onFaceSourceSelected(ModifyPersonalInfoActivity activity, int which) {
        // Item 0 opens the camera with request code 401222, which onActivityResult answers by
        // cropping the temp file; item 1 opens the gallery.
        switch (which) {
            case 0:
                NetworkUtils2.openCamera(activity, 401222);
                break;
            case 1:
                NetworkUtils2.openGallery(activity);
                break;
            default:
                break;
        }
    }

    static void onBloodTypeSaved(ModifyPersonalInfoActivity activity, Message message) {
        activity.dismissProgress();
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            // The name is taken from the array only on success, so a failed save leaves the shown
            // blood type as it was.
            activity.bloodType = activity.bloodTypeNames[activity.bloodIndex];
            activity.bloodTextView.setText(activity.bloodType);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
        }
    }

    static void onPersonalInfoLoaded(ModifyPersonalInfoActivity activity, FriendItem info) {
        // The dialog may already have been dropped when the window detached, hence the null check.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (info.isSuccess()) {
            // Text fields go through FriendUtils.formatText, but address, constellation and blood
            // type are only normalized below.
            activity.profileExtra = FriendUtils.formatText(info.getProfileExtra());
            activity.profileNote = FriendUtils.formatText(info.getProfileNote());
            activity.hometown = FriendUtils.formatText(info.getHometown());
            activity.introduction = FriendUtils.formatText(info.getIntroduction());
            activity.address = info.getAddress();
            activity.showAgeFlag = info.getShowAge();
            activity.showBirthdayFlag = info.getShowBirthday();
            activity.gender = info.getGender();
            activity.constellation = info.getConstellation();
            // The literal 保密 and empty text both become the literal 暂无, and the replacement is
            // written back into info as well.
            if ("保密".equals(activity.constellation) || TextUtils.isEmpty(activity.constellation)) {
                activity.constellation = "暂无";
                info.setConstellation(activity.constellation);
            }
            activity.bloodType = info.getBloodType();
            if ("保密".equals(activity.bloodType) || TextUtils.isEmpty(activity.bloodType)) {
                activity.bloodType = "暂无";
                info.setBloodType(activity.bloodType);
            }
            if ("保密".equals(activity.address) || TextUtils.isEmpty(activity.address)) {
                activity.address = "暂无";
                info.setAddress(activity.address);
            }
            activity.birthday = info.getBirthday();
            activity.calendarType = info.getCalendarType();
            activity.realName = info.getRealName();
            if (activity.calendarType == 1) {
                activity.lunarSelected = true;
            } else {
                activity.lunarSelected = false;
            }
            // Only a yyyy-MM-dd birthday that is neither empty nor 暂无 replaces the stored date
            // parts; a parse error is printed and the old values remain.
            if (activity.userInfo.hasBirthday()) {
                String birthdayText = activity.birthday;
                if (!TextUtils.isEmpty(birthdayText) && !"暂无".equals(birthdayText)) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthdayText);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        activity.birthYearValue = calendar.get(Calendar.YEAR);
                        // Calendar months start at zero, so "1990-03-15" gives month 2 + 1 = 3.
                        activity.birthMonthValue = calendar.get(Calendar.MONTH) + 1;
                        activity.birthDayValue = calendar.get(Calendar.DAY_OF_MONTH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stores the loaded gender in preferences before the row is shown.
            UserPreferences.saveGender(activity.getApplicationContext(), info.getGender());
            if (info.getGender() == 1) {
                activity.genderTextView.setText("男");
            } else {
                activity.genderTextView.setText("女");
            }
            activity.introductionTextView.setText(activity.introduction);
            // The row text comes from the raw birthday string and the calendar type, not from the
            // parsed parts.
            activity.birthdayTextView.setText(BirthdayUtils.formatBirthday(activity.calendarType, info.getBirthday()));
            activity.constellationTextView.setText(activity.constellation);
            activity.bloodTextView.setText(activity.bloodType);
            activity.hometownTextView.setText(activity.hometown);
            activity.addressTextView.setText(activity.address);
            activity.realNameTextView.setText(activity.realName);
        } else {
            // On failure the state toast is built from userInfo rather than info, and the screen
            // closes.
            ToastUtils.showStateToast(activity.userInfo.getState(), activity, activity.userInfo.getMessage());
            activity.finish();
        }
    }

    static void showProgressDialog(ModifyPersonalInfoActivity activity, String message) {
        activity.showProgress(message);
    }

    static void onGenderSaved(ModifyPersonalInfoActivity activity, Message message) {
        // Expects gender to hold the newly chosen value and previousGender the old one when this
        // runs.
        activity.dismissProgress();
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            if (activity.gender == 1) {
                activity.genderTextView.setText("男");
            } else {
                activity.genderTextView.setText("女");
            }
            UserPreferences.saveGender(activity.getApplicationContext(), activity.gender);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
            // A failed save restores the old value, so the row and preferences still match the
            // server.
            activity.gender = activity.previousGender;
        }
    }

    static void onHometownSaved(ModifyPersonalInfoActivity activity, Message message) {
        activity.dismissProgress();
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            // The three parts are joined only after a successful save, so a failed save keeps the
            // old hometown text.
            activity.areaCode = RegionManager.getInstance().getAreaCode(activity.province, activity.city, activity.district);
            Log.d("Key", "最小地区码是 ： " + activity.areaCode);
            // city and district must be non-null here. With province A, city B and district C:
            // city and district both 无选择 give "A", only district 无选择 gives "A B", otherwise "A B
            // C".
            if (activity.city.equals("无选择") && activity.district.equals("无选择")) {
                activity.hometown = activity.province;
            } else if (activity.district.equals("无选择")) {
                activity.hometown = activity.province + " " + activity.city;
            } else {
                activity.hometown = activity.province + " " + activity.city + " " + activity.district;
            }
            activity.hometownTextView.setText(activity.hometown);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
        }
    }

    static void onAddressSaved(ModifyPersonalInfoActivity activity, Message message) {
        activity.dismissProgress();
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            // Same joining rules as the hometown callback, but the text goes into address and its
            // row.
            activity.areaCode = RegionManager.getInstance().getAreaCode(activity.province, activity.city, activity.district);
            if (activity.city.equals("无选择") && activity.district.equals("无选择")) {
                activity.address = activity.province;
            } else if (activity.district.equals("无选择")) {
                activity.address = activity.province + " " + activity.city;
            } else {
                activity.address = activity.province + " " + activity.city + " " + activity.district;
            }
            activity.addressTextView.setText(activity.address);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
        }
    }

    static void onBirthdaySaved(ModifyPersonalInfoActivity activity, Message message) {
        activity.dismissProgress();
        BaseMessageResult result = (BaseMessageResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.save_succ), message.what);
            StringBuffer buffer = new StringBuffer();
            // Reads the picker's current selection, which still holds what the user confirmed in
            // onClick.
            int[] date = activity.datePicker.getSelectedDate();
            if (activity.lunarRadio.isChecked()) {
                activity.lunarSelected = true;
                // For a lunar date the row shows the lunar text while the stored parts come from
                // the converted date.
                buffer.append(BirthdayUtils.formatLunarDate(date));
                activity.setBirthday(activity.datePicker.convertDate(date));
            } else {
                activity.lunarSelected = false;
                buffer.append("公历  ");
                // For {15, 3, 1990} the row reads "公历  1990年  3月15日" with the fixed spacing of
                // these literals.
                buffer.append(date[2]).append("年  ").append(date[1]).append("月").append(date[0]).append("日");
                activity.setBirthday(date);
            }
            activity.birthdayTextView.setText(buffer);
            // Reloads the profile so the other fields match the new birthday.
            activity.presenter.loadPersonalInfo(activity.userAccount);
            activity.userInfo.setBirthdayUpdated(true);
        } else {
            ToastUtils.showErrorToast(activity, result.getMessage());
            // Only touches the picker when the popup has been built.
            if (activity.datePopup != null) {
                // 保存失败时恢复原来的日期
                activity.datePicker.setDate(activity.birthYearValue, activity.birthMonthValue, activity.birthDayValue);
                if (activity.lunarSelected) {
                    activity.lunarRadio.setChecked(true);
                    activity.datePicker.selectLunar();
                } else {
                    activity.solarRadio.setChecked(true);
                    activity.datePicker.selectSolar();
                }
            }
        }
    }

    static void onFaceUploaded(ModifyPersonalInfoActivity activity, Message message) {
        String text;
        // what 1 means success with the new face URL in obj; otherwise obj, when present, holds
        // the error text.
        if (message.what == 1) {
            String faceUrl = message.obj.toString();
            DiskApplication.getInstance().getUserAccount().setFaceUrl(faceUrl);
            // The new face is shown with the same displayOptions built in initData.
            com.f.a.b.f.a().a(faceUrl, activity.faceImageView, activity.displayOptions);
            text = activity.getString(R.string.setting_update_face_finish);
        } else {
            text = message.obj == null ? activity.getString(R.string.setting_update_face_lost)
                    : message.obj.toString();
        }
        ToastUtils.showToast(activity, text);
    }

    static void clearCurrentDialog(ModifyPersonalInfoActivity activity) {
        activity.currentDialog = null;
    }

    static void showAddressDialog(ModifyPersonalInfoActivity activity) {
        // Splits the current address first so the spinners open on the saved province, city and
        // district; an address of 暂无 has no space and becomes the province as a whole.
        activity.splitRegion(activity.address);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_of_address_spinner, null);
        activity.setupProvinceSpinner(view);
        activity.addressDialog = new AlertDialog.Builder(activity).setTitle("住址").setView(view)
                .setPositiveButton(R.string.yes, new AddressConfirmListener(activity))
                .setNegativeButton(R.string.no, new AddressCancelListener(activity)).show();
        activity.addressDialog.setCancelable(true);
        activity.addressDialog.setCanceledOnTouchOutside(true);
    }

    static void showNicknameDialog(ModifyPersonalInfoActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.common_editttext, null);
        activity.inputEditText = (EditText) view.findViewById(R.id.new_name);
        activity.inputEditText.setHint(activity.getResources().getString(R.string.input_domain_name));
        activity.inputEditText.setText(activity.nickName);
        // nickName must be non-null here, because its length places the cursor at the end.
        activity.inputEditText.setSelection(activity.nickName.length());
        activity.inputDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_user_nickname_title).setView(view)
                .setPositiveButton(R.string.yes, new NicknameConfirmListener(activity))
                .setNegativeButton(R.string.no, null).show();
        activity.inputDialog.setCancelable(true);
        activity.inputDialog.setCanceledOnTouchOutside(true);
    }

    static void showRealNameDialog(ModifyPersonalInfoActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.common_editttext, null);
        activity.inputEditText = (EditText) view.findViewById(R.id.new_name);
        activity.inputEditText.setHint(activity.getResources().getString(R.string.realname_hint));
        activity.inputEditText.setText(activity.realName);
        // Unlike the nickname dialog, an empty or null real name skips placing the cursor.
        if (!TextUtils.isEmpty(activity.realName)) {
            activity.inputEditText.setSelection(activity.realName.length());
        }
        activity.inputDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_user_realname_title).setView(view)
                .setPositiveButton(R.string.yes, new RealNameConfirmListener(activity))
                .setNegativeButton(R.string.no, null).show();
        activity.inputDialog.setCancelable(true);
        activity.inputDialog.setCanceledOnTouchOutside(true);
    }

    static void showBloodDialog(ModifyPersonalInfoActivity activity) {
        // The names are reloaded each time, and onBloodTypeSaved indexes this same array.
        activity.bloodTypeNames = activity.getResources().getStringArray(R.array.personal_info_bloody);
        activity.bloodDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.custom_dialog_blood_title)
                .setItems(activity.bloodTypeNames, new BloodTypeSelectListener(activity)).show();
        activity.bloodDialog.setCancelable(true);
        activity.bloodDialog.setCanceledOnTouchOutside(true);
    }

    static void showGenderDialog(ModifyPersonalInfoActivity activity) {
        String[] genders = activity.getResources().getStringArray(R.array.personal_info_gender);
        activity.genderDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_circlefriend_gender_title)
                .setItems(genders, new GenderSelectListener(activity)).show();
        activity.genderDialog.setCancelable(true);
        activity.genderDialog.setCanceledOnTouchOutside(true);
    }

    static void showHometownDialog(ModifyPersonalInfoActivity activity) {
        // Same region flow as the address dialog, but on the hometown text and its own spinner
        // layout.
        activity.splitRegion(activity.hometown);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_of_province_spinner, null);
        activity.setupProvinceSpinner(view);
        activity.currentDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_circlefriend_hometown_title).setView(view)
                .setPositiveButton(R.string.yes, new HometownConfirmListener(activity))
                .setNegativeButton(R.string.no, new HometownCancelListener(activity)).show();
        activity.currentDialog.setCancelable(true);
        activity.currentDialog.setCanceledOnTouchOutside(true);
    }

    static void showBirthdayPopup(ModifyPersonalInfoActivity activity) {
        // The popup, picker and buttons are built only once; later calls show it again with the
        // picker as last left.
        if (activity.datePopup == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.date_picker, null);
            activity.datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.datePopup.setTouchable(true);
            activity.datePopup.setOutsideTouchable(true);
            activity.datePopup.setFocusable(true);
            activity.datePopup.setBackgroundDrawable(new BitmapDrawable());
            ViewGroup container = (ViewGroup) view.findViewById(R.id.datepicker_container);
            activity.datePicker = new DatePickerView();
            container.addView(activity.datePicker.onCreateView(activity.getLayoutInflater(), container, null));
            activity.dateCancelButton = (Button) view.findViewById(R.id.date_cancel_btn);
            activity.dateOkButton = (Button) view.findViewById(R.id.date_ok_btn);
            activity.solarRadio = (RadioButton) view.findViewById(R.id.date_btn1);
            activity.lunarRadio = (RadioButton) view.findViewById(R.id.date_btn2);
            // The first date comes from the birthday string, and the lunar button is ticked when
            // the profile's calendar type is 1.
            int[] date = BirthdayUtils.parseDate(activity.birthday);
            activity.datePicker.setDate(date[0], date[1], date[2]);
            if (activity.userInfo.getCalendarType() == 1) {
                activity.lunarRadio.setChecked(true);
                activity.datePicker.selectLunar();
            }
        }
        // Shown full screen at the bottom of the root view; onClick tells the buttons and radios
        // apart by identity.
        activity.datePopup.showAtLocation(activity.findViewById(R.id.personal_info_root_view), Gravity.BOTTOM, 0, 0);
    }

    static void showFaceDialog(ModifyPersonalInfoActivity activity) {
        String[] ways = activity.getResources().getStringArray(R.array.update_face_ways);
        activity.currentDialog = new AlertDialog.Builder(activity).setTitle(R.string.setting_update_face)
                .setItems(ways, new FaceSourceSelectListener(activity)).show();
        activity.currentDialog.setCancelable(true);
        activity.currentDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 保存性别
     *
     * @param gender 性别
     */
    public final void saveGender(int gender) {
        // The progress opens before the request here, and onGenderSaved closes it.
        showProgress(getString(R.string.saving));
        presenter.saveGender(gender);
    }

    /**
     * 保存姓名
     *
     * @param realName 真实姓名
     */
    public final void saveRealName(String realName) {
        showProgress(getString(R.string.saving));
        presenter.saveRealName(realName);
    }

    /**
     * 监听器
     */
    @Override
    protected final void bindListeners() {
        // Needs findViews to have filled every slot, since any null row would fail here.
        for (int i = 0; i < itemLayoutIds.length; i++) {
            itemLayouts[i].setOnClickListener(rowClickListener);
        }
        qrCodeLayout.setOnClickListener(clickListener);
        findViewById(R.id.home_btn).setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // The real-name row is not in itemLayoutIds, so it is bound on its own with the same row
        // listener.
        findViewById(R.id.personal_realname_info_layout).setOnClickListener(rowClickListener);
    }

    /**
     * 保存血型信息
     *
     * @param bloodType 保存血型
     */
    public final void saveBloodType(int bloodType) {
        presenter.saveBloodType(bloodType);
        showProgress(getString(R.string.saving));
    }

    /**
     * 保存简介
     *
     * @param introduction 用户简介
     */
    public final void saveIntroduction(String introduction) {
        showProgress(getString(R.string.saving));
        presenter.saveIntroduction(introduction);
    }

    @Override
    protected final void loadData() {
    }

    @Override
    protected final void initData() {
        try {
            friendFormatter = new FriendUtils();
            nickName = DiskApplication.getInstance().getUserAccount().getNickName();
            // 判断是否存在
            if (RegionManager.getInstance().getRegionList().isEmpty()) {
                ConfigLoader.load(NetworkUtils2.getConfigFile(this));
            }
            UserAccount userAccount2 = DiskApplication.getInstance().getUserAccount();
            userAccount = userAccount2.getUserName();
            savedNickName = userAccount2.getNickName();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The account is read again here so the name rows are set even when the try block failed
        // early.
        UserAccount u = DiskApplication.getInstance().getUserAccount();
        accountTextView.setText(u.getUserName());
        nicknameTextView.setText(u.getNickName());

        // 设置文件缓存路径
        File file = new File("/sdcard/115wangpan/" + u.getUserName());
        // Creates the per-user folder under the shared path if missing.
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i("bin", "face url before=" + u.getFaceUrl());
        // These options are kept and used again for each new face shown after an upload.
        displayOptions = new e_2().b(R.drawable.face_default)
                .c(R.drawable.face_default).a(true).b().a(new com.f.a.b.c.d(5))
                .a(Bitmap.Config.RGB_565).c();
        com.f.a.b.f.a().a(u.getFaceUrl(), faceImageView, displayOptions);
        loadingDialog = new LoadingDialog(this, true);
        // Not cancelable, so it stays up until the profile load callback dismisses it.
        loadingDialog.setCancelable(false);
    }

    public final void setBloodIndex(int bloodIndex) {
        this.bloodIndex = bloodIndex;
    }

    /**
     * 显示加载内容
     *
     * @param message 加载数据内容
     */
    private void showProgress(String message) {
        // When a dialog is already shown the new message is dropped and the first one stays.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * 上传头像
     */
    private void uploadFace() {
        showProgress(getString(R.string.setting_user_nickname_doing));
        // Reads the whole temp file "3" in 1 KB chunks into one byte array, then uploads it with
        // faceHandler.
        File f = NetworkUtils2.getTempFile("3");
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            faceBytes = bos.toByteArray();
            PasswordUpdateManager.getInstance().uploadFace(faceHandler, faceBytes);

        } catch (Exception e) {
            dismissProgress();
            ToastUtils
                    .showToast(getApplicationContext(),
                            getString(R.string.setting_update_face_lost));
        } finally {
            try {
                fis.close();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭加载框
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Resetting to null lets the next showProgress build a new dialog.
            progressDialog = null;
        }

    }
    /**
     * 保存日历类型
     *
     * @param calendarType 日历类型
     */
    public final void saveCalendarType(int calendarType) {
        presenter.saveCalendarType(calendarType);
        showProgress(getString(R.string.saving));
    }

    /**
     * 保存昵称
     *
     * @param nickname 昵称
     */
    public final void saveNickname(String nickname) {
        presenter.saveNickname(nickname);
        showProgress(getString(R.string.saving));
    }

    @Override
    protected final void createPresenter() {
        // saveHandler is created as a field, so it exists when this runs.
        presenter = new AccountApi(saveHandler);
    }

    protected final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request codes here are matched with the values passed when each activity was
        // started.
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK) {
                    // A blank introduction is stored as a single space and shown as 暂无, and the
                    // case ends before the account is updated; "   " therefore becomes " ".
                    introduction = data.getStringExtra("introduce");
                    introductionTextView.setText(introduction);
                    if (introduction.trim().equals("")) {
                        introduction = " ";
                        introductionTextView.setText("暂无");
                        break;
                    }
                    introductionTextView.setText(introduction);
                    DiskApplication.getInstance().getUserAccount().setIntroduction(introduction);
                }
                break;
            case 21:
                if (resultCode == RESULT_OK) {
                    // The returned nickname replaces both the shown value and savedNickName.
                    nickName = data.getStringExtra("nick_name");
                    savedNickName = nickName;
                    nicknameTextView.setText(nickName);
                }
                break;
            case 115:
                if (resultCode == RESULT_OK) {
                    // A camera result is cropped from the file at tempPhotoPath to 180.
                    NetworkUtils2.cropImage(this, Uri.fromFile(new File(tempPhotoPath)), 180);
                }
                break;
            case 225:
                if (resultCode == RESULT_OK) {
                    // A gallery result is cropped from the returned URI to 180.
                    NetworkUtils2.cropImage(this, data.getData(), 180);
                }
                break;
            case 335:    //裁剪完成后上传头像
                if (resultCode == RESULT_OK) {
                    // Cropped bytes are read from the result URI and uploaded at once, without a
                    // progress dialog.
                    faceBytes = NetworkUtils2.readImageBytes(getApplicationContext(), data.getData());
                    PasswordUpdateManager.getInstance().uploadFace(faceHandler, faceBytes);
                }
                break;
            case 1108:
                if (resultCode == RESULT_OK) {
                    // Reads temp file "3" and uploads it with the progress dialog.
                    uploadFace();
                }
                break;
            case 401222:
                if (resultCode == RESULT_OK) {
                    // Code 401222 comes from the camera choice in onFaceSourceSelected; temp file
                    // "3" is cropped onto itself.
                    File file = NetworkUtils2.getTempFile("3");
                    NetworkUtils2.cropImageFile(this, file, file, 180);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析省市区地址
     */
    final void splitRegion(String address) {
        // Dashes count as spaces, so "A-B-C" and "A B C" both give province A, city B and district
        // C; anything after the second space stays in district, so "A B C D" gives district "C D".
        address = address.replaceAll("-", " ");
        int fI = address.indexOf(" ");   //如果带空格，则获取第一个空格的位置
        // Text with a single space sets only the province, and city and district keep earlier
        // values; empty text changes nothing.
        if (fI >= 0 || address.length() > 0) {
            if (fI >= 0) {
                province = address.substring(0, fI);
                String fLast = address.substring(fI + 1);
                int lI = fLast.indexOf(" ");
                if (lI >= 0) {
                    city = fLast.substring(0, lI);
                    String lLast = fLast.substring(lI + 1);
                    district = lLast.substring(0);
                }
            } else if (address.length() > 0) {
                province = address.substring(0);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts an analytics session here and ends it in onStop, so each start has a matching
        // end.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the date popup has been built.
        if (datePopup != null) {
            if (v == dateCancelButton) {
                // Cancel closes the popup without saving, leaving the picker as the user set it.
                datePopup.dismiss();
                return;
            }
            if (v == dateOkButton) {
                if (lunarRadio.isChecked()) {
                    // Lunar dates are converted first and saved with flag 1, solar ones with flag
                    // 0.
                    int[] date = datePicker.convertDate(datePicker.getSelectedDate());
                    // Joined year, month, day without padding: {5, 3, 1990} becomes "1990-3-5".
                    birthday = date[2] + "-" + date[1] + "-" + date[0];
                    saveBirthday(birthday, 1);

                } else {
                    int[] date = datePicker.getSelectedDate();
                    birthday = date[2] + "-" + date[1] + "-" + date[0];
                    saveBirthday(birthday, 0);
                }
                datePopup.dismiss();
                return;
            }
            // The radios only switch the picker mode; nothing is saved until OK is pressed.
            if (v == lunarRadio) {
                datePicker.selectLunar();
                return;
            }
            if (v == solarRadio) {
                datePicker.selectSolar();
                return;
            }
        }
    }
}
