/*
 * Carries a text value and an optional FileSendModel. The one-argument post leaves sendModel null,
 * so subscribers must check getSendModel before using it. The two-argument post fills both. Each
 * form sends through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.file.file.model.FileSendModel;

public class SendModelEvent {
    private String text;
    FileSendModel sendModel;

    public static void post(String value) {
        SendModelEvent event = new SendModelEvent();
        event.text = value;
        EventBusUtils.post(event);
    }

    public static void post(String value, FileSendModel m) {
        SendModelEvent event = new SendModelEvent();
        event.sendModel = m;
        event.text = value;
        EventBusUtils.post(event);
    }

    public FileSendModel getSendModel() {
        return sendModel;
    }

    public String getText() {
        return text;
    }
}
