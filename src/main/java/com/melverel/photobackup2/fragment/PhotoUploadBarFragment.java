/*
 * Shows the photo and video backup state in a bar with a thumbnail, title, status text, progress
 * bar and action icon, and lets the user pause or resume backup from it. A PhotoBackupController
 * is attached with this fragment as its PhotoBackupView and calls the show and scan callbacks,
 * most of which post to the UI thread before touching views. Each callback reads static state in
 * PhotoBackupChecker (the pending file queue and a numeric status) plus the application's checker
 * for network, battery, user pause and progress. It then picks one of the private state methods,
 * which set visibility, colors and icons. The host's containerView is shown or hidden along with
 * it, and the presenter is attached in onActivityCreated and detached in onDestroy.
 */
package com.melverel.photobackup2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.helper.UploadHelper;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.callback2.PhotoBackupView;
import com.melverel.photobackup.util.BackupStarter;
import com.melverel.photobackup.util.MediaFileFilter;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.melverel.photobackup2.event.BackupStartedEvent;

import java.io.File;

/**
 * 手机上传视频和相册的状态
 */
public class PhotoUploadBarFragment extends BaseFragment implements PhotoBackupView {

    /**
     * These view fields are assigned by PhotoUploadBarFragment_ViewBinding from the same package,
     * so they cannot be private; they are null before binding and after unbind.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.pb_bar)
    ProgressBar mProgress;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.iv_opt)
    ImageView ivOpt;

    @BindView(R.id.rl_upload_bar)
    View bar;

    /**
     * Local path of currentFile, recomputed by refreshPhotoPreview each time it draws the
     * thumbnail.
     */
    private String currentPath;
    /**
     * File whose thumbnail is shown; set by showBackupStatusChange and by onQueueCountChanged from
     * the head of the queue, and kept when a callback passes null.
     */
    private CloudFile currentFile;
    /**
     * Built once in onActivityCreated and reused for every thumbnail load.
     */
    private DisplayImageOptions displayOptions;

    private UploadHelper uploadHelper;

    /**
     * Created by attachPresenter; refreshBackupStatus and every state method that calls
     * setBackupIdle rely on it being non-null.
     */
    private PhotoBackupController presenter;
    /**
     * Optional outer view from the host; setContainerVisibility skips it while it is null.
     */
    private View containerView;

    public PhotoUploadBarFragment() {
    }

    /**
     * Only state changes made after this call show or hide the outer view.
     */
    public void setContainerView(View view) {
        this.containerView = view;
    }

    /**
     * Creates and attaches the controller only when none exists, so a repeated call keeps the same
     * instance.
     */
    protected void attachPresenter(PhotoBackupView musicView) {
        if (presenter == null) {
            LogUtils.log("createAndAttach");
            presenter = PhotoBackupController.createAndAttach(musicView);
        }
    }

    /**
     * Detaches this view but leaves the presenter field set, so a later attachPresenter would not
     * create a new controller.
     */
    protected void detachPresenter(PhotoBackupView musicView) {
        if (presenter != null) {
            LogUtils.log("destroyMusicPresenter");
            PhotoBackupController.detach(presenter, musicView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attaching must come first, because refreshBackupStatus below calls
        // presenter.isBackupEnabled and the state methods call presenter.setBackupIdle.
        attachPresenter(this);

        uploadHelper = new UploadHelper(this.getActivity());
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .d(R.drawable.ic_default_loading_circle_pic)
                .c(R.drawable.ic_default_loading_circle_pic)
                .b(true)
                .c(true)
                .build();

        // Draws the initial state from the current queue before any controller callback arrives.
        refreshBackupStatus();

        // The action icon first refreshes the checker's state; if the network is not allowed or
        // low battery stopped the backup, it only repeats the current status text as a toast.
        ivOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiskApplication.getInstance().getPhotoBackupChecker().refreshState();
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                    LogUtils.log("showWifiStatusOff");
                    ToastUtils.show(getActivity(), tvContent.getText().toString());
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                    LogUtils.log("showBatteryLow");
                    ToastUtils.show(getActivity(), tvContent.getText().toString());
                } else {
                    // Otherwise it flips the user pause flag: while user-paused a tap clears it
                    // and broadcasts start-all, while running a tap sets it and broadcasts
                    // pause-all.
                    if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                        LogUtils.log("用户点击了暂停按钮，备份重新开始");
                        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                        BackupStarter.broadcastPhotoBackupStartAll(DiskApplication.getInstance().getApplicationContext());
                    } else {
                        LogUtils.log("用户点击了备份按钮，备份暂停了");
                        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                        BackupStarter.broadcastPhotoBackupPauseAll(DiskApplication.getInstance().getApplicationContext());
                    }
                }
            }
        });

        // Tapping the bar never pauses; it only resumes a user-paused backup. It does not call
        // refreshState first, so it acts on the checker's last computed state.
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                    LogUtils.log("showWifiStatusOff");
                    ToastUtils.show(getActivity(), tvContent.getText().toString());
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                    LogUtils.log("showBatteryLow");
                    ToastUtils.show(getActivity(), tvContent.getText().toString());
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    LogUtils.log("用户点击了暂停按钮，备份重新开始");
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                    BackupStarter.broadcastPhotoBackupStartAll(DiskApplication.getInstance().getApplicationContext());
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_fragment_photo_upload;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showBackupStatusChange(final CloudFile cloudFile) {
        // Exceptions raised while posting to the UI thread are printed rather than passed to the
        // controller.
        try {
            // A null file keeps the previous thumbnail instead of clearing it.
            if (cloudFile != null) {
                currentFile = cloudFile;
            }

            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Skips the update when the fragment has no activity or the activity is
                    // finishing, so views of a closing screen are not touched.
                    if(getActivity()!=null && !getActivity().isFinishing()){
                        int size = PhotoBackupChecker.photoBackupFiles.size();
                        LogUtils.log("showBackupStatusChange:" + size);
                        if (size == 0) {
                            showBackupFinish();
                        } else {
                            // With network disallowed or battery stopped, nothing is redrawn here;
                            // the wifi and battery callbacks own those layouts.
                            if (DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed() && !DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                                // A user pause keeps the paused layout, but the count, thumbnail
                                // and progress below are still refreshed.
                                if(!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()){
                                    showBackupRunningState();
                                }
                                // The text carries the number of queued files; for example, 12
                                // queued files formats photo_state_progress with 12.
                                String total = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
                                tvContent.setText(total);

                                refreshPhotoPreview();
                                mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showBackupStatusChange, this switches to the running layout without checking network,
     * battery or user pause.
     */
    @Override
    public void showBackupStart() {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = PhotoBackupChecker.photoBackupFiles.size();
                    LogUtils.log("showBackupStatusChange:" + size);
                    if (size == 0) {
                        showBackupFinish();
                    } else {
                        showBackupRunningState();
                        String total = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
                        mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
                        tvContent.setText(total);
                        refreshPhotoPreview();
                    }
                }
            });
        }
    }

    /**
     * Shows the error layout; a null msg falls back to photo_backup_error formatted with errno,
     * otherwise msg is shown as given.
     */
    @Override
    public void showBackupError(final int errno, final String msg) {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBackupErrorState(true);
                    if (msg == null) {
                        tvContent.setText(DiskApplication.getInstance().getString(R.string.photo_backup_error, errno));
                    } else    {
                        tvContent.setText(msg);
                    }
                    refreshPhotoPreview();
                }
            });
        }
    }

    /**
     * Shows the paused layout with the queue count in the title, or the finished layout when the
     * queue is empty.
     */
    @Override
    public void showBackupPause() {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = PhotoBackupChecker.photoBackupFiles.size();
                    LogUtils.log("showBackupStatusChange:" + size);
                    if (size==0){
                        showBackupFinish();
                    } else{
                        showBackupPausedState();
                        String total = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
                        // Only at status 8, a current file with a non-empty message shows that
                        // message instead of the count text.
                        if (PhotoBackupChecker.getCurrentStatus() == 8) {
                            if (currentFile != null && !"".equals(currentFile.getMessage())) {
                                tvContent.setText(currentFile.getMessage());
                            } else {
                                tvContent.setText(total);
                            }
                        } else {
                            tvContent.setText(total);
                        }
                        mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
                    }
                }
            });
        }
    }

    /**
     * Status 7 is stored after the finished layout is drawn, so the status checks in other
     * callbacks see that value afterwards.
     */
    @Override
    public void showBackupFinish() {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBackupFinishedState();
                    PhotoBackupChecker.setCurrentStatus(7);
                }
            });
        }
    }

    /**
     * Posts the scanning layout to the UI thread.
     */
    @Override
    public void showBackUpOpenScan() {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showScanningState();
                }
            });
        }
    }

    /**
     * When scanning ends, the checker's waiting count decides the next layout through
     * onQueueCountChanged.
     */
    @Override
    public void showBackUpScanFinish() {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onQueueCountChanged(DiskApplication.getInstance().getPhotoBackupChecker().getWaitingCount());
                }
            });
        }
    }

    /**
     * Runs on the caller's thread without posting. Battery-stopped backup shows the low-battery
     * layout only at status 4, 5 or 8; otherwise, at status 4 or 5, disallowed network shows the
     * waiting layout and user pause shows the paused layout, and any other case leaves the bar
     * unchanged.
     */
    @Override
    public void showBatteryStatusChange() {
        LogUtils.log("Activity handler :　BATTERY_STATUS_CHANGE " + DiskApplication.getInstance().getPhotoBackupChecker().getBatteryStatus());
        if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()
                && (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 8)) {
            showBatteryLowState();
        } else if (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4) {
            if(!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()){
                showWifiOffState();
            }else if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                showBackupPause();
            }
        }
    }

    /**
     * Runs on the caller's thread. Disallowed network at status 4, 5 or 8 shows the waiting
     * layout; otherwise, at those same statuses, low battery takes priority over user pause, and
     * other statuses leave the bar unchanged.
     */
    @Override
    public void showBWifiStatusChange() {
        boolean isWifiOnOrAllow3G43G = DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed();
        LogUtils.log("Activity handler : WIFI_STATUS_CHANGE isWifiOnOrAllow3G4G：" + isWifiOnOrAllow3G43G);
        if (!isWifiOnOrAllow3G43G && (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4
                || PhotoBackupChecker.getCurrentStatus() == 8)) {
            LogUtils.log("Activity handler : showWifiStatusOff：");
            showWifiOffState();
        } else {
            LogUtils.log("statusStart：" + DiskApplication.getInstance().getPhotoBackupChecker().finishShown);
            if ((PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4
                    || PhotoBackupChecker.getCurrentStatus() == 8)) {
                if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                    showBatteryLowState();
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    showBackupPause();
                }
            }
        }
    }

    /**
     * Posts the scanning layout; showScanningState itself skips the update when the activity is
     * gone or finishing.
     */
    @Override
    public void scanBackUpFolderIng() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showScanningState();
            }
        });
    }

    /**
     * Same as showBackUpScanFinish: the waiting count picks the layout after a folder scan.
     */
    @Override
    public void scanBackUpFolderFinish() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onQueueCountChanged(DiskApplication.getInstance().getPhotoBackupChecker().getWaitingCount());
            }
        });
    }

    /**
     * Writes the estimated uploaded size, file name and speed into tvProgress, and checks again
     * that the activity is still usable.
     */
    @Override
    public void showBackProgress(final CloudFile file, final String percent, final String speed) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null && !getActivity().isFinishing()){
                    LogUtils.log("333==========upload========percent=" + percent + "  ========speed=" + speed + "file:" + String.valueOf(file));
                    if (MediaFileFilter.getInstance().accept(null, file.getLocalPath())) {
                        // Size is the local file length times file.getProgress(), truncated to
                        // long; for example, a 10,000,000-byte file at 0.25 gives 2,500,000, which
                        // FileNameUtils.formatFileSize then formats.
                        long fileSize = (long) (new File(file.getLocalPath()).length() * file.getProgress());
                        // Files accepted by MediaFileFilter use photo_state_video, all others
                        // photo_state_picture.
                        String currentTotal = getString(R.string.photo_state_video, FileNameUtils.formatFileSize(fileSize), file.getFileName());
                        tvProgress.setText(currentTotal + "(" + speed + ")");
                    } else {
                        long fileSize = (long) (new File(file.getLocalPath()).length() * file.getProgress());
                        String currentTotal = getString(R.string.photo_state_picture, FileNameUtils.formatFileSize(fileSize), file.getFileName());
                        tvProgress.setText(currentTotal + "(" + speed + ")");

                    }
                }
            }
        });
    }

    /**
     * The controller gets the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getPresenterContext() {
        return this.getActivity();
    }

    @Override
    public void onDestroy() {
        // Detaching here pairs with attachPresenter in onActivityCreated, so the controller stops
        // calling this view after it is destroyed.
        super.onDestroy();
        detachPresenter(this);
    }

    /**
     * @param queueCount 当前还剩下多少张照片需要备份
     */
    private void onQueueCountChanged(int queueCount) {
        // For a non-empty queue, the head file's thumbnail is shown first. Then disallowed network
        // wins over low battery, which wins over the status: status 4 or 11 shows progress, 10
        // shows the open layout, and anything else defers to user pause or the first-backup
        // preference.
        if (queueCount > 0) {
            // peek leaves the file in the queue; it only chooses the thumbnail.
            CloudFile uploadFile = PhotoBackupChecker.photoBackupFiles.peek();
            LogUtils.log("UploadFile:" + uploadFile);
            currentFile = uploadFile;
            refreshPhotoPreview();

            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                LogUtils.log("showWifiStatusOff");
                showWifiOffState();
            } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                LogUtils.log("showBatteryLow");
                showBatteryLowState();
            } else {
                if ((PhotoBackupChecker.getCurrentStatus() == 4
                        || PhotoBackupChecker.getCurrentStatus() == 11)) {
                    LogUtils.log("showBackupStatusChange");
                    showBackupProgressState();
                } else if (PhotoBackupChecker.getCurrentStatus() == 10) {
                    LogUtils.log("showBackUpOpen");
                    showBackupOpenState();
                } else {
                    boolean isUserPause = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
                    LogUtils.log("isUserPause" + isUserPause);
                    if (isUserPause) {
                        showBackupPause();
                    } else {
                        // When not paused, the preference under getFirstBackupKey (default false)
                        // becomes the new user pause flag: true broadcasts pause-all, while false
                        // broadcasts start-all and shows the running layout.
                        boolean isFrist = DiskApplication.getInstance().getPreferencesManager().getPreferences().getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getFirstBackupKey(), false);
                        LogUtils.log("frist:" + isFrist);
                        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(isFrist);
                        if (isFrist) {
                            LogUtils.log("frist:broadcastPhotoBackupPauseAll");
                            BackupStarter.broadcastPhotoBackupPauseAll(DiskApplication.getInstance().getApplicationContext());
                        } else {
                            LogUtils.log("frist:broadcastPhotoBackupStartAll");
                            BackupStarter.broadcastPhotoBackupStartAll(getActivity());
                            showBackupStart();
                        }
                    }
                }
            }
        } else {
            // An empty queue shows the finished layout once; finishShown is set there and cleared
            // by the scanning, running, paused and error layouts.
            if (!DiskApplication.getInstance().getPhotoBackupChecker().finishShown) {
                showBackupFinish();
            }
        }
    }

    public void refreshBackupStatus() {
        // A null or empty queue shows the open layout only when backup is enabled and the status
        // is 10; every other empty case hides the container.
        if (PhotoBackupChecker.photoBackupFiles == null || PhotoBackupChecker.photoBackupFiles.size() == 0) {
            if (presenter.isBackupEnabled()) {
                if (PhotoBackupChecker.getCurrentStatus() == 10) {
                    showBackupOpenState();
                } else {
                    setContainerVisibility(View.GONE);
                }
            } else {
                setContainerVisibility(View.GONE);
            }
        } else {
            // A non-empty queue goes through the same decision as a finished scan, using the queue
            // size as the count.
            onQueueCountChanged(PhotoBackupChecker.photoBackupFiles.size());
        }
    }

    private void showWifiOffState() {
        // Reuses the error layout, then tells a connected network that is not allowed
        // (waiting_wifi) apart from no network at all (net_error).
        showBackupErrorState(false);

        if (NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            tvContent.setText(R.string.waiting_wifi);
        } else {
            tvContent.setText(R.string.net_error);
        }
        mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
        refreshPhotoPreview();
    }

    private void showBatteryLowState() {
        // Same error layout with the low-battery tip; unlike showWifiOffState it does not redraw
        // the thumbnail.
        showBackupErrorState(false);
        LogUtils.log("showBatteryLow");
        tvContent.setText(R.string.photo_backup_battery_low_tip);
        mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
    }

    private void showBackupProgressState() {
        // A non-empty queue always gets the running layout, but count, thumbnail and progress
        // update only when network and battery allow.
        int size = PhotoBackupChecker.photoBackupFiles.size();
        LogUtils.log("showBackupStatusChange:" + size);
        if (size==0){
            showBackupFinish();
        } else {
            showBackupRunningState();
            if (DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed() && !DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                String total = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
                tvContent.setText(total);
                refreshPhotoPreview();
                mProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getProgress());
            }
        }
    }

    private void showBackupOpenState() {
        // Running layout with progress reset to 0, used for status 10.
        showBackupRunningState();
        mProgress.setProgress(0);
    }

    private void showScanningState() {
        // Hides progress and content and shows only the title. A queue count above zero is
        // appended, so 3 queued files shows the scan text followed by (3).
        if(getActivity()!=null && !getActivity().isFinishing()) {
            // Clearing finishShown lets a later empty queue show the finished layout again.
            DiskApplication.getInstance().getPhotoBackupChecker().finishShown = false;
            presenter.setBackupIdle(true);
            mProgress.setVisibility(View.INVISIBLE);
            tvProgress.setText("");
            tvContent.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            String title = getString(R.string.photo_state_scan) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ?
                    ("(" + PhotoBackupChecker.photoBackupFiles.size() + ")") : "");
            tvTitle.setText(title);
            tvProgress.setVisibility(View.INVISIBLE);
            // Clears the action icon image while scanning; its click listener stays set.
            ivOpt.setImageDrawable(null);

            setContainerVisibility(View.VISIBLE);
        }
    }

    private void showBackupFinishedState() {
        // Besides the idle layout, clears user pause, runs the checker's onBackupFinish, hides the
        // container and posts a BackupStartedEvent with false.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            DiskApplication.getInstance().getPhotoBackupChecker().finishShown = true;
            presenter.setBackupIdle(true);
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            mProgress.setVisibility(View.INVISIBLE);
            tvProgress.setText("");
            tvContent.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            String title = getString(R.string.photo_state_init) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ?
                    ("(" + PhotoBackupChecker.photoBackupFiles.size() + ")") : "");
            tvTitle.setText(title);

            mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));
            tvProgress.setVisibility(View.INVISIBLE);
            ivOpt.setImageResource(R.drawable.album_upload);
            DiskApplication.getInstance().getPhotoBackupChecker().onBackupFinish();

            setContainerVisibility(View.GONE);
            BackupStartedEvent backupStartedEvent = new BackupStartedEvent();
            backupStartedEvent.post(false);

        }
    }

    private void setContainerVisibility(int visibility) {
        if (containerView != null) {
            containerView.setVisibility(visibility);
        }
    }

    private void showBackupRunningState() {
        // Marks the backup as not idle, uses black content text and the suspend icon on the action
        // button, which a tap then turns into pause.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            DiskApplication.getInstance().getPhotoBackupChecker().finishShown = false;
            presenter.setBackupIdle(false);
            mProgress.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);

            mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));
            tvProgress.setVisibility(View.VISIBLE);
            tvContent.setTextColor(getResources().getColor(R.color.black));
            ivOpt.setImageResource(R.drawable.album_backups_suspend);

            setContainerVisibility(View.VISIBLE);
        }
    }

    private void showBackupPausedState() {
        // Hides progress and content and shows the title with the queued count and the upload
        // icon, while keeping the backup marked as not idle.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            presenter.setBackupIdle(false);
            DiskApplication.getInstance().getPhotoBackupChecker().finishShown = false;
            mProgress.setVisibility(View.INVISIBLE);
            tvProgress.setText("");
            mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));
            tvProgress.setVisibility(View.INVISIBLE);
            tvContent.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            String title = getString(R.string.photo_state_init) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ?
                    ("(" + PhotoBackupChecker.photoBackupFiles.size() + ")") : "");
            tvTitle.setText(title);
            ivOpt.setImageResource(R.drawable.album_upload);

            setContainerVisibility(View.VISIBLE);
        }
    }

    private void showBackupErrorState(boolean isError) {
        // Sets red content text, the error progress drawable and the refresh icon for every
        // caller, including the wifi and battery layouts.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            presenter.setBackupIdle(false);
            DiskApplication.getInstance().getPhotoBackupChecker().finishShown = false;
            mProgress.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTextColor(getResources().getColor(R.color.red));
            mProgress.setProgressDrawable(getResources().getDrawable((R.drawable.pb_error)));
            tvTitle.setVisibility(View.GONE);
            ivOpt.setImageResource(R.drawable.album_backups_refresh);

            setContainerVisibility(View.VISIBLE);
        }
    }

    public void refreshPhotoPreview() {
        if (this.currentFile != null) {
            this.currentPath = this.currentFile.getLocalPath();
            if (MediaFileFilter.getInstance().accept(null, this.currentPath)) {
                ImageLoader.getInstance().displayImage("file:///" + this.currentPath, this.ivPhoto, this.displayOptions);
            } else {
                ImageLoader.getInstance().displayImage("file:///" + this.currentPath, this.ivPhoto, this.displayOptions);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("onActivityResult" + requestCode + "-" + resultCode);
        // Only request code 7 with RESULT_OK starts backup through the presenter and posts a
        // BackupStartedEvent with false; other results are only logged.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            LogUtils.log("size:" + PhotoBackupChecker.photoBackupFiles.size());
            LogUtils.log("isUserPause:" + DiskApplication.getInstance().getPhotoBackupChecker().isUserPause());

            presenter.startBackup(false, false);
            BackupStartedEvent backupStartedEvent = new BackupStartedEvent();
            backupStartedEvent.post(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the controller to refresh, then redraws from the queue, since the state may have
        // changed while the fragment was in the background.
        presenter.refresh();
        refreshBackupStatus();
    }
}
