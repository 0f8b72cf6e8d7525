/*
 * Describes a topic tag with id, name, color, type and timestamps that can be shown through the
 * TagItem interface, copied through a Parcel or serialized. The constructors decide the type: the
 * empty and name-only ones mark a tag as new, the JSON and name/color/id ones mark it as normal,
 * and one takes the type from the caller. Equality and hashing go by id and name, with color also
 * checked in equals.
 */
package com.main.world.legend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.component.tag.model.TagItem;

import java.io.Serializable;

import org.json.JSONObject;

public class TopicTag implements Parcelable, TagItem, Serializable {

    private String id;
    private String name;
    private String color;
    private int type;
    private String s_update_time;
    private String s_create_time;
    private String url;
    private String suffix;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MANAGER = 2;

    /**
     * Returns the filtered display name, so a tag whose name holds a line break shows as empty.
     */
    @Override
    public CharSequence getName() {
        return getDisplayName();
    }


    public TopicTag() {
        this.type = TYPE_NEW;
    }

    public TopicTag(String name) {
        this.type = TYPE_NEW;
        this.name = name;
    }


    public TopicTag(String name, String color, String id) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.type = TYPE_NORMAL;
    }

    /**
     * Only type 1 reads the JSON; any other value leaves every field null and type at 0, which
     * equals TYPE_NORMAL. When present, toc_id and toc_name replace id and name.
     */
    public TopicTag(JSONObject data, int type) {

        if (type == 1) {
            this.id = data.optString("id");
            if (data.has("toc_id")) {
                this.id = data.optString("toc_id");
            }
            this.name = data.optString("name");
            if (data.has("toc_name")) {
                this.name = data.optString("toc_name");
            }
            this.color = data.optString("color");
            this.s_update_time = data.optString("update_time");
            this.s_create_time = data.optString("create_time");
            this.type = TYPE_NORMAL;
        }
    }

    /**
     * Unlike the typed constructor, the name override here comes from tag_name, not toc_name.
     */
    public TopicTag(JSONObject data) {
        this.id = data.optString("id");
        if (data.has("toc_id")) {
            this.id = data.optString("toc_id");
        }
        this.name = data.optString("name");
        if (data.has("tag_name")) {
            this.name = data.optString("tag_name");
        }
        this.color = data.optString("color");
        this.s_update_time = data.optString("update_time");
        this.s_create_time = data.optString("create_time");

        this.type = TYPE_NORMAL;
    }

    /**
     * Gives the tag a fixed id of "0", so isIdEmpty is false for it.
     */
    public TopicTag(String name, int type) {
        this.type = type;
        this.name = name;
        this.id = "0";
    }

    @Override
    public String getTagId() {
        return this.id;
    }

    /**
     * Null, empty or multi-line names all display as an empty string.
     */
    public String getDisplayName() {

        if (TextUtils.isEmpty(this.name)) {
            return "";
        }
        return this.name.contains("\n") ? "" : this.name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getColor() {

        // Trims surrounding whitespace and turns a null color into an empty string.
        if (this.color != null)
            return this.color.trim();

        return "";
    }

    /**
     * Selection is not kept: setSelected does nothing and isSelected always reports false.
     */
    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isSelected() {
        return false;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }


    public boolean isIdEmpty() {

        return TextUtils.isEmpty(this.id);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TopicTag that = (TopicTag) o;
        // A null id, name or color on this side throws, which is caught and reported as unequal,
        // while a null on the other side simply fails equals; a tag is still equal to itself
        // through the identity check.
        try {
            return this.id.equals(that.id) && this.name.equals(that.name) && this.color.equals(that.color);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Falls back to the identity-based Object hash when id or name is null; color is left out,
        // so equal tags still share a hash.
        int result = super.hashCode();
        try {
            result = 31 * this.id.hashCode() + this.name.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; suffix is neither written
     * nor read, so it does not survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.color);
        dest.writeInt(this.type);
        dest.writeString(this.s_update_time);
        dest.writeString(this.s_create_time);
        dest.writeString(this.url);
    }

    protected TopicTag(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.color = in.readString();
        this.type = in.readInt();
        this.s_update_time = in.readString();
        this.s_create_time = in.readString();
        this.url = in.readString();
    }

    public static final Creator<TopicTag> CREATOR = new Creator<TopicTag>() {
        public TopicTag createFromParcel(Parcel source) {
            return new TopicTag(source);
        }

        public TopicTag[] newArray(int size) {
            return new TopicTag[size];
        }
    };
}
