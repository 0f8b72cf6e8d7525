/*
 * Plain holder for one transfer entry: file name, pick code, path, size and file id, each with a
 * getter and setter. TransferParser fills it from a JSON list item, and DownloadTask extends it.
 */
package com.main.disk.file.transfer.model;

public class TransferItem {
    private String fileName;
    private String pickCode;
    private String path;
    private long size;
    private String fileId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size){
        this.size=size;
    }

    public String getPath( ){
        return path;
    }

    public void setPath(String path){
        this.path=path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
