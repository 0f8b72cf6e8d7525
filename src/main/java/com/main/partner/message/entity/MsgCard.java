/*
 * Maps one row of the msg_card table through ActiveAndroid. The row describes a card tied to a
 * message, with a title, description, picture and links. The message link is a foreign key:
 * deleting the message row deletes the card. It is transient, so Java serialization leaves it out.
 * The getters for title, url, desc and picUrl turn null into an empty string, while getUrlLife and
 * getAction return null as stored.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 对应 msg_card table
 */

@Table(name = "msg_card")
public class MsgCard extends Model implements Serializable {

    @Column(name = "token")
    public String token;
    @Column(name = "msg_card", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    @Column(name = "from_type")
    public int fromType;
    /**
     * The Java field is named action, but the column is action_state, and queries must use the
     * column name.
     */
    @Column(name = "action_state")
    public String action;
    @Column(name = "from_action")
    public int fromAction;
    @Column(name = "title")
    public String title;
    @Column(name = "type")
    public int type;
    @Column(name = "url")
    public String url;
    @Column(name = "url_life")
    public String urlLife;
    @Column(name = "desc")
    public String desc;
    @Column(name = "pic")
    public String picUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the raw stored int; 0 when unset.
     */
    public int getFromType(){
        return fromType;
    }

    public int getFromAction() {
        return fromAction;
    }

    public void setFromAction(int fromAction) {
        this.fromAction = fromAction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        if (url == null) {
            return "";
        } else {
            return url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlLife() {
        return urlLife;
    }

    public void setUrlLife(String urlLife) {
        this.urlLife = urlLife;
    }

    public String getDesc() {
        if (desc == null) {
            return "";
        } else {
            return desc;
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        if (picUrl != null) {
            return picUrl;
        }
        return "";
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
