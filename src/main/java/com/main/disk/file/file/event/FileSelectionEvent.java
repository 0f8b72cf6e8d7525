/*
 * Carries a selection of RemoteFile entries with an int mode and a set of keys that contains
 * tests. Every post overload funnels into the three-argument form. That form drops null or empty
 * input, builds the event, optionally adds one extra key and sends the event through
 * EventBusUtils.
 */
package com.main.disk.file.file.event;

import android.text.TextUtils;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileSelectionEvent {
    private ArrayList<RemoteFile> files = new ArrayList<>();
    private HashSet<String> keys = new HashSet<>();
    private int mode;

    private FileSelectionEvent(List<RemoteFile> files, int mode) {
        // The files are copied into the event's own list. Duplicates stay in the list but collapse
        // into one entry in the key set.
        this.files.addAll(files);
        this.mode = mode;
        // Each entry is keyed by the folder that holds it: a folder's parent id, a file's cid.
        for (RemoteFile f : new CopyOnWriteArrayList<>(files)) {
            keys.add(f.isFolder() ? f.getParentId() : f.getCategoryId());
        }
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }

    public boolean contains(String path) {
        return keys.contains(path);
    }

    public static void post(RemoteFile f, int mode) {
        if (f == null) {
            return;
        }
        ArrayList<RemoteFile> list = new ArrayList<>();
        list.add(f);
        post(list, mode);
    }

    public static void post(List<RemoteFile> files, int mode) {
        post(files, mode, null);
    }

    public static void post(List<RemoteFile> files, int mode, String first) {
        if (files == null || files.isEmpty()) {
            return;
        }
        FileSelectionEvent event = new FileSelectionEvent(files, mode);
        // Example: a folder with parent id "5", a file with cid "9" and first "2" give the keys
        // {5, 9, 2}. A null or empty first adds nothing.
        if (!TextUtils.isEmpty(first)) {
            event.keys.add(first);
        }
        EventBusUtils.post(event);
    }
}
