/*
 * Fans every AudioControlListener callback out to a group of listeners. Listeners are registered
 * by key in a map, and a separate set of enabled keys decides which of them receive calls. The
 * primary listener given to the constructor is registered and enabled from the start. For any
 * other key, registering and enabling are separate steps.
 */
package com.melverel.audiolibrary.recorder;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerBroadcaster implements AudioControlListener {

    /**
     * addListener and removeListener change only this map; a key here receives nothing until
     * enableListener adds it to listenerKeys.
     */
    private HashMap<String, AudioControlListener> listeners = new HashMap<>();
    /**
     * Copy-on-write, so keys can be enabled or disabled during a dispatch loop without a
     * ConcurrentModificationException. Each loop sees the set as it was when iteration began.
     */
    private CopyOnWriteArraySet<String> listenerKeys = new CopyOnWriteArraySet<>();

    public ListenerBroadcaster(AudioControlListener primaryListener) {
        // The key is this broadcaster's identity hash in hex; disabling or removing that key
        // silences the primary listener.
        String primaryKey = Integer.toHexString(System.identityHashCode(this));
        listenerKeys.add(primaryKey);
        listeners.put(primaryKey, primaryListener);
    }

    public void addListener(String key, AudioControlListener listener) {
        if (listeners != null) {
            // A listener already stored under the same key is replaced.
            listeners.put(key, listener);
        }
    }

    public void removeListener(String key) {
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    public void enableListener(String key) {
        if (listenerKeys != null) {
            listenerKeys.add(key);
        }
    }

    public void disableListener(String key) {
        if (listenerKeys != null) {
            listenerKeys.remove(key);
        }
    }

    @Override
    public void onPathChanged(AudioOperation operation, String filePath) {
        // Precondition: every enabled key must still have a listener in the map, because the
        // result of get is called directly.
        for (String key : listenerKeys) {
            listeners.get(key).onPathChanged(operation,filePath);
        }
    }

    @Override
    public void onProgress(AudioOperation operation, int milliseconds, String formatTime, float percent) {
        for (String key : listenerKeys) {
            listeners.get(key).onProgress(operation, milliseconds, formatTime,percent);
        }
    }

    @Override
    public void onLevel(AudioOperation operation, double db) {
        for (String key : listenerKeys) {
            listeners.get(key).onLevel(operation, db);
        }
    }

    @Override
    public void onStop2(AudioOperation operation, boolean playCompleted, String filePath, int milliseconds) {
        for (String key : listenerKeys) {
            listeners.get(key).onStop2(operation, playCompleted,filePath, milliseconds);
        }
    }

    @Override
    public void onError(AudioOperation operation, String filePath, int errorName) {
        for (String key : listenerKeys) {
            listeners.get(key).onError(operation,filePath, errorName);
        }
    }
}
