package com.melverel.photobackup2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.LogUtils;
import com.oblefen.androidclient.view.setting.CustomSwitchSettingView;
import com.melverel.photobackup.activity.PhotoBackupChooseFolderActivity;
import com.melverel.photobackup.f.BackupStarter;
import com.melverel.photobackup.f.PhotoBackupHelper;
import com.melverel.photobackup2.b.BackupSettingChangedEvent;
import com.melverel.photobackup2.b.BackupStartedEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 照片备份设置
 */
public class PhotoSettingFragment extends BaseFragment {

    @BindView(R.id.photo_backup_auto)
    CustomSwitchSettingView autoBackupView;

    @BindView(R.id.photo_choose_folder)
    View chooseFolderView;

    @BindView(R.id.photo_backup_vedio)
    CustomSwitchSettingView backupVideoView;

    @BindView(R.id.photo_backup_setting_wifi)
    CustomSwitchSettingView backupWithWifiView;

    @BindView(R.id.photo_backup_setting_battery)
    CustomSwitchSettingView backupWithBatteryView;

    @BindView(R.id.photo_backup_notify)
    CustomSwitchSettingView backupWithNotify;


   /**
    * A single worker thread, so backup start or stop jobs run one at a time in the order the
    * switches were toggled.
    */
   ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_photo_backup_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoBackupView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // commit writes synchronously, so the new value is on disk before the helper reads
                // it in the same handler or on the worker.
                SharedPreferences.Editor edit = DiskApplication.getInstance().getSettings().getEditor();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupHelper().getAutoBackupKey(), checked);
                edit.commit();
                LogUtils.logWithTag("PhotoBackupSettingFragment", "备份状态：" + PhotoBackupHelper.getBackupState());
                // Turning auto-backup off only saves the preference. No stop call is made here.
                if(checked) {
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The user-pause flag is cleared first, because canBackup and
                            // startAutoBackup run after it. A backup is started only when none is
                            // already in progress.
                            DiskApplication.getInstance().getPhotoBackupHelper().setUserPause(false);
                            if (DiskApplication.getInstance().getPhotoBackupHelper().canBackup()) {
                                if (!DiskApplication.getInstance().getPhotoBackupHelper().isBackingUp()) {
                                    BackupStarter.startBackup(DiskApplication.getInstance().getApplicationContext());
                                }
                            }
                            DiskApplication.getInstance().getPhotoBackupHelper().startAutoBackup();
                        }
                    });
                }
            }
        });


        backupVideoView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getSettings().getEditor();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupHelper().getBackupVideoKey(), checked);
                edit.commit();
                // Each toggle queues its own job, so quick on/off flips reach the helper in the
                // same order they happened.
                if(checked) {
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupHelper().onVideoBackupEnabled();
                        }
                    });
                }else{
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupHelper().onVideoBackupDisabled();
                        }
                    });
                }
            }
        });

        chooseFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhotoBackupChooseFolderActivity.class);
                // Request code 7 must match the check in onActivityResult.
                startActivityForResult(intent, 7);
            }
        });

        backupWithBatteryView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getSettings().getEditor();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupHelper().getBackupWithBatteryKey(), checked);
                edit.commit();
                // The battery state is refreshed before the backup condition is checked, so the
                // check sees the new preference.
                DiskApplication.getInstance().getPhotoBackupHelper().updateBatteryState();
                DiskApplication.getInstance().getPhotoBackupHelper().checkBackupCondition();
            }
        });

        backupWithWifiView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getSettings().getEditor();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupHelper().getBackupWithWifiKey(), checked);
                edit.commit();
                DiskApplication.getInstance().getPhotoBackupHelper().checkNetwork(getActivity());
            }
        });

        backupWithNotify.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                DiskApplication.getInstance().getPhotoBackupHelper().setNotifyEnabled(checked);
                // Unlike the other switches, nothing is written through the settings editor here.
                // The notify flag goes through setNotifyEnabled, and listeners are told with a
                // BackupSettingChangedEvent.
                c.a.a.c_2.a().e(new BackupSettingChangedEvent());
            }
        });


        // These initial setCheck calls run after the listeners are attached. If setCheck fires the
        // listener, it will re-save the current values and may start backup work.
        backupWithBatteryView.setCheck(DiskApplication.getInstance().getPhotoBackupHelper().isBackupWithBattery());
        // The percentage is passed as a fixed text argument to the string resource.
        backupWithBatteryView.setTitle(getString(R.string.photo_backup_setting_battery_tip, "15%"));
        boolean isOpenAutoBackup = DiskApplication.getInstance().getPhotoBackupHelper().isOpenAutoBackup();
        autoBackupView.setCheck(isOpenAutoBackup);
        boolean isOpenBackupWithWifi = DiskApplication.getInstance().getPhotoBackupHelper().isOpenBackupWithWifi();
        backupWithWifiView.setCheck(isOpenBackupWithWifi);
        boolean isOpenBackupWithVideo = DiskApplication.getInstance().getPhotoBackupHelper().isOpenBackupWithVideo();
        backupVideoView.setCheck(isOpenBackupWithVideo);
        boolean isOpenBackupWithNotify = DiskApplication.getInstance().getPhotoBackupHelper().isOpenBackupWithNotify();
        backupWithNotify.setCheck(isOpenBackupWithNotify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed folder choice clears the paused state and posts a BackupStartedEvent. A
        // cancel changes nothing.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {

            LogUtils.log("size:" + PhotoBackupHelper.backupFolders.size());

            LogUtils.log("isUserPause:" + DiskApplication.getInstance().getPhotoBackupHelper().isUserPause());

            PhotoBackupHelper mph = DiskApplication.getInstance().getPhotoBackupHelper();

            // 开始备份
            if (mph.isBackupPaused()) {
                mph.setBackupPaused(false);
            }
            new BackupStartedEvent().post(false);
        }
    }

}
