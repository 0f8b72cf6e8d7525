/*
 * Holds one diary entry, filled either from a JSON object through loadFromJson or from a Parcel
 * through the protected constructor, and flattened again by writeToParcel. The constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 * topicTags arrives only through JSON and is not parcelled, so a copy rebuilt from a Parcel has no
 * tags. Natural ordering is by diaryId, largest first.
 */
package com.melverel.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryModel implements Parcelable, Comparable {
    String subject;

    String content;

    int diaryId;

    int weather;

    int mood;

    long userTime;

    String indexImage;

    String userId;

    String updateTime;

    int viewType;

    String month;

    int count;

    /**
     * Null until parseTags finds a "tags" array or setTopicTags is called, and never read from or
     * written to a Parcel.
     */
    TopicTagList topicTags;

    /**
     * Accepts only DiaryModel arguments; anything else fails the cast before any comparison runs.
     */
    @Override
    public int compareTo(Object another) {
        return compareByDiaryId((DiaryModel) another);
    }

    public String getMonth() {
        return month;
    }

    public int getCount() {
        return count;
    }

    public int getViewType() {
        return viewType;
    }

    public int getDiaryId() {
        return diaryId;
    }

    public String getSubject() {
        return subject;
    }


    public int getMood() {
        return mood;
    }

    public long getUserTime() {
        return userTime;
    }

    public TopicTagList getTopicTags() {
        return topicTags;
    }

    public void setTopicTags(TopicTagList topicTags) {
        this.topicTags = topicTags;
    }

    public String getIndexImage() {
        return indexImage;
    }

    /**
     * Missing keys leave numeric fields at 0 and string fields as empty strings, the fallbacks of
     * optInt, optLong and optString. viewType is not read from JSON and keeps its current value.
     */
    protected void loadFromJson(JSONObject object) {
        diaryId = object.optInt("diary_id");

        content = object.optString("content");

        subject = object.optString("subject");

        updateTime = object.optString("update_time");

        userId = object.optString("user_id");

        weather = object.optInt("weather");

        mood = object.optInt("mood");

        userTime = object.optLong("user_time");

        indexImage = object.optString("index_image");

        month = object.optString("month");

        count = object.optInt("count");
        parseTags(object);
        parseMaps(object);
    }

    /**
     * Builds one TopicTag per element from its "name" and "color". Without a "tags" array the
     * current topicTags is kept; an empty array still replaces it with an empty list.
     */
    private void parseTags(JSONObject object) {
        JSONArray array = object.optJSONArray("tags");
        List<TopicTag> tags = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.optJSONObject(i);
                String name = obj.optString("name");
                String color = obj.optString("color");
                tags.add(new TopicTag(name, color));
            }
            setTopicTags(new TopicTagList(tags));
        }
    }

    private void parseMaps(JSONObject object) {
        JSONArray array = object.optJSONArray("maps");
    }

    public DiaryModel() {

    }

    /**
     * Reads the twelve parcelled fields in writeToParcel's order; a change in order or type on one
     * side shifts every later value.
     */
    protected DiaryModel(Parcel in) {
        diaryId = in.readInt();

        content = in.readString();

        subject = in.readString();

        updateTime = in.readString();

        userId = in.readString();

        weather = in.readInt();

        mood = in.readInt();

        userTime = in.readLong();

        indexImage = in.readString();

        viewType = in.readInt();

        month = in.readString();

        count = in.readInt();


    }

    public static final Creator<DiaryModel> CREATOR = new Creator<DiaryModel>() {
        public DiaryModel createFromParcel(Parcel source) {
            return new DiaryModel(source);
        }

        public DiaryModel[] newArray(int size) {
            return new DiaryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(diaryId);

        dest.writeString(content);

        dest.writeString(subject);

        dest.writeString(updateTime);

        dest.writeString(userId);

        dest.writeInt(weather);

        dest.writeInt(mood);

        dest.writeLong(userTime);

        dest.writeString(indexImage);

        dest.writeInt(viewType);

        dest.writeString(month);

        dest.writeInt(count);
    }

    /**
     * Subtracts this id from the other one, so higher ids sort first: with this at 5 and another
     * at 9 the result is 4, placing this entry after the other.
     */
    public int compareByDiaryId(DiaryModel another) {
        return another.getDiaryId() - getDiaryId();
    }
}
