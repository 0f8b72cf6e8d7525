/*
 * Passes a tap on one chip of AlreadyChooseGridAdapter to the adapter's listener, with the chip's
 * bound position.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

class AlreadyChooseItemClickListener implements View.OnClickListener {
    final AlreadyChooseGridAdapter adapter;
    final int position;

    AlreadyChooseItemClickListener(AlreadyChooseGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A lone chip whose id is 0 (the normal color) ignores taps.
        if (this.adapter.items.size() == 1 && this.adapter.items.get(this.position).getId() == 0) {
            return;
        }
        if (this.adapter.listener != null) {
            this.adapter.listener.onIndexSelected(this.position);
        }
    }
}
