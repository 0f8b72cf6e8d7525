/*
 * Holds one topic tag (id, name, color, two timestamps and a state flag) built from plain values,
 * from JSON or from a Parcel. Constructors given only a name, or a name and a color, set state to
 * 1. The id and JSON constructors set it to 0, and TopicTag(String, int) takes it as given. The
 * getters tidy what they return: names that are empty or hold a newline come back as "", and
 * colors are trimmed. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.oblefen.androidclient.yywHome.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TopicTag implements Parcelable,Serializable {

    private String tagId;

    private String tagName;

    private String createTime;

    private String updateTime;

    /**
     * 标签颜色
     */
    private String color;
    private int state;

    public TopicTag() {
        state = 1;
    }

    public TopicTag(String tagName) {
        state = 1;
        this.tagName = tagName;
    }

    public TopicTag(String tagName, String color) {
        state = 1;
        this.tagName = tagName;
        this.color = color;
    }

    /**
     * Uses "0" as the id, so isTagIdEmpty returns false for tags made this way.
     */
    public TopicTag(String tagName, int state) {
        this.state = state;
        this.tagName = tagName;
        this.tagId = "0";
    }

    public TopicTag(String tagName, String color, String tagId) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.color = color;
        this.state = 0;
    }
    /**
     * A "toc_id" key overrides "id" and a "tag_name" key overrides "name", and missing keys give
     * "" through optString; for {"id":"5","toc_id":"9"} tagId becomes "9".
     */
    public TopicTag(JSONObject obj) {
        tagId = obj.optString("id");
        if (obj.has("toc_id")) {
            tagId = obj.optString("toc_id");
        }
        tagName = obj.optString("name");
        if (obj.has("tag_name")) {
            tagName = obj.optString("tag_name");
        }
        color = obj.optString("color");

        updateTime = obj.optString("update_time");
        createTime = obj.optString("create_time");
        state = 0;
    }

    /**
     * Only type 1 reads fields, and it prefers "toc_name" over "name"; any other type leaves every
     * field at its Java default, so state is 0 and the strings are null.
     */
    public TopicTag(JSONObject obj, int type) {
        switch (type) {
            case 1:
                tagId = obj.optString("id");
                if (obj.has("toc_id")) {
                    tagId = obj.optString("toc_id");
                }
                tagName = obj.optString("name");
                if (obj.has("toc_name")) {
                    tagName = obj.optString("toc_name");
                }
                color = obj.optString("color");

                updateTime = obj.optString("update_time");
                createTime = obj.optString("create_time");
                state = 0;
                break;

            default:
                break;
        }
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        // Gives "" for null, empty or multi-line names, so callers always get a non-null string;
        // equals, hashCode and the parcel still use the raw field.
        if (TextUtils.isEmpty(tagName) || tagName.contains("\n")) {
            return "";
        }
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getState() {
        return state;
    }

    public String getColor() {
        // Null becomes "" and surrounding whitespace is dropped, so " #ff0000 " returns "#ff0000".
        return color != null ? color.trim() : "";
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isTagIdEmpty() {
        return TextUtils.isEmpty(tagId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        // tagId is compared null-safely, but tagName and color are called directly; if either is
        // null on this object the call throws, and the catch returns false.
        TopicTag topicTag = (TopicTag) obj;
        try {
            if (!TextUtils.equals(tagId, topicTag.tagId) || !tagName.equals(topicTag.tagName) ||
                !color.equals(topicTag.color)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }


        return true;
    }

    @Override
    public int hashCode() {
        // Hashes tagId and tagName only, a subset of what equals compares. A null tagId hashes
        // as 0; tagName must be non-null here.
        int result = tagId != null ? tagId.hashCode() : 0;
        result = 31 * result + tagName.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicTag> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createTag(parcel);
        }

        public TopicTag createTag(Parcel in) {
            return new TopicTag(in);
        }

        @Override
        public Object[] newArray(int i) {
            return createTagArray(i);
        }

        public TopicTag[] createTagArray(int size) {
            return new TopicTag[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match TopicTag(Parcel): tagId, tagName, state, color, updateTime,
        // createTime.
        parcel.writeString(this.tagId);
        parcel.writeString(this.tagName);
        parcel.writeInt(this.state);
        parcel.writeString(this.color);
        parcel.writeString(this.updateTime);
        parcel.writeString(this.createTime);
    }

    protected TopicTag(Parcel in) {
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.state = in.readInt();
        this.color = in.readString();
        this.updateTime = in.readString();
        this.createTime = in.readString();
    }

}
