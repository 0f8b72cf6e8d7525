/*
 * Keeps the upload details of a file shared into chat in msg_upload_file, tied to its message by a
 * cascading foreign key. Those details are the aid and cid ids, the local path, the upload id, its
 * source and whether the original was uploaded. MsgUploadFileConverter copies these values to and
 * from CloudFile, so the same data can move between the two types.
 */
package com.melverel.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.oblefen.androidclient.domain.CloudFile;

import java.io.Serializable;

@Table(name = "msg_upload_file")
public class MsgUploadFile extends Model implements Serializable {
    @Column(name = "aid")
    public String aid;

    @Column(name = "cid")
    public String cid;

    @Column(name = "path")
    public String path;

    @Column(name = "up_file_id")
    public String upFileId;

    @Column(name = "upload_origin")
    public boolean isUploadOrigin;

    @Column(name = "upload_src")
    public String upFileSource;

    @Column(name = "file_name")
    public String fileName;

    /**
     * No getter, setter or converter step touches chatGroupId, so it is set or read only through
     * the public field itself.
     */
    @Column(name = "chat_group_id")
    public String chatGroupId;

    /**
     * transient keeps the owning message out of Java serialization of this object, and the cascade
     * removes this row when the message row is deleted.
     */
    @Column(name = "msg_up_file", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUpFileId(String upFileId) {
        this.upFileId = upFileId;
    }

    public String getUpFileId() {
        return upFileId;
    }

    public void setUpFileSource(String upFileSource) {
        this.upFileSource = upFileSource;
    }

    public String getUpFileSource() {
        return upFileSource;
    }

    public void setUploadOrigin(boolean uploadOrigin) {
        isUploadOrigin = uploadOrigin;
    }

    public boolean isUploadOrigin() {
        return isUploadOrigin;
    }

    /**
     * Neither direction copies chatGroupId or the message link, so a round trip from MsgUploadFile
     * to CloudFile and back loses both.
     */
    public static class MsgUploadFileConverter {
        /**
         * Builds a new, unsaved object by copying the seven matching values one by one; the
         * message link stays null until it is set.
         */
        public MsgUploadFile fromCloudFile(CloudFile cloudFile) {
            MsgUploadFile uploadFile = new MsgUploadFile();
            uploadFile.setAid(cloudFile.getAid());
            uploadFile.setCid(cloudFile.getCid());
            uploadFile.setFileName(cloudFile.getFileName());
            uploadFile.setPath(cloudFile.getPath());
            uploadFile.setUpFileId(cloudFile.getUpFileId());
            uploadFile.setUpFileSource(cloudFile.getUpFileSource());
            uploadFile.setUploadOrigin(cloudFile.isUploadOrigin());
            return uploadFile;
        }

        /**
         * Passes aid, cid, path and fileName to the CloudFile constructor in that order, then sets
         * the remaining three values.
         */
        public CloudFile toCloudFile(MsgUploadFile uploadFile) {
            CloudFile cloudFile = new CloudFile(uploadFile.getAid(), uploadFile.getCid(), uploadFile.getPath(), uploadFile.getFileName());
            cloudFile.setUpFileId(uploadFile.getUpFileId());
            cloudFile.setUpFileSource(uploadFile.getUpFileSource());
            cloudFile.setUploadOrigin(uploadFile.isUploadOrigin());
            return cloudFile;
        }
    }
}
