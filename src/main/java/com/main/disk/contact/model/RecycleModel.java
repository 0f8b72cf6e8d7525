/*
 * One deleted contact in the recycle bin, read from JSON by readFromJson and shown in lists
 * through both SelectableContact and SearchableContact. readFromJson derives the display values
 * once: the index letter, a placeholder for a blank name and the delete-time text. The getters
 * then return those stored values. Selection, favourites, avatars and right-side text are fixed
 * off.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.common.utils.ValidationUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.main.disk.contact.codec.ContactUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收站联系人实体类
 */
public class RecycleModel implements SelectableContact, SearchableContact {

    String id;
    String userId;
    long deleteTime;
    String status;
    String name;
    String order;
    /**
     * Stays null when the JSON has no numbers, so getTel and getPhoneNumber can return null
     * instead of an empty list.
     */
    List<String> tel;

    /**
     * Index letter, taken from "order" when it is present and otherwise from the initials of the
     * name.
     */
    private String firstCharacter;
    private String deleteTimeText;

    protected void readFromJson(JSONObject obj) throws JSONException {
        id = obj.optString("id");
        userId = obj.optString("user_id");
        deleteTime = obj.optLong("delete_time");
        status = obj.optString("status");
        // optString gives an empty string for a missing name, so trim is never called on null.
        name = obj.optString("name").trim();
        order = obj.optString("order");
        JSONArray telArray = obj.optJSONArray("tel");
        int count;
        if (telArray != null && telArray.length() > 0) {
            tel = new ArrayList<String>();
            count = telArray.length();
            for (int p = 0; p < count; p++) {
                String t = telArray.getString(p);
                tel.add(t);
            }
        }
        // Computed before the placeholder below replaces an empty name. A nameless contact without
        // "order" therefore gets the first letter of an empty initials string, not of the
        // placeholder.
        this.firstCharacter = !TextUtils.isEmpty(order) ? PinyinUtils.getFirstLetter(order) : PinyinUtils.getFirstLetter(PinyinUtils.toInitials(name));
        if (TextUtils.isEmpty(name)) {
            name = DiskApplication.getInstance().getString(R.string.contact_no_name2);
        }

        // A delete_time of zero or less gives an empty text. A positive value is formatted by
        // ContactUtils and inserted into the recycle_delete_time string.
        this.deleteTimeText = deleteTime > 0 ? DiskApplication.getInstance().getString(R.string.recycle_delete_time, ContactUtils.formatTimestamp(DiskApplication.getInstance(), deleteTime)) : "";
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<String> getTel() {
        return tel;
    }

    @Override
    public String toString() {
        return "RecycleModel{" +
                "id='" + id + '\'' +
                ", userID='" + userId + '\'' +
                ", deleteTime='" + deleteTime + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", order='" + order + '\'' +
                ", tel=" + tel +
                '}';
    }

    @Override
    public String getShowName() {
        return this.name;
    }

    @Override
    public String getNameFirstChar() {
        // A null or empty name, which is possible only before readFromJson has run, returns an
        // empty string.
        if (TextUtils.isEmpty(getName())) {
            return "";
        }
        // When ValidationUtils reports the first two characters as one supplementary character,
        // both are returned; otherwise only the first is. For example, "  Li" is trimmed to "Li"
        // and gives "L".
        if (getName().trim().length() >= 2 && ValidationUtils.isSupplementaryChar(getName().trim().substring(0, 2))) {
            return getName().trim().substring(0, 2);
        } else {
            return getName().trim().substring(0, 1);
        }
    }

    @Override
    public String getFirstCharacter() {
        return this.firstCharacter;
    }

    @Override
    public String getISearchId() {
        return getId();
    }

    @Override
    public boolean getSelect() {
        // Recycle entries cannot be selected: this always reports false, and setSelect ignores its
        // argument.
        return false;
    }

    @Override
    public void setSelect(boolean select) {

    }

    @Override
    public List<String> getPhoneNumber() {
        return getTel();
    }

    @Override
    public String getPhoneNumberLocation(String location) {
        return null;
    }

    @Override
    public String getPhoneDeleteTime() {
        return this.deleteTimeText;
    }

    @Override
    public boolean isFavour() {
        return false;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public int getRightType() {
        // 0 means no right-side text, which matches the null returned by getRightText.
        return 0;
    }

    @Override
    public String getRightText() {
        return null;
    }
}
