/*
 * Callback that ShakeDetector invokes each time it judges a shake occurred.
 */
package com.oblefen.androidclient.UI;

public interface ShakeListener {

    void onShake();
}
