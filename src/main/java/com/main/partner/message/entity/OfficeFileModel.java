/*
 * Persists a named entry in office_file_model through ActiveAndroid. It holds a cid, a size kept
 * as text, counts of files and folders, and an isReceive flag, and it is deleted with its linked
 * BaseMessage. The list of contained MsgFileModel items is held beside these columns but is not
 * stored.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "office_file_model")
public class OfficeFileModel extends Model implements Serializable {
    @Column(name = "name")
    public String name;
    @Column(name = "cid")
    public String cid;
    /**
     * Kept as a String, so the column stores whatever text the caller sets, not a number.
     */
    @Column(name = "size")
    public String size;
    @Column(name = "file_count")
    public int mFileCount;
    @Column(name = "folder_count")
    public int mFolderCount;
    @Column(name = "is_receive")
    public boolean isReceive;
    @Column(name = "msg_office_file", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage msg;
    private List<MsgFileModel> fileList;

    public List<MsgFileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<MsgFileModel> fileList) {
        this.fileList = fileList;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int folderCount) {
        this.mFolderCount = folderCount;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public void setFileCount(int fileCount) {
        this.mFileCount = fileCount;
    }

    public void setReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }
}
