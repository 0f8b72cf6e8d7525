package com.main.disk.photo.service;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tasks waiting for photo backup, in the order they were added. The transfer screen shows its
 * size and first task; the state is the backup checker's current status (4 while uploading).
 */
public class PhotoBackupQueue {

    public static final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();

    /** A task already queued is not added twice. */
    public static void add(Object task) {
        if (task != null && !queue.contains(task)) {
            queue.add(task);
        }
    }

    public static int getState() {
        return PhotoBackupChecker.getCurrentStatus();
    }
}
