/*
 * Reports star success or failure for an item identified by its int position.
 */
package com.main.disk.music.callback;

public interface StarCallback {

    void onStarSuccess(int position);

    void onStarFail(int position);
}
