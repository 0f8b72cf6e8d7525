/*
 * Holds a card attached to a message, with title, url, description, picture url, token and two int
 * codes, stored in msg_card. The text getters turn null into "", so callers always get a string.
 */
package com.melverel.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * message card entity
 */
@Table(name = "msg_card")
public class MsgCard extends Model implements Serializable {
    @Column(name = "title")
    public String title;
    @Column(name = "url")
    public String url;
    @Column(name = "desc")
    public String desc;
    @Column(name = "pic")
    public String picUrl;
    @Column(name = "from_type")
    public int fromType;
    @Column(name = "token")
    public String token;
    @Column(name = "type")
    public int type;

    /**
     * Foreign key to the owning BaseMessage row, so deleting that row deletes this card through ON
     * DELETE CASCADE; transient leaves the owner out of Java serialization of the card.
     */
    @Column(name = "msg_card", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;


    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl != null ? picUrl : "";
    }

    public void setPicUrl(String pic) {
        picUrl = pic;
    }


}
