package com.oblefen.androidclient.UI;

/**
 * A screen or view that redraws itself from the arguments a transfer or message event hands it.
 */
public interface Refreshable {

    void refresh(Object... args);
}
