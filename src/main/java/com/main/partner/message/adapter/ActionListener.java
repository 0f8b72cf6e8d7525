/*
 * Callback with no arguments, run when an action happens.
 */
package com.main.partner.message.adapter;

public interface ActionListener {
    void onAction();
}
