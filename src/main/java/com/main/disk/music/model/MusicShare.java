/*
 * Carries the IDs, name and address of a shared song or playlist, which writeToJson adds to a
 * caller's JSON object and which the Parcelable methods transfer field for field in one fixed
 * order.
 */
package com.main.disk.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicShare implements Parcelable {

    public static final String MUSIC_SHARE = "music_share";

    private String topicId;
    private String musicId;
    private String name;
    private String url;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MusicShare() {
    }

    /**
     * Empty or null fields are left out of the JSON. The name key depends on musicId. Example:
     * musicId "m1" with name "A" writes "music_id" and "music_name"; no musicId writes only
     * "name".
     */
    public void writeToJson(JSONObject jsonObject) throws JSONException {
        if (!TextUtils.isEmpty(topicId)) {
            jsonObject.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(musicId)) {
            jsonObject.put("music_id", musicId);
        }
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(musicId)) {
                jsonObject.put("music_name", name);
            } else {
                jsonObject.put("name", name);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            jsonObject.put("url", url);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below.
        dest.writeString(this.topicId);
        dest.writeString(this.musicId);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected MusicShare(Parcel in) {
        this.topicId = in.readString();
        this.musicId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
    }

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
}
