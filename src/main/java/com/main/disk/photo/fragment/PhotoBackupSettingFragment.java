/*
 * Lets the user change the photo backup settings: automatic backup, video backup, Wi-Fi only, stop
 * on low battery and notifications, and pick which folders to back up. onViewCreated first
 * attaches a listener to each switch and then sets each switch's checked state from the shared
 * PhotoBackupChecker. Most switches save their value in the app's default SharedPreferences and
 * then ask the checker to act on it. Scan work goes to one background thread, so the scans run one
 * after another in the order they were asked for. When the folder picker returns RESULT_OK, the
 * host activity is finished with RESULT_OK.
 */
package com.main.disk.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.common.view.setting.SwitchCheckedListener;
import com.main.disk.photo.activity.PhotoBackupChooseFolderActivity;
import com.main.disk.photo.event.EmptyEvent;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * 相册备份的状态设置
 */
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

    // 单线程执行，扫描任务依次进行
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_photo_backup_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The setting is saved with commit(), which writes to storage before it returns, on the UI
        // thread. The status is logged only after that. A rescan is queued only when the switch is
        // turned on. Turning it off queues nothing here.
        this.autoBackupView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean newState) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), newState);
                editor.commit();
                Logger.log("PhotoBackupSettingFragment", "备份状态：" + PhotoBackupChecker.getCurrentStatus());
                // 重新开启备份
                if (newState) {
                    // The rescan runs on the single background thread, so it waits for any scan
                    // queued before it.
                    backgroundExecutor.execute(new Runnable() {
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().rescanPhotos();
                        }
                    });
                }
            }
        });
        // Video backup has work for both states. Turning it on queues a scan of video files.
        // Turning it off queues removeExcludedFiles. Both run on the same thread as the other
        // scans, so quick toggling runs them in the order they were clicked.
        this.backupVideoView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean newState) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getVideoKey(), newState);
                // apply() saves in the background, unlike the commit() used for automatic backup.
                editor.apply();
                if(newState){
                    // 重新开启视频扫描
                    backgroundExecutor.execute(new Runnable() {
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().scanVideoFiles();
                        }
                    });

                }else{
                    // 停止视频扫描
                    backgroundExecutor.execute(new Runnable() {
                        public void run() {
                            DiskApplication.getInstance().getPhotoBackupChecker().removeExcludedFiles();
                        }
                    });

                }
            }
        });
        this.chooseFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), PhotoBackupChooseFolderActivity.class);
                // Request code 7 is the only code onActivityResult checks, so the two places must
                // use the same value.
                startActivityForResult(intent, 7);
            }
        });

        // The new value is saved before checkBatteryStatus runs, so the checker can look at the
        // new setting.
        this.backupWithBatteryView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean newState) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getBatteryKey(), newState);
                editor.apply();
                DiskApplication.getInstance().getPhotoBackupChecker().checkBatteryStatus();
            }
        });

        // Saves the Wi-Fi-only value and then calls onNetworkChanged with the host activity, so
        // the checker looks at the network again under the new rule.
        this.backupWithWifiView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean newState) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), newState);
                editor.apply();
                DiskApplication.getInstance().getPhotoBackupChecker().onNetworkChanged(getActivity());
            }
        });

        // This switch does not write to SharedPreferences here. It goes straight to the checker
        // and then posts an EmptyEvent on the default EventBus for any listeners.
        this.backupWithNotify.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean newState) {
                DiskApplication.getInstance().getPhotoBackupChecker().setNotifyEnabled(newState);
                EventBus.getDefault().post(new EmptyEvent());
            }
        });

        backupWithBatteryView.setCheck(DiskApplication.getInstance().getPhotoBackupChecker().isStopOnLowBattery());
        // The literal "15%" is put into the battery tip string resource as its format argument.
        backupWithBatteryView.setTitle(getString(R.string.photo_backup_setting_battery_tip, "15%"));

        // The initial states are set only after all listeners have been attached above.
        final boolean autoBak = DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled();
        this.autoBackupView.setCheck(autoBak);

        final boolean onlyWifi = DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi();
        this.backupWithWifiView.setCheck(onlyWifi);

        final boolean backupWithVideo = DiskApplication.getInstance().getPhotoBackupChecker().isBackupWithVideo();
        this.backupVideoView.setCheck(backupWithVideo);

        final boolean enableNotify = DiskApplication.getInstance().getPhotoBackupChecker().isNotifyEnabled();
        this.backupWithNotify.setCheck(enableNotify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity is finished only when the folder picker returns RESULT_OK for request 7. A
        // cancel, or any other request, leaves this screen open.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // 文件夹选择更改
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
