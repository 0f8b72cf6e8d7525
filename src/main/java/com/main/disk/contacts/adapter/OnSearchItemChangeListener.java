/*
 * Paired callbacks reporting when a search history entry becomes selected or deselected.
 */
package com.main.disk.contacts.adapter;

import com.main.common.component.search.model.SearchHistoryModel;

public interface OnSearchItemChangeListener {
    void onItemSelected(SearchHistoryModel item);
    void onItemDeselected(SearchHistoryModel item);
}
