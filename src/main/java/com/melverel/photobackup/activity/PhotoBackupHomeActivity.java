/*
 * Runs the photo-backup home screen. It shows one of four status panels (start, processing, pause,
 * finish), plus a donut progress ring, a tip line and current/next thumbnails. All of this is
 * driven by shared state in PhotoBackupChecker: its static pending queue, its numeric current
 * status and its statusStart and user-pause flags. On create it attaches a PhotoBackupController,
 * sizes the views and picks a starting panel. The controller then reports changes through the
 * PhotoBackupView callbacks, most of which post their work through runOnUiThread before touching
 * views. Taps on the panels pause or resume all backups through BackupStarter, and chosen folders
 * or settings start backup through the controller.
 */
package com.melverel.photobackup.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.helper.ActivityHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DonutProgress;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.callback2.PhotoBackupView;
import com.melverel.photobackup.util.BackupStarter;
import com.melverel.photobackup.util.MediaFileFilter;
import com.main.disk.photo.service.PhotoBackupChecker;

public class PhotoBackupHomeActivity extends BaseActivity implements View.OnClickListener, PhotoBackupView {
    /**
     * Request code for both the settings activity and the folder chooser; onActivityResult treats
     * a RESULT_OK from either the same way, by starting backup.
     */
    public static final int REQUEST_SETTING_DIR = 7;

    private View progressLayout;
    private DonutProgress donutProgress;
    private View statusRoot;
    private View startStatusView;
    private View finishStatusView;
    private View processingStatusView;
    private View pauseStatusView;
    private Button seePhotoButton;
    private ImageView currentImage;
    private ImageView nextImage;
    private TextView statusTipText;
    private ActivityHelper helper;
    /**
     * File whose thumbnails showPhoto draws. Set by initStatus and by showBackupStatusChange for a
     * non-null file, and cleared by showFinishStatus. At status 8, showBackupPause also reads its
     * status message.
     */
    private CloudFile currentFile;
    /**
     * Written only by showPhoto, from currentFile's local path.
     */
    private String currentPath;
    /**
     * Built once in initData and passed to every image request in this activity.
     */
    private c_2 displayOptions;

    /**
     * Cached result of the checker's isNetworkAllowed. It is true until initData runs and is
     * refreshed again by showBWifiStatusChange.
     */
    private boolean wifiOn = true;
    private String tag = PhotoBackupHomeActivity.class.getSimpleName();


    private PhotoBackupController presenter;


    /**
     * Creates the controller only while the field is null, so the repeat call from onResume after
     * onCreate keeps the same instance.
     */
    protected void attachPresenter(PhotoBackupView view) {
        if (presenter == null) {
            LogUtils.d("createAndAttach");
            presenter = (PhotoBackupController) PhotoBackupController.createAndAttach(view);
        }
    }

    /**
     * Called from onDestroy; passes both the controller and this view to
     * PhotoBackupController.destroy.
     */
    protected void detachPresenter(PhotoBackupView view) {
        if (presenter != null) {
            LogUtils.d("destroyMusicPresenter");
            PhotoBackupController.destroy(presenter, view);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before the branches below, because they call
        // presenter.isBackupEnabled and the show*Status methods call presenter.setStatusStart.
        // initData must run before showLatestFile, which loads images into views that initData
        // finds.
        attachPresenter(this);
        initData();

        showLatestFile();

        // A non-empty queue goes to initStatus with its size; for example, three queued files give
        // initStatus(3). With an empty queue, an enabled backup shows the scanning panel at status
        // 10 and the finish panel otherwise. If backup is not enabled, the start panel is shown.
        if (PhotoBackupChecker.photoBackupFiles != null && PhotoBackupChecker.photoBackupFiles.size() != 0) {
            int count = PhotoBackupChecker.photoBackupFiles.size();

            initStatus(count);
        } else if (presenter.isBackupEnabled()) {
            if (PhotoBackupChecker.getCurrentStatus() == 10) {//自动备份重启或者开启进行备份
                LogUtils.d("showBackUpOpen");
                showScanningStatus();
            } else {
                showFinishStatus();
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                if(isAutoBackup()){
                }
            }
        } else {//没有数据，显示开始备份界面
            showStartStatus();
            // showStartStatus leaves the user-pause flag alone, so it is cleared here. Otherwise,
            // once files are queued, initStatus would take its paused branch on a stale value.
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            if(isAutoBackup()){
            }
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.photobackup_home;
    }

    private void initData() {

        setTitle(R.string.photo_backup);
        initViews();
        helper = new ActivityHelper(this);

        // The loading-circle drawable is passed to two of the builder calls; the resulting options
        // object is shared by all later image requests.
        displayOptions = new c_2.a_2()
                .a(com.d.a.b.a.d_2.IN_SAMPLE_INT)
                .d(R.drawable.ic_default_loading_circle_pic)
                .c(R.drawable.ic_default_loading_circle_pic)
                .b(true)
                .c(true)
                .a();

        wifiOn = DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed();
    }

    private void showLatestFile() {
        CloudFile nextFile = null;
        // peek leaves the file in the queue and returns null when the queue is empty, in which
        // case no thumbnails are requested.
        nextFile = PhotoBackupChecker.photoBackupFiles.peek();
        if (nextFile != null)
            loadPhotoImages(nextFile);
    }

    private void initViews() {
        progressLayout = findViewById(R.id.photo_backup_progress_layout);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        statusRoot = findViewById(R.id.photo_backup_status_root);

        startStatusView = findViewById(R.id.photo_backup_status_start);
        finishStatusView = findViewById(R.id.photo_backup_status_finish);
        processingStatusView = findViewById(R.id.photo_backup_status_processing);
        pauseStatusView = findViewById(R.id.photo_backup_status_pause);

        currentImage = (ImageView) findViewById(R.id.photo_backup_processing_current_img);
        nextImage = (ImageView) findViewById(R.id.photo_backup_processing_next_img);
        statusTipText = (TextView) findViewById(R.id.photo_backup_status_tip_tv);

        seePhotoButton = (Button)findViewById(R.id.see_photo_btn);

        processingStatusView.setOnClickListener(this);
        pauseStatusView.setOnClickListener(this);
        startStatusView.setOnClickListener(this);
        seePhotoButton.setOnClickListener(this);

        // Must run after the findViewById calls above, since it reads each view's LayoutParams.
        adjustLayoutSizes();
    }

    /**
     * Sizes everything from screen width. For example, at a width of 1080 px, progressSize is 810,
     * so the ring, status root and pause panel become 810x810. The current image becomes 405x303,
     * since (int)(405*0.75) is 303, and the next image becomes 202x151 by integer halving. The
     * existing LayoutParams objects are edited directly.
     */
    private void adjustLayoutSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int progressSize = (int) (metrics.widthPixels * 0.75f);

        ViewGroup.LayoutParams params = progressLayout.getLayoutParams();
        params.width = progressSize;
        params.height = progressSize;

        params = statusRoot.getLayoutParams();
        params.width = progressSize;
        params.height = progressSize;

        params = pauseStatusView.getLayoutParams();
        params.width = progressSize;
        params.height = progressSize;

        int imgWidth = (int) (progressSize * 0.5f);
        int imgHeight = (int) (imgWidth * 0.75f);
        params = currentImage.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;

        params = nextImage.getLayoutParams();
        params.width = imgWidth / 2;
        params.height = imgHeight / 2;
    }

    /**
     * Marks statusStart true in both the checker and the presenter. It hides the ring and resets
     * it to 0, and sets the tip text even though the tip is invisible. The checker then refreshes
     * its status.
     */
    private void showStartStatus() {
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = true;

        presenter.setStatusStart(true);
        startStatusView.setVisibility(View.VISIBLE);
        finishStatusView.setVisibility(View.GONE);
        processingStatusView.setVisibility(View.GONE);
        pauseStatusView.setVisibility(View.GONE);
        statusTipText.setVisibility(View.INVISIBLE);

        donutProgress.setVisibility(View.INVISIBLE);
        donutProgress.setProgress(0);

        statusTipText.setText(R.string.photobackup_status_start_tip2);

        DiskApplication.getInstance().getPhotoBackupChecker().refreshStatus();

    }

    /**
     * 设置完成备份之后的UI，灰色缩略图取消
     */
    private void showFinishStatus() {

        // Fills the ring to 100 and clears both image views by passing a null path. currentFile is
        // dropped, so a later showPhoto draws nothing until a new file is reported. The user-pause
        // flag is cleared here too.
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = true;
        presenter.setStatusStart(true);
        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
        startStatusView.setVisibility(View.GONE);
        finishStatusView.setVisibility(View.VISIBLE);
        LogUtils.d(tag,"mStatusLayoutFinish");
        processingStatusView.setVisibility(View.GONE);
        pauseStatusView.setVisibility(View.GONE);
        statusTipText.setVisibility(View.INVISIBLE);

        donutProgress.setProgress(100);
        donutProgress.setVisibility(View.VISIBLE);

        statusTipText.setText(null);

        d_2.a().a(null, nextImage, displayOptions);
        d_2.a().a(null, currentImage, displayOptions);
        currentFile = null;

        DiskApplication.getInstance().getPhotoBackupChecker().refreshStatus();

    }

    /**
     * Clears statusStart and re-enables both panels, undoing the disabling done by
     * showScanningStatus. It does not change the pause panel's visibility, the tip text or the
     * ring; callers set those.
     */
    private void showProcessingStatus() {
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        presenter.setStatusStart(false);
        startStatusView.setVisibility(View.GONE);
        finishStatusView.setVisibility(View.GONE);
        processingStatusView.setVisibility(View.VISIBLE);
        statusTipText.setVisibility(View.VISIBLE);
        pauseStatusView.setEnabled(true);
        processingStatusView.setEnabled(true);
    }

    /**
     * Shows the processing and pause panels together and keeps statusStart false. The tip text and
     * progress are left for the caller to set.
     */
    private void showPauseStatus() {
        presenter.setStatusStart(false);
        DiskApplication.getInstance().getPhotoBackupChecker().statusStart = false;
        startStatusView.setVisibility(View.GONE);
        finishStatusView.setVisibility(View.GONE);
        processingStatusView.setVisibility(View.VISIBLE);
        pauseStatusView.setVisibility(View.VISIBLE);
        statusTipText.setVisibility(View.VISIBLE);
        pauseStatusView.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group, id and order are all 1; onOptionsItemSelected recognises the item by id 1.
        menu.add(1, 1, 1, R.string.setting);
        MenuItemCompat.setShowAsAction(menu.findItem(1), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(1);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {
            Intent i = new Intent(this, PhotoBackupSettingActivity.class);
            // The result comes back through onActivityResult under REQUEST_SETTING_DIR.
            startActivityForResult(i, REQUEST_SETTING_DIR);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showWifiOffStatus() {
        showPauseStatus();
        // The pause panel is disabled so a tap cannot resume backups while the checker reports the
        // network as not allowed.
        pauseStatusView.setEnabled(false);
        statusTipText.setText(R.string.waiting_wifi);
        donutProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getBackupProgress());
        // Redraws the thumbnails of currentFile, if any.
        showPhoto();
    }

    /**
     * Same as the Wi-Fi-off panel, with the battery tip, but it does not redraw the thumbnails.
     */
    private void showBatteryLowStatus() {
        LogUtils.d("showBatteryLow");
        showPauseStatus();
        pauseStatusView.setEnabled(false);
        statusTipText.setText(R.string.photo_backup_battery_low_tip);
        donutProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getBackupProgress());

    }

    /**
     * Resets the ring to 0 and disables both panels, so neither a pause nor a resume tap is
     * handled while scanning. The next showProcessingStatus call enables them again.
     */
    private void showScanningStatus() {
        showProcessingStatus();
        donutProgress.setProgress(0);
        statusTipText.setVisibility(View.VISIBLE);
        statusTipText.setText(R.string.scanning_photo);
        pauseStatusView.setEnabled(false);
        processingStatusView.setEnabled(false);
    }

    /**
     * With an empty queue this shows the finish panel. Otherwise it shows the processing panel,
     * and only when the network is allowed and the battery has not stopped backup does it update
     * tip, thumbnails and ring. For example, with 12 queued files at status 4, the tip is
     * photobackup_status_processing_tip formatted with 12. When either condition fails, only the
     * pause panel is disabled and the tip is left as it was.
     */
    private void updateBackupStatus() {
        int totalCount = PhotoBackupChecker.photoBackupFiles.size();
        LogUtils.d("showBackupStatusChange:" + totalCount);
        if (totalCount == 0) {
            showBackupFinish();

        } else {
            showProcessingStatus();

            if (DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed() && !DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {

                String text = getString(PhotoBackupChecker.getCurrentStatus() == 5 ? R.string.photobackup_status_processing_tip1 : R.string.photobackup_status_processing_tip, PhotoBackupChecker.photoBackupFiles.size());
                statusTipText.setText(text);
                showPhoto();
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getBackupProgress());
            } else {
                pauseStatusView.setEnabled(false);
            }

        }
    }


    public void showPhoto() {

        if (currentFile != null) {
            currentPath = currentFile.getLocalPath();
            String nextPath = null;
            if (currentFile.getNext() != null) {
                nextPath = currentFile.getNext().getLocalPath();
            }
            if (MediaFileFilter.getInstance().accept(null, currentPath)) {
                d_2.a().a("file:///" + currentPath, currentImage, displayOptions);
            } else {
                d_2.a().a("file:///" + currentPath, currentImage, displayOptions);
            }
            if (TextUtils.isEmpty(nextPath)) {
                d_2.a().a(null, nextImage, displayOptions);
                nextImage.setVisibility(View.GONE);

            } else {
                nextImage.setVisibility(View.VISIBLE);
                if (MediaFileFilter.getInstance().accept(null, nextPath)) {
                    d_2.a().a("file:///" + nextPath, nextImage, displayOptions);
                } else {
                    d_2.a().a("file:///" + nextPath, nextImage, displayOptions);
                }
            }

        }

    }


    /**
     * 设置显示的图片
     * @param cloudFile
     */
    private void loadPhotoImages(CloudFile cloudFile) {
        // Loads thumbnails for any given file without storing it in currentFile or currentPath; a
        // null argument loads nothing.
        if (cloudFile != null) {
            String path = cloudFile.getLocalPath();
            String nextPath = null;

            if (cloudFile.getNext() != null) {
                nextPath = cloudFile.getNext().getLocalPath();
            }

            if (MediaFileFilter.getInstance().accept(null, path)) {
                d_2.a().a("file:///" + path, currentImage, displayOptions);
            } else {
                d_2.a().a("file:///" + path, currentImage, displayOptions);
            }

            if (TextUtils.isEmpty(nextPath)) {
                nextImage.setVisibility(View.GONE);
                d_2.a().a(null, nextImage, displayOptions);
            } else {
                nextImage.setVisibility(View.VISIBLE);

                if (MediaFileFilter.getInstance().accept(null, nextPath)) {
                    d_2.a().a("file:///" + nextPath, nextImage, displayOptions);
                } else {
                    d_2.a().a("file:///" + nextPath, nextImage, displayOptions);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_backup_status_start:
                startBackup();
                break;
            // A tap on the processing panel pauses and a tap on the pause panel resumes. In both
            // cases the checker's user-pause flag is written before the BackupStarter call, since
            // initStatus and the battery and Wi-Fi callbacks read that flag. This method itself
            // changes no view.
            case R.id.photo_backup_status_processing:
                LogUtils.d(tag, "用户点击了备份按钮，备份暂停了");
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
                BackupStarter.pauseAll(DiskApplication.getInstance().getApplicationContext());
                break;
            case R.id.photo_backup_status_pause:
                LogUtils.d(tag, "用户点击了暂停按钮，备份重新开始");

                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
                BackupStarter.startAll(DiskApplication.getInstance().getApplicationContext());
                break;
            case R.id.see_photo_btn:
                // Without a network, only a toast is shown and the time list is not opened.
                if (!NetworkUtils3.isNetworkAvailable(PhotoBackupHomeActivity.this)){
                    ToastUtils.showNetworkError(PhotoBackupHomeActivity.this);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(PhotoBackupHomeActivity.this,PhotoBackupTimeListActivity.class);
                intent.putExtra("backText", "backUp");
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    /**
     * Without a network, shows a toast. When NetworkUtils.getNetworkType returns 1, opens the
     * folder chooser directly. For any other type, asks first: the positive button has no
     * listener, so it only dismisses the dialog.
     */
    private void startBackup() {
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (NetworkUtils.getNetworkType(this) == 1) {
            Intent intent = new Intent();
            intent.setClass(PhotoBackupHomeActivity.this, PhotoBackupChooseFolderActivity.class);
            startActivityForResult(intent, REQUEST_SETTING_DIR);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.photobackup_network_status_tip1)
                    .setPositiveButton(R.string.photo_backup_only_in_wifi, null)
                    .setNegativeButton(R.string.photo_backup_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The wifi-only preference is written as false with commit, which is
                            // synchronous. refreshNetworkState then lets the checker read the new
                            // value before the folder chooser opens.
                            SharedPreferences.Editor perf= DiskApplication.getInstance().getDefaultPreferences().edit();
                            perf.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getWifiOnlyKey(), false);
                            perf.commit();
                            DiskApplication.getInstance().getPhotoBackupChecker().refreshNetworkState(PhotoBackupHomeActivity.this);
                            Intent i = new Intent();
                            i.setClass(PhotoBackupHomeActivity.this, PhotoBackupChooseFolderActivity.class);
                            startActivityForResult(i, REQUEST_SETTING_DIR);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }



    /**
     * 根据传递过来的未备份照片数量来设置对应的UI
     *
     * @param count 未备份图片数量
     */
    private void initStatus(int count) {
        LogUtils.d("initStatus:" + count);
        LogUtils.d("isAutoBackup:" + isAutoBackup());

        // Checks run in a fixed priority. First come network not allowed, then battery stop, then
        // status 4 or 11 (handed to updateBackupStatus), then status 10 (scanning). Only after
        // those does the user-pause logic apply. The head of the queue is loaded and kept as
        // currentFile before any of these checks.
        if (count > 0) {
            CloudFile nextFile = null;
            nextFile = PhotoBackupChecker.photoBackupFiles.peek();
            LogUtils.d("UploadFile:" + nextFile);
            loadPhotoImages(nextFile);
            currentFile = nextFile;

            if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
                LogUtils.d("showWifiStatusOff");

                showWifiOffStatus();
            } else if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                //电量低，默认是不让用户手机操作
                LogUtils.d("showBatteryLow");
                showBatteryLowStatus();
            } else if (PhotoBackupChecker.getCurrentStatus() == 4
                    || PhotoBackupChecker.getCurrentStatus() == 11) {
                LogUtils.d("showBackupStatusChange");
                updateBackupStatus();
            } else if (PhotoBackupChecker.getCurrentStatus() == 10) {//自动备份重启或者开启进行备份
                LogUtils.d("showBackUpOpen");
                showScanningStatus();
            } else {
                boolean isUSERPAUSE = DiskApplication.getInstance().getPhotoBackupChecker().isUserPause();
                LogUtils.d("isUserPause" + isUSERPAUSE);

                if (isUSERPAUSE) {//手动暂停
                    showBackupPause();
                } else {
                    // When the user has not paused, the saved value under the checker's use-pause
                    // key (default false) is copied into the checker. If it is true, all backups
                    // are paused without changing the panels here. If it is false, all backups are
                    // started and the processing panel is shown through showBackupStart.
                    boolean frist = DiskApplication.getInstance().getDefaultPreferences().getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getUsePauseKey(), false);
                    LogUtils.d("frist:" + frist);
                    DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(frist);
                    if (frist) {
                        LogUtils.d("frist:broadcastPhotoBackupPauseAll");
                        BackupStarter.pauseAll(DiskApplication.getInstance().getApplicationContext());
                    } else {
                        LogUtils.d("frist:broadcastPhotoBackupStartAll");
                        BackupStarter.startAll(this);
                        showBackupStart();
                    }
                }
            }

        } else {

            // With no pending files, the finish panel is shown only while statusStart is false.
            // The start and finish panels both set it to true, so they stay as they are.
            if (!DiskApplication.getInstance().getPhotoBackupChecker().statusStart) {
                //本地的照片都备份完了
                showBackupFinish();
            }
        }


    }





    /***
     * 重写onResume，当用户设置界面跳转到备份界面时更新UI
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("OnResume");
        // Has no effect when the presenter already exists. supportInvalidateOptionsMenu makes the
        // menu callbacks run again.
        attachPresenter(this);
        supportInvalidateOptionsMenu();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult" + requestCode + "-" + resultCode);
        switch (requestCode) {
            case REQUEST_SETTING_DIR:
                if (resultCode == RESULT_OK) {
                    LogUtils.d("size:" + PhotoBackupChecker.photoBackupFiles.size());
                    LogUtils.d("isUserPause:" + DiskApplication.getInstance().getPhotoBackupChecker().isUserPause());

                    // Only an OK result on REQUEST_SETTING_DIR starts backup, with both flags
                    // false. Other request codes and cancelled results are ignored.
                    presenter.startBackup(false,false);
                }
                break;
        }
    }


    /**
     * 自动备份是否开启
     */
    private boolean isAutoBackup() {
        return DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base class has run its own teardown.
        detachPresenter(this);
    }


    @Override
    public void showBackupStatusChange(final CloudFile next) {
        if (next != null) {
            currentFile = next;
        }
        LogUtils.d(tag, "Activity handler : PHOTO_BACKUP_STATUS_CHANGE " + (currentFile != null ? currentFile.getLocalPath() : ""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBackupStatus();
            }
        });
    }

    @Override
    public Context getPresenterContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }



    @Override
    public void showBackUpOpenScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showScanningStatus();
            }
        });
    }

    @Override
    public void showBackUpScanFinish() {
        // Uses the checker's pending count rather than the queue size, and calls initStatus
        // directly, unlike the two scan-folder callbacks, which post it through runOnUiThread.
        int count = DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount();
        initStatus(count);
    }

    @Override
    public void showBatteryStatusChange() {
        LogUtils.d(tag, "Activity handler :　BATTERY_STATUS_CHANGE " + DiskApplication.getInstance().getPhotoBackupChecker().getBatteryStatus());
        // When the battery stops backup, the low-battery panel appears only at status 5, 4 or 8.
        // When it does not, and the status is 5 or 4, a disallowed network shows the Wi-Fi-off
        // panel and a user pause shows the pause panel. In every other case the current panel is
        // left unchanged.
        if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {//电池电量低
            if (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 8)
                showBatteryLowStatus();
        } else {
            if (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4) {
                if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed())
                    showWifiOffStatus();
                else {
                    if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause())
                        showBackupPause();
                }
            }

        }

    }

    @Override
    public void showBWifiStatusChange() {
        // wifiOn is refreshed first. If the network is not allowed at status 5, 4 or 8, the
        // Wi-Fi-off panel is shown. Otherwise the pause panel is hidden and, at those same
        // statuses, the battery and user-pause checks may show it again. For example, when the
        // network returns at status 4 with no battery stop and no user pause, only the pause panel
        // disappears.
        wifiOn = DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed();
        LogUtils.d(tag, "Activity handler : WIFI_STATUS_CHANGE isWifiOnOrAllow3G4G：" + wifiOn);
        if (!wifiOn && (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 8)) {
            LogUtils.d(tag, "Activity handler : showWifiStatusOff：");
            showWifiOffStatus();
        } else {
            LogUtils.d(tag, "statusStart：" + DiskApplication.getInstance().getPhotoBackupChecker().statusStart);

            pauseStatusView.setVisibility(View.GONE);
            if (PhotoBackupChecker.getCurrentStatus() == 5 || PhotoBackupChecker.getCurrentStatus() == 4 || PhotoBackupChecker.getCurrentStatus() == 8) {
                if (DiskApplication.getInstance().getPhotoBackupChecker().isStoppedByBattery()) {
                    //电量低，默认是不让用户手机操作
                    showBatteryLowStatus();
                } else {

                    if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause())
                        showBackupPause();
                }
            }

        }
    }

    @Override
    public void scanBackUpFolderIng() {
        // Rebuilds the whole panel state from the checker's pending count on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount();
                initStatus(count);
            }
        });
    }

    @Override
    public void scanBackUpFolderFinish() {
        // Same rebuild as during scanning, run once the folder scan is reported finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = DiskApplication.getInstance().getPhotoBackupChecker().getPendingCount();
                initStatus(count);
            }
        });
    }

    @Override
    public void showBackProgress(CloudFile cloudFile, String transferedLength, String totalLength) {

    }

    @Override
    public void showBackupFinish() {
        LogUtils.d(tag, "Activity hanlder : PHOTO_BACKUP_FINISH");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(tag,"statusFinish");
                showFinishStatus();
                // Status 7 is stored after the panels change. The battery and Wi-Fi callbacks,
                // which act only at 4, 5 or 8, then leave the finish panel alone.
                PhotoBackupChecker.setCurrentStatus(7);
            }
        });
    }

    @Override
    public void showBackupStart() {
        LogUtils.d(tag, "Activity handler : PHOTO_BACKUP_START_ALL");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty queue is shown as finished. Otherwise the processing panel is shown
                // with the pause panel hidden but enabled. Unlike updateBackupStatus, the tip
                // always uses photobackup_status_processing_tip, and the thumbnails are not
                // redrawn.
                int totalCount =PhotoBackupChecker.photoBackupFiles.size();
                LogUtils.d("showBackupStatusChange:" + totalCount);
                if (totalCount == 0) {
                    showBackupFinish();

                } else {
                    showProcessingStatus();
                    pauseStatusView.setVisibility(View.GONE);
                    pauseStatusView.setEnabled(true);
                    String text = getString(R.string.photobackup_status_processing_tip, PhotoBackupChecker.photoBackupFiles.size());
                    statusTipText.setText(text);
                    donutProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getBackupProgress());
                }

            }
        });
    }

    @Override
    public void showBackupError(final int errcode, final String errMsg) {

        // This runnable already runs on the UI thread, so the nested runOnUiThread in
        // showBackupPause executes at once. The error text set afterwards therefore replaces the
        // tip that showBackupPause wrote. A null message falls back to photo_backup_error
        // formatted with the code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBackupPause();
                if (errMsg == null)
                    statusTipText.setText(DiskApplication.getInstance().getString(R.string.photo_backup_error, errcode));
                else
                    statusTipText.setText(errMsg);
            }
        });


    }

    @Override
    public void showBackupPause() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(tag, "Activity handler : PHOTO_BACKUP_PAUSE_ALL");
                // An empty queue is shown as finished. Otherwise the pause panel is shown enabled
                // with photobackup_status_processing_tip1 and the queue size. At status 8 it
                // prefers currentFile's status message, unless there is no currentFile or the
                // message equals "".
                int totalCount = PhotoBackupChecker.photoBackupFiles.size();
                LogUtils.d("showBackupStatusChange:" + totalCount);
                if (totalCount == 0) {
                    showBackupFinish();

                } else {
                    showPauseStatus();
                    pauseStatusView.setEnabled(true);
                    String text = getString(R.string.photobackup_status_processing_tip1, PhotoBackupChecker.photoBackupFiles.size());

                    if (PhotoBackupChecker.getCurrentStatus() == 8) {

                        statusTipText.setText((currentFile != null && !"".equals(currentFile.getStatusMessage())) ? currentFile.getStatusMessage() : text);
                    } else
                        statusTipText.setText(text);
                    donutProgress.setProgress(DiskApplication.getInstance().getPhotoBackupChecker().getBackupProgress());

                }
            }
        });


    }
}
