/*
 * Parses a reply's list array into UserPageBaseModel entries and can carry them between components
 * as a Parcelable. parseData hands the array to parseItems, which adds one entry for each element
 * it can read fully. writeToParcel and the Parcel constructor pass the whole list through the
 * entries' own CREATOR.
 */
package com.main.partner.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPageListBaseModel extends BaseResponse implements Parcelable, RxResult {
    /**
     * Starts empty, so parsing appends to it; the Parcel constructor replaces it with the list
     * read back from the parcel.
     */
    List<UserPageBaseModel> items = new ArrayList<>();

    protected UserPageListBaseModel(Parcel in) {
        items = in.createTypedArrayList(UserPageBaseModel.CREATOR);
    }

    public static final Creator<UserPageListBaseModel> CREATOR = new Creator<UserPageListBaseModel>() {
        @Override
        public UserPageListBaseModel createFromParcel(Parcel in) {
            return new UserPageListBaseModel(in);
        }

        @Override
        public UserPageListBaseModel[] newArray(int size) {
            return new UserPageListBaseModel[size];
        }
    };

    @Override
    protected void parseData(JSONObject obj) {
        // optJSONArray returns null when "list" is absent or not an array, and no entries are
        // added then.
        JSONArray list = obj.optJSONArray("list");
        if (list != null) {
            parseItems(list);
        }

    }

    private void parseItems(JSONArray optJSONArray) {
        // An element that is not an object, or that lacks background, throws JSONException,
        // because background is read with getString unlike the other fields. That element is
        // skipped and the loop goes on. For example, three elements where the second has no
        // background give two items.
        for (int index = 0; index < optJSONArray.length(); index++) {
            UserPageBaseModel model = new UserPageBaseModel();
            try {
                model.setColor(optJSONArray.getJSONObject(index).optString("color"));
                model.setTag(optJSONArray.getJSONObject(index).optString("tag"));
                model.setName(optJSONArray.getJSONObject(index).optString("name"));
                model.setId(optJSONArray.getJSONObject(index).optString("id"));
                model.setBackground(optJSONArray.getJSONObject(index).getString("background"));
                // Reached only when every field of the element was read.
                items.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the list itself, so changes a caller makes show up in this model.
     */
    public List<UserPageBaseModel> getItems() {
        return items;
    }


    @Override
    public boolean isRxError() {
        return false;
    }

    public UserPageListBaseModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
