package com.main.partner.message.activity;

import com.main.common.view.YYWSearchView;

/**
 * Told when the user submits a non-empty query in a message search screen.
 */
public interface EditorLayoutListener {
    void onSubmit(YYWSearchView searchView, String query);
}
