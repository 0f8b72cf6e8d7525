package com.main.disk.file.file.fragment;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

/**
 * Receives clicks on the path shown in the file attributes.
 */
public interface OnPathClickListener {

    /**
     * Gets the complete list of path items, not just the one that was tapped.
     */
    void onPathClick(List<CategoryItem> list);
}
