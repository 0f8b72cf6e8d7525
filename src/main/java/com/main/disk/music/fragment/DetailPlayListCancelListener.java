/*
 * Callback fired when the detail play list's cancel action is clicked.
 */
package com.main.disk.music.fragment;

public interface DetailPlayListCancelListener {

    void onDetailPlayListCancelClick();
}
