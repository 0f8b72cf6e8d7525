/*
 * Success callback in two forms, one without a value and one with a folder name.
 */
package com.main.disk.file.file.view;

public interface TextResultCallback {
    void onSuccess();

    void onSuccess(String folderName);
}
