/*
 * Holds one text message, both as an ActiveAndroid row in table sms_local and as a Parcelable. The
 * setters normalize their input: the address loses "+86" and spaces, and the sub id is clamped to
 * 0..2. compareTo orders messages newest first, which is the order SmsConversation.updateSummary
 * sorts by. Only type, send time and content cross a Parcel, so every other field comes back at
 * its default.
 */
package com.main.disk.sms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 短信Model 本地使用
 */
@Table(name = "sms_local")
public class NormalSMSModel extends Model implements Parcelable, Comparable {
    private static final String SUB_ID = "sub_id";
    private static final String ADDRESS = "address";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String PROTOCOL = "protocol";
    private static final String CONTENT = "content";
    private static final String IS_TEXT = "is_text";
    private static final String SEND_TIME = "send";

    public static final String TABLE_NAME = "sms_local";
    private long _id;

    private String localId;
    private String deviceId;
    @Column(name = SUB_ID)
    private int subId;

    @Column(name = ADDRESS)
    private String contactAddress;
    @Column(name = NAME)
    private String contactName;

    /**
     * Defaults to 1, so messages built from the device provider, which never call setIsText, count
     * as text.
     */
    @Column(name = IS_TEXT)
    private int is_text = 1;
    @Column(name = TYPE)
    private int type; // 1: send; 2: recv
    @Column(name = PROTOCOL)
    private int protocol; // 0: 短信

    @Column(name = CONTENT)
    private String content;
    @Column(name = SEND_TIME)
    private long sendTime; // unit: ms
    // NOT SAVED
    private boolean selected;

    @Override
    public int compareTo(Object o) {
        return compareBySendTime((NormalSMSModel) o);
    }

    public static final Creator<NormalSMSModel> CREATOR = new NormalSMSModelCreator();

    public NormalSMSModel() {

    }

    /**
     * Reads type, send time and content in exactly the order writeToParcel writes them. Changing
     * one side without the other shifts every later value.
     */
    protected NormalSMSModel(Parcel in) {
        type = in.readInt();
        sendTime = in.readLong();
        content = in.readString();
    }

    public long getSmsId() {
        return _id;
    }

    public void setSmsId(long smsId) {
        this._id = smsId;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        // Null or empty becomes "". Otherwise "+86" and spaces are removed, so "+86 138 0000 0000"
        // becomes "13800000000" and matches contact numbers normalized the same way.
        this.contactAddress = TextUtils.isEmpty(contactAddress) ? "" :
                contactAddress.replace("+86", "").replace(" ", "");
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setSubId(int subId) {
        // Values outside 0..2 become 0: 5 or -1 store 0, while 2 stays 2.
        this.subId = subId < 0 || subId > 2 ? 0 : subId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getIsText() {
        return is_text;
    }

    public void setIsText(int isText) {
        this.is_text = isText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long time) {
        this.sendTime = time;
    }

    public int compareBySendTime(NormalSMSModel msg) {
        // The arguments are swapped so later times sort first. With this at 2000 and msg at 1000,
        // Long.compare(1000, 2000) is -1, which places this ahead.
        return Long.compare(msg.sendTime, sendTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NormalSMSModel) {
            NormalSMSModel msg = (NormalSMSModel) obj;
            // Same address and same send time make two messages equal; TextUtils.equals also
            // treats two nulls as equal. Any other case falls back to the superclass equals.
            if (TextUtils.equals(this.contactAddress, msg.getContactAddress()) &&
                    this.getSendTime() == msg.getSendTime()) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(sendTime);
        dest.writeString(content);
    }
}
