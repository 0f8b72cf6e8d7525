/*
 * Declares an empty final class; it has no members and runs nothing.
 */
package com.oblefen.androidclient;

public final class AppMarker {
}
