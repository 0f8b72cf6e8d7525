package com.oblefen.androidclient;

import com.android.jni.ec115;

import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the app's native token library: libec115.so is built for devices and is not in
 * the tree, so the test skips its loading. Its native methods are not called on the signed-out start.
 */
@Implements(ec115.class)
public class ShadowEc115 {

    protected static void __staticInitializer__() {
    }
}
