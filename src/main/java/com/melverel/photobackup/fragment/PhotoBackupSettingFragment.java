/*
 * Shows the photo backup settings and writes each switch change to the default SharedPreferences,
 * under a key that the backup checker supplies. After each write it calls the matching checker
 * callback. The auto-backup and video callbacks go through a single-thread executor, so they run
 * off the UI thread, one at a time, in click order. The battery and Wi-Fi callbacks run directly
 * in the listener. The notify switch does not write preferences here; it goes through the
 * checker's setter and then posts an event. The folder row opens a chooser activity, and when that
 * returns OK the host activity finishes with OK as well.
 */
package com.melverel.photobackup.fragment;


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
import com.main.disk.photo.service.PhotoBackupChecker;
import com.melverel.photobackup2.b.BackupSettingChangedEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoBackupSettingFragment extends BaseFragment {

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


    public PhotoBackupSettingFragment() {

    }

    /**
     * This executor is shared by the auto-backup and video listeners, so queued checker calls run
     * in submission order. For example, turning video on and then quickly off runs
     * onBackupVideoEnabled before onBackupVideoDisabled.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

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
            public void onCheckedChanged(boolean isChecked) {

                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), isChecked);
                // commit() writes synchronously, so the new value is persisted before any checker
                // callback below is queued.
                editor.commit();

                LogUtils.log("PhotoBackupSettingFragment", "备份状态：" + PhotoBackupChecker.getCurrentStatus());
                // Only enabling triggers a checker call; switching auto backup off just stores
                // false.
                if (isChecked) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().onAutoBackupEnabled();
                        }
                    });
                }
            }
        });

        backupVideoView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getVideoKey(), isChecked);
                editor.commit();

                // Unlike auto backup, both states notify the checker, and both go through the same
                // executor.
                if (isChecked) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().onBackupVideoEnabled();
                        }
                    });
                } else {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().onBackupVideoDisabled();
                        }
                    });
                }
            }
        });

        chooseFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PhotoBackupChooseFolderActivity.class);
                // Request code 0x07 is the one matched in onActivityResult.
                startActivityForResult(intent, 0x07);
            }
        });


        backupWithBatteryView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getBatteryKey(), isChecked);
                editor.commit();
                // This call runs on the listener's thread right after the commit, not through the
                // executor.
                DiskApplication.getInstance().getPhotoBackupChecker().onBatterySettingChanged();
            }
        });


        backupWithWifiView.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), isChecked);
                editor.commit();
                // Same as the battery switch, except that the checker also receives the hosting
                // activity.
                DiskApplication.getInstance().getPhotoBackupChecker().onWifiSettingChanged(getActivity());
            }
        });

        backupWithNotify.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The checker's setter is the only place this value is stored; the event then
                // tells subscribers that the settings changed.
                DiskApplication.getInstance().getPhotoBackupChecker().setNotifyEnabled(isChecked);
                //给需要通信的组件发送消息
                EventBus.getDefault().post(new BackupSettingChangedEvent());

            }
        });

        // Initial switch states are read from the checker after all listeners are attached. The
        // battery title formats the fixed text "15%" into the string resource.
        backupWithBatteryView.setCheck(DiskApplication.getInstance().getPhotoBackupChecker().isStopOnLowBattery());
        backupWithBatteryView.setTitle(getString(R.string.photo_backup_setting_battery_tip, "15%"));

        boolean autoBackupValue = DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled();
        autoBackupView.setCheck(autoBackupValue);

        boolean onlyWifi = DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi();
        backupWithWifiView.setCheck(onlyWifi);

        boolean islBackupVideo = DiskApplication.getInstance().getPhotoBackupChecker().isBackupWithVideo();
        backupVideoView.setCheck(islBackupVideo);

        boolean isAllowNotify = DiskApplication.getInstance().getPhotoBackupChecker().isNotifyEnabled();
        backupWithNotify.setCheck(isAllowNotify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required, so cancelling the chooser leaves the settings screen open.
        if (requestCode == 0x07 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
