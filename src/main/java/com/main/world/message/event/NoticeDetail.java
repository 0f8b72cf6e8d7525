/*
 * Holder for a notice's read flag, title and list of item strings; only setters are declared, and
 * the list is kept as the reference passed in.
 */
package com.main.world.message.event;

import java.util.List;

public class NoticeDetail {

    private boolean read;
    private String title;
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
