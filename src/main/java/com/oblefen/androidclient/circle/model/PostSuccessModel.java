package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result returned after a post succeeds: the topic id, the numeric post id and the topic status.
 */
public class PostSuccessModel implements Parcelable {
    String tid;
    int postId;
    int topicStatus;

    public PostSuccessModel() {
    }

    public static final Creator<PostSuccessModel> CREATOR = new Creator<PostSuccessModel>() {
        @Override
        public PostSuccessModel createFromParcel(Parcel in) {
            return new PostSuccessModel(in);
        }

        @Override
        public PostSuccessModel[] newArray(int size) {
            return new PostSuccessModel[size];
        }
    };

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tid, postId, then topicStatus; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeInt(postId);
        dest.writeInt(topicStatus);
    }

    protected PostSuccessModel(Parcel in) {
        tid = in.readString();
        postId = in.readInt();
        topicStatus = in.readInt();
    }
}
