/*
 * Holds the checkbox and icon views of one RecyclerView row, looked up once when the holder is
 * built, plus the CombineChoiceAdapter passed in.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class CombineViewHolder extends RecyclerView.ViewHolder {

    CheckBox checkBox;
    ImageView icon;

    final CombineChoiceAdapter adapter;

    public CombineViewHolder(CombineChoiceAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        checkBox = view.findViewById(R.id.itemTitle);
        icon = view.findViewById(R.id.ivCombine);
    }

}
