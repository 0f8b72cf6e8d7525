/*
 * Describes one resume posted to a circle, with its author, job details and its read, star, block
 * and invitation state. fromJson builds it from a server JSON object, turning 0/1 integers into
 * booleans and timestamps in seconds into milliseconds. writeToParcel and the Parcel constructor
 * carry it between components and must keep one field order. equals and hashCode identify a resume
 * by resumeId, groupId and topicId together.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.message.helper.DateHelper;

import org.json.JSONObject;

public class ResumeModel extends OperationResult implements Parcelable {
    public String resumeId;         //简历ID
    public String groupId;          //群ID
    public String topicId;          //简历话题id
    public String authorId;         //简历创建人
    public String resumeNo;         //简历编号
    public String resumeTitle;      //简历标题
    public String resumeDesc;       //简历描述
    public String resumeSnap;       //简历快照
    public String department;       //简历部门
    public String position;         //简历职位
    public String experience;          //工作经验
    public String education;        //学历
    public String avatar;           //头像
    public String viewUrl;          //浏览url
    public boolean starred = false;        //是否收藏
    public int joinStatus;          //参与状态
    public boolean read = false;    //是否已读
    public int deleted;             //删除状态
    public long postTime = 0;          //创建时间
    public long callTime = 0;          //邀请时间
    public boolean blocked = false;        //是否被拉黑
    public boolean isCalled = false;       //是否已邀请
    public String callUserName;    //邀请人名称
    public String callUserAlias;

    /**
     * Neither fromJson nor the Parcel sets this. Author is an inner, non-static class, so each
     * instance keeps a reference to its ResumeModel.
     */
    public Author author = new Author();
    /**
     * flagged, like author, is absent from the Parcel, so a parcelled copy reads false.
     */
    public boolean flagged;
    /**
     * Set to 1 when DateHelper.isToday reports the post time as today, else 0. It is computed once
     * in fromJson and not recomputed later.
     */
    public int dayTag;
    public boolean isDialogue = false;  //是否有对话
    /**
     * callNote, readCount and extraInfo are parcelled, but fromJson does not set them. A model
     * built from JSON therefore holds null or 0 here until other code assigns them.
     */
    public String callNote;         //邀请备注
    public int readCount;
    public String extraInfo;        //额外信息

    public class Author {
        public String name;
        public String id;
    }

    public ResumeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the order the Parcel constructor reads. Booleans go as one byte
     * each, and any nonzero byte reads back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resumeId);
        dest.writeString(groupId);
        dest.writeString(topicId);
        dest.writeString(authorId);
        dest.writeString(resumeNo);
        dest.writeString(resumeTitle);
        dest.writeString(resumeDesc);
        dest.writeString(resumeSnap);
        dest.writeString(department);
        dest.writeString(position);
        dest.writeString(experience);
        dest.writeString(education);
        dest.writeString(avatar);
        dest.writeString(viewUrl);
        dest.writeByte((byte) (starred ? 1 : 0));
        dest.writeInt(joinStatus);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeInt(deleted);
        dest.writeLong(postTime);
        dest.writeLong(callTime);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (isCalled ? 1 : 0));
        dest.writeString(callUserName);
        dest.writeString(callUserAlias);
        dest.writeString(callNote);
        dest.writeInt(readCount);
        dest.writeInt(dayTag);
        dest.writeByte((byte) (isDialogue ? 1 : 0));
        dest.writeString(extraInfo);
    }

    protected ResumeModel(Parcel in) {
        resumeId = in.readString();
        groupId = in.readString();
        topicId = in.readString();
        authorId = in.readString();
        resumeNo = in.readString();
        resumeTitle = in.readString();
        resumeDesc = in.readString();
        resumeSnap = in.readString();
        department = in.readString();
        position = in.readString();
        experience = in.readString();
        education = in.readString();
        avatar = in.readString();
        viewUrl = in.readString();
        starred = in.readByte() != 0;
        joinStatus = in.readInt();
        read = in.readByte() != 0;
        deleted = in.readInt();
        postTime = in.readLong();
        callTime = in.readLong();
        blocked = in.readByte() != 0;
        isCalled = in.readByte() != 0;
        callUserName = in.readString();
        callUserAlias = in.readString();
        callNote = in.readString();
        readCount = in.readInt();
        dayTag = in.readInt();
        isDialogue = in.readByte() != 0;
        extraInfo = in.readString();
    }

    /**
     * A null object yields a model holding only the field defaults, never null. A numeric flag
     * counts as true only when it is exactly 1: "read":1 gives true, while 0, 2 or a missing key
     * give false. Times arrive in seconds and are scaled to milliseconds, so "post_time":1500
     * becomes 1500000, and a missing time stays 0.
     */
    public static ResumeModel fromJson(JSONObject object) {
        ResumeModel resumeModel = new ResumeModel();
        if (object != null) {
            resumeModel.resumeId = object.optString("jianli_id");
            resumeModel.groupId = object.optString("gid");
            resumeModel.topicId = object.optString("tid");
            resumeModel.authorId = object.optString("author_id");
            resumeModel.resumeNo = object.optString("jianli_no");
            resumeModel.resumeTitle = object.optString("jianli_title");
            resumeModel.resumeDesc = object.optString("jianli_desc");
            resumeModel.resumeSnap = object.optString("jianli_snap");
            resumeModel.deleted = object.optInt("is_delete");
            resumeModel.department = object.optString("department");
            resumeModel.position = object.optString("position");
            resumeModel.experience = object.optString("experience");
            resumeModel.education = object.optString("education");
            resumeModel.avatar = object.optString("avatar");
            resumeModel.read = object.optInt("read") == 1;
            resumeModel.starred = object.optInt("star") == 1;
            resumeModel.joinStatus = object.optInt("join");
            resumeModel.postTime = object.optLong("post_time") * 1000;
            resumeModel.callTime = object.optLong("call_time") * 1000;
            resumeModel.viewUrl = object.optString("view_url");
            resumeModel.blocked = object.optInt("block") == 1;
            resumeModel.isCalled = object.optInt("is_call") == 1;
            resumeModel.callUserName = object.optString("call_user_name");
            resumeModel.callUserAlias = object.optString("call_user_name");
            // Must run after postTime is set above, because it tests the value already converted
            // to milliseconds.
            resumeModel.dayTag = DateHelper.isToday(resumeModel.postTime) ? 1 : 0;
            resumeModel.isDialogue = object.optInt("is_dialogue") == 1;
        }
        return resumeModel;
    }

    public static final Creator<ResumeModel> CREATOR = new Creator<ResumeModel>() {
        @Override
        public ResumeModel createFromParcel(Parcel in) {
            return new ResumeModel(in);
        }

        @Override
        public ResumeModel[] newArray(int size) {
            return new ResumeModel[size];
        }
    };

    /**
     * resumeId is compared without a null check, so it must be non-null; fromJson always gives it
     * at least an empty string. groupId and topicId match when they are equal or both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResumeModel other = (ResumeModel) o;
        return  resumeId.equals(other.resumeId)
                && (groupId != null ? groupId.equals(other.groupId) : other.groupId == null)
                && (topicId != null ? topicId.equals(other.topicId) : other.topicId == null);
    }

    /**
     * Uses the same three fields as equals and counts a null id as 0, so equal models share a
     * hash.
     */
    @Override
    public int hashCode() {
        int result = resumeId.hashCode();
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (topicId != null ? topicId.hashCode() : 0);
        return result;
    }
}
