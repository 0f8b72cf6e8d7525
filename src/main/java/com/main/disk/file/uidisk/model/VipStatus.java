/*
 * Membership status flags and counts on top of FileListResult. VipStatusResult.parseVipStatus
 * fills each of them from the "result" object, leaving absent flags false and absent counts 0.
 */
package com.main.disk.file.uidisk.model;

public class VipStatus extends FileListResult {

    private boolean forever;
    private boolean vip;
    private boolean space;
    private boolean sqcode;
    /**
     * Counts start at 0 and are set independently of their matching flags, so a flag can be false
     * while its count is positive.
     */
    private int foreverCount;
    private int vipCount;
    private int spaceCount;

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSpace() {
        return space;
    }

    public void setSpace(boolean space) {
        this.space = space;
    }

    public void setForeverCount(int foreverCount) {
        this.foreverCount = foreverCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public void setSpaceCount(int spaceCount) {
        this.spaceCount = spaceCount;
    }

    public boolean isSqcode() {
        return sqcode;
    }

    public void setSqcode(boolean sqcode) {
        this.sqcode = sqcode;
    }
}
