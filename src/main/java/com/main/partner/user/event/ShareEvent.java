package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * A circle post to share or edit: the home tab opens the post editor with these ids when the edit
 * id is set.
 */
public class ShareEvent {
    private final String tid;
    private final String parentTid;
    private final String editTid;
    private final String repostTid;

    public ShareEvent(String tid, String parentTid, String editTid, String repostTid) {
        this.tid = tid;
        this.parentTid = parentTid;
        this.editTid = editTid;
        this.repostTid = repostTid;
    }

    public static void post(String tid, String parentTid, String editTid, String repostTid) {
        EventBusUtils.post(new ShareEvent(tid, parentTid, editTid, repostTid));
    }

    public String getTid() {
        return tid;
    }

    public String getParentTid() {
        return parentTid;
    }

    public String getEditTid() {
        return editTid;
    }

    public String getRepostTid() {
        return repostTid;
    }
}
