/*
 * Callback that TagView calls with the clicked item and its zero-based position.
 */
package com.main.world.circle.view;

public interface OnTagClickListener {
    void onTagClick(TextItem text, int position);
}
