/*
 * Single no-argument callback, onUpdate, that home screens use to signal an update.
 */
package com.main.disk.home.listener;

public interface HomeEventListener {
    void onUpdate();
}
