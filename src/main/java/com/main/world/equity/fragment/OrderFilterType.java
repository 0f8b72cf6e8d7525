/*
 * Order filter choices. Each pairs a numeric code (0, 1 or 2) with the string resource used as its
 * label.
 */
package com.main.world.equity.fragment;

import androidx.annotation.StringRes;

import com.oblefen.androidclient.R;

public enum OrderFilterType {
    ALL(0, R.string.all),
    INCOME(1, R.string.income_maple_leaf),
    CONSUME(2, R.string.consume_maple_leaf);


    OrderFilterType(int code, @StringRes int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public int getCode() {
        return code;
    }

    public int getLabelRes() {
        return labelRes;
    }

    @StringRes
    int labelRes;
    private int code;

}
