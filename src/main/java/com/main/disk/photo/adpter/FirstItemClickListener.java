/*
 * Forwards a click on the first slot of a grid row to the adapter's itemClickListener, passing
 * index row * 3 within the section and the file at that index. The row and file list are captured
 * when the row is bound, so row 2 reports index 6 and file 6.
 */
package com.main.disk.photo.adpter;

import android.view.View;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

class FirstItemClickListener implements View.OnClickListener {
    FirstItemClickListener(EncryptPhotoListAdapter2 adapter, int groupPosition, int childPosition, ArrayList files) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.files = files;
    }

    final EncryptPhotoListAdapter2 adapter;
    final int groupPosition;
    final int childPosition;
    final ArrayList files;


    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, groupPosition, childPosition * 3, (RemoteFile) files.get(childPosition * 3));
        }

    }
}
