/*
 * Relays the results of a folder download's per-file segments to a DownloadListener and records
 * each file's state in the downloader's folder and transfer databases. Completion of the whole
 * folder arrives as onFileComplete(null). At that point the stored failure count decides between
 * onCompleted and onError.
 */
package com.main.disk.file.transfer.download2;

import com.main.disk.file.transfer.model.DownloadTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

 class FolderSegmentCallback implements SegmentCallback {

    final FileDownloader downloader;
    final DownloadListener listener;
    final String folderKey;
    final String folderName;
    final TransferFile file;

    FolderSegmentCallback(FileDownloader downloader, DownloadListener listener, String folderKey, String folderName, TransferFile file) {
        this.downloader = downloader;
        this.listener = listener;
        this.folderKey = folderKey;
        this.folderName = folderName;
        this.file = file;
    }

    @Override
    public void onProgress(TransferFile folder) {
        if (listener != null) {
            listener.onProgress(folder);
        }
        System.out.println("hhhhhhh:" + folder);
    }

    @Override
    public void onFileComplete(DownloadTask task) {
        // task 为 null 表示文件夹内的片段已全部处理
        if (task == null) {
            // Any failure recorded for this folder turns the finish into an error. The
            // downloader's task gets state 4 and a message carrying the count; for example, 3
            // failed files are formatted into download_folder_fail_count with 3.
            downloader.finished = true;
            int failCount = downloader.getFolderDb().getFailCount(folderKey, folderName);
            if (failCount == 0) {
                if (listener != null) {
                    listener.onCompleted(file);
                }
            } else {
                downloader.task.setState(4);
                downloader.task.setMsg(downloader.getString(R.string.download_folder_fail_count, failCount));
                if (listener != null) {
                    listener.onError(downloader.task);
                }
            }
            return;
        }
        // Each finished file adds its size to the folder's running total before its state is
        // stored, and the transfer record is rewritten after every file.
        downloader.folderDownloadedSize += task.getSize();
        downloader.getFolderDb().saveFileState(folderKey, folderName, task.getFileId(), task.getFilePath(), 1);
        downloader.getTransferDb().updateFile(file, file.getFileName());
    }

    @Override
    public void onFileError(DownloadTask task, String msg) {
        // A single file error ends the folder download and the file is stored with state 2. The
        // task's state and message are set only when there is a listener to receive them.
        downloader.finished = true;
        downloader.getFolderDb().updateFileState(folderKey, folderName, task.getFileId(), 2);

        if (listener != null) {
            downloader.task.setState(4);
            downloader.task.setMsg(msg);
            listener.onError(downloader.task);
        }
    }
}
