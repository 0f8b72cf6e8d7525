/*
 * Forwards a long press on a row's third slot to the adapter's itemClickListener, passing index
 * row * 3 + 2 and that file, so row 2 gives 8. Returning false leaves the press unconsumed, so the
 * view may still deliver a click when it is released.
 */
package com.main.disk.photo.adpter;

import android.view.View;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

class ThirdItemLongClickListener implements View.OnLongClickListener {
    ThirdItemLongClickListener(EncryptPhotoListAdapter2 adapter, int groupPosition, int childPosition, ArrayList files) {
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
    public boolean onLongClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemLongClick(view, groupPosition, childPosition * 3 + 2, (RemoteFile) files.get(childPosition * 3 + 2));
        }
        return false;
    }
}
