package com.oblefen.androidclient.domain;

import java.io.Serializable;

/**
 * One folder on the path of a file list, from the root down; parentAid is the area of the folder
 * above it ("" for the root).
 */
public class PathItem implements Serializable {

    private String parentAid;
    private String aid;
    private String cid;
    private String pid;
    private String name;

    public String getParentAid() {
        return parentAid;
    }

    public void setParentAid(String parentAid) {
        this.parentAid = parentAid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
