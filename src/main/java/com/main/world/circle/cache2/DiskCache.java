/*
 * Stores post lists through PostListDao rather than writing files directly. put hands
 * PostListResult values to a background writer, and get reads them back for the current user id.
 * Only keys starting with topic_ or dynamic_ are read, and values of any other type are ignored on
 * write. Building the instance also creates a circleCache folder when it is missing.
 */
package com.main.world.circle.cache2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.world.circle.cache.PostListDao;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiskCache {

    private static DiskCache instance;

    private Context context;

    public DiskCache(Context context) {
        initCacheDir(context);
    }

    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void initCacheDir(Context context) {
        this.context = context;
        File file = getCacheFile(context, "circleCache");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * When external storage is mounted, the base is StorageConfig.rootPath and the logged external
     * cache dir is not used. Otherwise the app's internal cache dir is the base. For example, the
     * category circleCache gives the base path plus /circleCache.
     */
    public File getCacheFile(Context context, String category) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            com.common.log.Logger.debug("", "### context : " + context
                    + ", dir = " + context.getExternalCacheDir());
            cachePath = StorageConfig.rootPath;
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + category);
    }

    /**
     * 从本地读取缓存数据
     *
     * @return key 为空或不以 topic_、dynamic_ 开头时返回null
     */
    public Object get(String key) {
        if (TextUtils.isEmpty(key)){
            return null;
        }
        if (!key.startsWith("topic_") && !key.startsWith("dynamic_")) {
            return null;
        }

        Object result = null;
        // This read locks the same DAO instance as put, but put only holds that lock while queuing
        // the write, so a read can still run alongside a save.
        synchronized (PostListDao.getInstance()) {
            String uid = AccountManager2.getUserId();
            result = PostListDao.getInstance().loadPostList(
                    DiskApplication.getInstance(), uid, key);
        }

        return result;
    }

    /**
     * 缓存数据，只保存帖子列表，写入在后台线程执行
     */
    public void put(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value instanceof PostListResult) {
            final PostListResult list = (PostListResult) value;
            synchronized (PostListDao.getInstance()) {
                // A new one-thread executor is made on each call and shut down right after
                // queuing. The single write therefore still runs, and the thread ends afterwards.
                // CallerRunsPolicy would run the write on the calling thread if the queue rejected
                // it.
                ExecutorService threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(1024), new ThreadPoolExecutor.CallerRunsPolicy());
                threadPoolExecutor.execute(() ->
                    cachePostList(list, key));
                threadPoolExecutor.shutdown();
            }
        }
    }

    /**
     * The key is saved exactly as given, so only topic_ or dynamic_ keys can be read back by get.
     */
    private static void cachePostList(PostListResult list, String userKey) {
        PostListDao.getInstance().savePostList(DiskApplication.getInstance(), list, true, userKey);
    }
}
