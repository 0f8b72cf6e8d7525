/*
 * Carries a folder name and a folder path over the default EventBus. The static post fills both
 * fields on a new instance before publishing it, so subscribers never see a half-filled event from
 * this method.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class FolderNameEvent {

    private String folderName;
    private String folderPath;

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public static void post(String folderName, String folderPath) {
        FolderNameEvent event = new FolderNameEvent();
        event.setFolderPath(folderPath);
        event.setFolderName(folderName);
        EventBus.getDefault().post(event);
    }

}
