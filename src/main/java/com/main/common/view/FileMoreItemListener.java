package com.main.common.view;

/**
 * Click on an item of a file "more" menu, told by the item's id.
 */
public interface FileMoreItemListener {
    void onItemClick(int id);
}
