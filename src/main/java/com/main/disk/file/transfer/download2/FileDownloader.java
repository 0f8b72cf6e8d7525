/*
 * Downloads one transfer task into local storage. The flow resolves a download URL according to
 * the task's aid, probes the size with a first request, and creates or resumes a temp file. A
 * SegmentDownloadThread then runs while the calling thread polls once a second to update speed,
 * percent and the database row, restarting the thread after a failure. Folder tasks save their
 * listing to the folder database and fetch pending entries one at a time through downloadSegment
 * and runSegmentLoop, adding finished bytes to folderDownloadedSize. Split (ts) tasks download a
 * list of segment URLs in index order. downloadedSize is the counter shared with the segment
 * thread, which receives this downloader, and the stopped flag set by stop ends every polling
 * loop.
 */
package com.main.disk.file.transfer.download2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.disk.file.file.model.FileEntryListModel;
import com.main.disk.file.file.model.FolderContentModel;
import com.main.disk.file.transfer.DownloadException;
import com.main.disk.file.transfer.model.DownloadTask;
import com.main.disk.file.transfer.model.TransferFolder;
import com.main.disk.file.transfer.model.TransferParser;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.video.download.VideoDownloader;
import com.main.world.job.utils.JobUrlBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadFolderDao;
import com.oblefen.androidclient.database.DownloadInfoDao;
import com.oblefen.androidclient.database.DownloadListDb;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.network.CommonParams;
import com.oblefen.androidclient.network.CryptoUtils;
import com.oblefen.androidclient.network.DiskApiClient;

import java.io.File;
import java.io.IOException;
import com.melverel.core.http.DebugProxy;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers called unqualified here, such as getStringById, getFormattedString, addUserIdParams and
 * the error-message getters, come from the CommonParams hierarchy.
 */
public class FileDownloader extends CommonParams {

    /**
     * Thread currently writing the temp file. It is replaced on each retry and nulled by pause, so
     * the polling loops must re-read it on every tick.
     */
    private SegmentDownloadThread segmentThread;
    /**
     * Loop condition of both polling loops. It is recomputed each tick and stays true only while a
     * live, unfinished segment thread exists.
     */
    private boolean downloading;
    /**
     * Expected byte count of the current file or ts segment, taken from the size probe. A download
     * counts as complete once downloadedSize reaches it.
     */
    private long fileSize;
    TransferFile task = null;
    /**
     * Bytes present for the current file or segment. It starts from the temp file length and grows
     * through addDownloadedSize. It is reset to 0 for each folder entry and ts segment.
     */
    private long downloadedSize = 0;
    /**
     * downloadedSize as of the previous progress tick. The difference from the current value is
     * the byte count of one roughly one-second interval, which becomes a speed sample.
     */
    private long lastDownloadedSize = 0;
    /**
     * Read through the synchronized isStopped. Once true, the single-file loop, the folder loop
     * and the ts loop all exit at their next check.
     */
    private boolean stopped;
    private Thread worker = null;
    private String downloadUrl;
    private File tempFile = null;
    /**
     * Number of segment-thread restarts for the current file. Restarts 1 to 8 are allowed, and the
     * ninth failure aborts with an exception.
     */
    private int retryCount = 0;
    private DownloadInfoDao breakpointDb;
    /**
     * Bytes of folder entries already finished. Adding downloadedSize for the entry in progress
     * gives the folder's total progress.
     */
    long folderDownloadedSize = 0;
    /**
     * Set by the folder callbacks to end the while loop in startTask after completion or the first
     * entry error.
     */
    boolean finished = false;
    private DownloadListDb transferDb;
    private DownloadFolderDao folderDb = null;
    private ExecutorService executor;
    /**
     * Sliding window of per-tick byte deltas, capped at sampleCapacity, which smooths the
     * displayed speed.
     */
    private LinkedList<Long> speedSamples = new LinkedList();
    private final int sampleCapacity = 10;



    /**
     * The executor may be null. downloadSegments then starts the segment thread directly, while
     * retries and folder downloads always call start() themselves.
     */
    public FileDownloader(TransferFile task, DownloadInfoDao breakpointDb, ExecutorService executor) {
        this.task = task;
        this.breakpointDb = breakpointDb;
        this.executor = executor;
    }

    /**
     * True only while the worker thread from startDownloading is still alive. It says nothing
     * about the segment thread.
     */
    public boolean isRunning() {
        return this.worker != null && this.worker.isAlive();
    }

    // 方法来更新downloadedSize的值
    public void addDownloadedSize(int bytesRead) {
        // Raises the running byte total that updateProgress and updateFolderProgress read on every
        // tick.
        downloadedSize = downloadedSize + bytesRead;
    }

    /**
     * Passes pickcode, with, deflt and path unchanged to the breakpoint table's updateSize.
     */
    public void saveProgress(int with, long deflt, String pickcode, String path) {
        this.breakpointDb.updateSize(pickcode, with, deflt, path);
    }


    /**
     * Resume point comes from the temp file's real length, so a half-written file continues where
     * its bytes end. Setting lastDownloadedSize to the same value keeps the bytes already on disk
     * out of the first speed sample.
     */
    private void syncProgressWithFile() {
        downloadedSize = tempFile.length();
        lastDownloadedSize = downloadedSize;
    }

    /**
     * Percent is stored as a fraction from 0 to 1 with two decimals. Example: fileSize 1000 and
     * downloadedSize 250 give round(0.25*100)/100 = 0.25. For split tasks the segment fraction is
     * scaled into its slot: index 2 of 4 at 0.5 gives 2/4 + 0.5*(1/4) = 0.625.
     */
    private void updateProgress(TransferFile transfer, long downloadedSize) {
        if (!isStopped()) {
            addSpeedSample(downloadedSize - lastDownloadedSize);
            double average = getAverageSpeed();
            // A negative delta is clamped so it never appears as a negative speed.
            if (average < 0) {
                average = 0;
            }

            String velocity;
            double percent;
            if (average < 1024 * 1024) {
                velocity = Math.round(average / 1024 * 100) / 100 + "KB/s";

            } else {
                // Example: an average of 3145728 bytes per tick gives 3.0 after dividing by 1024
                // twice, shown as "3.0MB/s".
                velocity = Math.round((average / 1024 / 1024) * 100) / 100.0 + "MB/s";
            }

            transfer.setSpeed(average);
            transfer.setVelocity(velocity);

            percent = Math.round((double) downloadedSize / fileSize * 100) / 100.0;
            if (transfer.getTsDownloadCount() > 0) {//分段下载
                percent = transfer.getTsDownloadIndex() * 1.0 / transfer.getTsDownloadCount() + percent * (1.0 / transfer.getTsDownloadCount());
            }
            transfer.setPercent(percent);
            lastDownloadedSize = downloadedSize;
        } else {
            // While stopped, only the speed text is cleared. Percent keeps its last value.
            transfer.setVelocity("");
        }
        //分段下载
        if (transfer.getTsDownloadCount() > 0) {
            // For split tasks the download size holds the index of the current segment, not a byte
            // count.
            transfer.setDownloadSize(transfer.getTsDownloadIndex());
        } else {
            transfer.setDownloadSize(downloadedSize);

        }
        transfer.setMsg("");
        // Writes the figures to the transfer list database on every tick, so the stored row
        // follows the in-memory task.
        getTransferDb().updateProgress(transfer.getPickcode(), transfer.getFileName(), transfer.getDownloadSize(), transfer.getPercent());
    }

    /**
     * Cancels the segment thread but leaves the stopped flag alone. Only stop() sets that flag,
     * which ends the polling loops. State moves to 2 only from the state isStateOne reports.
     */
    public void pause() {
        if (segmentThread != null) {
            segmentThread.cancel();
            segmentThread = null;
        }

        if (task != null && task.isStateOne()) {
            task.setState(2);
        }

    }

    /**
     * Steps: make sure saveDir exists, probe the URL for status and size, and reject a non-200
     * status or unknown size. Then store the size, check that the final path stays inside saveDir,
     * create or reuse the temp file, sync progress to its length, and hand off to
     * downloadSegments. Each failure sets state 4 and a message before onError and returns early.
     */
    public void prepareDownload(String downloadUrl, DownloadListener downloadListener) throws IOException {
        // 检查并创建存储目录
        File saveDir = new File(task.getSaveDir());
        Logger.debug("networkHardDisk", "initDownload 下载 路径=" + task.getSaveDir());
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        HttpURLConnection connection = null;
        int responseCode = -1;
        long fileSize = -1;

        try {
            connection = DebugProxy.open(new URL(downloadUrl));
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // For URLs on the two checked hosts, the probe uses HEAD so no body is transferred,
            // except for down_cert_photo tasks, which keep the default method. Auth headers are
            // applied there as well.
            if (downloadUrl.contains("cloudfiles.example") || downloadUrl.contains("cloudfiles-rc.example")) {
                if(!"down_cert_photo".equals(task.getAid())){
                    connection.setRequestMethod("HEAD");
                }
                ConnectionUtils.applyAuthHeaders(connection);
            }

            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "*");
            connection.connect();
            responseCode = connection.getResponseCode();

            // A 302 is followed once: probeUrl sends the same kind of request to Location and
            // returns {status, length}. A second redirect there would leave a non-200 status and
            // fail below.
            if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
                String location = connection.getHeaderField("Location");
                long[] result = probeUrl(location);

                responseCode = (int) result[0];
                fileSize = (long) result[1];
            } else if (HttpURLConnection.HTTP_OK == responseCode) {
                fileSize = (long) connection.getContentLength();

                // getContentLength gives -1 when the length is unknown. down_cert_photo falls back
                // to the size already on the task, and other tasks search the raw header map for
                // content-length.
                if (fileSize == -1) {
                    //解决服务端通过chunked传输文件时没有传送content-length或指定-1的问题
                    if("down_cert_photo".equals(task.getAid())){
                        fileSize = task.getFileSize();
                    }else {
                        Map<String, String> headers = getResponseHeaders(connection);

                        String headerLength = (String) headers.get("content-length");
                        if (!TextUtils.isEmpty(headerLength)) {
                            fileSize = Long.valueOf(headerLength);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // 处理异常
            throw new IOException("connect exception!");
        } finally {
            // Runs on both success and failure, so the probe connection is released before the
            // real download opens its own.
            disconnectQuietly(connection);
        }

        // Reached with the final status of the probe. After a redirect this is the status of the
        // Location request.
        if (HttpURLConnection.HTTP_OK != responseCode) {
            task.setState(4);
            task.setMsg(getFormattedString(R.string.download_request_fail, Integer.valueOf(responseCode)));
            if (downloadListener != null) {
                downloadListener.onError(this.task);
            }
            return;
        }

        try {
            TimeUnit.MILLISECONDS.sleep(200);
        } catch (InterruptedException e) {
            // 忽略中断异常
        }

        this.fileSize = fileSize;
        // A size still below zero means neither the response nor the task gave a length, so the
        // download has no end point and is refused.
        if (this.fileSize < 0) {
            task.setState(4);
            task.setMsg(getStringById(R.string.download_url_invalid));
            downloadListener.onError(this.task);
            return;
        }
        task.setFileSize(fileSize);
        //分段下载
        if (task.getTsDownloadCount() > 0) {
            // Example: with index 0 of 5 segments, the info reads "<total>  (1/5)". The shown
            // index is 1-based.
            task.setTsSizeInfo(task.getTsTotalSize() + "  (" + (task.getTsDownloadIndex() + 1) + "/" + task.getTsDownloadCount() + ")");
        }

        getTransferDb().updateByName(task, task.getFileName());

        // Canonical-path check: a file name that resolves outside saveDir, for example through
        // "..", stops the download before any file is created.
        if (!isInsideDir(task.getSaveDir(), task.generateFinishPath())) {
            task.setMsg(getStringById(R.string.download_exception));
            task.setState(4);
            if (downloadListener != null) {
                downloadListener.onError(this.task);
            }
            return;
        }

        this.tempFile = new File(task.generateTempPath());
        //如果文件不存在(非断点情况)
        if (!tempFile.exists()) {

            //断点表中有记录,删除掉
            if (breakpointDb.exists(task.getPickcode(), task.generateTempPath())) {
                Logger.debug("断点表中存在记录,删除");
                breakpointDb.delete(task.getPickcode(), task.generateTempPath());
            }

            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                task.setMsg(getStringById(R.string.download_exception));
                task.setState(4);
                downloadListener.onError(this.task);
                return;
            }
        }

        try {
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {

        }

        //设置已下载大小
        syncProgressWithFile();

        // 清除速度采样记录
        clearSpeedSamples();

        // Blocks until the file finishes, stops or exhausts its retries.
        downloadSegments(downloadListener);
    }

    /**
     * Same probe as prepareDownload for a redirect target, but exceptions are swallowed. A failed
     * connection returns {-1, -1}, and a non-200 status returns that status with length -1.
     */
    private long[] probeUrl(String url) {
        long contentLength = -1L;
        HttpURLConnection connection = null;
        int responseCode = -1;

        try {
            connection = DebugProxy.open(new URL(url));
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (url.contains("cloudfiles.example") || url.contains("cloudfiles-rc.example")) {
                if (!"down_cert_photo".equals(this.task.getAid())) {
                    connection.setRequestMethod("HEAD");
                }

                ConnectionUtils.applyAuthHeaders(connection);
            }

            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "*");
            connection.connect();
            responseCode = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                contentLength = (long) connection.getContentLength();
                if (contentLength == -1L) {
                    if ("down_cert_photo".equals(this.task.getAid())) {
                        contentLength = this.task.getFileSize();
                    } else {
                        Map<String, String> headers = getResponseHeaders(connection);
                        String headerLength = (String) headers.get("content-length");
                        if (!TextUtils.isEmpty(headerLength)) {
                            contentLength = Long.valueOf(headerLength);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            disconnectQuietly(connection);
        }

        return new long[]{(long) responseCode, contentLength};
    }

    /**
     * Starts the segment thread from downloadedSize and polls it once a second until it finishes.
     * A failed thread is restarted from the current byte count up to 8 times. After the loop,
     * completion is judged by size, and for split tasks the temp file is renamed and the segment
     * index advanced.
     */
    public void downloadSegments(DownloadListener downloadListener) throws IOException {
        URL url = new URL(downloadUrl);
        // Zero bytes means a fresh start: a breakpoint row is inserted and onStart fires. A
        // resumed download skips both.
        if (downloadedSize == 0) {
            breakpointDb.insert(task.getPickcode(), 1, downloadedSize, task.generateTempPath());
            if (downloadListener != null) {
                downloadListener.onStart(task);
            }
        }

        // When the temp file already holds fileSize bytes, no thread is started. The loop then
        // runs one tick and falls through to the completion branch.
        if (downloadedSize < fileSize) {
            segmentThread = new SegmentDownloadThread(this, url, tempFile, fileSize, downloadedSize, 1, task.getPickcode(), task.generateTempPath());
            segmentThread.setPriority(4);
            if (executor != null) {
                executor.execute(segmentThread);
            } else {
                segmentThread.start();
            }
        } else {
            segmentThread = null;
        }

        downloading = true;
        do {
            if (!downloading || isStopped()) {
                break;
            }

            // If the temp file vanishes mid-download, this sets stopped and reports an error. The
            // rest of this tick still runs, and the next check breaks the loop.
            if (!tempFile.exists()) {
                stopped = true;
                task.setState(4);
                task.setMsg(getStringById(R.string.download_file_cache_not_exist));
                if (downloadListener != null) {
                    downloadListener.onError(task);
                }
            }

            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException e) {
            }

            /**
             * 下载失败，重新下载
             */
            downloading = false;
            // Only a live, unfinished thread keeps the loop going. A finished thread, or none at
            // all, ends it after this tick's progress update.
            if (segmentThread != null && !segmentThread.isFinished()) {
                downloading = true;
                if (segmentThread.isFailed()) {
                    // Example: failures 1 to 8 each start a new thread at the current
                    // downloadedSize. The ninth raises retryCount to 9 and throws, which
                    // resolveAndDownload turns into state 4 and onError.
                    ++retryCount;
                    if (retryCount > 8) {
                        stopped = true;
                        throw new IOException(segmentThread.getErrorMessage());
                    }

                    segmentThread = new SegmentDownloadThread(this, url, tempFile, fileSize, downloadedSize, 1, task.getPickcode(), task.generateTempPath());
                    segmentThread.setPriority(4);
                    segmentThread.start();
                }
            }

            //更新下载数据
            updateProgress(task, downloadedSize);
            System.out.println("eeeeeeeee61:" + task.toString());
            if (downloadListener != null) {
                System.out.println("eeeeeeeee62:" + task.toString());
                downloadListener.onProgress(task);
            }
        } while (true);

        // A stopped, incomplete download only logs here. The breakpoint row and temp file stay so
        // a later start can resume.
        if (downloadedSize >= fileSize) {
            //删除断点信息
            breakpointDb.delete(task.getPickcode(), task.generateTempPath());
            Logger.debug(task.getFileName() + " : 下载完成");

            //分段下载
            if (task.getTsDownloadCount() > 0) {
                String savepath = task.generateTempPath();
                File ff = new File(savepath);
                if (ff.exists() && ff.isFile()) {
                    File targetFile = new File(task.generateFinishPath());
                    boolean flag = ff.renameTo(targetFile);
                    Logger.debug("====download===renameTo====flag=" + flag + "====" + targetFile.getAbsolutePath() + " : 分段下载完成");
                    if (flag) {
                        CommonUtils.scanMediaFile(DiskApplication.getInstance().getApplicationContext(), targetFile.getAbsolutePath());
                    }

                }

                // On the last segment, the final size is the sum of all plain files directly in
                // saveDir, not recursive, and state 5 ends the ts loop in resolveAndDownload.
                // Otherwise the index moves on so that loop fetches the next segment URL.
                if (task.getTsDownloadIndex() + 1 == task.getTsDownloadCount()) {
                    Logger.debug("====download=====全部下载完成===" + task.getSaveDir());
                    File saveDir = new File(task.getSaveDir());
                    if (saveDir.exists() && saveDir.isDirectory()) {
                        long totalSize = 0;
                        for (File f : saveDir.listFiles()) {
                            if (f.isFile()) {
                                totalSize += f.length();
                            }
                        }
                        task.setFileSize(totalSize);
                        task.setDownloadSize(totalSize);
                    }

                    task.setState(5);

                    if (downloadListener != null) {
                        downloadListener.onCompleted(task);
                    }

                } else {
                    task.setTsDownloadIndex(task.getTsDownloadIndex() + 1);
                }

            } else {
                if (downloadListener != null) {
                    downloadListener.onCompleted(task);
                }
            }

        } else {
            Logger.debug(task.getFileName() + " : 下載未完成");
        }

    }

    /**
     * Walks header indices until getHeaderField returns null. Entries with a null key, such as the
     * status line, are skipped. Keys are lowercased so lookups like "content-length" match
     * whatever case the server used, and a repeated header keeps its last value.
     */
    public static Map<String, String> getResponseHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new LinkedHashMap<>();
        int index = 0;

        while (true) {
            String value = connection.getHeaderField(index);
            if (value == null) {
                return headers;
            }

            String key = connection.getHeaderFieldKey(index);
            if (key != null) {
                headers.put(key.toLowerCase(), value);
            }

            ++index;
        }
    }

    /**
     * Clears the stop flag and the retry count, then starts a worker only when none is alive. A
     * second call while a download runs does not start a parallel one.
     */
    public void startDownloading(DownloadListener downloadListener) {
        setStopped(false);
        retryCount = 0;
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(() -> resolveAndDownload(downloadListener));

            worker.start();
        }
    }

    /**
     * Order of checks: stop flag, folder task, file already present, URL resolution by aid, then
     * the download itself. Each resolution failure leaves downloadUrl null and a message on the
     * task, which the empty-URL block below reports.
     */
    private void resolveAndDownload(DownloadListener listener) {

        if (isStopped()) {
            return;
        }
        //文件夹
        if (task.isFolder()) {
            startTask(task, listener);
            return;
        }
        //检查文件是否已下载
        if (isAlreadyDownloaded(task)) {
            // 已下载文件的处理逻辑
            DiskApplication.getInstance().getTransferView().markFile(task);
            if (listener != null) {
                listener.onCompleted(task);
            }
            return;
        }

        try {
            // An aid starting with "Q_" routes to requestQfileUrl, which sends the rest of the aid
            // as qid.
            if (task.getAid() != null && task.getAid().startsWith("Q_")) {
                downloadUrl = requestQfileUrl(task);
            } else if ("14".equals(task.getAid())) {
                if (task.getType() == 0) {
                    downloadUrl = fetchUrlWithFallback(task);
                    // When the file name has no extension, one is taken from the URL path before
                    // '?' and added with a "_t<type>" suffix. Example: URL ".../a.mp4?x=1" and
                    // name "clip" give "clip_t0.mp4". The database row is then updated by the old
                    // name.
                    if (!TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(FileTypeUtils.getExtension(task.getFileName()))) {
                        int indexEnd = -1;
                        int indexStart = -1;
                        indexEnd = downloadUrl.lastIndexOf("?");

                        if (indexEnd > 0) {
                            indexStart = downloadUrl.substring(0, indexEnd + 1).lastIndexOf(".");
                        }

                        if (indexEnd != -1 && indexStart != -1 && indexEnd > indexStart) {
                            String extension = downloadUrl.substring(indexStart, indexEnd);
                            String oldFileName = task.getFileName();
                            String fileName = null;
                            int index = oldFileName.lastIndexOf(".");
                            if (index != -1) {
                                fileName = oldFileName.substring(0, index) + "_t" + task.getType() + extension;
                            } else {
                                fileName = oldFileName + "_t" + task.getType() + extension;
                            }
                            if (!oldFileName.equals(fileName)) {
                                Logger.debug("====更新文件名 : " + fileName);
                                task.setFileName(fileName);
                                task.setIco(FileTypeUtils.getExtension(task.getFileName()));
                                getTransferDb().updateByName(task, oldFileName);
                            }
                        }
                    }
                } else {
                    VideoDownloader downloader = new VideoDownloader();
                    // Non-zero types go through VideoDownloader.parsePlaylist. The first URL
                    // becomes the current one and the whole list is stored on the task as ts URLs.
                    ArrayList<String> m3u8Urls = downloader.parsePlaylist(task, task.getPickcode(), task.getType());
                    if (m3u8Urls != null && m3u8Urls.size() > 0) {
                        downloadUrl = m3u8Urls.get(0);
                        task.setDownloadUrl(m3u8Urls.get(0));
                        task.setTsDownloadUrls(m3u8Urls);
                    } else {
                        downloadUrl = null;
                    }
                }
            } else if ("99".equals(task.getAid())) {
                task.setSnapFile(true);
                downloadUrl = fetchUrlWithFallback(task);
            } else if ("job_attach_download".equals(task.getAid())) {
                downloadUrl = requestJobAttachUrl(task);
            } else if ("down_zip".equals(task.getAid())) {
                downloadUrl = requestZipUrl(task.getPickcode(), task.getFullPath());
            } else if ("down_share_file".equals(task.getAid())) {
                downloadUrl = requestShareUrl(task.getPickcode(), task.getFileId());
            } else if ("down_cert_photo".equals(task.getAid())) {
                downloadUrl = task.getDownloadUrl();
            } else if ("down_resume_attachment".equals(task.getAid())) {
                downloadUrl = task.getDownloadUrl();
            } else if ("down_invoice".equals(task.getAid())) {
                //直接获取下载URL
                downloadUrl = task.getDownloadUrl();
            } else {
                if (TextUtils.isEmpty(task.getFileId())) {
                    // 直接使用pickcode的逻辑
                    downloadUrl = fetchDownloadUrl(task);
                } else {
                    // fid/pickcode的逻辑
                    downloadUrl = fetchUrlWithFallback(task);
                }
            }
        } catch (JSONException e) {
            downloadUrl = null;
            task.setMsg(getParseErrorMessage());
            //JSONException
            Logger.error("getDownloadUrl IOException : " + (e == null ? "" : e.getMessage()));
        } catch (IOException e) {
            downloadUrl = null;
            task.setMsg(getNetworkErrorMessage());
            //IOException
            Logger.error("getDownloadUrl IOException : " + (e == null ? "" : e.getMessage()));
        } catch (DownloadException e) {
            downloadUrl = null;
            task.setMsg(e.getMessage());
            //DownloadException
        } catch (Exception e) {
            downloadUrl = null;
            //Exception
            Logger.error("getDownloadUrl Exception : " + (e == null ? "" : e.getMessage()));
            task.setMsg(getStringById(R.string.unkown_error));
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = null;
            task.setState(4);
            // A message set by a catch block is kept. The generic "no URL" text is used only when
            // nothing more specific was recorded.
            if (TextUtils.isEmpty(task.getMsg())) {
                task.setMsg(getStringById(R.string.download_url_not_exist_or_file_not_exist));
            }
            if (listener != null) {
                listener.onError(task);
            }
        }

        if (downloadUrl != null && !"".equals(downloadUrl)) {
            Logger.debug("下载Url : " + downloadUrl);

            try {
                TimeUnit.MILLISECONDS.sleep(200);
            } catch (InterruptedException e) {

            }

            try {
                //判断是否是分段下载
                if (task.getTsDownloadCount() == 0) {
                    prepareDownload(downloadUrl, listener);
                } else {
                    do {
                        // 检查停止标志
                        if (isStopped() || task.getTsDownloadIndex() >= task.getTsDownloadCount()) {
                            break;
                        }

                        downloadedSize = 0;
                        lastDownloadedSize = 0;
                        retryCount = 0;

                        Logger.debug("=======ts index====" + task.getTsDownloadIndex());
                        downloadUrl = task.getTsDownloadUrl(task.getTsDownloadIndex());

                        task.setDownloadUrl(downloadUrl);

                        prepareDownload(downloadUrl, listener);
                        // downloadSegments sets state 5 after the last segment. prepareDownload
                        // and the other failure paths set state 4. Either ends the loop, while an
                        // unchanged state continues with the next index.
                        if (task.isStateFive()) {
                            Logger.debug("=======ts download====下载完成:" + task.getTsDownloadIndex());
                            break;
                        } else if (task.isStateFour()) {
                            Logger.debug("=======ts download====下载出错:" + task.getTsDownloadIndex() + ":" + task.getMsg());
                            break;
                        }
                    } while (true);
                }
            } catch (Exception e) {
                Logger.error(task.getFileName() + " : 下載出错  :" + e.getMessage());
                String msg = getErrorMessage(e.getMessage());
                task.setState(4);
                task.setMsg(msg);
                if (listener != null) {
                    listener.onError(task);
                }
            }
        }
    }


    /**
     * Cancels the segment thread, then raises the flag checked by every polling loop. The flag
     * stays set until the next startDownloading.
     */
    public void stop() {
        pause();
        this.setStopped(true);
    }

    /**
     * onDeleted fires right after stop returns, without waiting for the worker thread to exit. The
     * listener must be non-null here.
     */
    public void delete(DownloadListener downloadListener) {
        Logger.debug("删除下载任务" + task.getFileName());
        stop();
        downloadListener.onDeleted(task);
    }

    /**
     * Pickcode-only path: requestDirectUrl with an empty second argument, and the result is also
     * stored on the task.
     */
    private String fetchDownloadUrl(TransferFile task) throws org.json.JSONException {
        String url = requestDirectUrl(task.getPickcode(), "", AccountManager2.getUserId(), task.isSnapFile());
        task.setDownloadUrl(url);
        return url;
    }

    /**
     * 按文件ID获取下载链接，快照文件同时附带提取码
     */
    private String fetchUrlWithFallback(TransferFile task) throws DownloadException, org.json.JSONException {
        // Snapshot files send both file id and pick code, while other files send only the file id.
        String url;
        if (task.isSnapFile()) {
            url = requestDownloadUrl(task.getFileId(), task.getPickcode());
        } else {
            url = requestDownloadUrl(task.getFileId(), null);
        }
        task.setDownloadUrl(url);
        return url;
    }

    /**
     * Builds a JSON request, encodes it with a fresh random 16-character key and posts it as the
     * "data" field. An empty response or "state" false becomes a DownloadException, using error
     * code 23 when the server gives no message. The response "data" field is decoded with the same
     * key, so the key has to live for the whole call.
     */
    private String requestDownloadUrl(String fileId, String pickCode) throws DownloadException, JSONException {
        HashMap<String, String> headerData = new HashMap<>();
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("user_id", AccountManager2.getUserId());
            if (!TextUtils.isEmpty(fileId)) {
                requestData.put("file_id", fileId);
            }
            if (!TextUtils.isEmpty(pickCode)) {
                requestData.put("pick_code", pickCode);
            }
            requestData.put("appversion", "26.1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String key = NumberFormatUtils.randomString(16, true, true, false);
        String encodedData = CryptoUtils.encodeWithDeviceId(requestData, key);
        headerData.put("data", encodedData);
        String response = HttpRequestHelper.postRequest(
                "https://proapi.cloudfiles.example/android/2.0/ufile/download",
                headerData, true, false
        );
        if (TextUtils.isEmpty(response)) {
            throw new DownloadException(getStringById(R.string.download_network_exception));
        }
        JSONObject jsonResponse = new JSONObject(response);
        if (!jsonResponse.optBoolean("state")) {
            String errorMsg = jsonResponse.optString("error");
            String msg;
            if (TextUtils.isEmpty(errorMsg)) {
                msg = getFormattedString(R.string.download_request_fail, 23);
            } else {
                msg = getFormattedString(R.string.download_fail_with_msg, errorMsg);
            }
            throw new DownloadException(msg);
        }
        // 解密返回数据
        String decryptedData = jsonResponse.getString("data");
        String decodedJson = CryptoUtils.encodeDefault(
                decryptedData,
                key
        );
        JSONObject decryptedJson = new JSONObject(decodedJson);
        // 提取URL
        return decryptedJson.optString("url");
    }

    /**
     * Only the part of the pick code before the first '|' is sent. The URL is read from data.url
     * and is null when the response is empty or has no data object. The result is written to this
     * downloader's task, also when called for an entry inside a folder.
     */
    private String requestZipUrl(String pickCode, String fullPath) throws JSONException {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("pick_code", getPickCode(pickCode));
        params.put("full_name", fullPath);
        String urlZip = ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloudfiles.example/android/2.0"});
        String response = HttpRequestHelper.postRequest(urlZip + getStringById(R.string.file_extract_down_file), params);
        JSONObject json;
        String downloadUrl = null;
        if (!TextUtils.isEmpty(response) && (json = new JSONObject(response).optJSONObject("data")) != null) {
            downloadUrl = json.optString("url");
        }
        task.setDownloadUrl(downloadUrl);
        return downloadUrl;
    }

    /**
     * The share code has the form "share|receive". Example: "abc|k9" sends share_code "abc" and
     * receive_code "k9", and a value with no '|' sends only share_code. The URL sits one level
     * deeper, at data.url.url.
     */
    private String requestShareUrl(String pickCode, String fileId) throws JSONException {
        HashMap<String, String> params = new HashMap<>(4);
        String[] shareInfo = splitShareCode(pickCode);
        params.put("user_id", AccountManager2.getUserId());
        params.put("share_code", shareInfo[0]);
        params.put("file_id", fileId);
        if (shareInfo.length > 1) {
            params.put("receive_code", shareInfo[1]);
        }
        String downloadUrl = null;
        String response = HttpRequestHelper.postRequest(ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloudfiles.example/android/2.0"}) + getStringById(R.string.file_share_down_url), params);
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = new JSONObject(response).optJSONObject("data");
            if (json != null) {
                downloadUrl = json.optJSONObject("url").optString("url");
            }
        }
        task.setDownloadUrl(downloadUrl);
        return downloadUrl;
    }

    /**
     * Same pattern as the other request helpers, but the URL is read from data.download_url.
     */
    private String requestJobAttachUrl(TransferFile download) throws JSONException {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pick_code", download.getPickcode());
        String response = HttpRequestHelper.postRequest(JobUrlBuilder.buildApiUrl("/5/file/download"), params);
        JSONObject json;
        String downloadUrl = null;
        if (!TextUtils.isEmpty(response) && (json = new JSONObject(response).optJSONObject("data")) != null) {
            downloadUrl = json.optString("download_url");
        }
        download.setDownloadUrl(downloadUrl);
        return downloadUrl;
    }

    private String requestQfileUrl(TransferFile download) throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        addUserIdParams(params);
        params.put("pickcode", download.getPickcode());
        // Example: aid "Q_123" sends qid "123".
        String fileId = download.getAid().replace("Q_", "");
        params.put("qid", fileId);
        String response = HttpRequestHelper.postRequest("https://proapi.cloudfiles.example/android/qfiles/download", params);
        JSONObject json;
        String downloadUrl = null;
        if (!"".equals(response) && response != null && (json = new JSONObject(response).optJSONObject("data")) != null) {
            downloadUrl = json.optString("url");
        }
        download.setDownloadUrl(downloadUrl);
        return downloadUrl;
    }

    /**
     * Takes the "url" of the first element of the response's "data" array. A missing array or
     * element throws JSONException, which resolveAndDownload maps to the parse-error message.
     * Snapshot files send the code under both pickcode and pick_code.
     */
    public static String requestDirectUrl(String pickCode, String reserved, String userId, boolean isSnapFile) throws JSONException {
        DiskApiClient disk = new DiskApiClient();
        HashMap<String, String> params = new HashMap<>();
        ensureLoggedIn(params);
        params.put("user_id", userId);
        params.put("pickcode", pickCode);
        if (isSnapFile) {
            params.put("pick_code", pickCode);
        }
        String response = disk.getPickCodeInfo(params);
        String downloadUrl = null;
        if (!"".equals(response) && response != null) {
            downloadUrl = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("url");
        }
        return downloadUrl;
    }

    /**
     * Synchronized so a flag changed by stop on another thread is seen by the worker's loops.
     */
    public synchronized boolean isStopped() {
        return this.stopped;
    }

    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Checks only the default download directory, by file name, and needs both a name and a SHA-1.
     * aid "14" with a non-zero type never counts as present. A case-insensitive hash match records
     * the existing file's path and size on the task. The whole file is hashed on the worker
     * thread.
     */
    public boolean isAlreadyDownloaded(TransferFile task) {
        String fileName = task.getFileName();
        String sha1 = task.getSha1();
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(sha1)) {
            String downloadDir = CommonUtils.getDefaultDownloadDir();
            File file = new File(downloadDir, fileName);
            if (file.isFile() && file.exists()) {
                if (TextUtils.equals("14", task.getAid()) && task.getType() != 0) {
                    return false;
                }
                boolean sha1Equal = sha1.equalsIgnoreCase(HashUtils.fileSha1(file));
                if (sha1Equal) {
                    task.setSavePath(file.getAbsolutePath());
                    task.setDownloadSize(file.length());
                }

                return sha1Equal;
            }
        }

        return false;
    }


    /**
     * 获取文件夹内容
     */
    public FileListResult fetchFolderInfo(String pickCode) {
        HashMap<String, String> params = new HashMap<>();
        addUserIdParams(params);
        params.put("pickcode", pickCode);
        FileListResult model = new FileListResult();
        try {
            String response = HttpRequestHelper.postRequest("https://proapi.cloudfiles.example/android/1.0/folder/downfolder", params);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                model.setState(json.optBoolean("state"));
                if (model.isState()) {
                    TransferParser parser = new TransferParser();
                    model.setData(parser.parseFolder(json));
                } else {
                    model.setError(json.optString("msg"));
                }
            } else {
                model.setState(false);
                model.setError(getNetworkErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            model.setState(false);
            model.setError(getParseErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
            model.setState(false);
            model.setError(getUnknownErrorMessage());
        }
        return model;
    }

    /**
     * Example: "abc|def" gives "abc", and a string without '|' is returned whole.
     */
    public static String getPickCode(String pickCode) {
        String[] pcs = pickCode.split("\\|");
        return pcs[0];
    }

    /**
     * 获取解压文件夹内容
     */
    private FileEntryListModel fetchFolderExtract(String pickCode, String fullPath) {
        HashMap<String, String> params = new HashMap<>();
        addUserIdParams(params);
        params.put("pick_code", getPickCode(pickCode));
        params.put("full_dir_name", fullPath);
        FileEntryListModel model = new FileEntryListModel();
        try {
            String urlExtract = ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloudfiles.example/android/2.0"});
            String response = HttpRequestHelper.postRequest(urlExtract + getStringById(R.string.file_extract_folders), params);
            if (!TextUtils.isEmpty(response)) {
                model = (FileEntryListModel) new FileEntryListModel().parseJson(response);
            } else {
                model.setState(false);
                model.setMessage(getNetworkErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            model.setState(false);
            model.setMessage(getUnknownErrorMessage());
        }

        return model;
    }


    /**
     * 获取共享文件夹数据
     */
    private FolderContentModel fetchShareFileList(String pickCode, String fileId) {
        HashMap<String, String> params = new HashMap<>();
        addUserIdParams(params);
        String[] shareInfo = splitShareCode(pickCode);
        params.put("user_id", AccountManager2.getUserId());
        params.put("share_code", shareInfo[0]);
        params.put("cid", fileId);
        if (shareInfo.length > 1) {
            params.put("receive_code", shareInfo[1]);
        }

        FolderContentModel model = new FolderContentModel();
        try {
            String files = ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloudfiles.example/android/2.0"});
            String response = HttpRequestHelper.postRequest(files + getStringById(R.string.file_share_down_list), params);
            if (!TextUtils.isEmpty(response)) {
                model = (FolderContentModel) new FolderContentModel().parseJson(response);
            } else {
                model.setState(false);
                model.setMessage(getNetworkErrorMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            model.setState(false);
            model.setMessage(getUnknownErrorMessage());
        }

        return model;
    }

    private String[] splitShareCode(String shareCode) {
        return shareCode.split("\\|");
    }

    /**
     * 检查共享文件夹数据是否符合要求
     */
    private FolderContentModel checkShareFileList(String pickCode, String saveDir, String fileId) throws DownloadException {
        FolderContentModel model = fetchShareFileList(pickCode, fileId);
        if (!model.isState()) {
            String msg = model.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = getFormattedString(R.string.download_request_fail, 20);
            }
            throw new DownloadException(msg);
        } else {
            boolean flag = getFolderDb().saveFolderList(pickCode, saveDir, model.getEntries());
            if (!flag) {
                throw new DownloadException(getFormattedString(R.string.download_request_fail, 22));
            }
        }

        return model;
    }


    private FileEntryListModel checkFolderExtract(String pickCode, String saveDir, String fullPath) throws DownloadException {
        FileEntryListModel model = fetchFolderExtract(pickCode, fullPath);
        if (!model.isState()) {
            String msg = model.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = getFormattedString(R.string.download_request_fail, 20);
            }
            throw new DownloadException(msg);
        } else {
            boolean flag = getFolderDb().saveFolderFileList(pickCode, saveDir, model.getEntries());
            if (!flag) {
                throw new DownloadException(getFormattedString(R.string.download_request_fail, 22));
            }
        }

        return model;
    }

    /**
     * 检查文件夹数据是否符合要求
     */
    private TransferFolder checkFolderInfo(String saveDir, String pickCode) throws DownloadException {
        FileListResult result = fetchFolderInfo(pickCode);

        if (!result.isState()) {
            String msg = result.getError();
            if (TextUtils.isEmpty(msg)) {
                msg = getFormattedString(R.string.download_request_fail, 20);
            }
            throw new DownloadException(msg);
        }
        // The entries are cleared after saving, so the returned folder is used only for its total
        // size.
        TransferFolder folder = (TransferFolder) result.getData();
        boolean flag = getFolderDb().saveTransferFiles(pickCode, saveDir, folder.getFiles());
        folder.getFiles().clear();

        if (!flag) {
            throw new DownloadException(getFormattedString(R.string.download_request_fail, 22));
        }

        return folder;
    }


    /**
     * 开启文件夹下载
     */
    public void startTask(TransferFile task, DownloadListener downloadListener) {

        // 重置标志位和下载大小
        folderDownloadedSize = 0;
        finished = false;

        String pickcode = task.getPickcode();
        String userId = AccountManager2.getUserId();
        String savePath = task.getSaveDir();

        // 检查是否有未完成的文件夹任务
        if (!getFolderDb().hasTask(pickcode, userId)) {
            // 新任务：初始化
            if ("down_zip".equals(task.getAid())) {
                try {
                    FileEntryListModel files = checkFolderExtract(pickcode, savePath, task.getFullPath());

                    task.setFileSize(files.getTotalSize());
                    task.setSavePath(savePath + "/" + task.getFileName());
                    if (!isInsideDir(savePath, task.getSavePath())) {
                        throw new DownloadException(getStringById(R.string.download_exception));
                    }

                    getTransferDb().updateByName(task, task.getFileName());
                    File file = new File(task.getSavePath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (DownloadException e) {

                    task.setState(4);
                    task.setMsg(e.getMessage());
                    downloadListener.onError(task);
                    return;
                }
            } else if ("down_share_file".equals(task.getAid())) {
                try {
                    FolderContentModel files = checkShareFileList(pickcode, savePath, task.getFileId());

                    task.setFileSize(files.getSize());
                    task.setSavePath(savePath + "/" + task.getFileName());
                    if (!isInsideDir(savePath, task.getSavePath())) {
                        throw new DownloadException(getStringById(R.string.download_exception));
                    }
                    getTransferDb().updateByName(task, task.getFileName());
                    File file = new File(task.getSavePath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (DownloadException e) {

                    task.setState(4);
                    task.setMsg(e.getMessage());
                    downloadListener.onError(task);
                    return;
                }
            } else {
                try {
                    TransferFolder folder = checkFolderInfo(savePath, pickcode);

                    task.setFileSize(folder.getSize());
                    task.setSavePath(savePath + "/" + task.getFileName());
                    if (!isInsideDir(savePath, task.getSavePath())) {
                        throw new DownloadException(getStringById(R.string.download_exception));
                    }
                    getTransferDb().updateByName(task, task.getFileName());

                    File file = new File(task.getSavePath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (DownloadException e) {

                    task.setState(4);
                    task.setMsg(e.getMessage());
                    downloadListener.onError(task);
                    return;
                }
            }
        } else {
            // 续传：恢复已下载大小
            this.folderDownloadedSize = task.getDownloadSize();
            Logger.debug("初始化记录folderDownloadedSize=" + folderDownloadedSize);
            int pausedCount = getFolderDb().countPausedFiles(pickcode, userId);
            if (pausedCount > 0) {
                // Paused entries are set back to pending so getPendingFile can hand them out
                // again.
                getFolderDb().resetPausedToPending(pickcode, userId);
            }
        }

        // 创建进度回调
        SegmentCallback progressCallback = new SegmentCallback() {
            @Override
            public void onFileComplete(DownloadTask download) {
                if (download != null) {
                    // The entry's bytes move into the folder total and the per-entry counter is
                    // zeroed, so the next entry starts counting from 0 without double counting.
                    folderDownloadedSize += downloadedSize;
                    downloadedSize = 0;
                }
                // 没有待下载文件时结束文件夹任务
                if (download == null || !getFolderDb().hasTask(pickcode, userId)) {
                    finished = true;
                    task.setState(5);
                    downloadListener.onCompleted(task);
                }
            }

            @Override
            public void onFileError(DownloadTask download, String errorMsg) {
                finished = true;
                task.setState(4);
                task.setMsg(errorMsg);
                downloadListener.onError(task);
            }

            @Override
            public void onProgress(TransferFile transfer) {
                downloadListener.onProgress(transfer);
            }
        };

        // 循环下载直到完成
        while (!finished && !isStopped()) {
            downloadFolderSegment(task, progressCallback, getFolderDb());
        }

        try {
            TimeUnit.MILLISECONDS.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 下载结束，更新进度
        task.setDownloadSize(folderDownloadedSize + downloadedSize);
        getTransferDb().updateProgress(task.getPickcode(), task.getFileName(), task.getDownloadSize(), task
                .getPercent());
    }


    /**
     * Takes the next pending entry, resolves its URL according to the folder's aid, stores the URL
     * in the entry's category field and downloads it. With no entry left, onFileComplete(null)
     * closes the folder. The listed failures are reported through onFileError.
     */
    private void downloadFolderSegment(TransferFile transfer, SegmentCallback progressCallback, DownloadFolderDao folderDb) {
        String userId = AccountManager2.getUserId();
        DownloadTask file = folderDb.getPendingFile(transfer.getPickcode(), userId);

        if (file == null) {
            // 没有待下载文件，检查是否全部完成
            progressCallback.onFileComplete(file);
        } else {
            // 有待下载文件，继续下载
            try {
                String downloadUrl = null;

                // 根据任务类型获取下载URL
                if ("down_zip".equals(transfer.getAid())) {
                    // 压缩文件下载
                    downloadUrl = requestZipUrl(transfer.getPickcode(), file.getSubDir() + "/" + file.getFileName());
                    // For archive extraction, the server-side fullPath prefix of the sub directory
                    // is replaced by the folder's local name. Example: fullPath "a/b", subDir
                    // "a/b/c" and name "Docs" give "Docs/c".
                    file.setSubDir(transfer.getFileName() + file.getSubDir().replace(transfer.getFullPath(), "")); //修改subdir为父文件名;
                } else if ("down_share_file".equals(transfer.getAid())) {
                    // 共享文件下载
                    downloadUrl = requestShareUrl(transfer.getPickcode(), file.getFileId());
                } else {
                    // 普通文件下载
                    downloadUrl = requestDownloadUrl(file.getFileId(), null);
                }

                if (downloadUrl == null) {
                    throw new DownloadException(getStringById(R.string.download_url_invalid));
                }

                // runSegmentLoop and downloadSegment read the URL back with getCategory.
                file.setCategory(downloadUrl);

                // 开始下载
                downloadSegment(file, progressCallback);

            } catch (JSONException e) {
                progressCallback.onFileError(file, getParseErrorMessage());
            } catch (IOException e) {
                progressCallback.onFileError(file, getNetworkErrorMessage());
            } catch (DownloadException e) {
                progressCallback.onFileError(file, e.getMessage());
            }
        }
    }

    /**
     * 下载文件夹中的单个文件 - 支持边下载边显示进度
     */
    public void downloadSegment(DownloadTask task, SegmentCallback callback) throws DownloadException, IOException {

        // 重置下载参数
        downloadedSize = 0;
        lastDownloadedSize = 0;
        retryCount = 0;

        // 确保存储目录存在
        String baseDir = this.task.getSaveDir();
        if (!isInsideDir(baseDir, task.getDirPath()) || !isInsideDir(baseDir, task.generateFinishPath())) {
            throw new DownloadException(getStringById(R.string.download_exception));
        }
        File storageDir = new File(task.getDirPath());
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // 验证文件大小
        HttpURLConnection connection = null;
        long fileSize = -1;
        int responseCode = -1;

        try {
            // The probe here does not follow redirects, so any status other than 200 below ends
            // the entry with that code in the message.
            connection = (HttpURLConnection) new URL(task.getCategory()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("Charset", "UTF-8");

            ConnectionUtils.applyAuthHeaders(connection);
            connection.connect();
            responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                fileSize = connection.getContentLength();

                if (fileSize == -1) {
                    Map<String, String> headers = getResponseHeaders(connection);

                    // 检查content-length
                    String headerLength = (String) headers.get("content-length");
                    if (headerLength != null && !"".equals(headerLength)) {
                        fileSize = Long.valueOf(headerLength);
                    }

                }

                // Checked only for a 200 response. Other statuses are rejected after the
                // connection is closed.
                if (fileSize < 0) {
                    throw new DownloadException(getStringById(R.string.download_url_invalid));
                }
            }

        } catch (MalformedURLException e) {
            throw new DownloadException(getStringById(R.string.download_url_invalid));
        } catch (IOException e) {
            throw new DownloadException(getNetworkErrorMessage());
        } finally {
            disconnectQuietly(connection);
        }

        try {
            TimeUnit.MILLISECONDS.sleep(200);
        } catch (InterruptedException e) {

        }

        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new DownloadException(getFormattedString(R.string.download_request_fail, Integer.valueOf(responseCode)));
        }

        this.fileSize = fileSize;

        // 初始化临时文件（断点续传）
        this.tempFile = new File(task.getEncodedPath());
        if (!tempFile.exists()) {


            //断点表中有记录,删除掉
            if (breakpointDb.exists(task.getPickCode(), task.getEncodedPath())) {
                Logger.debug("断点表中存在记录,删除");
                breakpointDb.delete(task.getPickCode(), task.getEncodedPath());
            }

            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                throw new DownloadException(getStringById(R.string.download_exception));
            }
        }

        try {
            TimeUnit.MILLISECONDS.sleep(150);
        } catch (InterruptedException e) {

        }

        // 同步进度
        syncProgressWithFile();
        Logger.debug("已经下载长度folderDownloadedSize=" + folderDownloadedSize);

        // Example: a resumed folder restored at 5000 bytes, whose current temp file holds 1200,
        // drops to 3800. The live 1200 then adds back to 5000 instead of 6200. The check keeps the
        // total from going negative.
        if (downloadedSize > 0) {
            if (folderDownloadedSize >= downloadedSize) {
                folderDownloadedSize = folderDownloadedSize - downloadedSize;
            }
        }

        Logger.debug("已经下载长度，校正后folderDownloadedSize=" + folderDownloadedSize);

        // 清除速度记录
        clearSpeedSamples();

        // 开始分段下载（带页面更新回调）
        runSegmentLoop(task, this.task, callback);

    }

    /**
     * 带页面更新的下载循环 - 核心方法
     */
    public void runSegmentLoop(DownloadTask task, TransferFile taskTransferFile, SegmentCallback callback) throws DownloadException {
        URL url = null;
        try {
            url = new URL(task.getCategory());
        } catch (MalformedURLException e) {
            throw new DownloadException(getStringById(R.string.download_url_invalid));
        }

        // 插入断点记录
        if (downloadedSize == 0) {
            breakpointDb.insert(task.getPickCode(), 1, downloadedSize, task.getEncodedPath());
        }

        // 启动下载线程
        if (downloadedSize < fileSize) {
            segmentThread = new SegmentDownloadThread(this, url, tempFile, fileSize, downloadedSize, 1, task.getPickCode(), task.getEncodedPath());
            segmentThread.setPriority(4);
            segmentThread.start();
        } else {
            segmentThread = null;
        }

        downloading = true;

        // 进度监控循环 - 在这里更新页面
        while (downloading && !isStopped()) {
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException e) {
            }

            downloading = false;

            // 更新下载进度（核心逻辑）
            if (segmentThread != null && !segmentThread.isFinished()) {
                downloading = true;
                if (segmentThread.isFailed()) {
                    retryCount++;
                    if (retryCount > 8) {
                        stopped = true;
                        // The thread's raw message is mapped through getErrorMessage before it
                        // reaches onFileError.
                        throw new DownloadException(getErrorMessage((segmentThread == null ? "" : segmentThread.getErrorMessage())));

                    }

                    segmentThread = new SegmentDownloadThread(this, url, tempFile, fileSize, downloadedSize, 1, task.getPickCode(), task.getEncodedPath());
                    segmentThread.setPriority(4);
                    segmentThread.start();
                }

            }

            // 更新页面进度
            updateFolderProgress(taskTransferFile, downloadedSize);

            // 心跳回调
            if (callback != null) {
                callback.onProgress(taskTransferFile);
            }
        }
        // 下载完成检查
        if (downloadedSize >= fileSize) {
            breakpointDb.delete(task.getPickCode(), task.getEncodedPath());
            Logger.debug(task.getFileName() + " : 下载完成");

            String savepath = task.getEncodedPath();
            File ff = new File(savepath);
            if (ff.exists() && ff.isFile()) {
                File targetFile = new File(task.generateFinishPath());
                // A failed rename is only logged. onFileComplete still runs, so the entry counts
                // as done.
                boolean flag = ff.renameTo(targetFile);
                Logger.debug("====download===renameTo====flag=" + flag + "==" + targetFile.getAbsolutePath());
                if (flag) {
                    CommonUtils.scanMediaFile(DiskApplication.getInstance().getApplicationContext(), targetFile.getAbsolutePath());
                }

            }

            // 通知下载完成
            if (callback != null) {
                callback.onFileComplete(task);
            }
        } else {
            Logger.debug(task.getFileName() + " : 下載未完成");
        }
    }

    /**
     * Folder progress is measured against the whole folder size. Example: 3000 finished bytes plus
     * 1000 in progress out of 8000 gives 0.5. The stored download size is the same sum, which is
     * what a resume restores.
     */
    private void updateFolderProgress(TransferFile transfer, long downloadedSize) {
        if (!isStopped()) {
            addSpeedSample(downloadedSize - lastDownloadedSize);
            double currentSpeed = getAverageSpeed();

            // 确保速度非负
            if (currentSpeed < 0) {
                currentSpeed = 0;
            }

            // 格式化速度显示
            String speedText;
            if (currentSpeed < 1024 * 1024) {
                speedText = Math.round(currentSpeed / 1024 * 100) / 100 + "KB/s";
            } else {
                speedText = Math.round((currentSpeed / 1024 / 1024) * 100) / 100.0 + "MB/s";
            }
            transfer.setSpeed(currentSpeed);
            transfer.setVelocity(speedText);

            // 计算进度百分比
            double progress = Math.round((double) (folderDownloadedSize + downloadedSize) / transfer.getFileSize() * 100) / 100.0;

            transfer.setPercent(progress);
            lastDownloadedSize = downloadedSize;
        } else {
            transfer.setVelocity("");
        }

        transfer.setDownloadSize(folderDownloadedSize + downloadedSize);
        transfer.setMsg("");
        getTransferDb().updateProgress(transfer.getPickcode(), transfer.getFileName(),
                transfer.getDownloadSize(), transfer.getPercent());

    }

    /**
     * Creates the DAO lazily with the application context on the first call, checking again inside
     * the lock.
     */
    final DownloadFolderDao getFolderDb() {
        if (folderDb == null) {
            synchronized (this) {
                if (folderDb == null) {
                    folderDb = new DownloadFolderDao(DiskApplication.getInstance());
                }
            }
        }
        return folderDb;
    }

    final DownloadListDb getTransferDb() {
        if (transferDb == null) {
            synchronized (this) {
                if (transferDb == null) {
                    transferDb = new DownloadListDb(DiskApplication.getInstance());
                }
            }
        }
        return transferDb;
    }

    /**
     * Maps raw exception text to user messages by substring, and the order matters. "too large for
     * defined data type" must be tested before plain "too large", or it would be reported as lack
     * of space. Example: "connect exception!" matches "connect" and gives the network message, and
     * "ENOSPC" gives the storage message.
     */
    public String getErrorMessage(String errorMsg) {
        String message = "";

        if (TextUtils.isEmpty(errorMsg)) {
            message = getStringById(R.string.unkown_error);
        } else if (errorMsg.contains("connect") || errorMsg.contains("host")) {
            //network_exception
            message = getStringById(R.string.download_network_exception);
        } else if (errorMsg.contains("too large for defined data type")) {
            //file_too_big
            message = getStringById(R.string.download_file_too_big);
        } else if (errorMsg.contains("too large") || errorMsg.contains("ENOSPC")) {
            //no_space
            message = getStringById(R.string.download_storage_not_enough);
        } else if (errorMsg.contains("name too long")) {
            //file_name_too_long
            message = getStringById(R.string.download_file_name_too_long);
        } else {
            message = getFormattedString(R.string.download_fail_with_msg, errorMsg);
        }

        return message;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator added to the
     * prefix stops "/sd/dl2" from counting as inside "/sd/dl". Any IOException counts as outside.
     */
    private boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Exceptions from disconnect are swallowed so cleanup in a finally block cannot hide the real
     * outcome.
     */
    private void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 添加速度采样点
     */
    void addSpeedSample(long speedBytes) {
        if (speedSamples.size() < sampleCapacity) {
            speedSamples.addLast(speedBytes);
        } else {
            speedSamples.removeFirst();
            speedSamples.addLast(speedBytes);
        }
    }

    /**
     * 计算平均速度
     */
    double getAverageSpeed() {
        int size = speedSamples.size();
        double average = 0;

        if (size > 0) {
            long total = 0;
            for (int i = 0; i < size; ++i) {
                total += (speedSamples.get(i));
            }
            average = total / (double) size;
        }

        return average;
    }

    /**
     * 清空速度采样记录
     */
    void clearSpeedSamples() {
        speedSamples.clear();
    }

}
