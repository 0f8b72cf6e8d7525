package com.oblefen.androidclient.UI;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The search key of the notepad search bar's keyboard returns the entered key to the caller.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final NotepadSearchBarActivity activity;

    SearchEditorActionListener(NotepadSearchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.returnSearchResult();
        return true;
    }
}
