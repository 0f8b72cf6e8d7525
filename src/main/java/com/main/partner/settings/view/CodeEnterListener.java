package com.main.partner.settings.view;

/**
 * Called by LoginCodeEnterView on every text change once 5 or more characters are entered.
 */
public interface CodeEnterListener {
    /**
     * call when input code length is satisfied
     */
    void onCodeComplete();
}
