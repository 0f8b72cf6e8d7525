/*
 * Holds the views of one attachment row; SelectableAttachmentAdapter fills it when it inflates a
 * row and reads it when it binds one.
 */
package com.main.disk.file.file.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectableAttachmentViewHolder {

    ImageView fileIcon;
    TextView fileName;
    TextView fileDate;
    CheckBox checkBox;
    ImageView tickIcon;
    FrameLayout iconFrame;

}
