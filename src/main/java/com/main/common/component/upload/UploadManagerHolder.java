/*
 * Holds one process-wide UploadManager, created at class load and returned by getInstance.
 */
package com.main.common.component.upload;

import com.main.common.component.upload.manager.UploadManager;

public class UploadManagerHolder {

    private static UploadManager taskManager = new UploadManager();

    public static UploadManager getInstance() {
        return taskManager;
    }
}
