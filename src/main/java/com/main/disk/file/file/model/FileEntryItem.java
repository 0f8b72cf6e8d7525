/*
 * Plain holder for one entry of a folder listing. FolderContentModel.parseData fills it from the
 * short keys "fid", "pt", "fn" and "si". Fields start as null and 0 until they are set.
 */
package com.main.disk.file.file.model;

public class FileEntryItem {
    private String fileId;
    private String pickCode;
    private String fileName;
    private long size;

    public FileEntryItem() {

    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
