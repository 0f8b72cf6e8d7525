package com.main.partner.message.entity;

import java.io.Serializable;

/**
 * A job position card in a chat: its title, description and a highlighted extra text.
 */
public class PositionInfoCard implements Serializable {

    private String title;
    private String desc;
    private String extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
