/*
 * Checks the server for a newer app version on a background thread and opens either the download
 * screen or the install screen. checkUpdate asks UpdateVersionChecker for version data and
 * compares it with the fixed version "26.1.0" through isNewerVersion. It then uses the version
 * name and file path saved in DownloadPrefs, falling back to getDownloadedFile, to decide whether
 * an installable package is already on disk. Progress goes to an optional Handler as message codes
 * 11600, 11500 and 11700, and toasts are posted to the main looper.
 */
package com.oblefen.androidclient.service;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.main.common.utils.DownloadPrefs;
import com.main.common.utils.ToastUtils;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.UpdateVersionActivity;
import com.oblefen.androidclient.UI.UpdateVersionInstallActivity;
import com.oblefen.androidclient.UI.dialog.UpdateVersionChecker;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;

import java.io.File;
import java.io.IOException;

public class UpdateChecker {
    /**
     * Computed once in the static initializer from DigestUtils.toHexString; getDownloadedFile
     * refuses a package when the download directory's name contains it.
     */
    public static String tempMarker;

    static {
        tempMarker = DigestUtils.toHexString("115");
    }

    /**
     * 检查更新版本
     *
     * @param context
     * @param silent  为 true 时不提示已是最新版本和网络错误
     * @param handler
     */
    public static synchronized void checkUpdate(final Context context,
                                                final boolean silent, final Handler handler) {

        if(TextUtils.equals("prod","google")){
            return ;
        }
        // The synchronized modifier covers only starting this thread, so concurrent calls can
        // still run checks in parallel.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception thrown here, including one from a null versionModel, lands in
                    // the catch below, which sends 11700.
                    UpdateVersionModel versionModel = UpdateVersionChecker.checkUpdate();

                    if (versionModel.isOk()) {

                        // 11600 is sent whenever the server reports a newer version, before
                        // deciding which screen to open.
                        if (isNewerVersion("26.1.0", versionModel.getVersionName())) {

                            if (handler != null) {
                                handler.sendEmptyMessage(11600);
                            }

                            //已保存的可更新版本信息为空则需要更新
                            String v = DownloadPrefs.getVersionName(context);
                            //更新
                            if (TextUtils.isEmpty(v)) {
                                UpdateVersionActivity.launch(context, versionModel, silent);
                            } else {
                                try {
                                    // With a saved version name, the install screen opens only
                                    // when a package file exists at the saved path, or at the path
                                    // found by getDownloadedFile when none is saved, and
                                    // isLatestVersion confirms the saved name; otherwise the
                                    // download screen opens. Errors here are printed and no screen
                                    // opens.
                                    String filepath = DownloadPrefs.getFilePath(context);
                                    //若未存储下载目录到文档中，则需要扫描本地下载目录中是否存在安装包
                                    if (TextUtils.isEmpty(filepath)) {
                                        filepath = getDownloadedFile(versionModel.getDownloadUrl());
                                    }
                                    boolean fileExists = false;
                                    if (!TextUtils.isEmpty(filepath)) {
                                        File file = new File(filepath);
                                        if (file.exists() && file.isFile()) {
                                            fileExists = true;
                                        }
                                    }
                                    //若设置文件路径存在&&版本号一致则直接安装
                                    if (fileExists && isLatestVersion(context, versionModel)) {
                                        UpdateVersionInstallActivity.launch(context, versionModel);
                                    } else {
                                        UpdateVersionActivity.launch(context, versionModel, silent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // When the version is not newer, a silent check stays quiet; otherwise
                            // 11500 is sent and a toast is posted to the main looper, since this
                            // code runs on a worker thread.
                            if (!silent) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(11500);
                                }
                                // show alert
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.about_the_lastest_version, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(11700);
                        }
                    }

                } catch (Exception e) {

                    if (handler != null) {
                        handler.sendEmptyMessage(11700);
                    }

                    // Every failure sends 11700, but only an IOException shows the network error
                    // toast, and only for non-silent checks.
                    if (e instanceof IOException) {
                        if (!silent)
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showNetworkError(context);
                                }
                            });
                    }
                }
            }

        }.start();
    }

    /**
     * 判断所保存好的进行可更新version信息和检查时候获取到的version进行对比
     */
    static boolean isLatestVersion(Context context, UpdateVersionModel model) {
        // Returns true when model is null or no version name is saved; otherwise compares the
        // saved name with getUpdateVersionName exactly, case included.
        String version = DownloadPrefs.getVersionName(context);
        if (model != null && !TextUtils.isEmpty(version)) {
            return version.equals(model.getUpdateVersionName());
        }
        return true;
    }

    /**
     * 获取本地已下载文件
     *
     * @param downUrl 下载地址
     * @return 本地文件路径，不存在时为 null
     */
    public static String getDownloadedFile(String downUrl) {
        if (TextUtils.isEmpty(downUrl)) {
            return null;
        }
        // The file name is the text after the last slash: ".../pkg/app.apk" gives "app.apk"; a URL
        // without a slash is used whole.
        String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);

        //下载目录不存在则创建
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/115yun/download";
        File index = new File(rootDir);
        // Creates the download directory as a side effect, even when the method ends up returning
        // null.
        if (!index.exists()) {
            index.mkdirs();
        }
        File apkFile = new File(index, fileName);
        // A zero-length file counts as not downloaded.
        if (apkFile.exists() && apkFile.length() > 0 && !index.getName().contains(tempMarker)) {
            return apkFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 比较新旧版本号
     *
     * @param oldVersion 旧
     * @param newVersion 新
     * @return 新版本号更高时为 true
     */
    public static boolean isNewerVersion(String oldVersion, String newVersion) {

        try {
            String[] oldSplit = oldVersion.split("\\u002E");
            String[] newSplit = newVersion.split("\\u002E");
            int oldLength = oldSplit.length;
            int newLength = newSplit.length;
            int length = Math.min(oldLength, newLength);

            for (int i = 0; i < length; i++) {
                int compareResult;

                if (!oldSplit[i].equals(newSplit[i])) {
                    compareResult = Integer.compare(Integer.parseInt(oldSplit[i]),
                            Integer.parseInt(newSplit[i]));
                    if (compareResult < 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            if (!newVersion.equals(oldVersion))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric differing segment makes parseInt throw, and the fallback compares the
            // whole strings as text ignoring case: "26.1.0" against "26.1.0-beta" differs at "0"
            // versus "0-beta" and returns true because the shorter prefix sorts first.
            if (oldVersion.compareToIgnoreCase(newVersion) < 0)
                return true;
        }
        return false;
    }
}
