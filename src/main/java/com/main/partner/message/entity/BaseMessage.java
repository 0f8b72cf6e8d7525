/*
 * Represents one chat message as an ActiveAndroid row in the group_chat_logs table. Fields marked
 * with @Column are persisted, while rendering state, attachments such as pic, card or voice, and
 * flags like pinned or locked live only on the object. Messages sort by send time and then by mid
 * through compareTo. Two messages are equal when their primaryKeyId values match, whatever their
 * content. getRenderState builds a pressed look from renderInfo without altering it, and
 * isOwnMessage compares the sender with the current user id.
 */
package com.main.partner.message.entity;

import com.main.world.message.adapter.SerializableSpannableText;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.common.log.Logger;
import com.main.common.utils.AccountManager2;

import java.io.Serializable;

@Table(name = "group_chat_logs")
public class BaseMessage extends Model implements Serializable, Comparable {
    //读取分页的页面大小
    public static int pageSize = 15;
    @Column(name = "mid")
    public String mid = "";
    // 发送和接收的用户ID
    @Column(name = "user_id")
    public String userId;
    @Column(name = "chat_id")
    public String chatId;
    // 消息发送者的ID
    @Column(name = "from_id")
    public String fromId = "";
    // 消息来自哪个端
    @Column(name = "from_type")
    public int fromType;
    @Column(name = "to_id")
    public String toId;
    @Column(name = "is_read")
    public boolean friendRead;
    // 时间
    @Column(name = "send_time")
    public long sendTime;
    @Column(name = "read_time")
    public long readTime;
    @Column(name = "read_count")
    public int readCount;
    // 消息内容
    @Column(name = "body")
    public String body;
    // 消息类型
    @Column(name = "type")
    public int type;
    // 消息发送状态
    @Column(name = "send_state")
    public int state = 1;
    @Column(name = "db_mid")
    public String dbId;
    @Column(name = "resume_id")
    public int resumeId;
    @Column(name = "resume_type")
    public int resumeType;
    //群标识
    @Column(name = "gid")
    public String gid;
    //主键
    @Column(name = "primary_id")
    public String primaryKeyId = "";
    //@AtAll
    @Column(name = "at_all")
    public boolean isAtAll;
    private boolean ready;

    //格式化后的聊天信息
    public SerializableSpannableText renderInfo;

    public String extra;

    // 卡片消息的完整标题
    public String title;

    public boolean pinned;

    public boolean deleted;

    public int sortOrder;

    // 是否被锁定
    public boolean locked;

    // 是否假删除
    public boolean hidden;

    // 重发标识
    public boolean retryable = false;

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing against anything other than a BaseMessage throws
        // ClassCastException.
        return compareByTimeAndMid((BaseMessage) another);
    }

    public BaseMessage() {
    }

    /**
     * 重新发送的标识
     */
    private boolean pending;


    /**
     * Protected and not a column, so subclasses can read it directly and it is not saved with the
     * row.
     */
    protected boolean renderNormal = false;

    public MsgUploadFile uploadFile;

    public MsgNotice notice;

    public MsgPic pic;

    public MsgPic thumb;

    public MsgCard card;

    public MsgVoice voice;

    public YywFileModel yywFile;

    public OfficeFileModel officeFile;

    public String payload;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    //是否已经发送成功
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    //是否已经被对方阅读
    public boolean isFriendRead() {
        return friendRead;
    }

    /**
     * Only the value 1 changes state, logging and then setting the flag to true. 0 or any other
     * number leaves the flag as it was, so this setter never clears it.
     */
    public void setFriendRead(int isFriendRead) {
        if (isFriendRead == 1) {
            Logger.log("setFriendRead=" + isFriendRead + " mid=" + getMid() + "  content=" + getBody());
        }
        if (isFriendRead == 1) {
            this.friendRead = true;
        }
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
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
        this.fromType = fromType;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getBody() {
        // Never returns null: an unset body comes back as an empty string.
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

    public void setDbId(String dbid) {
        this.dbId = dbid;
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

    public String getUserId() {
        return userId;
    }

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int rid) {
        this.resumeId = rid;
    }

    public int getResumeType() {
        return resumeType;
    }

    public void setResumeType(int type) {
        this.resumeType = type;
    }


    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isOwnMessage() {
        // Compares the stored sender id with the signed-in user id from AccountManager2. The empty
        // default fromId counts as not own unless that user id is also empty.
        return getFromId().equals(AccountManager2.getUserId());
    }


    public SerializableSpannableText getRenderInfo() {
        return renderInfo;
    }

    /**
     * The rendered body in its pressed look (the whole text on a translucent dark background) or,
     * when not pressed, as rendered.
     */
    public CharSequence getRenderState(boolean pressed) {
        // When not pressed, or when nothing has been rendered, the stored object is returned as it
        // is, possibly null.
        if (!pressed || renderInfo == null) {
            return renderInfo;
        }
        // Works on a copy so the pressed background never sticks to renderInfo itself.
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(renderInfo);
        text.setSpan(new android.text.style.BackgroundColorSpan(0x33000000), 0, text.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public boolean isRenderNormal() {
        return renderNormal;
    }

    public void setRenderNormal(boolean normal) {
        Logger.log("setRenderNormalMsg normal=" + normal);
        this.renderNormal = normal;
    }

    public void setRenderInfo(SerializableSpannableText renderInfo) {
        this.renderInfo = renderInfo;
    }

    /**
     * Orders by sendTime first: send times 100 and 200 give -1. On equal times, the mids "a1" and
     * "a2" compare as strings and give a negative result.
     */
    public int compareByTimeAndMid(BaseMessage another) {
        if (getSendTime() > another.getSendTime()) {
            return 1;
        } else if (getSendTime() < another.getSendTime()) {
            return -1;
        } else if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(another.getMid())) {

        } else {
            return mid.compareTo(another.getMid());
        }
        // Reached only from the empty-mid branch, which has no body and falls through here: equal
        // times with either mid empty count as equal.
        return 0;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public PositionInfoCard getPosition() {
        return position;
    }

    public void setPosition(PositionInfoCard position) {
        this.position = position;
    }

    /**
     * Not a column, so the position card is kept only in memory.
     */
    private PositionInfoCard position;

    /**
     * Equality and hashCode both use primaryKeyId, so equal messages hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Uses an exact class check, so a subclass instance never equals a plain BaseMessage even
        // when both have the same key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Only primaryKeyId decides: two messages with different bodies but the same key are
        // equal.
        return this.primaryKeyId.equals(((BaseMessage) obj).getPrimaryKeyId());
    }

    @Override
    public int hashCode() {
        // For primaryKeyId "" this gives 31 + 0 = 31, the same result as for null.
        int hashNo = 31;
        // A null primaryKeyId hashes as 0.
        int hashCode = hashNo + (this.primaryKeyId == null ? 0 : this.primaryKeyId.hashCode());
        return hashCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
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

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    public YywFileModel getYywFile() {
        return yywFile;
    }

    public void setYywFile(YywFileModel yywFile) {
        this.yywFile = yywFile;
    }

    public OfficeFileModel getOfficeFile() {
        return officeFile;
    }

    public void setOfficeFile(OfficeFileModel officeFile) {
        this.officeFile = officeFile;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
