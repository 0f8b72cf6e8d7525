/*
 * Serializable grouping of local FileItem entries under a folder name and path.
 */
package com.main.disk.file.uidisk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FileGroup implements Serializable {
    private String folderName;
    private String folderPath;
    /**
     * Starts empty and is returned directly, so callers fill the group by adding to this list.
     */
    private ArrayList<FileItem> files = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<FileItem> getFiles() {
        return files;
    }
}
