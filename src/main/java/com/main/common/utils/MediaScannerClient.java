package com.main.common.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.common.log.Logger;

import java.io.File;

/**
 * Description: 媒体扫描客户端
 */
class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final MediaScanner owner;

    MediaScannerClient(MediaScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {
        // Scanning starts only once the connection is up; a null pending file does nothing.
        if (owner.pendingFile == null) return;
        scanRecursively(owner.pendingFile);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The first completed file disconnects the scanner, so in a directory the scans that are
        // still queued may not finish.
        owner.scanner.disconnect();
    }

    //扫描目录下的所有文件
    private void scanRecursively(final File file) {
        Logger.log(MediaScanner.TAG, "scan " + file.getAbsolutePath());
        if (file.isFile()) {
            owner.scanner.scanFile(file.getAbsolutePath(), null);
        } else if( file.listFiles()!=null) {
            for (File child : file.listFiles()) {
                scanRecursively(child);
            }
        }

    }
}
