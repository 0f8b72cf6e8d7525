/*
 * Records a sent file (send time, name, pick code and SHA-1) as an ActiveAndroid model, and gives
 * it an identity based on the pick code alone.
 */
package com.main.partner.message.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class MsgFile extends Model implements Serializable {

    @Column(name = "send_time")
    public long send_time;
    @Column(name = "file_name")
    public String fileName; // 文件名
    @Column(name = "pick_code")
    public String pickcode;// 文件标识
    @Column(name = "sha")
    public String sha1;

    public long getSendTime() {
        return send_time;
    }

    public void setSendTime(long send_time) {
        this.send_time = send_time;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * An empty or null pick code is replaced in the field by the literal "pick_code" on first
     * read, so reading can change the object. Since equals and hashCode both call this, all files
     * without a pick code compare equal and share one hash.
     */
    public String getPickCode() {
        if (TextUtils.isEmpty(pickcode)) {
            pickcode = "pick_code";
        }
        return pickcode;
    }

    public void setPickCode(String pickcode) {
        this.pickcode = pickcode;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (getClass() != o.getClass())
            return false;
        MsgFile other = (MsgFile) o;
        if (getPickCode().equals(other.getPickCode()))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getPickCode().hashCode();
        return result;
    }
}
