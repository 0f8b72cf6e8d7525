/*
 * Holds storage paths and upload settings as static fields shared across the app. The final paths
 * are computed once when the class is initialized, from the external storage directory and an app
 * string, so DiskApplication.getInstance() must already return an instance on first access.
 */
package com.oblefen.androidclient.service;

import android.os.Environment;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;

/**
 * 程序存储
 *
 */
public class StorageConfig {

    public static String tempPath = "";// 缓存路径

    public static String cachePath = "";// 文件缓存路径

    public static String downloadPath = "";// 文件下载路径

    private static int statusCode;

    private static int retryCount;

    // 程序根目录
    public static final String rootPath = Environment.getExternalStorageDirectory() + File.separator + "115yun/";

    /**
     * Built from the my_record_time string resource, so it uses the locale in effect when the
     * class loads.
     */
    public static final String recordPath = rootPath
            + DiskApplication.getInstance().getString(R.string.my_record_time) + File.separator;

    // 图片预览目录
    public static final String previewPicPath = rootPath + "previewPic";

    // 皮肤背景图片保存目录
    public static final String skinCoverPath = "115yun" + File.separator
            + "skin" + File.separator + "cover";

    public static int getStatusCode() {
        return statusCode;
    }

    public static boolean enabled=false;

    public static String uploadUrl="http://upload.storage.example";
}
