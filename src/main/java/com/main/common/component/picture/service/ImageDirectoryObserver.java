/*
 * Watches one directory for entries being created, deleted or moved, and on each such event asks
 * the owning service to schedule an image scan on the service's handler. When the event names an
 * entry, it also starts another observer of this kind on that child path and records it in the
 * service's imageObservers under that path, so watching spreads to entries as events name them.
 */
package com.main.common.component.picture.service;

import android.os.FileObserver;

import java.io.File;

/**
 * 功能说明：图片目录监听<br>
 */
class ImageDirectoryObserver extends FileObserver {

    final MediaStoreSyncService service;

    private String directory;

    /**
     * @param path       文件目录
     */
    public ImageDirectoryObserver(MediaStoreSyncService service, String path) {
        // watch for entries being created, deleted or moved
        super(path, MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF);
        this.service = service;
        directory = path;
    }

    @Override
    public void onEvent(int i, String path) {
        if ((i & (MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF)) > 0) {
            service.scheduleImageScan(service.handler);
            if (path != null && path.length() > 0) {
                // The event path is relative to the watched directory, so it is joined with the
                // separator to give the child's full path, e.g. /pics plus a gives /pics/a.
                String subPath = directory + File.separator + path;
                ImageDirectoryObserver childObserver = new ImageDirectoryObserver(
                        service, subPath);
                service.imageObservers.put(subPath, childObserver);
                childObserver.startWatching();
            }
        }
    }
}
