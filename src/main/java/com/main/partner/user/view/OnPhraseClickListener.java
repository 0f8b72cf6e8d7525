/*
 * Callback that receives the phrase string that was clicked.
 */
package com.main.partner.user.view;

public interface OnPhraseClickListener {
    void onClick(String phrase);
}
