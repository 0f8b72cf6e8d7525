/*
 * Holds a list of strings, a label and a tid as a SettingEvent. The label is read and written
 * through getLabel3 and setLabel3. Every field stays null until its setter runs.
 */
package com.main.partner.message.event;

import com.main.partner.user.event.SettingEvent;

import java.util.List;

public class StringListEvent extends SettingEvent {

    private List<String> items;

    private String label;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public String getLabel3() {
        return label;
    }

    public void setLabel3(String label) {
        this.label = label;
    }

    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
