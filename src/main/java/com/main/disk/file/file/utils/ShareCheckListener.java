/*
 * Told when a share check finishes, before its result page or screen opens.
 */
package com.main.disk.file.file.utils;

public interface ShareCheckListener {
    void onCheckFileComplete();
}
