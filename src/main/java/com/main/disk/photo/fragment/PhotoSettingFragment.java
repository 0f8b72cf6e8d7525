/*
 * Photo backup settings screen: each local switch writes its choice into the app's default
 * SharedPreferences under a key taken from the application's PhotoBackupChecker, then asks that
 * checker to act on it. Slower follow-up work, such as starting backup, scanning videos or
 * removing excluded files, is queued on a single background thread. onViewCreated wires every
 * listener and then copies the checker's current values into the switches. The cover switch is not
 * stored locally; loadVideoSettings reads it from the server and posts it back. A task presenter
 * exists only while the backup newbie task is not yet completed, and turning auto backup on asks
 * it to complete that task.
 */
package com.main.disk.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.OnFinishListener;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.common.view.setting.SwitchCheckedListener;
import com.main.disk.photo.activity.PhotoBackupChooseFolderActivity;
import com.main.disk.photo.event.EmptyEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.View.AlbumAutoCheckView;
import com.main.disk.smartalbum.View.OnItemClickListener;
import com.main.disk.video.business.ProgressBarStateBusiness;
import com.main.disk.video.model.VideoSettingsResponse;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.TaskCompleteNotifyModel;
import com.main.world.equity.contract.EquityTaskPresenter;
import com.main.world.equity.contract.EquityTaskPresenterImpl;
import com.main.world.equity.contract.EquityTaskView;
import com.main.world.equity.contract.NoOpEquityTaskView;
import com.main.world.equity.repository.EquityTaskRepository;
import com.main.world.equity.task.EquityTaskManager;
import com.main.world.equity.task.TaskStatus;
import com.main.world.equity.task.TaskType;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 照片备份设置
 */
public class PhotoSettingFragment extends BaseFragment {

    /**
     * Reflects the server's album_cover value rather than a local preference; it is filled by
     * loadVideoSettings(false) and posted by loadVideoSettings(true) on each toggle.
     */
    @BindView(R.id.photo_backup_main_show)
    CustomSwitchSettingView mainShow;
    //自动
    @BindView(R.id.photo_backup_auto)
    CustomSwitchSettingView autoBackupView;
    //只是选择按钮
    @BindView(R.id.layoutAutoCheck)
    LinearLayout layoutAutoCheck;
    /**
     * One of three mutually exclusive interval options; selectAutoCheck maps stored backup types
     * 1, 7 and 15 to the day, week and half-month views.
     */
    @BindView(R.id.checkAutoDay)
    AlbumAutoCheckView checkAutoDay;
    @BindView(R.id.checkAutoWeek)
    AlbumAutoCheckView checkAutoWeek;
    @BindView(R.id.checkHalfMonth)
    AlbumAutoCheckView checkHalfMonth;

    //选择文件夹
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
     * A single thread, so rescans, video scans and removals queued by successive toggles run one
     * at a time in the order the toggles happened.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Stays null when the backup task was already completed at onActivityCreated, so every use
     * checks for null first.
     */
    private EquityTaskPresenter equityPresenter;

    /**
     * Receives presenter callbacks; only the task list and task completion are overridden, and
     * every other callback keeps the no-op behaviour.
     */
    EquityTaskView equityView = new NoOpEquityTaskView() {
        @Override
        public void showTaskList(EquityTaskListModel listModel) {
            super.showTaskList(listModel);
            // A missing model or missing newbie list means there is nothing to report.
            if (listModel == null || listModel.getNewbieList() == null) {
                return;
            }
            EquityTaskManager.reportCompletedTasks(listModel.getNewbieList());
        }

        @Override
        public void showTaskComplete(TaskCompleteNotifyModel completeModel) {
            // The callback can arrive after the host activity is gone or finishing, and it is then
            // ignored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Storing COMPLETED here means the next onActivityCreated skips creating a presenter,
            // and onAutoBackupChanged no longer asks for completion.
            if (completeModel != null && completeModel.isNotifySuccess()) {
                //记录任务已完成
                SettingUtil.getInstance2().setTaskCompleteState(completeModel.taskId, TaskStatus.COMPLETED.value);
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.layout_photo_backup_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Network availability is read once and handed to each switch; it is not refreshed while
        // the screen stays open.
        boolean online = NetworkUtils.isNetworkAvailable(getContext());
        autoBackupView.setCustomSwitchInternetCheck(online);
        autoBackupView.setAnimation(false);
        backupVideoView.setAnimation(false);
        autoBackupView.setOnCheckedChangeListener(this::onAutoBackupChanged);
        setItemListeners();
        backupVideoView.setCustomSwitchInternetCheck(online);
        backupVideoView.setOnCheckedChangeListener(this::onVideoBackupChanged);
        chooseFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhotoBackupChooseFolderActivity.class);
                // onActivityResult reacts only to this request code.
                startActivityForResult(intent, 0x07);
            }
        });
        backupWithBatteryView.setCustomSwitchInternetCheck(online);
        backupWithBatteryView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean checked) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getBatteryKey(), checked);
                editor.commit();
                // The checker re-reads the battery state with the new flag and then logs it.
                DiskApplication.getInstance().getPhotoBackupChecker().checkBatteryStatus();
                DiskApplication.getInstance().getPhotoBackupChecker().logBatteryStatus();
            }
        });
        backupWithWifiView.setCustomSwitchInternetCheck(online);
        backupWithWifiView.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean checked) {
                SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
                editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), checked);
                editor.commit();
                // With the Wi-Fi-only flag changed, the checker re-evaluates the current network,
                // using the activity as context.
                DiskApplication.getInstance().getPhotoBackupChecker().onNetworkChanged(getActivity());
            }
        });
        backupWithNotify.setCustomSwitchInternetCheck(online);
        backupWithNotify.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean checked) {
                DiskApplication.getInstance().getPhotoBackupChecker().setNotifyEnabled(checked);
                // An EmptyEvent goes out on the default EventBus so subscribers learn that the
                // notification setting changed.
                EventBus.getDefault().post(new EmptyEvent());
            }
        });
        backupWithBatteryView.setCheck(DiskApplication.getInstance().getPhotoBackupChecker()
                .isStopOnLowBattery());
        // The threshold in the tip is the fixed text "15%" formatted into the string resource, not
        // a value read from the checker.
        backupWithBatteryView.setTitle(
                getString(R.string.photo_backup_setting_battery_tip,
                        "15%"));

        boolean autoBackup = DiskApplication.getInstance().getPhotoBackupChecker()
                .isAutoBackupEnabled();
        autoBackupView.setCheck(autoBackup);

        boolean backupWithWifi = DiskApplication.getInstance().getPhotoBackupChecker()
                .isOnlyInWifi();
        backupWithWifiView.setCheck(backupWithWifi);

        boolean backupWithVideo = DiskApplication.getInstance().getPhotoBackupChecker()
                .isBackupWithVideo();
        backupVideoView.setCheck(backupWithVideo);

        boolean backupWithNotify = DiskApplication.getInstance().getPhotoBackupChecker()
                .isNotifyEnabled();
        this.backupWithNotify.setCheck(backupWithNotify);

        // The interval options are visible only while auto backup is on; onAutoBackupChanged
        // switches the same visibility later.
        layoutAutoCheck.setVisibility(autoBackup ? View.VISIBLE : View.GONE);
        selectAutoCheck(DiskApplication.getInstance().getPhotoBackupChecker().getBackupType());

        // Starts unchecked until the GET below returns the server's value.
        mainShow.setCheck(false);
        mainShow.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean checked) {
                // Every toggle posts the switch's new state; if the post fails, handleResult flips
                // it back.
                loadVideoSettings(true);
            }
        });
        loadVideoSettings(false);
    }

    /**
     * 启动备份
     *
     * @param isOpened
     */
    private void onAutoBackupChanged(boolean isOpened) {
        // Opening shows the interval choices. Closing also turns the video switch off, because
        // video backup only runs with auto backup; onVideoBackupChanged turns auto backup on in
        // the other direction.
        if (isOpened) {
            layoutAutoCheck.setVisibility(View.VISIBLE);
        } else {
            //关闭备份， 关闭备份视频开关
            backupVideoView.setToggleChange(false);
            layoutAutoCheck.setVisibility(View.GONE);
        }
        SharedPreferences.Editor editor =
                DiskApplication.getInstance().getDefaultPreferences().edit();
        editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker()
                .getAutoBackupKey(), isOpened);
        editor.apply();
        Logger.log("PhotoBackupSettingFragment", "备份状态：" +
                PhotoBackupChecker.getCurrentStatus());

        if (isOpened) {
            // Completion is requested only while the task is still TO_BE_COMPLETED and a presenter
            // exists; after showTaskComplete stores COMPLETED, this branch is skipped.
            if (SettingUtil.getInstance2().getTaskCompleteState(TaskType.FILEBU.taskId)
                    == TaskStatus.TO_BE_COMPLETED.value && equityPresenter != null) {
                //自动备份 跟新上次备份时间， 完成新手任务
                equityPresenter.completeTask(TaskType.FILEBU.taskId);
            }
            //启动自动上传
            backgroundExecutor.execute(PhotoSettingFragment::startAutoBackup);
        }
    }

    /**
     * Runs on backgroundExecutor. It refreshes the network state, clears the user pause and stamps
     * the last backup time with the current clock. It broadcasts start-all only when the network
     * is allowed and the battery has not stopped backup, and it rescans photos in every case.
     */
    private static void startAutoBackup() {
        DiskApplication.getInstance().getPhotoBackupChecker().updateNetworkState();
        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
        PhotoBackupChecker.setLastBackupTime(System.currentTimeMillis());
        if (DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed() &&
                !DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
            PhotoBackupBroadcaster.sendStartAllBroadcast(
                    DiskApplication.getInstance().getApplicationContext());
        }
        DiskApplication.getInstance().getPhotoBackupChecker()
                .rescanPhotos();
    }

    /**
     * Stores the video flag first, then either forces auto backup on and queues a video scan, or
     * queues removal of excluded files.
     */
    private void onVideoBackupChanged(boolean isOpened) {
        SharedPreferences.Editor editor =
                DiskApplication.getInstance().getDefaultPreferences().edit();
        editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker()
                .getVideoKey(), isOpened);
        editor.commit();
        if (isOpened) {
            autoBackupView.setToggleChange(true);
            backgroundExecutor.execute(PhotoSettingFragment::scanVideoFiles);

        } else {
            backgroundExecutor.execute(PhotoSettingFragment::removeExcludedFiles);
        }
    }

    private static void scanVideoFiles() {
        DiskApplication.getInstance().getPhotoBackupChecker().scanVideoFiles();
    }

    private static void removeExcludedFiles() {
        DiskApplication.getInstance().getPhotoBackupChecker().removeExcludedFiles();
    }

    //选择每天，每周，每半月
    private void selectAutoCheck(int autoType) {
        checkAutoDay.setCheck(false);
        checkAutoWeek.setCheck(false);
        checkHalfMonth.setCheck(false);
        switch (autoType) {
            case 1:
                checkAutoDay.setCheck(true);
                break;
            case 7:
                checkAutoWeek.setCheck(true);
                break;
            case 15:
                checkHalfMonth.setCheck(true);
                break;
        }
    }

    /**
     * Each option forwards the type it reports to its own handler, which fixes the checks and
     * stores that type.
     */
    private void setItemListeners() {
        checkAutoDay.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int autoTyp) {
                onDaySelected(autoTyp);
            }
        });

        checkAutoWeek.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int autoTyp) {
                onWeekSelected(autoTyp);
            }
        });

        checkHalfMonth.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int autoTyp) {
                onHalfMonthSelected(autoTyp);
            }
        });
    }

    /**
     * Checks only the day option and stores the type reported by the clicked view under the
     * checker's backup type key; commit writes it before returning.
     */
    private void onDaySelected(int autoType) {
        checkAutoDay.setCheck(true);
        checkAutoWeek.setCheck(false);
        checkHalfMonth.setCheck(false);
        DiskApplication.getInstance().getDefaultPreferences().edit().putInt(DiskApplication.getInstance()
                .getPhotoBackupChecker().getBackupTypeKey(), autoType).commit();
    }

    /**
     * Same as onDaySelected, but with only the week option checked.
     */
    private void onWeekSelected(int autoType) {
        checkAutoDay.setCheck(false);
        checkAutoWeek.setCheck(true);
        checkHalfMonth.setCheck(false);
        DiskApplication.getInstance().getDefaultPreferences().edit().putInt(DiskApplication.getInstance()
                .getPhotoBackupChecker().getBackupTypeKey(), autoType).commit();
    }

    /**
     * Same as onDaySelected, but with only the half-month option checked.
     */
    private void onHalfMonthSelected(int autoType) {
        checkAutoDay.setCheck(false);
        checkAutoWeek.setCheck(false);
        checkHalfMonth.setCheck(true);
        DiskApplication.getInstance().getDefaultPreferences().edit().putInt(DiskApplication.getInstance()
                .getPhotoBackupChecker().getBackupTypeKey(), autoType).commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and its task list load are set up only while the backup task is not
        // completed, which is why equityPresenter can stay null.
        if (SettingUtil.getInstance2().getTaskCompleteState(TaskType.FILEBU.taskId)
                != TaskStatus.COMPLETED.value) {
            equityPresenter = new EquityTaskPresenterImpl(equityView, new EquityTaskRepository(getContext()));
            equityPresenter.loadTaskList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the folder picker continues; a cancelled pick does
        // nothing.
        if (requestCode == 0x07 && resultCode == Activity.RESULT_OK) {
            Logger.log("size:" + PhotoBackupChecker.photoBackupFiles.size());
            Logger.log("isUserPause:" + DiskApplication.getInstance()
                    .getPhotoBackupChecker().isUserPause());
            PhotoBackupChecker checker = DiskApplication.getInstance()
                    .getPhotoBackupChecker();
            // Backup is started, with false as its argument, only when the checker reports a
            // pending check after the folder change.
            if (checker.hasPendingCheck()) {
                checker.startBackup(false);
            }
            new FlagEvent().setEnabled(false);
        }
    }

    /**
     * With isPost false, it GETs the settings and sets the cover switch from albumCover, checked
     * for 1 and unchecked for anything else. With isPost true, it POSTs album_cover as 1 or 0 from
     * the switch's current state. A successful post leaves the switch as the user set it.
     */
    public void loadVideoSettings(final boolean isPost) {
        RequestParams params = new RequestParams();
        if (isPost) {
            params.put("album_cover", mainShow.isChecked() ? 1 : 0);
        }
        ProgressBarStateBusiness videoBusiness = new ProgressBarStateBusiness(params, getActivity());
        videoBusiness.setCallback(new OnFinishListener() {
            @Override
            public void onFinish(Object object) {
                handleResult((VideoSettingsResponse) object);
            }

            public void handleResult(VideoSettingsResponse state) {
                // unbind nulls mainShow, so a response that arrives after the views are released
                // is dropped.
                if (mainShow == null) {
                    return;
                }
                if (state.isSuccess()) {
                    if (!isPost) {
                        if (state.albumCover == 1) {
                            mainShow.setCheck(true);
                        } else {
                            mainShow.setCheck(false);
                        }
                    }
                } else if (isPost) {
                    // A failed post restores the previous state by flipping the switch back and
                    // shows the server's error text.
                    mainShow.setCheck(!mainShow.isChecked());
                    ToastUtils.show(getActivity(), state.getError());
                }
            }
        });
        if (isPost) {
            videoBusiness.request(HttpMethod.Post);
        } else {
            videoBusiness.request(HttpMethod.Get);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the task was already completed, since no presenter was created then.
        if (equityPresenter != null) {
            equityPresenter.release();
        }
    }
}
