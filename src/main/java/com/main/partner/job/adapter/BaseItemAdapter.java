/*
 * Abstract base for list adapters whose items must extend BaseData; it only passes the context on
 * to SimpleListAdapter.
 */
package com.main.partner.job.adapter;

import android.content.Context;

import com.main.common.component.base.SimpleListAdapter;

public abstract class BaseItemAdapter<T extends androidwheelview.dusunboy.github.com.library.data.BaseData> extends SimpleListAdapter<T> {

    public BaseItemAdapter(Context context) {
        super(context);
    }
}
