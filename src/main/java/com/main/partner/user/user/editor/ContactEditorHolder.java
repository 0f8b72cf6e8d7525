/*
 * Holds the views of one contact editor row, kept as the row view's tag so a recycled view can be
 * rebound without new findViewById lookups.
 */
package com.main.partner.user.user.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.main.partner.user.user.view.CustomContactEditorSpinner;

class ContactEditorHolder {
    public CustomContactEditorSpinner spinner;
    public EditText input;
    public ImageView delete;
    public View divider;

    final ContactEditorAdapter adapter;

    ContactEditorHolder(ContactEditorAdapter adapter) {
        this.adapter = adapter;
    }
}
