/*
 * Carries a chat change (type, tid, mid, time, count and read flag) through EventBusUtils, and
 * post builds and sends one in a single call. Neither the constructor nor post sets the mids list.
 * Subscribers therefore see null there unless the sender calls setMids before posting.
 */
package com.main.partner.message.event;

import java.util.List;

import com.main.common.utils.EventBusUtils;

public class ChatEvent {

    private String tid;
    private String mid;
    private long time;
    private int count;
    private int type;

    private boolean read;

    public String getTid() {
        return tid;
    }

    public String getMid() {
        return mid;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public ChatEvent(int type, String tid, String mid, long time, int count, boolean read) {
        this.type = type;
        this.tid = tid;
        this.mid = mid;
        this.time = time;
        this.count = count;
        this.read = read;
    }

    public static void post(int type, String tid, String mid, long time, int count, boolean read) {
        EventBusUtils.post(new ChatEvent(type, tid, mid, time, count, read));
    }

    private List<String> mids;

    public List<String> getMids() {
        return mids;
    }

    public void setMids(List<String> mids) {
        this.mids = mids;
    }
}
