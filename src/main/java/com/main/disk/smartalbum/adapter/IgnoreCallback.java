/*
 * Receives the date of the group whose ignore dialog ClearPhotoGroupAdapter's user confirmed.
 */
package com.main.disk.smartalbum.adapter;

public interface IgnoreCallback {


    void onignoreSuccess(String date);

}
