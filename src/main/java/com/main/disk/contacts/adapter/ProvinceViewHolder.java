/*
 * Holds one ContactsProvinceFilterAdapter row, looking up its check icon and text view once at
 * creation, along with the owning adapter. The check icon starts hidden.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class ProvinceViewHolder extends RecyclerView.ViewHolder {
    final ContactsProvinceFilterAdapter adapter;
    ImageView checkedIcon;
    TextView textView;

    public ProvinceViewHolder(ContactsProvinceFilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        checkedIcon = itemView.findViewById(R.id.iv_checked);
        textView = itemView.findViewById(R.id.tv_text);
        //选中图标去掉
        checkedIcon.setVisibility(View.GONE);
    }
}
