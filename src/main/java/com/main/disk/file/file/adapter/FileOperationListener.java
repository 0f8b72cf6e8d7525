/*
 * Callbacks for a primary or secondary action on a FileItem.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.FileItem;

public interface FileOperationListener {
    void onItemPrimaryAction(FileItem item);

    void onItemSecondaryAction(FileItem item);
}
