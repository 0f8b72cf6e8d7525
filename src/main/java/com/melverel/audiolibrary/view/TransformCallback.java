/*
 * Callback that receives a voice's title when a looping voice is clicked.
 */
package com.melverel.audiolibrary.view;

public interface TransformCallback {
    void transForm(String fid);
}
