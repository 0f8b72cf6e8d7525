/*
 * Completion callback in two forms, one with no result and one with a text result.
 */
package com.main.disk.file.file.view;

public interface StringResultListener {
    void onComplete();

    void onComplete(String text);
}
