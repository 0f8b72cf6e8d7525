package com.main.partner.user.configration.view;

/**
 * Listener of GridPasswordView: told when all six digits are typed, and when the hidden input
 * field gains focus.
 */
public interface PasswordInputListener {
    void onInputComplete(String password);

    void onEditFocused(boolean hasFocus);
}
