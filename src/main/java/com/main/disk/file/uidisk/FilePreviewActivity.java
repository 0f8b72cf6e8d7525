/*
 * Shows one remote file, passed in the intent, as a preview page with download, open-with, share
 * and delete actions. onCreate reads the file and, for document files, asks FilePresenter for
 * preview info; loadCallback then retries, shows a message or embeds a web preview. onCreate also
 * takes the initial download state from the shared TransferView. Progress arrives through refresh
 * and onDownloadChanged, which queue messages on handler; refreshTransferState then rebuilds the
 * progress UI from the current transfer task. onDestroy undoes the listener and event
 * registrations made in onCreate.
 */
package com.main.disk.file.uidisk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.WebViewFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.model.FileDownloadInfoModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.transfer.download.DownloadObserver;
import com.main.disk.file.transfer.download.TransferView;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.uidisk.event.ResetEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.file.uidisk.view.FileZipBottomView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.network.SettingUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件预览界面
 */
public class FilePreviewActivity extends BaseActivity implements View.OnClickListener, DownloadObserver, Refreshable {
    /**
     * Intent extra key under which launch stores the RemoteFile that onCreate reads back.
     */
    public static final String OPENED_FILE = "opened_file";
    @BindView(R.id.icon_name)
    TextView iconName;
    @BindView(R.id.download)
    RoundedButton downloadBtn;
    @BindView(R.id.txt_tips)
    TextView tvTip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.fl_preview)
    FrameLayout flPreview;

    @BindView(R.id.progress_layout)
    View progress_layout;

    @BindView(R.id.download_progressbar)
    ProgressBar mProgressbar;

    @BindView(R.id.download_text)
    TextView mDownloadText;

    @BindView(R.id.progress_text)
    TextView progress_text;

    @BindView(R.id.edit_bottom_layout)
    FileZipBottomView mEditOptLayout;

    /**
     * True while the view shows an active download; setDownloadState and startDownload keep it in
     * step with the progress layout.
     */
    private AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * Last known transfer task for this file, found by pick code. When set, it decides whether the
     * delete dialog offers local removal and whether the download button only reports the task's
     * message.
     */
    private TransferFile transferTask;
    private TransferView transferManager;
    private ArrayList<RemoteFile> selectedFiles;
    private FilePresenter previewLoader;
    private FileOperationPresenter previewHelper;

    private RemoteFile openedFile;

    /**
     * Counts every preview answer, processing or not, and is never reset, so it bounds the retries
     * over the activity's whole life.
     */
    int errorCount = 0;
    /**
     * Receives the preview info requested by resetToolbarFocus; since the answer can come late, it
     * first checks that the views are still bound.
     */
    private FileActionCallback loadCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileDownloadInfoModel fileDownloadInfoModel) {
            super.onFileEvent(fileDownloadInfoModel);
            if (null == flPreview || null == rlContent) {
                return;
            }
            errorCount ++;
            // Trace: the first five processing answers give errorCount 1 to 5, and each schedules
            // another request. The sixth makes errorCount 6 and falls through to the message and
            // view choice below.
            if (fileDownloadInfoModel.isProcessing() && errorCount < 6) {//仍在处理中时 3 秒后重试，最多 5 次
                flPreview.postDelayed(() -> retryLoad(), 3000);
            } else {
                if (fileDownloadInfoModel.shouldShowMessage()) {
                    tvTip.setText(fileDownloadInfoModel.getMessage());
                }

                // A non-empty preview URL swaps the info panel for the embedded web page; an empty
                // one keeps the info panel with its download button.
                if (!TextUtils.isEmpty(fileDownloadInfoModel.getPreviewUrl())) {
                    rlContent.setVisibility(View.GONE);
                    flPreview.setVisibility(View.VISIBLE);
                    showWebPreview(fileDownloadInfoModel.getPreviewUrl());
                } else {
                    rlContent.setVisibility(View.VISIBLE);
                    flPreview.setVisibility(View.GONE);
                }
            }
        }

        // A retry simply issues the same preview request again through resetToolbarFocus.
        private void retryLoad() {
            resetToolbarFocus();
        }
    };

    /**
     * Progress and operation results are funnelled through this handler as messages, and onDestroy
     * drops any still pending.
     */
    private Handler handler = new CompleteCallback(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Without a file or a pick code nothing can be loaded or downloaded, so the else branch
        // below finishes the activity at once.
        openedFile = (RemoteFile) getIntent().getSerializableExtra(OPENED_FILE);
        if (openedFile != null && !TextUtils.isEmpty(openedFile.getPickCode())) {
            previewLoader = new FilePresenter(loadCallback, new FileRemoteRepository(this));

            //目前只针对文档进行打开预览控制，
            if (FileUtils.isDocumentFile(openedFile.getFileNameForDisplay())) {

                // Document files start with the preview frame visible and request preview info
                // immediately; other types show only the icon, name and download button.
                rlContent.setVisibility(View.GONE);
                flPreview.setVisibility(View.VISIBLE);
                //开始预览
                resetToolbarFocus();

            } else {
                rlContent.setVisibility(View.VISIBLE);
                flPreview.setVisibility(View.GONE);

            }

            bindFileInfo(openedFile);
            // For attachments from that area, the bottom bar's extra options are hidden.
            if ("job_attach_download".equals(openedFile.getAreaId())) {
                mEditOptLayout.hideExtraOptions();
            }

            // previewHelper is given handler so its operation results come back as messages.
            previewHelper = new FileOperationPresenter(this, handler);

            downloadBtn.setOnClickListener(this);


            mEditOptLayout.setOnClickListener(this);

            // The shared TransferView supplies task lookups by pick code; both listeners
            // registered here are removed again in onDestroy.
            transferManager = DiskApplication.getInstance().getTransferView();
            transferManager.addListener(this);

            TransferManager.getInstance().addRefreshListener((Refreshable) this);
            // isExit is true only for a pick code with a finished download record. The button then
            // becomes an open-with button, and the matching transfer task is looked up off the
            // main thread.
            boolean isExit = !TextUtils.isEmpty(openedFile.getPickCode()) && transferManager.getStateEvent().renameTask(openedFile.getPickCode(), "0") /* a finished download record (DownloadListDb.isDownloaded) */;

            if (isExit) {
                setDownloadState(true, false);
                // 通过 pickcode 重新查找下载任务
                loadTransferInfo();
            } else if (!TextUtils.isEmpty(openedFile.getPickCode())) {
                // Otherwise, an existing task counts as a download in progress unless its state is
                // 4, which is shown like no download, with the download button visible.
                transferTask = transferManager.getStateEvent().getTask(openedFile.getPickCode());
                if (transferTask != null) {
                    setDownloadState(false, !(transferTask.getState() == 4));
                } else {
                    setDownloadState(false, false);
                }

            } else {
                setDownloadState(false, false);
            }

            Logger.debug("isExit:" + isExit);


            String mimeType = FileTypeUtils.getMimeType(openedFile.getFileNameForDisplay());
            // The tip text stays hidden only for plain text files with a pick code; other types
            // show it.
            if (!TextUtils.isEmpty(openedFile.getPickCode()) && "text/plain".equals(mimeType.trim())) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }

    }


    /**
     * 请求预览信息
     */
    final void resetToolbarFocus() {
        // previewLoader exists only when onCreate found a pick code, so otherwise this does
        // nothing; the answer arrives in loadCallback.onFileEvent.
        if (null != previewLoader) {
            previewLoader.loadTreeModel(openedFile.getPickCode());
        }
    }

    private void showWebPreview(String previewUrl) {
        WebViewFragment fragment = WebViewFragment.newInstance(previewUrl);
        // commitAllowingStateLoss lets the fragment be added even if the answer arrives after the
        // activity saved its state, where a plain commit would throw. Swipe-back is then turned
        // off while the web page shows.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_preview, fragment).commitAllowingStateLoss();
        setSwipeBackEnable(false);

    }

    private void bindFileInfo(RemoteFile remoteFile) {
        if (remoteFile != null) {
            setTitle(remoteFile.getFileNameForDisplay());
            iconName.setText(remoteFile.getFileNameForDisplay());
            // The icon resource is set as the top compound drawable above the name, and the
            // download button text includes the file size.
            int imageId = CommonUtils.getFileIconRes(1, remoteFile.getIco(), 2);
            iconName.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
            downloadBtn.setText(getString(R.string.zip_download_tip, remoteFile.getFileSizeStr()));

        } else {
            finish();
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zip_preview;
    }

    public void init() {

    }


    @Override
    public void refresh(Object... args) {
        // Progress callbacks can arrive while the views are unbound and are dropped then.
        // Otherwise they are queued as message 1, and refreshTransferState runs without using the
        // payload.
        if (openedFile == null || progress_layout == null) {
            return;
        }

        sendMessage(1, args[0]);
        Logger.debug("devuser" + "========下载进度回调========结束: " + args[0]);

    }

    /**
     * Returns true only when some app can open the file and it is either cached or has a local
     * save path. Without a suitable app, the user gets a toast and nothing opens.
     */
    private boolean openFileWithApp() {
        if (!CommonUtils.canOpenFile(this, openedFile.getFileNameForDisplay())) {
            ToastUtils.show(this, getString(R.string.message_no_suitprog));
            return false;
        }

        if (openedFile.isCached() || !TextUtils.isEmpty(openedFile.getSavePath())) {
            CommonUtils.openLocalOrRemoteFile(this, openedFile.getPickCode(), openedFile.getFileNameForDisplay(), openedFile.getSavePath(), openedFile);
            return true;
        }
        return false;
    }


    @Override
    public void onDownloadChanged(TransferView transferView) {

        Logger.debug("refresh1");
        // Queues message 2 with no payload, with the same 5 ms delay as every sendMessage call.
        sendMessage(2, null);
    }


    /**
     * 更新进度条进度和好操作消息文本
     */
    private void updateProgress(TransferFile file) {

        if (file == null) {
            return;
        }

        // percent is the fraction times 100, truncated: a fraction of 0.426 gives 42.6, then 42,
        // shown as "42%".
        int percent = 0;
        try {
            Double newPercent = 100.0 * file.getPercent();
            percent = newPercent.intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            percent = 0;
        }
        if (mProgressbar != null) {
            mProgressbar.setProgress(percent);
        }

        if (progress_text != null) {
            progress_text.setText(String.format(Locale.CHINA, "%d%%", percent));
        }

        if (this.mDownloadText != null) {
            // The detail line reads done/total, followed by the speed in full-width brackets when
            // known. For a file size of 2000 at fraction 0.5, the done part is formatSize(1000).
            String velocity = TextUtils.isEmpty(file.getVelocity()) ? "" : "（" + file.getVelocity() + "）";
            this.mDownloadText.setText(String.format("%s/%s%s", CommonUtils.formatSize((long) (file.getFileSize() * file.getPercent())), file.getDisplaySize(), velocity));
        }

    }


    private void setDownloadState(boolean exit, boolean isDownloading) {
        // The flag is updated even when the views are unbound, so it always holds the last
        // requested state.
        downloading.set(isDownloading);

        if (progress_layout == null || downloadBtn == null || mEditOptLayout == null) {
            return;
        }
        mDownloadText.setVisibility(View.VISIBLE);

        // While downloading, the progress layout replaces the download button, and both the
        // download and open-mode bottom options are disabled.
        if (isDownloading) {
            progress_layout.setVisibility(View.VISIBLE);
            mEditOptLayout.setDownloadEnable(false);
            downloadBtn.setVisibility(View.GONE);

            mEditOptLayout.setOpenModeEnable(false);
        } else {
            downloadBtn.setVisibility(View.VISIBLE);
            // When the file already exists locally, the button offers opening with another app,
            // the detail text is hidden, and the bottom bar enables open mode instead of download.
            // Otherwise the reverse holds.
            if (exit) {
                downloadBtn.setText(getString(R.string.file_open_choose_app));
                mDownloadText.setVisibility(View.GONE);
            }
            progress_layout.setVisibility(View.GONE);
            mEditOptLayout.setDownloadEnable(!exit);
            mEditOptLayout.setOpenModeEnable(exit);
        }

    }

    /**
     * 刷新下载状态
     */
    private void refreshTransferState() {
        // The task is read afresh by pick code on each refresh rather than taken from the message.
        TransferFile newTransfer = transferManager.getStateEvent().getTask(openedFile.getPickCode());

        // With no task left, a finished record reported by removeKey switches the view to the open
        // state; otherwise the view is left as it is.
        if (newTransfer == null) {

            if (transferManager.getStateEvent().removeKey(openedFile.getPickCode()) /* any finished record (DownloadListDb.hasDownloaded) */) {
                setDownloadState(true, false);

            }
            return;

        } else {
            Logger.debug("file:" + newTransfer);
            transferTask = newTransfer;
        }

        String velocity = TextUtils.isEmpty(newTransfer.getVelocity()) ? "" : "（" + newTransfer.getVelocity() + "）";

        // statusText is built before the state checks but is shown only when none of states four,
        // three or two matches.
        String statusText = CommonUtils.formatSize((long) (newTransfer.getFileSize() * newTransfer.getPercent())) + "/" + newTransfer.getDisplaySize() + velocity;

        // The state checks run in this order, and each returns early: four shows the task message
        // with the download button back, three shows why it waits, and two shows paused.
        if (newTransfer.isStateFour()) {
            setDownloadState(false, false);
            mDownloadText.setText(newTransfer.getMsg());
            return;
        }

        if (newTransfer.isStateThree()) {
            String msg;
            // A network type of -1 selects the waiting-for-network text. Mobile data without
            // per-task permission (allowNetwork not 1) selects waiting-for-Wi-Fi, and anything
            // else plain waiting.
            if (NetworkUtils.getNetworkType() == -1) {
                msg = getString(R.string.transfer_wait_network);
            } else if (!NetworkUtils.isWifi() && newTransfer.getAllowNetwork() != 1) {
                msg = getString(R.string.transfer_wait_wifi);
            } else {
                msg = getString(R.string.transfer_wait_download);
            }

            mDownloadText.setText(msg);

            return;
        }
        if (newTransfer.isStateTwo()) {
            String msg = getString(R.string.transfer_pause_download);
            mDownloadText.setText(msg);

            return;
        }

        // For any other state, state five is shown as the local open state, and everything else as
        // an active download with progress.
        setDownloadState(newTransfer.isStateFive(), !newTransfer.isStateFive());

        mDownloadText.setText(statusText);
        updateProgress(newTransfer);

    }

    /**
     * Messages are delayed by 5 ms, and obtainMessage takes them from Android's message pool.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessageDelayed(msg, 5);
    }


    public void handleMessage(Message msg) {

        // Messages can still arrive while the activity is finishing, so they are ignored then.
        if (isFinishing() || openedFile == null) {
            return;
        }

        // Codes: 1 refreshes the download view, 117 shows a failed list result's error, 127
        // confirms the delete, posts ResetEvent and closes, and 120 shows its string payload.
        if (msg.what == 1) {
            refreshTransferState();
        } else if (msg.what == 117) {
            FileListResult fileListResult = (FileListResult) msg.obj;
            if (!fileListResult.isState()) {
                ToastUtils.show(this, fileListResult.getError());
            }
        } else if (msg.what == 127) {
            ToastUtils.show(this, getString(R.string.file_delete_success));
            ResetEvent.post();
            finish();
        } else if (msg.what == 120) {
            ToastUtils.show(this, (String) msg.obj);
        }

    }

    private void checkAndDownload() {

        String mimeType = FileTypeUtils.getMimeType(openedFile.getFileNameForDisplay());
        // Plain text, or a file some installed app can open, downloads straight away; anything
        // else first asks whether to download a file that cannot be opened.
        boolean condition = "text/plain".equals(mimeType) || (CommonUtils.canOpenFile(this, openedFile.getFileNameForDisplay()));
        if (condition) {
            startDownloadIfNeeded(openedFile);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.not_support_open_to_download)
                    .setPositiveButton(R.string.download_continue, (dialog, which) -> startDownloadIfNeeded(openedFile))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void startDownloadIfNeeded(RemoteFile file) {
        boolean doStart = true;

        // Decision: a cached file is not downloaded again, and no task for the pick code starts
        // one. A finished record is removed (flag true) and downloaded again, while an existing
        // unfinished task is left alone.
        if (file.isCached()) {
            ToastUtils.showResource(FilePreviewActivity.this, R.string.has_download_in_local, 3);
            doStart = false;
        } else if (!transferManager.getStateEvent().containsTask(file.getPickCode(), "0")) {
            doStart = true;
        } else if (transferManager.getStateEvent().renameTask(file.getPickCode(), "0")) {
            transferManager.getStateEvent().removeTask(file.getPickCode(), "0", true);
            doStart = true;
        } else {
            doStart = false;
        }

        if (doStart) {
            checkNetworkAndDownload(file);
        }
    }


    private void checkNetworkAndDownload(RemoteFile file) {

        // With no network, only an error toast shows and nothing starts.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {//        网络不可用
            ToastUtils.showNetworkError(FilePreviewActivity.this);

        } else if (!NetworkUtils.isWifiConnected(getApplicationContext()) && SettingUtil.getInstance().isMobileLoadAllowed()) { //            是否在移动网络下允许下载
            // The dialog attaches to the parent activity when this one is embedded in one. Its
            // second action clears the file's network permission with setAllowNetwork(0) before
            // starting.
            ActionDialog dialog = new ActionDialog(getParent() == null ? FilePreviewActivity.this : getParent());
            dialog.setActions(DialogType.download, DialogButtonStyle.SINGLE,
                    (dialogInterface, which) -> startDownload(file),
                    (dialogInterface, which) -> {
                        file.setAllowNetwork(0);
                        startDownload(file);
                    });
            dialog.show();
        } else {
            startDownload(file);
        }
    }


    private void startDownload(RemoteFile file) {
        if (file == null) {
            return;
        }
        // The refresh listener is set again before the task is queued. The UI switches to progress
        // at once, without waiting for the first callback.
        TransferManager.getInstance().setRefreshListener((Refreshable) this);
        transferManager.addTaskFlags(file, false, false);
        downloading.set(true);
        setDownloadState(false,true);
    }


    public static void launch(Context context, RemoteFile file) {
        if (file == null) {
            return;
        }

        Intent intent = new Intent(context, FilePreviewActivity.class);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK or Android
        // throws; a null file starts nothing.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(OPENED_FILE, file);

        context.startActivity(intent);
    }

    private void loadTransferInfo() {
        // The task list is scanned on a new thread and the result is applied on the main thread; a
        // null result leaves transferTask unchanged.
        Observable.create(subscriber -> queryTransfer(subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> setTransferTask((TransferFile) o), Throwable::printStackTrace);
    }

    /**
     * 遍历下载任务，找到和 openFile 相同 pickcode 的 TransferFile
     */
    private void queryTransfer(Subscriber<? super Object> subscriber) {

        List<TransferFile> transfers = transferManager.getItems();
        TransferFile transfer = null;
        if (transfers != null) {
            // The first task with an equal pick code wins; null is emitted when there is none or
            // the list is missing.
            for (TransferFile transferFile : transfers) {
                if (transferFile.getPickcode().equals(openedFile.getPickCode())) {
                    transfer = transferFile;
                    break;
                }
            }
            subscriber.onNext(transfer);
        } else {
            subscriber.onNext(transfer);
        }
    }

    private void setTransferTask(TransferFile transfer) {
        if (transfer != null) {
            transferTask = transfer;
        }
    }


    @Override
    public void onClick(View v) {

        // Bottom bar ids: download and the main download button start a download, and mode opens
        // the file with another app. Radar shares through DiskFileUtils, share opens the share
        // guide, and delete asks for confirmation.
        switch (v.getId()) {
            case R.id.bottom_opt_download:
                checkAndDownload();
                break;

            case R.id.bottom_opt_mode:
                // 打开方式：使用第三方应用打开
                openFileWithApp();
                break;
            case R.id.bottom_opt_radar:
                ArrayList<RemoteFile> files = new ArrayList<>();
                files.add(openedFile);
                DiskFileUtils.shareFiles(this, files);
                break;

            case R.id.back:
                finish();
                break;
            case R.id.bottom_opt_delete:
                showDeleteDialog();
                break;
            case R.id.bottom_opt_share:
                shareFile();
                break;
            case R.id.download:
                // The main button opens a cached file directly; for a task in state 4 it only
                // repeats the task's message instead of downloading again.
                if (openedFile.isCached()) {
                    openFileWithApp();
                    return;
                }

                if (transferTask != null && transferTask.getState() == 4) {
                    ToastUtils.show(this, transferTask.getMsg());
                    return;
                }
                checkAndDownload();
                break;
        }
    }

    private void shareFile() {
        // selectedFiles is kept so that a later SendModelEvent without a send model can relaunch
        // the share guide with the same file.
        selectedFiles = new ArrayList<>();
        selectedFiles.add(openedFile);
        FileShareGuideActivity.launchFile(FilePreviewActivity.this, selectedFiles, false);
    }


    /**
     * Called by EventBus on the main thread for each SendModelEvent while registered; only events
     * whose text FragmentUtils.isTagOf matches to this activity are handled.
     */
    public void onEventMainThread(SendModelEvent event) {
        if (FragmentUtils.isTagOf(this, event.getText())) {
            if (event.getSendModel() == null) {
                FileShareGuideActivity.launchFile(FilePreviewActivity.this, selectedFiles, false);
            } else {
                FileShareUtils fileShare = new FileShareUtils();
                fileShare.show(this, event.getSendModel());
            }
        }
    }

    /**
     * 删除文件
     */
    protected void showDeleteDialog() {
        String deleteStr = getString(R.string.delete);
        View deleteLayout = getLayoutInflater().inflate(R.layout.customer_dialog_transfer_delete, null);
        TextView tvMsg = (TextView) deleteLayout.findViewById(R.id.msg);
        final CheckBox deleteCheckBox = (CheckBox) deleteLayout.findViewById(R.id.delete_loc_box);
        tvMsg.setText(getString(R.string.delete_file_ensure_tip));
        // The keep-local checkbox starts ticked and is shown only when a transfer task is known,
        // since deleteSelected reads it only in that case.
        deleteCheckBox.setChecked(true);
        deleteCheckBox.setVisibility(transferTask != null ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(this)
                .setView(deleteLayout)
                .setPositiveButton(deleteStr, (dialog, which) -> deleteSelected(deleteCheckBox, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void deleteSelected(CheckBox deleteCheckBox, DialogInterface dialog, int which) {
        ArrayList<RemoteFile> remoteFiles = new ArrayList<>();
        remoteFiles.add(openedFile);
        // The remote delete always runs; the transfer task is deleted only if one is known, and
        // its local file is removed when the box is ticked.
        // FileOperationPresenter.downloadFilesDefault runs the delete (DeleteRecycleTask), answered by 127.
        previewHelper.downloadFilesDefault(remoteFiles);

        ArrayList<TransferFile> transferFiles = new ArrayList<>();
        if (transferTask != null) {
            transferFiles.add(transferTask);
            TransferManager.getInstance().deleteDownloadTasks(transferFiles, deleteCheckBox.isChecked());
        }
    }

    @Override
    protected void onDestroy() {
        // transferManager is null when onCreate finished early, so it is checked; the other
        // unregistrations run regardless.
        if (transferManager != null) {
            transferManager.removeListener(this);
        }
        EventBus.getDefault().unregister(this);
        TransferManager.getInstance().removeRefreshListener(this);
        // Removing all callbacks and messages drops pending 5 ms progress messages, so none run
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        // previewLoader is released only if onCreate created it.
        if (null != previewLoader) {
            previewLoader.release();
        }
        super.onDestroy();
    }


}
