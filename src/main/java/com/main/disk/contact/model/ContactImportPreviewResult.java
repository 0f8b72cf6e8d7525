/*
 * Models the preview of a contact import and parses it from JSON. The outer object holds a list of
 * entries of its own type, and each entry carries a name and a phone number. It can be passed
 * through a Parcel, with the fields read back in the order they were written.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactImportPreviewResult extends BaseRxModel implements Parcelable {
    /**
     * Filled only on the outer object. Each child stores its data in fullName and phone and leaves
     * its own list empty.
     */
    private List<ContactImportPreviewResult> results = new ArrayList<>();
    private String fullName;
    private String phone;

    public ContactImportPreviewResult() {
    }

    /**
     * The read order (list, name, phone) must match writeToParcel, or the fields are assigned
     * wrong values.
     */
    protected ContactImportPreviewResult(Parcel in) {
        this.results = new ArrayList<>();
        in.readList(this.results, ContactImportPreviewResult.class.getClassLoader());
        this.fullName = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<ContactImportPreviewResult> CREATOR = new Creator<ContactImportPreviewResult>() {
        @Override
        public ContactImportPreviewResult createFromParcel(Parcel in) {
            return new ContactImportPreviewResult(in);
        }

        @Override
        public ContactImportPreviewResult[] newArray(int size) {
            return new ContactImportPreviewResult[size];
        }
    };

    @Override
    public void parseData(JSONObject json) {
        // If "data" is absent or not an array, optJSONArray returns null and nothing is
        // parsed.
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray == null) {
            return;
        }
        // Entries are added to the existing list, so a second parseData call on the same object
        // duplicates the results.
        for (int i = 0; i < jsonArray.length(); i++) {
            ContactImportPreviewResult contactMeData = new ContactImportPreviewResult();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // fullName stays null when the key is absent, but becomes an empty string when the key
            // is present with no usable value.
            if (jsonObject.has("full_name")) {
                contactMeData.setFullName(jsonObject.optString("full_name"));
            }
            JSONObject property = jsonObject.optJSONObject("property");
            if (property != null) {
                JSONArray tel = property.optJSONArray("tel");
                if (tel != null) {
                    // Only the first tel entry is used. For example, tel
                    // [{"value":"123"},{"value":"456"}] gives phone "123".
                    JSONObject jsonObject1 = tel.optJSONObject(0);
                    if (jsonObject1 != null) {
                        contactMeData.setPhone(jsonObject1.optString("value"));
                    }
                }
            }
            this.results.add(contactMeData);
        }
    }

    public List<ContactImportPreviewResult> getResults() {
        return results;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through its own writeToParcel, so nested entries are
        // written recursively.
        dest.writeList(this.results);
        dest.writeString(this.fullName);
        dest.writeString(this.phone);
    }
}
