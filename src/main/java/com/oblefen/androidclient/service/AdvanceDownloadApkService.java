/*
 * Started service that, once created, fetches update information on a new thread. On the main
 * thread it compares versions and either offers an already downloaded apk for installation or, on
 * Wi-Fi only, starts downloading it into a folder on external storage. FileDownloader is given
 * this service's handler, whose messages reach handleMessage through ServiceHandler; a message
 * with what 112 records version and file path in DownloadPrefs and opens the install screen.
 * updateModel and apkFile are shared by the fetch, the decision and the message handling, and
 * onDestroy drops the subscription and pending messages.
 */
package com.oblefen.androidclient.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.DownloadPrefs;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.UI.UpdateVersionInstallActivity;
import com.oblefen.androidclient.UI.dialog.UpdateVersionChecker;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;

import java.io.File;
import java.io.IOException;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AdvanceDownloadApkService extends Service {

    private static final String TAG = "AdvanceDownloadApkService";
    /**
     * Holds the update-check subscription so onDestroy can cancel it and no result reaches
     * handleUpdateModel after the service is gone.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private UpdateVersionModel updateModel;//升级所需对象
    /**
     * Created in the constructor, before onCreate, so it exists whenever a download is started.
     */
    private Handler handler;
    private Context context;
    private File apkFile;     //安装包对象
    private boolean destroyed;

    public AdvanceDownloadApkService() {
        this.handler = new ServiceHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (!destroyed) {
            startUpdateCheck(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removing all queued messages keeps handleMessage from opening the install screen after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started; binding to it is not supported.
        return null;
    }

    /**
     * 是否有最新版本
     */
    private boolean isNewVersionAvailable() {
        // Compares the fixed version string with the version name of the updateModel field, set by
        // fetchUpdateModel, through UpdateChecker.isNewerVersion.
        return UpdateChecker.isNewerVersion("26.1.0", updateModel.getVersionName());
    }

    /**
     * 返回文件存储目录
     */
    public String getDownloadDir() {
        // Built from the external storage root on each call; handleUpdateModel creates the folder
        // when it is missing.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/115yun/download";
    }


    /**
     * 版本检测
     */
    public void startUpdateCheck(Context context) {
        // Runs fetchUpdateModel on a fresh thread and delivers its value to handleUpdateModel on
        // the main thread; an error delivered to the subscriber only prints its stack trace.
        final Subscription subscription = rx.Observable
                .create((rx.Observable.OnSubscribe<Object>) subscriber -> fetchUpdateModel(subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(model -> handleUpdateModel(context, (UpdateVersionModel) model),
                        (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private void fetchUpdateModel(Subscriber<? super Object> subscriber) {
        try {
            // Stored in the field too, because isNewVersionAvailable, the isSavedVersion call and
            // handleMessage read updateModel rather than the emitted value.
            updateModel = UpdateVersionChecker.checkUpdate();
            subscriber.onNext(updateModel);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理版本信息
     */
    private void handleUpdateModel(Context context, UpdateVersionModel model) {
        // Nothing happens unless the model exists and reports isOk.
        if (model != null && model.isOk()) {
            // 比对版本号
            boolean hasNewVersion = isNewVersionAvailable();
            Logger.logTagged(TAG,"---hasNewVersion---"+hasNewVersion);
            if (hasNewVersion) {
                String downloadUrl = model.getDownloadUrl();
                // An empty download URL ends the check with no download and no prompt.
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                String strTag = "/";
                String apkName = "115cloudOffice.apk";
                if (downloadUrl != null) {
                    // Takes the text after the last slash as the file name, e.g. .../pkg/app.apk
                    // gives app.apk; with no slash, lastIndexOf returns -1 and the whole URL is
                    // used.
                    apkName = downloadUrl.substring(downloadUrl.lastIndexOf(strTag) + 1);
                }
                String appDir = getDownloadDir();
                File dirExists = new File(appDir);
                if (!dirExists.exists()) {
                    dirExists.mkdirs();
                }
                String savePath = appDir + strTag + apkName;
                apkFile = new File(dirExists, apkName);
                // The existing file is offered only when it is non-empty, the folder name lacks
                // UpdateChecker.tempMarker, and DownloadPrefs holds the same version as the
                // model's update version name.
                if (apkFile.exists() && apkFile.length() > 0 && !dirExists.getName().contains(UpdateChecker.tempMarker) && isSavedVersion(updateModel)) {
                    Logger.logTagged(TAG,"---之前下载过,提示用户升级安装包---");
                    try {
                        UpdateVersionInstallActivity.launch(context, model);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if(NetworkUtils.isWifiConnected(context)) {
                    Logger.logTagged(TAG,"---wifi状态就下载---");
                    // Deletes any earlier file and creates an empty one at the same path as
                    // savePath before the download starts.
                    apkFile.delete();
                    try {
                        apkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    downloadApk(context, downloadUrl, savePath);
                }
            }
        }
    }

    /**
     * 判断是否是下过该版本
     */
    private boolean isSavedVersion(UpdateVersionModel model) {
        // Returns false when no version name is saved or the model is null, so the file is then
        // not treated as already downloaded.
        String versionName = DownloadPrefs.getVersionName(this);
        if (model != null && !TextUtils.isEmpty(versionName)) {
            return versionName.equals(model.getUpdateVersionName());
        }
        return false;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9999:
                break;
            // For what 112, and only when a model is present, saves version name, details and apk
            // path, then opens the install screen using the context stored in onCreate.
            case 112:
                if (updateModel != null) {
                    DownloadPrefs.setVersionName(this, updateModel.getVersionName());
                    DownloadPrefs.setVersionDetails(this, updateModel.getVersionDetails());
                    DownloadPrefs.setFilePath(this, apkFile.getAbsolutePath());
                    UpdateVersionInstallActivity.launch(context, updateModel);
                }
                break;
        }
    }

    /**
     * @param savePath      文件保存路径
     */
    public void downloadApk(Context context, String netUrl, String savePath) {
        // Each call creates a new FileDownloader, which gets this service's handler.
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.startDownload(context, netUrl, savePath, handler);
    }
}
