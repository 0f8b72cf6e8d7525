/*
 * Represents a chat group as an ActiveAndroid model whose identity is its tid: equals and hashCode
 * both depend only on mTid, and both handle a null tid. The name, remark and pinyin columns are
 * what get persisted. Several other fields, such as the count, send time, state and resume data,
 * exist only in memory and in the parcel. Members travel inside the parcel as a list of
 * serializable TgroupMember objects, while resumeInfo is set only through setResumeInfo and is not
 * parceled.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天群组模型类
 */
public class Tgroup extends Model implements Parcelable, Serializable {
    public static final String TGROUP = "tgroup";

    /**
     * Neither this field nor mMessage is a column; both are carried only through the parcel.
     */
    public boolean state;
    public String mMessage;
    @Column(name = "tid")
    public String mTid;
    /**
     * Not stored in the table; it is set through setCount and carried through the parcel.
     */
    public int mCount;
    @Column(name = "user_id")
    public String mUserId;
    @Column(name = "name")
    public String mName; // 默认状态下的聊天群组名称

    @Column(name = "face")
    public String mFace;
    /**
     * Set by setSendVoice, where only a value of exactly 1 gives true.
     */
    @Column(name = "send_voice")
    public boolean isSendVoice;         //超数禁言
    public boolean imNotify;
    public boolean isTop;
    @Column(name = "tgroup_nick_name")
    public String mTgroupRemark;       // 聊天群组备注名称
    @Column(name = "name_all_char")
    public String mNameAllChar;        // 群聊名称内容的全拼
    @Column(name = "name_header_char")
    public String mNameHeaderChar;     // 群聊名称内容的首字母拼接
    /**
     * Not a column, so it does not survive a reload from the table; it is carried only in the
     * parcel.
     */
    public long mSendTime;             // 单独用于标记最新消息
    @Column(name = "pin_yin_first_char")
    public String mFirstChar;             //名称的第一个字母
    @Column(name = "pin_yin")
    public String mPinyin;                //名称的全拼音
    @Column(name = "pin_yin_header")
    public String mPinyinHeader;         //名称的拼音首字母拼接
    /**
     * resumeId and isResumeEnd are not columns; they exist only in memory and in the parcel.
     */
    public int resumeId;
    public boolean isResumeEnd;
    /**
     * Not a column. It is filled by setMembers, or by the Parcel constructor, which always leaves
     * a non-null list.
     */
    private List<TgroupMember> mMembers;
    /**
     * Not stored and not parceled, so a group rebuilt from a Parcel has null here.
     */
    private ResumeInfo resumeInfo;

    public Tgroup() {
    }

    public String getTid() {
        return mTid;
    }

    public void setTid(String tid) {
        this.mTid = tid;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setFace(String face) {
        this.mFace = face;
    }

    public boolean isSendVoice() {
        return isSendVoice;
    }

    /**
     * Maps 1 to true and every other value, such as 0 or 2, to false.
     */
    public void setSendVoice(int sendVoice) {
        this.isSendVoice = sendVoice == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two groups are equal when their tids are equal; hashCode is derived from the tid as well.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof check returns false for null and accepts subclasses of Tgroup.
        if (!(obj instanceof Tgroup)) {
            return false;
        }
        Tgroup group = (Tgroup) obj;
        // Two groups whose tids are both null count as equal; a null tid never equals a non-null
        // one.
        return mTid == null ? group.getTid() == null : mTid.equals(group.getTid());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null tid, which stays consistent with equals treating two null tids as
        // equal.
        return mTid == null ? 0 : mTid.hashCode();
    }

    public void setTgroupRemark(String tgroupRemark) {
        this.mTgroupRemark = tgroupRemark;
    }


    public List<TgroupMember> getMembers() {
        return mMembers;
    }

    public void setMembers(List<TgroupMember> members) {
        this.mMembers = members;
    }

    public void setNameAllChar(String nameAllChar) {
        this.mNameAllChar = nameAllChar;
    }

    public void setNameHeaderChar(String nameHeaderChar) {
        this.mNameHeaderChar = nameHeaderChar;
    }

    public void setFirstChar(String firstChar) {
        this.mFirstChar = firstChar;
    }

    public void setPinyin(String pinyin) {
        this.mPinyin = pinyin;
    }

    public void setPinyinHeader(String pinyinHeader) {
        this.mPinyinHeader = pinyinHeader;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }


    /**
     * Android uses this field to rebuild a Tgroup from a Parcel through the protected constructor.
     */
    public static final Creator<Tgroup> CREATOR = new Creator<Tgroup>() {
        @Override
        public Tgroup createFromParcel(Parcel in) {
            return new Tgroup(in);
        }

        @Override
        public Tgroup[] newArray(int size) {
            return new Tgroup[size];
        }
    };

    /**
     * The write order must match the Parcel constructor exactly; booleans are written as 1 or 0
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeString(this.mMessage);
        dest.writeString(this.mTid);
        dest.writeInt(this.mCount);
        dest.writeString(this.mUserId);
        dest.writeString(this.mName);
        dest.writeString(this.mFace);
        dest.writeByte(this.isSendVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.imNotify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.mTgroupRemark);
        dest.writeString(this.mNameAllChar);
        dest.writeString(this.mNameHeaderChar);
        dest.writeLong(this.mSendTime);
        dest.writeString(this.mFirstChar);
        dest.writeString(this.mPinyin);
        dest.writeString(this.mPinyinHeader);
        dest.writeInt(this.resumeId);
        dest.writeByte(this.isResumeEnd ? (byte) 1 : (byte) 0);
        // TgroupMember is Serializable, so Parcel writes each element as a serialized object; its
        // transient tgroup back-reference is dropped.
        dest.writeList(this.mMembers);
    }

    protected Tgroup(Parcel in) {
        this.state = in.readByte() != 0;
        this.mMessage = in.readString();
        this.mTid = in.readString();
        this.mCount = in.readInt();
        this.mUserId = in.readString();
        this.mName = in.readString();
        this.mFace = in.readString();
        this.isSendVoice = in.readByte() != 0;
        this.imNotify = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.mTgroupRemark = in.readString();
        this.mNameAllChar = in.readString();
        this.mNameHeaderChar = in.readString();
        this.mSendTime = in.readLong();
        this.mFirstChar = in.readString();
        this.mPinyin = in.readString();
        this.mPinyinHeader = in.readString();
        this.resumeId = in.readInt();
        this.isResumeEnd = in.readByte() != 0;
        // A new empty list is created first, because readList adds elements to an existing list
        // instead of creating one.
        this.mMembers = new ArrayList<>();
        // The TgroupMember class loader is needed to resolve the serialized element class when
        // reading.
        in.readList(this.mMembers, TgroupMember.class.getClassLoader());
    }


    public void setResumeInfo(ResumeInfo info) {
        this.resumeInfo = info;
    }

    public ResumeInfo getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeEnd(boolean resumeEnd) {
        isResumeEnd = resumeEnd;
    }
}
