/*
 * Holds a list of message pictures with a label and a tid for delivery to subscribers. It has no
 * post helper, so the sender fills it through the setters and posts it itself.
 */
package com.main.partner.message.event;

import com.main.partner.message.entity.MsgPic;

import java.util.List;

public class PicListEvent {

    private List<MsgPic> pics;

    private String label;

    public List<MsgPic> getPics() {
        return pics;
    }

    public void setPics(List<MsgPic> pics) {
        this.pics = pics;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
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
