/*
 * Backup settings screen. Each switch writes its flag to the default SharedPreferences, under a
 * key supplied by the shared PhotoBackupChecker, and then tells that checker to react. Slower
 * reactions run on a single-thread executor, keeping them off the UI thread and in click order.
 * onViewCreated attaches all listeners first and then sets each switch from the checker's current
 * values. The folder picker uses request code 7. A successful pick lifts any user pause and
 * creates a BackupStartedEvent, the event type the location list reloads on.
 */
package com.melverel.photobackup2.fragment;


import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.melverel.photobackup.activity.PhotoBackupChooseFolderActivity;
import com.melverel.photobackup.f.BackupStarter;
import com.main.disk.photo.service.PhotoBackupChecker;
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
    * One worker per fragment runs queued tasks one at a time in submission order. If the video
    * switch is flipped on and then off quickly, onVideoBackupEnabled finishes before
    * onVideoBackupDisabled starts.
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
                // commit writes synchronously before the checker is consulted below, so the
                // checker can read the new flag from preferences.
                SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), checked);
                edit.commit();
                LogUtils.logWithTag("PhotoBackupSettingFragment", "备份状态：" + PhotoBackupChecker.getCurrentStatus());
                // Only enabling does extra work. Disabling just stores the flag.
                if(checked) {
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A manual pause is lifted first, so turning auto backup on is treated
                            // as a request to resume.
                            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                            if (DiskApplication.getInstance().getPhotoBackupChecker().canBackup()) {
                                // A backup is started only if conditions allow and none is already
                                // running, which avoids a second concurrent start. startAutoBackup
                                // is called afterwards in either case.
                                if (!DiskApplication.getInstance().getPhotoBackupChecker().isBackingUp()) {
                                    BackupStarter.startBackup(DiskApplication.getInstance().getApplicationContext());
                                }
                            }
                            DiskApplication.getInstance().getPhotoBackupChecker().startAutoBackup();
                        }
                    });
                }
            }
        });


        backupVideoView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getVideoKey(), checked);
                edit.commit();
                if(checked) {
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().onVideoBackupEnabled();
                        }
                    });
                }else{
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().onVideoBackupDisabled();
                        }
                    });
                }
            }
        });

        chooseFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhotoBackupChooseFolderActivity.class);
                startActivityForResult(intent, 7);
            }
        });

        backupWithBatteryView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getBatteryKey(), checked);
                edit.commit();
                // The battery state is refreshed before the condition check, so the check sees the
                // newly stored setting.
                DiskApplication.getInstance().getPhotoBackupChecker().updateBatteryState();
                DiskApplication.getInstance().getPhotoBackupChecker().checkBackupCondition();
            }
        });

        backupWithWifiView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
                edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), checked);
                edit.commit();
                // Unlike the auto and video handlers, this runs on the UI thread with the activity
                // as context.
                DiskApplication.getInstance().getPhotoBackupChecker().checkNetwork(getActivity());
            }
        });

        backupWithNotify.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // This flag goes through the checker rather than the preferences editor used
                // above. The posted event tells subscribers that the backup settings changed.
                DiskApplication.getInstance().getPhotoBackupChecker().setNotifyEnabled(checked);
                EventBus.getDefault().post(new BackupSettingChangedEvent());
            }
        });


        backupWithBatteryView.setCheck(DiskApplication.getInstance().getPhotoBackupChecker().isStopOnLowBattery());
        // The low-battery threshold shown to the user is the literal 15% placed into the string
        // resource.
        backupWithBatteryView.setTitle(getString(R.string.photo_backup_setting_battery_tip, "15%"));
        boolean isOpenAutoBackup = DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled();
        // Initial states are applied after the listeners are attached.
        autoBackupView.setCheck(isOpenAutoBackup);
        boolean isOpenBackupWithWifi = DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi();
        backupWithWifiView.setCheck(isOpenBackupWithWifi);
        boolean isOpenBackupWithVideo = DiskApplication.getInstance().getPhotoBackupChecker().isBackupWithVideo();
        backupVideoView.setCheck(isOpenBackupWithVideo);
        boolean isOpenBackupWithNotify = DiskApplication.getInstance().getPhotoBackupChecker().isNotifyEnabled();
        backupWithNotify.setCheck(isOpenBackupWithNotify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match, so a cancelled picker leaves backup
        // state untouched.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {

            LogUtils.log("size:" + PhotoBackupHelper.backupFolders.size());

            LogUtils.log("isUserPause:" + DiskApplication.getInstance().getPhotoBackupChecker().isUserPause());

            PhotoBackupChecker mph = DiskApplication.getInstance().getPhotoBackupChecker();

            // 开始备份
            if (mph.isUserPause()) {
                // Clearing the pause before the event is created means a folder change resumes a
                // paused backup.
                mph.setUserPause(false);
            }
            new BackupStartedEvent().post(false);
        }
    }

}
