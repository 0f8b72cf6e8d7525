/*
 * Contact group row for the contact_group table, where only name is mapped to a column and the
 * other fields live only in memory. A model can be built from a device ContactGroup. Groups sort
 * by the pinyin initials of their names: groups whose initials are numeric sort after the others,
 * and two groups of the same kind fall back to the default-locale Collator.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.main.disk.contact.device.ContactGroup;

import java.text.Collator;

@Table(name = "contact_group", id = "_id")
public class ContactGroupModel extends Model implements Comparable {

    private int groupId;

    private String alias;
    /**本地组名**/
    @Column(name = "name")
    private String name;
    private boolean pinned = false;

    private String pinyinKey;

    public ContactGroupModel() {

    }

    /**
     * Copies the id and name from the device group, and stores the group's contact count in
     * groupId.
     */
    public ContactGroupModel(ContactGroup contactGroup) {
        setId(contactGroup.getId());
        setName(contactGroup.getName());
        setGroupId(contactGroup.getContactCount());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Returns the first UTF-16 char of name, or null when name is null or empty.
     */
    public String getFirstLetter() {
        if (!TextUtils.isEmpty(name))
            return name.substring(0, 1);
        return null;
    }

    public String getPinyinKey() {
        return pinyinKey;
    }

    public void setPinyinKey(String pinyinKey) {
        this.pinyinKey = pinyinKey;
    }

    @Override
    public int compareTo(Object o) {
        ContactGroupModel other = (ContactGroupModel) o;
        return compareByName(other);
    }

    /**
     * Compares initials rather than full names. For example, if CommonUtils.isNumeric accepts
     * "123" but not "ZS", then this group with "123" against one with "ZS" returns 1, so the
     * numeric one goes last. When both or neither are numeric, Collator decides.
     */
    public int compareByName(ContactGroupModel other) {
        String initials = PinyinUtils.toInitials(name);
        String otherInitials = PinyinUtils.toInitials(other.name);
        if (CommonUtils.isNumeric(initials) && !CommonUtils.isNumeric(otherInitials)) {
            return 1;
        } else if (!CommonUtils.isNumeric(initials) && CommonUtils.isNumeric(otherInitials)) {
            return -1;
        } else {
            return Collator.getInstance().compare(initials, otherInitials);
        }
    }
}
