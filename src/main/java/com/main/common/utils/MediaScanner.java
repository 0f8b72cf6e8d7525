/*
 * Scans a file or directory into the media store: scanFile records the target and connects, and
 * MediaScannerClient walks it once the connection is up.
 */
package com.main.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Description: 媒体扫描器
 */
public class MediaScanner {
    static final String TAG = "by";
    MediaScannerConnection scanner = null;
    File pendingFile = null;
    private MediaScannerClient client;

    public MediaScanner(Context context) {
        if (client == null) {
            client = new MediaScannerClient(this);
        }
        if (scanner == null) {
            scanner = new MediaScannerConnection(context, client);
        }
    }

    public void scanFile(File file) {
        // This must be set before connect(), because the client reads it when the connection is
        // made.
        pendingFile = file;
        scanner.connect();
    }
}
