/*
 * Background task that asks the checker for new videos and adds them only when the query found
 * any; the result is assumed non-null.
 */
package com.main.disk.photo.service;

import java.util.List;

class CheckAndRestartTask implements Runnable {

    final PhotoBackupChecker checker;

    CheckAndRestartTask(PhotoBackupChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        List<String> photoList = checker.queryNewVideos();
        if (photoList.size() > 0) {
            checker.addVideoFiles(photoList);
        }
    }
}
