/*
 * Loads one URL's audio into a local file on a worker thread and reports the outcome to an
 * AudioResult on the main thread through the loader's post. run first blocks while the loader is
 * paused, then looks in the disk cache. On a miss it streams the download into the cache and reads
 * the cached file back. The task also serves as the cache's progress callback, forwarding each
 * copy update to the listener. The cache, downloader and pause state all come from the AudioLoader
 * passed in.
 */
package com.melverel.audiolibrary.loader;

import android.util.Log;

import com.melverel.audiolibrary.cache.Cache;
import com.melverel.audiolibrary.cache.LoadedFrom;
import com.melverel.audiolibrary.util.AudioFileUtil;
import com.melverel.audiolibrary.util.ProgressCallback;
import com.melverel.audiolibrary.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioLoadTask implements ProgressCallback, Runnable {

    private final AudioLoader manager;
    final AudioResult listener;
    final String url;
    private final Cache cache;
    private final AudioDownloader downloader;

    /**
     * Set in loadFile and read only for the log line in run.
     */
    private LoadedFrom loadSource = LoadedFrom.NETWORK;


    public AudioLoadTask(AudioLoader engine, String url, AudioResult listener) {
        this.listener = listener;
        this.cache = engine.getDiskCache();
        this.downloader = engine.getDownloader();
        this.manager = engine;
        this.url = url;
    }

    @Override
    public void run() {
        if (waitIfPaused()) return;
        final File file = loadFile();
        final boolean loaded = file != null && file.exists();
        Log.i("AbstractAudioControl", "load audio file (" + AudioFileUtil.formatFileSize(file) + ") from " + loadSource.name() + " success=" + loaded + ",url=" + getUrl());
        post(new Runnable() {
            @Override
            public void run() {
                // A found file means onLoadingComplete; a missing file, or a null one from an
                // error or failed download, is reported through onLoadingStarted.
                if (loaded) {
                    listener.onLoadingComplete(url, null, file);
                } else {
                    listener.onLoadingStarted(url, null);
                }
            }
        });
    }

    private boolean waitIfPaused() {
        AtomicBoolean pause = manager.getPaused();
        // Checks the flag again under the lock so a resume between the two checks does not leave
        // the thread waiting; an interrupt abandons run with no callback.
        if (pause.get()) {
            synchronized (manager.getPauseLock()) {
                if (pause.get()) {
                    try {
                        manager.getPauseLock().wait();
                    } catch (InterruptedException e) {
                        Log.e("AudioTask", e.toString());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private File loadFile() {
        File audioFile = null;
        try {
            // 检查磁盘缓存是否包含音频文件
            audioFile = cache.get(url);
            // A zero-length cached file counts as a miss, so an empty entry is downloaded again.
            boolean audioExist = audioFile != null && audioFile.exists() && audioFile.length() > 0;
            if (audioExist) {
                loadSource = LoadedFrom.DISC_CACHE;
                Log.i("AbstractAudioControl", "hit audio cached on Disk,url=" + getUrl());
            } else {
                loadSource = LoadedFrom.NETWORK;
                Log.i("AbstractAudioControl", "download from network,url=" + getUrl());
                boolean downloaded = tryDownload();// 尝试从URI下载音频
                if (downloaded) {
                    // save only reports success, so the stored file is looked up again by URL.
                    audioFile = cache.get(url);
                }
            }
        } catch (final Throwable e) {
            Log.e("AbstractAudioControl", "load audio error!!,url=" + getUrl() + " exception=" + e.toString());
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadingStarted(url, null);
                }
            });
        }
        return audioFile;
    }

    private boolean tryDownload() {
        boolean downloaded;
        try {
            downloaded = downloadStream();
        } catch (IOException e) {
            Log.e("AudioTask", e.getMessage());
            downloaded = false;
        }
        return downloaded;
    }

    private boolean downloadStream() throws IOException {
        InputStream is = downloader.getStream(url, null);
        if (is == null) {
            return false;
        } else {
            try {
                // Passes this task as the progress callback; the stream is closed in finally
                // whether save returns or throws.
                return cache.save(url, is, this);
            } finally {
                StreamUtil.closeQuietly(is);
            }
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean shouldContinue(final int current, final int total) {
        Log.i("AbstractAudioControl", "onBytesCopied(),current=" + current + ",total=" + total);
        // notifyProgress always returns true, so copying is never cut short from here.
        return notifyProgress(current, total);
    }

    private boolean notifyProgress(final int current, final int total) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgressUpdate(url, null, current, total);
                }
            });
        }
        return true;
    }

    private void post(Runnable r) {
        manager.post(r);
    }
}
