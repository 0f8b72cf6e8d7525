/*
 * View holder that keeps the HomeDataAdapter it belongs to next to its view; bindItem receives a
 * row position and has an empty body.
 */
package com.main.disk.home.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

public class HomeDataViewHolder extends ViewHolderBase {
    final HomeDataAdapter adapter;

    public HomeDataViewHolder(HomeDataAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {

    }
}
