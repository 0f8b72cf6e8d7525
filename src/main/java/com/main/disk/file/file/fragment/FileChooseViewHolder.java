/*
 * Caches the four widgets of one file row so a recycled row skips findViewById; FileChooseAdapter2
 * creates and fills it.
 */
package com.main.disk.file.file.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final public class FileChooseViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView info;
    public CheckBox check;
    final LocalFileChooseFragment fragment;

    public FileChooseViewHolder(LocalFileChooseFragment fragment) {
        this.fragment = fragment;
    }
}
