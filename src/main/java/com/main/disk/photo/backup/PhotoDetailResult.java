/*
 * Holds one parsed photo-list response: the reported total and its files.
 */
package com.main.disk.photo.backup;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class PhotoDetailResult {
    public int count;
    public List<RemoteFile> files;
}
