/*
 * Single-method callback, usable as a lambda, for reacting to an OK action.
 */
package com.main.partner.vip.vip.view;

public interface OkClickListener {
    void onOkClick();
}
