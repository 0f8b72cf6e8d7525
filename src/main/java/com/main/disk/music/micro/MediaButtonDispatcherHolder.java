/*
 * Holds the single dispatcher, created when this class is first loaded.
 */
package com.main.disk.music.micro;

class MediaButtonDispatcherHolder {
    static final MediaButtonDispatcher  INSTANCE = new MediaButtonDispatcher();
}
