/*
 * Single-method callback that is handed a boolean value when notified.
 */
package com.oblefen.androidclient.preference;

public interface BoolCallback {
    void onValueChanged(boolean value);
}
