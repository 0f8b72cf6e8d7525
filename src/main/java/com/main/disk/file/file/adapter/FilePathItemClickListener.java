/*
 * Handles a tap on one breadcrumb in FilePathAdapter by passing the clicked view and its bound
 * position to the adapter's listener. It does nothing if no listener is set.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

class FilePathItemClickListener implements View.OnClickListener {
    final FilePathAdapter adapter;
    final int position;

    FilePathItemClickListener(FilePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(v, this.position);
        }
    }
}
