/*
 * Wraps a list of TopicTag objects parsed from a JSON response, together with a total count, and
 * derives comma-joined names and ids from that list. parseJson fills the list through setTags,
 * which copies the elements into the list this object owns instead of keeping the caller's list.
 * The static helpers search any tag list by the tidied name that getTagName returns. tagNames and
 * tagIds are refreshed only by joinTagFields, and the Parcel constructor and writeToParcel must
 * agree on field order.
 */
package com.oblefen.androidclient.yywHome.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.Checkable2;
import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTagList extends BaseJsonModel implements Parcelable, Checkable2 {

    private List<TopicTag> tags;

    private String tagNames;

    private String tagIds;

    private int total;

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Rejoins on every call, so the result follows the current list.
     */
    public String getTagNames() {
        joinTagFields();

        return tagNames;
    }

    public TopicTagList() {
        tags = new ArrayList<TopicTag>();
    }

    /**
     * The list must exist before setTags runs, because setTags clears this.tags first.
     */
    public TopicTagList(List<TopicTag> tags) {
        this.tags = new ArrayList<TopicTag>();
        setTags(tags);
    }

    public List<TopicTag> getTags() {
        if (tags == null) {
            tags = new ArrayList<TopicTag>();
        }
        return tags;
    }

    /**
     * Null or empty input just empties the list; otherwise the elements are added to the existing
     * list, so later changes to the argument do not show here.
     */
    public void setTags(List<TopicTag> tags) {
        this.tags.clear();
        if (tags != null && !tags.isEmpty()) {
            this.tags.addAll(tags);
        }
    }

    /**
     * 将话题的 name,id联起来
     */
    public void joinTagFields() {

        // An empty list gives empty strings rather than null.
        if (tags == null || tags.size() == 0) {
            this.tagNames = "";
            this.tagIds = "";
            return;
        }

        StringBuilder nameSb = new StringBuilder();
        StringBuilder idSb = new StringBuilder();

        for (TopicTag tag : tags) {
            nameSb.append(tag.getTagName());
            nameSb.append(",");
            idSb.append(tag.getTagId());
            idSb.append(",");
        }
        // Removes the trailing comma, so tags "a" and "b" give "a,b"; a name hidden by getTagName
        // leaves an empty slot, as in "a,,b".
        tagNames = nameSb.deleteCharAt(nameSb.length() - 1).toString();
        tagIds = idSb.deleteCharAt(idSb.length() - 1).toString();
    }

    public String[] getTagNameArray() {
        String[] ret;
        if (tags == null || tags.size() == 0) {
            ret = new String[] {};
            return ret;
        }

        // The array keeps the list's length, and a blank name leaves its slot null, so names "a"
        // and " " give {"a", null}.
        ret = new String[tags.size()];
        for (int i = 0; i < ret.length; i++) {
            String name = tags.get(i).getTagName();
            if (!TextUtils.isEmpty(name.trim())) {//防止出现空白标签
                ret[i] = name;
            }

        }

        return ret;
    }

    /**
     * Matches against getTagName, so a stored name containing a newline matches only "".
     */
    public boolean containsTagName(String tagName) {
        for (TopicTag tag : tags) {
            if (tag.getTagName().equals(tagName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasTagNamed(String tagName, List<TopicTag> topicTags) {
        if (topicTags.size() == 0) return false;
        for (TopicTag topicTag : topicTags) {
            if (topicTag.getTagName().equals(tagName)) return true;
        }
        return false;
    }

    /**
     * There is no break, so the last match wins: names a, b, a searched for "a" give 2, and no
     * match gives -1.
     */
    public static int indexOfTagName(List<TopicTag> topicTags, String tagName) {
        int index = -1;
        for (int i = 0; i < topicTags.size(); i++) {
            TopicTag topicTag = topicTags.get(i);
            if (topicTag.getTagName().equals(tagName)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void parseJson(JSONObject json) {
        // Three shapes are accepted in turn: "list" as an array, "list" as an object whose values
        // are tag records, and then a top-level "data" array; total is read in every case.
        JSONArray listArray = json.optJSONArray("list");
        List<TopicTag> tags = new ArrayList<TopicTag>();
        setTotal(json.optInt("total"));
        if (listArray != null) {
            JSONObject obj;
            for (int i = 0; i < listArray.length(); i++) {
                obj = listArray.optJSONObject(i);
                tags.add(new TopicTag(obj));
            }
        }

        if (listArray == null) {
            JSONObject listObj = json.optJSONObject("list");
            if (listObj != null) {
                Iterator<String> keys = listObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject tagsObj = listObj.optJSONObject(key);
                    tags.add(new TopicTag(tagsObj));
                }
            } else {
                JSONArray dataAry = json.optJSONArray("data");
                if (dataAry != null) {


                    for (int i = 0; i < dataAry.length(); i++) {
                        JSONObject obj = dataAry.optJSONObject(i);
                        tags.add(new TopicTag(obj));
                    }
                }
            }

        }
        // Replaces the current tags even when nothing was found, which leaves an empty list.
        setTags(tags);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicTagList> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createTagList(parcel);
        }

        public TopicTagList createTagList(Parcel in) {
            return new TopicTagList(in);
        }

        @Override
        public Object[] newArray(int i) {
            return createTagListArray(i);
        }

        public TopicTagList[] createTagListArray(int size) {
            return new TopicTagList[size];
        }
    };

    protected TopicTagList(Parcel in) {
        // Reads in the order writeToParcel writes: tags, tagNames, tagIds, total.
        tags = in.createTypedArrayList(TopicTag.CREATOR);
        tagNames = in.readString();
        tagIds = in.readString();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tags);
        dest.writeString(tagNames);
        dest.writeString(tagIds);
        dest.writeInt(total);
    }
}
