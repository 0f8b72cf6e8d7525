/*
 * Stores one entry of the recent-conversation list as a row of the ActiveAndroid table
 * "recent_contacts", where topic_id is unique, so saving a contact whose tid already has a row
 * replaces that row. The same object moves between Android components as a Parcelable:
 * writeToParcel and the protected Parcel constructor must handle fields in exactly the same order.
 * Lists of contacts sort through compareTo, which hands off to compareByPriority. Equality and
 * hashing depend only on tid, so tid has to be set before a contact is compared, hashed or put
 * into a set.
 */
package com.main.partner.message.entity;

import com.main.world.message.adapter.SerializableSpannableText;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.AccountManager2;

/**
 * The class implements raw Comparable, so compareTo accepts any Object and casts it; comparing
 * against anything that is not a RecentContact throws ClassCastException.
 */
@Table(name = "recent_contacts")
public class RecentContact extends Model implements Parcelable, Comparable {
    @Column(name = "unread")
    public int unread;
    @Column(name = "send_time")
    public long send_time;
    @Column(name = "content")
    public String content;
    @Column(name = "fix_contacts")
    public int fixContacts;
    @Column(name = "name")
    public String name;
    /**
     * With REPLACE on conflict, an insert whose topic_id matches an existing row overwrites that
     * row instead of failing, which keeps one row per conversation.
     */
    @Column(name = "topic_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String tid;
    @Column(name = "type")
    public int type;
    @Column(name = "face")
    public String face;
    @Column(name = "creator")
    public String creater;
    /**
     * Defaults to true, so a new contact notifies until setImNotify(0) is called.
     */
    @Column(name = "im_notify")
    public boolean imNotify = true;
    @Column(name = "from_id")
    public String fromId;
    @Column(name = "im_at_me")
    public boolean atMe;
    @Column(name = "mid")
    public String mid;
    @Column(name = "new_inform")
    public boolean isNewInform;

    /**
     * The initializer runs in every constructor, including the Parcel one, so each new instance
     * starts with the current account's id; the Parcel constructor then overwrites it with the
     * value that was written.
     */
    @Column(name = "user_id")
    public String userId = AccountManager2.getUserId();

    public String logo;

    @Column(name = "gid")
    public String gID;

    @Column(name = "send_state")
    public boolean sendState = true;

    @Column(name = "company_name")
    private String companyName;

    @Column(name = "company_face")
    private String companyFace;

    @Column(name = "notice_type")
    String noticeType;

    /**
     * Not stored in the table; it is only kept in memory and carried through the parcel.
     */
    public int undeal;

    /**
     * The last key in compareByPriority: when fixContacts is equal, the larger value sorts first.
     */
    @Column(name = "sort_time")
    public long mSortTime;

    @Column(name = "resume_type")
    public int resumeType;

    @Column(name = "resume_id")
    public int resumeId;

    @Column(name = "resume_end")
    public boolean isResumeEnd;

    /**
     * Not a column and defaults to true; like checked, it exists only in memory and in the parcel.
     */
    private boolean enable = true;

    private boolean checked;

    /**
     * Not a column; the stored form is showContent, which setBuilderContent keeps in step with
     * this field.
     */
    private SerializableSpannableText builderContent;          // 富文本及特殊字体识别
    @Column(name = "show_content")
    public String showContent;                        // 富文本的字符串

    @Column(name = "hide")
    public boolean hide;              // 是否隐藏

    public static final String NEWS_NOTICE_ID = "N801011";         //系统邮件
    public static final String SYSTEM_NOTICE_ID = "N801003";       //系统公告
    public static final String AFFAIR_NOTICE_ID = "N801001";       //待办事务
    public static final String AFFAIR_NOTICE_SUPPORT_ID = "N801018";       //待办事务(支持访问权限)
    public static final String CALENDAR_NOTICE_ID = "N801008";     //日程提醒
    public static final String FILE_NOTICE_ID = "N801028";         //文件目录
    public static final String ATTENDANCE_NOTICE_ID = "N801007";  //考勤消息

    public static final String LEGEND_NOTICE_ID = "N999999";       //传奇使者

    /**
     * compareByPriority places a contact with this tid ahead of every other contact.
     */
    public static final String NOTICE_ID = "N666666";              // 企业通知

    public static final String KEY_RESUME_INFO = "resume_info";
    public static final String KEY_UNREAD_ITEM = "unread_item";

    // 简历信息
    public ResumeInfo info;

    public RecentContact() {
    }

    /**
     * Negative means this contact sorts before the other, following the order set in
     * compareByPriority.
     */
    @Override
    public int compareTo(Object another) {
        return compareByPriority((RecentContact) another);
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public long getSendTime() {
        return send_time;
    }

    public void setSendTime(long send_time) {
        this.send_time = send_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFixContacts() {
        return fixContacts;
    }

    public void setFixContacts(int fixContacts) {
        this.fixContacts = fixContacts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public boolean isImNotify() {
        return imNotify;
    }

    /**
     * Any non-zero value turns notification on. For example, 1 and -1 both give true and only 0
     * gives false.
     */
    public void setImNotify(int imNotify) {
        this.imNotify = imNotify != 0;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public boolean isAtMe() {
        return atMe;
    }

    /**
     * Only values of 1 or more count as true, so -1 gives false here even though setImNotify would
     * treat -1 as true.
     */
    public void setAtMe(int atMe) {
        this.atMe = atMe >= 1;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNewInform(boolean isNewInform) {
        this.isNewInform = isNewInform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGID() {
        return gID;
    }

    public void setGID(String gID) {
        this.gID = gID;
    }

    public boolean isSendState() {
        return sendState;
    }

    public void setSendState(boolean sendState) {
        this.sendState = sendState;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyFace() {
        return companyFace;
    }

    public void setCompanyFace(String companyFace) {
        this.companyFace = companyFace;
    }

    @Override
    public boolean equals(Object obj) {
        // The tid check runs before the identity check, so a contact with a null tid equals
        // nothing, not even itself.
        if (obj == null)
            return false;
        if (tid == null)
            return false;
        if (this == obj)
            return true;
        // Uses an exact class comparison, so a subclass instance never equals a RecentContact,
        // even when the tids match.
        if (obj.getClass() != getClass()) {
            return false;
        } else {
            RecentContact contact = (RecentContact) obj;
            return tid.equals(contact.getTid());
        }
    }

    /**
     * Calls tid.hashCode() directly, so tid must be non-null; the result is 31 * 17 +
     * tid.hashCode(), which is 527 plus the tid's hash.
     */
    public int hashCode() {
        int hashCode = 17;
        hashCode = 31 * hashCode + tid.hashCode();
        return hashCode;
    }

    public long getSortTime() {
        return mSortTime;
    }

    public void setSortTime(long sortTime) {
        mSortTime = sortTime;
    }

    public SerializableSpannableText getBuilderContent() {
        return builderContent;
    }

    /**
     * 设置富文本
     */
    public void setBuilderContent(SerializableSpannableText builderContent) {
        this.builderContent = builderContent;
        // Calls toString on the argument, so it must not be null; showContent gets the plain-text
        // form that is persisted in the show_content column.
        this.showContent = builderContent.toString();
    }


    /**
     * 两个RecentContact的优先级
     */
    public int compareByPriority(RecentContact contact) {
        //企业通知的优先级最高
        if (RecentContact.NOTICE_ID.equals(getTid())) {
            // When both tids equal NOTICE_ID, each side returns -1 from this branch; only the
            // first check is reached.
            return -1;
        } else if (RecentContact.NOTICE_ID.equals(contact.getTid())) {
            return 1;
        }

        // A higher fixContacts wins regardless of time. For example, 1 against 0 returns -1, so
        // this contact sorts first.
        if (fixContacts < contact.fixContacts) {
            return 1;
        } else if (fixContacts > contact.fixContacts) {
            return -1;
        } else if (contact.mSortTime < mSortTime) {
            return -1;
        } else if (contact.mSortTime > mSortTime) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public ResumeInfo getInfo() {
        return info;
    }

    public void setInfo(ResumeInfo info) {
        this.info = info;
    }

    public int getResumeType() {
        return resumeType;
    }

    public void setResumeType(int resumeType) {
        this.resumeType = resumeType;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeEnd(boolean isResumeEnd) {
        this.isResumeEnd = isResumeEnd;
    }

    /**
     * Each write here has a matching read in the Parcel constructor at the same position, so a new
     * field has to be added at the same spot in both places. Booleans are written as bytes, 1 for
     * true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unread);
        dest.writeLong(this.send_time);
        dest.writeString(this.content);
        dest.writeInt(this.fixContacts);
        dest.writeString(this.name);
        dest.writeString(this.tid);
        dest.writeInt(this.type);
        dest.writeString(this.face);
        dest.writeString(this.creater);
        dest.writeByte(this.imNotify ? (byte) 1 : (byte) 0);
        dest.writeString(this.fromId);
        dest.writeByte(this.atMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.mid);
        dest.writeByte(this.isNewInform ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.gID);
        dest.writeByte(this.sendState ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyName);
        dest.writeString(this.companyFace);
        dest.writeInt(this.undeal);
        dest.writeLong(this.mSortTime);
        // Written as Serializable, so SerializableSpannableText must be serializable; null is allowed.
        dest.writeSerializable(this.builderContent);
        dest.writeString(this.showContent);
        dest.writeString(this.logo);
        dest.writeByte(this.hide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.noticeType);
        dest.writeInt(this.resumeId);
        dest.writeByte(this.isResumeEnd ? (byte) 1 : (byte) 0);
        // Nested as a Parcelable with the same flags; the reader restores it using ResumeInfo's
        // class loader.
        dest.writeParcelable(this.info, flags);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. Fields that are never written, such
     * as resumeType and type-independent columns like resumeId's partner resumeType, keep their
     * Java defaults.
     */
    protected RecentContact(Parcel in) {
        this.unread = in.readInt();
        this.send_time = in.readLong();
        this.content = in.readString();
        this.fixContacts = in.readInt();
        this.name = in.readString();
        this.tid = in.readString();
        this.type = in.readInt();
        this.face = in.readString();
        this.creater = in.readString();
        // A byte is turned back into a boolean by treating any non-zero value as true.
        this.imNotify = in.readByte() != 0;
        this.fromId = in.readString();
        this.atMe = in.readByte() != 0;
        this.mid = in.readString();
        this.isNewInform = in.readByte() != 0;
        this.userId = in.readString();
        this.gID = in.readString();
        this.sendState = in.readByte() != 0;
        this.companyName = in.readString();
        this.companyFace = in.readString();
        this.undeal = in.readInt();
        this.mSortTime = in.readLong();
        this.builderContent = (SerializableSpannableText) in.readSerializable();
        this.showContent = in.readString();
        this.logo = in.readString();
        this.hide = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.enable = in.readByte() != 0;
        this.noticeType = in.readString();
        this.resumeId = in.readInt();
        this.isResumeEnd = in.readByte() != 0;
        this.info = in.readParcelable(ResumeInfo.class.getClassLoader());
    }

    /**
     * Android uses this field to rebuild contacts from a Parcel; createFromParcel goes through the
     * protected constructor.
     */
    public static final Creator<RecentContact> CREATOR = new Creator<RecentContact>() {
        @Override
        public RecentContact createFromParcel(Parcel source) {
            return new RecentContact(source);
        }

        @Override
        public RecentContact[] newArray(int size) {
            return new RecentContact[size];
        }
    };

    /**
     * Returns 0 because the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
