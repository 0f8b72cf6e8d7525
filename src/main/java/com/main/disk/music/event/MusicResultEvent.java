/*
 * Wraps a list of RemoteFile entries; no code here assigns files, so getFiles returns null on a
 * freshly constructed instance.
 */
package com.main.disk.music.event;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class MusicResultEvent {
    private ArrayList<RemoteFile> files;

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }
}
