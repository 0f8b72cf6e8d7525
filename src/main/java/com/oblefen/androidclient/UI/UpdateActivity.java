/*
 * Drives an in-app upgrade from an UpdateInfo passed in the launching intent: it shows an optional
 * or a mandatory upgrade dialog, downloads the APK to external storage and installs it.
 * startUpdate fills both dialogs and lets UpdateDownloadManager choose which to show, based on the
 * autoCheck extra. Button presses arrive in dialogFinished, which starts a download; its progress,
 * completion and failure come back as messages to one of two handlers, each forwarding to the
 * handle method for its own dialog. Before installing, the APK's package name and signatures must
 * match this app.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.main.common.component.base.BaseActivityHandler;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.BaseDialogActivity;
import com.main.common.view.dialog.CustomDialog;
import com.main.common.view.dialog.MustUpgradeDialog;
import com.main.common.view.dialog.UpgradeTipDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UpdateInfo;
import com.oblefen.androidclient.service.UpdateDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * APP自动升级引导页面
 *
 */
public class UpdateActivity extends BaseDialogActivity {

    private SharedPreferences prefs = null;

    private UpdateInfo updateInfo = null;

    /**
     * Both dialogs are built when the activity object is constructed, before onCreate, so
     * startUpdate can register and fill them at once.
     */
    private UpgradeTipDialog upgradeDialog = new UpgradeTipDialog(this, 10001, "升级提示内容");

    private MustUpgradeDialog mustUpgradeDialog = new MustUpgradeDialog(this, 10002);
    /**
     * 是否为自动升级
     */
    private boolean autoCheck = false;

    private UpdateDownloadManager.ApkDownloadTask apkDownloader;

    /**
     * Set by each progress message and cleared on completion or failure; a cancel message leaves
     * it unchanged.
     */
    private boolean downloading = false;

    private Handler updateHandler = new UpdateHandler(this);

    private Handler mustUpdateHandler = new MustUpdateHandler(this);

    /**
     * Routes messages for the optional dialog to handleMessage; the ref given to
     * handleMessageProcess is cast, so it must be an UpdateActivity.
     */
    private static class UpdateHandler extends BaseActivityHandler {

        @Override
        public void handleMessageProcess(Message msg, Object ref) {
        	dispatch(msg,(UpdateActivity) ref);
        }

        public UpdateHandler(UpdateActivity d) {
            super(d);
        }

        public void dispatch(Message msg,UpdateActivity updateActivity) {
        	updateActivity.handleMessage(msg);
        }

    }

    // 111: progress, 112: completed, 113: failed, 114: cancelled
    public void handleMessage(Message msg) {
        // Completion and failure both reset and dismiss the dialog and end the activity, and
        // completion first installs the file carried in msg.obj. Cancellation only logs and keeps
        // the activity open.
        switch (msg.what) {
            case 111:
                upgradeDialog.updateProgress(msg.arg1, msg.arg2);
                downloading = true;
                break;
            case 112:
                File file = (File) msg.obj;
                Log.i("download", file.getAbsolutePath());
                downloading = false;
                upgradeDialog.resetProgress();
                upgradeDialog.dismissDialog();
                installApk(file);
                finish();
                break;
            case 113:
                Log.i("download", msg.toString());
                ToastUtils.showResource(UpdateActivity.this, R.string.download_fail_and_try, 0);
                upgradeDialog.resetProgress();
                upgradeDialog.dismissDialog();
                downloading = false;
                finish();
                break;
            case 114:
                Log.i("download", "download is cancel!");
                break;
        }
    }

    /**
     * Uses the same routing as UpdateHandler but calls handleMustMessage, so a download started
     * from the mandatory dialog reports to that dialog.
     */
    private static class MustUpdateHandler extends BaseActivityHandler {

        @Override
        public void handleMessageProcess(Message msg, Object ref) {
            dispatch(msg,(UpdateActivity) ref);
        }

        public MustUpdateHandler(UpdateActivity d) {
            super(d);
        }

        public void dispatch(Message msg, UpdateActivity updateActivity) {
        	updateActivity.handleMustMessage(msg);
        }

    }



    /**
     * Follows handleMessage step for step, acting on mustUpgradeDialog instead of upgradeDialog.
     */
    public void handleMustMessage(Message msg) {
        switch (msg.what) {
            case 111:
                mustUpgradeDialog.updateProgress(msg.arg1, msg.arg2);
                downloading = true;
                break;
            case 112:
                File file = (File) msg.obj;
                Log.i("download", file.getAbsolutePath());
                downloading = false;
                mustUpgradeDialog.resetProgress();
                mustUpgradeDialog.dismissDialog();
                installApk(file);
                finish();
                break;
            case 113:
                Log.i("download", msg.toString());
                ToastUtils.showResource(UpdateActivity.this, R.string.download_fail_and_try, 0);
                mustUpgradeDialog.resetProgress();
                mustUpgradeDialog.dismissDialog();
                downloading = false;
                finish();
                break;
            case 114:
                Log.i("download", "download is cancel!");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startUpdate();
    }

    /**
     * Needs launch extras holding an UpdateInfo under "updateInfo"; its description fills both
     * dialogs before UpdateDownloadManager decides which one to show.
     */
    private void startUpdate() {
        registerDialogs();
        prefs = this.getSharedPreferences("network_disk", Context.MODE_PRIVATE);
        updateInfo = (UpdateInfo) this.getIntent().getExtras().get("updateInfo");
        upgradeDialog.setContent(updateInfo.getDescription());
        mustUpgradeDialog.setContent(updateInfo.getDescription());
        // autocheck by application.
        if(this.getIntent().getExtras().getBoolean("autoCheck")){
            // On an automatic check the server version is saved under localNetversion with commit,
            // which writes synchronously before the dialogs are handled.
            String network_ver = updateInfo.getVersion();
            String local_ver = prefs.getString("localNetversion",AppUtils.getVersionName(UpdateActivity.this));
            prefs.edit().putString("localNetversion", network_ver).commit();
            autoCheck = false;
            UpdateDownloadManager.handleAutoCheck(autoCheck, updateInfo, upgradeDialog, mustUpgradeDialog, UpdateActivity.this);
        }else{
            UpdateDownloadManager.handleManualCheck(updateInfo, upgradeDialog, mustUpgradeDialog, UpdateActivity.this);
        }
    }

    @Override
    protected void registerDialogs() {
        registerDialog(upgradeDialog);
        registerDialog(mustUpgradeDialog);
    }

    @Override
    public void dialogFinished(CustomDialog dialog, int result) {

        if (dialog instanceof UpgradeTipDialog) {
            if (result == R.id.customer_dialog_update_sure) {
                downloadApk(updateHandler);
            } else if (result == R.id.customer_dialog_update_cancel) {
                prefs.edit().putBoolean("updateNotyLater", true).commit();
            } else if (result == R.id.customer_dialog_update_wifi) {
                prefs.edit().putBoolean("update_notify_on_wifi", true).commit();
                dialog.dismissDialog();
                finish();
            }

        } else if (dialog instanceof MustUpgradeDialog) {
            if (result == R.id.customer_dialog_mustupdate_sure) {
                Log.v("UpdateActivity","强制升级中点击了立即升级按钮");
                downloadApk(mustUpdateHandler);
            }
        }

    }

    /**
     * The handler passed in decides which dialog receives the download's progress and result
     * messages.
     */
    private void downloadApk(Handler handler) {
        String fileName;
        if (updateInfo.getDownloadUrl() != null) {
            // The name is the URL text after its last slash, so dir/app.apk gives app.apk. A URL
            // with no slash gives lastIndexOf -1, and substring(0) keeps the whole URL.
            fileName = updateInfo.getDownloadUrl().substring(updateInfo.getDownloadUrl().lastIndexOf("/") + 1);
        } else {
            fileName = "115.apk";
        }
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/115yun/download";
        File folder = new File(folderPath);

        if (!folder.exists())
            folder.mkdirs();
        File file = new File(folder, fileName);
        // An earlier non-empty download is reused only when it passes the signature check and the
        // folder name lacks TEMP_TAG; it is then installed without downloading again.
        if (file.length() > 0 && file.exists() && !folder.getName().contains(UpdateDownloadManager.TEMP_TAG)
                && isSignedLikeThisApp(file)) {
            installApk(file);
        } else {
            // Otherwise any existing file is replaced by an empty one. An IOException there is
            // only printed, so the download task still starts.
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            apkDownloader = new UpdateDownloadManager.ApkDownloadTask();
            apkDownloader.start(UpdateActivity.this, updateInfo.getDownloadUrl(), folderPath + File.separator + fileName, handler);
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * The signature is checked again here because finished downloads also reach this method
     * through the handlers. A mismatching file is deleted and the user sees the same toast as for
     * a failed download; install errors are only logged.
     */
    private void installApk(File file) {
        if (!isSignedLikeThisApp(file)) {
            Log.i("download", "install apk error ! signature mismatch");
            file.delete();
            ToastUtils.showResource(UpdateActivity.this, R.string.download_fail_and_try, 0);
            return;
        }
        try
        {
            AppUtils.installApk(UpdateActivity.this, file);
        } catch (Exception e)
        {
            Log.i("download", "install apk error !" + e.toString());
        }
    }

    /**
     * True only if the archive parses, names this app's package and has a non-empty signature set
     * equal to the installed one. Comparing as sets ignores order and repeats, so archive [A, B]
     * against installed [B, A] matches, while [A] against [A, B] does not. Any exception gives
     * false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Back does not call super. It shows a non-cancelable confirmation whose stop button cancels
     * any started download and ends the activity, and whose continue button reopens upgradeDialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
        builder.setCancelable(false);
        builder.setMessage(R.string.app_update_stop_confirm);
        builder.setPositiveButton(R.string.stop, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                if(apkDownloader != null)
                    apkDownloader.cancel();
                UpdateActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.go_on, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                upgradeDialog.showDialog();
            }
        });
        builder.create().show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){

        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

        }
    }

}
