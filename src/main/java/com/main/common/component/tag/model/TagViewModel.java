/*
 * A tag value object that can be serialized, parcelled and built from JSON, holding a name, id,
 * color, selection flag and an item type. Its constructors all go through the four-argument one.
 * The no-arg constructor uses a mask to set empty strings and false, and the JSON, name/color and
 * Parcel constructors then overwrite selected fields. Equality uses id, name and color, and the
 * hash uses only the id, so tags that are equal always hash the same. An empty color reads back as
 * a fixed fallback color string.
 */
package com.main.common.component.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public final class TagViewModel implements Parcelable, TagItem, Serializable {

    private String mTagId;
    private CharSequence tagName;
    private String tagColor;

    /**
     * Not covered by equality, but it is written to and read from the parcel after the other
     * fields.
     */
    private int itemType;


    public void setTagName(CharSequence name) {
        this.tagName = name;
    }

    public void setTagColor(String color) {
        tagColor = color;
    }

    public CharSequence getTagName() {
        return this.tagName;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    public int getItemType() {
        return itemType;
    }

    public TagViewModel() {
        // The mask 15 sets bits 1, 2, 4 and 8, so name, id and color become "" and the flag
        // becomes false. Later code can then call the String methods on these fields without null
        // checks.
        this(null, null, null, false, 15, null);
    }

    public TagViewModel(CharSequence tagName, String mTagId, String tagColor, boolean mIsSelect) {
        this.tagName = tagName;
        this.mTagId = mTagId;
        this.tagColor = tagColor;
        this.mIsSelect = mIsSelect;
    }

    // mask 中置位的参数使用默认值
    public TagViewModel(CharSequence tagName, String mTagId, String tagColor, boolean mIsSelect, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument: 1 name, 2 id, 4 color, 8 selected. For example, mask
        // 6 keeps the given name and flag but uses "" for the id and color.
        this((mask & 1) != 0 ? "" : tagName, (mask & 2) != 0 ? "" : mTagId, (mask & 4) != 0 ? "" : tagColor,
                (mask & 8) != 0 ? false : mIsSelect);
    }

    public TagViewModel(Parcel parcel) {
        // Reads in the same order writeToParcel writes: name, id, color, then a byte where any
        // non-zero value means selected.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0);
        // itemType is the last value written, so it must be read after the constructor has read
        // the four others.
        this.itemType = parcel.readInt();
    }

    public TagViewModel(String name, String color) {
        this();
        tagName = name;
        // A null color is stored as "" so that getColor falls back to the default color instead of
        // failing on length().
        tagColor = color != null ? color : "";
    }

    public TagViewModel(JSONObject jsonObject) {
        this();
        // optString gives "" for a missing key. If "toc_id" is present it replaces "id", and
        // "tag_name" likewise replaces "name".
        mTagId = jsonObject.optString("id");
        if (jsonObject.has("toc_id")) {
            mTagId = jsonObject.optString("toc_id");
        }
        tagName = jsonObject.optString("name");
        if (jsonObject.has("tag_name")) {
            tagName = jsonObject.optString("tag_name");
        }
        tagColor = jsonObject.optString("color");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        TagViewModel item = (TagViewModel) obj;
        try {
            // The name is compared with CharSequence equals, so a String and another CharSequence
            // type holding the same text do not count as equal.
            return Objects.equals(mTagId, item.mTagId) && Objects.equals(tagName, item.tagName) && Objects.equals(tagColor, item.tagColor);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the id's hash with a fixed resource id. Because only the id varies, the result
        // stays consistent with equals, which also requires equal ids.
        int result = mTagId.hashCode();
        result = 31 * result + R.id.name;
        return result;
    }

    @Override
    public CharSequence getName() {
        return tagName;
    }

    //selectable
    private boolean mIsSelect;

    @Override
    public boolean isSelected() {
        return mIsSelect;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.mIsSelect = isSelected;
    }

    //colorable
    @Override
    public String getColor() {
        // An empty stored color is reported as the fallback color string, but the field itself
        // stays empty.
        return tagColor.length() == 0 ? "#b0bec5" : tagColor;
    }

    @Override
    public void setColor(String colorStr) {
        // Stores the fallback color in place of an empty string, so a later getColor returns the
        // same value.
        tagColor = colorStr.length() == 0 ? "#b0bec5" : colorStr;
    }

    @Override
    public String getTagId() {
        return mTagId;
    }

    //type
    public int getItemTypeValue() {
        return itemType;
    }

    //parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The name is written as its String form, so styling on a CharSequence name is lost after
        // a parcel round trip.
        parcel.writeString(tagName.toString());
        parcel.writeString(mTagId);
        parcel.writeString(tagColor);
        parcel.writeByte((byte) (mIsSelect ? 1 : 0));
        parcel.writeInt(itemType);
    }

    /**
     * Android looks up this static field by name to rebuild TagViewModel instances from a Parcel.
     */
    public static final TagViewModelCreator CREATOR = new TagViewModelCreator(null);
}
