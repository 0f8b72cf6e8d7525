/*
 * One diary entry in a list. It is filled from JSON by parseData, which DiaryListModel calls for
 * each list item, and carried between Android components as a Parcelable. Entries compare by diary
 * id so that larger ids come first. Tags are not written to the parcel, and timestamp and position
 * are only ever set when reading a parcel.
 */
package com.main.life.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.life.calendar.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryModel implements Parcelable, Comparable {
    int diaryId;
    String content;
    String subject;
    long timestamp;
    String userId;
    int weather;
    int mood;
    long userTime;
    TagViewList tags;
    String imageUrl;
    int position;
    String month;
    int count;
    private String userTimeStr;


    /**
     * The argument is cast directly, so comparing against anything other than a DiaryModel throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByDiaryId((DiaryModel) o);
    }

    public DiaryModel() {
    }

    public String getMonth() {
        return month;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public int getDiaryId() {
        return diaryId;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserId() {
        return userId;
    }

    public int getMood() {
        return mood;
    }

    public long getUserTime() {
        return userTime;
    }

    public void setTags(TagViewList tags) {
        this.tags = tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserTimeText() {
        return userTimeStr;
    }

    /**
     * Missing keys become 0 or "" through the opt methods. user_time is in seconds, so a missing
     * value of 0 yields the Unix epoch as the display text.
     */
    protected void parseData(JSONObject json) {
        diaryId = json.optInt("diary_id");
        content = json.optString("content");
        subject = json.optString("subject");
        userId = json.optString("user_id");
        weather = json.optInt("weather");
        mood = json.optInt("mood");
        userTime = json.optLong("user_time");
        // Seconds are multiplied by 1000 for java.util.Date: 1500000000 becomes 1500000000000
        // milliseconds before formatting.
        userTimeStr = DateFormatUtils.formatMonthDayDash(new Date(userTime * 1000));
        imageUrl = json.optString("index_image");
        month = json.optString("month");
        count = json.optInt("count");
        parseTags(json);
        parseMaps(json);
    }

    /**
     * Only name and color are read from each tag. Without a "tags" key the tags field is left
     * unchanged.
     */
    private void parseTags(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("tags");
        List<TagViewModel> tagViewModels = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tagJson = jsonArray.optJSONObject(i);
                String name = tagJson.optString("name");
                String color = tagJson.optString("color");
                tagViewModels.add(new TagViewModel(name, color));
            }
            setTags(new TagViewList(tagViewModels));
        }
    }

    private void parseMaps(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("maps");
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; swapping any two calls
     * shifts every later field. Tags are not restored and stay null.
     */
    protected DiaryModel(Parcel in) {
        diaryId = in.readInt();
        content = in.readString();
        subject = in.readString();
        timestamp = in.readLong();
        userId = in.readString();
        weather = in.readInt();
        mood = in.readInt();
        userTime = in.readLong();
        imageUrl = in.readString();
        position = in.readInt();
        month = in.readString();
        count = in.readInt();
        userTimeStr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(diaryId);
        dest.writeString(content);
        dest.writeString(subject);
        dest.writeLong(timestamp);
        dest.writeString(userId);
        dest.writeInt(weather);
        dest.writeInt(mood);
        dest.writeLong(userTime);
        dest.writeString(imageUrl);
        dest.writeInt(position);
        dest.writeString(month);
        dest.writeInt(count);
        dest.writeString(userTimeStr);
    }


    /**
     * Returns the other id minus this id, giving descending order. With this at 5 and the other at
     * 9 the result is 4, so this entry sorts after the other.
     */
    public int compareByDiaryId(DiaryModel model) {
        return model.getDiaryId() - this.getDiaryId();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel. Both overrides delegate to
     * the helper methods.
     */
    public static final Parcelable.Creator<DiaryModel> CREATOR = new Parcelable.Creator<DiaryModel>() {
        public DiaryModel createModel(Parcel in) {
            return new DiaryModel(in);
        }

        public DiaryModel[] createArray(int size) {
            return new DiaryModel[size];
        }

        @Override
        public DiaryModel createFromParcel(Parcel in) {
            return createModel(in);
        }

        @Override
        public DiaryModel[] newArray(int size) {
            return createArray(size);
        }
    };

}
