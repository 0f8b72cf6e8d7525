/*
 * Holds the text view of one city section header, kept in the header view's tag by CityAdapter.
 */
package com.main.partner.job.adapter;

import android.widget.TextView;

public class CityHeaderHolder {
    public TextView headerText;
    final CityAdapter owner;

    protected CityHeaderHolder(CityAdapter owner) {
        this.owner = owner;
    }
}
