/*
 * Records a group system notice such as an invite, removal, rename or screenshot, stored in
 * msg_notice and linked to its message by a cascading foreign key. setTypeFromName maps an action
 * name to an int code. Member ids are kept as one comma-joined uids column.
 * ScreenshotNoticeFactory builds the notice for a screenshot taken by the signed-in user.
 */
package com.melverel.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.oblefen.androidclient.DiskApplication;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Table(name = "msg_notice")
public class MsgNotice extends Model implements Serializable {
    @Column(name = "msg_notice", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    @Column(name = "token")
    String token;

    @Column(name = "type")
    int type;

    @Column(name = "uids")
    String uids;

    @Column(name = "new_name")
    String newName;

    @Column(name = "operator")
    String operator;

    @Column(name = "counts")
    int mCount;

    @Column(name = "manage")
    boolean isManager;

    @Column(name = "content")
    String content;

    @Column(name = "screen_time")
    long screenTime;

    boolean ready;

    public int getType() {
        return type;
    }

    /**
     * Maps the nine known names, in the order listed, to 0 through 8 and every other name to 9, so
     * "rename" gives 3. The name must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public void setTypeFromName(String typeName) {
        switch (typeName) {
            case "invite": {
                type = 0;
            }
            break;
            case "kick": {
                type = 1;
            }
            break;
            case "quit": {
                type = 2;
            }
            break;
            case "rename": {
                type = 3;
            }
            break;
            case "takeback": {
                type = 4;
            }
            break;
            case "rt_share": {
                type = 5;
            }
            break;
            case "screenshot": {
                type = 6;
            }
            break;
            case "invite_by_qrcode": {
                type = 7;
            }
            break;
            case "invite_by_link": {
                type = 8;
            }
            break;
            default: {
                type = 9;
            }
            break;
        }
    }

    /**
     * Splits the stored uids on commas: "a,b" gives [a, b], and an empty uids string gives a
     * one-element list holding "". The list from Arrays.asList has a fixed size, so add and remove
     * throw UnsupportedOperationException.
     */
    public List<String> getUidList() {
        return Arrays.asList(uids.split(","));
    }


    /**
     * Joins the ids with commas and drops the trailing comma: [a, b] becomes "a,b" and an empty
     * list becomes "". An id that itself contains a comma comes back as two ids from getUidList.
     */
    public void setUidList(List<String> uidList) {
        StringBuilder builder = new StringBuilder();
        for (String uid : uidList) {
            builder.append(uid).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        uids = builder.toString();
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getCount() {
        return mCount;
    }


    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class ScreenshotNoticeFactory {
        public MsgNotice createScreenshotNotice() {
            MsgNotice notice = new MsgNotice();
            notice.setTypeFromName("screenshot");
            notice.setOperator(DiskApplication.getInstance().getAccount().getUserId());
            // Seconds rather than milliseconds, since the current time is divided by 1000.
            notice.setScreenTime(System.currentTimeMillis() / 1000);
            return notice;
        }
    }

    public void setScreenTime(long screenTime) {
        this.screenTime = screenTime;
    }

    public long getScreenTime() {
        return screenTime;
    }

    public boolean isReady() {
        return ready;
    }
}
