/*
 * Downloads a URL on a background thread into a temporary file beside the target path, and reports
 * to a Handler with message 111 (bytes so far in arg1, reported total in arg2), 112 (final File),
 * 113 (error text) or 114 (temporary File on cancel). startDownload runs the request with OkHttp
 * and passes a successful response to saveResponse, which streams the body to disk and renames the
 * file when it is complete. The caller's thread and the worker share the volatile cancelled flag
 * and the downloadThread field. cancel sets the flag and interrupts the worker, and the copy loop
 * checks both after each read.
 */
package com.oblefen.androidclient.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.util.StreamUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 异步文件下载
 */
public class FileDownloader {
    /**
     * The copy loop reads this on the worker thread after every read, so it is volatile. Every
     * call to startDownload resets it.
     */
    private volatile boolean cancelled = false;

    /**
     * Non-null while a worker is running. startDownload uses it to allow only one worker at a
     * time.
     */
    private volatile Thread downloadThread;

    public void startDownload(final Context context, final String url, final String path, final Handler handler) {
        cancelled = false;

        // A call made while a worker is running returns without starting another, so its url, path
        // and handler are dropped.
        if (downloadThread != null) return;

        downloadThread = new Thread() {
            @Override
            public void run() {
                Response httpResp = null;
                try {
                    // 创建Http连接
                    OkHttpClient httpClient = new OkHttpClient();
                    httpResp = httpClient.newCall(new Request.Builder().get().url(url).build()).execute();

                    // 请求成功
                    if (httpResp.isSuccessful()) {
                        // 将下载的文件保存到路径
                        saveResponse(httpResp, path, handler);
                    } else {
                        // A non-success response goes out as 113, carrying the response message as
                        // the message object.
                        Message message = handler.obtainMessage(113, httpResp.message());
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    Message message = handler.obtainMessage(113, e.toString());
                    handler.sendMessage(message);
                } finally {
                   StreamUtils.closeQuietly(httpResp);
                   // The field is cleared only if it still points at this worker. After cancel
                   // nulls it and a new download starts, the old worker's finally must not clear
                   // the new thread.
                   if (downloadThread == this) {
                       downloadThread = null;
                   }
                }

            }
        };

        downloadThread.setPriority(Thread.NORM_PRIORITY - 1);
        downloadThread.start();
    }


    /**
     * 保存到文件中
     *
     * @param response 网络响应
     * @param absPath  文件保存绝对路径
     * @param handler  监听器
     */
    final void saveResponse(Response response, String absPath, Handler handler) {
        // Bytes go first to absPath plus UpdateChecker.tempMarker. Only a download judged complete
        // is renamed to absPath, so an unfinished one is never at the final path.
        File file = new File(absPath + UpdateChecker.tempMarker);
        InputStream input = null;
        FileOutputStream outputStream = null;
        try {
            input = response.body().byteStream();
            outputStream = new FileOutputStream(file);

            //GZIPInputStream解压缩
            String contentEncoding = response.header("Content-Encoding", "");
            if(!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")){
                input = new GZIPInputStream(input);
            }

            // This is the length reported by the response body. With gzip it may not equal the
            // unzipped byte count, so the size check below then relies on reaching the end.
            long fileSize = response.body().contentLength();

            byte[] buffer = new byte[1024];
            int len;
            long count = 0;

            while ((len = input.read(buffer)) != -1) {
                if (cancelled || Thread.currentThread().isInterrupted()) {
                    // The chunk just read is not written. The 114 message carries the temporary
                    // file, which this method does not delete.
                    handler.sendMessage(handler.obtainMessage(114, file));

                    break;
                } else {
                    outputStream.write(buffer, 0, len);
                    // Each chunk of up to 1024 bytes is flushed before its progress message, so
                    // arg1 counts bytes already handed to the file. For a 2500-byte body read in
                    // full buffers, the messages carry arg1 values of 1024, 2048 and 2500, each
                    // with arg2 2500.
                    outputStream.flush();
                    count += len;
                    Message message = handler.obtainMessage(111);
                    message.arg1 = (int) count;
                    message.arg2 = (int) fileSize;
                    handler.sendMessage(message);
                }
            }

            // An exact byte match counts as success, as does reaching the end of a stream with an
            // unknown length or gzip body. Otherwise, or on a cancel, the failure path sends 113.
            if (fileSize == count || (len == -1 && (fileSize < 0 || input instanceof GZIPInputStream))) {
                // The final path is the temporary path with the marker removed, so absPath plus
                // marker becomes absPath again.
                File normalFile = new File(file.getAbsolutePath().replaceAll(UpdateChecker.tempMarker, ""));

                file.renameTo(normalFile);

                //扫描添加媒体库
                CommonUtils.scanMediaFile(DiskApplication.getInstance(), normalFile.getAbsolutePath());

                handler.sendMessage(handler.obtainMessage(112, normalFile));

                try {
                    if (input != null) {
                        input.close();
                    }
                    outputStream.close();
                } catch (Exception e) {
                    // ignore
                }
                return;
            }

        } catch (Exception e) {
            // An Exception is only logged here. Control then falls through to the close steps and
            // the single 113 failure message below.
            e.printStackTrace();
        } catch (Error e) {
            try {
                if(input != null) {
                    input.close();
                }

                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e1) {
                // ignore
            }
            // An Error closes both streams and is rethrown without a 113 message. run() catches
            // only Exception, so the Error ends the worker after its finally clears
            // downloadThread.
            throw e;
        }

        // 下载未完成、被取消或出错
        if (input != null) {
            try {
                input.close();
            } catch (Exception e1) {
                handler.sendMessage(handler.obtainMessage(113, DiskApplication.getInstance().getString(R.string.download_fail)));
                return;
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e1) {
                // ignore
            }
        }

        handler.sendMessage(handler.obtainMessage(113, DiskApplication.getInstance().getString(R.string.download_fail)));
    }

    public void cancel() {
        // The flag is set first, so the loop stops after its next read even if the interrupt does
        // not wake it. downloadThread is then nulled so startDownload can begin a new worker while
        // the old one winds down.
        cancelled = true;
        Thread thread = downloadThread;
        if (thread != null) {
            thread.interrupt();
        }
        downloadThread = null;
    }
}
