/*
 * Represents one jianli record. fromJson maps a JSON object onto the public fields, turning 0/1
 * flags into booleans and multiplying times by 1000. The Parcelable methods carry every field,
 * including the private userId and isAdmin, between Android components. equals and hashCode take
 * identity from jianli_id, gid and tid together. A newly built instance starts with a
 * ResumeChatModel created from itself.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.world.message.chat.TimeUtils;

import org.json.JSONObject;

public class ResumeModel extends BaseResponse implements Parcelable {
    public String jianli_id, gid, tid, author_id, jianli_no, jianli_title, jianli_desc, jianli_snap;
    public String jianli_department;
    public String position;
    public String experience;
    public String education;
    public String avatar;
    public String view_url;
    public boolean star = false;
    public int join;
    public boolean read = false;
    public int is_delete;
    public long post_time = 0;
    public long call_time = 0;
    public boolean block = false;
    public boolean isCall = false;
    public String call_user_id;
    public String call_user_name;
    /**
     * statistic_day, statistic_day_str, statistic_num, hasUnread and chatTid are not set by
     * fromJson. They keep their defaults unless assigned directly or restored from a parcel.
     */
    public String statistic_day;
    public String statistic_day_str;
    public int statistic_num;
    public int isToday;
    public boolean isDialogue = false;
    public boolean hasUnread = false;
    public String chatTid;
    /**
     * Created with this instance. The Parcel constructor replaces it with the unparceled
     * ResumeChatModel.
     */
    public ResumeChatModel chatModel = new ResumeChatModel(this);

    private String userId;
    private int isAdmin;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public static ResumeModel fromJson(JSONObject object) {
        ResumeModel model = new ResumeModel();
        // A null object yields a model holding only field defaults, never null.
        if (object == null) return model;
        model.setUserId(object.optString("user_id"));
        model.setIsAdmin(object.optInt("is_admin"));
        model.jianli_id = object.optString("jianli_id");
        model.gid = object.optString("gid");
        model.tid = object.optString("tid");
        model.author_id = object.optString("author_id");
        model.jianli_no = object.optString("jianli_no");
        model.jianli_title = object.optString("jianli_title");
        model.jianli_desc = object.optString("jianli_desc");
        model.jianli_snap = object.optString("jianli_snap");
        model.is_delete = object.optInt("is_delete");

        model.jianli_department = object.optString("department");
        model.position = object.optString("position");
        model.experience = object.optString("experience");
        model.education = object.optString("education");
        model.avatar = object.optString("avatar");

        // Each flag is true only for the value 1; 2 or any other number reads as false.
        model.read = object.optInt("read") == 1;
        model.star = object.optInt("star") == 1;
        model.join = object.optInt("join");
        // A raw 1700 becomes 1700000, and a missing key gives 0, which stays 0.
        model.post_time = object.optLong("post_time") * 1000;
        model.call_time = object.optLong("call_time") * 1000;
        model.view_url = object.optString("view_url");
        model.block = object.optInt("block") == 1;

        model.isCall = object.optInt("is_call") == 1;
        model.call_user_id = object.optString("call_user_id");
        model.call_user_name = object.optString("call_user_name");

        // Uses the already scaled post_time, so this line must stay after the post_time
        // assignment. The result is 1 when TimeUtils.isInCurrentMonth returns true, else 0.
        model.isToday = TimeUtils.isInCurrentMonth(model.post_time) ? 1 : 0;
        model.isDialogue = object.optInt("is_dialogue") == 1;
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResumeModel model = (ResumeModel) o;

        // jianli_id is dereferenced directly, so equals and hashCode need it non-null on this
        // object. gid and tid may be null, and a null matches only another null.
        if (!jianli_id.equals(model.jianli_id)) return false;
        if (gid != null ? !gid.equals(model.gid) : model.gid != null) return false;
        return tid != null ? tid.equals(model.tid) : model.tid == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares with the 31 multiplier, so equal
        // models have equal hashes.
        int result = jianli_id.hashCode();
        result = 31 * result + (gid != null ? gid.hashCode() : 0);
        result = 31 * result + (tid != null ? tid.hashCode() : 0);
        return result;
    }

    public ResumeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. A new field must be
        // written and read at the same position in both.
        dest.writeString(this.jianli_id);
        dest.writeString(this.userId);
        dest.writeInt(this.isAdmin);
        dest.writeString(this.gid);
        dest.writeString(this.tid);
        dest.writeString(this.author_id);
        dest.writeString(this.jianli_no);
        dest.writeString(this.jianli_title);
        dest.writeString(this.jianli_desc);
        dest.writeString(this.jianli_snap);
        dest.writeString(this.jianli_department);
        dest.writeString(this.position);
        dest.writeString(this.experience);
        dest.writeString(this.education);
        dest.writeString(this.avatar);
        dest.writeString(this.view_url);
        // Booleans travel as single bytes, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.star ? (byte) 1 : (byte) 0);
        dest.writeInt(this.join);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_delete);
        dest.writeLong(this.post_time);
        dest.writeLong(this.call_time);
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCall ? (byte) 1 : (byte) 0);
        dest.writeString(this.call_user_id);
        dest.writeString(this.call_user_name);
        dest.writeString(this.statistic_day);
        dest.writeString(this.statistic_day_str);
        dest.writeInt(this.statistic_num);
        dest.writeInt(this.isToday);
        dest.writeByte(this.isDialogue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasUnread ? (byte) 1 : (byte) 0);
        dest.writeString(this.chatTid);
        // chatModel is written last with the caller's flags and read back using ResumeChatModel's
        // class loader.
        dest.writeParcelable(this.chatModel, flags);
    }

    protected ResumeModel(Parcel in) {
        this.jianli_id = in.readString();
        this.userId = in.readString();
        this.isAdmin = in.readInt();
        this.gid = in.readString();
        this.tid = in.readString();
        this.author_id = in.readString();
        this.jianli_no = in.readString();
        this.jianli_title = in.readString();
        this.jianli_desc = in.readString();
        this.jianli_snap = in.readString();
        this.jianli_department = in.readString();
        this.position = in.readString();
        this.experience = in.readString();
        this.education = in.readString();
        this.avatar = in.readString();
        this.view_url = in.readString();
        this.star = in.readByte() != 0;
        this.join = in.readInt();
        this.read = in.readByte() != 0;
        this.is_delete = in.readInt();
        this.post_time = in.readLong();
        this.call_time = in.readLong();
        this.block = in.readByte() != 0;
        this.isCall = in.readByte() != 0;
        this.call_user_id = in.readString();
        this.call_user_name = in.readString();
        this.statistic_day = in.readString();
        this.statistic_day_str = in.readString();
        this.statistic_num = in.readInt();
        this.isToday = in.readInt();
        this.isDialogue = in.readByte() != 0;
        this.hasUnread = in.readByte() != 0;
        this.chatTid = in.readString();
        this.chatModel = in.readParcelable(ResumeChatModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResumeModel> CREATOR = new Parcelable.Creator<ResumeModel>() {
        @Override
        public ResumeModel createFromParcel(Parcel source) {
            return new ResumeModel(source);
        }

        @Override
        public ResumeModel[] newArray(int size) {
            return new ResumeModel[size];
        }
    };
}
