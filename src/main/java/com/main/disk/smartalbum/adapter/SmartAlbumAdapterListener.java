/*
 * Adapter callbacks for a refresh, a page change with its item count, and a loaded date group.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.FileItem;

import java.util.List;

public interface SmartAlbumAdapterListener {
    void onRefresh();

    void onPageChanged(int itemCount);

    void onGroupLoaded(String dateKey, List<FileItem> items);
}
