package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result returned after a post succeeds: the topic id and the numeric post id.
 */
public class PostSuccessModel implements Parcelable {
    String tid;
    int postId;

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


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tid then postId; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeInt(postId);
    }

    protected PostSuccessModel(Parcel in) {
        tid = in.readString();
        postId = in.readInt();
    }
}
