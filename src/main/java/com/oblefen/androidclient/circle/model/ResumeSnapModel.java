/*
 * Holds a short summary of a resume in a circle: its ids, title, detail link, invitation details
 * and read and dialogue flags. It is created either from a server JSON object or from a Parcel,
 * and it is passed between components as a Parcelable. The read flag is not taken from JSON; it
 * starts false and changes only through setRead or a Parcel.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ResumeSnapModel implements Parcelable {

    public String id;               //赋予自己的id
    public String groupId;          //圈子id
    public String groupVendor;      //圈子所属者id
    public String groupName;        //圈子名称
    public String topicId;          //话题贴子id
    public String title;              //简历标题
    public long createdTime;     //创建时间
    public String url;             //简历详情页的url
    public boolean read;     //已读/未读
    public boolean dialogue; //与简历的交互
    public boolean isCalled;         //是否被邀请
    public long callTime;        //邀请的时间
    public String callUserId;      //邀请人的id
    public String callContent;     //邀请的内容

    /**
     * Author declares no members, and this field is neither parsed from JSON nor parcelled.
     */
    public Author author = new Author();

    public class Author {
    }

    /**
     * jsonObject must be non-null. created_time and call_time arrive in seconds and are scaled to
     * milliseconds, so 1500 becomes 1500000. The call fields are read only when is_call equals 1;
     * otherwise callTime stays 0 and callUserId and callContent stay null, even if the JSON holds
     * them.
     */
    public ResumeSnapModel(JSONObject jsonObject) {
        id = jsonObject.optString("_id");
        groupId = jsonObject.optString("gid");
        groupVendor = jsonObject.optString("gvender");
        groupName = jsonObject.optString("gname");
        topicId = jsonObject.optString("tid");
        title = jsonObject.optString("title");
        createdTime = jsonObject.optLong("created_time") * 1000;
        url = jsonObject.optString("url");
        isCalled = jsonObject.optInt("is_call") == 1;
        if (isCalled) {
            callTime = jsonObject.optLong("call_time") * 1000;
            callUserId = jsonObject.optString("call_user_id");
            callContent = jsonObject.optString("call_content");
        }
        dialogue = jsonObject.optInt("is_dialogue") == 1;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isCalled is written before the three call fields, and read is written last. The Parcel
     * constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupId);
        dest.writeString(groupVendor);
        dest.writeString(groupName);
        dest.writeString(topicId);
        dest.writeString(title);
        dest.writeLong(createdTime);
        dest.writeString(url);
        dest.writeByte((byte) (isCalled ? 1 : 0));
        dest.writeLong(callTime);
        dest.writeString(callUserId);
        dest.writeString(callContent);
        dest.writeByte((byte) (dialogue ? 1 : 0));
        dest.writeByte((byte) (read ? 1 : 0));
    }

    protected ResumeSnapModel(Parcel in) {
        id = in.readString();
        groupId = in.readString();
        groupVendor = in.readString();
        groupName = in.readString();
        topicId = in.readString();
        title = in.readString();
        createdTime = in.readLong();
        url = in.readString();
        isCalled = in.readByte() != 0;
        callTime = in.readLong();
        callUserId = in.readString();
        callContent = in.readString();
        dialogue = in.readByte() != 0;
        read = in.readByte() != 0;
    }

    public static final Creator<ResumeSnapModel> CREATOR = new Creator<ResumeSnapModel>() {
        @Override
        public ResumeSnapModel createFromParcel(Parcel in) {
            return new ResumeSnapModel(in);
        }

        @Override
        public ResumeSnapModel[] newArray(int size) {
            return new ResumeSnapModel[size];
        }
    };
}
