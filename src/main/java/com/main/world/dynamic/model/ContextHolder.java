/*
 * Holds the weak Context that DynamicUrlSpan reads when clicked.
 */
package com.main.world.dynamic.model;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder {
    WeakReference<Context> contextRef;
}
