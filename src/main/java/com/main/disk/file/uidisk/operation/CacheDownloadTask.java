/*
 * Keeps a local file cache of downloads on external storage, naming each file by a hex digest of
 * its URL, optionally without the query string. The task runs as a BackgroundTask with a
 * FileResultModel whose message is the URL. downloadAndCache first trims the cache to the newest
 * entries and returns early when a non-empty file already exists; otherwise it starts a
 * DownloadController that writes into the cache directory and retries on error. All static helpers
 * go through getCacheDir and buildCacheKey, so lookups, deletions and downloads resolve the same
 * path.
 */
package com.main.disk.file.uidisk.operation;

import android.os.Environment;
import android.text.TextUtils;

import com.main.common.component.download.DownloadController;
import com.main.common.component.download.DownloadListener;
import com.main.common.utils.BackgroundTask;
import com.main.disk.file.uidisk.model.FileResultModel;
import com.main.world.message.chat.DigestUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 下载缓存
 *
 */

public class CacheDownloadTask extends BackgroundTask<FileResultModel, Void, String> {

    private static final String logTag = "b";
    /**
     * Upper bound used by trimCache, which removes only the oldest files beyond this count.
     */
    private static final int MAX_CACHED_ITEMS = 50;
    /**
     * Static and shared by all instances, so concurrent tasks overwrite each other's current item;
     * it only backs the public static getCachePath and deleteCache.
     */
    private static FileResultModel currentItem;
    private FileResultModel item;

    /**
     * Counts retries of one download across the recursive startDownload calls; it is per instance,
     * so each task starts from zero.
     */
    int retryCount = 0;

    public CacheDownloadTask() {

        retryCount = 0;
    }

    @Override
    protected String doInBackground(FileResultModel... fms) {
        return downloadAndCache(fms);
    }

    public static boolean isCached(FileResultModel fileResultModel) {
        // An empty URL is reported as cached, so downloadAndCache returns before trying to
        // download it.
        if (TextUtils.isEmpty(fileResultModel.message)) {
            return true;
        }
        // The model's isSuccess flag decides whether the query string is kept in the key, the same
        // choice startDownload makes when writing the file.
        final String cacheKey = buildCacheKey(fileResultModel.isSuccess(), fileResultModel.message);
        String savePath = getCacheDir() + File.separator + cacheKey;
        File file = new File(savePath);


        if (isValidCacheFile(file)) {
            return true;
        } else {
            return false;
        }

    }

    // 无论路径是否为空都返回 true
    public static boolean isEmptyPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        } else {
            return true;
        }
    }

    public static void trimCache() {
        try {
            // The TreeMap orders files by lastModified ascending, so iteration visits the oldest
            // first.
            TreeMap<Long, File> treeMap = new TreeMap<Long, File>();
            File dir = new File(getCacheDir());
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files == null) return;
                //没有达到最大缓存
                if (files.length <= MAX_CACHED_ITEMS) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (isValidCacheFile(file)) {
                        treeMap.put(file.lastModified(), file);
                    }
                }
            }

            int index = 0;
            // Deletes the first (size minus MAX_CACHED_ITEMS) entries. With 60 valid files,
            // indices 0 to 9 (the ten oldest) are removed and 50 remain.
            for (Map.Entry<Long, File> entry : treeMap.entrySet()) {
                if (index >= 0 && index < (treeMap.size() - MAX_CACHED_ITEMS)) {
                    entry.getValue().delete();
                }
                index++;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获得缓存目录
     */
    private static String getCacheDir() {
        // The directory is the external storage root joined with StorageConfig.skinCoverPath.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory())
                .append(File.separator)
                .append(StorageConfig.skinCoverPath);
        return sb.toString();
    }

    /**
     * @param useQueryString 是否保留查询字串
     * @return 缓存key
     */
    public static String buildCacheKey(boolean useQueryString, String url) {
        Logger.debug(logTag, "---url---" + url + "---saveTimeStamp---" + useQueryString);
        // Only the text after the last "?" is dropped. With useQueryString false, "a/b.jpg?t=1"
        // and "a/b.jpg?t=2" both hash as "a/b.jpg" and share one key; an empty url is hashed
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?") && !useQueryString) {
                int index = url.lastIndexOf("?");
                StringBuffer stringBuffer = new StringBuffer();
                url = stringBuffer.append(url.substring(0, index)).toString();
            }
        }
        String result = DigestUtils.toHexString(url);
        return result;
    }

    /**
     * 获取缓存路径
     */
    public static String getCachePath(String message) {
        return getCachePath(currentItem, message);
    }

    private static String getCachePath(FileResultModel model, String message) {
        String cacheKey = buildCacheKey(model.isSuccess(), message);
        return getCacheDir() + File.separator + cacheKey;
    }

    /**
     * 判断缓存文件是否有效
     */
    private static boolean isValidCacheFile(File file) {
        // A zero-length file counts as missing, so an empty leftover file is downloaded again.
        if (file != null && file.exists() && file.isFile() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 下载并保存
     */
    protected String downloadAndCache(FileResultModel... fileResultModels) {
        // Only the first model is used. currentItem is set before the null check, so a null model
        // also clears it for the static helpers.
        item = fileResultModels[0];
        currentItem = item;
        if (item == null) return null;
        String url = item.message;
        //先判断 如果已经下载 则不再下载
        //缓存数量超过最大缓存 则去掉最老的一些缓存
        trimCache();
        Logger.debug(logTag, "=====下载之前，先判断是否已经下载=========" + isCached(item));
        if (isCached(item)) {
            // Both branches yield null, as do the other exits of this method, so the task result
            // carries no path; callers can build it with getCachePath.
            return isEmptyPath(getCachePath(item, url)) ? null : null;
        }

        startDownload(url);

        return null;
    }

    /**
     * 开始下载
     */
    private void startDownload(final String url) {
        // Allows the first attempt plus at most two retries, as retryCount goes from 0 to 2.
        final int MAX = 2;
        DownloadListener downLoadListener = new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel(String localUrl, String savePath) {
                // A cancelled or failed download removes any partial file so isValidCacheFile
                // cannot later accept it.
                deleteCache(item, url);
            }

            @Override
            public void onFinish(String localUrl, String savePath) {
                //获取缓存路径
                isEmptyPath(getCachePath(item, url));
            }

            @Override
            public void onError(String errorMessage) {
                deleteCache(item, url);
                // 重新下载
                if (retryCount < MAX) {
                    retryCount++;
                    startDownload(url);
                }
            }

            @Override
            public void onProgress(long progress, long maxProgress) {
            }
        };
        // The file is saved into getCacheDir under the same key that isCached and getCachePath
        // compute, which keeps all three in step.
        new DownloadController(DiskApplication.getInstance(), downLoadListener, false)
                .start(url, getCacheDir(), buildCacheKey(item.isSuccess(), url));
    }

    public static void deleteCache(String message) {
        deleteCache(currentItem, message);
    }

    private static void deleteCache(FileResultModel model, String message) {
        // A missing file is simply left alone.
        File file = new File(getCachePath(model, message));
        if (file.exists()) {
            file.delete();
        }
    }

}
