/*
 * Shows the photo backup queue as a list with a progress bar, a tips line and a pause or resume
 * button. The queue lives in the static lists of PhotoBackupChecker: getData copies
 * photoBackupFiles into backupItems for the adapter, and the prune methods remove finished entries
 * from those shared lists in place. setBackUpStyle picks the screen state from the battery,
 * network, Wi-Fi-only setting and queue contents, then posts message 1 so handleMessage shows the
 * resulting text. Upload progress arrives through showBackProgress, network changes through the
 * NetworkStateListener callbacks, and list edits through onRemove and onJoin. Pausing and resuming
 * set the user-pause flag on the checker and send a broadcast.
 */
package com.main.disk.smartalbum.activity;



import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.photo.fragment.BackProgressListener;
import com.main.disk.photo.fragment.PhotoUploadBarFragment;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.photo.utils.NetworkChangeReceiver;
import com.main.disk.photo.utils.NetworkStateListener;
import com.main.disk.smartalbum.adapter.AlbumBackupAdapter;
import com.main.disk.smartalbum.adapter.BackupListener;
import com.main.disk.smartalbum.event.SmartAlbumCloseEvent;
import com.main.disk.smartalbum.event.SmartAlbumModelEvent;
import com.main.disk.smartalbum.event.SmartAlbumMoveEvent;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SmartAlbumBackUpActivity extends BaseActivity implements BackProgressListener, NetworkStateListener, BackupListener {

    /**
     * Intent extra read into finishOnBackup; when it is true, onResume skips the refresh and
     * setBackUpStyle shows only the finished layout.
     */
    public static final String ARG_TYPE_FINISH = "arg_type_finish";

    @BindView(R.id.tvNoneBackupDetail)
    TextView tvNoneBackupDetail;

    @BindView(R.id.lv_smart_backup_content)
    PinnedHeaderListView lvSmartBackupContent;

    @BindView(R.id.rl_smart_total)
    RelativeLayout rlSmartTotal;

    @BindView(R.id.rl_smart_finish)
    RelativeLayout rlBackupFinish;

    @BindView(R.id.pb_backup_bar)
    ProgressBar pbBackupBar;

    @BindView(R.id.tv_backup_tips)
    TextView tvBackupTips;

    @BindView(R.id.tv_backup_progress)
    TextView tvBackupProgress;

    @BindView(R.id.rl_smart_no_backup)
    RelativeLayout rlNoBackupOpt;

    @BindView(R.id.iv_backup_opt)
    ImageView ivBackupOpt;

    /**
     * Size of photoBackupFiles when initWidget ran; it is the progress bar maximum, and progress
     * is this total minus what remains, so a total of 10 with 4 left gives progress 6.
     */
    int totalBackupCount = 0;
    private NetworkChangeReceiver wifiReceiver;
    /**
     * Starts at 100 and not charging, so no low-battery branch fires until these fields are
     * written; the threshold used everywhere is a level below 15 while not charging.
     */
    int batteryLevel = 100;
    boolean isCharging = false;
    private BackUpStatusReceiver batteryReceiver;
    /**
     * Local copy shown by the adapter; getData rebuilds it from photoBackupFiles, and a pause
     * marks its first element with state 3.
     */
    private List<UploadFile> backupItems = new ArrayList<>();
    private AlbumBackupAdapter adapter;
    /**
     * Also set to true by showEmptyBackupState and cleared by SmartAlbumCloseEvent, so it tracks
     * whether the queue has been seen empty.
     */
    private boolean finishOnBackup;
    private SmartAlbumPresenter presenter;
    /**
     * Built by setBackUpStyle and read only when message 1 is handled, so the text shown is the
     * latest one built before the handler runs.
     */
    private String progressText;
    /**
     * Set when GPSSuccess pauses because only mobile data is present; it lets WIFISuccess resume
     * even though the checker's pause flag is set, and the toggle button clears it.
     */
    private boolean pausedForMobile = false;

    Handler uiHandler = new BackUpMessageHandler(this);

    /**
     * View given to the presenter; only the album detail callback is overridden, and the rest keep
     * the empty view's behaviour.
     */
    private SmartAlbumView backupListener = new SmartAlbumEmptyView() {
        @Override
        public void showAlbumDetail(PhotoPage photoPage) {
            // The count text shows only for a page with at least one photo; a null page or a null
            // or empty photo list hides it.
            if (photoPage != null && photoPage.getPhotos() != null && photoPage.getPhotos().size() > 0) {
                tvNoneBackupDetail.setVisibility(View.VISIBLE);
                tvNoneBackupDetail.setText(SmartAlbumNavigator.buildCountText(SmartAlbumBackUpActivity.this, photoPage.getTotal(), photoPage.getOffset(), "，"));
            } else {
                tvNoneBackupDetail.setVisibility(View.GONE);
            }
        }
    };

    /**
     * What 1 shows progressText, what 2 pauses for low battery, and what 3 resumes after a
     * low-battery pause once charging; any other value is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (tvBackupTips != null) {
                    tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
                    tvBackupTips.setVisibility(View.VISIBLE);
                    tvBackupTips.setText(progressText);
                }
                break;
            case 2:
                // A backup the user has already paused is left alone, so the low-battery pause
                // only stops a running backup.
                if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    break;
                }
                Logger.b("用户点击了暂停按钮2，备份重新开始");
                // A level of 14 while not charging pauses the backup; a level of 15, or any level
                // while charging, does not.
                if (batteryLevel < 15 && !isCharging) {// 手机电量低于15%且没有充电时自动停止备份
                    Logger.b("用户点击了备份按钮，备份暂停了");
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                    PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                    if (ivBackupOpt != null) {
                        ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
                    }
                    if(tvBackupTips != null){
                        tvBackupTips.setText(getString(R.string.photo_backup_setting_battery_15tip));
                        tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
                    }
                    if (tvBackupProgress != null) {
                        tvBackupProgress.setVisibility(View.INVISIBLE);
                    }
                    // Records that the pause came from the battery, so case 3 may lift it without
                    // undoing a pause the user made by hand.
                    SmartAlbumPrefs.setLowBatteryPause(true);
                }
                break;
            case 3:
                Logger.b("用户点击了暂停按钮1，备份重新开始");
                // Nothing to resume unless the checker is paused.
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
                    break;
                }
                // Both conditions are needed, so plugging in the charger never lifts a pause the
                // user chose.
                if (isCharging && SmartAlbumPrefs.isLowBatteryPause()) {// 正在充电且曾因电量低暂停时，自动重新开始备份
                    Logger.b("用户点击了暂停按钮，备份重新开始");
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                    PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                    if (ivBackupOpt != null) {
                        ivBackupOpt.setImageResource(R.drawable.ic_top_backup_pause);
                    }
                    if (tvBackupProgress != null) {
                        tvBackupProgress.setVisibility(View.VISIBLE);
                    }
                    setBackUpStyle();
                    SmartAlbumPrefs.setLowBatteryPause(false);
                }
                break;
        }
    }

    /**
     * Reads the Wi-Fi-only flag from default preferences under the checker's key; when the key is
     * absent the result is true.
     */
    public boolean getOnlyWifiSetting() {
        SharedPreferences sharedPreferences = DiskApplication.getInstance().getDefaultPreferences();
        return sharedPreferences.getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), true);
    }

    //写入只wifi设置
    public void setting(boolean only) {
        // apply updates the in-memory preference at once and writes to disk later, so the
        // checker's network update below already sees the new value.
        SharedPreferences.Editor editor = DiskApplication.getInstance().getDefaultPreferences().edit();
        editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), only);
        editor.apply();

        DiskApplication.getInstance().getPhotoBackupChecker().updateNetworkState();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SmartAlbumBackUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument launch, but also passes finishOnBackup in the extra.
     */
    public static void launch(Context context, boolean finishOnBackup) {
        Intent intent = new Intent(context, SmartAlbumBackUpActivity.class);
        intent.putExtra(ARG_TYPE_FINISH, finishOnBackup);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registerIfAbsent avoids registering twice; the onEventMainThread methods below receive
        // the events.
        EventBusUtils.registerIfAbsent(this);
        finishOnBackup = getIntent().getBooleanExtra(ARG_TYPE_FINISH, false);
        // initWidget must run before getData, because getData uses the adapter created there.
        initWidget();
        resetToolbarFocus();
        getData();
        setNetFrameWork();
    }

    private void resetToolbarFocus() {
        // The presenter takes a repository built from remote requests and a local data source; its
        // album results reach backupListener, and the default album is loaded at once.
        presenter = new SmartAlbumPresenter(backupListener, new SmartAlbumRepository(new SmartAlbumRequests(SmartAlbumBackUpActivity.this), new SmartAlbumLocalDataSource(SmartAlbumBackUpActivity.this)));
        refreshPresenter();
    }

    private void refreshPresenter() {
        if (presenter != null) {
            presenter.loadDefaultAlbum();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the finished state is shown, returning to the screen keeps it; otherwise the list
        // and tips are rebuilt, since the static queue may have changed while the screen was in
        // the background.
        if (finishOnBackup) {
            return;
        }

        getData();
        setNetFrameWork();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_smart_album_back_up;
    }


    public void initWidget() {
        setTitle(getString(R.string.back_up_detail));
        adapter = new AlbumBackupAdapter(this);
        lvSmartBackupContent.setAdapter(adapter);
        // A snapshot only: files added later are not counted until initWidget runs again on
        // SmartAlbumCloseEvent.
        totalBackupCount = PhotoBackupChecker.photoBackupFiles.size();

        if (pbBackupBar != null) {
            pbBackupBar.setMax(totalBackupCount);
        }

        // Registers this activity as the static upload listener; onDestroy clears it again.
        PhotoUploadBarFragment.setUploadListener(this);
        adapter.setListener(this);

        // throttleFirst drops taps that come within 750 ms of a handled tap, so a double tap does
        // not pause and resume at once.
        RxView.clicks(ivBackupOpt)
                .throttleFirst(750, TimeUnit.MILLISECONDS)
                .subscribe((Void aVoid) -> onBackupToggle(aVoid));

        RxView.clicks(rlNoBackupOpt)
                .throttleFirst(750, TimeUnit.MILLISECONDS)
                .subscribe((Void aVoid) -> onCloseClicked(aVoid));

        // Both prune calls remove entries from the shared static lists; because of &&, the retry
        // queue is pruned only when the upload queue is already empty.
        if (pruneUploadQueue() == 0 && pruneRetryQueue() == 0) {
            rlBackupFinish.setVisibility(View.VISIBLE);
            rlSmartTotal.setVisibility(View.GONE);
        }

        if (tvBackupProgress != null) {
            tvBackupProgress.setText("0kb/0kb(0kb)");
        }

        // initWidget can run again on SmartAlbumCloseEvent, so each receiver is created and
        // registered only once.
        if (wifiReceiver == null) {
            wifiReceiver = new NetworkChangeReceiver();
            wifiReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(wifiReceiver, filter);
        }

        if (batteryReceiver == null) {//注册电量广播
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            batteryReceiver = new BackUpStatusReceiver(this);
            registerReceiver(batteryReceiver, intentFilter);
        }
    }

    /**
     * Taps are ignored while the battery is low and not charging; otherwise the tap flips the
     * checker's pause flag and broadcasts start or pause to all uploads.
     */
    private void onBackupToggle(Void aVoid) {
        if (batteryLevel < 15 && !isCharging) {// 手机电量低于15%且没有充电
            return;
        }
        // A manual choice replaces a mobile-data pause, so after a user pause WIFISuccess no
        // longer resumes on its own.
        pausedForMobile = false;
        if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
            Logger.b("用户点击了开始按钮，备份重新开始");
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());

            ivBackupOpt.setImageResource(R.drawable.ic_top_backup_pause);
            tvBackupProgress.setVisibility(View.VISIBLE);
            setBackUpStyle();
        } else {
            Logger.b("用户点击了暂停按钮，备份暂停了");

            // The head item is marked state 3 before the pause broadcast, so the list changes at
            // once.
            if (backupItems.size() != 0) {
                backupItems.get(0).setState(3);
            }
            adapter.updateBackupList(backupItems);

            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
            PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());

            ivBackupOpt.setImageResource(R.drawable.ic_top_backup_begin);
            tvBackupProgress.setVisibility(View.INVISIBLE);
            setBackUpStyle();
        }

    }

    private void onCloseClicked(Void aVoid) {
        if(!isFinishing()) {
            // Opens the photo list with type "10" and the no-backup title; nothing is opened while
            // the activity is finishing.
            new PhotoListIntentBuilder(this)
                    .setPhotoTitle(getString(R.string.smart_album_machine_no_backup))
                    .setPhotoType("10")
                    .setTargetClass(SmartClassifyPhotoListActivity.class)
                    .launch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);

        // Clears the static listener so the fragment no longer calls into this destroyed activity.
        PhotoUploadBarFragment.setUploadListener((BackProgressListener) null);
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        if (presenter != null) {
            presenter.release();
        }
        // Drops messages still queued by setBackUpStyle, so none is handled after destroy.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Without Wi-Fi it shows the network tips; with Wi-Fi it shows the low-battery text only when
     * the checker reports a stop caused by the battery.
     */
    public void setNetFrameWork() {
        if (!NetworkUtils.isWifiConnected(this)) {
            Logger.b("showWifiStatusOff");
            updateNetworkTips();
        } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {//电量不足时显示电量不足的文字
            Logger.b("showBatteryLow");
            tvBackupTips.setText(getString(R.string.photo_backup_setting_battery_15tip));
            tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
        }
    }

    private void updateNetworkTips() {
        if (tvBackupTips != null) {
            // A network that is not Wi-Fi gives the waiting-for-Wi-Fi text; no network at all
            // gives the red error text.
            if (NetworkUtils.isNetworkAvailable(this)) {
                tvBackupTips.setText(R.string.waiting_wifi);
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
            } else {
                tvBackupTips.setText(R.string.net_error);
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }
    }

    /**
     * A callback from PhotoUploadBarFragment. Status 3 marks the head item, if backupItems is not
     * empty, and returns early.
     */
    @Override
    public void showBackProgress(UploadFile uploadFile, String speed, String size) {
        if (uploadFile.getState() == 3) {
            if (backupItems.size() != 0) {
                backupItems.get(0).setState(3);
            }
            adapter.updateBackupList(backupItems);
            return;
        }
        File file = new File(uploadFile.getPath());
        // The bytes sent are estimated as the file length times the percent: a length of 2000 with
        // a percent of 0.25 gives 500, and the label below then shows 500 * 100 / 2000 = 25%.
        long rate = (long) (file.length() * uploadFile.getPercent());
        String result = getString(R.string.photo_state_picture, DiskFileUtils.formatSize(rate), uploadFile.getFileSize());
        tvBackupProgress.setText(result + "(" + size + ")");
        // Progress counts finished files, which is the starting total minus the files still in
        // photoBackupFiles.
        pbBackupBar.setProgress(totalBackupCount - PhotoBackupChecker.photoBackupFiles.size());

        // An empty queue sends setBackUpStyle down its empty branch, which shows the finished
        // state.
        if (PhotoBackupChecker.photoBackupFiles.size() == 0) {
            setBackUpStyle();
        }

        // The list is rebuilt on every progress callback, so rows follow the static queue.
        getData();

        String progress;
        // rate is scaled by 100 before the whole-number division by the length, so the value is a
        // percentage. Checking the length first avoids dividing by zero for missing or empty
        // files.
        if (file.length() > 0L)
            progress = rate * 100 / file.length() + "%";
        else
            progress = "0%";

        adapter.setLabels(size, progress);

        // An upload state of 5 also posts a SmartAlbumMoveEvent.
        if (uploadFile.getState() == 5) {
            SmartAlbumMoveEvent.post();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void getData() {
        // Clearing first keeps items from being duplicated, since this runs on create, on resume,
        // on join and on every progress callback.
        backupItems.clear();

        for (UploadFile uploadFile : PhotoBackupChecker.photoBackupFiles) {
            backupItems.add(uploadFile);
        }
        adapter.updateBackupList(backupItems);
        setBackUpStyle();
    }

    @Override
    public void onRemove(UploadFile file) {
        DiskApplication.getInstance().getPhotoBackupController().removeUpload(file);

        // The state is read after removeUpload, so the list chosen depends on the state
        // the file has after removal.
        if (file.isWaiting() || file.isRunning()) {
            PhotoBackupChecker.photoBackupFiles.remove(file);
        } else if (file.isFailed()) {
            PhotoBackupChecker.pendingBackupFiles.remove(file);
        } else if (file.isPaused()) {
            PhotoBackupChecker.photoBackupFiles.remove(file);
        }

        // The removed file also leaves the local copy; the list and header are then redrawn from
        // it.
        backupItems.remove(file);
        adapter.updateBackupList(backupItems);
        setBackUpStyle();
    }

    @Override
    public void onJoin(UploadFile file) {
        // A joined file is already in the static queue, so the whole list is reloaded from it.
        getData();
    }

    @Override
    public void WIFISuccess() {
        // setBackUpStyle runs only when the tips view is bound, and the progress line stays hidden
        // until the next progress callback updates it.
        if (tvBackupTips != null) {
            setBackUpStyle();
            tvBackupProgress.setVisibility(View.INVISIBLE);
        }
        boolean ispause = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
        // This resumes on Wi-Fi only in Wi-Fi-only mode, only when not paused by the user (a pause
        // made on mobile data does not count), and only when the checker status is not 4.
        if (getOnlyWifiSetting() && (!ispause || pausedForMobile) && PhotoBackupChecker.getCurrentStatus() != 4) {
            pausedForMobile = false;
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
        }
    }

    /**
     * Called on a mobile-data connection; in Wi-Fi-only mode it pauses a running backup unless the
     * checker status is 5, and marks the pause as caused by mobile data.
     */
    @Override
    public void GPSSuccess() {
        if (batteryLevel < 15 && !isCharging) {// 手机电量低于15%且没有充电
            return;
        }

        if (getOnlyWifiSetting()) {
            boolean ispause = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
            if (!ispause && PhotoBackupChecker.getCurrentStatus() != 5) {
                // Setting pausedForMobile together with the checker flag lets WIFISuccess tell
                // this pause apart from a pause the user made.
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                pausedForMobile = true;
                PhotoBackupBroadcaster.sendPauseAllBroadcast(this);
            }
            
            if (tvBackupTips != null) {
                tvBackupTips.setText(R.string.waiting_wifi);
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734)); 
                ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
                tvBackupProgress.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Network loss shows the red error, the refresh icon and hides the progress line; the pause
     * flag is left unchanged.
     */
    @Override
    public void ConnectFail() {
        
        if (tvBackupTips != null) {
            tvBackupTips.setText(R.string.net_error);
            tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.red));
            ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
            tvBackupProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The checks run in a fixed order and the first match wins: the finished flag, then low
     * battery, then Wi-Fi-only without Wi-Fi, then no network, then empty queues; so low battery
     * is shown even when there is no network either.
     */
    public void setBackUpStyle() {
        if (finishOnBackup) {
            showBackupFinished();
            return;
        }

        if (batteryLevel < 15 && !isCharging) {// 手机电量低于15%且没有充电
            if (ivBackupOpt != null) {
                ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
            }

            if (tvBackupTips != null) {
                tvBackupTips.setText(getString(R.string.photo_backup_setting_battery_15tip));
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
            }

            if (tvBackupProgress != null) {
                tvBackupProgress.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (!NetworkUtils.isWifiConnected(this) && getOnlyWifiSetting()) {
            if (tvBackupTips != null) {
                tvBackupTips.setText(R.string.waiting_wifi);
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
                ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
                tvBackupProgress.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (ivBackupOpt != null) {
                ivBackupOpt.setImageResource(R.drawable.ic_top_backup_refresh);
            }

            if (tvBackupTips != null) {
                tvBackupTips.setText(R.string.net_error);
                tvBackupTips.setTextColor(ContextCompat.getColor(this, R.color.red));
            }

            if (tvBackupProgress != null) {
                tvBackupProgress.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // 需要备份的文件
        if (pruneUploadQueue() == 0 && pruneRetryQueue() == 0) {
            showEmptyBackupState();
            return;
        }
        showBackupProgress();

        // 视频和照片个数显示
        int imageNum = 0;
        int videoNum = 0;

        for (UploadFile uploadFile : PhotoBackupChecker.photoBackupFiles) {
            String name = uploadFile.getFileName();
            // The type is the text after the last dot: "a.b.mp4" gives "mp4", and a name with no
            // dot gives the whole name because lastIndexOf returns -1.
            String type = name.substring(name.lastIndexOf(".") + 1);

            if (isImageFile(type)) {
                imageNum++;
            }

            if (isVideoFile(type)) {
                videoNum++;
            }
        }

        // Files in the retry queue count toward the image and video totals too, while the
        // single-kind texts below show only the size of photoBackupFiles.
        for (UploadFile uploadFile : PhotoBackupChecker.pendingBackupFiles) {
            String name = uploadFile.getFileName();
            String type = name.substring(name.lastIndexOf(".") + 1);
            if (isImageFile(type)) {
                imageNum++;
            }

            if (isVideoFile(type)) {
                videoNum++;
            }
        }

        // A default that both branches below overwrite.
        progressText = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());

        if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
            ivBackupOpt.setImageResource(R.drawable.ic_top_backup_begin);
            tvBackupProgress.setVisibility(View.INVISIBLE);

            // With 3 images and no videos the image-only text is chosen with the queue size; with
            // only videos the video text is used; with both, the image and video counts are used.
            if (videoNum == 0) {
                progressText = getString(R.string.cintinu_copy, PhotoBackupChecker.photoBackupFiles.size());
            } else if (imageNum == 0) {
                progressText = getString(R.string.cintinu_copy_video_sing, PhotoBackupChecker.photoBackupFiles.size());
            } else {
                progressText = getString(R.string.cintinu_copy_video, imageNum, videoNum);
            }

        } else {
            // A running backup shows the progress line and the pause icon; the paused branch above
            // shows the start icon and hides the line.
            tvBackupProgress.setVisibility(View.VISIBLE);
            ivBackupOpt.setImageResource(R.drawable.ic_top_backup_pause);
            
            if (videoNum == 0) {
                progressText = getString(R.string.photo_state_progress, PhotoBackupChecker.photoBackupFiles.size());
            } else if (imageNum == 0) {
                progressText = getString(R.string.photo_state_progress_video, PhotoBackupChecker.photoBackupFiles.size());
            } else {
                progressText = getString(R.string.photo_copy_video, imageNum, videoNum);
            }
        }
        // The text is shown when the handler takes message 1, after this method returns;
        // removeCallbacksAndMessages in onDestroy drops it if it is still queued.
        Message message = uiHandler.obtainMessage();
        message.what = 1;
        uiHandler.sendMessage(message);
    }

    /**
     * Hides the list and totals and shows only the finished layout.
     */
    private void showBackupFinished() {
        lvSmartBackupContent.setVisibility(View.GONE);
        rlSmartTotal.setVisibility(View.GONE);
        rlBackupFinish.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showBackupFinished: the list and totals show and the finished layout hides.
     */
    private void showBackupProgress() {
        lvSmartBackupContent.setVisibility(View.VISIBLE);
        rlSmartTotal.setVisibility(View.VISIBLE);
        rlBackupFinish.setVisibility(View.GONE);
    }

    // 是否是图片文件
    private boolean isImageFile(String fileType) {
        // Matching is exact and case-sensitive, so "JPG" counts as neither image nor video.
        return fileType.equals("jpeg") || fileType.equals("png") || fileType.equals("jpg")
                || fileType.equals("gif") || fileType.equals("bmp") || fileType.equals("tif") || fileType.equals("tiff");
    }

    // 是否是视频文件
    private boolean isVideoFile(String fileType) {
        return fileType.equals("mp4") || fileType.equals("3gp") || fileType.equals("avi") || fileType.equals("rmvb")
                || fileType.equals("wmv") || fileType.equals("cpk") || fileType.equals("flv")
                || fileType.equals("asf") || fileType.equals("dat") || fileType.equals("rm")
                || fileType.equals("mpg") || fileType.equals("ram") || fileType.equals("mov")
                || fileType.equals("mpe") || fileType.equals("mkv") || fileType.equals("m4v")
                || fileType.equals("ts") || fileType.equals("vob") || fileType.equals("f4v")
                || fileType.equals("mod") || fileType.equals("mpeg") || fileType.equals("divx")
                || fileType.equals("mts") || fileType.equals("qt") || fileType.equals("flc")
                || fileType.equals("webm") || fileType.equals("m3u8") || fileType.equals("dv")
                || fileType.equals("mpg4") || fileType.equals("fli") || fileType.equals("dvix");
    }

    private void showEmptyBackupState() {
        // Setting the flag makes later setBackUpStyle calls show the finished layout and makes
        // onResume skip its refresh.
        finishOnBackup = true;

        // The list stays visible while the scanned list still holds files.
        if (getSkippedCount() == 0) {
            lvSmartBackupContent.setVisibility(View.GONE);
        }

        // The queues are pruned again, since they can change between the caller's check and this
        // point.
        if (pruneUploadQueue() == 0 && pruneRetryQueue() == 0) {
            rlBackupFinish.setVisibility(View.VISIBLE);
            rlSmartTotal.setVisibility(View.GONE);
        }

        SmartAlbumMoveEvent.post();
    }

    /**
     * A model change reloads the default album, which updates the count text through
     * backupListener.
     */
    public void onEventMainThread(SmartAlbumModelEvent event) {
        refreshPresenter();
    }

    public void onEventMainThread(SmartAlbumCloseEvent event) {
        if (isFinishing()) {
            return;
        }
        // Clearing the flag and rerunning initWidget takes a new total and lets setBackUpStyle
        // show live states again.
        finishOnBackup = false;
        initWidget();
    }

    /**
     * Removes from the shared static list each file that is neither waiting nor running, then
     * returns how many remain; any other screen reading that list sees the removals.
     */
    private int pruneUploadQueue() {
        Iterator<UploadFile> uploadIterator = PhotoBackupChecker.photoBackupFiles.iterator();
        while (uploadIterator.hasNext()) {
            UploadFile uploadFile = uploadIterator.next();
            if (!uploadFile.isWaiting() && !uploadFile.isRunning()) {
                uploadIterator.remove();
            }
        }
        return PhotoBackupChecker.photoBackupFiles.size();
    }

    /**
     * Keeps only failed files in the shared retry list and returns how many remain.
     */
    private int pruneRetryQueue() {
        Iterator<UploadFile> retryIterator = PhotoBackupChecker.pendingBackupFiles.iterator();
        while (retryIterator.hasNext()) {
            UploadFile uploadFile = retryIterator.next();
            if (!uploadFile.isFailed()) {
                retryIterator.remove();
            }
        }
        return PhotoBackupChecker.pendingBackupFiles.size();
    }

    /**
     * Count of the static scanned list; only showEmptyBackupState uses it, to decide whether the
     * list view stays visible.
     */
    private int getSkippedCount() {
        return PhotoBackupChecker.scannedBackupFiles.size();
    }
}
