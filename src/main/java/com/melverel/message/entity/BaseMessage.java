/*
 * Models one chat message row of the group_chat_logs table through ActiveAndroid. Annotated fields
 * are saved as columns, and the remaining fields hold attachments and view state in memory only.
 * Messages order by send time and then by mid through compareTo, while equals and hashCode rest on
 * primaryKeyId alone. Card, notice, upload-file and voice objects hang off plain fields here, and
 * each of those classes points back to its message through its own cascading foreign-key column.
 * isSentByMe reads the signed-in account from the application singleton each time it is called.
 */
package com.melverel.message.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.oblefen.androidclient.DiskApplication;
import com.main.common.utils.LogUtils;

import java.io.Serializable;

@Table(name = "group_chat_logs")
public class BaseMessage extends Model implements Serializable, Comparable {
    /**
     * Static and non-final, so one assignment changes the value for every caller in the process.
     */
    public static int defaultLimit = 15;

    /**
     * The type column is a plain int set through setType; nothing in this class maps between that
     * int and this enum.
     */
    public enum MessageType {
        /* normal to normal message*/
        MSG_TYPE_FRIEND,
        /* Group message*/
        MSG_TYPE_GROUP,
        OTHER
    }

    /*Primary Key*/
    @Column(name = "primary_id")
    public String primaryKeyId;

    /*Message ID*/
    @Column(name = "mid")
    public String mid = "";
    /*The Owner of message*/
    @Column(name = "user_id")
    public String userId;

    @Column(name = "gid")
    public String gid;
    /*Message Type*/
    @Column(name = "type")
    public int type;
    /*Send Time*/
    @Column(name = "send_time")
    public long send_time;
    /*Read Time*/
    @Column(name = "read_time")
    public long readTime;
    @Column(name = "read_count")
    public int readCount;
    /*From id*/
    @Column(name = "from_id")
    public String from_id;
    @Column(name = "from_type")
    public int from_type;
    /*To id*/
    @Column(name = "to_id")
    public String to_id;
    /*Main message content*/
    @Column(name = "body")
    public String body;
    @Column(name = "chat_id")
    public String chatId;
    /*MsgId of the database*/
    @Column(name = "db_mid")
    public String dbId;
    /**
     * Starts at 1 for each new object; getState and setState read and write it with no range
     * check.
     */
    @Column(name = "send_state")
    public int state = 1;
    /*is read by friends*/
    @Column(name = "is_read")
    public boolean friend_read;
    /*is at all */
    @Column(name = "at_all")
    public boolean isAtAll;
    public boolean selected = false;
    protected boolean renderNormal = false;

    public MsgCard card;

    public MsgPic pic;
    public MsgPic thumb;


    public MsgVoice voice;

    public MsgNotice notice;

    public MsgUploadFile uploadFile;

    public ContactDetail extra;

    private boolean editable;

    public String extraText;
    public boolean notified;

    public int status;

    public boolean deleted;

    private boolean expanded;

    public boolean pinned;
    public boolean hidden;

    /**
     * Casts without a check, so comparing with an object that is not a BaseMessage throws
     * ClassCastException; the order itself comes from compareByTime.
     */
    @Override
    public int compareTo(Object another) {
        return compareByTime((BaseMessage) another);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFromId() {
        return from_id;
    }

    public void setFromId(String from) {
        this.from_id = from;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public boolean isFriendRead() {
        return friend_read;
    }

    /**
     * Only a reader value of 1 logs and sets friend_read; any other value leaves the flag as it
     * was, so this method never clears it once it is set.
     */
    public void markFriendRead(int reader) {
        if (reader == 1) {
            LogUtils.log("setFriend_read=" + reader + " mid=" + getMid() + "  content=" + getBody());
        }
        if (reader == 1) {
            this.friend_read = true;
        }
    }

    public long getSendTime() {
        return send_time;
    }

    public void setSendTime(long time) {
        this.send_time = time;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setFromType(int fromType) {
        from_type = fromType;
    }

    public String getToId() {
        return to_id;
    }

    public void setToId(String toId) {
        this.to_id = toId;
    }

    /**
     * A null body reads as "", which the log line in markFriendRead relies on.
     */
    public String getBody() {
        return body != null ? body : "";
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;

    }

    /**
     * True only when from_id equals the user id of the account the application singleton holds at
     * call time, so the result follows whichever account is signed in then.
     */
    public boolean isSentByMe() {
        return getFromId().equals(DiskApplication.getInstance().getAccount().getUserId());
    }


    public ContactDetail getExtra() {
        return extra;
    }

    public boolean isRenderNormal() {
        return renderNormal;
    }

    /**
     * Logs every change before storing it.
     */
    public void setRenderNormal(boolean renderNormal) {
        LogUtils.log("setRenderNormalMsg normal=" + renderNormal);
        this.renderNormal = renderNormal;
    }

    public void setExtra(ContactDetail extra) {
        this.extra = extra;
    }

    /**
     * Orders by send_time ascending; on a tie it compares mid strings lexically when both are
     * non-empty, and otherwise returns 0. With equal send_time, mids "a9" and "a10" give a
     * positive result because '9' sorts after '1', so the order goes by character, not by number.
     */
    public int compareByTime(BaseMessage another) {
        if (this.getSendTime() > another.getSendTime()) {
            return 1;
        } else if (this.getSendTime() < another.getSendTime()) {
            return -1;
        }
        if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(another.getMid())) {
            return mid.compareTo(another.getMid());
        }
        return 0;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Equal only to an object of exactly the same runtime class with the same primaryKeyId, so a
     * subclass instance never equals a plain BaseMessage.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (this == o)
                return true;
            if (getClass() == o.getClass()) {
                return this.primaryKeyId.equals(((BaseMessage) o).getPrimaryKeyId());
            }
        }
        return false;
    }

    /**
     * Hashes primaryKeyId, matching equals; a null primaryKeyId hashes as 0.
     */
    @Override
    public int hashCode() {
        return 31 + (primaryKeyId != null ? primaryKeyId.hashCode() : 0);
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public MsgUploadFile getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(MsgUploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public MsgNotice getNotice() {
        return notice;
    }

    public void setNotice(MsgNotice notice) {
        this.notice = notice;
    }

    public MsgPic getPic() {
        return pic;
    }

    public void setPic(MsgPic pic) {
        this.pic = pic;
    }

    public MsgPic getThumb() {
        return thumb;
    }

    public void setThumb(MsgPic thumb) {
        this.thumb = thumb;
    }

    public MsgCard getCard() {
        return card;
    }

    public void setCard(MsgCard card) {
        this.card = card;
    }

    public MsgVoice getVoice() {
        return voice;
    }

    public void setVoice(MsgVoice voice) {
        this.voice = voice;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setAtAll(boolean isAtAll) {
        this.isAtAll = isAtAll;
    }

    public boolean isAtAll() {
        return isAtAll;
    }
}
