/*
 * Single-method callback interface for reacting to a close click.
 */
package com.main.disk.smartalbum.fragment;

public interface CloseClickListener {
    void onCloseClick();
}
