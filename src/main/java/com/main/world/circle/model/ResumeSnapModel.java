/*
 * Holds one snapshot record parsed from JSON, with times multiplied by 1000 and 0/1 flags turned
 * into booleans, and carries it between Android components as a Parcelable. Call details are read
 * only when is_call is set. The parcel carries the scalar fields but not chatModel. So every
 * instance, whether built from JSON or from a parcel, starts with a fresh SnapChatModel made from
 * itself.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ResumeSnapModel implements Parcelable {
    public String _id;
    public String gid;
    public String gvender;
    public String gname;
    public String tid;
    public String title;
    public long created_time = 0;
    public String url;
    public boolean is_call;
    public long call_time = 0;
    public String call_user_id;
    public String call_content;
    public boolean isChatCreate;
    /**
     * Not read from JSON. It starts false and changes only through setNewMessage or restoration
     * from a parcel.
     */
    public boolean isNewMessage;
    public SnapChatModel chatModel = new SnapChatModel(this);

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }

    /**
     * object must be non-null, because calling optString on null throws NullPointerException.
     */
    public ResumeSnapModel(JSONObject object) {
        _id = object.optString("_id");
        gid = object.optString("gid");
        gvender = object.optString("gvender");
        gname = object.optString("gname");
        tid = object.optString("tid");
        title = object.optString("title");
        created_time = object.optLong("created_time") * 1000;
        url = object.optString("url");
        is_call = object.optInt("is_call") == 1;
        // When is_call is not 1, call_time stays 0 and call_user_id and call_content stay null.
        if (is_call) {
            call_time = object.optLong("call_time") * 1000;
            call_user_id = object.optString("call_user_id");
            call_content = object.optString("call_content");
        }
        // isChatCreate comes from the "is_dialogue" key and is true only for 1.
        isChatCreate = object.optInt("is_dialogue") == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.gid);
        dest.writeString(this.gvender);
        dest.writeString(this.gname);
        dest.writeString(this.tid);
        dest.writeString(this.title);
        dest.writeLong(this.created_time);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.is_call ? 1 : 0));
        dest.writeLong(this.call_time);
        dest.writeString(this.call_user_id);
        dest.writeString(this.call_content);
        dest.writeByte((byte) (this.isChatCreate ? 1 : 0));
        // The order must match the Parcel constructor below, field for field.
        dest.writeByte((byte) (this.isNewMessage ? 1 : 0));
    }

    protected ResumeSnapModel(Parcel in) {
        this._id = in.readString();
        this.gid = in.readString();
        this.gvender = in.readString();
        this.gname = in.readString();
        this.tid = in.readString();
        this.title = in.readString();
        this.created_time = in.readLong();
        this.url = in.readString();
        this.is_call = in.readByte() != 0;
        this.call_time = in.readLong();
        this.call_user_id = in.readString();
        this.call_content = in.readString();
        this.isChatCreate = in.readByte() != 0;
        this.isNewMessage = in.readByte() !=0;
    }

    public static final Parcelable.Creator<ResumeSnapModel> CREATOR = new Parcelable.Creator<ResumeSnapModel>() {
        @Override
        public ResumeSnapModel createFromParcel(Parcel source) {
            return new ResumeSnapModel(source);
        }

        @Override
        public ResumeSnapModel[] newArray(int size) {
            return new ResumeSnapModel[size];
        }
    };
}
