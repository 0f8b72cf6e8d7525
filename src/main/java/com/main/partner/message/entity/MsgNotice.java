/*
 * Stores one notice as a row in the msg_notice table through ActiveAndroid, linked by a cascade
 * foreign key so the row is deleted with its BaseMessage. Callers fill it through setters:
 * setTypeByName turns a notice name into an int code, and setUids packs ids into one comma-joined
 * column that getUidList splits back. Fields without @Column, such as flag, live only in memory.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Table(name = "msg_notice")
public class MsgNotice extends Model implements Serializable {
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
    @Column(name = "token")
    String token;
    @Column(name = "screen_time")
    long screenTime;
    @Column(name = "content")
    String content;
    boolean flag;

    @Column(name = "msg_notice", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    public int getType() {
        return type;
    }

    public void setTypeByName(String type) {
        // Maps each known name to a fixed code, e.g. "rename" gives 3 and "invite_by_link" gives
        // 8, and any other name falls to 9. The name must not be null, because a switch on a
        // String throws NullPointerException for null.
        switch (type) {
            case "invite":
                this.type = 0;
                break;
            case "kick":
                this.type = 1;
                break;
            case "quit":
                this.type = 2;
                break;
            case "rename":
                this.type = 3;
                break;
            case "takeback":
                this.type = 4;
                break;
            case "rt_share":
                this.type = 5;
                break;
            case "screenshot":
                this.type = 6;
                break;
            case "invite_by_qrcode":
                this.type = 7;
                break;
            case "invite_by_link":
                this.type = 8;
                break;
            default:
                this.type = 9;
                break;
        }
    }

    public List<String> getUidList() {
        // Inverse of setUids: "a,b" yields [a, b]. The list is fixed-size and backed by the split
        // array, so add or remove throws UnsupportedOperationException.
        return Arrays.asList(uids.split(","));
    }

    public void setUids(List<String> uids) {
        // Appends a comma after every id, then drops the last character, so [a, b] becomes "a,b";
        // an empty list deletes nothing.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : uids) {
            stringBuilder.append(s).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        this.uids = stringBuilder.toString();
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

    public void setScreenTime(long screenTime) {
        this.screenTime = screenTime;
    }

    public long getScreenTime() {
        return screenTime;
    }

    public boolean isFlag() {
        return flag;
    }
}
