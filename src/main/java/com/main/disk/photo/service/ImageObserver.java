/*
 * Watches media-store image changes and hands the changed file's path to the checker for backup,
 * with onChange delivered on the handler given at construction.
 */
package com.main.disk.photo.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.oblefen.androidclient.DiskApplication;

class ImageObserver extends ContentObserver {

    final PhotoBackupChecker checker;

    ImageObserver(PhotoBackupChecker checker, Handler handler) {
        super(handler);
        this.checker = checker;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {

        Logger.debug(checker.tag, "图片发生改变：" + uri);
        Logger.debug(checker.tag, "selfChange：" + selfChange);

        // Every branch resolves the URI to a path and submits it with false. The last branch is
        // reached when the feature is unlocked and either a media change is already flagged or the
        // status is 7, and it also marks the change state.
        if (SmartAlbumNavigator.isFeatureLocked()) {
            String path = CommonUtils.getPathFromUri(checker.context, uri);
            checker.submitTask(path, false);
        } else if (!DiskApplication.getInstance().getMediaChangeState().changed && PhotoBackupChecker.getCurrentStatus() != 7) {
            String path = CommonUtils.getPathFromUri(checker.context, uri);
            checker.submitTask(path, false);
        } else {
            DiskApplication.getInstance().getMediaChangeState().setChanged(true);
            String path = CommonUtils.getPathFromUri(checker.context, uri);
            checker.submitTask(path, false);
        }
    }

}
