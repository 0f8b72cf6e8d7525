/*
 * One contact's display data for a selectable contact list: id, shown name and phone numbers.
 * setShowName derives the name's first character and a pinyin-based index letter. For blank names
 * it falls back to the no-name string resource and '#'. Most other interface methods return fixed
 * defaults, and setSelect stores nothing.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.common.utils.pinyin.PinyinUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 *
 * 联系人基本信息
 */
public class ContactInfo implements SelectableContactItem {
    private String showName;
    private String nameFirstChar;
    private List<String> phoneNumbers;
    private long id;
    private int rightType = 0;
    private String firstCharacter;
    private int unused = 0;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setShowName(String showName) {
        if (!TextUtils.isEmpty(showName) && showName.trim().length() != 0) {
            // The name is trimmed before its first UTF-16 unit is taken, so leading spaces never
            // become the first character.
            this.showName = showName.trim();

            nameFirstChar = this.showName.substring(0, 1);
            // The first character is converted to pinyin initials and reduced to one letter by
            // PinyinUtils.
            firstCharacter = PinyinUtils.getFirstLetter(PinyinUtils.toInitials(nameFirstChar));
        } else {
            showName = DiskApplication.getInstance().getString(R.string.contact_no_name2);
            this.showName = showName;
            nameFirstChar = showName.substring(0, 1);
            // Blank or null names all get '#' as first character, whatever the placeholder text
            // starts with.
            firstCharacter = "#";
        }
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getFirstCharacter() {
        return this.firstCharacter;
    }

    @Override
    public List<String> getPhoneNumber() {
        return this.phoneNumbers;
    }

    @Override
    public int getRightType() {
        return this.rightType;
    }

    @Override
    public String getPhoneDeleteTime() {
        return "";
    }

    @Override
    public String getPhoneNumberLocation(String phone) {
        return null;
    }

    @Override
    public String getRightText() {
        return "";
    }

    @Override
    public boolean isFavour() {
        return false;
    }

    @Override
    public boolean getSelect() {
        return false;
    }

    @Override
    public void setSelect(boolean isSelect) {
    }

    @Override
    public String getShowName() {
        return this.showName;
    }

    @Override
    public String getNameFirstChar() {
        // Relies on setShowName having run; until it does, nameFirstChar is null.
        return this.nameFirstChar.trim();
    }

    @Override
    public String getISearchId() {
        // The id in decimal, as a string.
        return "" + id;
    }
}
