/*
 * Callback with one method, onPositionSelected, that receives an integer position.
 */
package com.main.disk.smartalbum.adapter;

public interface PositionCallback {

    void onPositionSelected(int position);

}
