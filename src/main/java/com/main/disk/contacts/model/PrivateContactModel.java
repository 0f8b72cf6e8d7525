/*
 * Represents one private contact for list display and search, filled from JSON by parseData, the
 * only place the fields are set. It derives a grouping letter from the order string or the name's
 * pinyin initials, a display first character, and the phone list. Selection and favourite state
 * are not stored: those methods return fixed values.
 */
package com.main.disk.contacts.model;

import android.text.TextUtils;

import com.main.common.utils.pinyin.PinyinUtils;
import com.main.common.utils.ValidationUtils;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.SearchableContact;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 私密通信录单个字段model
 */
public class PrivateContactModel implements SelectableContact, SearchableContact, Comparable<PrivateContactModel> {

    private String name;
    private String memberID;

    private String firstCharacter;
    private List<String> tel;
    private String order;
    private String avatar;
    private String nameFirstChar;

    protected void parseData(JSONObject json) {
        this.memberID = json.optString("id");
        this.name = json.optString("name");
        this.order = json.optString("order");
        // tel stays null when the array is missing or empty, so getTel and getPhoneNumber can
        // return null rather than an empty list.
        JSONArray jsonArray = json.optJSONArray("tel");
        if (jsonArray != null && jsonArray.length() > 0) {
            tel = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject telObject = jsonArray.optJSONObject(i);
                tel.add(telObject.optString("value"));
            }
        }
        JSONObject jsonObject = json.optJSONObject("avatar");
        if (jsonObject != null) {
            avatar = jsonObject.optString("url", "");
        }
        // The grouping letter is computed before the empty-name fallback below. A contact with no
        // name and no order therefore gets its letter from an empty name, not from the placeholder
        // text.
        if (!TextUtils.isEmpty(order)) {
            this.firstCharacter = PinyinUtils.getFirstLetter(order);
        } else {
            firstCharacter = PinyinUtils.getFirstLetter(PinyinUtils.toInitials(name));
        }
        // The placeholder guarantees name has at least one character, which the substring calls
        // below need.
        if (TextUtils.isEmpty(name)) {
            name = DiskApplication.getInstance().getString(R.string.contact_no_name2);
        }
        // A leading two-char sequence that ValidationUtils treats as a supplementary character is
        // kept whole, so a surrogate pair is not split. Otherwise only the first char is taken.
        if(name.length()>=2&& ValidationUtils.isSupplementaryChar(name.substring(0, 2))){
            nameFirstChar = name.substring(0, 2);
        }else {
            nameFirstChar = name.substring(0, 1);
        }

    }

    @Override
    public String getName() {
        return this.name;
    }

    public List<String> getTel() {
        return this.tel;
    }

    public String getOrder() {
        return this.order;
    }

    public String getMemberID() {
        return memberID;
    }


    @Override
    public String getFirstCharacter() {
        return firstCharacter;
    }

    @Override
    public List<String> getPhoneNumber() {
        return getTel();
    }

    @Override
    public String getPhoneNumberLocation(String phoneNum) {
        return null;
    }

    @Override
    public String getShowName() {
        return this.name;
    }


    @Override
    public String getNameFirstChar() {
        return nameFirstChar.trim();
    }

    @Override
    public String getISearchId() {
        return getMemberID();
    }

    @Override
    public boolean getSelect() {
        return false;
    }

    @Override
    public void setSelect(boolean isSelect) {

    }

    @Override
    public boolean isFavour() {
        return false;
    }

    @Override
    public String getRightText() {
        return "";
    }

    @Override
    public String getPhoneDeleteTime() {
        return null;
    }

    @Override
    public int getRightType() {
        return 1;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public int compareTo(PrivateContactModel o) {
        // Orders by the order string. If either side's order is null the pair compares as equal;
        // after parseData, order is a string from optString.
        if (o != null && o.order != null && this.order != null) {
            return this.order.compareTo(o.order);
        } else {
            return 0;
        }
    }

}
