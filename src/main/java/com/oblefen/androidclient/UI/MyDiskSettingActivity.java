/*
 * Settings hub for the signed-in account. It shows name, user id, avatar, bound phone, used/total
 * space and an app-lock switch. Most rows launch other screens; some first check the network. The
 * member-card row shows a loading dialog and asks a DynamicService, whose results go to a
 * DynamicManageItemClickListener handler. The exit button builds a dialog with a clean-cache
 * checkbox and a ChosenImageClickListener positive button. The static handlerClean clears saved
 * credentials and note data, then logs out. It relies on prefs from onCreate and on
 * cleanCacheCheckBox from the exit dialog.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.db.DatabaseHelper;
import com.oblefen.androidclient.domain.LoginUser;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.lb.bean.CardInfo;
import com.oblefen.androidclient.lb.service.DynamicService;
import com.main.life.note.activity.NotepadActivity;
import com.oblefen.androidclient.notepad.db.NoteCache;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.uidisk.ExpandServiceActivity;
import com.oblefen.androidclient.utils.AccountUtils;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.partner.user2.lock.AppLockUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.SwitchButton;
import com.melverel.configration.activity.ModifyPersonalInfoActivity;
import com.melverel.configration.activity.SafeSettingActivity;
import com.melverel.configration.activity.SettingUpdatePasswordActivity;

/**
 * 我的设置
 * 
 * 
 */
public class MyDiskSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View cancelView;
    private View myDataView;
    private View safeView;
    private View bindPhoneView; // 绑定手机
    private View expandCapacityView; // 增值服务
    private View cardView; // 会员卡
    private View settingsView;
    private View backupView;  //备份手机
    private TextView bindedPhoneText;
    private TextView nameText;
    private TextView accountText;
    private ImageView faceImage;
    private View lockPatternView;
    private View notepadView;    //记事本
    private SwitchButton lockSwitch;
    /**
     * Read from the application in onCreate and may be null. refreshUserInfo, onResume and the
     * avatar load check it; the 405 result branch reads it directly.
     */
    private Account2 userInfo;
    private View modifyPasswordView;
    private com.f.a.b.f imageLoader;
    private d_2 faceOptions;
    private DynamicService cardLoader;
    private TextView capacityText;
    CardInfo cardInfo;

    LoginUser cachedUser = null;
    private AlertDialog exitDialog;

    /**
     * Attached to each new clean-cache checkbox every time the exit dialog is built.
     */
    private CompoundButton.OnCheckedChangeListener cleanCacheListener = new DynamicManageClickListener(this);
    /**
     * Null until the exit button has been pressed once. handlerClean reads it, so cleaning expects
     * the exit dialog to exist.
     */
    CheckBox cleanCacheCheckBox;

    /**
     * 退出时清理帐号缓存
     */
    static void handlerClean(MyDiskSettingActivity activity) {
        // Static, taking the activity explicitly. It runs synchronously: remove the saved password
        // entry, turn auto_login off, clear NoteCache, delete backup rows, then log out. Each
        // commit writes the preference change before the next step. The progress dialog is
        // dismissed in finally, so it closes on success and on the early return from catch.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.message_processed));
        activity.progressDialog.show();
        try {
            activity.prefs.edit().remove("pre_prarm_name_password").commit();
            activity.prefs.edit().putBoolean("auto_login", false).commit();
            NoteCache.clear();
            // Deletes every note_backup_info row whose sync_type is not 1; rows with sync_type 1
            // are kept.
            DatabaseHelper.getInstance(DiskApplication.getInstance().getApplicationContext())
                    .getWritableDatabase().delete("note_backup_info", "sync_type!=1", null);
            // Passes the current checkbox state, so the logout can also clear the cache when the
            // box is ticked.
            AccountUtils.logout(activity.cleanCacheCheckBox.isChecked(), activity);
        } catch (Exception e) {
            Log.e("networkHardDisk", "settingActivity --> handlerClean() " + e.getMessage());
            return;
        } finally {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * 刷新绑定手机和容量显示
     */
    final void refreshUserInfo() {

        // A null account or an empty mobile string shows the unbound-phone text. Otherwise the
        // stored number is shown.
        if (userInfo != null && !"".equals(userInfo.getMobile())) {
            bindedPhoneText.setText(userInfo.getMobile());
        } else {
            bindedPhoneText.setText(getString(R.string.unbinded_phone));
        }

        if (userInfo != null && userInfo.getAccountSpaceResult() != null) {
            // Builds "used / total" from the space result. For example, used 10 and total 100 give
            // "10 / 100". If there is no space result, capacityText keeps its previous text.
            String maxCapacity = new StringBuilder().append(
                    userInfo.getAccountSpaceResult().getUsedSpace()).append(" / ")
                    .append(userInfo.getAccountSpaceResult().getTotalSpace())
                    .toString();
            capacityText.setText(maxCapacity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 405 re-shows the mobile number from userInfo. 408, the lock screens, needs no
        // work here. 409 closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 405) {

            bindedPhoneText.setText(userInfo.getMobile());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 408) { //密码锁设置

        } else if (resultCode == Activity.RESULT_OK && requestCode == 409) {

            finish();
        }
    }

    /**
     * Any toggle, on or off, opens SetPasswordActivity; flag is not read. When a lock is already
     * enabled, the extras ask that screen to close or edit the pattern. The switch is re-synced
     * from AppLockUtils in onResume.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        if (AppLockUtils.isLockEnabled(this)) {
            intent.putExtra("isCloseLockPattern", true);
            intent.putExtra("isEdit", true);
        }
        startActivityForResult(intent, 408);
        overridePendingTransition(
                R.anim.slide_left, R.anim.slide_right);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sw_cancel:
            finish();
            break;
        // The bind-phone and expand-capacity rows share one branch. Both open
        // ExpandServiceActivity after a network check.
        case R.id.sw_disk_bindphone:
        case R.id.sw_disk_expand_capacity:

            // Uses the application context for both the check and the toast. Without a network the
            // branch returns before logging or navigating.
            if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                ToastUtils.showNetworkError(getApplicationContext());
                return;
            }

            com.flurry.android.FlurryAgent.logEvent("进入增值服务");
            startActivity(new Intent(getApplicationContext(),
                    ExpandServiceActivity.class));
            break;
        case R.id.sw_disk_password_lock:

            com.flurry.android.FlurryAgent.logEvent("进入手势密码");
            // Uses request code 408, the same code as the lock switch. onActivityResult treats
            // both alike.
            startActivityForResult(new Intent(this,
                    SettingLockPatternActivity.class), 408);
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

            break;
        case R.id.sw_disk_mydata: //我的资料
            startActivity(new Intent(this, ModifyPersonalInfoActivity.class));
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            break;
        case R.id.sw_notepad:
            Intent intent = new Intent();
            intent.setClass(MyDiskSettingActivity.this, NotepadActivity.class);
            startActivity(intent);
            com.flurry.android.FlurryAgent.logEvent("进入记事");

            break;
        case R.id.sw_disk_card:  //会员卡

            // The card request is only sent when a network is available. The loading dialog is
            // shown before requestCardInfo, so it is visible while the request runs.
            if (NetworkUtils2.isNetworkAvailable(this))
            {
            	
                cardDialog.show();
                cardLoader.requestCardInfo();
            } else {
                ToastUtils.showNetworkError(this);
                }
            break;
        case R.id.sw_backup_cellphone:
            ActivityUtils.start(this, PhoneBackUpActivity.class);
            com.flurry.android.FlurryAgent.logEvent("进入备份");
            break;
        case R.id.sw_disk_modify_password: //修改密码
            startActivity(new Intent(this, SettingUpdatePasswordActivity.class));
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            break;
        case R.id.sw_safe: //设置安全
            ActivityUtils.start(this, SafeSettingActivity.class);
            break;
        case R.id.sw_disk_settings: // 设置 
            ActivityUtils.start(this, SettingsDiskActivity.class);                 
            break;
        case R.id.exitButton:
            // The dialog view and checkbox are inflated anew on every press. cleanCacheCheckBox
            // always refers to the latest dialog.
            View dialogView = getLayoutInflater().inflate(
                    R.layout.customer_dialog_switch_account, null);
            cleanCacheCheckBox = (CheckBox) dialogView.findViewById(R.id.setting_clean_account_cache);
            cleanCacheCheckBox.setOnCheckedChangeListener(cleanCacheListener);
            // Restores the saved preference pre_param_name_clean_account_cache, defaulting to
            // false when it is missing.
            cleanCacheCheckBox.setChecked(prefs.getBoolean("pre_param_name_clean_account_cache", false));
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("退出");
            dialog.setPositiveButton("退出", new ChosenImageClickListener(this));
            dialog.setNeutralButton(android.R.string.cancel, null);
            dialog.setView(dialogView);
            exitDialog = dialog.create();
            // Touching outside the dialog cancels it; that path does not run the positive button.
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.show();
            break;
        case R.id.sw_disk_setting_my_qrcode:// 二维码名片 
            startActivity(new Intent(this, MyQRCodeActivity.class));
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            break;
        default:
        }

    }

    /**
     * Given to cardLoader in onCreate, so member-card results are delivered here.
     */
    Handler handler = new DynamicManageItemClickListener(
            this);
    LoadingDialog cardDialog;
    ProgressDialog progressDialog;
    /**
     * The private "network_disk" preferences, assigned in onCreate. The exit dialog and
     * handlerClean read it, so both need onCreate to have run.
     */
    SharedPreferences prefs;


    /**
     * Registers in AppManager.activities, finds the views, then sets click listeners on every row
     * except the exit button. The exit button, bound phone text and lock switch listener are set
     * up elsewhere: the switch listener in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        setContentView(R.layout.layout_of_my_settings);

        myDataView = findViewById(R.id.sw_disk_mydata);
        bindPhoneView = findViewById(R.id.sw_disk_bindphone);
        expandCapacityView = findViewById(R.id.sw_disk_expand_capacity);
        cardView = findViewById(R.id.sw_disk_card);
        settingsView = findViewById(R.id.sw_disk_settings);
        safeView = findViewById(R.id.sw_safe);
        cancelView = findViewById(R.id.sw_cancel);
        bindedPhoneText = (TextView) findViewById(R.id.common_right_binded_text);
        faceImage = (ImageView) findViewById(R.id.ic_personal_pic);
        lockPatternView = findViewById(R.id.sw_disk_password_lock);
        modifyPasswordView = findViewById(R.id.sw_disk_modify_password);
        lockSwitch = ((SwitchButton) findViewById(R.id.setting_lockpattern_opened_switch));
        nameText = (TextView) findViewById(R.id.my_setting_name);
        accountText = (TextView) findViewById(R.id.my_setting_account);
        notepadView = findViewById(R.id.sw_notepad);
        backupView = findViewById(R.id.sw_backup_cellphone);
        capacityText = (TextView) findViewById(R.id.settings_capacity_tv);

        myDataView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);
        expandCapacityView.setOnClickListener(this);
        cardView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        safeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        lockPatternView.setOnClickListener(this);
        modifyPasswordView.setOnClickListener(this);
        notepadView.setOnClickListener(this);
        backupView.setOnClickListener(this);

        userInfo = DiskApplication.getInstance().getAccount();

        faceOptions = new e_2().b(R.drawable.face_default)
                .c(R.drawable.face_default).a(true).b().a(new com.f.a.b.c.d(5))
                .a(Bitmap.Config.ARGB_8888).c();
        imageLoader = com.f.a.b.f.a();
        if (userInfo != null) {
            // The avatar load is skipped when no account is available, leaving faceImage as laid
            // out.
            imageLoader.a(userInfo.getFaceUrl(), faceImage, faceOptions);
        }

        cardLoader = new DynamicService(handler); //获取会员卡
        prefs = getSharedPreferences(
                "network_disk", MODE_PRIVATE);

        // Created once and reused for every card request. Back cancels it, but an outside touch
        // does not.
        cardDialog = new LoadingDialog(this, true);
        cardDialog.setCancelable(true);
        cardDialog.setCanceledOnTouchOutside(false);


        new ChosenImageItemClickListener(this).start();
    }

    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
        Log.i("onDestroy", "MyDiskSettingsActivity");
        System.gc();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lockSwitch = null;
    }

    protected void onResume() {
        super.onResume();
        // Name and formatted user id are refreshed on every resume. Values changed on other
        // screens therefore show on return.
        if (userInfo != null) {
            nameText.setText(userInfo.getUserName());
            accountText.setText(String.format(
                    getString(R.string.setting_software_account),
                    userInfo.getUserId()));
        }
        refreshUserInfo();

        // The listener is removed before setChecked so that syncing from AppLockUtils does not
        // fire onCheckedChanged and open SetPasswordActivity. It is re-attached afterwards.
        lockSwitch.setOnCheckedChangeListener(null);
        lockSwitch.setChecked(AppLockUtils.isLockEnabled(this));
        lockSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
