/*
 * Carries an operation's target, label, note and RemoteFile list, all set once by the constructor
 * and read through getters. post builds one and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class FileOperationEvent {
    private String target;
    private String label;
    private String note;
    private ArrayList<RemoteFile> files;

    public String getTarget() {
        return target;
    }

    public FileOperationEvent(String target, ArrayList<RemoteFile> files, String label, String note) {
        this.target = target;
        this.label = label;
        this.note = note;
        // Stores the caller's list itself, so later changes to that list show through getFiles.
        this.files = files;
    }

    public static void post(String target, ArrayList<RemoteFile> files, String label, String note) {
        EventBusUtils.post(new FileOperationEvent(target, files, label, note));
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }
}
