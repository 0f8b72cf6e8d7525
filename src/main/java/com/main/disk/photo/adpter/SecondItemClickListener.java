/*
 * Forwards a click on a row's second slot to the adapter's itemClickListener, passing index row *
 * 3 + 1 within the section and the file at that index. The row and list are captured when the row
 * is bound, so row 2 reports index 7.
 */
package com.main.disk.photo.adpter;

import android.view.View;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

class SecondItemClickListener implements View.OnClickListener {
    SecondItemClickListener(EncryptPhotoListAdapter2 adapter, int groupPosition, int childPosition, ArrayList files) {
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
            adapter.itemClickListener.onItemClick(view, groupPosition, childPosition * 3 + 1, (RemoteFile) files.get(childPosition * 3 + 1));
        }

    }
}
