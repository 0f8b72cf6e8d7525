/*
 * Watches one directory for file creation, deletion and moves, and for deletion or moving of the
 * directory itself. For each such event that carries a file name, it starts a further observer on
 * the child path and stores it in the manager's video watcher map. For pure removal events it
 * calls clearPhotoFlag with false for that path.
 */
package com.main.disk.smartalbum.mediasync;

import android.os.FileObserver;

import com.common.log.Logger;

import java.io.File;

class VideoSdCardObserver extends FileObserver {

    final MediaSyncManager owner;
    private String path;

    VideoSdCardObserver(MediaSyncManager fileObserver, String path) {
        // The mask limits delivered events to these six kinds, and onEvent checks the same set
        // again.
        super(path, MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF);
        this.owner = fileObserver;
        this.path = path;
    }

    @Override
    public void onEvent(int event, String path) {

        if ((FileObserver.CREATE & event) > 0
                || (FileObserver.DELETE & event) > 0
                || (FileObserver.DELETE_SELF & event) > 0
                || (FileObserver.MOVE_SELF & event) > 0
                || (FileObserver.MOVED_FROM & event) > 0
                || (FileObserver.MOVED_TO & event) > 0) {
            Logger.info("VideoSDCardListener onEvent()");
            if (path != null && path.length() > 0) {
                String realPath = this.path + File.separator + path;
                VideoSdCardObserver listener = new VideoSdCardObserver(owner,realPath);
                owner.videoWatchers.put(realPath, listener);
                listener.startWatching();
                Logger.info("VideoSDCardListener add new " + realPath);
                // This is compared by equality rather than as a bit mask, so only an event value
                // of exactly MOVED_FROM, DELETE or DELETE_SELF calls clearPhotoFlag. Creations and
                // MOVED_TO only add a watcher.
                if (event == FileObserver.MOVED_FROM || event == FileObserver.DELETE || event == FileObserver.DELETE_SELF) {
                    Logger.info("ImageSDCardListener delete " + realPath);
                    owner.syncEngine.clearPhotoFlag(realPath,false);
                }
            }
        }
    }

}
