/*
 * Runs the first auto-backup screen, where the user toggles photo and contact backup icons and
 * where camera-like folders found on external storage are added to the backup database. onCreate
 * wires the views and reads a first-use flag from the "network_disk" preferences. While that flag
 * is true, the back button, swipe-back and the Back key are all blocked. onResume makes this
 * activity FileService's context and callback, so FileService reports back through onLoadSdData
 * and onSyncFinished, and both of those set dataLoaded. Each instance joins
 * CommonsService.activities in onCreate and leaves it in onDestroy, and a Flurry session spans
 * onStart to onStop.
 */
package com.melverel.photobackup.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.BackupCallback;
import com.oblefen.androidclient.db.BackupManager;
import com.oblefen.androidclient.domain.PhotoFolder;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.service.FileService;
import com.oblefen.androidclient.uidisk.config.AppConfig;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class PhotoBackupIndexAActivity extends PhotoBackupTitleBarActivity implements OnClickListener, BackupCallback {
    /**
     * Fully qualified class name, used as the tag for verbose logs.
     */
    private static String logTag = PhotoBackupIndexAActivity.class.getName();

    private final int requestCode = 100;

    SharedPreferences preferences;
    boolean firstTimeUse = false;
    boolean flagFromIntent = false;
    ImageView photoChooseIcon = null;
    ImageView contactChooseIcon = null;
    private ImageView jumpIcon;
    private String autoOpenMode = "autoOpen";
    boolean dataLoaded = false;

    /**
     * Drops the message unless AppConfig.logEnabled is true, so the path traces below only appear
     * in builds with logging on.
     */
    private static void logVerbose(String tag, String m) {
        if (AppConfig.logEnabled)
            Log.v(tag, m);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the removal in onDestroy, so the shared list holds this screen only while it
        // exists.
        CommonsService.activities.add(this);
        setContentLayout(R.layout.photobackup_index_a);

        setTitleText("自动备份手机");


        photoChooseIcon = (ImageView) findViewById(R.id.photo_auto_choose_icon);
        contactChooseIcon = (ImageView) findViewById(R.id.contact_auto_choose_icon);

        photoChooseIcon.setOnClickListener(this);
        contactChooseIcon.setOnClickListener(this);

        jumpIcon = (ImageView) findViewById(R.id.jump_icon);
        jumpIcon.setOnClickListener(new JumpIconClickListener(this));

        Button settingBtn = (Button) findViewById(R.id.index_a_setting_btn);
        settingBtn.setOnClickListener(new SettingButtonClickListener(this));

        preferences = getSharedPreferences("network_disk",
                Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install counts as first use; this
        // activity only reads the key and never clears it.
        firstTimeUse = preferences.getBoolean(
                "pre_param_name_first_time_use_v400_3", true);
        if (firstTimeUse) {
            // first time user, you cant go back w/o choosing
            setSwipeBackEnable(false);
            // Together with onKeyDown, this leaves the first-time user no way back from this
            // screen.
            hideBackButton();
        } else {
            showBackButton();
        }
        if (getIntent() != null) {
            // Defaults to true when the intent carries no "flag" extra.
            flagFromIntent = getIntent().getBooleanExtra("flag", true);
        }

        initBackupState();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session is keyed by the flurrykey string resource and is closed by onEndSession in
        // onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        // Selection has no separate boolean: the image an icon shows is its chosen or not-chosen
        // state, and a click swaps it.
        int id = v.getId();
        switch (id) {
            case R.id.photo_auto_choose_icon:
                Drawable autoChooseDrawable = photoChooseIcon.getDrawable();
                // The current drawable's ConstantState is compared with that of a freshly loaded
                // auto_backup_choose drawable; drawables from the same resource normally share one
                // ConstantState, so equality means the icon is currently chosen.
                ConstantState autoChooseConstantState = autoChooseDrawable.getConstantState();

                Drawable choosePhotoIconDrawable = getResources().getDrawable(R.drawable.auto_backup_choose);
                ConstantState choosePhotoIconConstantState = choosePhotoIconDrawable.getConstantState();

                // if currently chosen, click-> not chosen.
                if (autoChooseConstantState.equals(choosePhotoIconConstantState)) {
                    photoChooseIcon.setImageResource(R.drawable.auto_backup_no_choose);
                } else { // otherwise, click-> chosen.
                    photoChooseIcon.setImageResource(R.drawable.auto_backup_choose);
                }
                break;
            // The contact icon uses the same toggle, with the same two drawables.
            case R.id.contact_auto_choose_icon:
                Drawable autoChooseDrawableContact = contactChooseIcon.getDrawable();
                ConstantState autoChooseConstantStatecontact = autoChooseDrawableContact.getConstantState();

                Drawable choosePhotoIconDrawableContact = getResources().getDrawable(R.drawable.auto_backup_choose);
                ConstantState choosePhotoIconConstantStatecontact = choosePhotoIconDrawableContact.getConstantState();

                // if currently chosen, click-> not chosen.
                if (autoChooseConstantStatecontact.equals(choosePhotoIconConstantStatecontact)) {
                    contactChooseIcon.setImageResource(R.drawable.auto_backup_no_choose);
                } else { // otherwise, click-> chosen.
                    contactChooseIcon.setImageResource(R.drawable.auto_backup_choose);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back during first use, so the screen stays; otherwise
            // default handling applies.
            if (firstTimeUse) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume rather than once, so that returning from another screen that
        // registered itself makes this activity FileService's target again.
        FileService.setContext(this);
        FileService.setCallback(this);

        FileService.setUploadType(getString(R.string.upload_type_video_image));
    }


    @Override
    public final void onSyncFinished(String function) {
        dataLoaded = true;
    }

    @Override
    public final void onLoadSdData(ArrayList folders) {
        BackupManager backupManager = new BackupManager(PhotoBackupIndexAActivity.this);

        boolean exits;

        for (Object object : folders) {
            PhotoFolder folder = (PhotoFolder) object;
            // Requires each folder to have at least one image path containing a slash. For
            // example, "/sdcard/DCIM/Camera/IMG_1.jpg" becomes "/sdcard/DCIM/Camera".
            String path = (String) folder.getImagePaths().get(0);
            path = path.substring(0, path.lastIndexOf("/"));
            PhotoBackupIndexAActivity.logVerbose(logTag, "0==onLoadSDdata==path:" + path);
            // A folder qualifies if it matches one of two named folders directly under the storage
            // root (case-insensitive), starts with DCIM or dcim under the root (case-sensitive
            // prefix), or ends in Camera or camera; e.g. ".../DCIM/Screenshots" matches by prefix
            // and "/mnt/x/Camera" by suffix.
            if (path.equalsIgnoreCase(Environment.getExternalStorageDirectory() + "/相机")
                    || path.equalsIgnoreCase(Environment.getExternalStorageDirectory() + "/截屏")
                    || path.startsWith(Environment.getExternalStorageDirectory() + "/DCIM")
                    || path.startsWith(Environment.getExternalStorageDirectory() + "/dcim")
                    || path.endsWith("Camera") || path.endsWith("camera")) {
                // Checking first keeps addFolder from inserting the same path twice across
                // repeated scans.
                exits = backupManager.containsFolder(path);
                PhotoBackupIndexAActivity.logVerbose(logTag, "==onLoadSDdata==path:" + path);
                if (exits == false) {
                    backupManager.addFolder(path);
                }
            }
        }
        dataLoaded = true;
    }

}
