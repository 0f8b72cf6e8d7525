/*
 * Callback for a grid item click, given the parent id, the item id and the item name.
 */
package com.main.disk.photo.callback;

public interface GridItemClickListener {
    void onGridItemClick(int parentId, int id, String name);

}
