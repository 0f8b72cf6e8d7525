/*
 * Holds the notice-related data tied to a chat message, stored in the ActiveAndroid table
 * "sch_info" and linked to its MsgFileModel through a foreign key that cascades on delete. Only
 * from, schId, schType and chatGroupId are written to the Parcel and read back from it, in that
 * order. The remaining fields exist only in memory.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 通知类型的聊天类型
 */

@Table(name = SchInfo.TABLE_NAME)
public class SchInfo extends Model implements Parcelable, Serializable {
    public static final String TABLE_NAME = "sch_info";

    public static final String KEY_FROM = "sch_from";           // 通知的渠道

    public static final String KEY_SCH_ID = "sch_id";           // 相关签名信息的ID

    public static final String KEY_CAL_REPLY_ID = "cal_reply_id";   // 相关回复内容的ID

    public static final String KEY_CAL_ID = "cal_id";   // 相关签名信息的日程ID

    public static final String KEY_CHAT_GROUP_ID = "chat_group_id";   // 所属群组聊天ID

    public static final String KEY_SCH_TYPE = "sch_type";       // 签名信息的状态

    public static final String KEY_CREATE_USER_ID = "create_user_id";   // 创建者ID


    /**
     * New objects start at 3; the Parcel constructor overwrites this with the value that was
     * written.
     */
    @Column(name = KEY_FROM)
    public int from = 3;    // 消息属于哪个渠道

    /**
     * Deleting the referenced MsgFileModel row removes this row too. The field is transient and is
     * not parceled, so copies have it as null.
     */
    @Column(name = TABLE_NAME, onDelete = Column.ForeignKeyAction.CASCADE)
    public transient MsgFileModel fileModel;

    @Column(name = KEY_SCH_ID)
    public String schId;                                // 相关签名信息的ID

    @Column(name = KEY_SCH_TYPE)
    public int schType;                                 // 签名信息的状态

    public String calReplyId;                           // 相关回复内容的ID
    public String calId;                                // 相关日程ID
    public String createUserId;                           // 创建者ID

    @Column(name = KEY_CHAT_GROUP_ID)
    public String chatGroupId;                          // 所属群组聊天ID

    public SchInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly four fields, and the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.from);
        dest.writeString(this.schId);
        dest.writeInt(this.schType);
        dest.writeString(this.chatGroupId);
    }

    protected SchInfo(Parcel in) {
        this.from = in.readInt();
        this.schId = in.readString();
        this.schType = in.readInt();
        this.chatGroupId = in.readString();
    }

    /**
     * Android uses this field to rebuild a SchInfo from a Parcel through the protected
     * constructor.
     */
    public static final Creator<SchInfo> CREATOR = new Creator<SchInfo>() {
        @Override
        public SchInfo createFromParcel(Parcel source) {
            return new SchInfo(source);
        }

        @Override
        public SchInfo[] newArray(int size) {
            return new SchInfo[size];
        }
    };
}
