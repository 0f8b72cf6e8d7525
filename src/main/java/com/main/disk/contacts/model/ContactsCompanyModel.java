/*
 * Holds one company's name and its sort key. It derives the index letter used to group the
 * company, and can be built from JSON, directly, or from a Parcel.
 */
package com.main.disk.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class ContactsCompanyModel implements Parcelable {

    private String companyName;
    private String pyInitial;

    public ContactsCompanyModel(String company, String pyInitial) {
        this.companyName = company;
        this.pyInitial = pyInitial;
    }

    public ContactsCompanyModel(JSONObject jsonObject) {
        companyName = jsonObject.optString("company");
        // The "char_sort" value becomes pyInitial, which drives getFirstCharacter.
        pyInitial = jsonObject.optString("char_sort");
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPyInitial() {
        return pyInitial;
    }

    /**
     * Maps the first character of pyInitial to an index key. An ASCII letter is lowercased, so
     * "Beta" gives "b". A '*' is kept as "*". Any other character, such as in "9x", gives "#". An
     * empty or null pyInitial returns "" before any of these checks.
     */
    public String getFirstCharacter() {
        if (TextUtils.isEmpty(pyInitial)) {
            return "";
        }
        String first = "";
        if (!TextUtils.isEmpty(pyInitial)) {
            char initial = pyInitial.charAt(0);
            if (initial <= 'z' && initial >= 'a' || initial >= 'A' && initial <= 'Z') {
                first = first + pyInitial.charAt(0);
                return first.toLowerCase();
            } else if (initial == '*') {
                return "*";
            } else {
                return "#";
            }
        } else {
            return "#";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, name then sort key, must match the Parcel constructor.
        dest.writeString(companyName);
        dest.writeString(pyInitial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactsCompanyModel> CREATOR
            = new Parcelable.Creator<ContactsCompanyModel>() {
        @Override
        public ContactsCompanyModel createFromParcel(Parcel parcel) {
            return new ContactsCompanyModel(parcel);
        }

        @Override
        public ContactsCompanyModel[] newArray(int size) {
            return new ContactsCompanyModel[size];
        }
    };

    protected ContactsCompanyModel(Parcel in) {
        companyName = in.readString();
        pyInitial = in.readString();
    }
}
