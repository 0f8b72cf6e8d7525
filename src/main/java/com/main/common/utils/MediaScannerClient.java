/*
 * Connection client for MediaScanner: on connect it walks the pending file tree, asks the scanner
 * to scan each regular file, and disconnects once a counter of outstanding work falls to zero.
 */
package com.main.common.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.common.log.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 媒体扫描客户端
 */
class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final MediaScanner owner;

    private final AtomicInteger pendingScans = new AtomicInteger();

    MediaScannerClient(MediaScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {
        if (owner.pendingFile == null) return;
        // This extra count holds the connection open during the walk; for example, a folder of 2
        // files goes from 1 to 3, then down to 0 through two completions and the finishScan below,
        // in any order.
        pendingScans.incrementAndGet();
        scanRecursively(owner.pendingFile);
        finishScan();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner disconnects only once every queued file has finished scanning.
        finishScan();
    }

    private void finishScan() {
        if (pendingScans.decrementAndGet() == 0) {
            owner.scanner.disconnect();
        }
    }

    //扫描目录下的所有文件
    private void scanRecursively(final File file) {
        Logger.log(MediaScanner.TAG, "scan " + file.getAbsolutePath());
        if (file.isFile()) {
            pendingScans.incrementAndGet();
            owner.scanner.scanFile(file.getAbsolutePath(), null);
        } else if( file.listFiles()!=null) {
            for (File child : file.listFiles()) {
                scanRecursively(child);
            }
        }

    }
}
