/*
 * Callback that reports whether an item became checked or unchecked.
 */
package com.main.partner.message.adapter;

public interface CheckedListener {
    void onChecked(boolean isCheck);
}
