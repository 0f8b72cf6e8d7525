/*
 * Callbacks for album bulk actions: select all, cancel, delete, download, share.
 */
package com.main.disk.smartalbum.activity;

public interface AlbumActionCallback {

    void onSelectAll();

    void onCancelSelect();

    void onDelete();

    void onDownload();

    void onShare();

}
