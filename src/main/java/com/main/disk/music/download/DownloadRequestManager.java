package com.main.disk.music.download;

import android.content.Context;

import com.main.disk.music.download.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches music files over HTTP into a download directory, at most maxTasks at once, resuming a
 * partly written file unless told to restart. Progress, pause, completion and errors go to the
 * DownloadListener given with each download.
 */
public class DownloadRequestManager {
    private static DownloadRequestManager instance;

    private final OkHttpClient client;
    private final ThreadPoolExecutor executor;
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /** When set, a failed request is tried once more before the error is reported. */
    private volatile boolean enabled = true;

    /** One download of one url. */
    private static final class Task {
        final DownloadListener listener;
        volatile Future<?> future;
        volatile Call call;
        volatile boolean cancelled;
        /** A task replaced by a new download of the same url reports nothing more. */
        volatile boolean silent;

        Task(DownloadListener listener) {
            this.listener = listener;
        }
    }

    private DownloadRequestManager(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static synchronized DownloadRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setMaxTasks(int maxTasks) {
        int count = Math.max(1, maxTasks);
        if (count > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(count);
            executor.setCorePoolSize(count);
        } else {
            executor.setCorePoolSize(count);
            executor.setMaximumPoolSize(count);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void download(final String url, final String dir, final String fileName, final boolean restart,
                         final DownloadListener listener) {
        stop(url, false);
        final Task task = new Task(listener);
        tasks.put(url, task);
        task.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(dir, fileName), restart, task, enabled ? 1 : 0);
                } finally {
                    tasks.remove(url, task);
                }
            }
        });
    }

    /** Stops the download of url: one not yet started is dropped (onFinish), a running one is paused. */
    public void cancel(String url) {
        stop(url, true);
    }

    private void stop(String url, boolean notify) {
        if (url == null) {
            return;
        }
        Task task = tasks.remove(url);
        if (task == null) {
            return;
        }
        task.silent = !notify;
        task.cancelled = true;
        Call call = task.call;
        if (call != null) {
            call.cancel();
        } else if (task.future != null && task.future.cancel(false) && notify) {
            task.listener.onFinish();
        }
    }

    private void fetch(String url, File file, boolean restart, Task task, int retries) {
        DownloadListener listener = task.listener;
        if (restart && file.exists()) {
            file.delete();
        }
        long start = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call call = client.newCall(builder.build());
        task.call = call;
        if (task.cancelled) {
            call.cancel();
        }
        long done = start;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                if (response.code() == 416 && start > 0) {
                    listener.onFileDownloaded(file, true);
                    return;
                }
                listener.onDownloadStatusChanged(response.code(), response.message(), true);
                return;
            }
            boolean append = start > 0 && response.code() == 206;
            if (!append) {
                done = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            listener.onDownloadStart(file.getName(), url, (int) (length < 0 ? -1 : done + length));
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        listener.onItemStateChanged((int) done, true);
                    }
                }
            }
            listener.onFileDownloaded(file, true);
        } catch (IOException e) {
            if (call.isCanceled()) {
                if (!task.silent) {
                    listener.onItemSelected((int) (file.exists() ? file.length() : done), true);
                }
            } else if (retries > 0) {
                fetch(url, file, false, task, retries - 1);
            } else {
                listener.onDownloadStatusChanged(-1, e.getMessage(), true);
            }
        }
    }
}
