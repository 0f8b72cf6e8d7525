/*
 * Shows one circle member's profile card and lets the user edit the member's work, contact and
 * hometown fields. The member comes either from saved instance state or from a FriendListFetcher
 * request, and showFriendInfo fills the views. showFriendInfo also fills two stores:
 * originalValues, used to restore the screen on cancel, and changedValues, whose keys are the
 * request parameter names. Edits come from onActivityResult, the department dialog and the
 * hometown dialog, and each one makes the save button clickable. finishEditing reads that
 * clickable flag as the "unsaved changes" marker. The static helpers take the activity explicitly
 * and act on its package-private fields, so the handler and listener objects built with this can
 * drive the screen.
 */
package com.melverel.configration.friend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.b.a.FlurryAgent;
import com.f.a.b.DisplayImageOptions;
import com.f.a.b.ImageLoader;
import com.f.a.b.e_2;
import com.f.a.b.a.ImageScaleType;
import com.f.a.b.c.RoundedBitmapDisplayer;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomDialog;
import com.oblefen.androidclient.circle.adapter.DepartmentAdapter;
import com.oblefen.androidclient.circle.activity.CircleHomeActivity;
import com.oblefen.androidclient.circle.controller.CircleApi;
import com.oblefen.androidclient.circle.model.CircleFriend;
import com.oblefen.androidclient.message.activity.GroupDetailActivity;
import com.oblefen.androidclient.message.helper.FriendHelper;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.ConfigLoader;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.area.AreaManager;
import com.melverel.configration.friend.common.util.FriendUtils;
import com.melverel.configration.friend.controller.FriendListFetcher;
import com.melverel.configration.friend.model.AddFriendSetting;
import com.melverel.configration.friend.model.FriendPrivacy;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CircleFriendDetailsActivity extends Activity {
    /**
     * Sizes infoLayouts and arrowImages. It must equal the length of both id arrays below, which
     * each hold seven entries.
     */
    private final int infoRowCount = 7;
    /**
     * Row order (address, corporation, department, hometown, mobile, other, post) must match
     * arrowIds index by index, because findViews pairs them by position.
     */
    int[] infoLayoutIds = new int[] { R.id.circlefriend_address_info_layout,
            R.id.circlefriend_corporation_info_layout, R.id.circlefriend_department_info_layout,
            R.id.circlefriend_hometown_info_layout, R.id.circlefriend_mobile_info_layout,
            R.id.circlefriend_other_info_layout,R.id.circlefriend_post_info_layout};
    private int[] arrowIds = new int[] { 
            R.id.circlefriend_addressinfo_arrow,
            R.id.circlefriend_coroporationinfo_arrow,
            R.id.circlefriend_departmentinfo_arrow,
            R.id.circlefriend_hometowninfo_arrow,
            R.id.circlefriend_mobileinfo_arrow,
            R.id.circlefriend_otherinfo_arrow,
            R.id.circlefriend_postinfo_arrow};

    private ImageView faceImage;
    private TextView userIdText;
    private TextView userNameText;
    private TextView genderText;
    private TextView birthdayText;
    private TextView zodiacText;
    private TextView constellationText;
    private TextView bloodTypeText;
    TextView mobileText; // 手机
    private TextView emailText;
    TextView addressText; // 地址
    TextView homeTownText;// 家乡
    TextView otherInfoText;
    TextView companyText;
    TextView departmentText;
    TextView jobText;

    private RelativeLayout leftTitleBar;
    private RelativeLayout titleContainer;
    private RelativeLayout rightContainer;
    private RelativeLayout rightTitleBar;
    Button backButton;
    Button editButton;
    Button saveButton;
    Button cancelButton;
    private TextView titleText;
    Button sendButton;
    private Button editFriendButton;
    /**
     * Holds display strings, with the 暂无 fallback already applied (mobile is the exception and
     * keeps its raw value). Only restoreOriginalValues reads it back.
     */
    Bundle originalValues; // 原始备份值，用于编辑取消时使用
    /**
     * Raw map with mixed value types. Most values are strings, but q_hometown_code is seeded with
     * an int and confirmHometown stores an Integer under q_hometown.
     */
    HashMap changedValues; // 编辑时变化值记录
    int groupId;
    int userId;
    CircleFriend groupMember;
    CircleFriend friend;
    FriendListFetcher friendPresenter;
    CircleApi circlePresenter;
    /**
     * Set from friend.isPrivate() each time showFriendInfo runs.
     */
    boolean privateFlag;
    private ImageLoader imageLoader; // 必备的加载
    private DisplayImageOptions imageOptions; // 必备的加载
    /**
     * These listeners are built during field initialisation, before onCreate, so they hold the
     * activity before any view exists.
     */
    private View.OnClickListener mobileClickListener = new MobileClickListener(this);
    private ProgressDialog progressDialog;
    View.OnClickListener editClickListener = new EditClickListener(this);
    View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
    View.OnClickListener hometownClickListener = new HometownClickListener(this);
    final View.OnClickListener backClickListener = new BackClickListener(this);
    public String hometownSummary;
    /**
     * mainHandler goes to CircleApi and DepartmentAdapter, and friendHandler goes to
     * FriendListFetcher. Replies from the two sources therefore arrive on separate handlers.
     */
    Handler mainHandler = new MessageHandler(this);
    private Handler friendHandler = new FriendHandler(this);
    int retryCount;

    Dialog hometownDialog;
    Dialog confirmDialog;
    ListView departmentListView;
    List departments;
    DepartmentAdapter departmentAdapter;

    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner countySpinner;

    ArrayAdapter provinceAdapter;
    ArrayAdapter cityAdapter;
    ArrayAdapter countyAdapter;

    Integer provinceCode;
    Integer cityCode;

    String province;
    String city;
    String county;

    /**
     * Set to true for result codes 0 to 6 in onActivityResult and cleared for any other code.
     */
    private boolean hasChanges = false;// 是否含有改变
    /**
     * markSaving sets this to true, and only the 1000129 reply in handleCircleMessage sets it back
     * to false.
     */
    boolean isSaving = false; // 是否正在保存
    /**
     * Copied from CircleHomeActivity.isInitialized in onCreate. When false, setupTitleBar hides
     * the edit button and locks every info row.
     */
    private boolean canEdit;
    
    private int friendType;
    FriendPrivacy privacySetting;
    
    int hometownCode;
    LinearLayout infoLayouts[] = new LinearLayout[infoRowCount];
    ImageView arrowImages[] = new ImageView[infoRowCount];

    /**
     * Static, so it is shared by every instance. handleCircleMessage case 2 dismisses it, so
     * showDepartmentDialog must have run first.
     */
    public static Dialog departmentDialog;
    
    public String departmentName;
    
    private FriendItem messageFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Test", "Detail onCreate....");
        // Registered here and removed in onDestroy, so the shared list only holds live instances.
        CommonsService.activities.add(this);
        // A window feature has to be requested before content is added, so this call precedes
        // setContentView. setFeatureInt can only apply the custom title layout after
        // setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_friend_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
        canEdit = CircleHomeActivity.isInitialized;

        // A restored friend is used only when friendType is 1 (see below). Any non-null value is
        // cast to CircleFriend.
        if (savedInstanceState != null) {
            System.out.println(savedInstanceState.toString());
            Serializable s = savedInstanceState.getSerializable("friend");
            if (s != null) {
                friend = (CircleFriend) s;
            }           
        }
        try {
            Intent intent = getIntent();
            // Missing extras give gid -1 and friendType 1. The uid extra is a long narrowed to
            // int, so values above Integer.MAX_VALUE wrap.
            groupId = intent.getIntExtra("gid", -1);
            userId = (int) intent.getLongExtra("uid", -1);
			friendType = intent.getIntExtra("friendType", 1);

            originalValues = new Bundle();
            changedValues = new HashMap();
            try {
                // A JSON error here is only printed and setup continues. An IOException jumps to
                // the outer catch and skips everything left in the try, including imageLoader and
                // imageOptions.
                ConfigLoader.load(NetworkUtils2.getConfig(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageLoader = ImageLoader.getInstance();
            // The options use face_default, ImageScaleType.EXACTLY, Bitmap.Config.RGB_565 and
            // RoundedBitmapDisplayer(8). The same options are reused for the face image in
            // showFriendInfo.
            imageOptions = new e_2().b(R.drawable.face_default).a().a(ImageScaleType.EXACTLY)
                    .c(R.drawable.face_default).a(true).a(Bitmap.Config.RGB_565).b().a(new RoundedBitmapDisplayer(8))
                    .c();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must run before the listener wiring and setupTitleBar, which dereference the view fields
        // it assigns.
        findViews();
        friendPresenter = new FriendListFetcher(friendHandler);
        circlePresenter = new CircleApi(mainHandler);

        // The edit-friend button shares confirmClickListener with the save button and both confirm
        // dialogs.
        editFriendButton.setOnClickListener(confirmClickListener);

        mobileText.setOnClickListener(mobileClickListener);
        setupTitleBar();
        // The reply to this group data request is delivered to mainHandler.
        circlePresenter.loadGroupData(mainHandler, groupId, 10001);

        // This local shadows the field and is taken from restored state only for circle friends
        // (friendType 1).
        CircleFriend friend = null;
		if (friendType == 1) {
			friend = this.friend;
		}
        // With no restored copy, a circle friend is requested again by uid and gid. The uid is
        // re-read as a long so the string, e.g. "3000000000", avoids the int narrowing above.
        // Other types load nothing and only log.
        if (friend == null) {
			Intent intent = getIntent();
			if (friendType == 1) {
				String gid = new StringBuilder().append(intent.getIntExtra("gid", -1)).toString();
				String uid = new StringBuilder().append(intent.getLongExtra("uid", -1)).toString();
				Log.d("Data", "gid :" + gid);
				Log.d("Data", "uid :" + uid);
				friendPresenter.loadCircleFriend(uid, gid);
			} else {
				Log.d("Data", "朋友类型不是圈友！！！");
			}
        } else {
            showFriendInfo(friend);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		// Circle friends save the CircleFriend field, and other types save messageFriend. Both use
		// the "friend" key that onCreate reads and casts back to CircleFriend.
		if (friendType == 1) {
			outState.putSerializable("friend", friend);
		} else {
			outState.putSerializable("friend", messageFriend);
		}
		outState.putInt("friendType", friendType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the Flurry session that onStop ends, so each visible period gets its own session.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {

        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /*
     * 获取Activity中的控件对象
     */
    private void findViews() {
        faceImage = (ImageView) findViewById(R.id.message_item_face);

        userIdText = (TextView) findViewById(R.id.friend_details_user_id);
        userNameText = (TextView) findViewById(R.id.friend_details_user_name); // 名字

        leftTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView); // 返回
        titleContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        rightContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);

        genderText = (TextView) findViewById(R.id.friend_details_gender);
        birthdayText = (TextView) findViewById(R.id.friend_details_birthday);
        zodiacText = (TextView) findViewById(R.id.friend_details_animal);
        constellationText = (TextView) findViewById(R.id.friend_details_star);
        bloodTypeText = (TextView) findViewById(R.id.friend_details_blood);
        mobileText = (TextView) findViewById(R.id.friend_details_mobile);
        emailText = (TextView) findViewById(R.id.friend_details_email);
        addressText = (TextView) findViewById(R.id.friend_details_user_address);
        homeTownText = (TextView) findViewById(R.id.friend_details_user_homedown);
        otherInfoText = (TextView) findViewById(R.id.friend_details_user_other);
        sendButton = (Button) findViewById(R.id.friend_details_send_btn);
        // The send button starts out not clickable.
        sendButton.setClickable(false);

        editFriendButton = (Button) findViewById(R.id.friend_details_edit_btn);

        companyText = (TextView) findViewById(R.id.friend_details_user_company);
        departmentText = (TextView) findViewById(R.id.friend_details_user_department);
        jobText = (TextView) findViewById(R.id.friend_details_user_job);

        // Fills both arrays in row order. infoLayouts[i] ends up as the view found for
        // infoLayoutIds[i], and arrowImages[i] as the view for arrowIds[i].
        for (int i = 0; i < infoRowCount; i++) {
            infoLayouts[i] = new LinearLayout(this);
            infoLayouts[i] = (LinearLayout) findViewById(infoLayoutIds[i]);
            arrowImages[i] = (ImageView) findViewById(arrowIds[i]);
        }
    }

    /**
     * Only creates and shows a dialog when none exists. A second call while one is showing keeps
     * the first message. dismissProgress nulls the field so the next call can show again.
     */
    final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /*
     * 对标题栏的处理
     */
    private void setupTitleBar() {
        // Inflates the shared text title bar for the left slot and hides its own title view. The
        // separate titleText in the centre slot replaces it.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
        cancelButton = (Button) v.findViewById(R.id.titlebar_cencel_btn);
        backButton = (Button) v.findViewById(R.id.titlebar_back_btn);
        v.findViewById(R.id.titlebar_title).setVisibility(View.GONE);

        // Built only once, so calling this method again reuses the same TextView and its styling.
        if (titleText == null) {
            titleText = new TextView(this);
            // The dimension resource is in pixels and setTextSize expects sp by default, so the
            // value is converted first.
            titleText.setTextSize(NetworkUtils2.px2sp(
                    this,
                    getResources()
                            .getDimension(R.dimen.common_title_bar_text_size)));
            titleText.setSingleLine();
            // Caps the title at 220 pixels wide and cuts long text in the middle, on one line.
            titleText.setMaxWidth(220);
            titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleText.setTextColor(Color.WHITE);
        }
        
        // Circle friends compare the numeric uid extra (default 0) as a string. Other types read
        // target_user_id, which must be present, because equals is called on it.
        String curUserId; 
        if (friendType == 1) {
        	curUserId = new StringBuilder().append(getIntent().getLongExtra("uid", 0)).toString();
        } else {
        	curUserId = getIntent().getStringExtra("target_user_id");
        }
        //判断是否为当前用户本身,如果是,需要切换标题
        if (curUserId.equals(DiskApplication.getInstance().getAccount().getUserId())) {
            titleText.setText(R.string.friend_details_my_title);
            sendButton.setVisibility(View.GONE);
        } else {
			if (friendType == 1) {
				titleText.setText(R.string.friend_details_default_circle_title);
			}
        }

        backButton.setOnClickListener(backClickListener);
        leftTitleBar.addView(v);
        titleContainer.addView(titleText);
        // The right-hand bar and its save button start hidden. Presumably the edit flow in the
        // listeners makes them visible.
        rightTitleBar = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circlefriendcard_right_titlebar_view,
                null);
        saveButton = (Button) rightTitleBar.findViewById(R.id.titlebar_save_btn);
        rightTitleBar.setVisibility(View.GONE);

        saveButton.setVisibility(View.GONE);
        editButton = (Button) rightTitleBar.findViewById(R.id.titlebar_edit_btn);
        editButton.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
        editButton.setText(R.string.feedback_edit_btn);
        saveButton.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
        saveButton.setText(R.string.feedback_save_btn);
        saveButton.setOnClickListener(confirmClickListener);
        // The edit button is wired to CancelClickListener, while the save button uses
        // confirmClickListener.
        editButton.setOnClickListener(new CancelClickListener(this));

        // The loop bound is infoLayoutIds.length, which equals infoRowCount, so every row filled
        // in findViews gets locked.
        if (!canEdit) {
            editButton.setVisibility(View.GONE);
            for (int i = 0; i < infoLayoutIds.length; i++) {
                infoLayouts[i].setClickable(false);
            }
        }
        rightContainer.addView(rightTitleBar);
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Needs friend to be non-null. The progress dialog stays up until onAddFriendSetting,
     * onRequestFailed or a circle message dismisses it.
     */
    protected final void refreshFriend() {
        this.showProgress("请求中，请稍侯");
        friendPresenter.getAddFriendSetting(new StringBuilder().append(friend.getId()).toString());
    }

    protected final void showMessage(String str) {
        ToastUtils.show(this, str);
    }

    /**
     * 将对象中各个属性设置到对应视图上
     *
     * @param o
     */
    private void showFriendInfo(Object o) {
        String hometown;
		String uid;
		String realName;
		String corporation;
		String department;
		String job;
		String gender;
		String birthday;
		String animal;
		String star; 
		String blood;
		String mobile;
		String email;
		String address;
		String remark;
		String nick;
		int cityCode;
		StringBuilder sb = new StringBuilder();
		String faceUrl;

		new FriendUtils();
		// The argument must be a CircleFriend, or this cast throws ClassCastException.
		CircleFriend friend = (CircleFriend) o;

		// Keeps the shown member for refreshFriend, the add-friend callbacks and
		// onSaveInstanceState.
		this.friend = friend;

		privateFlag = friend.isPrivate();
		uid = new StringBuilder().append(friend.getId()).toString();
		nick = friend.getNickName();
		realName = friend.getName();

		// The display name is built from the nick and real name. Nick "Tom" with real name "Li"
		// gives "Tom(Li)". A null or blank nick gives just "Li".
		if (nick == null || "".equals(nick.trim())) {
			sb.append(realName);
		} else {
			sb.append(nick).append("(").append(realName).append(")");
		}

		realName = sb.toString();
		FriendUtils.formatName(friend.getNickName(), friend.getName());
		faceUrl = friend.getFace();
		gender = friend.getGender();

		// A null, blank or "0000-00-00" birthday becomes 暂无, and any other value becomes "生于" plus
		// the date, e.g. "生于1990-01-02". The 暂无 case hides the view further down.
		birthday = friend.getBirthday();
		if (birthday == null || birthday.trim().length() == 0) {
			birthday = "暂无";
		} else if (birthday.trim().equals("0000-00-00")) {
			birthday = "暂无";
		} else {
			birthday = "生于" + birthday;
		}

		// The checks below compare these strings with 暂无, the same text used above for a missing
		// birthday, to decide which views to hide.
		animal = FriendUtils.formatAnimal(friend.getAnimal());
		star = FriendUtils.orNone(friend.getStar());
		blood = FriendUtils.orNone(friend.getBloodType());
		mobile = FriendUtils.orNone(friend.getMobile());
		email = FriendUtils.orNone(friend.getEmail());

		hometown = FriendUtils.orNone(friend.getHometown());
		address = FriendUtils.orNone(friend.getAddress());
		remark = FriendUtils.orNone(friend.getRemark());
		corporation = FriendUtils.orNone(friend.getCorporation());
		department = FriendUtils.orNone(friend.getDepartment());
		job = FriendUtils.orNone(friend.getJob());
		cityCode = friend.getHometownCode();

        // Company, department and job views are filled only for circle friends.
        if (friendType == 1) {
            companyText.setText(corporation);
            departmentText.setText(department);
            jobText.setText(job);
        }
        userIdText.setText(uid);
        userNameText.setText(realName);
        imageLoader.displayImage(faceUrl, faceImage, imageOptions);

        birthdayText.setText(birthday);

        // A missing mobile is shown as 暂无 in the unread-title colour and is not tappable.
        // Otherwise mobileClickListener stays active on it.
        if (mobile.equals("暂无")) {
            mobileText.setClickable(false);
            mobileText.setText("暂无");
            mobileText.setTextColor(getResources().getColor(R.color.message_unread_title_color));
        } else {
            mobileText.setText(mobile);
        }
        if (gender.equals("暂无")) {
            genderText.setVisibility(View.GONE);
        } else {
            genderText.setText(gender);
        }
        if (animal.equals("暂无")) {
            zodiacText.setVisibility(View.GONE);
        } else {
            zodiacText.setText(animal);
        }
        if (star.equals("暂无")){
            constellationText.setVisibility(View.GONE);
        } else {
            constellationText.setText(star);
        }
        if (blood.equals("暂无")) {
            bloodTypeText.setVisibility(View.GONE);
        } else {
            bloodTypeText.setText(blood);
        }
        if(birthday.equals("暂无")) {
            birthdayText.setVisibility(View.GONE);
        } else {
            birthdayText.setText(birthday);
        }
        emailText.setText(email);
        addressText.setText(address);
        otherInfoText.setText(remark);
        homeTownText.setText(hometown);
        Log.d("Data", "网络返回的家乡信息 : " + hometown);
        // Captures the values as displayed so a cancel can put them back. The exception is mobile,
        // which stores the raw value, possibly null.
        originalValues.putString("corporation", corporation);
        originalValues.putString("department", department);
        originalValues.putString("job", job);
        originalValues.putString("mobile", friend.getMobile());
        originalValues.putString("hometown", hometown);
        originalValues.putString("address", address);
        originalValues.putString("remark", remark);
        // Seeds the outgoing map with the current values, so a save that changes one field still
        // sends all the others.
        changedValues.put("q_corp", corporation);
        changedValues.put("q_depart", department);
        changedValues.put("q_office", job);
        changedValues.put("mobile", friend.getMobile());
        changedValues.put("q_hometown_code", cityCode);
        changedValues.put("q_addr", address);
        changedValues.put("remark", remark);
    }

    /**
     * Prints each element as, e.g., "s[0] : X" to standard output. A null array throws.
     */
    public static void printArray(String s[]) {
        for(int i=0;i<s.length;i++){
            System.out.println("s["+i+"] : "+s[i]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("Sys", "CircleFriendDetailsActivity onActivityResult被调用！");
        // Only request code 0 is handled. Result codes 0 to 6 map to corporation, department, job,
        // mobile, hometown, address and remark. Each reads the extra of the same name, so the
        // intent must carry data for those codes.
        if (requestCode == 0) {
            String temp;
            switch (resultCode) {
                case 0 :
                    hasChanges = true;
                    // Making save clickable is what finishEditing treats as "there are unsaved
                    // edits".
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("corporation");
                    companyText.setText(temp);
                    // Removing the key before putting it has the same effect as a single put. The
                    // key is replaced, not duplicated.
                    changedValues.remove("q_corp");
                    changedValues.put("q_corp", temp);
                    break;
                case 1 :
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("department");
                    departmentText.setText(temp);
                    changedValues.remove("q_depart");
                    changedValues.put("q_depart", temp);
                    break;
                case 2 : 
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("job");
                    jobText.setText(temp);
                    changedValues.remove("q_office");
                    changedValues.put("q_office", temp);
                    break;
                case 3 : 
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("mobile");
                    mobileText.setText(temp);
                    changedValues.remove("mobile");
                    changedValues.put("mobile", temp);
                    break;
                case 4 : 
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("hometown");
                    homeTownText.setText(temp);
                    // The hometown edit from another screen stores the text under q_hometown. The
                    // code seeded by showFriendInfo stays under q_hometown_code.
                    changedValues.remove("q_hometown");
                    changedValues.put("q_hometown", temp);
                    break;
                case 5 : 
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("address");
                    addressText.setText(temp);
                    changedValues.remove("q_addr");
                    changedValues.put("q_addr", temp);
                    break;
                case 6 : 
                    hasChanges = true;
                    saveButton.setClickable(true);
                    temp = intent.getStringExtra("remark");
                    otherInfoText.setText(temp);
                    changedValues.remove("remark");
                    changedValues.put("remark", temp);
                    break;
                // Code 20 and any other code only clear hasChanges. They leave the save button
                // state as it is.
                case 20 : 
                    hasChanges = false;
                    break;
                default :
                    hasChanges = false;
                    break;
            }
                    
        }
    }

    /**
     * The progress dialog is dismissed for every message, including unknown codes, before the
     * switch runs.
     */
    static void handleCircleMessage(CircleFriendDetailsActivity activity, Message message) {
        activity.dismissProgress();
        switch (message.what) {
            case 2:
                // A department pick arrives as a String in obj. It updates the label and the
                // outgoing map, closes the shared dialog, and marks the screen as having unsaved
                // edits.
                activity.departmentName = (String) message.obj;
                Log.d("Key", "部门名修改为：" + activity.departmentName);
                activity.departmentText.setText(activity.departmentName);
                departmentDialog.dismiss();
                activity.changedValues.put("q_depart", activity.departmentName);
                activity.saveButton.setClickable(true);
                break;
            case 1000110:
                // The list kept here is what showDepartmentDialog later hands to its adapter.
                activity.departments = (List) message.obj;
                activity.departments.size();
                break;
            case 1000129:
                ToastUtils.show(activity, "修改名片成功");
                // A successful save clears isSaving, and this is the only shown place that does.
                // The failure branch below leaves it set.
                activity.isSaving = false;
                break;
            case 1000130:
                // Shows the server's text when obj is present, and otherwise a generic string
                // resource.
                ToastUtils.show(activity,
                        message.obj == null
                        ? activity.getString(R.string.setting_update_nickname_lost)
                        : message.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh adapter on every call and replaces the spinner's items. Unlike
     * provinceAdapter, it is not stored on the activity.
     */
    static void setSpinnerItems(CircleFriendDetailsActivity activity, Spinner spinner, String[] items) {
        Log.v("test", "进入selectTo");
        ArrayAdapter adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * When the request did not succeed, only the progress dialog is dismissed. For ALLOW_ANYONE the friend is added
     * directly and the progress dialog stays up; for any other permission it opens the message
     * screen with the setting attached.
     */
    static void onAddFriendSetting(CircleFriendDetailsActivity activity, AddFriendSetting setting) {
        if (setting.isSuccess()) {
            // Kept on the activity so later steps can consult the permission after the callback
            // returns.
            activity.privacySetting = setting.getPermission();
            if (activity.privacySetting == FriendPrivacy.ALLOW_ANYONE) {
                FriendListFetcher presenter = activity.friendPresenter;
                DiskApplication.getInstance().getAccount().getUserId();
                // Only the target id is sent; the remaining four arguments are null.
                presenter.addFriend(String.valueOf(activity.friend.getId()), null, null, null, null);
            } else {
                activity.dismissProgress();
                FriendItem item = new FriendItem();
                // The FriendItem is built from the shown CircleFriend and passed to the message
                // screen together with the setting itself.
                item.setUserId(new StringBuilder().append(activity.friend.getId()).toString());
                item.setUserName(activity.friend.getName());
                item.setFace(activity.friend.getFace());
                new FriendUtils();
                String gender = activity.friend.getGender();
                // 0 = 女, 1 = 男, -1 = 未知
                item.setGender("女".equals(gender) ? 0 : "男".equals(gender) ? 1 : -1);
                item.setHometown(activity.friend.getHometown());
                // A relation of -1 is set on every item built here.
                item.setRelation(-1);
                Intent intent = new Intent(activity, FriendSendMessageActivity.class);
                intent.putExtra("friend", item);
                intent.putExtra("add_friend_setting", setting);
                activity.startActivity(intent);
            }
        } else {
            activity.dismissProgress();
        }
    }

    /**
     * The object must be a CircleFriend, because showFriendInfo casts it.
     */
    static void onFriendInfoLoaded(CircleFriendDetailsActivity activity, Object friend) {
        activity.showFriendInfo(friend);
    }

    /**
     * There are three outcomes. While saving, only the title bar is reset. With no pending edits
     * (save not clickable), the rows are locked, the arrows hidden, mobile tap restored and the
     * title bar reset. With pending edits, a yes/no dialog is shown instead.
     */
    static void finishEditing(CircleFriendDetailsActivity activity) {
        if (activity.isSaving) {
            activity.cancelButton.setVisibility(View.GONE);
            activity.saveButton.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.editButton.setVisibility(View.VISIBLE);
        } else {
            if (!activity.isSaving && !activity.saveButton.isClickable()) {
                // Uses the same index for infoLayouts and arrowImages, which relies on the paired
                // id order set up in findViews.
                for (int i = 0; i < activity.infoLayoutIds.length; i++) {
                    activity.infoLayouts[i].setClickable(false);
                    activity.arrowImages[i].setVisibility(View.GONE);
                }
                activity.mobileText.setClickable(true);
                activity.cancelButton.setVisibility(View.GONE);
                activity.saveButton.setVisibility(View.GONE);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.VISIBLE);
                return;
            }
            if (!activity.isSaving && activity.saveButton.isClickable()) {
                // 有未保存的修改，询问是否保存
                activity.confirmDialog = new CustomDialog(activity);
                // Both buttons go to confirmClickListener, so that listener has to tell yes from
                // no by the clicked view.
                View view = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_yes_no, null);
                ((TextView) view.findViewById(R.id.save_title)).setText(R.string.modify_circlefriend_dialog_title);
                ((Button) view.findViewById(R.id.save_yes)).setOnClickListener(activity.confirmClickListener);
                ((Button) view.findViewById(R.id.save_no)).setOnClickListener(activity.confirmClickListener);
                activity.confirmDialog.setContentView(view);
                activity.confirmDialog.setCanceledOnTouchOutside(true);
                activity.confirmDialog.show();
            }
        }
    }

    static void onFriendAdded(CircleFriendDetailsActivity activity, Message message) {
        // obj must be a FriendItem. It is stored locally only on success, but its message is shown
        // either way, with message.what passed along.
        FriendItem item = (FriendItem) message.obj;
        if (item.isSuccess()) {
            FriendHelper.saveFriend(activity, item);
        }
        ToastUtils.showResult(activity, item.getMessage(), message.what);
    }

    /**
     * Clears the progress dialog before showing the failure text, so the screen is usable again.
     */
    static void onRequestFailed(CircleFriendDetailsActivity activity, String message) {
        activity.dismissProgress();
        ToastUtils.show(activity, message);
    }

    /**
     * Stays true until the 1000129 success reply. While it is set, finishEditing only resets the
     * title bar buttons.
     */
    static void markSaving(CircleFriendDetailsActivity activity) {
        activity.isSaving = true;
    }

    /**
     * Only the text views are reset. changedValues and the save button's clickable state stay as
     * they were, and mobile gets its raw stored value back.
     */
    static void restoreOriginalValues(CircleFriendDetailsActivity activity) {
        activity.companyText.setText(activity.originalValues.getString("corporation"));
        activity.departmentText.setText(activity.originalValues.getString("department"));
        activity.jobText.setText(activity.originalValues.getString("job"));
        activity.mobileText.setText(activity.originalValues.getString("mobile"));
        activity.homeTownText.setText(activity.originalValues.getString("hometown"));
        activity.addressText.setText(activity.originalValues.getString("address"));
        activity.otherInfoText.setText(activity.originalValues.getString("remark"));
    }

    static void openGroupDetail(CircleFriendDetailsActivity activity) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        // Needs groupMember to be set. The stime string is parsed as a long, so non-numeric text
        // throws NumberFormatException.
        intent.putExtra("gID", new StringBuilder().append(activity.groupMember.getId()).toString());
        intent.putExtra("gName", activity.groupMember.getName());
        intent.putExtra("gStime", Long.parseLong(activity.groupMember.getStime()));
        intent.putExtra("gSign", activity.groupMember.getSign());
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    /**
     * Combines the three names chosen in the spinners into one area code and a summary. For
     * example, province A, city B and county C give "A-B-C".
     */
    static void confirmHometown(CircleFriendDetailsActivity activity) {
        activity.hometownCode = AreaManager.getInstance().getAreaCode(activity.province, activity.city, activity.county);
        Log.d("Key", "最小地区码是 ： " + activity.hometownCode);
        activity.hometownSummary = new StringBuilder().append(activity.province).append("-").append(activity.city)
                .append("-").append(activity.county).toString();
        activity.homeTownText.setText(activity.hometownSummary);
        // hometownDialog must already exist, which means showHometownDialog has run.
        activity.hometownDialog.dismiss();
        // The code goes under q_hometown as an Integer, next to the q_hometown_code value seeded
        // in showFriendInfo.
        activity.changedValues.put("q_hometown", activity.hometownCode);
        activity.saveButton.setClickable(true);
    }

    static void showDepartmentDialog(CircleFriendDetailsActivity activity) {
        // Replaces the shared static dialog on each call.
        departmentDialog = new CustomDialog(activity);
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.layout_of_department_spinner, null);
        activity.departmentListView = (ListView) layout.findViewById(R.id.department_group_listview);
        // The adapter gets whatever list the 1000110 message stored. If that reply has not arrived
        // yet, departments is still null here.
        activity.departmentAdapter = new DepartmentAdapter(activity, activity.mainHandler, activity.departments, 0);
        activity.departmentListView.setAdapter(activity.departmentAdapter);
        activity.departmentListView.setOnItemClickListener(new DepartmentItemClickListener(activity));
        ((TextView) layout.findViewById(R.id.title)).setText(R.string.setting_circlefriend_department_title);
        departmentDialog.setContentView(layout);
        departmentDialog.setCanceledOnTouchOutside(true);
        departmentDialog.show();
    }

    static void showHometownDialog(CircleFriendDetailsActivity activity) {
        // A new dialog is built on each call. Both the yes and no buttons share
        // confirmClickListener.
        activity.hometownDialog = new CustomDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_of_province_spinner, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.setting_circlefriend_hometown_title);
        ((Button) view.findViewById(R.id.rename_yes)).setOnClickListener(activity.confirmClickListener);
        ((Button) view.findViewById(R.id.rename_no)).setOnClickListener(activity.confirmClickListener);
        activity.provinceSpinner = (Spinner) view.findViewById(R.id.province_spinner);
        activity.provinceSpinner.setPrompt("请选择省份");
        String[] provinces = AreaManager.getInstance().getProvinces();
        Log.d("Key", "省列表 ： ");
        // The province list is printed to standard output before it is bound to the spinner.
        printArray(provinces);
        activity.provinceAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, provinces);
        activity.provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.provinceSpinner.setAdapter(activity.provinceAdapter);
        // The listener gets the inflated dialog view along with the activity. Only the province
        // spinner is populated here.
        activity.provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(activity, view));
        activity.hometownDialog.setContentView(view);
        activity.hometownDialog.setCanceledOnTouchOutside(true);
        activity.hometownDialog.show();
    }

}
