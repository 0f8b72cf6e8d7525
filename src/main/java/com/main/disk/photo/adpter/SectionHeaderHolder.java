/*
 * Keeps the two header title views of one PhotoGridAdapter section on the header view's tag, so
 * recycled headers skip findViewById.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class SectionHeaderHolder {
    TextView titleView0;
    TextView titleView1;
    final PhotoGridAdapter adapter;

    public SectionHeaderHolder(PhotoGridAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.titleView0 = (TextView) rootView.findViewById(R.id.title0);
        this.titleView1 = (TextView) rootView.findViewById(R.id.title1);
    }
}
