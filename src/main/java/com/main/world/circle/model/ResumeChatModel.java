package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chat about one resume: its circle (gid, gName) and the chat's topic (the resume's chatTid).
 */
public class ResumeChatModel implements Parcelable {
    public String gid;
    public String gName;
    public String tid;

    public ResumeChatModel(ResumeModel resume) {
        this.gid = resume.gid;
        this.tid = resume.chatTid;
    }

    protected ResumeChatModel(Parcel in) {
        gid = in.readString();
        gName = in.readString();
        tid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(gName);
        dest.writeString(tid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResumeChatModel> CREATOR = new Creator<ResumeChatModel>() {
        @Override
        public ResumeChatModel createFromParcel(Parcel in) {
            return new ResumeChatModel(in);
        }

        @Override
        public ResumeChatModel[] newArray(int size) {
            return new ResumeChatModel[size];
        }
    };
}
