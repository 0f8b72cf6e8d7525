/*
 * Callback that MentionTextWatcher fires when a single '@' is typed outside an existing mention
 * token.
 */
package com.main.partner.message.chat.view;

public interface MentionListener {
    void onAtTyped();
}
