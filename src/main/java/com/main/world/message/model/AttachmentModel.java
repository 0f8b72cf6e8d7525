package com.main.world.message.model;

import java.io.Serializable;

/**
 * A disk file picked as an attachment, as AddAttachmentActivity returns it to its caller.
 */
public class AttachmentModel implements Serializable {

    private long fileId;
    private String fileName;
    private String fileSize;
    private int type;
    private String pickCode;
    private String sha1;
    private String icon;
    private String cid;
    private String aid;

    public AttachmentModel(long fileId, String fileName, String fileSize, int type) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.type = type;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getType() {
        return type;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
