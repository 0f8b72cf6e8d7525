package com.main.common.component.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;
import com.main.world.legend.menu.HighlightHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Holds tags parsed from a response or handed in by callers. The joined name/id strings are cached
 * and only refreshed by updateTagStrings, so they go stale after the list changes.
 */
public class TagViewList extends BaseResponse implements Parcelable, RxResult {
    private List<TagItem> topicTagsList;
    private String tagNameString;
    private String tagIdString;
    private int total;

    public TagViewList() {
        topicTagsList = new ArrayList<>();
    }

    public TagViewList(List<TagViewModel> topicTagList) {
        topicTagsList = new ArrayList<>();
        replaceTags(topicTagList);
    }

    public TagViewList(List<TagViewModel> topicTagList, String keyword) {
        topicTagsList = new ArrayList<>();
        if (topicTagList != null) {
            for (TagViewModel tag : topicTagList) {
                // Each tag name is replaced in place with its highlighted form, so the caller's
                // TagViewModel objects are changed too, not copies.
                CharSequence highlightTagName = HighlightHelper.getInstance()
                        .highlight(keyword, String.valueOf(tag.getTagName()));
                tag.setTagName(highlightTagName);
            }
        }
        replaceTags(topicTagList);
    }

    protected TagViewList(Parcel in) {
        topicTagsList = new ArrayList<>();
        // Read order must match writeToParcel exactly: list, name string, id string, then total.
        // Reordering either side corrupts the restored object.
        in.readList(topicTagsList, TagItem.class.getClassLoader());
        tagNameString = in.readString();
        tagIdString = in.readString();
        total = in.readInt();
    }

    /**
     * Entries whose name is empty stay null in the array, so its length always equals the tag
     * count; an empty list gives a zero-length array.
     */
    public String[] getTagNameArray() {
        if (topicTagsList.size() != 0) {
            String[] array = new String[topicTagsList.size()];
            for (int i = 0; i < array.length; i++) {
                CharSequence name = topicTagsList.get(i).getName();
                if (name != null && name.length() > 0) {
                    array[i] = name.toString().trim();
                }
            }
            return array;
        }
        return new String[0];
    }

    /**
     * Rebuilds the joined string on every call, so it reflects the current list, unlike the cached
     * field.
     */
    public String getTagName() {
        updateTagStrings();
        return tagNameString;
    }

    public List<TagItem> getTopicTagsList() {
        return topicTagsList;
    }

    /**
     * Keeps only the entries that are TagViewModel and returns a new list, so adding to it does
     * not change this object.
     */
    public List<TagViewModel> getTagViewModels() {
        List<TagViewModel> list = new ArrayList<>();
        for (TagItem tagItem : topicTagsList) {
            if (tagItem instanceof TagViewModel) {
                list.add((TagViewModel) tagItem);
            }
        }
        return list;
    }

    /**
     * Clears first, so a null or empty argument leaves the list empty rather than unchanged.
     */
    public void replaceTags(List<TagViewModel> tagViewModels) {
        topicTagsList.clear();
        if (tagViewModels == null || tagViewModels.isEmpty()) {
            return;
        }
        topicTagsList.addAll(tagViewModels);
    }

    public void updateTagStrings() {
        if (topicTagsList.size() != 0) {
            StringBuilder tname = new StringBuilder();
            StringBuilder tid = new StringBuilder();
            for (TagItem tag : topicTagsList) {
                tname.append(tag.getName());
                tname.append(",");
                tid.append(tag.getTagId());
                tid.append(",");
            }
            // Drops the trailing comma; with tags "a","b" the result is "a,b". The loop runs at
            // least once here, so the builder is never empty.
            tagNameString = tname.deleteCharAt(tname.length() - 1).toString();
            tagIdString = tid.deleteCharAt(tid.length() - 1).toString();
        } else {
            // An empty list gives empty strings, never null.
            tagIdString = "";
            tagNameString = tagIdString;
        }
    }

    public boolean containsTagName(CharSequence tagName) {
        for (TagItem topicTags : topicTagsList) {
            if (Objects.equals(topicTags.getName(), tagName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    /**
     * Tags are read from the first source found: a "list" array, else a "list" object whose values
     * are tags, else a "data" array. A missing "total" gives 0.
     */
    @Override
    protected void parseData(JSONObject dataObj) {
        JSONArray array = dataObj.optJSONArray("list");
        List<TagViewModel> topicTagsList = new ArrayList<>();
        total = dataObj.optInt("total");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                topicTagsList.add(new TagViewModel(obj));
            }
        }
        // "list" may also be a JSON object, or the tags may come under "data"
        if (array == null) {
            JSONObject objList = dataObj.optJSONObject("list");
            if (objList != null) {
                Iterator<String> sets = objList.keys();
                while (sets.hasNext()) {
                    String key = sets.next();
                    JSONObject value = objList.optJSONObject(key);
                    topicTagsList.add(new TagViewModel(value));
                }
            } else {
                JSONArray data = dataObj.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject value = data.optJSONObject(i);
                        topicTagsList.add(new TagViewModel(value));
                    }
                }
            }
        }
        replaceTags(topicTagsList);
    }

    /**
     * Must stay in the same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(topicTagsList);
        dest.writeString(tagNameString);
        dest.writeString(tagIdString);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TagViewList> CREATOR = new Parcelable.Creator<TagViewList>() {
        @Override
        public TagViewList createFromParcel(Parcel source) {
            return new TagViewList(source);
        }

        @Override
        public TagViewList[] newArray(int size) {
            return new TagViewList[size];
        }
    };
}
