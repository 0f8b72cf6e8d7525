/*
 * Describes a file sent in chat by name, pick code, sha1 and send time, and bases its identity on
 * the pick code alone.
 */
package com.melverel.message.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class MsgFile extends Model implements Serializable {
    @Column(name = "file_name")
    public String fileName;
    @Column(name = "pick_code")
    public String pickcode;
    @Column(name = "sha")
    public String sha1;

    @Column(name = "send_time")
    public long send_time;

    public long getSendTime() {
        return send_time;
    }

    public void setSendTime(long sendTime) {
        this.send_time = sendTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * On first read, an empty or null pickcode is replaced in the field by the literal
     * "pick_code", so this getter never returns empty and it changes the object as a side effect.
     */
    public String getPickcode() {
        if (TextUtils.isEmpty(pickcode)) {
            pickcode = "pick_code";
        }
        return pickcode;
    }

    public void setPickcode(String pickcode) {
        this.pickcode = pickcode;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    /**
     * Compares through getPickcode, so two files that both lack a pick code are equal, and they
     * hash alike because hashCode uses the same getter.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (this == o)
                return true;
            if (getClass() == o.getClass()) {
                return this.getPickcode().equals(((MsgFile) o).getPickcode());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 + getPickcode().hashCode();
    }
}
