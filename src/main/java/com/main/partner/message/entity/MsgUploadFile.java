/*
 * Persists one file chosen for upload as a row in msg_upload_file through ActiveAndroid. It holds
 * the local path, file name, source, aid, cid, chat group id and upload file id, plus whether the
 * original is uploaded. The row is removed by cascade when its linked BaseMessage is deleted. The
 * rest is plain accessors over public fields.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "msg_upload_file")
public class MsgUploadFile extends Model implements Serializable {
    @Column(name = "aid")
    public String aid;
    @Column(name = "cid")
    public String cid;
    @Column(name = "path")
    public String path;// 文件路径
    @Column(name = "file_name")
    public String fileName;// 文件名称
    @Column(name = "upload_src")
    public String upFileSource;// 文件来源
    @Column(name = "chat_group_id")
    public String chatGroupId;
    @Column(name = "up_file_id")
    public String upFileId;// 上传文件ID
    @Column(name = "upload_origin")
    public boolean isUploadOrigin;// 是否上传原图
    /**
     * transient keeps the linked message out of Java serialization of this record.
     */
    @Column(name = "msg_up_file", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    /**
     * ActiveAndroid creates instances from table rows through this no-argument constructor.
     */
    public MsgUploadFile() {
        super();
    }
    
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return this.aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return this.cid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setUpFileId(String upFileId) {
        this.upFileId = upFileId;
    }

    public String getUpFileId() {
        return this.upFileId;
    }

    public void setUpFileSource(String source) {
        this.upFileSource = source;
    }

    public String getUpFileSource() {
        return this.upFileSource;
    }
    
    public void setUploadOrigin(boolean isUploadOrigin) {
        this.isUploadOrigin = isUploadOrigin;
    }
    
    public boolean isUploadOrigin() {
        return this.isUploadOrigin;
    }
}
