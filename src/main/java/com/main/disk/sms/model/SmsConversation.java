/*
 * Groups the messages that share one address. The constructor seeds the list with a first message
 * and takes the address and name from it, and addMessage appends more. The cached count and latest
 * time change only when updateSummary runs, so it must follow the last addMessage and precede any
 * sort of conversations.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SMS Conversation(对应的是给同一手机地址发送的多条短信)
 */
public class SmsConversation extends BaseRxModel implements Comparable {
    private long lastTime = 0;
    private String address;
    private String name;
    private List<NormalSMSModel> messages = new ArrayList<>();
    private int messageCount;
    private boolean selected;

    @Override
    public int compareTo(Object o) {
        return compareByLastTime((SmsConversation) o);
    }

    public SmsConversation(NormalSMSModel message) {
        messages.add(message);
        this.address = message.getContactAddress();
        this.name = message.getContactName();
    }

    public List<NormalSMSModel> getMessages() {
        return messages;
    }

    public int getCount() {
        return messageCount;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    // 通过messages更新摘要信息（时间、分组中有多少消息）
    public void updateSummary() {
        // Reachable only if the list was emptied through getMessages, since the constructor always
        // adds one message. In that case count and time keep their old values.
        if (messages.size() == 0) {
            return;
        }
        messageCount = messages.size();
        // Sorts newest first through NormalSMSModel.compareTo, so index 0 holds the latest send
        // time.
        Collections.sort(messages);
        lastTime = messages.get(0).getSendTime();
    }

    // 分组按时间降序排序用
    public int compareByLastTime(SmsConversation other) {
        // Descending, so a conversation whose last message is newer sorts ahead.
        return Long.compare(other.lastTime, this.lastTime);
    }

    public void addMessage(NormalSMSModel sms) {
        messages.add(sms);
    }
}
