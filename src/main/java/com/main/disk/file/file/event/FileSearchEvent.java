/*
 * Carries search results as a RemoteFile list tagged with a flag string, and post sends it on the
 * default greenrobot EventBus. The flag is read only by toString.
 */
package com.main.disk.file.file.event;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class FileSearchEvent {
    private final String eventBusFlag;
    private List<RemoteFile> files = new ArrayList<>();

    private FileSearchEvent(String flag, List<RemoteFile> files) {
        eventBusFlag = flag;
        // Copies the results into the event's own list, so later changes to the caller's list do
        // not reach subscribers. A null data list throws NullPointerException here.
        this.files.addAll(files);
    }

    public final List<RemoteFile> getFiles() {
        return files;
    }

    public static void post(String flag, List<RemoteFile> data) {
        EventBus.getDefault().post(new FileSearchEvent(flag, data));
    }

    @Override
    public String toString() {
        return "FileSearchEvent{" +
                "eventBusFlag='" + eventBusFlag + '\'' +
                ", data=" + files +
                '}';
    }
}
