/*
 * Shows an available app update, then downloads the new package and opens it. The launching intent
 * chooses the mode: an update_url extra treats the update as forced and fetches details on an
 * UpdateCheckThread; otherwise the page shows a model passed in the intent. The check result and
 * the download progress come back as messages on handler. handleMessage dispatches them and
 * updates the views and the downloading flag. forceUpdate and downloading together decide whether
 * back, swipe-back and the up arrow are allowed.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;
import com.oblefen.androidclient.service.FileDownloader;
import com.oblefen.androidclient.service.UpdateChecker;

import java.io.File;
import java.io.IOException;

/**
 * Version update management page
 */
public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "UpdateVersionActivity";
    @BindView(R.id.update_version_code_tv)
    protected TextView update_version_code_tv;
    @BindView(R.id.update_version_content_tv)
    protected TextView update_version_content_tv;
    @BindView(R.id.update_version_progress_tv)
    protected TextView update_version_progress_tv;
    @BindView(R.id.update_version_download_btn)
    protected Button update_version_download_btn;
    @BindView(R.id.update_version_wifi_lv)
    protected LinearLayout update_version_wifi_lv;

    /**
     * Set while progress messages arrive and cleared on completion or failure. onBackPressed and
     * handleMessage read it to stop the user leaving mid-download.
     */
    private boolean downloading = false;
    /**
     * Starts true in forced mode. It is replaced by the model's isUpdateMust whenever
     * showVersionInfo runs, so a fetched model can relax it.
     */
    private boolean forceUpdate = false;       //Not compulsory upgrade
    private String message;                    //Message that forces updates
    private String updateUrl;                  //Update the version URL
    private String updateDesc;
    private SharedPreferences preferences = null;
    private UpdateVersionModel updateModel = null;
    private LoadDialogFragment loadDialog;
    FileDownloader downloader;
    /**
     * Receives both the update-check result and the download messages; UpdateCheckThread reaches
     * it directly through this package-visible field.
     */
    Handler handler = new UpdateVersionHandler(this);

    /**
     * Dispatches by what: 9999 carries the update-check result, 111 shows progress, 112 opens the
     * finished file, 113 reports a failed download and 114 only logs. After any message the
     * swipe-back gesture is recomputed: off while downloading, otherwise off only for a forced
     * update.
     */
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 9999) {
            switch (what) {
                case 111:
                    // arg1 is the current size and arg2 the total size, both passed to
                    // showDownloading.
                    showDownloading(msg.arg1, msg.arg2);
                    downloading = true;
                    break;

                case 112: {
                    // obj must be the finished File; the activity opens it and then closes itself.
                    File file = (File) msg.obj;
                    Logger.debug("download", file.getAbsolutePath());
                    downloading = false;
                    hideDownloadView();
                    installApk(file);
                    finish();
                    break;
                }

                case 113:
                    Logger.debug("download", msg.toString());
                    // A failure closes the page after the toast, so a retry needs a new launch.
                    ToastUtils.showResource(this, R.string.download_fail_and_try, 2);
                    hideDownloadView();
                    downloading = false;
                    finish();
                    break;

                case 114:
                    Logger.debug("download", "download is cancel!");
                    break;

                default:
                    break;
            }
        } else {
            // A null obj, posted when the check throws, only dismisses the loading dialog and
            // leaves the views as they were.
            hideLoadDialog();
            if (msg.obj != null) {
                updateModel = (UpdateVersionModel) msg.obj;
                showVersionInfo(updateModel);
            }
        }

        if (downloading) {
            // Download更新时不允许返回
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(!forceUpdate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any method here touches the bound views. loadDialog
        // must exist before initData, which may call checkUpdate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadDialog = new LoadDialogBuilder(this).build();
        resetToolbarFocus();
        initData();
        bindListeners();
    }

    private void resetToolbarFocus() {
        // The row offering to wait for Wi-Fi is shown only when Wi-Fi is not connected.
        if (!NetworkUtils.isWifiConnected(DiskApplication.getInstance())) {
            update_version_wifi_lv.setVisibility(View.VISIBLE);
        } else {
            update_version_wifi_lv.setVisibility(View.GONE);
        }
    }

    private void initData() {
        preferences = DiskApplication.getInstance().getPreferences("network_disk",
                Context.MODE_PRIVATE);
        
        // hasExtra decides the mode. The update_url extra is written by the launch overload taking
        // message and URL strings; the other overload passes a parcelled model instead.
        if (getIntent().hasExtra("update_url")) {        // Is force upgrade
            forceUpdate = true;
            setSwipeBackEnable(false);
            
            message = getIntent().getStringExtra("message");
            updateUrl = getIntent().getStringExtra("update_url");
            updateDesc = getIntent().getStringExtra("update_desc");
            
            update_version_content_tv.setText(message);
            // In forced mode the Wi-Fi option is hidden whatever network state resetToolbarFocus
            // found.
            update_version_wifi_lv.setVisibility(View.GONE);
            // Details are fetched in the background; the result arrives as what 9999 and replaces
            // the message text through showVersionInfo.
            checkUpdate();
        } else {
            updateModel = getIntent().getParcelableExtra("updateInfo");
            showVersionInfo(updateModel);
        }
        getIntent().getBooleanExtra("isAutoCheck", false);
    }

    /**
     * Ignores null. Otherwise fills the version texts and reads isUpdateMust: a mandatory update
     * hides the Wi-Fi option and disables swipe-back and the up arrow. This overrides the Wi-Fi
     * visibility chosen in resetToolbarFocus.
     */
    private void showVersionInfo(UpdateVersionModel model) {
        if (model == null) {
            return;
        }
        
        update_version_code_tv.setText(getString(R.string.update_version) + "："
                + model.getVersionName());
        update_version_content_tv.setText(model.getVersionDetails());
        forceUpdate = model.isUpdateMust();

        update_version_wifi_lv.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        setSwipeBackEnable(!forceUpdate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!forceUpdate);
    }

    private void bindListeners() {
        update_version_download_btn.setOnClickListener(this);
        update_version_wifi_lv.setOnClickListener(this);
    }

    private void showLoadDialog() {
        // The isShowingInActivity check keeps the dialog from being shown a second time if
        // checkUpdate runs again.
        if (loadDialog != null && !loadDialog.isShowingInActivity(this)) {
            loadDialog.showInActivity(this);
        }
    }

    private void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowingInActivity(this)) {
            loadDialog.dismiss();
        }
    }

    private void checkUpdate() {
        // The dialog is shown before the thread starts, so the 9999 reply, which calls
        // hideLoadDialog, finds it showing.
        showLoadDialog();
        new UpdateCheckThread(this).start();
    }
    
    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_update_version;
    }

    @Override
    public void onClick(View view) {
        // The download button starts a download or reuses a finished file. The Wi-Fi row records
        // the notify-on-Wi-Fi preference and closes the page.
        switch (view.getId()) {
            case R.id.update_version_download_btn:
                startDownload(handler);
                break;
            case R.id.update_version_wifi_lv:
                // commit writes synchronously before finish, so the flag is stored by the time the
                // page closes.
                preferences.edit().putBoolean("update_notify_on_wifi", true).commit();
                finish();
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // A forced update ignores back entirely; otherwise back during a download asks for
        // confirmation first.
        if(forceUpdate) {
            return;
        }
        if (!isDownloading()) {
            super.onBackPressed();
        } else {
            confirmStopDownload();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Not cancelable, so the user must pick stop or continue. Stop cancels the downloader if one
     * was started and closes the page; continue only dismisses the dialog.
     */
    private void confirmStopDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.app_update_stop_confirm));
        builder.setPositiveButton(R.string.stop, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (null != downloader) {
                    downloader.cancel();
                }
                finish();
            }
        });
        builder.setNegativeButton(R.string.go_on, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void startDownload(Handler handler) {
        // The URL comes from the model when present, else from the forced-mode extra. The local
        // name is the text after the last slash: a/b/app.apk gives app.apk, and a URL with no
        // slash is used whole because lastIndexOf returns -1. A null URL falls back to a fixed
        // file name.
        String url = (updateModel != null ? updateModel.getDownloadUrl() : updateUrl);
        String fileName = url != null ? url.substring(url.lastIndexOf("/") + 1)
                : "115cloudOffice.apk";
        String downPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "//115yun/download";
        File dir = new File(downPath);
        // The download folder under external storage is created if absent, so the file lookup and
        // creation below have a parent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        
        // An existing non-empty file whose name lacks UpdateChecker.tempMarker counts as a
        // finished download and is opened without downloading again.
        if (file.length() > 0 && file.exists() && !file.getName().contains(UpdateChecker.tempMarker)) {
            installApk(file);
        } else {
            // Any other file is deleted and recreated empty so the download starts from nothing. A
            // failure to create it is only printed, and the download still starts.
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Initialization file downloader
            downloader = new FileDownloader();
            //Start downloading from server，Start Downloading Thread
            downloader.startDownload(this, url, downPath + "/" + fileName, handler);
        }
    }

    /**
     * The null checks cover calls that arrive after the views were unbound. Swaps the download
     * button for a progress text showing both sizes formatted in megabytes.
     */
    public void showDownloading(int currentSize, int totalSize) {
        if (null == update_version_download_btn || null == update_version_progress_tv) {
            return;
        }
        update_version_download_btn.setVisibility(View.GONE);
        update_version_progress_tv.setVisibility(View.VISIBLE);
        
        String currSize = CommonUtils.formatMegabytes((float) currentSize);
        String maxSize = CommonUtils.formatMegabytes((float) totalSize);
        update_version_progress_tv.setText(getString(R.string.app_update_download_tip, currSize, maxSize));
    }
    
    /**
     * Reverses showDownloading and restores the button, with the same null guard.
     */
    public void hideDownloadView() {
        if (null == update_version_download_btn || null == update_version_progress_tv) {
            return;
        }
        update_version_download_btn.setVisibility(View.VISIBLE);
        update_version_progress_tv.setVisibility(View.GONE);
    }
    
    public boolean isDownloading() {
        return downloading;
    }
    
    /**
     * Install the downloaded apk
     */
    private void installApk(File file) {
        // Any exception from opening the file is only logged, so the user sees no error.
        try {
            CommonUtils.openFile(this, file);
        } catch (Exception e) {
            Logger.debug("download", "install apk error !" + e.toString());
        }
    }
    
    /**
     * Puts the update_url key, which makes initData enter forced mode. NEW_TASK is added when the
     * context is not an Activity, as Android requires for starting an activity from such a
     * context.
     */
    public static void launch(Context context, String message, String updateUrl, String updateDesc) {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("update_url", updateUrl);
        intent.putExtra("update_desc", updateDesc);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    /**
     * Passes a ready model, so no background check runs; isAutoCheck is stored in the intent as
     * well.
     */
    public static void launch(Context context, UpdateVersionModel updateModel, boolean isAutoCheck) {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        intent.putExtra("updateInfo", updateModel);
        intent.putExtra("isAutoCheck", isAutoCheck);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
