/*
 * One class serves both as the whole import preview and as each contact row inside it. On the
 * outer instance, parseData turns each element of the "data" array into a new instance holding a
 * name and a single mobile number, and appends it to list. Parceling writes list, name and mobile
 * in that order, and the Parcel constructor reads them back in the same order.
 */
package com.main.disk.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactImportPreviewResult extends BaseRxModel
        implements Parcelable {
    private String name;
    private String mobile;

    /**
     * Used only on the outer instance. Each nested row keeps its own empty list.
     */
    private List<ContactImportPreviewResult> list = new ArrayList<>();

    public ContactImportPreviewResult() {
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // If "data" is missing or not an array, nothing is added.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            ContactImportPreviewResult contactImportPreviewResult;
            for (int i = 0; i < jsonArray.length(); i++) {
                contactImportPreviewResult = new ContactImportPreviewResult();
                JSONObject obj = jsonArray.optJSONObject(i);
                // Without "full_name" the row's name stays null.
                if (obj.has("full_name")) {
                    contactImportPreviewResult.setName(obj.optString("full_name"));
                }
                JSONObject property = obj.optJSONObject("property");
                if (property != null) {
                    JSONArray tel = property.optJSONArray("tel");
                    if (tel != null) {
                        // Only the first entry of "tel" is used. A contact whose "tel" array is
                        // [{"value":"A"},{"value":"B"}] gets mobile "A".
                        JSONObject jobjT = tel.optJSONObject(0);
                        if (jobjT != null) {
                            contactImportPreviewResult.setMobile(jobjT.optString("value"));
                        }
                    }
                }
                // Each element is appended even if it has no name and no mobile, and nothing
                // clears the list first. Calling parseData twice therefore accumulates both
                // results.
                list.add(contactImportPreviewResult);
            }
        }
    }

    public List<ContactImportPreviewResult> getList() {
        return list;
    }

    public void setList(List<ContactImportPreviewResult> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the read order in the Parcel constructor.
        dest.writeList(list);
        dest.writeString(name);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactImportPreviewResult> CREATOR
            = new Parcelable.Creator<ContactImportPreviewResult>() {
        @Override
        public ContactImportPreviewResult createFromParcel(Parcel parcel) {
            return new ContactImportPreviewResult(parcel);
        }

        @Override
        public ContactImportPreviewResult[] newArray(int size) {
            return new ContactImportPreviewResult[size];
        }
    };

    protected ContactImportPreviewResult(Parcel in) {
        list = new ArrayList<>();
        // The class loader lets readList rebuild the nested ContactImportPreviewResult items.
        in.readList(list, ContactImportPreviewResult.class.getClassLoader());
        name = in.readString();
        mobile = in.readString();
    }
}
