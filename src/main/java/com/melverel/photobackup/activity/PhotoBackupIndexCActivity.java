/*
 * Lets the user choose whether auto-backup covers all photos or only new ones. The two checkboxes
 * start from the stored backup-all preference, which defaults to true, so exactly one of them
 * starts checked. The OK button and both option rows share one BackupModeClickListener.
 * saveSettings stores the choice and then adjusts the BackupManager's file list to match. The
 * screen joins CommonsService.activities while it exists and runs a Flurry session between onStart
 * and onStop.
 */
package com.melverel.photobackup.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.db.BackupManager;
import com.oblefen.androidclient.service.CommonsService;
import com.melverel.photobackup.filter.ImageFilenameFilter;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;

public class PhotoBackupIndexCActivity extends PhotoBackupTitleBarActivity {

    private RelativeLayout allLayout;
    private RelativeLayout newLayout;
    CheckBox allCheckBox;
    CheckBox newCheckBox;
    private SharedPreferences settingsPrefs;
    SharedPreferences.Editor settingsEditor;
    BackupManager backupManager;
    String logTag = PhotoBackupIndexCActivity.class.getName();

    /**
     * One listener instance serves the OK button and both option rows.
     */
    private OnClickListener okListener = new BackupModeClickListener(this);

    /**
     * Always switches auto-backup on and stores backup-all as allCheckBox's state. If "new" is
     * checked, it records every image already in each tracked folder and returns; otherwise, if
     * "all" is checked, it clears the file list. With neither box checked, the file list is left
     * untouched.
     */
    static void saveSettings(PhotoBackupIndexCActivity activity) {
        activity.settingsEditor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), true);
        activity.settingsEditor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getKeyOfBackupAll(),
                activity.allCheckBox.isChecked());
        activity.settingsEditor.commit();
        if (activity.newCheckBox.isChecked()) {
            // getFolders is cast to a list of strings; each entry is treated as a directory path.
            for (String dir : (ArrayList<String>) activity.backupManager.getFolders()) {
                String logTag = activity.logTag;
                String message = "checkBackupList: dir:" + dir;
                File folder = new File(dir);
                // Missing folders are skipped; File.list returns null when the path is not a
                // directory or on an I/O error, hence the null check.
                if (folder.exists()) {
                    String[] names = folder.list(new ImageFilenameFilter());
                    if (names != null) {
                        for (String name : names) {
                            // For example, dir "/sdcard/DCIM/Camera" and name "a.jpg" give
                            // "/sdcard/DCIM/Camera/a.jpg".
                            String path = dir + "/" + name;
                            // The containment check stops a second save from adding the same path
                            // twice; new entries are added with false as the second argument.
                            if (!activity.backupManager.containsFile(path)) {
                                activity.backupManager.addFile(path, false);
                            }
                        }
                    }
                }
            }
            // Returning here means clearFiles never runs when "new" is checked, even if "all" is
            // checked too.
            return;
        }
        if (activity.allCheckBox.isChecked()) {
            activity.backupManager.clearFiles();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonsService.activities.add(this);

        setContentLayout(R.layout.photobackup_index_c);

        setTitleText("选择备份哪些照片");

        showBackButton();

        this.backupManager = new BackupManager(this);


        allLayout = (RelativeLayout) findViewById(R.id.photobackup_setting_autobackup_all);
        newLayout = (RelativeLayout) findViewById(R.id.photobackup_setting_autobackup_new);
        allCheckBox = (CheckBox) findViewById(R.id.checkBox_backup_all);
        newCheckBox = (CheckBox) findViewById(R.id.checkBox_backup_new);

        Button okBtn = (Button) findViewById(R.id.index_c_setting_ok_btn);
        okBtn.setOnClickListener(okListener);

        settingsPrefs = DiskApplication.getInstance().getPrefsHelper().getPreferences();
        settingsEditor = DiskApplication.getInstance().getPrefsHelper().getEditor();

        // With no stored value, "all" is assumed.
        boolean backupAll = settingsPrefs.getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getKeyOfBackupAll(), true);

        allCheckBox.setChecked(backupAll);
        // Only the initial states are set here, as opposites of each other.
        newCheckBox.setChecked(!backupAll);


        allLayout.setOnClickListener(okListener);
        newLayout.setOnClickListener(okListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


}
