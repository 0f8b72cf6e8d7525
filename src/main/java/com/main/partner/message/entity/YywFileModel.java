/*
 * ActiveAndroid table model for shared files or folders attached to a message. It stores the size,
 * name, cid, receive flag and folder and file counts as columns. msgFiles and isPrivate have no
 * Column annotation, so they live only in memory.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "yyw_file_model")
public class YywFileModel extends Model implements Serializable {

    /**
     * The size is kept as a String, not a number, both in the column and through its getter and
     * setter.
     */
    @Column(name = "size")
    public String size;

    @Column(name = "is_receive")
    public boolean isReceive;

    @Column(name = "name")
    public String name;

    @Column(name = "cid")
    public String cid;

    /**
     * The count fields are public and also have getters and setters; both paths change the same
     * value.
     */
    @Column(name = "folder_count")
    public int mFolderCount;

    @Column(name = "file_count")
    public int mFileCount;

    /**
     * Foreign key to the owning message with cascade delete, so deleting the message row deletes
     * these rows. transient keeps the message out of Java serialization while it stays a database
     * column.
     */
    @Column(name = "msg_yyw_file", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    /**
     * Not a column, so the list is not saved with the row and must be set again after loading.
     */
    private List<MsgFileModel> msgFiles;

    public List<MsgFileModel> getMsgFiles() {
        return msgFiles;
    }

    public void setMsgFiles(List<MsgFileModel> msgFiles) {
        this.msgFiles = msgFiles;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Like msgFiles, this flag has no column and is not saved.
     */
    private boolean isPrivate;

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return this.cid;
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
}
