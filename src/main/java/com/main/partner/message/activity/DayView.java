package com.main.partner.message.activity;

import com.main.common.view.YYWSearchView;

/**
 * Told each time the text in a message search screen's box changes to a non-empty query.
 */
public interface DayView {
    void onQueryChange(YYWSearchView searchView, String query);
}
