/*
 * Receives AlbumBackupAdapter events: onJoin after a requeue tap, onRemove on cancel.
 */
package com.main.disk.smartalbum.adapter;

import com.oblefen.androidclient.domain.UploadFile;

public interface BackupListener {
    void onJoin(UploadFile file);
    void onRemove(UploadFile file);
}
