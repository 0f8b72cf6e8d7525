/*
 * Carries the album id, track id, track name and link for a share, and serialises them either into
 * a JSON object or through a Parcel. Fields are set one by one, and writeToJson leaves out each
 * one that is null or empty.
 */
package com.melverel.musicv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicShare implements Parcelable {
    public static final Creator<MusicShare> CREATOR = new Creator<MusicShare>() {
        @Override
        public MusicShare createFromParcel(Parcel source) {
            return new MusicShare(source);
        }

        @Override
        public MusicShare[] newArray(int size) {
            return new MusicShare[size];

        }
    };
    private String topicId; //专辑id
    private String musicId; //音乐id
    private String musicName; //音乐名字
    private String url;




    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MusicShare() {
    }

    /**
     * Writes into the caller's object rather than creating a new one. The name goes under
     * "music_name" when a music id is present and under "name" otherwise; for example, a share
     * holding only a topic id and a name produces just "topic_id" and "name".
     */
    public void writeToJson(JSONObject json) throws JSONException {
        if (!TextUtils.isEmpty(this.topicId)) {
            json.put("topic_id", this.topicId);
        }
        if (!TextUtils.isEmpty(this.musicId)) {
            json.put("music_id", this.musicId);
        }
        if (!TextUtils.isEmpty(this.musicName)) {
            if (!TextUtils.isEmpty(this.musicId)) {
                json.put("music_name", this.musicName);
            } else {
                json.put("name", this.musicName);
            }
        }
        if (!TextUtils.isEmpty(this.url)) {
            json.put("url", this.url);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field for field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.musicId);
        dest.writeString(this.musicName);
        dest.writeString(this.url);
    }

    protected MusicShare(Parcel in) {
        this.topicId = in.readString();
        this.musicId = in.readString();
        this.musicName = in.readString();
        this.url = in.readString();
    }
}
