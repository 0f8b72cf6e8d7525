/*
 * Callback SafeKeyHelper invokes once a safe-key prompt is completed or skipped.
 */
package com.main.life.diary.util;

public interface BackSucceedListener {
    void onBackSucceed();
}
