/*
 * Switches the search button state as the search text changes: any non-empty text passes true to
 * updateSearchButton, and emptied text passes false. Only onTextChanged acts; the other two
 * callbacks are empty.
 */
package com.main.disk.file.uidisk.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class FileListSearchTextWatcher implements TextWatcher {
    final FileListFragment fragment;
    final Button searchHint;

    FileListSearchTextWatcher(FileListFragment fragment, Button button) {
        this.fragment = fragment;
        this.searchHint = button;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() > 0) {
            this.fragment.updateSearchButton(this.searchHint, true);
        } else {
            this.fragment.updateSearchButton(this.searchHint, false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
