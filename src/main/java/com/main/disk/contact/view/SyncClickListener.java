/*
 * Callback with one method that receives an int type when a button is clicked.
 */
package com.main.disk.contact.view;

public interface SyncClickListener {
    void onClickBtn(int type);
}
