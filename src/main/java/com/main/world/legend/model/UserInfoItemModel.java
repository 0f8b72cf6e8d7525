package com.main.world.legend.model;

import android.text.SpannableString;

import com.main.world.legend.view.ListItem;

/**
 * One row of a detail section on a user's page: a label and its value, the value optionally
 * styled (spannedValue, shown instead of value when set).
 */
public class UserInfoItemModel extends ListItem {
    private final int titleResId;
    private final String value;
    private SpannableString spannedValue;

    public UserInfoItemModel(int titleResId, String value) {
        this.titleResId = titleResId;
        this.value = value;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getValue() {
        return value;
    }

    public SpannableString getSpannedValue() {
        return spannedValue;
    }

    public void setSpannedValue(SpannableString spannedValue) {
        this.spannedValue = spannedValue;
    }
}
