/*
 * Carries the result of a duplicate-contact check plus the contact permission flags. parseData
 * reads nothing, so both values are set only through the setters. hasContactPermission combines
 * the flags with the error code.
 */
package com.main.disk.contacts.model;

import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactFlags;

import org.json.JSONObject;

public class ContactsCheckRepeatModel extends ContactBaseModel {

    private boolean isRepeat;

    private ContactFlags contactPermission;

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setContactPermission(ContactFlags contactPermission) {
        this.contactPermission = contactPermission;
    }

    /**
     * Error code 55 always means no permission, whatever the flags are. Otherwise permission
     * requires flags that are present and report isAllSet. A null flags object returns false.
     */
    public boolean hasContactPermission() {
        if (getErrorCode() == 55)
            return false;
        return contactPermission != null && contactPermission.isAllSet();
    }

    @Override
    protected void parseData(JSONObject object) {
    }
}
