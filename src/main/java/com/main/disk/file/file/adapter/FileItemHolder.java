/*
 * Holds the child views of one commons_file_list_item row. FileListAdapter.createItemView fills
 * them once, and the holder is kept in the row's tag so reused rows skip the view lookups.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.roundedimageview.RoundedImageView;

class FileItemHolder {
    RoundedImageView fileIcon;
    TextView nameView, dateView;
    CheckBox checkBox;
    ImageView editButton;
    FrameLayout iconFrame;
    ImageView privateIcon, tickIcon;
    TextView videoIconText;
    TRecyclerView subRecyclerView;
    View subListLayout;
    TextView videoTimeView;
    ImageView starIcon;
    TextView durationView;
    View rootView;
}
