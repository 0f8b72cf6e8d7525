/*
 * Pairs a list of file items with a count; the count is stored as given and not derived from the
 * list.
 */
package com.main.common.component.picture.album;

import com.oblefen.androidclient.domain.FileItem;

import java.util.ArrayList;

public class FileGroup {
    public ArrayList<FileItem> items;
    public int count = 0;

    public FileGroup(ArrayList<FileItem> items, int count) {
        this.items = items;
        this.count = count;
    }
}
