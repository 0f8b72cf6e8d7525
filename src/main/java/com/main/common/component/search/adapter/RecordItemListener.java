/*
 * Callback that receives the history entry whose clear icon was tapped in RecordAdapter.
 */
package com.main.common.component.search.adapter;

import com.main.common.component.search.model.SearchHistoryModel;

public interface RecordItemListener {
    void onItemClick(SearchHistoryModel item);
}
