/*
 * Holds the child views of one folder row, so ChooseFolderAdapter can rebind a recycled row
 * without calling findViewById again; the fields are filled once, when the row is inflated.
 */
package com.main.disk.photo.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.roundedimageview.RoundedImageView;

class ChooseFolderViewHolder {

    final ChooseFolderAdapter adapter;

    TextView name;
    TextView info;
    TextView path;
    RoundedImageView image;
    CheckBox check;

    ChooseFolderViewHolder(ChooseFolderAdapter chooseFolderAdapter) {
        adapter = chooseFolderAdapter;
    }
}
