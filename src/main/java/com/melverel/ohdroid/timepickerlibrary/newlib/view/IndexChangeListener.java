/*
 * Adapts the picker item view's select-change callback to an index callback: the default
 * onSelectChanged forwards the position unchanged to onIndexChanged.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import com.melverel.hsh.newtimepickerlibrary.view.InfiniteTimePickerItemView;

public interface IndexChangeListener extends InfiniteTimePickerItemView.OnSelectChangeListener {
    void onIndexChanged(int position);

    @Override
    default void onSelectChanged(int position) {
        onIndexChanged(position);
    }
}
