/*
 * Holds one phone entry from the contacts provider: an id, a number and a display name. setAddress
 * normalizes the same way NormalSMSModel.setContactAddress does, so SmsHelper.linkContactNames can
 * compare numbers with plain equality.
 */
package com.main.disk.sms.model;

import android.text.TextUtils;

/**
 * 短信联系人Model
 */
public class SmsContactModel {
    private long contactId;
    private String address;
    private String name;

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = TextUtils.isEmpty(address) ? "" :
                address.replace("+86", "").replace(" ", "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
