/*
 * Called with the full list of path items when a path is tapped.
 */
package com.main.disk.file.file.activity;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

public interface OnPathClickListener {
    void onPathClick(List<CategoryItem> paths);
}
