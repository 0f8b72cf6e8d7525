/*
 * Data holder for a collected chat message that extends BaseMessage; only url and sourceName can
 * be set here, while type, time, title and content are read-only through this class.
 */
package com.main.life.note.model;

import com.main.partner.message.entity.BaseMessage;

public class ChatCollectMessageModel extends BaseMessage {

    private int messageType;
    private long time;
    private String title;
    private String content;
    private String url;
    private String sourceName;

    public int getMessageType() {
        return messageType;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
