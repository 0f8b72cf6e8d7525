/*
 * Holds the title text, checkbox and time layout found in an inflated section header, so
 * getHeaderView can reuse a recycled header through its tag without searching the view again; it
 * also keeps a reference to the adapter.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class HeaderViewHolder {

    final EncryptPhotoListAdapter2 adapter;

    TextView titleView;
    public CheckBox checkBox;
    public LinearLayout timeLayout;

    public HeaderViewHolder(EncryptPhotoListAdapter2 encryptPhotoListAdapter, View headerRootView) {
        super();
        adapter = encryptPhotoListAdapter;
        titleView = headerRootView.findViewById(R.id.title);
        checkBox = headerRootView.findViewById(R.id.file_check);
        timeLayout = headerRootView.findViewById(R.id.ll_time);
    }
}
