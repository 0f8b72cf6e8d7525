/*
 * Holds a list of topic tags parsed from a JSON response and passed around as a Parcelable.
 * parseFromJson accepts three response shapes and replaces the list through setTags, which copies
 * the entries into the list this object owns. updateTagStrings rebuilds comma-joined name and id
 * strings from the list on demand, and the lookup helpers compare tags by exact name.
 */
package com.main.world.legend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseListModel;
import com.main.common.component.base.Selectable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题标签列表
 */
public class TopicTagList extends BaseListModel implements Parcelable, Selectable {
    public static final Parcelable.Creator<TopicTagList> CREATOR = new Parcelable.Creator<TopicTagList>() {
        @Override
        public TopicTagList createFromParcel(Parcel source) {
            return new TopicTagList(source);
        }

        @Override
        public TopicTagList[] newArray(int size) {
            return new TopicTagList[size];
        }
    };
    /**
     * getTags recreates this list if it is null, but setTags and containsTagName use it directly.
     */
    private List<TopicTag> tags;
    /**
     * These are cached joins filled by updateTagStrings, and they are only as current as its last
     * call.
     */
    private String tagNames, tagIds;
    private int total;

    public TopicTagList() {
        tags = new ArrayList<>();
    }

    /**
     * The list is allocated before setTags because setTags clears it first.
     */
    public TopicTagList(List<TopicTag> tags) {
        super();
        this.tags = new ArrayList<>();
        setTags(tags);
    }

    public List<TopicTag> getTags() {
        if (tags == null)
            tags = new ArrayList<>();
        return tags;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach this one; null or
     * empty input leaves an empty list.
     */
    public void setTags(List<TopicTag> tagList) {
        this.tags.clear();
        if (null != tagList && !tagList.isEmpty())
            this.tags.addAll(tagList);
    }

    /**
     * Each tag adds its value plus a comma, then deleteCharAt drops the last comma: tags named a
     * and b with ids 1 and 2 give "a,b" and "1,2". An empty or null list yields empty strings.
     */
    public void updateTagStrings() {
        if (tags == null || tags.size() == 0) {
            tagNames = "";
            tagIds = "";
        } else {
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (TopicTag tag : tags) {
                names.append(tag.getName()).append(",");
                ids.append(tag.getTagId()).append(",");
            }
            tagNames = names.deleteCharAt(names.length() - 1).toString();
            tagIds = ids.deleteCharAt(ids.length() - 1).toString();
        }
    }

    public String getTagNames() {
        // Rebuilt on every call, so the result reflects the current list.
        updateTagStrings();
        return tagNames;
    }

    /**
     * Blank or whitespace-only names leave a null slot, so the array length always equals the tag
     * count.
     */
    public String[] getTagNameArray() {
        if (tags == null || tags.size() == 0) return new String[0];
        String[] tagArray = new String[tags.size()];

        for (int i = 0; i < tagArray.length; i++) {
            String tagString = tags.get(i).getName().toString();
            if (!TextUtils.isEmpty(tagString.trim())) {
                tagArray[i] = tagString;
            }
        }
        return tagArray;
    }

    /**
     * Compares each tag's name with String.equals, so matching is case-sensitive.
     */
    public boolean containsTagName(String name) {
        for (TopicTag tag : tags) {
            if (tag.getName().equals(name))
                return true;
        }
        return false;
    }

    /**
     * Keeps scanning after a match, so it returns the last matching index: names [x, y, x]
     * searched for x give 2, and no match gives -1.
     */
    public static int indexOfTagName(List<TopicTag> tags, String name) {
        int idx = -1;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getName().equals(name))
                idx = i;
        }
        return idx;
    }

    @Override
    protected void parseFromJson(JSONObject json) {
        // Reads "list" as an array first. Only when it is not an array does it read "list" as an
        // object whose values are tags, and failing that a "data" array.
        JSONArray jsonArray = json.optJSONArray("list");
        List<TopicTag> tagList = new ArrayList<>();
        // A missing total reads as 0.
        setTotal(json.optInt("total"));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i += 1) {
                JSONObject jsonTag = jsonArray.optJSONObject(i);
                tagList.add(new TopicTag(jsonTag));
            }
        }
        if (jsonArray == null) {
            JSONObject jsonList = json.optJSONObject("list");
            if (jsonList != null) {
                Iterator<String> iterator = jsonList.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonTag = jsonList.optJSONObject(key);
                    tagList.add(new TopicTag(jsonTag));
                }
            } else {
                JSONArray jsonArrayData = json.optJSONArray("data");
                if (jsonArrayData != null) {
                    for (int i = 0; i < jsonArrayData.length(); i += 1) {
                        JSONObject jsonTag = jsonArrayData.optJSONObject(i);
                        tagList.add(new TopicTag(jsonTag));
                    }
                }
            }

        }
        setTags(tagList);
    }

    /**
     * Always false, so the list is treated as a single page.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the order the Parcel constructor reads them in.
        dest.writeTypedList(this.tags);
        dest.writeString(this.tagNames);
        dest.writeString(this.tagIds);
        dest.writeInt(this.total);
    }

    protected TopicTagList(Parcel in) {
        this.tags = in.createTypedArrayList(TopicTag.CREATOR);
        this.tagNames = in.readString();
        this.tagIds = in.readString();
        this.total = in.readInt();
    }
}
