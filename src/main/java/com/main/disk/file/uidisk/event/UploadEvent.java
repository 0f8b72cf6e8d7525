/*
 * Bundles a folder listing, an index, one RemoteFile, a list of RemoteFile and a boolean into one
 * event for the default EventBus. post() fills every field through its setter and then posts the
 * object, so subscribers get exactly the values the caller passed. The files list can be set but
 * has no getter.
 */
package com.main.disk.file.uidisk.event;

import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UploadEvent {

    private FileListResult folder;

    private int index;

    private RemoteFile file;

    private ArrayList<RemoteFile> files;

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public FileListResult getFolder() {
        return folder;
    }

    public void setFolder(FileListResult folder) {
        this.folder = folder;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public RemoteFile getFile() {
        return file;
    }

    public void setFile(RemoteFile file) {
        this.file = file;
    }

    public void setFiles(ArrayList<RemoteFile> files) {
        this.files = files;
    }

    /**
     * All five arguments are stored as given, with no checks and no copying of the list. If the
     * caller changes that ArrayList after posting, the event sees the change.
     */
    public static void post(FileListResult folder, int index, RemoteFile file, ArrayList<RemoteFile> files, boolean flag) {
        UploadEvent event = new UploadEvent();
        event.setFolder(folder);
        event.setIndex(index);
        event.setFile(file);
        event.setFlag(flag);
        event.setFiles(files);
        EventBus.getDefault().post(event);
    }

}
