/*
 * Drives a status bar for background photo and video backup, switching its views among scanning,
 * ready, backing-up, paused and waiting or error looks. The shared backup controller calls the
 * PhotoBackupStatusView methods, and most of them hop onto the UI thread. There they read the
 * static queue PhotoBackupChecker.photoBackupFiles and the checker's network, battery and
 * user-pause flags to pick a look. The option button, bar clicks, Wi-Fi callbacks and
 * handleBackupMessage start or pause all uploads by flipping the checker's user-pause flag and
 * sending a broadcast. onActivityCreated attaches the controller listener and network receiver,
 * onResume restarts the service and rechecks the queue, and onDestroy detaches; the bar's
 * container only changes visibility once setParentView has been called.
 */
package com.main.disk.photo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.shot.utils.UsageTracker;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.RefreshAlbumEvent;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.callback2.PhotoBackupStatusView;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.photo.service.VideoFileFilter;
import com.main.disk.photo.utils.NetworkChangeReceiver;
import com.main.disk.photo.utils.NetworkStateListener;
import com.main.disk.smartalbum.activity.SmartAlbumBackUpActivity;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.disk.smartalbum.backup.AutoPauseState;
import com.main.world.legend.menu.ImageLoader;
import com.melverel.net.util.Md5Hash;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the controller's status view and the network receiver's listener, so both sources
 * feed the same state methods below.
 */
public class PhotoUploadBarFragment extends BaseFragment implements PhotoBackupStatusView, NetworkStateListener {

    @BindView(R.id.rl_upload_bar)
    View bar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.pb_bar)
    ProgressBar mProgress;
    @BindView(R.id.ll_backup_opt)
    View layoutOpt;
    @BindView(R.id.iv_opt)
    ImageView ivOpt;
    /**
     * Path of currentFile as of the last updateThumbnail call; only updateThumbnail reads it.
     */
    private String currentPath;
    @BindView(R.id.rl_upload_detail)
    RelativeLayout rl_upload_detail;
    /**
     * Last file reported by showBackupStatusChange or peeked from the queue head in
     * refreshForQueue; it feeds the thumbnail and, under status 8, the pause message.
     */
    private UploadFile currentFile;
    private PhotoBackupController presenter;
    /**
     * Static, so one listener is shared by every instance and stays until replaced; every progress
     * update is forwarded to it.
     */
    private static BackProgressListener uploadListener;
    /**
     * Called together with completeCallback when a progress update finds the queue empty after at
     * least one counted upload.
     */
    private UploadCompleteListener uploadCompleteListener;
    private OnActionListener completeCallback;

    private BatteryReceiver batteryReceiver;
    /**
     * Built with a reference to this fragment; attachPresenter drops everything queued on it.
     */
    Handler uiHandler = new UploadBarHandler(this);
    /**
     * Created and registered once in attachPresenter, with this fragment handed to it as its
     * NetworkStateListener.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * Counts distinct files whose estimated upload reached full size; it is the progress bar's
     * value and is reset to 0 on backup start and when the user resumes from onOptClick.
     */
    private int uploadedCount = 0;//已经上传成功的图片数量
    /**
     * Keyed by Md5Hash.md5Base36 of the file path, so repeated full-size progress reports for one
     * file raise uploadedCount only once; entries are never removed.
     */
    private Map<String, String> uploadedMap = new HashMap<>();//已经上传成功的名字串
    /**
     * Container whose visibility setBarVisibility controls; while it is null, visibility requests
     * are ignored.
     */
    private View parentView;
    private boolean hidden = false;
    /**
     * Either hidden or forceHidden makes setBarVisibility hide parentView whatever visibility was
     * requested.
     */
    private boolean forceHidden = false;//是否强制隐藏
    /**
     * Cleared in onPause and set in onResume; onBackupStartUi shows its start toast only while
     * this is true.
     */
    private boolean resumed = true;//调用onResume方法后

    /**
     * Handles two message codes. Code 3 resumes all uploads only if the user had paused and
     * AutoPauseState is also paused. Code 2 pauses all uploads if they are not already
     * user-paused. Any other code is ignored.
     */
    public void handleBackupMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Logger.d("用户点击了暂停按钮1，备份重新开始");
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    return;
                } else {
                    if (AutoPauseState.isPaused()) {
                        Logger.d("用户点击了暂停按钮，备份重新开始");
                        // The user-pause flag is cleared before the start broadcast goes out, and
                        // AutoPauseState is cleared after it.
                        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                        PhotoBackupBroadcaster.sendStartAllBroadcast(getActivity());
                        AutoPauseState.setPaused(false);
                    }
                }
                break;
            case 2:
                Logger.d("用户点击了暂停按钮2，备份重新开始");
                // The cast below requires the host activity to be SmartAlbumMainActivity,
                // otherwise it throws ClassCastException; the same holds in onOptClick and
                // showPauseState.
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    Logger.d("用户点击了备份按钮，备份暂停了");
                    ((SmartAlbumMainActivity) getActivity()).setBackUp(false);
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                    PhotoBackupBroadcaster.sendPauseAllBroadcast(getActivity());
                    AutoPauseState.setPaused(true);
                }
                break;
            default:
                break;
        }
    }

    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setParentView(View parent) {
        this.parentView = parent;
    }

    /**
     * The controller listener and the network receiver are each set up only while their field is
     * still null, so repeated calls don't add them twice.
     */
    protected void attachPresenter(PhotoBackupStatusView view) {
        if (presenter == null) {
            Logger.d("createAndAttach");
            // The controller comes from the application and is shared; adding this view is what
            // routes its status callbacks to this fragment.
            presenter = DiskApplication.getInstance().getPhotoBackupController();
            presenter.addListener(view);
        }

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            networkReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the host activity, so getActivity() must be non-null here, and
            // detachPresenter must unregister against the same activity.
            getActivity().registerReceiver(networkReceiver, filter);
        }

        if (batteryReceiver == null) {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            batteryReceiver = new BatteryReceiver(this);
            getActivity().registerReceiver(batteryReceiver, batteryFilter);
        }
        //注册后立即注销电量广播
        if (batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        // A null token removes every pending callback and message on the handler.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reverses attachPresenter; networkReceiver is unregistered but left non-null, so a later
     * attachPresenter on this instance skips registering it.
     */
    protected void detachPresenter(PhotoBackupStatusView view) {

        if (presenter != null) {
            Logger.d("destroyMusicPresenter");
            presenter.removeListener(view);
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }

    }

    /**
     * attachPresenter must run before refreshUploadCount, which dereferences presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        attachPresenter(this);

        ivOpt.setOnClickListener(view -> onOptClick(view));
        bar.setOnClickListener(view -> onBarClick(view));

        //更新UI
        refreshUploadCount();
        // The bar's maximum is the queue size at this moment, and onBackupStartUi resets it when a
        // backup starts. For example, 20 queued files with uploadedCount 5 show a quarter-filled
        // bar.
        mProgress.setMax(PhotoBackupChecker.photoBackupFiles.size());

    }

    /**
     * 备份点击事件
     *
     * @param view
     */
    private void onOptClick(View view) {

        // Starts the backup service on every click, then refreshes the network state so that
        // isNetworkAllowed below sees the current connection.
        presenter.startBackupService();
        //更新网络状态
        DiskApplication.getInstance().getPhotoBackupChecker().updateNetworkState();

        // When the network or battery blocks uploads, the click changes nothing and only toasts
        // the text the bar already shows, as set by showWifiWaiting or showBatteryLow.
        if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
            Logger.d("showWifiStatusOff");
            ToastUtils.show(getActivity(), tvContent.getText().toString());
        } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
            Logger.d("showBatteryLow");
            ToastUtils.show(getActivity(), tvContent.getText().toString());
        } else {
            // Otherwise the button toggles: a user-paused backup resumes with uploadedCount reset
            // to 0, and a running one is paused with the bar kept visible.
            if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                Logger.d("用户点击了开始按钮，备份重新开始");
                uploadedCount = 0;
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
            } else {
                Logger.d("用户点击了暂停按钮，备份暂停了");
                ((SmartAlbumMainActivity) getActivity()).setBackUp(false);
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());

                setBarVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 备份中，显示未备份的图片或视频
     *
     * @param view
     */
    private void onBarClick(View view) {


        //备份暂停
        if (!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
            // While uploads are not user-paused, the backup screen opens without the extra flag.
            SmartAlbumBackUpActivity.launch(getActivity());
        } else {

            // When paused, the flag true is passed only if files remain queued and the checker
            // reports no removed files yet; every other paused case opens the plain screen.
            if (PhotoBackupChecker.photoBackupFiles.size() > 0 && DiskApplication.getInstance().getPhotoBackupChecker().getRemovedCount() == 0) {
                SmartAlbumBackUpActivity.launch(getActivity(), true);
            } else {
                SmartAlbumBackUpActivity.launch(getActivity());
            }

        }
    }

    /**
     * May be called off the UI thread. A null task keeps the previous currentFile, and any
     * exception here is printed rather than thrown.
     */
    @Override
    public void showBackupStatusChange(final UploadFile startUpTask) {
        try {
            if (startUpTask != null) {
                currentFile = startUpTask;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> updateBackupStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On the UI thread, an empty queue switches to the finished look. If the network or battery
     * blocks uploads, the current look is left untouched. Otherwise the backing-up look is shown
     * unless uploads are user-paused, and the text, thumbnail and bar are refreshed.
     */
    private void updateBackupStatus() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int count = PhotoBackupChecker.photoBackupFiles.size();
        Logger.d("showBackupStatusChange:" + count);
        if (count == 0) {
            showBackupFinish();
            return;
        } else {
            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
            } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
            } else {
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    showBackingUpState();
                }
                //显示进度
                updateProgressText();
                updateThumbnail();
                mProgress.setProgress(uploadedCount);
            }
        }
    }

    @Override
    public void showBackupStart() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onBackupStartUi());
        }
    }

    private void onBackupStartUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int count = PhotoBackupChecker.photoBackupFiles.size();
        Logger.d("showBackupStatusChange:" + count);

        if (count == 0) {
            showBackupFinish();
            return;
        }

        // The start toast is suppressed while the fragment is paused.
        if (resumed) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.start_backup));
        }
        // A fresh start forgets earlier counts: with 12 files queued, the bar becomes 0 of 12.
        uploadedCount = 0;
        showBackingUpState();

        //显示进度
        updateProgressText();
        //更新进度条数量
        mProgress.setMax(PhotoBackupChecker.photoBackupFiles.size());
        mProgress.setProgress(uploadedCount);
        updateThumbnail();
    }

    //更新进度文字
    public void updateProgressText() {
        // When the network isn't allowed and the status is anything but 5, this also sends a
        // pause-all broadcast before showing the waiting text, so calling it can pause uploads.
        if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed() && PhotoBackupChecker.getCurrentStatus() != 5) {
            Logger.d("showWifiStatusOff");
            PhotoBackupBroadcaster.sendPauseAllBroadcast(context);
            showWifiWaiting();
        } else {
            int pictrue = 0;
            int video = 0;

            // Counts queued files as pictures or videos by the text after the last dot. A name
            // without a dot is compared whole, and matching is case-sensitive, so "IMG.JPG" counts
            // as neither.
            for (UploadFile mUploadFile : PhotoBackupChecker.photoBackupFiles) {
                String name = mUploadFile.getFileName();
                String s = name.substring(name.lastIndexOf(".") + 1);
                if (s.equals("jpeg") || s.equals("png") || s.equals("jpg") || s.equals("gif") || s.equals("bmp") || s.equals("tif") || s.equals("tiff")) {
                    pictrue = pictrue + 1;
                }

                if (s.equals("mp4") || s.equals("3gp") || s.equals("avi") || s.equals("rmvb") || s.equals("wmv") || s.equals("cpk") || s.equals("flv") || s.equals("asf") || s.equals("dat") || s.equals("rm")
                        || s.equals("mpg") || s.equals("ram") || s.equals("mov") || s.equals("mpe") || s.equals("mkv") || s.equals("m4v") || s.equals("ts") || s.equals("vob") || s.equals("f4v")
                        || s.equals("mod") || s.equals("mpeg") || s.equals("divx") || s.equals("mts") || s.equals("qt") || s.equals("flc") || s.equals("webm") || s.equals("m3u8") || s.equals("dv") || s.equals("mpg4") || s.equals("fli") || s.equals("dvix")) {
                    video = video + 1;
                }

            }
            // No videos shows the photo string with the full queue size, no pictures shows the
            // video string with the full size, and otherwise both counts are shown. For example, 3
            // jpg and 2 mp4 files give photo_copy_video(3, 2), while 4 png and 1 txt give
            // photo_state_progress(5).
            if (video == 0) {
                String progress = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
                tvContent.setText(progress);
            } else if (pictrue == 0) {
                String progress = getString(R.string.photo_state_progress_video, PhotoBackupChecker.photoBackupFiles.size());
                tvContent.setText(progress);

            } else {

                String progress = getString(R.string.photo_copy_video, pictrue, video);
                tvContent.setText(progress);
            }

        }
    }


    @Override
    public void showBackupError(int code, String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showErrorState(message, code));
        }
    }

    /**
     * Shows the red retry look, then the controller's message or, when that is null, a formatted
     * error string carrying the code.
     */
    private void showErrorState(String message, int code) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        showRetryState(true);
        if (message == null) {
            tvContent.setText(DiskApplication.getInstance().getString(R.string.photo_backup_error, code));
        } else {
            tvContent.setText(message);
        }
        updateThumbnail();
    }

    @Override
    public void showBackupPause() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onBackupPauseUi());
        }
    }

    /**
     * Returns without changes when the queue is non-empty but the network isn't allowed or the
     * fragment is not added, leaving whatever look was showing.
     */
    private void onBackupPauseUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        int count = PhotoBackupChecker.photoBackupFiles.size();
        Logger.d("showBackupStatusChange:" + count);

        if (count == 0) {
            showBackupFinish();
            return;
        } else {

            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                return;
            }
            if (!isAdded()) {
                return;
            }
            showPauseState();

            // Under status 8 the bar shows currentFile's message when it isn't the empty string,
            // falling back to this plain photo count; other statuses use updateProgressText.
            String string = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
            if (PhotoBackupChecker.getCurrentStatus() == 8) {

                if (currentFile != null && !"".equals(currentFile.getMessage())) {
                    tvContent.setText(currentFile.getMessage());
                } else {
                    tvContent.setText(string);
                }
            } else {
                //显示进度
                updateProgressText();
            }

            mProgress.setProgress(uploadedCount);
        }
    }

    @Override
    public void showBackupFinish() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onBackupFinishUi());
        }
    }

    /**
     * Shows the ready look first, which resets the checker's counts and sets user pause, then
     * records status 7.
     */
    private void onBackupFinishUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        showInitState();
        PhotoBackupChecker.setCurrentStatus(7);
    }

    @Override
    public void showBackUpOpenScan() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showScanning());
        }
    }

    @Override
    public void showBackUpScanFinish() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onScanFinishUi());
        }
    }

    //电量变化
    @Override
    public void showBatteryStatusChange() {

        // These battery and Wi-Fi handlers don't post to the UI thread themselves, yet
        // showBatteryLow and showWifiWaiting touch views directly, so callers must already be on
        // the UI thread.
        Logger.d("Activity handler :　BATTERY_STATUS_CHANGE " + DiskApplication.getInstance().getPhotoBackupChecker().getBatteryLevel());
        // A battery stop wins when the status is 5, 4 or 8. Otherwise, for status 5 or 4 only, a
        // blocked network shows waiting and a user pause shows the paused look; other statuses
        // change nothing.
        if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery() && (PhotoBackupChecker.getCurrentStatus() == 5
                || PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 8)) {

            showBatteryLow();

        } else {
            if (PhotoBackupChecker.getCurrentStatus() == 5 ||
                    PhotoBackupChecker.getCurrentStatus() == 4) {
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                    showWifiWaiting();
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    showBackupPause();
                }
            }
        }
    }

    //wifi变化
    @Override
    public void showBWifiStatusChange() {

        boolean isWifi = DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed();
        Logger.d("Activity handler : WIFI_STATUS_CHANGE isWifiOnOrAllow3G4G：" + isWifi + "");
        // The network is checked first: with status 5, 4 or 8, a blocked network shows waiting,
        // then a battery stop shows battery-low, then a user pause shows paused. Any other status
        // leaves the bar alone.
        if (!isWifi && (PhotoBackupChecker.getCurrentStatus() == 5
                || PhotoBackupChecker.getCurrentStatus() == 4 ||
                PhotoBackupChecker.getCurrentStatus() == 8)) {
            Logger.d("Activity handler : showWifiStatusOff：");
            showWifiWaiting();
        } else {
            Logger.d("statusStart：" + DiskApplication.getInstance().getPhotoBackupChecker().statusStart);
            if ((PhotoBackupChecker.getCurrentStatus() == 5
                    || PhotoBackupChecker.getCurrentStatus() == 4
                    || PhotoBackupChecker.getCurrentStatus() == 8)) {
                if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                    showBatteryLow();
                } else if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    showBackupPause();
                }
            }
        }
    }

    @Override
    public void scanBackUpFolderIng() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> showScanning());
        }
    }

    @Override
    public void scanBackUpFolderFinish() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> onScanFinishUi());
        }
        // The album refresh event is posted on the caller's thread whenever nothing is pending,
        // even when the activity is gone.
        if (DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount() == 0)
            RefreshAlbumEvent.post();
    }

    /**
     * Uses the checker's pending count, not the queue size that checkQueueState passes.
     */
    private void onScanFinishUi() {
        refreshForQueue(DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBackProgress(UploadFile uploadFile, String percent, String speed) {

        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> updateProgressUi(percent, speed, uploadFile));
        }

    }

    /**
     * Estimates the bytes sent and shows them against the file's size string with the speed. The
     * file counts as uploaded once the two formatted sizes match. Video and picture files differ
     * only in the string resource used.
     */
    private void updateProgressUi(String percent, String speed, UploadFile uploadFile) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Logger.d("333==========upload========percent=" + percent + "  ========speed=" + speed + "file:" + uploadFile);
        UploadFile f = uploadFile;

        if (VideoFileFilter.getInstance().accept(null, uploadFile.getPath())) {
            // The estimate scales the local file length by getPercent(): a 2,000,000-byte file at
            // 0.25 gives 500,000. A missing local file has length 0, so its estimate stays 0.
            long newLength = (long) ((double) new File(f.getPath()).length() * f.getPercent());
            String progress = getString(R.string.photo_state_video, DiskFileUtils.formatSize(newLength), f.getFileSize());
            tvProgress.setText(String.format("%s(%s)", progress, speed));

            // Completion is detected by string equality of the formatted sizes, so it depends on
            // getFileSize() using the same format as DiskFileUtils.formatSize.
            if (uploadFile.getFileSize().equals(DiskFileUtils.formatSize(newLength))) {
                if (uploadedMap.get(Md5Hash.md5Base36(uploadFile.getPath())) == null) {
                    uploadedMap.put(Md5Hash.md5Base36(uploadFile.getPath()), "true");
                    uploadedCount++;
                }
                // The completion callbacks run only when the shared queue is already empty and at
                // least one file was counted; afterwards user pause is set and a pause-all
                // broadcast is sent.
                if (PhotoBackupChecker.photoBackupFiles.size() == 0 && uploadedCount != 0) {
                    if (uploadCompleteListener != null) {
                        uploadCompleteListener.onComplete();
                    }
                    if (completeCallback != null) {
                        completeCallback.onAction();
                    }
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                    PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                }
            }
            // The static listener gets every progress update, whether or not the file has
            // completed.
            if (uploadListener != null) {
                uploadListener.showBackProgress(uploadFile, percent, speed);
            }
        } else {
            long newLength = (long) ((double) new File(f.getPath()).length() * f.getPercent());
            String progress = getString(R.string.photo_state_picture, DiskFileUtils.formatSize(newLength), f.getFileSize());
            tvProgress.setText(String.format("%s(%s)", progress, speed));
            if (uploadFile.getFileSize().equals(DiskFileUtils.formatSize(newLength))) {

                if (uploadedMap.get(Md5Hash.md5Base36(uploadFile.getPath())) == null) {
                    uploadedMap.put(Md5Hash.md5Base36(uploadFile.getPath()), "true");
                    uploadedCount++;
                }
                if (PhotoBackupChecker.photoBackupFiles.size() == 0 && uploadedCount != 0) {
                    if (uploadCompleteListener != null) {
                        uploadCompleteListener.onComplete();
                    }
                    if (completeCallback != null) {
                        completeCallback.onAction();
                    }
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                    PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                }
            }
            if (uploadListener != null) {
                uploadListener.showBackProgress(uploadFile, percent, speed);
            }

        }
        // Applied after either branch, so the bar shows the count of distinct completed files.
        mProgress.setProgress(uploadedCount);

    }

    /**
     * Reads the wifi-only preference under the checker's key, treating a missing entry as true.
     */
    public boolean isWifiRequired() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), true);
    }

    /**
     * Auto-resumes only when wifi-only is set, uploads are user-paused and auto backup is enabled;
     * the pause flag is cleared before the start broadcast.
     */
    @Override
    public void WIFISuccess() {
        boolean state = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
        if (isWifiRequired() && state && DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled()) {
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
        }

    }

    @Override
    public void GPSSuccess() {
    }

    @Override
    public void ConnectFail() {
    }

    /**
     * Public entry to the same queue refresh a finished scan uses, based on the checker's pending
     * count.
     */
    public void refreshStatus() {
        refreshForQueue(DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount());
    }

    /**
     * Replaces the single listener shared by all instances; passing null stops forwarding.
     */
    public static void setUploadListener(BackProgressListener l) {
        uploadListener = l;
    }

    public void setUploadCompleteListener(UploadCompleteListener l) {
        uploadCompleteListener = l;
    }

    public void setCompleteCallback(OnActionListener l) {
        this.completeCallback = l;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is still set at this lifecycle point, which the receiver unregister in
        // detachPresenter relies on.
        detachPresenter(this);

    }

    /**
     * Picks the bar's look for a queue of count files, checking in order: network, battery, status
     * 4 or 11, status 10, then the user-pause flag. A count of 0 or less shows the finished look
     * only while statusStart is false.
     */
    private void refreshForQueue(int count) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (count > 0) {

            // peek leaves the head in the queue; it only becomes currentFile for the thumbnail.
            UploadFile uploadFile = PhotoBackupChecker.photoBackupFiles.peek();
            Logger.d("UploadFile:" + uploadFile);
            this.currentFile = uploadFile;
            updateThumbnail();

            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                Logger.d("showWifiStatusOff");
                showWifiWaiting();
            } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                Logger.d("showBatteryLow");
                showBatteryLow();
            } else {
                if (PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 11) {
                    Logger.d("showBackupStatusChange");
                    showUploadStatus();
                    return;
                }

                if (PhotoBackupChecker.getCurrentStatus() == 10) {
                    Logger.d("showBackUpOpen");
                    showOpenState();
                    return;
                }
                boolean isUserPause = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
                Logger.d("isUserPause" + isUserPause);


                //用户暂停的状态下进入页面
                if (isUserPause) {
                    showBackupPause();
                } else {
                    // When uploads are not paused in memory, the saved pause preference decides,
                    // defaulting to false. True re-pauses and broadcasts pause-all. False
                    // broadcasts start-all and shows the start look, which resets uploadedCount.
                    boolean frist = DiskApplication.getInstance().getDefaultPreferences().getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getUsePauseKey(), false);
                    Logger.d("frist:" + frist);
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(frist);

                    if (frist) {
                        Logger.d("frist:broadcastPhotoBackupPauseAll");
                        PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                    } else {
                        Logger.d("frist:broadcastPhotoBackupStartAll");
                        PhotoBackupBroadcaster.sendStartAllBroadcast(getActivity());
                        showBackupStart();
                    }

                }
            }
        } else {
            // showInitState sets statusStart to true, and the scanning, backing-up, pause and
            // retry looks set it to false. An empty queue therefore re-enters the finished look
            // only after one of those.
            if (DiskApplication.getInstance().getPhotoBackupChecker().statusStart == false) {
                showBackupFinish();
            }

        }
    }

    //恢复的时候检查状态
    public void checkQueueState() {

        // An empty or null queue keeps the bar up only if the controller still has pending files
        // and the status is 10 or 11. In that case it shows the open look and then scanning, whose
        // settings win; otherwise the bar is hidden.
        if (PhotoBackupChecker.photoBackupFiles == null || PhotoBackupChecker.photoBackupFiles.size() == 0) {
            if (presenter.hasPendingFiles()) {
                if (PhotoBackupChecker.getCurrentStatus() == 10 || PhotoBackupChecker.getCurrentStatus() == 11) {
                    showOpenState();
                    showScanning();
                } else {
                    setBarVisibility(View.GONE);
                }
            } else {
                setBarVisibility(View.GONE);
            }
        } else {
            // A non-empty queue is refreshed by its own size rather than the checker's pending
            // count.
            refreshForQueue(PhotoBackupChecker.photoBackupFiles.size());
            UsageTracker.track("wwwwwwww2:" + PhotoBackupChecker.photoBackupFiles.size() + "====");

        }

    }

    /**
     * 显示等待wifi连接
     */
    private void showWifiWaiting() {
        // Uses the retry look, then says it is waiting for Wi-Fi when some network is up, or shows
        // a network error when none is.
        showRetryState(false);
        if (NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext()))
            tvContent.setText(R.string.waiting_wifi);
        else
            tvContent.setText(R.string.net_error);
        mProgress.setProgress(uploadedCount);
        updateThumbnail();
    }

    /**
     * 显示电量不足状态
     */
    private void showBatteryLow() {
        // Uses the same retry look with the low-battery tip; unlike showWifiWaiting, it leaves the
        // thumbnail as is.
        showRetryState(false);
        Logger.d("showBatteryLow");
        tvContent.setText(R.string.photo_backup_battery_low_tip);
        mProgress.setProgress(uploadedCount);
    }

    /**
     * 显示上传状态
     */
    private void showUploadStatus() {
        // Unlike updateBackupStatus, this shows the backing-up look before the network and battery
        // checks, so the pause button appears even while uploads are blocked. Only the text,
        // thumbnail and bar wait for both checks to pass.
        int count = PhotoBackupChecker.photoBackupFiles.size();
        Logger.d("showBackupStatusChange:" + count);

        if (count == 0) {
            showBackupFinish();
            return;
        } else {
            showBackingUpState();

            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {

            } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
            } else {
                //显示进度
                updateProgressText();
                updateThumbnail();
                mProgress.setProgress(uploadedCount);
            }
        }
    }

    /**
     * 显示开启备份状态
     */
    private void showOpenState() {
        // Shows the backing-up look with an empty bar, ignoring uploadedCount.
        showBackingUpState();
        mProgress.setProgress(0);
    }

    /**
     * 正在扫描
     */
    private void showScanning() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Marks statusStart false and calls saveBackupSwitch(true), unlike the backing-up, pause
        // and retry looks, which pass false.
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        presenter.saveBackupSwitch(true);
        mProgress.setVisibility(View.INVISIBLE);
        tvProgress.setText("");
        tvContent.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // The title carries the queue size in parentheses when the queue is non-empty, so 5 queued
        // files append "(5)" and an empty queue appends nothing.
        String text = getString(R.string.photo_state_scan) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ? "(" + PhotoBackupChecker.photoBackupFiles.size() + ")" : "");
        tvTitle.setText(text);
        tvProgress.setVisibility(View.INVISIBLE);
        // The option button is hidden and its icon cleared, so it can't be tapped while scanning.
        layoutOpt.setVisibility(View.GONE);
        ivOpt.setImageDrawable(null);

        setBarVisibility(View.VISIBLE);
    }

    private void showInitState() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Setting statusStart to true stops refreshForQueue from re-entering this look for an
        // empty queue. User pause is set, so the next option click resumes uploads.
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = true;
        presenter.saveBackupSwitch(true);
        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
        mProgress.setVisibility(View.INVISIBLE);
        tvProgress.setText("");
        tvContent.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        String text = getString(R.string.photo_state_init) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ? "(" + PhotoBackupChecker.photoBackupFiles.size() + ")" : "");
        tvTitle.setText(text);
        mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));

        tvProgress.setVisibility(View.INVISIBLE);
        layoutOpt.setVisibility(View.VISIBLE);
        ivOpt.setImageResource(R.drawable.ic_top_backup_cloud);

        // The checker's counts are reset each time the ready look appears.
        DiskApplication.getInstance().getPhotoBackupChecker().resetCounts();
        FlagEvent fe = new FlagEvent();
        fe.setEnabled(false);
    }

    /**
     * hidden takes precedence, then forceHidden; only when both are false is the requested value
     * applied, so VISIBLE shows the bar and GONE hides it. Without parentView nothing changes.
     */
    private void setBarVisibility(int visibility) {
        if (parentView != null) {
            if (hidden) {
                parentView.setVisibility(View.GONE);
            } else {
                if (forceHidden) {
                    parentView.setVisibility(View.GONE);
                } else {
                    parentView.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 正在备份
     */
    private void showBackingUpState() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Marks statusStart false and shows the pause icon with black text, which replaces the red
        // text of the retry look.
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        presenter.saveBackupSwitch(false);
        mProgress.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));

        tvProgress.setVisibility(View.VISIBLE);
        tvContent.setTextColor(getResources().getColor(R.color.black));

        layoutOpt.setVisibility(View.VISIBLE);
        ivOpt.setImageResource(R.drawable.ic_top_backup_pause);

        setBarVisibility(View.VISIBLE);
    }

    /**
     * 显示暂停状态
     */
    public void showPauseState() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        presenter.saveBackupSwitch(false);
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        mProgress.setVisibility(View.INVISIBLE);
        tvProgress.setText("");
        ((SmartAlbumMainActivity) getActivity()).setBackUp(false);
        mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_normal));

        tvProgress.setVisibility(View.INVISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        String title;
        // This local uploadedCount is the checker's removed count, not the field. Above 0 it shows
        // the resume icon and the pause title with the queue size, e.g. 8 remaining; at 0 it shows
        // the cloud icon and the ready title.
        int uploadedCount = DiskApplication.getInstance().getPhotoBackupChecker().getRemovedCount();
        if (uploadedCount > 0) {
            ivOpt.setImageResource(R.drawable.ic_top_backup_begin);
            title = getString(R.string.photo_state_pause, PhotoBackupChecker.photoBackupFiles.size());
        } else {
            ivOpt.setImageResource(R.drawable.ic_top_backup_cloud);
            title = getString(R.string.photo_state_init) + (PhotoBackupChecker.photoBackupFiles.size() > 0 ? "(" + PhotoBackupChecker.photoBackupFiles.size() + ")" : "");
        }
        tvTitle.setText(title);

        layoutOpt.setVisibility(View.VISIBLE);

        setBarVisibility(View.VISIBLE);
    }


    /**
     * 显示重试
     */
    private void showRetryState(boolean showDelete) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Red text, the error drawable and the refresh icon mark this look; showWifiWaiting,
        // showBatteryLow and showErrorState all build on it.
        presenter.saveBackupSwitch(false);
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        mProgress.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setTextColor(getResources().getColor(R.color.red));
        mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pb_error));
        tvTitle.setVisibility(View.GONE);

        layoutOpt.setVisibility(View.VISIBLE);
        ivOpt.setImageResource(R.drawable.ic_top_backup_refresh);
        setBarVisibility(View.VISIBLE);
    }

    //更新图片
    public void updateThumbnail() {
        // With no currentFile the thumbnail is left as is. Videos load through ImageLoader with a
        // placeholder, and other files load through Glide using the inherited context.
        if (currentFile != null) {
            currentPath = currentFile.getPath();
            if (VideoFileFilter.getInstance().accept(null, currentPath)) {
                ImageLoader.loadWithPlaceholder(getActivity(), currentPath, ivPhoto, R.drawable.ic_default_loading_circle_pic);
            } else {
                Glide.with(context).load(currentPath).into(ivPhoto);
            }

        }
    }

    public void refreshUploadCount() {
        Logger.d("size:" + PhotoBackupChecker.photoBackupFiles.size());
        Logger.d("isUserPause:" + DiskApplication.getInstance().getPhotoBackupChecker().isUserPause());

        // presenter must already be set, so this can only follow attachPresenter.
        presenter.updateNetworkState(false, false);
        FlagEvent fe = new FlagEvent();
        fe.setEnabled(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragment_photo_upload;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult" + requestCode + "-" + resultCode);

        // For request code 7 with RESULT_OK, this repeats refreshUploadCount's steps.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            Logger.d("size:" + PhotoBackupChecker.photoBackupFiles.size());
            Logger.d("isUserPause:" + DiskApplication.getInstance().getPhotoBackupChecker().isUserPause());

            presenter.updateNetworkState(false, false);
            FlagEvent fe = new FlagEvent();
            fe.setEnabled(false);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppresses the start toast while the fragment is in the background.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // onActivityCreated runs before onResume, so presenter is set here. The service is started
        // and the queue state rechecked each time the fragment returns to the foreground.
        presenter.startBackupService();
        checkQueueState();

    }
}
