/*
 * Downloads every image and thumbnail of one emoji group on a worker thread, then records the
 * group and its details in EmojiDao. Before downloading, run clears the group's directory and its
 * old database rows; each file then goes through downloadFile and openConnection. The cancelled
 * and started flags are shared with EmojiDownloader on another thread, and every outcome reaches
 * the listener through the handler. Progress is reported as a percentage out of 100, and each
 * failure or cancellation is reported through onComplete.
 */
package com.main.common.component.emoji.download;

import android.os.Handler;

import com.common.log.Logger;
import com.main.common.component.emoji.storage.EmojiCache;
import com.main.common.component.emoji.storage.EmojiDao;
import com.main.common.component.emoji.model.EmojiDetail;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Emoji下载任务
 */
class EmojiDownloadTask implements Runnable {

    /**
     * Detail list of the group; each entry gets filePath and fileName set once both of its files
     * are downloaded.
     */
    List<EmojiDetail> items;
    EmojiGroup task;
    /**
     * Set from another thread by cancel; checked between files and between read chunks, so a
     * cancel takes effect at the next checkpoint, not instantly.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Claimed exactly once, either by run or by tryStart, so a task that EmojiDownloader claims
     * first returns from run without doing anything.
     */
    AtomicBoolean started = new AtomicBoolean(false);
    Handler handler;
    DownloadListener listener;
    /**
     * imageDir takes the cache's thumbnail path and thumbDir its emoji path; downloads and stored
     * paths follow these fields as assigned.
     */
    String imageDir, thumbDir;

    public EmojiDownloadTask(EmojiGroup task, Handler handler, DownloadListener listener) {
        this.task = task;
        if (task != null) {
            this.items = task.getDetails();
            imageDir = EmojiCache.getInstance().getThumbnailPath(task.code);
            thumbDir = EmojiCache.getInstance().getEmojiPath(task.code);
        }
        this.listener = listener;
        this.handler = handler;
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Returns true only for the first caller; afterwards run sees started already set and exits.
     */
    public boolean tryStart() {
        return !started.getAndSet(true);
    }

    @Override
    public void run() {
        if (started.getAndSet(true)) {
            return;
        }

        if (abortIfCancelled()) {
            return;
        }

        Logger.log("EmojiDownloadTask", "Emoji添加下载任务：" + task.title);
        // Old files are removed first so a fresh download never mixes with leftovers from an
        // earlier one.
        if (!EmojiCache.getInstance().deleteEmojiDir(task.code)) {
            notifyFailure(getString2(R.string.download_fail));
            return;
        }
        Logger.log("EmojiDownloadTask", "Emoji下载之前，删掉旧文件 -> " + task.title);
        if (!EmojiDao.getInstance().deleteGroup(task.faceId, task.code)) {
            notifyFailure(getString2(R.string.download_fail));
            return;
        }
        Logger.log("EmojiDownloadTask", "Emoji下载之前，删掉数据库中旧数据 -> " + task.title);
        if (task != null && items != null) {
            int fileNum = items.size();
            // An empty group reports 100 at once and returns without saving the group to the
            // database.
            if (fileNum <= 0) {
                notifyProgress(100);
                return;
            }
            for (int i = 0; i < fileNum; i++) {
                if (abortIfCancelled()) {
                    return;
                }
                EmojiDetail detail = items.get(i);
                Logger.log("EmojiDownloadTask", "Emoji下载 -> " + task.title + " " + detail.tagText);
                // Local file names are derived from the URLs, so the same URL always maps to the
                // same file inside its directory.
                String fileName = DigestUtils.toHexString(detail.img);
                String thumbName = DigestUtils.toHexString(detail.imgUrl);

                //先下载表情文件，再下载缩略图
                if (!downloadFile(imageDir, fileName, detail.img)) return;
                // If downloadFile returns false it has already reported the failure, so returning
                // here only stops the loop.
                if (abortIfCancelled()) {
                    return;
                }
                if (!downloadFile(thumbDir, thumbName, detail.imgUrl)) return;
                // Percentage of finished items, truncated: with 3 items, after the first it is
                // (1/3)*100 = 33, and after the last it is 100, which the service treats as
                // finished.
                notifyProgress((int) ((i + 1) * 1.0f / fileNum * 100));

                detail.filePath = new File(imageDir, fileName).getAbsolutePath();
                detail.fileName = new File(thumbDir, thumbName).getAbsolutePath();
            }

            // Reached only when every item downloaded; the group is saved with progress 100 and
            // its details replaced with the updated paths.
            EmojiDao.getInstance().saveGroup(task, 100);
            EmojiDao.getInstance().replaceEmojiDetails(task);

        } else {
            notifyFailure(null);
        }
    }


    /**
     * 下载文件
     *
     * @param dir     文件夹
     * @param name    文件名
     * @param httpUrl http地址
     * @return 是否下载成功
     */
    private boolean downloadFile(String dir, String name, String httpUrl) {
        // Each failure path calls notifyFailure before returning false, so the caller never
        // reports the same error again.
        URL url = null;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            notifyFailure(getString2(R.string.emoji_download_url_error));
            return false;
        }

        //创建文件夹
        File imageDir = new File(dir);
        if (!imageDir.exists()) {
            boolean isSuc = imageDir.mkdirs();
            if (!isSuc) {
                notifyFailure(getString2(R.string.emoji_download_dir_create_fail));
                return false;
            }
        }

        //创建表情文件
        File fileImage = new File(dir, name);
        if (!fileImage.exists()) {
            try {
                fileImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                notifyFailure(getString2(R.string.emoji_download_file_create_fail));
                return false;
            }
        }

        //通过网络下载文件
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            //连接
            urlConnection = openConnection(url);
            int response = urlConnection.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                notifyFailure(getString2(R.string.network_exception_message));
                return false;
            }
            in = urlConnection.getInputStream();
            // Reads in 16 KiB chunks.
            byte[] buffer = new byte[1024 * 16];
            raf = new RandomAccessFile(fileImage, "rwd");
            // An existing file is truncated so a shorter new download leaves no trailing bytes
            // from the old file.
            raf.setLength(0);
            while (true) {
                int read = in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }

                // Checked after each read; on cancel the partly written file stays on disk and the
                // failure is reported with a null message.
                if (abortIfCancelled()) {
                    return false;
                }
                raf.write(buffer, 0, read);
            }
            //下载完成后再检查一次是否已取消
            return !abortIfCancelled();
        } catch (IOException e) {
            e.printStackTrace();
            notifyFailure(getString2(R.string.network_exception_message));
            return false;
        } finally {
            //最终关闭一切资源
            try {
                // Close errors are only printed, so they never change the method's result.
                if (raf != null) raf.close();
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取得http连接
     *
     * @param url http地址
     * @return http连接
     * @throws IOException 网络异常
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Both connect and read give up after 10 seconds, and the timeout then surfaces as an
        // IOException and a network failure.
        urlConnection.setConnectTimeout(1000 * 10);
        urlConnection.setReadTimeout(1000 * 10);
        urlConnection.setRequestMethod("GET");
        urlConnection
                .setRequestProperty("Charset", "UTF-8");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        return urlConnection;
    }

    /**
     * 如果任务已取消，通知失败并返回true，否则返回false
     */
    private boolean abortIfCancelled() {
        // Reports with a null message, which listeners receive as a cancellation rather than an
        // error text.
        if (cancelled.get()) {
            notifyFailure(null);
            return true;
        }
        return false;
    }

    /**
     * 下载失败
     */
    void notifyFailure(final String message) {
        if (listener != null) {
            // Posted to the handler so the listener runs on the handler's thread, not on the
            // download thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(task.faceId, message);
                }
            });
        }
    }

    /**
     * 下载进度
     */
    void notifyProgress(final int progress) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Total is always 100, so the index passed is a percentage.
                    listener.onProgress(task.faceId, progress, 100);
                }
            });
        }
    }

    private String getString2(int res, Object... format) {
        return DiskApplication.getInstance().getString(res, format);
    }
}
