/*
 * Carries the outcome of the circle notice and circle list parses: paging totals, the @-me
 * summary, notice counters, own count and the circle list, with status and message kept in
 * MessageBase.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.common.component.base.RxResult;
import com.main.world.message.model.MessageBase;

public class CircleNoticeResult extends MessageBase implements RxResult {

    public int total;
    public int count;
    public NoticeSummary atMe;

    public int sysNoticeCount;
    public int topicNoticeCount;
    public int ownCount;
    /**
     * May be null when the parse skipped the circle array.
     */
    private ArrayList<CircleModel> circles;

    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSysNoticeCount(int sysNoticeCount) {
        this.sysNoticeCount = sysNoticeCount;
    }

    public void setTopicNoticeCount(int topicNoticeCount) {
        this.topicNoticeCount = topicNoticeCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CircleNoticeResult() {
    }

    public ArrayList<CircleModel> getCircles() {
        return circles;
    }

    public void setCircles(ArrayList<CircleModel> circles) {
        this.circles = circles;
    }

    /**
     * Reports only status, message and total; count and circles are left out.
     */
    @Override
    public String toString() {
        return "state:" + uploading + ",message:" + message + ",total count:" + total;
    }

    /**
     * Always false, so this result never reports itself as an error through RxResult.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}
