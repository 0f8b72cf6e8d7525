/*
 * Immutable carrier of one file id, with a static companion created at class load that builds and
 * posts instances.
 */
package com.main.disk.file.file.event;


public final class FileIdEvent {

    private final String fileId;

    public final String getFileId() {
        return this.fileId;
    }


    public static final FileIdEventCompanion companion;

    static {
        companion = new FileIdEventCompanion((Object)null);
    }

    public FileIdEvent(String fileId) {
        super();
        this.fileId = fileId;
    }
}
