/*
 * Callback receiving the FileShareModel whose row edit icon was tapped.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.FileShareModel;

public interface OnShareItemClickListener {
    void onShareItemClick(FileShareModel fileShareModel);
}
