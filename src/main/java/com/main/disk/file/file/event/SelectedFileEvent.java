/*
 * Carries one RemoteFile; post sets it on a new event and sends it through EventBusUtils. There is
 * no null check, so a null file is posted as is.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.RemoteFile;

public class SelectedFileEvent {
    private RemoteFile file;

    public static void post(RemoteFile f) {
        SelectedFileEvent event = new SelectedFileEvent();
        event.setFile(f);
        EventBusUtils.post(event);
    }

    public RemoteFile getFile() {
        return file;
    }

    public void setFile(RemoteFile file) {
        this.file = file;
    }
}
