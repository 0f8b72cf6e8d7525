/*
 * Holds one local contact or group entry for a sectioned, sorted contact list and carries it
 * between Android components as a Parcelable. setNameAndSection or setAsGroup fill the display
 * name, its first character, a sort key and a section header together. getSectionKey lifts types 2
 * to 4 into the "*" section. Children form a tree of the same type, created lazily by addChild or
 * getChildren. compareTo sorts by the pinyin sort key, so a name setter must run on every element
 * before sorting.
 */
package com.melverel.contactbackupv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.pinyin.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactLocalModel implements Parcelable, ContactItemModel, Comparable {

    private String name;
    private List<String> tags;
    private String section;
    private String initial;
    /**
     * Sort key used by compareSortKey: "~" for unnamed contacts, "g" for the group entry,
     * otherwise PinyinUtil.toSortKey of the name.
     */
    private String pinyin;
    /**
     * Null until addChild or getChildren runs, but an entry rebuilt from a Parcel always has a
     * list.
     */
    private ArrayList<ContactLocalModel> children;
    // Types 2, 3 and 4 are listed under the "*" section; 6 marks a group entry
    private int type = 1;
    /**
     * Exposed only as a decimal string through getId; an unset id gives "0".
     */
    private long id;

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing with any other type throws ClassCastException.
        return compareSortKey((ContactLocalModel) another);
    }

    public ContactLocalModel() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    protected ContactLocalModel(Parcel in) {
        name = in.readString();
        tags = in.createStringArrayList();
        initial = in.readString();
        section = in.readString();
        pinyin = in.readString();
        // readList needs an existing list to fill, so entries rebuilt from a Parcel never have
        // null children.
        children = new ArrayList<>();
        // Each child is read back with this class's loader, which recurses through CREATOR for
        // nested entries.
        in.readList(children, ContactLocalModel.class.getClassLoader());
        type = in.readInt();
        id = in.readLong();
    }

    public static final Creator<ContactLocalModel> CREATOR = new Creator<ContactLocalModel>() {
        @Override
        public ContactLocalModel createFromParcel(Parcel in) {
            return new ContactLocalModel(in);
        }

        @Override
        public ContactLocalModel[] newArray(int size) {
            return new ContactLocalModel[size];
        }
    };

    public void setId(long id) {
        this.id = id;
    }

    /**
     * For a call log the section is the raw first character; otherwise that character is turned
     * into pinyin and then reduced to a section letter by PinyinUtil.
     */
    public void setNameAndSection(String name, boolean isCallLog) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
            this.initial = name.substring(0, 1);
            this.pinyin = PinyinUtil.toSortKey(name);
            this.section = isCallLog ? initial : (PinyinUtil.toSectionLetter(PinyinUtil.toPinyin(initial)));
        } else {
            this.name = DiskApplication.getInstance().getString(R.string.contact_no_name);
            this.initial = this.name.substring(0, 1);
            this.section = "#";
            this.pinyin = "~";
        }
    }

    /**
     * Turns this entry into the group header: localized name and section character, type 6 and
     * sort key "g".
     */
    public void setAsGroup() {
        this.name = DiskApplication.getInstance().getString(R.string.contact_group);
        this.initial = this.name.substring(0, 1);
        this.section = DiskApplication.getInstance().getString(R.string.contact_group_char);
        this.type = 6;
        this.pinyin = "g";
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String getSectionKey() {
        // Example: type 3 returns "*", while type 1 or 6 returns the stored section.
        boolean isTop = type == 2 || type == 3 || type == 4;
        return isTop ? "*" : section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String getId() {
        return id + "";
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getChildCount() {
        // A null children list counts as 0, so this never creates the list.
        return (children == null ? 0 : children.size()) + "";
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addChild(ContactLocalModel child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    public ArrayList<ContactLocalModel> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(tags);
        dest.writeString(initial);
        dest.writeString(section);
        dest.writeString(pinyin);
        dest.writeList(children);
        dest.writeInt(type);
        dest.writeLong(id);
    }

    /**
     * Throws if either side's pinyin was never set, since the no-argument constructor does not set it.
     */
    public int compareSortKey(ContactLocalModel contactLocalModel) {
        return pinyin.compareTo(contactLocalModel.pinyin);
    }

    @Override
    public String getTel(String neededTagFormat) {
        return null;
    }
}
