/*
 * Builds the list of note categories, from a JSON string or from a cached copy of that string, and
 * sends it through a Parcel. parseJson2 fills the message, state, "all_num" total and the
 * categories from "data". If parsing fails, it returns a model marked failed with a localized
 * message instead of throwing. loadCached reuses parseJson2 on the stored string. removeCategory
 * edits the list in place, while categoryNumber stays at whatever value was last set.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteCategoryListModel extends NoteBaseModel implements Parcelable {

    public static final Creator<NoteCategoryListModel> CREATOR = new Creator<NoteCategoryListModel>() {
        @Override
        public NoteCategoryListModel createFromParcel(Parcel in) {
            return new NoteCategoryListModel(in);
        }

        @Override
        public NoteCategoryListModel[] newArray(int size) {
            return new NoteCategoryListModel[size];
        }
    };
    private List<NoteCategoryModel> categories;

    /**
     * Taken from the server's "all_num" rather than counted, so removeCategory does not change it.
     */
    private int categoryNumber;

    public NoteCategoryListModel() {
        categories = new ArrayList<>();
        categoryNumber = 0;
    }


    /**
     * Any JSONException discards the partly built list. The model keeps an empty list, state false
     * and the exception message. For example, an entry without "cname" or "total" fails the whole
     * parse, while a missing "cid" or "color" only gives "".
     */
    public static NoteCategoryListModel parseJson2(String jsonStr) {
        NoteCategoryListModel fileCategoryListModel = new NoteCategoryListModel();

        try {
            JSONObject json = new JSONObject(jsonStr);
            fileCategoryListModel.setMessage(json.optString("message"));
            fileCategoryListModel.setState(json.optBoolean("state"));
            fileCategoryListModel.setCategoryNumber(json.optInt("all_num"));
            JSONArray child = json.optJSONArray("data");
            // Without a "data" array the categories stay at the empty list made by the
            // constructor.
            if (child != null) {
                List<NoteCategoryModel> arrCategories = new ArrayList<>();
                for (int i = 0; i < child.length(); i++) {
                    JSONObject object = child.optJSONObject(i);
                    NoteCategoryModel categoryModel = new NoteCategoryModel(object.optString("cid"),
                            object.getString("cname"), object.getInt("total"), object.optString("color"));
                    arrCategories.add(categoryModel);
                }
                // The list is set only after every entry has parsed, so a failure halfway never
                // leaves a partial list on the model.
                fileCategoryListModel.setCategories(arrCategories);
            }
        } catch (JSONException e) {
            fileCategoryListModel.setState(false);
            fileCategoryListModel.setMessage(DiskApplication.getInstance().getResources().getString(R.string
                    .data_change_exception_message));
        }

        return fileCategoryListModel;
    }

    public static NoteCategoryListModel loadCached() {
        // An empty or missing cache gives a fresh empty model whose state is left at its default
        // instead of a failure.
        String cacheStr = SettingUtil.getInstance2().getNoteCategory();
        if (!TextUtils.isEmpty(cacheStr)) {
            return parseJson2(cacheStr);
        }
        return new NoteCategoryListModel();
    }

    public List<NoteCategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<NoteCategoryModel> categories) {
        // A null argument is ignored, so the parse paths never leave categories null.
        if (categories != null) {
            this.categories = categories;
        }
    }

    /**
     * Removes at most one category, the first whose id matches; TextUtils.equals also matches a
     * null id against null.
     */
    public void removeCategory(String categoryId) {
        if (categories != null && categories.size() > 0) {
            Iterator<NoteCategoryModel> iterator = categories.iterator();
            while (iterator.hasNext()) {
                NoteCategoryModel categoryModel = iterator.next();
                if (TextUtils.equals(categoryModel.getCategoryId(), categoryId)) {
                    // Removal goes through the iterator so that the list can be changed while it
                    // is being walked.
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public int getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list and the number are written, so message and state do not survive
        // parcelling.
        dest.writeTypedList(categories);
        dest.writeInt(categoryNumber);
    }

    protected NoteCategoryListModel(Parcel in) {
        categories = in.createTypedArrayList(NoteCategoryModel.CREATOR);
        categoryNumber = in.readInt();
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
