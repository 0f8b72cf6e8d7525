/*
 * Callback that receives the history entry whose text was tapped in HistoryAdapter.
 */
package com.main.common.component.search.adapter;

import com.main.common.component.search.model.SearchHistoryModel;

public interface HistoryItemListener {
    void onItemClick(SearchHistoryModel item);
}
