/*
 * Watches media-store video changes and, only when backup includes videos, hands the changed
 * file's path to the checker.
 */
package com.main.disk.photo.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.oblefen.androidclient.DiskApplication;

class VideoObserver extends ContentObserver {

    final PhotoBackupChecker checker;

    VideoObserver(PhotoBackupChecker checker, Handler handler) {
        super(handler);
        this.checker = checker;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger.debug(checker.tag, "视频发生改变：" + uri);
        if (checker.isBackupWithVideo()) {
            // The first two branches resolve the path with getPathFromUriCopy and submit it with
            // true. The last branch is reached when the feature is unlocked and either a media
            // change is already flagged or the status is 7; it marks the change state, resolves
            // the path with getPathFromUri and submits it with false.
            if (SmartAlbumNavigator.isFeatureLocked()) {
                String path = CommonUtils.getPathFromUriCopy(checker.context, uri);
                checker.submitTask(path, true);
            } else if (!DiskApplication.getInstance().getMediaChangeState().changed && PhotoBackupChecker.getCurrentStatus() != 7) {
                String path = CommonUtils.getPathFromUriCopy(checker.context, uri);
                checker.submitTask(path, true);
            } else {
                DiskApplication.getInstance().getMediaChangeState().setChanged(true);
                String path = CommonUtils.getPathFromUri(checker.context, uri);
                checker.submitTask(path, false);
            }
        }

    }


}
