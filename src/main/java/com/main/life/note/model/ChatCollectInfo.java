/*
 * Holds one collected chat: a contact id and name, a group id, an optional guide card and the
 * parsed message list. ChatCollectParser fills it through the setters, and only the message list
 * can be read back here.
 */
package com.main.life.note.model;

import java.util.List;

public class ChatCollectInfo {

    private int contactId;// 联系人ID
    private String contactName; // 联系人名称
    private String gid; // 群ID
    private GuideCardModel guide;// 导航卡片数据
    private List<ChatCollectMessageModel> messages;// 消息列表

    public List<ChatCollectMessageModel> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatCollectMessageModel> messages) {
        this.messages = messages;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGuide(GuideCardModel guide) {
        this.guide = guide;
    }
}
