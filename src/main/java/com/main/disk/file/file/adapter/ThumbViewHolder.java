package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.main.common.view.roundedimageview.RoundedImageView;

/**
 * Caches the child views of a thumbnail row, which shows three files side by side; the fields
 * without a suffix belong to the first cell, those ending in 1 and 2 to the second and third.
 */
class ThumbViewHolder {
    View fileAttr, fileAttr1, fileAttr2;
    RoundedImageView fileIcon, fileIcon1, fileIcon2;
    TextView fileName, fileName1, fileName2;
    TextView fileDate, fileDate1, fileDate2;
    ImageView playIcon, playIcon1, playIcon2;
    TextView durationText, durationText1, durationText2;
    TextView videoText, videoText1, videoText2;
    CheckBox checkBox, checkBox1, checkBox2;
    ProgressBar progressBar, progressBar1, progressBar2;
    ImageView tickIcon, tickIcon1, tickIcon2;
}
