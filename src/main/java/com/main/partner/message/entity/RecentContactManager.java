package com.main.partner.message.entity;

import android.text.TextUtils;

import com.main.world.message.event.NoticeKey;

import java.util.List;

/**
 * Holds the last loaded recent contacts and notice list, so screens and notifications can look a
 * contact up without a reload.
 */
public class RecentContactManager {

    private static final RecentContactManager INSTANCE = new RecentContactManager();

    private List<RecentContact> contacts;
    private List<NoticeKey> messages;

    public static RecentContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<RecentContact> getContacts() {
        return contacts;
    }

    public synchronized void setContacts(List<RecentContact> contacts) {
        this.contacts = contacts;
    }

    public synchronized List<NoticeKey> getMessages() {
        return messages;
    }

    public synchronized void setMessages(List<NoticeKey> messages) {
        this.messages = messages;
    }

    /** The contact of the chat, or null when it is not among the loaded contacts. */
    public synchronized RecentContact findContact(String chatId) {
        if (contacts == null || TextUtils.isEmpty(chatId)) {
            return null;
        }
        for (RecentContact contact : contacts) {
            if (chatId.equals(contact.getTid())) {
                return contact;
            }
        }
        return null;
    }
}
