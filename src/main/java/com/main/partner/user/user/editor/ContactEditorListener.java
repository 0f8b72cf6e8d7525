/*
 * Callbacks from the contact editor to its owner: one after a row is deleted, and one with the
 * TextWatcher arguments whenever a row's text changes.
 */
package com.main.partner.user.user.editor;

public interface ContactEditorListener {
    void onItemRemoved();

    void onTextChanged(CharSequence s, int start, int before, int count);
}
