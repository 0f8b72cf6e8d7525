/*
 * Serves as an event object on the default EventBus: the static post methods build a fresh
 * instance, fill in type, path, signature and count, then publish it. Subscribers read path,
 * signature and count back through the getters, and there is no shared static state, so each post
 * gives receivers their own object.
 */
package com.main.common.component.shot;

import android.util.Log;

import de.greenrobot.event.EventBus;

public class ShotFileHelper {
    private String path;
    private String signature;
    private int type;
    private int count;

    public ShotFileHelper() {
    }

    public static void post(int type, String path, String signature) {
        // Delegates with a count of 0, so subscribers cannot tell this call from a four-argument
        // post that passes 0.
        post(type, path, signature, 0);
    }

    /**
     * Each call builds a new event. The log line runs only after EventBus.getDefault().post() returns, so it
     * is skipped if that call throws.
     */
    public static void post(int type, String path, String signature, int count) {
        ShotFileHelper event = new ShotFileHelper();
        event.setType(type);
        event.setPath(path);
        event.setSignature(signature);
        event.setCount(count);
        EventBus.getDefault().post(event);
        Log.d("shotdev", "ShotEvent post signature=" + signature + " path=" + path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
