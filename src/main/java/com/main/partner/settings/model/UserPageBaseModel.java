/*
 * Holds one list entry's name, tag, color, id and background strings; UserPageListBaseModel builds
 * these entries from a reply, and they can be passed between components as a Parcelable.
 */
package com.main.partner.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPageBaseModel implements Parcelable {

    /**
     * Fields are package-private, so classes in this package may read them without using the
     * getters.
     */
    String name;

    String tag;

    String color;

    String id;

    String background;


    /**
     * Reads the five strings in the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected UserPageBaseModel(Parcel in) {
        name = in.readString();
        tag = in.readString();
        color = in.readString();
        id = in.readString();
        background = in.readString();
    }

    public static final Creator<UserPageBaseModel> CREATOR = new Creator<UserPageBaseModel>() {
        @Override
        public UserPageBaseModel createFromParcel(Parcel in) {
            return new UserPageBaseModel(in);
        }

        @Override
        public UserPageBaseModel[] newArray(int size) {
            return new UserPageBaseModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * id is set and parcelled, but no getter for it is declared here.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * All fields start null until they are set.
     */
    public UserPageBaseModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeString(color);
        dest.writeString(id);
        dest.writeString(background);
    }
}
