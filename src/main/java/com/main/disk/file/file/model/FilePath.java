/*
 * Holds one file name, filled from each paths entry by FileListModel.
 */
package com.main.disk.file.file.model;

public class FilePath {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
