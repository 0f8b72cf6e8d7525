/*
 * Receives the target item when FileSecurityVerifier grants access to it.
 */
package com.main.disk.file.file.utils;

public interface SecurityKeyCallback<T> {
    void onSecurityKeyComplete(T t);
}
