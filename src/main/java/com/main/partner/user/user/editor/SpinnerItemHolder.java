/*
 * Caches the label TextView of one spinner row as the view's tag, along with the adapter that
 * created it.
 */
package com.main.partner.user.user.editor;

import android.widget.TextView;

class SpinnerItemHolder {
    public TextView label;

    final ContactTypeAdapter adapter;

    SpinnerItemHolder(ContactTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
