/*
 * Holds one batch of RemoteFile records and drives the dialogs, toasts and FileOperationPresenter
 * copy calls for that batch. A caller stores the batch with setFiles or setFilesWithCount, then
 * opens showEncryptDialog directly or after 500 ms through showDelayedDialog. Confirming that
 * dialog checks the safe-key status and either copies the batch with the third argument true, or
 * offers SafePasswordActivity when no key is set. The other dialogs only post ProgressUpdateEvent
 * codes for other code to act on. Every copy call writes into the shared resultFiles list. Dialogs
 * and toasts need the Activity, which only the one-argument constructor sets.
 */
package com.main.disk.photo.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.main.life.diary.util.SafeKeyHelper;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PhotoFileHelper {
    /**
     * Output list passed to every copyFilesToDir call, so results from several calls pile up here
     * until clearTempFiles empties it in place.
     */
    private ArrayList<RemoteFile> resultFiles = new ArrayList<>();
    /**
     * Built once per helper; with the no-argument constructor it receives a null Activity.
     */
    protected FileOperationPresenter fileOperator;
    /**
     * Batch read by the encrypt dialogs and by handleSafeKeyResult; setFilesWithCount stores the
     * caller's list itself, so later changes to that list are seen here.
     */
    private ArrayList<RemoteFile> files;
    private Activity activity;
    /**
     * Number shown by showCopyCountDialog; zero or less means that dialog is skipped.
     */
    private int copyCount;

    /**
     * Leaves activity null, so initFileOperator passes null to the presenter.
     */
    public PhotoFileHelper() {
        this.files = new ArrayList<>();
        initFileOperator();
    }

    public PhotoFileHelper(Activity activity) {
        // Assigned before initFileOperator so the presenter is built with this Activity.
        this.activity = activity;
        this.files = new ArrayList<>();
        initFileOperator();
    }

    public void setFiles(ArrayList<RemoteFile> list) {
        // A count of 0 keeps showCopyCountDialog silent until setFilesWithCount supplies a
        // positive count.
        setFilesWithCount(list, 0);
    }

    public void setFilesWithCount(ArrayList<RemoteFile> list, int count) {
        this.files = list;
        this.copyCount = count;
    }

    /** Drops the files of the finished operation, so the next one starts empty. */
    public void clearTempFiles() {
        // Replaced rather than cleared so a list handed in by the caller is not emptied.
        this.files = new ArrayList<>();
        this.resultFiles.clear();
        this.copyCount = 0;
    }

    private void initFileOperator() {
        //文件操作
        this.fileOperator = new FileOperationPresenter(activity, null);
    }

    public void showDelayedDialog() {
        // Shows the encrypt dialog 500 ms later on the main thread; the Subscription is not kept,
        // and showEncryptDialog's isFinishing check covers an Activity that closes during the
        // delay.
        rx.Observable.timer(500L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> showEncryptDialog(),
                        (rx.functions.Action1<Throwable>) throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * Offline, shows a network toast and returns without touching the files.
     */
    public void copyFiles(ArrayList<RemoteFile> selectedFiles) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        if (resultFiles == null) {
            resultFiles = new ArrayList<RemoteFile>();
        }
        if (fileOperator != null) {
            for (RemoteFile f : selectedFiles) {
                // Changes the caller's RemoteFile objects themselves before the copy.
                f.setPrivate(true);
            }
            fileOperator.copyFilesToDir(selectedFiles, resultFiles, false);
        }
    }

    /**
     * Takes the given photos out of the private album: their hidden flag is cleared on the
     * server. When offline, returns after a toast.
     */
    public void decrypt(ArrayList<RemoteFile> selectedFiles) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        if (fileOperator != null) {
            // Same call as copyFiles, but the files are not marked private first.
            fileOperator.copyFilesToDir(selectedFiles, resultFiles, false);
        }
    }

    /** Tells the user that the selected photos are still being backed up. */
    public void showDownloadingTip() {
        ToastUtils.show(activity, activity.getString(R.string.album_being_backup));
    }

    /** Tells the user that the photo is not in the cloud yet, so it can't be encrypted. */
    public void showNotBackedUpTip() {
        ToastUtils.show(activity, activity.getString(R.string.album_waiting_backup));
    }

    /**
     * Does nothing once the Activity is gone or finishing; not cancelable, so only OK or Cancel
     * closes it.
     */
    public void showEncryptDialog() {
        if (activity != null && !activity.isFinishing()) {
            int localPath = 0;
            if (this.files != null) {
                // The count picks the message: if at least one file exists both locally and in the
                // cloud, the local-and-cloud text is used.
                localPath = countLocalCloudFiles();
            }
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.encrypt_dialog_title)
                    .setMessage(
                            (localPath > 0 ? R.string.encrypt_dialog_content_local_cloud : R.string.encrypt_dialog_content)
                    ).setPositiveButton(
                            R.string.ok, this::onEncryptConfirm
                    ).setNegativeButton(
                            R.string.cancel, PhotoFileHelper::onEncryptCancel
                    ).setCancelable(false)
                    .create().show();
        }
    }

    /**
     * Asks SafeKeyHelper for the key status; an error is only printed, so no progress event is
     * posted and nothing is copied.
     */
    private void onEncryptConfirm(DialogInterface dialogInterface, int i) {
        SafeKeyHelper.getInstance().observeSafeKeyStatus(activity)
                .subscribe(
                        this::handleSafeKeyResult,
                        (rx.functions.Action1<Throwable>) throwable -> {
                            throwable.printStackTrace();
                        });
    }

    private void handleSafeKeyResult(StatusResult safeKeyResult) {
        // With a key set, posts code 1 and copies the stored batch with true; otherwise prompts
        // the user to set one.
        if (safeKeyResult.isSet()) {
            ProgressUpdateEvent.postPosition(1);
            // Copies this.files from setFiles, not a parameter, so the batch must be set before
            // the dialog is confirmed.
            this.fileOperator.copyFilesToDir(this.files, this.resultFiles, true);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(this.activity.getString(R.string.file_recycle_set_safe_key_tip));
            builder.setPositiveButton(
                    R.string.ok, (dialogInterface1, i1) -> this.openSafePasswordSetting(safeKeyResult,dialogInterface1,i1)
            );
            // Cancel only dismisses; no progress event is posted on this path.
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    private void openSafePasswordSetting(StatusResult safeKeyResult, DialogInterface dialogInterface, int i) {
        // Only reached when isSet() returned false, so that flag is passed as reported.
        SafePasswordActivity.launch(this.activity, safeKeyResult.isNew(), safeKeyResult.isSet(), "");
    }

    private static void onEncryptCancel(DialogInterface dialogInterface, int i) {
        // Posts code 2.
        ProgressUpdateEvent.postPosition(2);
    }

    /**
     * Counts files with a non-empty save path, a non-empty thumbnail URL and a save path that
     * exists on disk; e.g. A (path exists, thumb set) and B (empty path) give 1. Null or empty
     * batch gives 0.
     */
    private int countLocalCloudFiles() {
        int localPath = 0;
        if (this.files != null && this.files.size() != 0) {
            for (RemoteFile f : this.files) {
                if (!TextUtils.isEmpty(f.getSavePath()) && !TextUtils.isEmpty(f.getThumbUrl()) && (f.getSavePath() != null && new File(f.getSavePath()).exists())) {
                    localPath++;
                }
            }
        }
        return localPath;
    }

    /**
     * Same message choice as showEncryptDialog, but without the Activity check; cancelable, and a
     * back press posts nothing since no cancel listener is set.
     */
    public void showCloudEncryptDialog() {
        int localPath = 0;
        if (this.files != null) {
            localPath = countLocalCloudFiles();
        }

        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.encrypt_dialog_title)
                .setMessage(
                        (localPath > 0 ? R.string.encrypt_dialog_content_local_cloud : R.string.encrypt_dialog_content)
                ).setPositiveButton(
                        R.string.ok, PhotoFileHelper::onCloudEncryptConfirm
                ).setNegativeButton(
                        R.string.cancel, PhotoFileHelper::onCloudEncryptCancel
                ).setCancelable(true)
                .create().show();
    }

    private static void onCloudEncryptConfirm(DialogInterface dialogInterface, int i) {
        // Posts code 5; Cancel posts code 6.
        ProgressUpdateEvent.postPosition(5);
    }

    private static void onCloudEncryptCancel(DialogInterface dialogInterface, int i) {
        ProgressUpdateEvent.postPosition(6);
    }

    /**
     * Informational only: OK just dismisses.
     */
    public void showCopyDialog() {
        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.show_copy_dialog_title)
                .setPositiveButton(
                        R.string.ok, PhotoFileHelper::onCopyNoop
                ).setCancelable(true)
                .create().show();
    }

    /**
     * Message is the first string, the count, then the second string, e.g. a count of 3 gives
     * first + "3" + second.
     */
    public void showCopyCountDialog() {
        if (copyCount <= 0) {
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage(
                        activity.getString(R.string.phto_encrypt_util_copy_title)
                                + copyCount
                                + activity.getString(R.string.phto_encrypt_util_copy_title_second)
                ).setPositiveButton(
                        R.string.ok, PhotoFileHelper::onCopyConfirm
                ).setCancelable(false)
                .create().show();
    }

    private static void onCopyConfirm(DialogInterface dialogInterface, int i) {
        ProgressUpdateEvent.postPosition(7);
    }

    /**
     * Empty on purpose: an AlertDialog button dismisses the dialog by itself.
     */
    private static void onCopyNoop(DialogInterface dialogInterface, int i) {
    }
}
