/*
 * Carries one folder listing to greenrobot EventBus subscribers: a flag string, a list of
 * RemoteFile entries and a list of FileOption directories. The two static post methods build the
 * event and send it on the default bus. The two-argument form leaves the file list empty, while
 * the three-argument form copies the given files into the event's own list. getCount adds both
 * list sizes.
 */
package com.main.disk.file.file.event;

import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class FileEvent implements Serializable {
    private final String eventBusFlag;
    private List<RemoteFile> data = new ArrayList<>();

    public ArrayList<FileOption> fileDirs = new ArrayList<>();

    public FileEvent(String flag, ArrayList<FileOption> fileDirs) {
        eventBusFlag = flag;
        // Replaces the initial empty list with the caller's list itself, not a copy, so later
        // changes to that list show through getFileDirs.
        this.fileDirs = fileDirs;
    }

    private FileEvent(String flag, List<RemoteFile> files, ArrayList<FileOption> fileDirs) {
        eventBusFlag = flag;
        // files must not be null, since addAll on it throws NullPointerException.
        data.addAll(files);
        this.fileDirs = fileDirs;
    }


    public String getEventBusFlag() {
        return eventBusFlag;
    }

    public final List<RemoteFile> getData() {
        return data;
    }

    public final List<FileOption> getFileDirs() {
        return fileDirs;
    }

    public int getCount() {
        // Example: 3 files and 2 directories give 5. fileDirs must not be null here, because the
        // public constructor stores the argument as given.
        return getData().size() + fileDirs.size();
    }

    public static void post(String folder, ArrayList<FileOption> fileDirs) {
        EventBus.getDefault().post(new FileEvent(folder, fileDirs));
    }

    public static void post(String folder, List<RemoteFile> files, ArrayList<FileOption> fileDirs) {
        EventBus.getDefault().post(new FileEvent(folder, files, fileDirs));
    }

    @Override
    public String toString() {
        return "FileEvent{" +
                "eventBusFlag='" + eventBusFlag + '\'' +
                ", data=" + data +
                ", fileDirs=" + fileDirs +
                '}';
    }
}
