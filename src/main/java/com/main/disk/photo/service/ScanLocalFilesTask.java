/*
 * Runnable that only delegates to the checker's removeMissingFiles, on whatever thread runs it.
 */
package com.main.disk.photo.service;

class ScanLocalFilesTask implements Runnable {

    final PhotoBackupChecker checker;

    ScanLocalFilesTask(PhotoBackupChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.removeMissingFiles();

    }
}
