/*
 * Carries a FileModel2 and an optional name to subscribers on the default EventBus. postFile sets
 * only the file, so subscribers see a null name. postFileWithName fills both fields through the
 * setters before posting, so a subscriber can tell the two cases apart by the name.
 */
package com.main.disk.file.uidisk.event;

import com.main.disk.file.file.model.FileModel2;

import de.greenrobot.event.EventBus;

public class FileEvent {
    private FileModel2 file;
    private String name;

    public FileModel2 getFile() {
        return file;
    }

    public void setFile(FileModel2 file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void postFile(FileModel2 file) {
        FileEvent event = new FileEvent();
        event.file = file;
        EventBus.getDefault().post(event);
    }

    public static void postFileWithName(FileModel2 file, String name) {
        FileEvent event = new FileEvent();
        event.setFile(file);
        event.setName(name);
        EventBus.getDefault().post(event);
    }
}
