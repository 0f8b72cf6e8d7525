/*
 * Serializable record for one category entry: a name, three ids (aid, cid, pid) and a remark, each
 * stored and returned exactly as given.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    private String name;
    private String aid;
    private String cid;
    private String pid;
    /**
     * Starts empty rather than null, so getRemark gives "" until setRemark replaces it, possibly
     * with null.
     */
    private String remark = "";

    public String getName() {
        return name;
    }

    public String getAid() {
        return aid;
    }

    public String getCid() {
        return cid;
    }
    public String getPid() {
        return pid;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "name : "+name+"aid = "+aid+"cid = "+cid+"pid = "+pid;
    }
}
