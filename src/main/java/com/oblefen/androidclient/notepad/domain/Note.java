/*
 * Models a single note with its ids, text, category, status, timestamps, sync state and topic
 * tags, and can be sent through a Parcel. Two fields are derived when others are set: setContent
 * turns null into an empty string and refreshes the summary, and setCreateTime formats the
 * timestamp into createTimeText. Topic tags are created lazily by their getter. Equality and
 * hashing use only the title and category id, so notes that differ in id or content still compare
 * equal.
 */
package com.oblefen.androidclient.notepad.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.message.model.BaseModel;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.yywHome.model.TopicTagList;

public class Note extends BaseModel implements Parcelable {

    private int noteId;

    private int categoryId;

    private String title;

    private String remark;

    private long updateTime;

    private String createTimeText;

    private long createTime;

    private String summary;

    private String content;

    private String categoryName;

    private int status;

    private String source;

    private int syncState;

    private String extraInfo;

    /**
     * Package-private and possibly null; getTopicTags fills it on first access.
     */
    TopicTagList topicTags;

    public Note() {
    }

    /**
     * Content goes through setContent so that the summary is derived at construction time.
     */
    public Note(String title, String content, String source, int status) {
        this.title = title;
        this.setContent(content);
        this.source = source;
        this.status = status;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {

        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * A null argument is stored as "", and the summary is then recomputed. For empty content
     * updateSummary changes nothing, so after setContent("a") and then setContent(null), the
     * summary stays "a".
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        updateSummary();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * When content is non-empty, the summary becomes the text before the first newline. For
     * "Shopping\nmilk" that is "Shopping", and for "\nabc" it is "". String.split drops trailing
     * empty strings, so the array is empty only when content is made entirely of newlines. In that
     * case content of up to 15 characters is used whole, and longer content is cut to its first 14
     * characters.
     */
    public void updateSummary() {
        if (!TextUtils.isEmpty(content)) {
            String values[] = content.split("\n");
            if (values.length > 0) {
                summary = values[0];
            } else {
                if (content.length() <= 15) {
                    summary = content;
                } else {
                    summary = content.substring(0, 14);
                }
            }
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    /**
     * Keeps createTimeText in step with the timestamp by formatting it through TimeFormatter.
     * Calling setCreateTimeText directly afterwards can make the two disagree.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;

        setCreateTimeText(TimeFormatter.getInstance().formatTime(createTime).toString());
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Never returns null. If the field is null, including after setTopicTags(null), a new
     * TopicTagList is created and kept.
     */
    public TopicTagList getTopicTags() {
        if (topicTags == null) {
            topicTags = new TopicTagList();
        }
        return topicTags;
    }

    public void setTopicTags(TopicTagList topicTags) {
        this.topicTags = topicTags;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Uses the same two fields as equals, which keeps equal notes at equal hash codes. For
     * example, two notes titled "A" in category 3 hash alike whatever their noteId.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + categoryId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means a subclass instance never equals a plain Note.
        if (getClass() != obj.getClass())
            return false;
        Note other = (Note) obj;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (categoryId != other.categoryId)
            return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noteId);
        dest.writeInt(this.categoryId);
        dest.writeString(this.title);
        dest.writeString(this.remark);
        dest.writeLong(this.updateTime);
        dest.writeString(this.createTimeText);
        dest.writeLong(this.createTime);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.categoryName);
        dest.writeInt(this.status);
        dest.writeString(this.source);
        dest.writeInt(this.syncState);
        dest.writeString(this.extraInfo);
        // A null topicTags is written as null and reads back as null, and getTopicTags then
        // creates a fresh list.
        dest.writeParcelable(this.topicTags, flags);
    }

    /**
     * Content is assigned directly rather than through setContent, so the summary comes from the
     * Parcel and is not recomputed.
     */
    protected Note(Parcel in) {
        this.noteId = in.readInt();
        this.categoryId = in.readInt();
        this.title = in.readString();
        this.remark = in.readString();
        this.updateTime = in.readLong();
        this.createTimeText = in.readString();
        this.createTime = in.readLong();
        this.summary = in.readString();
        this.content = in.readString();
        this.categoryName = in.readString();
        this.status = in.readInt();
        this.source = in.readString();
        this.syncState = in.readInt();
        this.extraInfo = in.readString();
        this.topicTags = in.readParcelable(TopicTagList.class.getClassLoader());
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
