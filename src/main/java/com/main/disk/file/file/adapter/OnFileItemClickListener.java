/*
 * A single callback that receives the FileItem2 the user clicked.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.FileItem2;

public interface OnFileItemClickListener {
    void onItemClick(FileItem2 fileItem2);
}
