/*
 * Bundles an UploadTarget with a cid, an aid, a root directory and an extra directory. Only cid
 * and aid have setters; target, rootDir and extraDir keep the values given to the constructor.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.UploadTarget;

import java.io.Serializable;

public class LocalFileParams implements Serializable {
    private UploadTarget target;
    private String cid;
    private String aid;
    private String rootDir;
    private String extraDir;

    public LocalFileParams(UploadTarget target, String cid, String aid, String rootDir, String extraDir) {
        this.target = target;
        this.cid = cid;
        this.aid = aid;
        this.rootDir = rootDir;
        this.extraDir = extraDir;
    }

    public String getExtraDir() {
        return extraDir;
    }

    public UploadTarget getTarget() {
        return target;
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

    public String getRootDir() {
        return rootDir;
    }

    /**
     * Leaves out extraDir and prints target through its own toString inside quotes.
     */
    @Override
    public String toString() {
        return "localFileParams{" +
                "target='" + target + '\'' +
                ", cid='" + cid + '\'' +
                ", aid='" + aid + '\'' +
                ", rootDir='" + rootDir + '\'' +
                '}';
    }
}
