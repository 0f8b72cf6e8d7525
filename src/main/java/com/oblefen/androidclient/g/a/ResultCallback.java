/*
 * Callback taking an integer type code and any number of extra arguments.
 */
package com.oblefen.androidclient.g.a;

public interface ResultCallback {
    void dispalyResult(int type, Object... args);
}
