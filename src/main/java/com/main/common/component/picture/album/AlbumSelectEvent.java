package com.main.common.component.picture.album;

import com.oblefen.androidclient.domain.FileItem;

import java.util.ArrayList;

/**
 * Posted when the picker's folders are (re)loaded: the folder list and which one is chosen.
 */
public class AlbumSelectEvent {

    private final ArrayList<FileItem> folders;
    private final int selectedPosition;

    public AlbumSelectEvent(ArrayList<FileItem> folders, int selectedPosition) {
        this.folders = folders;
        this.selectedPosition = selectedPosition;
    }

    public ArrayList<FileItem> getFolders() {
        return folders;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
