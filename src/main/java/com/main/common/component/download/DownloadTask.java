/*
 * Downloads one URL into a file on an AsyncTask background thread and reports each stage to a
 * DownloadListener. doInBackground works in order: post start, parse the URL, create the directory
 * and file, send an HTTP GET, then copy the body chunk by chunk. Each outcome is posted as a
 * Message whose what is an MSG_ code and whose obj is a String array. A handler bound to the main
 * looper turns it into a listener call. The cancelled flag is checked before connecting and after
 * each chunk is read.
 */
package com.main.common.component.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadTask extends AsyncTask {

    /**
     * Codes shared by the postMessage calls in doInBackground and the handler switch; each code
     * fixes how many strings the obj array carries.
     */
    protected final int MSG_ERROR = -1;
    protected final int MSG_START = 0;
    protected final int MSG_PROGRESS = 1;
    protected final int MSG_COMPLETE = 2;
    protected final int MSG_CANCEL = 3;

    DownloadListener listener = null;
    protected boolean reportProgress = false;
    private boolean cancelled = false;
    private Handler handler;

    public DownloadTask(DownloadListener listener, boolean reportProgress) {
        this.listener = listener;
        this.reportProgress = reportProgress;
        // Binding to the main looper makes listener callbacks run on the UI thread, even though
        // they are posted from the background thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                // postMessage always sends a String array, which is empty for MSG_START, so this
                // cast holds; how many entries it has depends on msg.what.
                String[] values = (String[]) msg.obj;
                switch (msg.what) {
                    case MSG_ERROR:
                        DownloadTask.this.listener.onError(values[0]);
                        break;
                    case MSG_START:
                        DownloadTask.this.listener.onStart();
                        break;
                    case MSG_PROGRESS:
                        // Progress values arrive as decimal strings and are parsed back to long;
                        // total is -1 when the server length is unknown.
                        DownloadTask.this.listener.onProgress(Long.valueOf(values[0]), Long.valueOf(values[1]));
                        break;
                    case MSG_COMPLETE:
                        DownloadTask.this.listener.onFinish(values[0], values[1]);
                        break;
                    case MSG_CANCEL:
                        // values[0] is the absolute path of the partly written file; the isFile
                        // check limits deletion to a regular file.
                        File file = new File(values[0]);
                        if(file.exists() && file.isFile()) {
                            file.delete();
                        }
                        DownloadTask.this.listener.onCancel(values[0], values[1]);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public boolean isStopped() {
        return cancelled;
    }

    /**
     * Messages are dropped when no listener is set, because the handler calls listener methods
     * directly.
     */
    protected void postMessage(int msgType, String... messages) {
        if (listener != null) {
            handler.obtainMessage(msgType, messages).sendToTarget();
        }
    }

    @Override
    protected Boolean doInBackground(Object[] objects) {

        long curLen = 0;
        long totalLen = 0;
        postMessage(MSG_START);

        // 从参数获取url
        String reqUrl = (String) objects[0];

        // 从参数获取文件地址
        String dirPath = (String) objects[1];

        // 从参数获取文件名称
        String fileName = (String) objects[2];

        // 判断任务是否还需要执行
        if (isStopped()) {
            // No file has been created yet, so the path slot is empty and only the name is
            // reported.
            postMessage(MSG_CANCEL, "", fileName);
            return false;
        }

        // 初始化URL
        URL url = null;
        try {
            url = new URL(reqUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            postMessage(MSG_ERROR, "new URL(url) : MalformedURLException");
            return false;
        }

        // 目录不存在就创建目录
        File file = new File(dirPath);
        // mkdirs also creates missing parent directories; if it fails, the task ends with an
        // error.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                postMessage(MSG_ERROR, "file.mkdirs fail");
                return false;
            }
        }

        // 创建文件
        file = new File(dirPath, fileName);
        // An existing file is reused; its old contents are cleared later by setLength(0) once a
        // 200 response arrives.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                postMessage(MSG_ERROR, "file.createNewFile fail");
                return false;
            }
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile raf = null;
        try {
            // 连接HTTP
            conn = openConnection(url);
            // Only status 200 counts as success; any other code posts an error and returns false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // 如果设置有回传进度, 则获取文件总长度
                if (reportProgress)
                    totalLen = getTotalLength(conn);

                // 获取输入流
                is = conn.getInputStream();

                byte[] b = new byte[16384];
                int len;

                // In "rwd" mode each write reaches storage synchronously. setLength(0) truncates
                // older content, so a shorter download leaves no stale tail.
                raf = new RandomAccessFile(file, "rwd");
                raf.setLength(0);
                while ((len = is.read(b, 0, b.length)) != -1) {
                    // The check comes after a read, so the chunk just read is discarded when
                    // stopping.
                    if (isStopped()) {
                        break;
                    }
                    raf.write(b, 0, len);
                    if (reportProgress) {
                        curLen += len;
                        // curLen is the running total; for example, reads of 16384 and then 5000
                        // bytes post 16384 and then 21384.
                        postMessage(MSG_PROGRESS, curLen + "", totalLen + "");
                    }
                }
                if(isStopped()) {
                    // The handler deletes this partial file before calling onCancel.
                    postMessage(MSG_CANCEL, file.getAbsolutePath(), file.getName());
                } else {
                    postMessage(MSG_COMPLETE, file.getAbsolutePath(), file.getName());
                }
            } else {
                postMessage(MSG_ERROR, "connect to server fail");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is reported, but execution falls through to return true.
            postMessage(MSG_ERROR, "IOException");
        } finally {
            // Closes the file and the input stream on every path that opened them, including a
            // cancel and an IOException.
            try {
                if (raf != null) {
                    raf.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    protected HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // A 10-second connect and read timeout; a read timeout during copying surfaces as an
        // IOException and is reported as an error.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        return conn;
    }

    protected long getTotalLength(HttpURLConnection conn) {
        // getContentLength gives -1 when the length is unknown or exceeds int range. The raw
        // header is then parsed as a long.
        long length = conn.getContentLength();
        if (length == -1) {
            String cl = getHeaders(conn).get("content-length");
            if (cl != null && !cl.equals(""))
                length = Long.valueOf(cl);
        }

        return length;
    }

    public Map<String, String> getHeaders(HttpURLConnection conn) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        // Walks header fields by index until getHeaderField returns null. Entries with a null key,
        // such as the status line, are skipped. Keys are lowercased, so the "content-length"
        // lookup ignores case, and a repeated header keeps its last value.
        int index = 0;
        while (true) {
            String headerValue = conn.getHeaderField(index);
            if (headerValue == null)
                break;

            String headerName = conn.getHeaderFieldKey(index);
            if (headerName != null)
                result.put(headerName.toLowerCase(), headerValue);
            index++;
        }
        return result;
    }
}
