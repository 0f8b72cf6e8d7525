/*
 * Receives the full category path when its rendered path text is tapped.
 */
package com.main.disk.file.uidisk.fragment;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

public interface PathClickCallback {

    void onPathClick(List<CategoryItem> path);
}
