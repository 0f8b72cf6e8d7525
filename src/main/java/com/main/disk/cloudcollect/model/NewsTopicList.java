/*
 * Wraps a list of TopicTag objects so that it can be passed between Android components as a
 * Parcelable and compared by content. Tags enter through addTopic, addTopics or setTopics and are
 * read back as ids by getTagIds and joinTagIds. equals and hashCode delegate to the list, so two
 * instances with the same tags in the same order are equal. The parcel form writes and reads the
 * list through TopicTag.CREATOR.
 */
package com.main.disk.cloudcollect.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.utils.AppUtils;
import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NewsTopicList implements Parcelable {

    private final ArrayList<TopicTag> list;

    public NewsTopicList() {
        this.list = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, so changes made by the caller alter this object and its
     * hash code.
     */
    public ArrayList<TopicTag> getTopics() {
        return list;
    }

    public void addTopic(TopicTag topicTag) {
        this.list.add(topicTag);
    }

    public int size() {
        return list.size();
    }

    /**
     * Calls equals on each tag's own id. A null argument therefore matches nothing, and a tag
     * whose id is null throws NullPointerException.
     */
    public boolean containsTagId(String tagId){
        for(TopicTag topicTag : list){
            if(topicTag.getTagId().equals(tagId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike setTopics, this appends without any filtering, so null tags and tags with id "0" can
     * enter the list.
     */
    public void addTopics(List<TopicTag> topics) {
        if (topics != null) {
            list.addAll(topics);
        }
    }

    /**
     * Replaces the contents, skipping null entries and tags whose id is the string "0". A null
     * argument leaves the list as it was rather than clearing it. Example: ids "5", "0" and "7"
     * leave two tags, "5" and "7".
     */
    public void setTopics(List<TopicTag> topics) {
        if (topics != null) {
            this.list.clear();
            for (int i = 0; i < topics.size(); i++) {
                if (topics.get(i) != null) {
                    TopicTag item = topics.get(i);
                    if (!"0".equals(item.getTagId())) {
                        list.add(item);
                    }
                }
            }
        }
    }

    /**
     * Skips tags whose id is null or empty, so the result can be shorter than size().
     */
    public List<String> getTagIds() {
        List<String> tagList = new ArrayList<>();
        for (TopicTag item : list) {
            if (!TextUtils.isEmpty(item.getTagId())) {
                tagList.add(item.getTagId());
            }
        }
        return tagList;
    }

    public String joinTagIds() {
        // Example: tags with ids "3", "" and "9" pass only "3" and "9" to AppUtils.joinWithComma.
        return AppUtils.joinWithComma(getTagIds());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsTopicList that = (NewsTopicList) o;
        return this.list.equals(that.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected NewsTopicList(Parcel in) {
        // Reads back exactly what writeToParcel wrote, so the two must keep the same format. The
        // list comes entirely from the parcel.
        this.list = in.createTypedArrayList(TopicTag.CREATOR);
    }

    public static final Parcelable.Creator<NewsTopicList> CREATOR = new Parcelable.Creator<NewsTopicList>() {
        @Override
        public NewsTopicList createFromParcel(Parcel source) {
            return new NewsTopicList(source);
        }

        @Override
        public NewsTopicList[] newArray(int size) {
            return new NewsTopicList[size];
        }
    };
}
