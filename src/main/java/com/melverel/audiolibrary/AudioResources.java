/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.melverel.audiolibrary;

public final class AudioResources {
}
