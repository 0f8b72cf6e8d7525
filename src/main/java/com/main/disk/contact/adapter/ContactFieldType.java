/*
 * Pairs each editable contact field kind with an entry limit and the string-array resource holding
 * its labels. For example, MOBILE allows 5 entries, while EMAIL and ADDRESS each allow 3.
 */
package com.main.disk.contact.adapter;

import com.oblefen.androidclient.R;

import java.io.Serializable;

public enum ContactFieldType implements Serializable {
    MOBILE(5, R.array.mobile_label),
    EMAIL(3, R.array.email_label),
    CHAT(7, R.array.chat_label),
    ADDRESS(3, R.array.address_label),
    WEBSITE(4, R.array.website_label);

    private int limit, labelArrayId;

    public int getLimit() {
        return limit;
    }

    public int getLabelArrayRes() {
        return labelArrayId;
    }

    ContactFieldType(int limit, int labelArrayRes) {
        this.limit = limit;
        this.labelArrayId = labelArrayRes;
    }

}
