/*
 * Describes one note category: its id, name, note count, color and a flag for the add action, with
 * equality based on id and name. Fixed category ids are held as string constants, all of them zero
 * or negative. isSystemCategory treats any numeric id of zero or below as a system category, so
 * every one of these constants counts as one. parseData sets only the id, and Parcel order must
 * match between writeToParcel and the Parcel constructor.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class NoteCategoryModel extends NoteBaseModel implements Parcelable {

    public final static String KEY_MANAGE_O = "0";

    public final static String KEY_MANAGE = "-1";

    public final static String DIARY_CID = "-30";

    public final static String KEY_MANAGE_ADD = "-2";

    public final static String KEY_MANAGE_COLLECT = "-10";

    public final static String KEY_MANAGE_CALSS = "-20";

    public final static String CONTACT_CATEGORY_ID = "-15";

    public final static String MOMENT_CID = "-25";

    private String categoryName;
    private String categoryId;
    private int noteCount;
    private String color;
    private boolean addAction;

    public static final Creator<NoteCategoryModel> CREATOR = new Creator<NoteCategoryModel>() {
        @Override
        public NoteCategoryModel createFromParcel(Parcel in) {
            return new NoteCategoryModel(in);
        }

        @Override
        public NoteCategoryModel[] newArray(int size) {
            return new NoteCategoryModel[size];
        }
    };

    /**
     * Leaves noteCount at 0 and color null.
     */
    public NoteCategoryModel(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public NoteCategoryModel() {
    }

    public NoteCategoryModel(String categoryId, String categoryName, int total, String color) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.noteCount = total;
        this.color = color;
    }

    /**
     * Expects a numeric id, since a non-numeric one makes Integer.valueOf throw
     * NumberFormatException. For example, "-30" gives true, "12" gives false, and an empty or null
     * id gives false.
     */
    public boolean isSystemCategory() {
        if (!TextUtils.isEmpty(categoryId)) {
            return Integer.valueOf(categoryId) <= 0;
        } else
            return false;
    }

    @Override
    public void parseData(JSONObject json) {
        // Reads only "cid", which becomes "" when absent; name, count and color are left as they
        // were.
        categoryId = json.optString("cid");
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public boolean isAddAction() {
        return addAction;
    }

    public void setAddAction(boolean isAdd) {
        addAction = isAdd;
    }

    @Override
    public String toString() {
        // Returns the name, so showing the object as text shows the category name.
        return categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(categoryId);
        dest.writeInt(noteCount);
        // The flag is written as a byte of 1 or 0 and read back as true only for exactly 1.
        dest.writeByte((byte) (addAction ? 1 : 0));
        dest.writeString(color);
    }

    /**
     * Reads name, id, count, flag and color in the same order writeToParcel writes them.
     */
    protected NoteCategoryModel(Parcel in) {
        categoryName = in.readString();
        categoryId = in.readString();
        noteCount = in.readInt();
        addAction = in.readByte() == 1;
        color = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NoteCategoryModel) {
            NoteCategoryModel data = (NoteCategoryModel) obj;
            // Both id and name must match. TextUtils.equals treats two nulls as equal, and
            // noteCount, color and the add flag are ignored.
            return TextUtils.equals(categoryId, data.getCategoryId())
                    && TextUtils.equals(data.getCategoryName(), categoryName);
        }
        return false;
    }
}
