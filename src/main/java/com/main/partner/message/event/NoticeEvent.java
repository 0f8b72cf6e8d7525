/*
 * Carries a notice type and content through EventBusUtils. post leaves mid null, so a sender that
 * needs a mid must build the event itself and call setMid before posting.
 */
package com.main.partner.message.event;

import com.main.common.utils.EventBusUtils;

public class NoticeEvent {
    private String type;
    private String content;

    public NoticeEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public static void post(String type, String content) {
        EventBusUtils.post(new NoticeEvent(type, content));
    }

    private String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
