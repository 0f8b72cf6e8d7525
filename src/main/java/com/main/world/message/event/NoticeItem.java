/*
 * Mutable record of one notice entry, with an int type, title, int deal result, long send time and
 * deal string. Each value is set through its own setter, and no getters are declared here.
 */
package com.main.world.message.event;

public class NoticeItem {

    private int type;
    private String title;
    private int dealResult;
    private long sendTime;
    private String dealStr;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setDealStr(String dealStr) {
        this.dealStr = dealStr;
    }
}
