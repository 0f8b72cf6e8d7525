/*
 * Callback with one method, ondeleteSuccess, that receives a date string.
 */
package com.main.disk.smartalbum.adapter;

public interface DeleteCallback {


    void ondeleteSuccess(String date);
}
