/*
 * Writes the trimmed text of a row's detail field into the code of the CircleItem at the watcher's
 * position, and adds a new item when none exists there. The position is fixed when the watcher is
 * created, which is why the holder replaces its watcher on each bind.
 */
package com.main.world.circle.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.main.world.circle.model.CircleItem;

class DetailAddressWatcher implements TextWatcher {
    final CircleWriteInfoAddressAdapter$AddressViewHolder holder;
    final int position;

    DetailAddressWatcher(CircleWriteInfoAddressAdapter$AddressViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  Room 5 " is stored as "Room 5". Only afterTextChanged acts; the other
        // two callbacks are empty.
        if (this.holder.adapter.getItem(this.position) == null) {
            CircleItem item = new CircleItem();
            item.setCode(s.toString().trim());
            this.holder.adapter.addItem(item, false);
        } else {
            CircleItem item = this.holder.adapter.getItem(position);
            item.setCode(s.toString().trim());
            this.holder.adapter.setItem(position, item, false);
        }
    }
}
